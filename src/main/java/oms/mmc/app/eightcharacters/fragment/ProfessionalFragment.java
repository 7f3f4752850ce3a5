/*
 * Loads a list of articles from a fixed web address and shows them in a ListView.
 * onCreateContentView inflates the layout, finds the views and calls loadBooks, which shows the
 * progress bar and starts FetchThread. The thread posts either the raw response or an error
 * message to XuetangHandler. The handler parses the response with parseBooks and installs the
 * adapter and click listener, reaching into the package-visible progressBar, listView and adapter
 * fields.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.XuetangListAdapter;
import oms.mmc.app.eightcharacters.entity.BaziXuetang;
import oms.mmc.app.eightcharacters.tools.NetworkUtils;
import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.util.DebugConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfessionalFragment extends BaseFragment {

    private View rootView;

	ProgressBar progressBar;
	ListView       listView;
	XuetangListAdapter adapter;

	private Handler handler = new XuetangHandler(this);

	/**
	 * Turns JSON array text into BaziXuetang items, reading id, title and url from each object and
	 * marking every item as type 1. A parse failure is logged and stops the loop, but items built
	 * before it are still returned. Invalid text therefore yields an empty or partial list rather
	 * than an exception.
	 */
	final List<BaziXuetang> parseBooks(String json) {
		List<BaziXuetang> baziXuetangs = new ArrayList<BaziXuetang>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				int id = object.getInt("id");
				String books = object.getString("title");
				String link = object.getString("url");
				BaziXuetang baziXuetang = new BaziXuetang();
				// An id of 0 is not stored, leaving whatever id a new BaziXuetang starts with.
				if (id != 0) {
					baziXuetang.setId(id);
				}
				baziXuetang.setName(books);
				baziXuetang.setLink(link);
				baziXuetang.setType(1);
				baziXuetangs.add(baziXuetang);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DebugConfig.logError(e.getMessage());
		}

		return baziXuetangs;
	}
	
	/**
	 * The list stays hidden behind the progress bar until a successful result arrives in
	 * XuetangHandler.
	 */
	private void loadBooks() {
		listView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		new FetchThread().start();
	}
	
	private void findViews() {
        listView = (ListView) rootView.findViewById(R.id.zixun_listView_bazi_xuetang_professional);
        progressBar = (ProgressBar) rootView.findViewById(R.id.zixun_progressBar_bazi_xuetang_professional);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any what-0 or what-1 message that FetchThread has already queued.
		handler.removeMessages(0);
		handler.removeMessages(1);
	}
	
	/**
	 * Performs the request on its own thread. A null result is sent as what 0; otherwise the
	 * response text travels in obj with what 1.
	 */
	class FetchThread extends Thread {
		@Override
		public void run() {
			String url = "http://wap.example/wallpaper/admin_zx/wallpaper/newwap/data.php?softid=getarticle_ml&channel=lingjimiaosuan";
			String result = NetworkUtils.requestString(url, null, "utf-8");
			if (result == null) {
				DebugConfig.logError("info", "网络链接异常");
				handler.sendEmptyMessage(0);
			} else {
				Message msg = handler.obtainMessage();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        rootView = inflater.inflate(R.layout.eightcharacters_bazi_xuetang_professional_fragment_layout, null);
        // findViews needs rootView set, and loadBooks needs the views found, so these three steps
        // must run in this order.
        findViews();
        loadBooks();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestTopView(false);
		super.onCreate(savedInstanceState);
	}
}
