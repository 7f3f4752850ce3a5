/*
 * Handles taps on the six guide tiles. Each position either opens MiangeActivity with its own
 * "type" extra or, for position 4, asks the ScrollToFragmentListen to switch fragments. Every
 * handled tap is then reported to Umeng with a label for that tile. Positions follow the order in
 * which GuideMenu.fillGuides adds the tiles.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import oms.mmc.app.eightcharacters.activity.MiangeActivity;
import oms.mmc.app.eightcharacters.adapter.baserainadapter.AdapterItemOnClickListener;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import oms.mmc.tools.UmengUtils;

class PaipanClickListener implements AdapterItemOnClickListener {
    final GuideMenu owner;
    final Context context;
    final ScrollToFragmentListen listene;

    PaipanClickListener(GuideMenu guideMenu, Context context, ScrollToFragmentListen mlistener) {
        this.owner = guideMenu;
        this.context = context;
        this.listene = mlistener;
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = null;
        String programName = "";
        // The type extra is not the position: positions 0, 1, 2, 3 and 5 send 2, 3, 4, 0 and 1.
        switch (position) {
            case 0: {
                intent = new Intent(context, MiangeActivity.class);
                intent.putExtra("type", 2);
                // NEW_TASK is set because the stored Context need not be an Activity, and Android
                // requires this flag to start an activity from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                programName = "排盘财运";
            }
            break;
            case 1: {
                intent = new Intent(context, MiangeActivity.class);
                intent.putExtra("type", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                programName = "排盘感情";
            }
            break;
            case 2: {
                intent = new Intent(context, MiangeActivity.class);
                intent.putExtra("type", 4);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                programName = "排盘事业";
            }
            break;
            case 3: {
                intent = new Intent(context, MiangeActivity.class);
                intent.putExtra("type", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                programName = "排盘命格";
            }
            break;
            case 4: {
                // The unlabeled tile stays on the current screen and asks the listener for
                // fragment 2 instead, so listene must be non-null when this tile is tapped.
                listene.changeFragmentListen(2);
                programName = "排盘八字";
            }
            break;
            case 5: {
                intent = new Intent(context, MiangeActivity.class);
                intent.putExtra("type", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                programName = "排盘健康";
            }
            break;
            default:
                // Positions outside 0 to 5 return before the tracking call, so no event is sent
                // for them.
                return;
        }
        // Only handled cases reach this call, so programName always holds a tile label here.
        UmengUtils.trackEventWithValue(context, "V100_paipan_content", programName);
    }
}
