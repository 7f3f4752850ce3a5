/*
 * Reports an OkGo download of an APK to the user and installs it when it finishes. The library
 * calls onStart, then downloadProgress many times, then onSuccess or onError. Both end methods
 * cancel the progress notification that downloadProgress keeps updating, so the id 10086 must
 * match in all three. The activity is reached through the owning JsCallJavaBridge, which must
 * already be bound.
 */
package oms.mmc.web;

import android.widget.Toast;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

import oms.mmc.util.ApkInstaller;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.NotificationHelper;

/**
 * Callback for APK download.
 */
class ApkDownloadCallback extends FileCallback {
    final JsCallJavaBridge owner;

    ApkDownloadCallback(JsCallJavaBridge owner, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.owner = owner;
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
        Toast.makeText(owner.activity, "开始下载", Toast.LENGTH_LONG).show();
        DebugConfig.log("开始下载");
    }

    @Override
    public void onSuccess(Response<File> response) {
        DebugConfig.log("下载完成");
        NotificationHelper.cancel(owner.activity.getApplicationContext(), 10086);
        // The install path is rebuilt here rather than taken from the response. It must match the
        // directory and file name that JsCallJavaBridge.MMCDownLoadApp passes to the constructor.
        File apkStorageDir = owner.activity.getApplicationContext().getExternalCacheDir();
        ApkInstaller.install(owner.activity.getApplicationContext(), new File(apkStorageDir.getParent(), "app.apk"));
    }

    @Override
    public void onError(Response<File> response) {
        DebugConfig.log("下载出错");
        NotificationHelper.cancel(owner.activity.getApplicationContext(), 10086);
    }

    @Override
    public void downloadProgress(Progress progress) {
        // fraction runs from 0 to 1, so 0.37 shows as "37%" and as progress 37 of a max of 100.
        DebugConfig.log("下载进度：" + (int) (progress.fraction * 100));
        NotificationHelper.showProgress(owner.activity.getApplicationContext(), "正在下载",
                (int) (progress.fraction * 100) + "%", 10086, "lingji",
                (int) (progress.fraction * 100), 100);
    }
}
