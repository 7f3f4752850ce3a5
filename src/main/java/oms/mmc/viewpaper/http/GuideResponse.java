package oms.mmc.viewpaper.http;

/**
 * 引导页数据：what a guide data request hands back to its OnDataCallBack; its readers take no field
 * of it.
 */
public class GuideResponse {
}
