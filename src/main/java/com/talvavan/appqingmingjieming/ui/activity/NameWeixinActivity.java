/*
 * Shows a guide screen with a copy button and a jump button. Its text view is bound to an
 * online-configured value, and button clicks go to listener classes that receive this activity.
 * copyToClipboard is a static helper that places plain text on the system clipboard.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.utils.OnlineConfigUtils;
import com.talvavan.lib.base.BaseTalvavanActivity;

import oms.mmc.tools.UmengUtils;

/**
 * 微信
 */
public class NameWeixinActivity extends BaseTalvavanActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, NameWeixinActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        // A null label is passed, so the clip carries only the given text; setPrimaryClip then
        // replaces whatever the clipboard held.
        ClipData clip = ClipData.newPlainText(null, content);
        clipboard.setPrimaryClip(clip);
    }

    private Button copyButton, goButton;
    private String weixinId = "example_account_001";
    TextView weixinText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_weixin_activity);
        weixinText = (TextView) findViewById(R.id.name_weixin_tv);
        copyButton = (Button) findViewById(R.id.name_weixin_btn);
        goButton = (Button) findViewById(R.id.name_weixin_go);

        // bindOnlineView receives the text view along with an event id and value; the page-view
        // event below uses the same event id.
        OnlineConfigUtils.bindOnlineView(getActivity(), weixinText, OnlineConfigUtils.getWeiXinBtn(), "V100_weixin", "点击复制微信");

        copyButton.setOnClickListener(new WeixinCopyClickListener(this));
        // Clears any click listener on the text view, so tapping the text itself does nothing
        // here.
        weixinText.setOnClickListener(null);
        goButton.setOnClickListener(new WeixinJumpListener(this));
        UmengUtils.trackEventWithValue(getActivity(), "V100_weixin", "微信引导页");

    }

}
