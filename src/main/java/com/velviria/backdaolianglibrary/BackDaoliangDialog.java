/*
 * Dialog that offers one not-yet-installed app from the JSON list at a time, rotating through
 * entries by sort index and saving the picked index in shared preferences. The constructor marks
 * the dialog as shown when the flag or the controller says closed, then parses the list, picks an
 * entry, builds the views and sizes the window. show() picks again, installs the default buttons,
 * and applies the entry's text and colors. It then shows once, until setShowAgain resets isShowed.
 * Submit either hands the entry to a market callback or binds DownloadService with the entry's
 * link.
 */
package com.velviria.backdaolianglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BackDaoliangDialog extends Dialog {

    Context mContext;
    private TextView msgTV;
    private TextView cancelBtn;
    private TextView submitBtn;
    private TextView titleTV;

    /**
     * Next sort index to look up. Every lookup advances it, so after a pick it points one past the
     * entry held in currentApk.
     */
    private int currentApkSort;
    /**
     * Mirrors installedPackages.size(): the distinct listed packages found installed. Once it
     * reaches the list size, no entry is offered.
     */
    private int installedApk;
    private Set<String> installedPackages = new HashSet<String>();
    /**
     * Counts unusable indexes in the current search, which bounds the recursion of setupCurrentApk
     * to the list size.
     */
    private int triedApkSort;

    /**
     * Shared-preferences key for the index of the last picked entry, read in initApk.
     */
    private String spKeyCurrentApkSort = "currentApkSort";

    /**
     * Also set to true when nothing can be offered, which turns show() into a no-op.
     */
    public boolean isShowed = false;//false:没有显示过；true:已经显示过

    private List<ApkListBean.ApkBean> mApkBeanList;

    /**
     * Set only in onServiceConnected, so unbindService leaves a connection alone until the service
     * has connected.
     */
    boolean isClickDownload = false;
    DownloadService.DownloadBinder binder;
    ApkListBean.ApkBean currentApk;

    private BackDaoliangController mBackDaoliangController;
    public boolean isRefusePermissions = false;
    public GmOpenMarketCallBack mGmOpenMarketCallBack = null;
    public UmengCallBack mUmengCallBack = null;

    public BackDaoliangDialog(Context context, String mBackDaoliangApp, boolean backDaoliangUseFlag) {
        super(context, R.style.TongsonBaseDialogStyle);
        this.mContext = context;
        mBackDaoliangController = new BackDaoliangController(context,backDaoliangUseFlag);
        mBackDaoliangController.setupUmengParamDatas(mBackDaoliangApp);
        // Either flag being off marks the dialog as already shown. The list is still parsed and
        // the views still built.
        if(!backDaoliangUseFlag){
            isShowed = true;
        }
        if (!mBackDaoliangController.isLocalOpen()) {
            isShowed = true;
        }

        // initApk must run before initView, because initView reads currentApk for the message
        // text.
        initApk();
        initView();
        setWidth();

    }

    private void setWidth() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Five sevenths of the screen width, with integer division after the multiply: 1080 px
        // gives 5400 / 7 = 771 px. mContext must be an Activity, or the cast fails.
        lp.width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 5 / 7;
        window.setAttributes(lp);
    }

    private void initView() {
        setContentView(R.layout.mmc_back_daoliang_dialog);

        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText(R.string.mmc_back_daoliang_dialog_title);
        // The resource colors are defaults; setupShowColor overrides them per entry when the
        // dialog is shown.
        titleTV.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangTitle));

        msgTV = (TextView) findViewById(R.id.tv_message);
        msgTV.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangMessage));
        if(currentApk!= null){
            msgTV.setText(currentApk.getIntroduction());
        }

        cancelBtn = (TextView) findViewById(R.id.btn_cancel);
        cancelBtn.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangCancel));
        cancelBtn.setText(R.string.mmc_back_daoliang_dialog_cancel);

        submitBtn = (TextView) findViewById(R.id.btn_submit);
        submitBtn.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangSubmit));
        submitBtn.setText(R.string.mmc_back_daoliang_dialog_submit);
    }

    private void initApk() {
        Gson gson = new Gson();

        // Parses the static JSON stored by setupUmengParamDatas. A list with no entries makes
        // setupCurrentApk mark the dialog as shown.
        ApkListBean apkListBean = gson.fromJson(Contants.BACK_DAOLIANG_LOCAL_DATAS, ApkListBean.class);
        mApkBeanList = apkListBean.getList();

        // The search starts from the saved index, or 0 on first run.
        currentApkSort = SharedPreferencesUtil.getInt(mContext, spKeyCurrentApkSort, 0);
        setupCurrentApk();
    }

    private void setupCurrentApk() {
        // installedApk counts the distinct installed packages seen during lookups and is never
        // reset. An empty list also ends here, with nothing shown.
        if (installedApk >= mApkBeanList.size()) {
            //所有的apk都已经下载安装完毕
            triedApkSort = 0;
            isShowed = true;
        } else {
            if (getCurrentApk(currentApkSort) != null) {
                triedApkSort = 0;
                currentApk = getCurrentApk(currentApkSort);
                // The picked index is saved before advancing, so a new dialog starts its search at
                // this same entry.
                SharedPreferencesUtil.setInt(mContext, spKeyCurrentApkSort, currentApkSort);
                currentApkSortLoop();
            } else {
                // No usable entry at this index: move to the next and try again, until every
                // entry has been tried once.
                currentApkSortLoop();
                if (++triedApkSort < mApkBeanList.size()) {
                    setupCurrentApk();
                } else {
                    triedApkSort = 0;
                    isShowed = true;
                }
            }
        }

    }

    //保证sort的循环
    private void currentApkSortLoop() {
        // Wraps to 0 after the last index: with 3 entries the counter goes 0, 1, 2, 0.
        if (currentApkSort != mApkBeanList.size() - 1) {
            currentApkSort++;
        } else {
            currentApkSort = 0;
        }
    }

    /**
     * Returns the first entry that matches the index, is in use and is not installed, or null. If
     * one matching entry is installed, later entries with the same sort are still checked.
     */
    private ApkListBean.ApkBean getCurrentApk(int currentApkSort) {
        ApkListBean.ApkBean currentApk = null;
        for (ApkListBean.ApkBean apkBean : mApkBeanList) {
            printLog("currentApkSort:" + currentApkSort + "apkBean.getSort():" + apkBean.getSort());
            // Each check calls isAppInstalled, which also updates installedApk.
            if (currentApkSort == apkBean.getSort() && apkBean.isUse() && !(isAppInstalled(mContext, apkBean.getPackageName()))) {
                printLog("getApkName:" + apkBean.getApkName());
                currentApk = apkBean;
                return currentApk;
            }
        }
        return currentApk;
    }

    @Override
    public void show() {
        // Does nothing while the controller is closed.
        if (!mBackDaoliangController.isLocalOpen()) {
        } else {
            if (!isShowed) {
                if(mUmengCallBack !=null){
                    mUmengCallBack.show();
                }

                // Passing null installs the default handlers, which replaces any listener the
                // caller set earlier.
                setCancelBtnListener(null);
                setSubmitBtnListener(null);

                // Picks the next entry on every show, so repeated shows after setShowAgain rotate
                // through the list.
                setupCurrentApk();
                if (isShowed) {
                    // Nothing left to offer.
                    return;
                }
                setupShowMsg();
                setupShowColor();

                super.show();
                // Stays true after dismissal until setShowAgain is called.
                isShowed = true;
            }

        }
    }

    public void setShowAgain() {
        isShowed = false;
    }

    private void setupShowColor() {
        setTextColor(titleTV,currentApk.getColorBackDaoliangTitle());
        setTextColor(msgTV,currentApk.getColorBackDaoliangMessage());
        setTextColor(cancelBtn,currentApk.getColorBackDaoliangCancel());
        setTextColor(submitBtn,currentApk.getColorBackDaoliangSubmit());
    }

    /**
     * Color.parseColor takes #RRGGBB, #AARRGGBB or a named color and throws on any other string. A
     * null or empty string keeps the current color.
     */
    private void setTextColor(TextView textView, String colorUmeng) {
        if(colorUmeng!=null && !"".equals(colorUmeng)){
            textView.setTextColor(Color.parseColor(colorUmeng));
        }
    }

    private void setupShowMsg() {
        msgTV.setText(currentApk.getIntroduction());
    }

    /**
     * A caller listener wins. Otherwise a set market callback selects the store handler, and
     * without one the download handler is used.
     */
    public void setSubmitBtnListener(View.OnClickListener listener) {
        if (listener != null) {
            submitBtn.setOnClickListener(listener);
        } else if (mGmOpenMarketCallBack != null) {
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mUmengCallBack !=null){
                        mUmengCallBack.submit();
                    }
                    // The market callback runs first, then AfterDownOpenDialog shows, any download
                    // binding is released, and the dialog closes.
                    mGmOpenMarketCallBack.goMarket(currentApk);
                    AfterDownOpenDialog.getInstance(mContext).show();
                    unbindService();
                    dismiss();

                    // 收集下载的apk
                    Contants.submitDownloadApk(mContext,currentApk);
                }
            });
        } else {
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mUmengCallBack !=null){
                        mUmengCallBack.submit();
                    }

                    // 收集下载apk
                    Contants.submitDownloadApk(mContext,currentApk);

                    Intent bindIntent = new Intent(mContext, DownloadService.class);
                    bindIntent.putExtra("dialog", "");
                    // DownloadService.onBind reads the address and name of the app to fetch. The
                    // system calls onBind again only for an intent that differs beyond its extras,
                    // so the address is also the intent's data: each app gets a binding of its own.
                    bindIntent.setData(Uri.parse(String.valueOf(currentApk.getDownloadLink())));
                    bindIntent.putExtra("apkUrl", currentApk.getDownloadLink());
                    bindIntent.putExtra("apkName", currentApk.getApkName());
                    // BIND_AUTO_CREATE creates the service if needed. The download itself starts
                    // in conn.onServiceConnected.
                    mContext.bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
                    dismiss();
                }
            });
        }
    }

    ;

    public void setCancelBtnListener(View.OnClickListener listener) {
        if (listener != null) {
            cancelBtn.setOnClickListener(listener);
        } else {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mUmengCallBack !=null){
                        mUmengCallBack.cancel();
                     }
                    dismiss();
                }
            });
        }
    }

    /**
     * Public so callers can pass it to unbind. The binding outlives the dismissed dialog until
     * unbindService is called.
     */
    public ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isClickDownload = true;
            // The cast to the local DownloadBinder only works while the service runs in this
            // process.
            binder = (DownloadService.DownloadBinder) service;
            binder.addCallback(callback);
            binder.start();
        }
    };

    @Override
    public void onBackPressed() {
        if(mUmengCallBack !=null){
            mUmengCallBack.backPressed();
        }
        super.onBackPressed();
    }

    CallBackInterfaceMethod.ICallbackResult callback = new CallBackInterfaceMethod.ICallbackResult() {

        @Override
        public void OnBackResult(Object backResultdata) {
            if ("finish".equals(backResultdata)) {
            }
        }
    };


    /**
     * Fetches every installed package on each call. A hit goes into the installedPackages set, so
     * installedApk counts each package once however often it is checked.
     */
    private boolean isAppInstalled(Context cxt, String packageName) {
        final PackageManager packageManager = cxt.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packages = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packages.add(packageInfos.get(i).packageName);
            }
        }
        if (packages.contains(packageName)) {
            installedPackages.add(packageName);
            installedApk = installedPackages.size();
        }
        return packages.contains(packageName);
    }

    /**
     * Lets the caller open an app store for the entry instead of downloading through
     * DownloadService.
     */
    public interface GmOpenMarketCallBack {
        void goMarket(ApkListBean.ApkBean currentApk);
    }

    private void printLog(String message) {
        LogUtil.printLog(message);
    }

    public void unbindService() {
        if (isClickDownload) {
            mContext.unbindService(conn);
        }
    }

    public void setUmengCallBack(UmengCallBack mUmengCallBack) {
        this.mUmengCallBack = mUmengCallBack;
    }

    /**
     * Optional hooks for show, submit, cancel and back press; each call site checks for null
     * first.
     */
    public interface UmengCallBack {
        void show();

        void submit();

        void cancel();

        void backPressed();
    }

    public void setGmOpenMarketCallBack(GmOpenMarketCallBack mGmOpenMarketCallBack) {
        this.mGmOpenMarketCallBack = mGmOpenMarketCallBack;
    }
}
