/*
 * Coordinates long-press image saving for one WebView. bindTouchListeners installs a touch
 * listener that keeps touchX and touchY current, and a long-click listener that stores imageUrl
 * and shows the save popup. The save tap loads the image, the load callback calls
 * checkPermissionAndSave, and the permission listener finally calls saveBitmap. The package fields
 * are the state shared by these listeners, and the host must forward permission results to
 * onRequestPermissionsResult for the chain to finish.
 */
package oms.mmc.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import oms.mmc.R;
import oms.mmc.permissionshelper.PermissionsHelper;

/**
 * WebView长按保存图片处理类
 *
 */
public class WebImageHandler {

    private WebView webView;
    Activity activity;
    Context context;
    int touchX;
    int touchY;
    String imageUrl;
    private PermissionsHelper permissionHelper;

    public WebImageHandler(Activity act, WebView webView) {
        this.webView = webView;
        this.activity = act;
        // One helper serves the handler's whole life; its listener and activity are reset on every
        // save request.
        this.permissionHelper = new PermissionsHelper();
        this.context = webView.getContext();
    }

    void checkPermissionAndSave(Bitmap bitmap) {
        // Each request replaces the previous listener, so when two saves overlap only the latest
        // bitmap is saved.
        permissionHelper.setPermissionListener(new SaveImagePermissionListener(this, bitmap));
        permissionHelper.setActivity(activity);
        permissionHelper.requestPermissions(activity, 250, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    final void saveBitmap(Bitmap bitmap) {
        try {
            // A null bitmap, such as one from a failed base64 decode, ends here with a failure
            // toast.
            if (bitmap != null && !bitmap.equals("")) {
                // When external storage is not mounted, nothing is written and no message is
                // shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String path = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + File.separator + "TalvaVanImage/";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Files are named by the current millisecond count with a .jpg suffix, so
                    // saves made in different milliseconds get different names; 90 is the JPEG
                    // quality.
                    File picFile = new File(path, System.currentTimeMillis() + ".jpg");
                    FileOutputStream fos = new FileOutputStream(picFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                    Toast.makeText(activity, activity.getString(R.string.lingji_save_path), Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.fromFile(picFile);
                    // The media scanner broadcasts make the new file visible to gallery apps.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picFile.getPath())));
                }
            } else {
                Toast.makeText(context, R.string.lingji_web_photo_fail, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any write failure is only logged, so the user sees no toast in that case.
            e.printStackTrace();
        }
    }

    public int dp2px(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 45 dp at density 1.5 gives 67.5 + 0.5 = 68 px.
        return (int) (dp * density + 0.5F);
    }

    public Bitmap decodeBase64Image(String src) {

        Bitmap bitmap = null;
        // The base64 payload is the text after the first comma. A string with no comma makes index
        // 1 throw; the exception is caught and null is returned.
        String[] backgroundUrlArgs = src.split(",");//截取base64数据
        try {
            byte[] tmp = Base64.decode(backgroundUrlArgs[1], Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, so callers must accept
            // a null bitmap.
            bitmap = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Must be called after construction; until it is, no touch point or long press is recorded.
     */
    public void bindTouchListeners() {
        webView.setOnTouchListener(new WebTouchListener(this));
        webView.setOnLongClickListener(new ImageLongClickListener(this));
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResutls) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResutls);
    }
}
