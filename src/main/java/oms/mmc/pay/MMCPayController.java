package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 旧版支付 SDK 的支付控制器；构建里只有它带在支付参数里的服务内容（网页参数 WebIntentParams 随身携带）。
 */
public class MMCPayController {

    /**
     * 订单的服务内容：内容格式的版本号和内容本身（通常是 JSON 文本）。
     */
    public static class ServiceContent implements Parcelable {

        public static final Creator<ServiceContent> CREATOR = new ServiceContentCreator();

        private final int version;
        private final String content;

        public ServiceContent(int version, String content) {
            this.version = version;
            this.content = content;
        }

        ServiceContent(Parcel in) {
            version = in.readInt();
            content = in.readString();
        }

        public String getContent() {
            return content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(version);
            dest.writeString(content);
        }
    }
}
