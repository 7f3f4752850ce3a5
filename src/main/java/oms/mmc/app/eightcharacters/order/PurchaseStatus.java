/*
 * Reads one contact's locally stored orders once, in the constructor, and turns each order's
 * service name into flags. These are two whole-year flags (2018 and 2019), a 2×12 table of bought
 * months, and a table of other services laid out like BaziPayHelper.SERVICE_NAMES. Every query
 * method only reads these flags, so orders saved after construction need a new instance. Combined
 * checks such as hasAnyOrder and hasFullPackage are built from the single-flag getters.
 */
package oms.mmc.app.eightcharacters.order;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velviria.talvavan.plugin.talvavan_database.dbcontrol.impl.OrderDbControl;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.List;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.config.BaziPayHelper;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;

/**
 * 用于查询订单情况，数据全部来自本地
 */

public class PurchaseStatus {

	/**
	 * 已付费服务
	 */
	private boolean[][] serviceFlags = {
			{false, false},     //一号服务 两个key
			{false, false, false, false},   //二号
			{false},            //三号
			{false},            //四号
			{false},            //五号
			{false},            //六号
			{false},            //七号
	};

	private boolean has2018Order;

	private boolean has2019Order;

	/**
	 * Stays null until the first bazi_month order; row 0 is 2018, row 1 is 2019, and the column is
	 * month minus one.
	 */
	private boolean[][] monthFlags;

	/**
	 * 读取联系人的本地订单并记录付费情况
	 *
	 * @param contact
	 */
	public PurchaseStatus(ContactWrapper contact) {
		// Orders are fetched by contact id from the application's order database; each is logged
		// as JSON before parsing.
		List<OrderWrapper> wrappers = OrderDbControl.getInstance(BaseApplication.getAppInstance()).getOrders(contact.getContactId());
		Gson gson = new Gson();
		for (OrderWrapper wrapper : wrappers) {
			Log.e("日志", gson.toJson(wrapper));
			//取出服务名
			String service = wrapper.getService();
			if (service == null || TextUtils.isEmpty(service)) {
				continue;
			}
			//分析服务名
			int position = -1;
			switch (service) {
				case "bazi_year":
					position = 0;
					break;
				case "bazi_month":
					position = 1;
					break;
			}
			// Position -1 means the name is neither bazi_year nor bazi_month, so it falls to the
			// default branch. A continue inside this switch moves on to the next order.
			switch (position) {
				case 0:
					String extendInfo = wrapper.getExtendInfo();
					if (extendInfo == null) {
						Log.e("日志", "订单年份为空");
						continue;
					}
					// Only the exact strings "2018" and "2019" count; any other year text is
					// ignored.
					switch (extendInfo) {
						case "2019":
							has2019Order = true;
							break;
						case "2018":
							has2018Order = true;
							break;
					}
					break;
				case 1:
					String s = wrapper.getExtendInfo();
					if (monthFlags == null) {
						monthFlags = new boolean[2][12];
					}
					// Text containing "2018" is compared with each formatted month of 2018, and
					// all other text with 2019. A month is flagged only when its formatYearMonth
					// string equals the order text exactly.
					if (s.contains("2018")) {
						for (int i = 0; i < monthFlags[0].length; i++) {
							String ss = CalendarConverter.formatYearMonth(2018, i + 1);
							if (ss.equals(s)) {
								monthFlags[0][i] = true;
							}
						}
					} else {
						for (int i = 0; i < monthFlags[1].length; i++) {
							String ss = CalendarConverter.formatYearMonth(2019, i + 1);
							if (ss.equals(s)) {
								monthFlags[1][i] = true;
							}
						}
					}
					break;
				default:
					// Any other service name is searched across every cell of
					// BaziPayHelper.SERVICE_NAMES, and the matching cell is set in serviceFlags.
					// That array's rows must therefore fit serviceFlags' row lengths (2, 4, then 1
					// for the remaining five rows), or the assignment throws.
					for (int i = 0; i < BaziPayHelper.SERVICE_NAMES.length; i++) {
						for (int j = 0; j < BaziPayHelper.SERVICE_NAMES[i].length; j++) {
							if (BaziPayHelper.SERVICE_NAMES[i][j].equals(service)) {
								serviceFlags[i][j] = true;
							}
						}
					}
					break;
			}
		}
	}

	/**
	 * 是否有任意月订单
	 *
	 * @return
	 */
	private boolean hasAnyMonthOrder() {
		boolean has = false;
		for (int index = 0; index < 2; index++) {
			for (int month = 1; month <= 12; month++) {
				if (hasMonthOrder(index, month)) {
					has = true;
					break;
				}
			}
		}
		return has;
	}

	public boolean hasServiceFour() {
		return serviceFlags[4][0];
	}

