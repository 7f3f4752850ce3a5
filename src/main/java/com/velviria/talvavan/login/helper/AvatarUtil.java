/*
 * Lets the user replace an avatar image by picking a source in a dialog, requesting the runtime
 * permission that source needs, then launching the camera or a content picker.
 * `handleActivityResult` is the second half of the flow. Gallery results are copied into a local
 * file, and camera results already sit in the file created before launch. Either path is handed to
 * the message client's crop screen, and the crop result string is passed to `IReceivedChangedImg`.
 * The host must forward its activity results here. `sourceType` must be set before
 * `requestPermission` and `onSourceSelected` run, because both branch on it.
 */
package com.velviria.talvavan.login.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import oms.mmc.permissionshelper.PermissionsHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AvatarUtil {

    // 0: take a photo with the camera, 1: pick an image from the gallery
    int    sourceType;
    /**
     * Every `startActivityForResult` here goes through this activity, so results arrive at the
     * activity even when a fragment is set.
     */
    Activity activity;
    /**
     * Set only by `captureFromCamera`. The request code 102 handler checks it, so a camera result
     * without a prior launch, or with a missing file, shows the no-image toast.
     */
    private File captureFile;
    private PermissionsHelper      permissionsHelper = new PermissionsHelper();
    private Uri imageUri;
    private IReceivedChangedImg imgListener;
    private Fragment fragment;
    /**
     * Must match the authority of a FileProvider declared for the app, or `getUriForFile` fails on
     * API 24 and later.
     */
    private String authority;


    public AvatarUtil(Activity activity) {
        this.activity = activity;
        // Deriving the authority from the package name gives each host app its own provider
        // authority.
        authority = activity.getPackageName() + ".mmc.sdk.share.provider";
    }

    private Uri getFileUri(File file) {
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(activity, authority, file);
        } else {
            photoUri = Uri.fromFile(file);
        }
        return photoUri;
    }

    /**
     * Camera capture needs CAMERA, and gallery picking asks for WRITE_EXTERNAL_STORAGE.
     * `AvatarPermissionListener` receives this instance so it can continue the flow once the
     * result of request 105 is known.
     */
    final void requestPermission() {
        String permission;
        if (sourceType == 0) {
            permission = Manifest.permission.CAMERA;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        permissionsHelper.setPermissionListener(new AvatarPermissionListener(this));
        permissionsHelper.setActivity(activity);

        // The fragment is preferred as the request host, so the permission result is delivered to
        // it rather than to the activity.
        Object host = activity;
        if (fragment != null) {
            host = fragment;
        }
        String multipleRequestRational = activity.getString(R.string.talvavan_profile_change_permission_text);
        permissionsHelper.requestPermissions(host, 105, new String[]{multipleRequestRational}, permission);
    }

    final void onSourceSelected() {
        if (sourceType == 0) {
            captureFromCamera();
        } else if (sourceType == 1) {
            pickFromGallery();
        }
    }

    /**
     * ACTION_GET_CONTENT limited to image MIME types. The chosen content URI comes back in the
     * result intent under request code 101.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 101);
    }

    /**
     * The target file is created and remembered before launch, because the camera writes the full
     * image to EXTRA_OUTPUT. The result handler then finds it through `captureFile` and does not
     * read the returned intent.
     */
    private void captureFromCamera() {
        final File imageFile = LoginUtils.createImageFile();
        imageUri = getFileUri(imageFile);
        captureFile = imageFile;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, 102);
    }

    public PermissionsHelper getPermissionsHelper() {
        return permissionsHelper;
    }

    /**
     * Three chained stages. 101 (gallery) and 102 (camera) both end by opening the crop screen
     * with request code 103, and 103 delivers the cropped result. Results other than RESULT_OK are
     * dropped without any message.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    ToastHelper toastHelper = ToastHelper.getInstance();
                    if (data.getData() != null) {
                        InputStream inputStream = null;
                        try {
                            // The crop call takes a file path, so the picked content stream is
                            // copied into a freshly created local file first.
                            inputStream = this.activity.getContentResolver().openInputStream(data.getData());
                            final File imageFile = LoginUtils.createImageFile();
                            LoginUtils.copyStreamToFile(inputStream, imageFile);

                            // With no message client registered, the copied image is kept but no
                            // crop screen opens and no listener is called.
                            ILoginMsgClick msgClick = LoginMsgHandler.getInstance().getMsgClient();
                            if (msgClick != null) {
                                msgClick.goCropHeadImg(this.activity, imageFile.getAbsolutePath(), 103);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            toastHelper.showToast(this.activity, R.string.talvavan_profile_change_head_noimg);
                        } finally {
                            // Closed in finally, so the stream is released whether the copy
                            // succeeds or throws.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        toastHelper.showToast(this.activity, R.string.talvavan_profile_change_head_noimg);
                    }
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    // Checking `exists()` catches a camera app that reported success without
                    // writing the output file.
                    if (captureFile != null && captureFile.exists()) {
                        ILoginMsgClick msgClick = LoginMsgHandler.getInstance().getMsgClient();
                        if (msgClick != null) {
                            msgClick.goCropHeadImg(this.activity, captureFile.getAbsolutePath(), 103);
                        }
                    } else {
                        ToastHelper.getInstance().showToast(this.activity, R.string.talvavan_profile_change_head_noimg);
                    }
                }
                break;
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    if (imgListener != null) {
                        imgListener.onReceivedChangedImg(data.getStringExtra(""));
                    }
                }
                break;
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setImgListener(IReceivedChangedImg imgListener) {
        this.imgListener = imgListener;
    }

    /**
     * The item order comes from the string array. `AvatarDialogClickListener` gets this instance
     * to act on the chosen item.
     */
    public void showChooseDialog() {
        String[] items = this.activity.getResources().getStringArray(R.array.talvavan_profile_change_img_array);
        new AlertDialog.Builder(this.activity)
                .setTitle(R.string.talvavan_profile_change_img_text)
                .setItems(items, new AvatarDialogClickListener(this)).create().show();
    }

    public interface IReceivedChangedImg {
        void onReceivedChangedImg(String uri);
    }
}
