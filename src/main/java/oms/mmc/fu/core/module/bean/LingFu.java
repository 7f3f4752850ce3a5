/*
 * Describes one charm whose id, type and state bits are packed into one int. Bits 0-7 hold the id,
 * 8-11 the type, 12-15 free and 16-19 new. Bits 20-23, 24-27 and 28-31 hold the qingfu, kaiguang
 * and jiachi paid stages. Static helpers decode raw flag ints. The timestamps and jiachiNumber
 * feed getMostHighManaTimeWithLingFu, which gives extra milliseconds beyond a 365-day base, used
 * by isExpired and the days-left methods. clone copies the charm but blanks the label name,
 * address and time.
 */
package oms.mmc.fu.core.module.bean;

import java.io.Serializable;
import java.util.List;

public class LingFu implements Serializable, Cloneable
{
	private static final long serialVersionUID = -6039715060918348910L;

	private static final int MASK_TYPE = 0x0F << 8;
	private static final int MASK_PAY_QINGFU = 0x0F << 20;
	private static final int MASK_PAY_KAIGUANG = 0x0F << 24;
	private static final int MASK_PAY_JIACHI = 0x0F << 28;
	private static final int MASK_FREE = 0x0F << 12;
	private static final int MASK_NEW = 0x0F << 16;
	private static final int MASK_ID = 0xFF;
	/**
	 * Not a bit of flags: a separate per-instance boolean.
	 */
	private boolean MASK_HOT = false;

	public int flags = 0;
	public String fuName = null;
	public UserLabel userLabel;
	public List<LingFu> list;

	public String fuId = null;
	public long lastTime = 0;
	public long firstBuyTime = 0; // 初次购买的时间戳

	public long firstKaiGuangTime = 0; // 初次开光的时间戳

	public int fiveFuIndex = 0; // 五福大福中的每个福

	public int jiachiNumber = 0; // 加持的次数
	public long firstJiachiTime = 0; // 首次加持的时间戳

	@Override
	public String toString()
	{
		return "LingFu [flags=" + flags + ", fuName=" + fuName + ", type=" + getType() + ", id=" + getId() + ", isNew=" + isNew() + ", isFree=" + isFree() + ", isQingfu=" + isQingfu() + ", isKaiguang=" + isKaiguang() + ", isJiachi=" + isJiachi() + ", fuId=" + fuId
				+ ", userLabel=" + userLabel + "]";
	}

	public void setFuId(String fuId)
	{
		this.fuId = fuId;
	}

	public String getFuId()
	{
		return fuId;
	}

	public void reset()
	{
		// Clears only the three paid-stage nibbles; id, type, free and new are kept.
		this.flags &= ~MASK_PAY_QINGFU;
		this.flags &= ~MASK_PAY_KAIGUANG;
		this.flags &= ~MASK_PAY_JIACHI;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}

	public int getFlags()
	{
		return this.flags;
	}

	public static int getFlags(int type, int id)
	{
		// Example: type 3 and id 5 give 0x305. Neither value is masked, so an id above 255 spills
		// into the type bits.
		int flags = 0 | type << 8 | id;
		return flags;
	}

	public void setMaskHot(boolean flag)
	{
		MASK_HOT = flag;
	}

	public boolean getMaskHot()
	{
		return MASK_HOT;
	}

	public static int getType(int flags)
	{
		return (flags & MASK_TYPE) >> 8;
	}

	public static int getId(int flags)
	{
		return (flags & MASK_ID);
	}

	public void setNew()
	{
		this.flags |= MASK_NEW;
	}

	public void setFree()
	{
		this.flags |= MASK_FREE;
	}

	public void setType(int type)
	{
		// Bits are only ORed in, never cleared, so two calls leave the union of both types; setId
		// behaves the same way.
		this.flags |= type << 8;
	}

	public void setId(int id)
	{
		this.flags |= id;
	}

	public int getId()
	{
		return this.flags & MASK_ID;
	}

	public int getType()
	{
		return (this.flags & MASK_TYPE) >> 8;
	}

	public void setQingfu()
	{
		this.flags |= MASK_PAY_QINGFU;
	}

	public void setKaiguang()
	{
		this.flags |= MASK_PAY_KAIGUANG;
	}

	public void setJiachi()
	{
		this.flags |= MASK_PAY_JIACHI;
	}

	public boolean isNew()
	{
		// All four bits of the nibble must be set; setNew sets all four.
		return (this.flags & MASK_NEW) == MASK_NEW;
	}

	public boolean isFree()
	{
		return (this.flags & MASK_FREE) == MASK_FREE;
	}

	public boolean isQingfu()
	{
		return (this.flags & MASK_PAY_QINGFU) == MASK_PAY_QINGFU;
	}

	public boolean isKaiguang()
	{
		return (this.flags & MASK_PAY_KAIGUANG) == MASK_PAY_KAIGUANG;
	}

	public static boolean isKaiguang(int flags)
	{
		return (flags & MASK_PAY_KAIGUANG) == MASK_PAY_KAIGUANG;
	}

	public boolean isJiachi()
	{
		return (this.flags & MASK_PAY_JIACHI) == MASK_PAY_JIACHI;
	}

