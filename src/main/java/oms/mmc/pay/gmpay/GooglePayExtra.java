/*
 * Carries a purchase's product id, service id, order id and ServiceContent between components,
 * either as a Parcel or as JSON text keyed by the four KEY constants. Parcel writes and reads must
 * stay in the same order, and fromJson accepts only text that holds all four keys.
 */
package oms.mmc.pay.gmpay;

import android.os.Parcel;
import android.os.Parcelable;

import oms.mmc.pay.MMCPayController.ServiceContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 谷歌支付订单的信息
 */
public class GooglePayExtra implements Parcelable {

    public static final String KEY_PRODUCT_ID = "productId";
    public static final String KEY_SERVICE_ID = "serviceId";
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_SERVICE_CONTENT_ID = "serviceContent";
    private String productId;
    private String serviceId;
    private String orderId;
    private ServiceContent serviceContent;

    public GooglePayExtra() {
    }

    public GooglePayExtra(String productId, String serviceId, String orderId, ServiceContent serviceContent) {
        this.productId = productId;
        this.serviceId = serviceId;
        this.orderId = orderId;
        this.serviceContent = serviceContent;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; ServiceContent's class
     * loader is passed so the nested Parcelable can be rebuilt.
     */
    protected GooglePayExtra(Parcel in) {
        productId = in.readString();
        serviceId = in.readString();
        orderId = in.readString();
        serviceContent = in.readParcelable(ServiceContent.class.getClassLoader());
    }

    public static final Creator<GooglePayExtra> CREATOR = new Creator<GooglePayExtra>() {
        @Override
        public GooglePayExtra createFromParcel(Parcel in) {
            return new GooglePayExtra(in);
        }

        @Override
        public GooglePayExtra[] newArray(int size) {
            return new GooglePayExtra[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public ServiceContent getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(ServiceContent serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * getString throws JSONException on a missing key, so any absent field, or text that is not a
     * JSON object, makes this return null instead of a partly filled object. The service content
     * is read as text and rebuilt with ServiceContent.fromJson.
     */
    public static GooglePayExtra fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            GooglePayExtra extra = new GooglePayExtra();
            extra.setProductId(object.getString(KEY_PRODUCT_ID));
            extra.setServiceId(object.getString(KEY_SERVICE_ID));
            extra.setOrderId(object.getString(KEY_ORDER_ID));
            extra.setServiceContent(ServiceContent.fromJson(object.getString(KEY_SERVICE_CONTENT_ID)));
            return extra;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Exceptions from put are swallowed, so the text holds whatever was written before a failure.
     * JSONObject.put with a null value removes the key, so a null id yields text that fromJson
     * turns into null.
     */
    private String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_PRODUCT_ID, productId);
            object.put(KEY_SERVICE_ID, serviceId);
            object.put(KEY_ORDER_ID, orderId);
            object.put(KEY_SERVICE_CONTENT_ID, serviceContent.toJson());
        } catch (JSONException e) {
        }
        return object.toString();
    }

    @Override
    public String toString() {
        // Returns the JSON form, so logging or concatenating this object prints its JSON.
        return toJson();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is what the Parcel constructor reads back; the two must change
        // together.
        dest.writeString(productId);
        dest.writeString(serviceId);
        dest.writeString(orderId);
        dest.writeParcelable(serviceContent, flags);
    }
}
