/*
 * Handles taps on the XuetangNormalFragment book list. It reports the click to ClickTracker, reads
 * the tapped BaziXuetang from the adapter and opens ZixunActicity with that item's id.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.activity.ZixunActicity;
import oms.mmc.app.eightcharacters.entity.BaziXuetang;

class BookClickListener implements AdapterView.OnItemClickListener {
    
    final XuetangNormalFragment fragment;
    
    BookClickListener(XuetangNormalFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackItemClick(parent, view, position);
        BaziXuetang baziXuetang = (BaziXuetang) parent.getItemAtPosition(position);
        Intent intent = new Intent(fragment.getActivity(), ZixunActicity.class);
        // The id is the item's index in the book string array, as set in
        // XuetangNormalFragment.setupAdapter, so ZixunActicity receives a list position.
        intent.putExtra("key_book_position", baziXuetang.getId());
        fragment.startActivity(intent);
    }
}
