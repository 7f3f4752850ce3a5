/*
 * Container screen for favourite names: it adds one FavoriteNamesFragment to the fgm_contain view
 * and passes it a fixed share_data_name argument.
 */
package oms.mmc.fortunetelling.measuringtools.naming;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import oms.mmc.fortunetelling_lib.measuringtools.naming.R;
import oms.mmc.naming.fragment.FavoriteNamesFragment;

/**
 * 姓名分析收藏入口界面
 * 
 */
public class NamingShouCangMain extends FragmentContainerActivity {

	@Override
	protected final void addFragments() {
		// attach is called with this activity before a transaction is started.
		fragmentHelper.attach(this);
		FragmentTransaction beginTransaction = fragmentHelper.beginTransaction();
		Fragment fragment = new FavoriteNamesFragment();
		Bundle bundle = new Bundle();
		// The fragment reads this key, and the value NameShouCang picks which saved data it works
		// with.
		bundle.putString("share_data_name", "NameShouCang");
		fragment.setArguments(bundle);
		beginTransaction.a(R.id.fgm_contain, fragment);
		beginTransaction.b();
	}
}
