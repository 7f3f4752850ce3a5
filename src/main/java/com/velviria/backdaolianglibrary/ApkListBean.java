/*
 * Data holder for a list of offered apps, which BackDaoliangDialog fills with Gson from a JSON
 * string. Each entry gives a package name and a download address, introduction text, an on/off
 * flag and a sort index. The dialog matches the sort index against its rotating counter. Four
 * optional color strings restyle the dialog's title, message and buttons.
 */
package com.velviria.backdaolianglibrary;

import java.util.List;

public class ApkListBean {
    private List<ApkBean> list;

    public List<ApkBean> getList() {
        return list;
    }

    public void setList(List<ApkBean> list) {
        this.list = list;
    }

    /**
     * One offered app. The dialog picks it only while isUse is true and its package is not
     * installed.
     */
    public class ApkBean{
        private String apkName;
        private String packageName;
        private String downloadLink;
        private String introduction;
        /**
         * Gson maps JSON keys to field names by default, so the JSON key is isUse even though the
         * accessors are isUse() and setUse().
         */
        private boolean isUse;
        /**
         * The dialog picks the entry whose sort equals its counter, and the counter wraps to 0
         * after list size minus 1. With three entries, sorts 0, 1 and 2 are visited in turn.
         */
        private int sort;
        /**
         * Each of these four strings goes to Color.parseColor when it is non-empty, for example
         * "#FF3366". A null or empty value keeps the resource color set in initView.
         */
        private String colorBackDaoliangTitle;//返道量弹窗中标题颜色
        private String colorBackDaoliangMessage;//返道量弹窗中消息内容颜色
        private String colorBackDaoliangCancel;//返道量弹窗中取消颜色
        private String colorBackDaoliangSubmit;//返道量弹窗中确定颜色

        public String getApkName() {
            return apkName;
        }

        public void setApkName(String apkName) {
            this.apkName = apkName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        public void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public boolean isUse() {
            return isUse;
        }

        public void setUse(boolean use) {
            isUse = use;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getColorBackDaoliangTitle() {
            return colorBackDaoliangTitle;
        }

        public void setColorBackDaoliangTitle(String colorBackDaoliangTitle) {
            this.colorBackDaoliangTitle = colorBackDaoliangTitle;
        }

        public String getColorBackDaoliangMessage() {
            return colorBackDaoliangMessage;
        }

        public void setColorBackDaoliangMessage(String colorBackDaoliangMessage) {
            this.colorBackDaoliangMessage = colorBackDaoliangMessage;
        }

        public String getColorBackDaoliangCancel() {
            return colorBackDaoliangCancel;
        }

        public void setColorBackDaoliangCancel(String colorBackDaoliangCancel) {
            this.colorBackDaoliangCancel = colorBackDaoliangCancel;
        }

        public String getColorBackDaoliangSubmit() {
            return colorBackDaoliangSubmit;
        }

        public void setColorBackDaoliangSubmit(String colorBackDaoliangSubmit) {
            this.colorBackDaoliangSubmit = colorBackDaoliangSubmit;
        }
    }
}
