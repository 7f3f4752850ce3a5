/*
 * Formats the life-palace texts on the main thread. It writes a computed tip line and the two
 * emitted texts into the fragment's views, each with the same symbol in front.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import android.text.SpannableStringBuilder;
import android.view.View;

import io.reactivex.functions.Consumer;

import java.util.Calendar;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.MinggongCalculator;

class MingGongResultConsumer implements Consumer<String[]> {
    final MingGongFragment fragment;
    final Calendar calendarCopy;

    MingGongResultConsumer(MingGongFragment fragment, Calendar calendarCopy) {
        this.fragment = fragment;
        this.calendarCopy = calendarCopy;
    }

    @Override
    public void accept(String[] strings) {
        // The resource symbol placed before each of the three texts.
        String finger = fragment.getResources().getString(R.string.bazi_kongge_fuhao);

        SpannableStringBuilder minggongResult = new SpannableStringBuilder();
        // The tip text is computed again here from the shared calendar. Only the two XML texts
        // come from the emitted array.
        String minggongText = MinggongCalculator.getMingGongText(fragment.appContext, calendarCopy);
        minggongResult.append(finger).append(minggongText);
        fragment.tipText.setVisibility(View.VISIBLE);
        fragment.tipText.setText(minggongResult.toString());

        // 宫恒
        SpannableStringBuilder minggongXingYao = new SpannableStringBuilder();
        // strings[0] is the "gongheng" value. The subscriber's attribute order decides this.
        minggongXingYao.append(finger).append(strings[0]);
        fragment.xingYaoText.setText(minggongXingYao.toString());

        // 秘密
        SpannableStringBuilder minggongMiMi = new SpannableStringBuilder();
        minggongMiMi.append(finger).append(strings[1]);
        // strings[1] is the "mimi" value. An array shorter than two entries would throw here.
        fragment.miMiText.setText(minggongMiMi.toString());
    }
}
