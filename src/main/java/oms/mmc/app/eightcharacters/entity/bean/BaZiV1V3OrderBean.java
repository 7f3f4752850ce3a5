/*
 * Maps a paged order-list response via Gson into a pager block of counts and a list of order
 * entries. ListBean takes its JSON keys from SerializedName annotations, while PagerBean relies on
 * its field names matching the keys, such as per_page and total_page. Neither nested class checks
 * its values.
 */
package oms.mmc.app.eightcharacters.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaZiV1V3OrderBean implements BaseBean {

    private static final long serialVersionUID = -4347177789664319444L;

    private PagerBean pager;
    /**
     * Stays null when the response carries no list, so callers must check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public PagerBean getPager() {
        return pager;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    @Override
    public String toString() {
        return "BaZiV1V3OrderBean{" +
                "\nPagerBean：" + pager +
                "\nListBean：" + list +
                "\n}";
    }


    public static class ListBean {
        @SerializedName("subject")
        private String subject;
        /**
         * Pay time is kept as the raw response string and is never parsed here.
         */
        @SerializedName("pay_time")
        private String payTime;
        @SerializedName("order_id")
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getSubject() {
            return subject;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        @Override
        public String toString() {
            // The labels read order number, subject title and payment success time.
            return "ListBean{" +
                    "\n订单号：" + "orderId=" + orderId +
                    "\n描述的标题：" + "subject=" + subject +
                    "\n支付成功的时间：" + "payTime=" + payTime;
        }
    }


    /**
     * Gson leaves any pager field missing from the response at 0.
     */
    public static class PagerBean {

        private int total;
        private int per_page;
        private int current;
        private int total_page;

        public int getCurrent() {
            return current;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getTotal() {
            return total;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        @Override
        public String toString() {
            return "PagerBean{" +
                    "total=" + total +
                    ", per_page=" + per_page +
                    ", current='" + current + '\'' +
                    ", total_page=" + total_page +
                    '}';
        }
    }
}
