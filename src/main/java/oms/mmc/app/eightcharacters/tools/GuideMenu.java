/*
 * Builds a three-column grid of six guide tiles in a RecyclerView and sends taps to
 * PaipanClickListener. Callers first pass the target view to getInstance, then call fillGuides,
 * which sets the layout manager, the adapter and the click listener on that view.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.GuideAdapter2;
import oms.mmc.app.eightcharacters.adapter.baserainadapter.ClickableAdapter;
import oms.mmc.app.eightcharacters.entity.GuideBean;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;

public class GuideMenu {
    private static GuideMenu instance = null;
    /**
     * Static, and replaced on every getInstance call, so fillGuides always fills the view passed
     * most recently; before any getInstance call it is null.
     */
    private static RecyclerView recyclerView;

    private GuideMenu() {
    }

    public static GuideMenu getInstance(RecyclerView re) {
        if (instance == null) {
            instance = new GuideMenu();
        }
        recyclerView = re;
        return instance;
    }

    public void fillGuides(Context context, ScrollToFragmentListen listen) {
        // Three columns lay the six tiles out in two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // The order of adds is the position contract with PaipanClickListener: the first tile is
        // position 0, and the unlabeled one is position 4.
        List<GuideBean> list = new ArrayList<>();
        list.add(new GuideBean(R.drawable.bazi_mingge_caiyun_old, "财运分析"));
        list.add(new GuideBean(R.drawable.bazi_mingge_emotion_old, "感情分析"));
        list.add(new GuideBean(R.drawable.bazi_mingge_business_old, "事业发展"));
        list.add(new GuideBean(R.drawable.bazi_mingge_mingge_old, "命格分析"));
        list.add(new GuideBean(R.drawable.bazi_mingge_bazi, ""));
        list.add(new GuideBean(R.drawable.bazi_mingge_health_old, "健康养生"));

        final ClickableAdapter<GuideBean> adapter = new GuideAdapter2(context, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PaipanClickListener(this, context, listen));
    }
}
