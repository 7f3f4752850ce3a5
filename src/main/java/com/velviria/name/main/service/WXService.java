/*
 * Shows a floating tip bar across the bottom of the screen as soon as the service is created, and
 * removes it when the service is destroyed. The bar is inflated from a layout and added directly
 * through the WindowManager. start() puts a string in the "ext_data" extra, which this class does
 * not read. The close and copy buttons get listeners that hold this service.
 */
package com.velviria.name.main.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.velviria.name.main.R;

import oms.mmc.util.Constants;

/**
 * 关注微信提示悬浮窗
 */
public class WXService extends Service implements Constants {

    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;

    RelativeLayout tipView;
    Button copyButton;

    /**
     * onCreate runs only when the service is first created, so repeated calls while it is running
     * do not add a second tip.
     */
    public static void start(Context context, String data) {
        Intent service = new Intent(context, WXService.class);
        service.putExtra("ext_data", data);
        context.startService(service);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        addTipView();//添加一个弹窗，提示用户复制关注微信

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }

    /**
     * 添加对话框
     */
    private void addTipView() {
        layoutParams = new WindowManager.LayoutParams();

        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE); // 取得系统窗口服务

        //LayoutParams的属性设置
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST; //Toast类型窗口
        layoutParams.format = 1;
        // The window never takes focus, so key input keeps going to the app beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; //显示在底部居中

        // 设置x、y初始值，相对于gravity
        layoutParams.x = 0;
        layoutParams.y = 0;

        // 设置悬浮窗口长宽数据
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // With a null parent the inflated view gets its size and position only from layoutParams
        // passed to addView.
        tipView = (RelativeLayout) LayoutInflater.from(getApplication()).inflate(R.layout.name_social_follow_weixin_tip, null);

        windowManager.addView(tipView, layoutParams);

        copyButton = (Button) tipView.findViewById(R.id.weixin_float_dlg_btn_copy);

        //测量刚创建出来的View的宽、高
        tipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        //关闭按钮监听
        tipView.findViewById(R.id.weixin_float_dlg_btn_colse).setOnClickListener(new TipCloseListener(this));

        //复制并且点击进入微信提示窗
        copyButton.setOnClickListener(new TipCopyListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //判断tipView是否为null，然后进行removeView操作。
        if (tipView != null) {
            // Every view added with addView must be removed here, or the window stays on screen
            // after the service stops.
            windowManager.removeView(tipView);
        }

    }
}
