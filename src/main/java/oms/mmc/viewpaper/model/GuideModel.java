package oms.mmc.viewpaper.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

import oms.mmc.util.DebugConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideModel implements Serializable {

    private String appName;
    private String appurl;
    private String appTitle;
    private String appVersion;
    private int level;
    private String pakName;
    private String imgUrl;
    private int isEnable;
    private Drawable drawableLogo;

    public static GuideModel newIntance(String json, int aesTag) {
        try {
            DebugConfig.debug("json" + json);
            JSONObject jsonObject = null;
            if (aesTag == 1) {
                final JSONArray jsonArray = new JSONArray(json);
                jsonObject = jsonArray.optJSONObject(0);
            } else if (aesTag == 2) {
                jsonObject = new JSONObject(json);

            }
            if (jsonObject == null) {
                return null;
            }
            DebugConfig.debug("jason :" + jsonObject.toString());
            GuideModel model = new GuideModel();
            model.appName = jsonObject.optString("appname");
            model.appTitle = jsonObject.optString("apptitle");
            model.appurl = jsonObject.optString("appurl");
            model.appVersion = jsonObject.optString("appversion");
            model.imgUrl = jsonObject.optString("");
            model.isEnable = jsonObject.optInt("isenable");
            model.level = jsonObject.optInt("showtype");
            model.pakName = jsonObject.optString("pakname");
            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppurl() {
        return appurl;
    }

    public Drawable getDrawableLogo() {
        return drawableLogo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public int getLevel() {
        return level;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public void setDrawableLogo(Drawable drawableLogo) {
        this.drawableLogo = drawableLogo;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPakName() {
        return pakName;
    }

    public void setPakName(String pakName) {
        this.pakName = pakName;
    }

    private static final long serialVersionUID = 1L;
}
