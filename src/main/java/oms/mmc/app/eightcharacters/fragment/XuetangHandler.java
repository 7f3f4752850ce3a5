/*
 * Receives FetchThread's results for ProfessionalFragment and updates its UI. what 0 shows a
 * network-error toast. what 1 parses the JSON into items, swaps the progress bar for the list, and
 * attaches a XuetangListAdapter and a NotificationClickListener. Both cases first check that the
 * fragment still has an activity, so a result arriving after detachment changes nothing.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.XuetangListAdapter;
import oms.mmc.app.eightcharacters.entity.BaziXuetang;
import oms.mmc.util.DebugConfig;

class XuetangHandler extends Handler {
    
    final ProfessionalFragment fragment;
    
    XuetangHandler(ProfessionalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value are ignored.
        switch (msg.what) {
        case 0:
            if (this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), R.string.oms_mmc_network_error, Toast.LENGTH_LONG).show();
            }
            break;
        case 1:
            if (this.fragment.getActivity() != null) {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);

                // obj holds the String that FetchThread put there, so toString returns it
                // unchanged.
                String json = msg.obj.toString();

                List<BaziXuetang> baziXuetangs = this.fragment.parseBooks(json);
                DebugConfig.log("info", "baziXuetangs=" + baziXuetangs);
                // A fresh adapter is built for each result and stored back on the fragment.
                this.fragment.adapter = new XuetangListAdapter(this.fragment.getActivity(), baziXuetangs);
                this.fragment.listView.setAdapter(this.fragment.adapter);
                this.fragment.listView.setOnItemClickListener(new NotificationClickListener(this));
            }
            break;
        }
    }
}
