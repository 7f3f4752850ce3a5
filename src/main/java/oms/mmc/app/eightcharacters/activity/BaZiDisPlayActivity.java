/*
 * Hosts one BaseFragment chosen by the caller and shows it under a caller-supplied title. The
 * static starters pack a title, the fragment's Class and an argument Bundle into an Intent.
 * onCreate reads them back, builds the fragment by reflection, gives it the arguments and places
 * it in the layout container. The activity finishes when the intent or class is missing or the
 * class does not produce a BaseFragment. Activity results are passed on to that fragment once it
 * exists.
 */
package oms.mmc.app.eightcharacters.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.fragment.yunchengfazhan.LiuYueYunChengFragment2;
import oms.mmc.app.eightcharacters.fragment.yunchengfazhan.MeiNianYunChengFragment2;
import com.velviria.lib.jieyizhuanqu.ui.base.BaseFragment;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;

public class BaZiDisPlayActivity extends BaseMMCFragmentActivity {
    private BaseFragment contentFragment;

    public static void startBeforeYear(Activity context) {
        startFragment(context, context.getResources().getString(R.string.bazi_before_year_titel), MeiNianYunChengFragment2.class, null);
    }

    /**
     * dateString is read as year then month in yyyyMM form, so "201805" gives year 2018 and month
     * 5. An empty or null string, or one whose length is not six, keeps the default of January
     * 2017. Six characters that are not digits make Integer.valueOf throw NumberFormatException.
     */
    public static void startBeforeMonth(Activity context, String dateString) {
        int beforeYear = 2017;
        int beforeMonth = 1;
        if (!TextUtils.isEmpty(dateString) && dateString.length() == 6) {
            beforeYear = Integer.valueOf(dateString.substring(0, 4));
            beforeMonth = Integer.valueOf(dateString.substring(4, 6));
        }
        // The year and month are passed as the two format arguments in that order, and the same
        // two values travel to the fragment under the keys below.
        String title = String.format(context.getResources().getString(R.string.bazi_before_month_title), beforeYear, beforeMonth);
        Bundle data = new Bundle();
        data.putInt("keyBeforeYear", beforeYear);
        data.putInt("keyBeforeMonth", beforeMonth);
        startFragment(context, title, LiuYueYunChengFragment2.class, data);
    }

    /**
     * The Class travels as a Serializable extra, because java.lang.Class implements Serializable.
     * onCreate needs it to be a BaseFragment subclass with a no-argument constructor. A null data
     * Bundle is allowed and ends up as the fragment's arguments.
     */
    public static void startFragment(Activity context, String title, Class<?> clazz, Bundle data) {
        Intent intent = new Intent(context, BaZiDisPlayActivity.class);
        intent.putExtra("extraTitle", title);
        intent.putExtra("extraClass", clazz);
        intent.putExtra("extraData", data);
        context.startActivity(intent);
    }

    /**
     * Results are forwarded by hand so the hosted fragment also sees results for activities
     * started from this host; before onCreate sets the fragment, only the superclass handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        requestAdsSize(false);
        setContentView(R.layout.activity_display);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The extra keys must match the ones written in startFragment, or the class comes back
        // null and the activity closes.
        Class<?> clazz = (Class<?>) intent.getSerializableExtra("extraClass");
        Bundle args = intent.getBundleExtra("extraData");
        if (clazz == null) {
            finish();
            return;
        }
        try {
            // newInstance needs an accessible no-argument constructor; a failure is caught below.
            Object object = clazz.newInstance();
            if (object != null && object instanceof BaseFragment) {
                contentFragment = (BaseFragment) object;
                contentFragment.setArguments(args);
            } else {
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        String title = intent.getStringExtra("extraTitle");
        if (!TextUtils.isEmpty(title)) {
            getTopBarView().getTopTextView().setText(title);
        }

        // replace swaps whatever is in the container for the new fragment, so the host shows a
        // single fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.bazi_display_contain, contentFragment).commit();
    }
}