	public static boolean isJiachi(int flags)
	{
		return (flags & MASK_PAY_JIACHI) == MASK_PAY_JIACHI;
	}

	/**
	 * 返回true表明过期
	 */
	public static boolean isExpired(LingFu f)
	{
		long now = System.currentTimeMillis();
		long lastTime = f.lastTime;
		long restTime = getMostHighManaTimeWithLingFu(f);

		boolean isExpired = false;
		// 存在请符、开光或加持，且距lastTime已超过365天加上额外有效时长
		boolean hasAnyOneFlags = f.isKaiguang() || f.isQingfu() || f.isJiachi();
		// 31536000000 ms is 365 days. With no paid stage set, the charm never counts as expired,
		// however much time has passed.
		if (hasAnyOneFlags && (now - lastTime >= (31536000000L + restTime)))
		{
			isExpired = true;
		}

		return isExpired;
	}

	/**
	 * 计算请符、开光、加持带来的额外有效时长（毫秒）。
	 * <p>请符为15天；开光为请符未满15天的剩余部分加上45天；
	 * <p>加持为每次60天，首次加持距购买不足60天时，还加上请符和开光未满的剩余部分。
	 */
	public static long getMostHighManaTimeWithLingFu(LingFu f)
	{
		Long firstBuy = f.firstBuyTime;
		Long last = f.lastTime;
		Long firstKaiGuang = f.firstKaiGuangTime;
		Long firstJiachi = f.firstJiachiTime;

		long restTime = 0;
		if (f.isJiachi())
		{
			// True means the first jiachi came 60 or more days after purchase, in which case no
			// leftover qingfu or kaiguang time is added.
			boolean firstJiachiLessThanTwo = firstJiachi - firstBuy >= 5184000000L; // 60天
			if (!firstJiachiLessThanTwo)
			{
				// Example: kaiguang 5 days after purchase leaves 10 of the 15 qingfu days, and
				// jiachi 20 days after kaiguang leaves 25 of the 45 days. With one jiachi adding
				// 60, the total is 95 days.
				restTime += firstKaiGuang - firstBuy < 1296000000L ? 1296000000L - (firstKaiGuang - firstBuy) : 0; // 请符的剩余时间（15天）
				restTime += firstJiachi - firstKaiGuang < 3888000000L ? 3888000000L - (firstJiachi - firstKaiGuang) : 0; // 开光的剩余时间（45天）
			}
			int jiachiNumber = f.jiachiNumber;
			restTime += 5184000000L * jiachiNumber; // 每次加持60天
		} else if (f.isKaiguang())
		{
			// The kaiguang moment is taken from lastTime here, not from firstKaiGuangTime.
			boolean lessThanFifteenDay = last - firstBuy < 1296000000L;
			restTime += (lessThanFifteenDay) ? (1296000000L - (last - firstBuy)) : 0; // 请符的剩余时间

			restTime += 3888000000L; // 开光的45天
		} else if (f.isQingfu())
		{
			restTime += 1296000000L; // 请符的15天
		}
		return restTime;
	}

	/**
	 * 福还剩多少才过期.
	 */
	public static float getInvalidDateFromToday(LingFu f)
	{
		Long now = System.currentTimeMillis();
		Long firstBuy = f.firstBuyTime;
		Long firstKaiGuang = f.firstKaiGuangTime;
		Long firstJiachi = f.firstJiachiTime;

		long mostHighManaTime = getMostHighManaTimeWithLingFu(f);
		if (f.isJiachi())
		{
			// The bonus is anchored at the first timestamp of the highest stage. With no stage
			// set, nothing is added and the result is minus the days since the epoch.
			mostHighManaTime += (firstJiachi);
		} else if (f.isKaiguang())
		{
			mostHighManaTime += (firstKaiGuang);
		} else if (f.isQingfu())
		{
			mostHighManaTime += (firstBuy);
		}

		// The long divisions keep whole thousandths of a day before the final float divide.
		// Example: 129600000 ms becomes 1500, then 1.5 days.
		return (mostHighManaTime - now) / 24L / 60L / 60L / 1000F;
	}

	/**
	 * 福还剩多少才过期.
	 */
	public static float getInvalidDayFromToday(LingFu f)
	{
		float days = getInvalidDateFromToday(f);
		// Adds the same 365-day base that isExpired uses, giving the total days left.
		return days + 365f;
	}

	@Override
	public LingFu clone()
	{
		LingFu fu = null;
		try
		{
			// super.clone is shallow, so the timestamps are copied and the list reference is
			// shared; only userLabel is deep-copied below.
			fu = (LingFu) super.clone();

			if (userLabel != null)
			{
				fu.userLabel = (UserLabel) userLabel.clone();
				// Only the first two labels of the copied chain lose name, address and time; wish
				// and the caption texts are kept.
				fu.userLabel.name = null;
				fu.userLabel.addr = null;
				fu.userLabel.time = null;
				if (fu.userLabel.next != null)
				{
					fu.userLabel.next.name = null;
					fu.userLabel.next.time = null;
					fu.userLabel.next.addr = null;
				}
			}
		} catch (CloneNotSupportedException e)
		{
			// On failure the method returns null.
			e.printStackTrace();
		}
		return fu;
	}
}