	/**
	 * 判断年份是否付费
	 *
	 * @param year 比如2018
	 * @return
	 */
	public boolean hasYearOrder(int year) {
		// Any year other than 2018, not only 2019, reads the 2019 flag.
		if (year == 2018) {
			return has2018Order;
		} else {
			return has2019Order;
		}
	}

	/**
	 * 是否购买了某年某月
	 *
	 * @param yearIndex 年序号 0为2018年 1为2019年
	 * @param month     月 1-12
	 * @return
	 */
	public boolean hasMonthOrder(int yearIndex, int month) {
		// Returns false if no month order was loaded or an index is out of range; for example,
		// hasMonthOrder(1, 3) reads monthFlags[1][2], March 2019.
		if (monthFlags == null || yearIndex >= monthFlags.length || month > 12 || month < 1 || yearIndex < 0) {
			return false;
		}
		return monthFlags[yearIndex][month - 1];
	}

	/**
	 * 一号服务的两个小key是否都已购买
	 *
	 * @return
	 */
	public boolean hasBothFirstSubs() {
		return serviceFlags[0][0] && serviceFlags[0][1];
	}

	/**
	 * 一号服务的第二个小key
	 *
	 * @return
	 */
	public boolean hasSecondSub() {
		return serviceFlags[0][1];
	}

	/**
	 * 一号服务的第一个小key
	 *
	 * @return
	 */
	public boolean hasFirstSub() {
		return serviceFlags[0][0];
	}

	public boolean hasServiceSix() {
		return serviceFlags[6][0];
	}

	/**
	 * 二号服务的四个小key是否都已购买
	 *
	 * @return
	 */
	public boolean hasAllGroupOne() {
		return serviceFlags[1][0] && serviceFlags[1][1] && serviceFlags[1][2] && serviceFlags[1][3];
	}

	/**
	 * 二号服务的第二个小key
	 *
	 * @return
	 */
	public boolean hasGroupOneSecond() {
		return serviceFlags[1][1];
	}

	/**
	 * 二号服务的第四个小key
	 *
	 * @return
	 */
	public boolean hasGroupOneFourth() {
		return serviceFlags[1][3];
	}

	/**
	 * 二号服务的第三个小key
	 *
	 * @return
	 */
	public boolean hasGroupOneThird() {
		return serviceFlags[1][2];
	}

	/**
	 * 二号服务的第一个小key
	 *
	 * @return
	 */
	public boolean hasGroupOneFirst() {
		return serviceFlags[1][0];
	}

	public boolean hasServiceThree() {
		return serviceFlags[3][0];
	}

	/**
	 * 是否解锁过基础服务(排除所有流年流月)
	 *
	 * @return
	 */
	public boolean hasAnyBasicService() {
		return hasSecondSub() || hasFirstSub() || hasGroupOneFourth() || hasGroupOneThird() || hasGroupOneSecond()
				|| hasGroupOneFirst() || hasServiceTwo() || hasServiceThree();
	}

	public boolean hasAnyBasicServiceOrder() {
		return hasSecondSub() || hasFirstSub() || hasGroupOneFourth() || hasGroupOneThird() || hasGroupOneSecond()
				|| hasGroupOneFirst() || hasServiceTwo() || hasServiceThree();
	}

	/**
	 * 付费4/5
	 *
	 * @return
	 */
	public boolean hasServiceFourOrFive() {
		return hasServiceFour() || hasServiceFive();
	}

	public boolean hasServiceFive() {
		return serviceFlags[5][0];
	}

	public boolean hasServiceTwo() {
		return serviceFlags[2][0];
	}

	public boolean hasAnyMonthOf2018() {
		boolean has = false;
		for (int i = 1; i <= 12; i++) {
			if (hasMonthOrder(0, i)) {
				has = true;
				break;
			}
		}
		return has;
	}

	public boolean hasAnyMonthOf2019() {
		boolean has = false;
		for (int i = 1; i <= 12; i++) {
			if (hasMonthOrder(1, i)) {
				has = true;
				break;
			}
		}
		return has;
	}

	/**
	 * 是否付费过 有任何一种服务就算付费
	 *
	 * @return
	 */
	public boolean hasAnyOrder() {
		// True for either year flag, any flagged month, any basic service, or hasServiceFour,
		// hasServiceFive or hasServiceSix.
		return has2018Order || has2019Order || hasAnyMonthOrder() || hasAnyBasicService() || hasServiceSix()
				|| hasServiceFour() || hasServiceFive();
	}

	/**
	 * Needs all three: a basic service, hasServiceFour or hasServiceFive, and either hasServiceSix
	 * or a 2019 year order. For example, first sub plus service five plus a 2019 year order
	 * passes, but without the 2019 order and without service six it fails.
	 */
	public boolean hasFullPackage() {
		return hasAnyBasicServiceOrder() && hasServiceFourOrFive() && (hasServiceSix() || hasYearOrder(2019));
	}

}
