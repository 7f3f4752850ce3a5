/*
 * Answers page file-input requests by showing a picker dialog and later returning the chosen URIs
 * to the page. onShowFileChooser keeps the WebView's callback and showPickerDialog lets the user
 * pick a source. The host activity must forward its results to onActivityResult, which accepts
 * only request codes 132 and 1323 and completes whichever callback is pending. Before a 1323
 * result arrives, cameraUri must hold the capture target.
 */
package oms.mmc.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * js交互chromeClient
 *
 */
public class MMCWebChromeClient extends WebChromeClient {
    WebViewEventCallBack eventCallBack;
    Activity activity;

    Uri cameraUri;
    /**
     * 单文件选择回调
     */
    ValueCallback<Uri> fileCallback;
    /**
     * 多文件选择回调（API 21+）
     */
    ValueCallback<Uri[]> filePathCallback;

    public MMCWebChromeClient(Activity act, WebViewEventCallBack callBack) {
        activity = act;
        eventCallBack = callBack;
    }

    /*
    * 为WebSQL数据库提供5MB配额
    */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants 5 * 1024 * 1024 = 5242880 bytes, whatever estimated size was requested.
        quotaUpdater.updateQuota(5 * 1024 * 1024);
    }

    /**
     * js调用android上传图片
     */
    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        // Returning true obliges this client to call onReceiveValue later, so the callback is kept
        // until the activity result arrives.
        this.filePathCallback = filePathCallback;
        showPickerDialog();
        return true;
    }

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, final Intent data) {
        Uri[] clipUris = null;
        if (filePathCallback == null) {
            return;
        }

        // For code 132 the picked content is read from the result Intent. The clip list is filled
        // first and then replaced by the data string when one exists, so a three-item multi-select
        // with no data string yields three URIs.
        if (resultCode == Activity.RESULT_OK && requestCode == 132) {

            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    clipUris = new Uri[clipData.getItemCount()];

                    for (int j = 0; j < clipData.getItemCount(); j++) {
                        ClipData.Item item = clipData.getItemAt(j);

                        clipUris[j] = item.getUri();
                    }
                }
                if (dataString != null) {
                    clipUris = (new Uri[]{Uri.parse(dataString)});
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1323) {
            // Code 1323 ignores the Intent and returns the URI held in cameraUri.
            clipUris = new Uri[]{cameraUri};
        } else {
            // Any result that is not OK answers null, which tells the WebView the selection was
            // cancelled.
            filePathCallback.onReceiveValue(null);
        }

        if (clipUris != null) {
            filePathCallback.onReceiveValue(clipUris);
        }
        // Cleared after every handled result, so a later activity result cannot answer the same
        // request again.
        filePathCallback = null;
    }


    protected void showPickerDialog() {
        if (eventCallBack == null) {
            return;//没有回调，无法打开选择器
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(new String[]{"相机", "图库"}, new FileChooserClickListener(this));
        builder.setOnCancelListener(new FileChooserCancelListener(this));
        builder.show();
    }

    //由宿主Activity的onActivityResult转发调用
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if ((requestCode != 132) && (requestCode != 1323)) {
            return;
        }

        // Nothing to answer when no chooser request is pending.
        if (fileCallback == null && filePathCallback == null) {
            return;
        }

        Uri camera_result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            camera_result = intent.getData();
        }

        // The array callback takes precedence when both are set. The single-URI callback gets the
        // Intent data only on RESULT_OK, and null otherwise.
        if (filePathCallback != null) {
            handleFileChooserResult(requestCode, resultCode, intent);
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(camera_result);
            fileCallback = null;
        }
    }

    /**
     * Host hook for starting activities for a result; showPickerDialog opens nothing while this is
     * null.
     */
    public interface WebViewEventCallBack {
        void startActivityForResult(Intent intent, int requestCode);
    }
}
