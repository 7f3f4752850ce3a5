/*
 * Hosts a single login fragment chosen at launch. The static starters pack a fragment class and an
 * optional argument bundle into the intent. onCreate creates an instance of that class, sets the
 * bundle as its arguments and puts it in the container. The bundle's display_fragment_is_login
 * flag also picks the theme. After creation the activity passes back presses, activity results and
 * restarts on to the fragment it holds.
 */
package com.velviria.talvavan.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.BaseLoginActivity;
import com.velviria.talvavan.login.base.LoginBaseFragment;

import oms.mmc.app.fragment.BaseFragment;

public class LoginDisplayActivity extends BaseLoginActivity {

    private LoginBaseFragment fragment;

    public static Intent createIntent(Context context, Class<?> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, LoginDisplayActivity.class);
        intent.putExtra("display_fragment_data", bundle);
        // The class travels as a Serializable extra and is read back in onCreate under the same
        // key.
        intent.putExtra("display_fragment_clazz", fragmentClass);
        return intent;
    }

    public static void startForResult(Activity activity, Class<?> fragmentClass, Bundle bundle, int requestCode) {
        Intent intent = createIntent(activity, fragmentClass, bundle);
        try {
            // Launch failures such as no matching activity are swallowed, so the caller gets
            // neither a result nor an error.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ignored) {
        }
    }

    public static void start(Context context, Class<?> fragmentClass) {
        Intent intent = createIntent(context, fragmentClass, null);
        // A non-Activity context has no task to launch into, so NEW_TASK is needed; unlike
        // startForResult and startWithBundle, this method lets a launch exception reach the
        // caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithBundle(Context context, Class<?> fragmentClass, Bundle bundle) {
        Intent intent = createIntent(context, fragmentClass, bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 先交给Fragment处理返回键
        if (fragment != null && fragment.onBackPressed()) {
            // A true return means the fragment used the press itself, so the activity stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // 检查当前是不是登录页面，修改不同的Theme
        bundle = intent.getBundleExtra("display_fragment_data");
        boolean isLogin = false;
        if (bundle != null) {
            isLogin = bundle.getBoolean("display_fragment_is_login", false);
        }
        // setTheme runs before super.onCreate and setContentView so that the login theme applies
        // to the views created afterwards.
        if (isLogin) {
            setTheme(R.style.Talvavan_Login_Login_Theme);
        }
        // 这里设置 statusText的颜色
        final boolean isStatusDark = getResources().getBoolean(R.bool.talvavan_login_status_text);
        if (isStatusDark) {
            Window window = getWindow();
            // API 23 and up can turn the status bar icons dark directly; on 21 and 22 that flag
            // does not exist, so a grey bar colour is set instead; older versions are left
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(0xff909090);
            }
        }
        super.onCreate(savedInstanceState);
        // 这里设置当前的布局
        setContentView(R.layout.talvavan_login_base_act);

        Class<?> fragmentClass = (Class<?>) intent.getSerializableExtra("display_fragment_clazz");
        // Without a class extra the layout shows an empty container and fragment stays null.
        if (fragmentClass == null) {
            return;
        }
        Object fragmentObject = null;
        // newInstance needs a public no-argument constructor; any failure here or in the cast
        // returns early, which again leaves the container empty and fragment null.
        try {
            fragmentObject = fragmentClass.newInstance();
            if (fragmentObject == null || !(fragmentObject instanceof BaseFragment)) {
                return;
            }
            fragment = (LoginBaseFragment) fragmentObject;
        } catch (Exception ignored) {
            return;
        }

        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.talvavan_login_container, fragment).commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (fragment != null) {
            fragment.onRestart();
        }
    }
}
