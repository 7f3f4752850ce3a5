/*
 * Serializable holder for one order's data, all in public fields: the PayType chosen when
 * ordering, an id, the LingFu being bought, shop name and content, an int payType and a price.
 * PayType pairs each constant with an int code and maps codes back to constants.
 */
package oms.mmc.fu.core.module.order;

import java.io.Serializable;

import oms.mmc.fu.core.module.bean.LingFu;

/**
 * 订单 参数
 */
public class PaymentParams implements Serializable {

    public static enum PayType {
        INVALID(0),
        QING(1),
        KAIGUANG(2),
        JIACHI(3);

        private int value;

        private PayType(int arg) {
            this.value = arg;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans every constant for a matching code; any code without a match, such as 9, yields
         * INVALID rather than null.
         */
        public static PayType valueOf(int arg) {
            PayType[] values = values();
            for (PayType type : values) {
                if (arg == type.getValue()) {
                    return type;
                }
            }
            return INVALID;
        }
    }

    private static final long serialVersionUID = -7123553447670880977L;

    /**
     * 下单时的类型
     */
    public PayType type;
    public String id;
    public LingFu fu;
    public String shopName;
    public String shopContent;
    public int payType;
    public float price;
}
