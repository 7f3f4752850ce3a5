/*
 * Runs when the Rx chain in saveAvatar subscribes. It draws the given bitmap onto the fragment's
 * appLayout, then rotates or normalizes the result according to the rotate flag, hands it to the
 * share helper, and emits true so that ShowBirthdayConsumer can restore the birthday line.
 */
package oms.mmc.app.eightcharacters.scroll;

import android.graphics.Bitmap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import oms.mmc.app.eightcharacters.tools.BitmapUtils;
import oms.mmc.app.eightcharacters.tools.ShareHelper;

class SaveBitmapSubscribe implements ObservableOnSubscribe<Boolean> {
    final PersonInfoFragment fragment;
    final Bitmap bitmap;
    final boolean rotate;

    SaveBitmapSubscribe(PersonInfoFragment fragment, Bitmap bitmap, boolean rotate) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.rotate = rotate;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        Bitmap bitmap = BitmapUtils.drawOnView(this.bitmap, fragment.appLayout);

        if (rotate) {
            ShareHelper.shareBitmap(fragment.getActivity(), BitmapUtils.rotateBitmap(bitmap));
        } else {
            ShareHelper.shareBitmap(fragment.getActivity(), BitmapUtils.normalizeBitmap(bitmap));
        }
        // No onComplete follows, so the single true value is all that reaches downstream.
        emitter.onNext(true);
    }
}
