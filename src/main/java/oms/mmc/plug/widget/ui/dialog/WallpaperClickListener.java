package oms.mmc.plug.widget.ui.dialog;

import android.content.Intent;
import android.view.View;

import analytics.ClickTracker;
import oms.mmc.plug.widget.modul.R;

class WallpaperClickListener implements View.OnClickListener {
    final SettingDialog dialog;

    WallpaperClickListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);

        // The chooser lists the apps that handle ACTION_SET_WALLPAPER under a localized title,
        // instead of going straight to a default app.
        Intent chooser = Intent.createChooser(new Intent(
                Intent.ACTION_SET_WALLPAPER), dialog.activity
                .getString(R.string.alc_text_wallper));
        dialog.activity.startActivity(chooser);
    }
}
