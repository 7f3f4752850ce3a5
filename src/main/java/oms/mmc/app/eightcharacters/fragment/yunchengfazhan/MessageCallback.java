/*
 * Handler callback that sends message codes 272, 274, 275 and 276 to the overall, love, wealth and
 * career progress updates of DailyFortuneFragment. Every other code, 273 included, does nothing.
 * It always returns true, so the handler does no further processing.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback {
    final DailyFortuneFragment owner;

    MessageCallback(DailyFortuneFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 272:
                owner.updateOverallProgress();
                break;
            case 274:
                owner.updateLoveProgress();
                break;
            case 275:
                owner.updateWealthProgress();
                break;
            case 276:
                owner.updateCareerProgress();
                break;
            default:
                break;
        }
        return true;
    }
}
