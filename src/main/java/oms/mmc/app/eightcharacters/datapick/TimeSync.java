/*
 * Asks a remote timestamp service for the server clock so callers can estimate server time from
 * the local clock. syncServerTime builds a request carrying app, channel, locale and device
 * identifiers and sends it through the shared HTTP client. It returns at once. TimestampCallback
 * handles the response later and writes the difference into serverTimeOffset.
 */
package oms.mmc.app.eightcharacters.datapick;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.MMCHttpClient;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.tools.AppInfo;
import oms.mmc.util.DeviceUtils;

public class TimeSync {
    /**
     * Server time minus local time in seconds. Only TimestampCallback writes it, so it stays 0
     * until a sync succeeds.
     */
    public static long serverTimeOffset;

    public static void syncServerTime() {
        HttpClient client = MMCHttpClient.getClient(BaseApplication.getAppInstance());

        HttpRequest.Builder request = new HttpRequest.Builder("https://appapi.vendor.example/v3/server/timestamp");
        request.setMethod(0);
        request.addParam("mmc_code_tag", AppInfo.getSdkVersion());
        request.addParam("mmc_operate_tag", AppInfo.getOperateTag(BaseApplication.getAppInstance()));
        request.addParam("mmc_package", AppInfo.getPackageName(BaseApplication.getAppInstance()));
        request.addParam("mmc_channel", AppInfo.getChannel(BaseApplication.getAppInstance()));
        request.addParam("mmc_appid", AppInfo.getAppKey());
        request.addParam("mmc_lang", AppInfo.getLocaleName());
        request.addParam("mmc_platform", AppInfo.getOsName());
        request.addParam("mmc_devicesn", DeviceUtils.getDeviceSerial(BaseApplication.getAppInstance()));
        request.addParam("mmc_device_name", AppInfo.getDeviceModel());
        request.addParam("mmc_system_version", AppInfo.getOsVersion());

        client.jsonObjectRequest(request.build(), new TimestampCallback(), "time");
    }

}
