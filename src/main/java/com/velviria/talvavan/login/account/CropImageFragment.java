/*
 * Shows the image whose path arrives in the "ext_uri" argument inside a crop view and lets the
 * user rotate it in 90 degree steps. On done, it writes the cropped bitmap to a file and returns
 * that path to the calling activity under the same "ext_uri" key with RESULT_OK. The crop view is
 * configured in onViewCreated before the bitmap is loaded. Clicks are routed by comparing the
 * clicked view with the two buttons.
 */
package com.velviria.talvavan.login.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.LoginBaseFragment;
import com.velviria.talvavan.login.helper.LoginUtils;
import com.velviria.talvavan.login.view.crop.CropImageView;

import java.io.File;

import analytics.ClickTracker;

/**
 * 只负责裁剪图片，不提供相机，图片选择
 */
public class CropImageFragment extends LoginBaseFragment implements View.OnClickListener {

    protected CropImageView cropView;
    protected Button rotateButton;
    protected Button doneButton;

    /**
     * Source file of the image; it stays null when the arguments carry no non-empty path.
     */
    protected File imageFile;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_crop_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTitle();

        cropView = view.findViewById(R.id.talvavan_login_crop_img_iv);
        rotateButton = view.findViewById(R.id.talvavan_login_crop_rotate_btn);
        doneButton = view.findViewById(R.id.talvavan_login_crop_done_btn);

        rotateButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        cropView.setInitialFrameScale(1.0f); // 裁剪区域占view区域的比例 1就是铺满，根据目前布局
        // 自定义裁剪区域宽高比
        cropView.setCustomRatio(7, 5);


        // Missing arguments, an empty path, a nonexistent file or a failed decode all leave the
        // crop view without an image.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String imagePath = arguments.getString("ext_uri");
            if (!TextUtils.isEmpty(imagePath)) {
                imageFile = new File(imagePath);
                if (imageFile.exists()) {
                    Bitmap croppedBitmap = LoginUtils.decodeSampledBitmap(imageFile);
                    if (croppedBitmap != null) {
                        cropView.setImageBitmap(croppedBitmap);
                        // The crop mode is set only after a bitmap has been decoded, and it comes
                        // after the 7:5 custom ratio call above.
                        cropView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                    }
                }
            }
        }

    }

    protected void initTitle() {
        getTitleBar().setTitle(R.string.talvavan_profile_change_img_text);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        // Each tap turns the image by a further 90 degrees.
        if (v == rotateButton) {
            cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
        } else if (v == doneButton) {
            saveCroppedImage();
        }
    }

    private void saveCroppedImage() {
        Bitmap croppedBitmap = cropView.getCroppedBitmap();
        // If saving yields an empty path, no result is set and the activity stays open, so the
        // user can press done again.
        String imagePath = LoginUtils.saveBitmapToFile(croppedBitmap);
        if (!TextUtils.isEmpty(imagePath)) {
            Intent data = new Intent();
            data.putExtra("ext_uri", imagePath);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
