/*
 * When clicked, records the click and then shows or hides a book's intro text in the given
 * activity.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.R;

/**
 * 书本封面点击：展开或收起书的简介
 */
class BookIntroClickListener implements View.OnClickListener {
    final ZixunActicity activity;

    BookIntroClickListener(ZixunActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        View introText = activity.findViewById(R.id.content_introduction_textView_zixun);
        // Anything other than VISIBLE, including INVISIBLE, becomes VISIBLE; the view is looked up
        // again on every click.
        introText.setVisibility(introText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
