/*
 * Lets Android rebuild a ServiceContent from a Parcel through its Parcel constructor, and supplies
 * arrays of the requested size, filled with nulls, for typed array reads.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ServiceContent 的 Creator 实现
 */
final class ServiceContentCreator implements Parcelable.Creator<MMCPayController.ServiceContent> {
    @Override
    public MMCPayController.ServiceContent createFromParcel(Parcel source) {
        return new MMCPayController.ServiceContent(source);
    }

    @Override
    public MMCPayController.ServiceContent[] newArray(int size) {
        return new MMCPayController.ServiceContent[size];
    }
}
