/*
 * Shows a fixed list of book titles taken from a string array resource. onCreateContentView
 * inflates the layout, finds the ListView and calls setupAdapter. setupAdapter builds one
 * BaziXuetang per title and installs the adapter plus a BookClickListener that opens the tapped
 * book.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.XuetangListAdapter;
import oms.mmc.app.eightcharacters.entity.BaziXuetang;
import oms.mmc.app.fragment.BaseFragment;

public class XuetangNormalFragment extends BaseFragment {

    private View rootView;
	private ListView       listView;
	private XuetangListAdapter adapter;

	private void setupAdapter() {
		String[] baziXuetangBooks = this.getResources().getStringArray(R.array.eightcharacter_bazi_xuetang_books);
		List<BaziXuetang> baziXuetangs = new ArrayList<BaziXuetang>();
		for (int i = 0; i < baziXuetangBooks.length; i++) {
			BaziXuetang baziXuetang = new BaziXuetang();
			baziXuetang.setName(baziXuetangBooks[i]);
			// The id is the array index, so the third title gets id 2. BookClickListener forwards
			// this id as key_book_position, which means the resource's order decides which book
			// opens.
			baziXuetang.setId(i);
			baziXuetangs.add(baziXuetang);
		}
		adapter = new XuetangListAdapter(getActivity(), baziXuetangs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BookClickListener(this));
	}
	
	private void findViews() {
		listView = (ListView) rootView.findViewById(R.id.zixun_listView_bazi_xuetang_normal);
	}

	@Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.eightcharacters_bazi_xuetang_normal_fragment_layout, null);
		// setupAdapter uses listView, so findViews must run first.
		findViews();
		setupAdapter();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestTopView(false);
		super.onCreate(savedInstanceState);
	}
	
	
}
