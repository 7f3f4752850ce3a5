/*
 * Hosts one fragment and a title bar. The fragment is built from the resource id, index and birth
 * string in the launching intent. The title bar's left button goes back, and its right button
 * stays hidden until onHuaFuSuccess, after which it forwards clicks to the fragment. The callback
 * methods disableBack and enableBack gate leaving, and onHuaFuSuccess records success. Leaving
 * sets result code 2300 with an isHuaFuSuccess extra. Activity results are passed on to the
 * fragment, which is found by its tag.
 */
package oms.mmc.fu.core.huafuhuanyuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.ui.BaseFuActivity;
import oms.mmc.fu.core.view.FyTitleView;

public class HuaFuHuanYuanActivity extends BaseFuActivity implements View.OnClickListener, HuaFuCallback
{
	private final String fragmentTag = HuaFuHuanYuanActivity.class.getSimpleName();
	
	private FyTitleView titleView;
	private boolean backEnabled = true;
    private boolean huaFuSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fy_activity_huafu);

		initTitleView();

		int resId = getIntent().getIntExtra("ext_data", 0);
		int index = getIntent().getIntExtra("ext_data_1", 0);
		String birthInfo = getIntent().getStringExtra("ext_data_2");
		// Without a resource id no fragment is added and the container stays empty. The three
		// extras are copied into the fragment's arguments under the same keys.
		if (resId != 0)
		{
			Bundle args = new Bundle();
			args.putInt("ext_data", resId);
			args.putInt("ext_data_1", index);
			args.putString("ext_data_2", birthInfo);

			HuaFuHuanYuanFragment fragment = HuaFuHuanYuanFragment.newInstance(args);
			getFragmentManager().beginTransaction().replace(R.id.fy_huafu_container, fragment, fragmentTag).commit();
		}
	}

	private void initTitleView()
	{
		titleView = (FyTitleView) findViewById(R.id.fy_huafu_title_view);
		titleView.getTopRightView().setVisibility(View.GONE);
		titleView.getTopLeftView().setOnClickListener(this);
		titleView.getTopRightView().setOnClickListener(this);
		
		titleView.setupTopTitleImageSmallScale(R.drawable.fy_huafu_huanyuan);
	}

	@Override
	public void disableBack()
	{
		backEnabled = false;
	}

	@Override
	public void enableBack()
	{
		backEnabled = true;
	}

	@Override
	public void onHuaFuSuccess()
	{
        huaFuSuccess = true;
		if (titleView != null)
		{
			titleView.setupTopRightView(R.drawable.fy_huafu_title_suixigongde);
			titleView.getTopRightView().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		// The left button resets the title image even when going back is blocked.
		if (v == titleView.getTopLeftView())
		{
			titleView.setupTopTitleImageSmallScale(R.drawable.fy_huafu_huanyuan);
			if (backEnabled)
			{
                // The result is set before finishing so the caller can receive it. onBackPressed
                // checks backEnabled again and sets the same result once more.
                returnResult();
				onBackPressed();
			}
		} else if (v == titleView.getTopRightView())
		{
			HuaFuHuanYuanFragment fragment = (HuaFuHuanYuanFragment) getFragmentManager().findFragmentByTag(fragmentTag);
			if (fragment != null)
			{
				fragment.onTopRightClick();
                // The flag is set after onTopRightClick returns, so that call still sees its
                // previous value.
                fragment.topRightClicked = true;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		HuaFuHuanYuanFragment fragment = (HuaFuHuanYuanFragment) getFragmentManager().findFragmentByTag(fragmentTag);
		if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		if (backEnabled)
		{
            returnResult();
			super.onBackPressed();
		}
	}

    private void returnResult()
    {
        Intent data = new Intent();
        data.putExtra("isHuaFuSuccess", huaFuSuccess);
        // The result code is 2300 in every case, so success is carried only by the boolean extra.
        setResult(2300, data);
    }

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
