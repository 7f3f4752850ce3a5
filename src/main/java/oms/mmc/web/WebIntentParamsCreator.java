/*
 * Rebuilds a WebIntentParams from a Parcel through its Parcel constructor, and creates typed
 * arrays of the requested size when arrays are unparcelled.
 */
package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

final class WebIntentParamsCreator implements Parcelable.Creator<WebIntentParams> {

    @Override
    public WebIntentParams createFromParcel(Parcel source) {
        return new WebIntentParams(source);
    }

    @Override
    public WebIntentParams[] newArray(int size) {
        return new WebIntentParams[size];
    }
}
