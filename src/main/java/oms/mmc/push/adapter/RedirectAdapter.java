/*
 * Service-side step that every push tap passes through. The start intent sits in adapter data
 * under "intent", and its enter_intent extra is started as a service or as an activity, depending
 * on the class it names. onInit runs the redirect and then finishes the component; subclasses
 * override onInit to change that.
 */
package oms.mmc.push.adapter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import oms.mmc.push.SystemUpdateService;
import oms.mmc.push.TrendsAdapter;

/**
 * 重定向。
 * <p>
 * 所有的推送都经过这里重定向一次，以便处理其他事物。建议重定向原则为：只有未在manifest中声明的列，可以直接通过本类redirect；其他情况，直接使用system方式startActivity或start
 * Service。
 * 
 * 
 */
public class RedirectAdapter extends TrendsAdapter<SystemUpdateService> {

    @Override
    public void onStart() {
        Intent intent = getIntent();
        getTrendsComponent().superOnStart(intent, (Integer) getData("startId"));
        onInit();
    }

    protected void onInit() {
        redirect();
        getTrendsComponent().finish();
    }

    /**
     * 重定向功能。
     */
    protected void redirect() {
        Intent toComponentIntent = getEnterIntent();
        startToComponent(toComponentIntent);
    }

    protected Intent getEnterIntent() {
        // Requires the enter_intent extra put there by the PendingIntent builders in PushAdapter
        // and RemindAdapter.
        return getIntent().getParcelableExtra("enter_intent");
    }

    protected Intent getIntent() {
        return (Intent) getData("intent");
    }

    /**
     * start 到某个组件，目前只实现了Activity、Service
     * <p>
     * 默认为以 startActivity 方式进行启动。
     */
    private void startToComponent(Intent intent) {
        boolean startService = false;
        if (intent.getComponent() != null) {
            String className = intent.getComponent().getClassName();
            if (className != null) {
                Class<?> clazz;
                try {
                    // Class.forName resolves the name in this process, so only classes loadable
                    // here are recognised as services. An unknown class, or an intent with no
                    // component, falls back to startActivity.
                    clazz = Class.forName(className);
                    if (Service.class.isAssignableFrom(clazz)) {
                        startService = true;
                        getTrendsComponent().startService(intent);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!startService) {
            // NEW_TASK is needed because the activity is started from a service, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getTrendsComponent().startActivity(intent);
        }
    }

    public static void setPostIntent(Context context, Intent intent) {
        intent.putExtra("class_name", RedirectAdapter.class.getName());
        TrendsAdapter.setPostIntent(context, intent);
    }

}
