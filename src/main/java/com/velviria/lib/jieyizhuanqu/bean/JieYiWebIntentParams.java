/*
 * Adds a needHead flag to WebIntentParams and carries it through a Parcel after the parent's
 * fields.
 */
package com.velviria.lib.jieyizhuanqu.bean;

import android.os.Parcel;

import oms.mmc.web.WebIntentParams;

/**
 * 解疑网页的参数：网页参数（地址、标题、渠道、支付版本等）再加是否显示顶部用户资料栏。
 */
public class JieYiWebIntentParams extends WebIntentParams {

    private boolean needHead;

    public JieYiWebIntentParams() {
        super();
    }

    protected JieYiWebIntentParams(Parcel in) {
        super(in);
        // Read right after super(in) because writeToParcel writes it right after the parent's
        // fields. Both sides must keep the same order, or every later value shifts.
        needHead = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Stored as one byte: 1 for true, 0 for false; the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (needHead ? 1 : 0));
    }

    public boolean isNeedHead() {
        return needHead;
    }

    public void setNeedHead(boolean needHead) {
        this.needHead = needHead;
    }

    /**
     * This class's own CREATOR makes unparcelling return JieYiWebIntentParams with needHead,
     * instead of the parent type.
     */
    public static final Creator<JieYiWebIntentParams> CREATOR = new Creator<JieYiWebIntentParams>() {
        @Override
        public JieYiWebIntentParams createFromParcel(Parcel in) {
            return new JieYiWebIntentParams(in);
        }

        @Override
        public JieYiWebIntentParams[] newArray(int size) {
            return new JieYiWebIntentParams[size];
        }
    };
}
