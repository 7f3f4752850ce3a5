/*
 * Builds two equal-width text tabs in code and keeps exactly one of them selected and coloured.
 * The constructor selects the code tab before any listener can be set, so that first choice is
 * never reported.
 */
package com.velviria.talvavan.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

/**
 * 登录方式的两个标签：验证码登录（directLogin）和密码登录。点击标签或 selectPasswordTab 会通知
 * ILoginWayChange；setDirectLogin 只改变选中的标签。
 */
public class LogintabLayout extends LinearLayout implements View.OnClickListener {

    public interface ILoginWayChange {
        void loginDirect(boolean isDirect);
    }

    private final TextView codeTab;
    private final TextView passwordTab;
    private ILoginWayChange wayChange;

    public LogintabLayout(Context context) {
        this(context, null);
    }

    public LogintabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        codeTab = addTab(context, R.string.talvavan_login_tab_code);
        passwordTab = addTab(context, R.string.talvavan_login_tab_password);
        setDirectLogin(true);
    }

    private TextView addTab(Context context, int textRes) {
        TextView tab = new TextView(context);
        tab.setText(textRes);
        tab.setGravity(Gravity.CENTER);
        // 12 dp converted by hand; e.g. density 3 gives 36 px above and below the text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        tab.setOnClickListener(this);
        // Width 0 with weight 1 gives each tab half of the row.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    public void setWayChange(ILoginWayChange wayChange) {
        this.wayChange = wayChange;
    }

    /**
     * Changes selected state and colour only, with no callback, so it suits syncing the tabs with
     * a state the caller already knows.
     */
    public void setDirectLogin(boolean directLogin) {
        int selected = getResources().getColor(R.color.talvavan_login_tab_selected_color);
        int normal = getResources().getColor(R.color.talvavan_login_profile_content_color);
        codeTab.setSelected(directLogin);
        codeTab.setTextColor(directLogin ? selected : normal);
        passwordTab.setSelected(!directLogin);
        passwordTab.setTextColor(directLogin ? normal : selected);
    }

    public void selectPasswordTab() {
        select(false);
    }

    /**
     * Notifies even when the chosen tab was already selected, so the listener may get the same
     * value twice.
     */
    private void select(boolean directLogin) {
        setDirectLogin(directLogin);
        if (wayChange != null) {
            wayChange.loginDirect(directLogin);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click not on the code tab comes from the password tab and means false.
        select(v == codeTab);
    }
}
