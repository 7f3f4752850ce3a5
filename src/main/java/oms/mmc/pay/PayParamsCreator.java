/*
 * Parcelable creator that rebuilds MMCPayOnLineParams through its Parcel constructor and allocates
 * typed arrays for unparceling.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

final class PayParamsCreator implements Parcelable.Creator<MMCPayOnLineParams>
{
	@Override
	public MMCPayOnLineParams createFromParcel(Parcel parcel)
	{
		return new MMCPayOnLineParams(parcel);
	}

	@Override
	public MMCPayOnLineParams[] newArray(int size)
	{
		return new MMCPayOnLineParams[size];
	}

}
