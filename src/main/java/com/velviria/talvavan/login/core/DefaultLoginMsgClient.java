/*
 * Default login callbacks. Most navigation methods open LoginDisplayActivity with a chosen account
 * fragment and, where needed, a Bundle of flags. App id, channel and app name return empty
 * strings, and WeChat and QQ login are off; a subclass can override them. Token refresh goes to
 * LoginApi with a callback that stores the new token in LoginMsgHandler. The list of other apps
 * comes from two parallel string arrays, filtered against the running package.
 */
package com.velviria.talvavan.login.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.account.CropImageFragment;
import com.velviria.talvavan.login.account.ForgetEmailFragment;
import com.velviria.talvavan.login.account.LoginFragment;
import com.velviria.talvavan.login.account.ModifyPasswordFragment;
import com.velviria.talvavan.login.account.PhoneBindFragment;
import com.velviria.talvavan.login.account.PrivacyFragment;
import com.velviria.talvavan.login.account.ProfileFragment;
import com.velviria.talvavan.login.account.RegisterFragment;
import com.velviria.talvavan.login.account.ResetPasswordFragment;
import com.velviria.talvavan.login.account.UserCenterFragment;
import com.velviria.talvavan.login.http.LoginApi;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

public class DefaultLoginMsgClient implements ILoginMsgClick {

    /**
     * Entries are only ever added to this map, never removed, so results from earlier
     * getOtherPackages calls stay in it.
     */
    protected ArrayMap<String, String> otherPackages = new ArrayMap<>();

    /**
     * Pairs otherPacks[i] with names[i]; the names array must be at least as long as the packages
     * array, or the loop throws ArrayIndexOutOfBoundsException. Example: packs {a, b} with b
     * running gives {a -> names[0]}.
     */
    public SimpleArrayMap<String, String> readOtherPackages(Context context){
        SimpleArrayMap<String, String> map = new ArrayMap<>();
        final String curPack = context.getPackageName();
        Resources res = context.getResources();
        String[] otherPacks = res.getStringArray(R.array.talvavan_login_other_packs);
        String[] names =  res.getStringArray(R.array.talvavan_login_other_packs_name);
        for(int index = 0; index < otherPacks.length; index++){
            String pack = otherPacks[index];
            String name = names[index];
            // Skips the running app so it never lists itself.
            if(!pack.equals(curPack)){
                map.put(pack, name);
            }
        }
        return map;
    }

    @Override
    public String getAppid() {
        return "";
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public String getAppAccount(Context context, boolean isWanWei) {
        String account;
        if (isWanWei)
            account = "talvavan";
        else
            account = "talvavan_cht";
        return account;
    }

    @Override
    public ArrayMap<String, String> getOtherPackages(Context context) {
        otherPackages.putAll(readOtherPackages(context));
        return otherPackages;
    }

    @Override
    public String getAppName(Context context) {
        return "";
    }

    @Override
    public void goLogin(Context context) {
        Bundle data = new Bundle();
        data.putBoolean("display_fragment_is_login", true);
        LoginDisplayActivity.startWithBundle(context, LoginFragment.class, data);
    }

    @Override
    public boolean enableWXLogin(Context aContext) {
        return false;
    }

    @Override
    public boolean enableQQLogin(Context aContext) {
        return false;
    }

    @Override
    public void goCropHeadImg(Activity context, String path, int requestCode) {
        Bundle extras = new Bundle();
        // The path travels under the key ext_uri, and requestCode goes to startForResult so the
        // calling Activity can match the reply.
        extras.putString("ext_uri", path);
        LoginDisplayActivity.startForResult(context, CropImageFragment.class, extras, requestCode);
    }

    @Override
    public void goRegist(Context context) {
        LoginDisplayActivity.start(context, RegisterFragment.class);
    }

    @Override
    public void goForgot(Context context) {
        LoginDisplayActivity.start(context, ResetPasswordFragment.class);
    }

    @Override
    public void goModified(Context context) {
        LoginDisplayActivity.start(context, ModifyPasswordFragment.class);
    }

    /**
     * Does nothing here; a subclass can override it.
     */
    @Override
    public void goAppMain(Context context) {

    }

    @Override
    public void refreshToken(Context context, String sessionId, String refreshToken) {
        // The sessionId value is passed to LoginApi as given; LoginMsgHandler.refreshToken2 fills
        // it with the stored access token. An error or an unparsable reply leads to goRelogin.
        LoginApi.refreshToken(context, sessionId, refreshToken, new LoginTokenCallback(this, context));
    }

    @Override
    public void refreshToken(Context context, String sessionId, String refreshToken, LoginMsgHandler.IRefresh iRefresh) {
        // Reports the outcome to iRefresh instead of calling goRelogin.
        LoginApi.refreshToken(context, sessionId, refreshToken, new RefreshTokenCallback(this, context, iRefresh));
    }

    @Override
    public void goProfile(Context context, boolean isBind) {
        Bundle bundle = new Bundle();
        // isBind travels under the key ext_data, the same key goPhoneModified uses.
        bundle.putBoolean("ext_data", isBind);
        LoginDisplayActivity.startWithBundle(context, ProfileFragment.class, bundle);
    }

    @Override
    public void goPrivacy(Context context) {
        LoginDisplayActivity.start(context, PrivacyFragment.class);
    }

    @Override
    public void goPhoneModified(Context context, boolean isBind, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ext_data", isBind);
        // An Activity is started for a result so requestCode reaches it; any other context gets a
        // plain start, and requestCode is dropped.
        if (context instanceof Activity) {
            LoginDisplayActivity.startForResult((Activity) context, PhoneBindFragment.class, bundle, requestCode);
        } else {
            LoginDisplayActivity.startWithBundle(context, PhoneBindFragment.class, bundle);
        }
    }

    @Override
    public void goRelogin(Context context) {

    }

    @Override
    public void goEmailForgot(Context context) {
        LoginDisplayActivity.start(context, ForgetEmailFragment.class);
    }

    @Override
    public void goUserCenter(Context context) {
        LoginDisplayActivity.start(context, UserCenterFragment.class);
    }

    @Override
    public void goUserOrder(Context context) {
        //to do nothing
    }
}
