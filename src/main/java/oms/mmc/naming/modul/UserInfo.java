/*
 * Holds one person's naming record: name parts, sex, birth time, surname pinyin and five-element
 * text, several payment flags and bookkeeping such as save time, ID and fingerprint. The nested
 * Name and BirthDay objects are created in the constructor, and clone, compareTo and the text
 * helpers rely on them being non-null. BirthDay turns its stored millisecond time into solar or
 * lunar text through Calendar, SimpleDateFormat and LunarCalendarUtil. compareTo orders records by
 * a score built from the sample and payment flags. The pinyin and five-element getters rebuild
 * their cached arrays from the '|'-separated surname strings on each call.
 */
package oms.mmc.naming.modul;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.name.core.R;
import com.velviria.name.core.util.PreferenceUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarUtil;

public class UserInfo implements Serializable, Cloneable,
		Comparable<UserInfo> {
	private static final long serialVersionUID = 1L;
	public int id;
	public Name name;
	public boolean sample;
	public boolean paySelectName;
	public boolean payRecommend;
	public boolean payBorn;
	public boolean paySanCaiWuGe;
	public boolean payShengXiaoXiJi;
	public String xingPinYin;
	public String xingWuXing;
	public int sex;
	public BirthDay birthDay;
	/**
	 * Starts at -1 until setSaveTime stores a real value.
	 */
	public long saveTime = -1;
	public String mID;

	public String getXingPinYin() {
		return xingPinYin;
	}

	public void setXingPinYin(String xingPinYin) {
		this.xingPinYin = xingPinYin;
	}

	public String getXingWuXing() {
		return xingWuXing;
	}

	public void setXingWuXing(String xingWuXing) {
		this.xingWuXing = xingWuXing;
	}

	public String fingerprint;
	public boolean isSingleName = false;
	/**
	 * 出生时辰不详（按默认时辰）
	 */
	public boolean defaultHour;

	public boolean isDefaultHour() {
		return defaultHour;
	}

	public boolean isSingleName() {
		return isSingleName;
	}

	public UserInfo setSingleName(boolean singleName) {
		isSingleName = singleName;
		return this;
	}

	public long getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	public String getFingerPrint() {
		return fingerprint;
	}

	public void setFingerPrint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	/**
	 * Both nested objects are created here so clone, compareTo and the text helpers can
	 * dereference them without null checks.
	 */
	public UserInfo() {
		name = new Name();
		birthDay = new BirthDay();
	}

	/**
	 * 是否付费给用户名
	 */
	public boolean isPaySelectName() {
		return paySelectName;
	}

	public void setPaySelectName(boolean paySelectName) {
		this.paySelectName = paySelectName;
	}

	/**
	 * 是否付费给用户取名建议
	 */
	public boolean isPayRecommend() {
		return payRecommend;
	}

	public void setPayRecommend(boolean payRecommend) {
		this.payRecommend = payRecommend;
	}

	/**
	 * 是否付费给用户生辰分析
	 */
	public boolean isPayBorn() {
		return payBorn;
	}

	public void setPayBorn(boolean payBorn) {
		this.payBorn = payBorn;
	}

	/**
	 * 是否付费给用户三才五格
	 */
	public boolean isPaySanCaiWuGe() {
		return paySanCaiWuGe;
	}

	public void setPaySanCaiWuGe(boolean paySanCaiWuGe) {
		this.paySanCaiWuGe = paySanCaiWuGe;
	}

	/**
	 * 是否付费给用户十二生肖吉冲喜忌
	 */
	public boolean isPayShengXiaoXiJi() {
		return payShengXiaoXiJi;
	}

	public void setPayShengXiaoXiJi(boolean payShengXiaoXiJi) {
		this.payShengXiaoXiJi = payShengXiaoXiJi;
	}

	/**
	 * 返回用户ID
	 */
	public String getID() {
		return mID;
	}

	public boolean isSample() {
		return sample;
	}

	public void setSample(boolean sample) {
		this.sample = sample;
	}

	public void setID(String id) {
		mID = id;
	}

	/**
	 * A sex of 0 gives the male string, and every other value gives the female string.
	 */
	public String getSexText(Context cx) {
		if (sex == 0) {
			return cx.getString(R.string.name_male);
		} else {
			return cx.getString(R.string.name_female);
		}
	}

	/**
	 * Copies name and birthDay as well, so the copy can change its name or birth time without
	 * touching this record. Because the class implements Cloneable, the catch is not expected to
	 * run; if it did, null would be returned.
	 */
	public UserInfo clone() {
		UserInfo user = null;
		try {
			user = (UserInfo) super.clone();
			user.name = name.clone();
			user.birthDay = birthDay.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return user;
	}

	@Override
	public int compareTo(UserInfo another) {
		int result = 0;
		int a = 0, b = 0;
		if (another.isSample()) {
			b = 10000;
		}
		if (isPayBorn() || isPayRecommend() || isPaySelectName() || isPaySanCaiWuGe() || isPayShengXiaoXiJi()) {
			a = 10;
		}
		if (another.isPayBorn() || another.isPayRecommend() || another.isPaySelectName() || another.isPayShengXiaoXiJi() || another.isPaySanCaiWuGe()) {
			b += 10;
		}
		if (isPayBorn() && isPayRecommend() && isPaySelectName() && isPaySanCaiWuGe() && isPayShengXiaoXiJi()) {
			a += 50;
		}
		if (another.isPayBorn() && another.isPayRecommend() && another.isPaySelectName() && another.isPayShengXiaoXiJi() && another.isPaySanCaiWuGe()) {
			b += 50;
		}
		result = b - a ;//if anther > aaa, return +;

		if (result != 0) {
			return result;
		}
		return result;
	}

	public static class BirthDay implements Serializable, Cloneable {
		private static final long serialVersionUID = 1L;
		/**
		 * A value of 0 means the date is shown as a solar date, and any other value means it is
		 * shown as a lunar date.
		 */
		public int dateType;
		/**
		 * Birth time in epoch milliseconds, read through Calendar and Date in the default time
		 * zone.
		 */
		public long dateTime;

		public int[] getTianGanDiZhi() {// TODO 天干地支
			return null;
		}

		/**
		 * Converts dateTime to a Calendar and then to the lunar date that getShengXiaoIndex and
		 * getLunarDateString also use.
		 */
		public Lunar getLunar() {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(dateTime);
			return LunarCalendarUtil.fromCalendar(c);
		}

		public String getDateString(Context cx) {
			if (dateType == 0) {
				return getSolarDateString();
			}
			return getLunarDateString(cx);
		}

		public String getSolarDateString() {
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy年MM月dd日 HH点");
			final Date date = new Date();
			date.setTime(dateTime);
			return sdf.format(date);
		}

		/**
		 * 时辰不详时只到日
		 */
		public String getSolarDateString(boolean defaultHour) {
			// When the birth hour is unknown, the hour is left out and only year, month and day
			// are formatted.
			return defaultHour ? getSolarDataString("yyyy年MM月dd日") : getSolarDateString();
		}

		public String getSolarDataString(String formatter) {
			final SimpleDateFormat sdf = new SimpleDateFormat(formatter);
			final Date date = new Date();
			date.setTime(dateTime);
			return sdf.format(date);
		}

		/**
		 * Joins the lunar date text, a space, the earthly-branch name picked by mapping the hour
		 * of day through PreferenceUtil.getDiZhiIndex, and the hour suffix string.
		 */
		public String getLunarDateString(Context cx) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(dateTime);
			return Lunar.getLunarDateString(cx, LunarCalendarUtil.fromCalendar(c))
					+ " "
					+ cx.getResources().getStringArray(R.array.oms_mmc_di_zhi)[PreferenceUtil
							.getDiZhiIndex(c.get(Calendar.HOUR_OF_DAY))]
					+ cx.getString(R.string.name_hour);
		}

		public int getShengXiaoIndex() {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(dateTime);
			Lunar lc = LunarCalendarUtil.fromCalendar(c);
			return lc.getAnimal();
		}

		@Override
		public BirthDay clone() {
			BirthDay bd = null;
			try {
				bd = (BirthDay) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}

			return bd;
		}
	}

	public static class Name implements Serializable, Cloneable {
		private static final long serialVersionUID = 1L;
		public char[] familyName; // 姓
		public char[] givenName; // 名
		public char[][] givenLimit;
		public String englishName = ""; // 英文名

		/**
		 * familyName must be non-null; a one-character surname gives the single-surname string,
		 * and two or more characters give the double-surname string.
		 */
		public String getFamilyCount(Context cx) {
			return familyName.length < 2 ? cx
					.getString(R.string.name_single_name) : cx
					.getString(R.string.name_double_name);
		}

		/**
		 * Copies each array that is present; givenLimit is copied only one level deep, so its
		 * inner char rows stay shared with the original. englishName needs no copy because String
		 * is immutable.
		 */
		public Name clone() {
			Name n = null;
			try {
				n = (Name) super.clone();
				if (n.familyName != null) {
					n.familyName = familyName.clone();
				}
				if (n.givenName != null) {
					n.givenName = givenName.clone();
				}
				if (n.givenLimit != null) {
					n.givenLimit = givenLimit.clone();
				}
				n.englishName = englishName;
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}

			return n;
		}
	}

	/**
	 * Hold the result of the last getPingyins or getWuxings call for toString, and stay null until
	 * a setter or getter fills them.
	 */
	private String[] pingyins;
	private String[] wuxings;
	public void setPingyins(String[] pingyins) {
		this.pingyins = pingyins;
	}

	public void setWuxings(String[] wuxings) {
		this.wuxings = wuxings;
	}

	/**
	 * Splits the surname pinyin on '|', escaped because split takes a regex; a null or empty
	 * source gives four empty strings. For example, "a|b" gives ["a", "b"].
	 */
	public String[] getPingyins() {
		if(!TextUtils.isEmpty(getXingPinYin())){
			String split = "\\|";
			pingyins = getXingPinYin().split(split);
		}else{
			pingyins = new String[]{"","","",""};
		}
		
		return pingyins;
	}
	/**
	 * Splits the five-element text on '|' and rewrites each part as itself followed by itself in
	 * brackets, so "x|y" gives ["x[x]", "y[y]"]; a null or empty source gives four empty strings.
	 */
	public String[] getWuxings() {
		if(!TextUtils.isEmpty(getXingWuXing())){
			String split = "\\|";
			wuxings = getXingWuXing().split(split);
			for(int i = 0;i<wuxings.length;i++){
				wuxings[i] = wuxings[i]+"["+wuxings[i]+"]";
			}
		}else{
			wuxings = new String[]{"","","",""};
		}
		
		return wuxings;
	}

	@Override
	public String toString() {
		return "UserInfo{" +
				"id=" + id +
				", name=" + name +
				", sample=" + sample +
				", paySelectName=" + paySelectName +
				", payRecommend=" + payRecommend +
				", payBorn=" + payBorn +
				", paySanCaiWuGe=" + paySanCaiWuGe +
				", payShengXiaoXiJi=" + payShengXiaoXiJi +
				", xingPinYin='" + xingPinYin + '\'' +
				", xingWuXing='" + xingWuXing + '\'' +
				", sex=" + sex +
				", birthDay=" + birthDay +
				", saveTime=" + saveTime +
				", mID='" + mID + '\'' +
				", fingerprint='" + fingerprint + '\'' +
				", isSingleName=" + isSingleName +
				", nameType=" + nameType +
				", pingyins=" + Arrays.toString(pingyins) +
				", wuxings=" + Arrays.toString(wuxings) +
				'}';
	}

	public int nameType = 0;
}
