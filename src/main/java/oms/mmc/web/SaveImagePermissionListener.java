/*
 * Receives the outcome of the storage permission request. It holds the bitmap captured when the
 * request was made and saves it through WebImageHandler if permission is granted, or shows a
 * no-permission toast if it is denied.
 */
package oms.mmc.web;

import android.graphics.Bitmap;
import android.widget.Toast;

import oms.mmc.R;
import oms.mmc.permissionshelper.PermissionsListener;

class SaveImagePermissionListener implements PermissionsListener {
    final WebImageHandler handler;
    final Bitmap bitmap;

    SaveImagePermissionListener(WebImageHandler handler, Bitmap bitmap){
        this.handler = handler;
        this.bitmap = bitmap;
    }

    @Override
    public void onDenied(String[] permissions) {
        Toast.makeText(handler.context, R.string.lingji_save_no_permission, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted() {
        handler.saveBitmap(bitmap);
    }
}
