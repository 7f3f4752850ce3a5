/*
 * Redirect step used for every push tap: it starts the wrapped enter_intent and, unlike its base
 * class, does not finish the component afterwards.
 */
package oms.mmc.push.adapter;

import android.content.Context;
import android.content.Intent;

import oms.mmc.push.TrendsAdapter;

/**
 * 推送的重定向。
 * 
 * 
 */
public class PushRedirectAdapter extends RedirectAdapter {

    @Override
    protected void onInit() {
        redirect();

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();

    }
    
    public static void setPostIntent(Context context, Intent intent) {
        intent.putExtra("class_name", PushRedirectAdapter.class.getName());
        TrendsAdapter.setPostIntent(context, intent);
    }
}
