package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Qiyu SDK's customer-service session screen (not served): shows the session's
 * title, its source, FAQ group and user, and says that no agent is connected in this build.
 */
public class ServiceSessionActivity extends Activity {
    static final String EXTRA_TITLE = "qiyu_title";
    static final String EXTRA_SOURCE = "qiyu_source";
    static final String EXTRA_FAQ_GROUP = "qiyu_faq_group";
    static final String EXTRA_USER = "qiyu_user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        addText(layout, title, 20);
        addText(layout, "来源：" + getIntent().getStringExtra(EXTRA_SOURCE)
                + "（问题组 " + getIntent().getLongExtra(EXTRA_FAQ_GROUP, 0) + "）", 14);
        addText(layout, "用户：" + getIntent().getStringExtra(EXTRA_USER), 14);
        addText(layout, "在线客服未接通：此构建没有客服服务。", 16);
        setContentView(layout);
    }

    private void addText(LinearLayout layout, String text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sizeSp);
        layout.addView(view);
    }
}
