/*
 * Acts on the choice made in the file chooser dialog: item 0 takes a photo with the camera, and
 * any other item opens an image picker. Both paths start an activity through the client's
 * eventCallBack, so the result must be matched by request code: 1323 for the camera and 132 for
 * the picker. If the camera permission is missing, it is requested with code 110 and the pending
 * file request is ended at once. The user must then choose again after granting it.
 */
package oms.mmc.web;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.IOException;

import analytics.ClickTracker;
import oms.mmc.util.MMCUtil;

/**
 * Click listener for file chooser dialog (camera / gallery).
 */
class FileChooserClickListener implements DialogInterface.OnClickListener {
    final MMCWebChromeClient client;

    FileChooserClickListener(MMCWebChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        Intent intent;
        if (which == 0) {
            if (ContextCompat.checkSelfPermission(client.activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(client.activity, new String[]{Manifest.permission.CAMERA}, 110);
                if (client.filePathCallback != null) {
                    client.filePathCallback.onReceiveValue(null);
                }
                if (client.fileCallback != null) {
                    client.fileCallback = null;
                }
                return;
            }
            File outputImage = new File(client.activity.getExternalCacheDir(), "output_image.jpg");
            try {
                if (outputImage.exists()) {
                    outputImage.delete();
                    outputImage.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // cameraUri is stored on the client because the camera writes the photo to this Uri.
            // It must still be there when the result for 1323 arrives.
            client.cameraUri = MMCUtil.getFileUri(client.activity, outputImage);
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", client.cameraUri);
            client.eventCallBack.startActivityForResult(intent, 1323);
        } else {
            intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");
            client.eventCallBack.startActivityForResult(Intent.createChooser(intent, "请选择需要上传的文件"), 132);
        }
    }
}
