/*
 * Menu screen listing two entries, each pairing a title with an action object built from this
 * activity. It first fetches the UI version manager from the component registry reached through
 * DrawerCloseListener's shared instance. The list adapter and the item click listener are then
 * built from the activity, and the screen title is set last.
 */
package oms.mmc.fortunetelling.measuringtools.naming;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import oms.mmc.component.BaseComponent;
import oms.mmc.fortunetelling_lib.measuringtools.naming.R;
import oms.mmc.naming.component.UiVersionManager;

/**
 * More 主页面
 * 
 */
public class NamingMore extends NamingBaseActivity {

	ArrayList<MoreMenuItem> menuItems;
	private UiVersionManager uiVersionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.naming_fragment_more);
		
		// The registry lookup is cast to BaseComponent and then to UiVersionManager, so any other
		// registered type fails with ClassCastException.
		uiVersionManager = (UiVersionManager) (BaseComponent) 
				DrawerCloseListener.getInstance().componentRegistry.getComponent(this, "ui_version_manager_key");
		
		// menuItems is filled before the adapter is built, so both entries exist when the list is
		// first bound.
		menuItems = new ArrayList<MoreMenuItem>();

		MoreMenuItem item = new MoreMenuItem();
		item.title = this.getString(R.string.naming_meaning_importent);
		item.action = new MeaningMenuAction(this);
		menuItems.add(item);
		
		MoreMenuItem item3 = new MoreMenuItem();
		item3.title = this.getString(R.string.naming_kaiyun_shop);
		item3.action = new KaiyunShopMenuAction(this);
		menuItems.add(item3);

		ListView listView = (ListView) this.findViewById(R.id.lsv_more);
		listView.setAdapter(new MoreMenuAdapter(this));
		listView.setOnItemClickListener(new MoreItemClickListener(this));

		this.setTitle(R.string.naming_more);
	}
}
