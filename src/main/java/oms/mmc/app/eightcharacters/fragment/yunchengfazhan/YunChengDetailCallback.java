/*
 * Renders the daily fortune page of DailyFortuneFragment and then starts the product fetch that
 * depends on it. onSuccess reads the response text as JSON, decrypts its "data" string and maps it
 * onto a YunChengDetailBean. It then copies today's commentary, scores, weekly score lists and
 * label lists into the fragment's views and fields. Finally it calls
 * EightCharactersApi.fetchYunShiAd with a YunShiAdCallback that holds this callback, the same gson
 * instance and today's bean. That lets the product step reach the fragment and read today's
 * cai_wei and tao_hua_wei values.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.widget.RadioButton;

import java.util.List;

import mmc.sdk.util.DecryptUtil;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.contact.EightCharactersApi;
import oms.mmc.app.eightcharacters.entity.bean.YunChengDetailBean;
import oms.mmc.app.eightcharacters.entity.bean.YunChengDetailBean.TodayBean;

import org.json.JSONException;
import org.json.JSONObject;

class YunChengDetailCallback extends com.lzy.okgo.callback.e {
    /**
     * Target fragment. Its view fields must already be bound when a response arrives, because
     * onSuccess writes to them without checks.
     */
    final DailyFortuneFragment fragment;

    YunChengDetailCallback(DailyFortuneFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cached responses go through onSuccess, so cached and fresh data produce the same screen. A
     * cached hit also starts the product fetch at the end of onSuccess.
     */
    @Override
    public void onCacheSuccess(com.lzy.okgo.model.b<String> response) {
        super.onCacheSuccess(response);
        onSuccess(response);
    }

    @Override
    public void onError(com.lzy.okgo.model.b<String> response) {
        super.onError(response);
        Log.e("", "" + response.c().getLocalizedMessage());
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.b<String> response) {
        // Both guards end the method before parsing and leave the views as they were.
        if (response == null) {
            return;
        }
        if (response.a() == null) {
            return;
        }
        com.google.gson.h gson = new com.google.gson.h();
        String aesDecodeFromBase64 = response.a();
        YunChengDetailBean yunChengDetailBean = null;
        try {
            // The response text must be a JSON object with a string field named data; only that
            // field is decrypted and mapped onto YunChengDetailBean. A JSONException is printed
            // and leaves the bean null, which the next check turns into an early return.
            String encryptedData = new JSONObject(aesDecodeFromBase64).getString("data");
            yunChengDetailBean = (YunChengDetailBean) gson.a(DecryptUtil.decrypt(encryptedData, "", ""), YunChengDetailBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (yunChengDetailBean == null) {
            return;
        }
        TodayBean data = yunChengDetailBean.getToday();
        this.fragment.duanpinText.setText(yunChengDetailBean.getToday().getCommentary());
        // Each title string joins a localized label, a full-width colon and the value inside a red
        // font tag. For a colour value X the text is label：<font color='red'>X</font>. These
        // strings are rendered as HTML further down, after the plain text fields are set.
        String jixiang = this.fragment.getActivity().getResources().getString(R.string.bazi_luck_color) + "：<font color='red'>" + data.getColor() + "</font>";
        this.fragment.jixiangContent.setText(data.getWealth_commentary());
        String num = this.fragment.getActivity().getResources().getString(R.string.bazi_luck_num) + "：<font color='red'>" + data.getNum() + "</font>";
        this.fragment.xingyunContent.setText(data.getNum_content());
        String cai = this.fragment.getActivity().getResources().getString(R.string.bazi_luck_position) + "：<font color='red'>" + data.getCai_wei() + "</font>";
        String hua = this.fragment.getActivity().getResources().getString(R.string.bazi_luck_flower) + "：<font color='red'>" + data.getTao_hua_wei() + "</font>";
        String shi = this.fragment.getActivity().getResources().getString(R.string.bazi_luck_food) + "：<font color='red'>" + data.getFood() + "</font>";
        this.fragment.foodContent.setText(data.getFood_content());
        this.fragment.emotionContent.setText("" + data.getEmotion_commentary());
        // Today's four scores are kept on the fragment as targets. Three of them drive the
        // progress bars directly, while the overall score is shown only as text in
        // scoreDetailText.
        this.fragment.overallTarget = data.getScore_today();
        this.fragment.loveTarget = data.getScore_emotion();
        this.fragment.wealthTarget = data.getScore_wealth();
        this.fragment.careerTarget = data.getScore_career();
        this.fragment.wealthProgressBar.setProgress(this.fragment.wealthTarget);
        this.fragment.loveProgressBar.setProgress(this.fragment.loveTarget);
        this.fragment.careerProgressBar.setProgress(this.fragment.careerTarget);
        this.fragment.caiweiText.setText(data.getCai_wei());
        this.fragment.taohuaweiText.setText(data.getTao_hua_wei());
        this.fragment.jixiangseText.setText(data.getColor());
        this.fragment.xinyunshuText.setText("" + data.getNum());
        this.fragment.scoreDetailText.setText("" + this.fragment.overallTarget);
        // The weekly score lists are stored on the fragment and not drawn here; this method does
        // not read them again.
        this.fragment.overallScores = yunChengDetailBean.getWeek().getDaily_scores();
        this.fragment.careerScores = yunChengDetailBean.getWeek().getCareer_scores();
        this.fragment.loveScores = yunChengDetailBean.getWeek().getEmotion_scores();
        this.fragment.wealthScores = yunChengDetailBean.getWeek().getWealth_scores();
        ((RadioButton) this.fragment.subjectGroup.getChildAt(0)).setChecked(true);
        List wealthLabels = data.getWealth();
        List loveLabels = data.getEmotion();
        List careerLabels = data.getCareer();
        String financialText = "";
        String loveText = "";
        String careerText = "";
        // Each label is prefixed with two spaces, so ["A", "B"] gives "  A  B" and an empty list
        // gives an empty string. All three lists must be non-null.
        for (int i = 0; i < wealthLabels.size(); i++) {
            financialText = financialText + "  " + ((String) wealthLabels.get(i));
        }
        for (int i = 0; i < loveLabels.size(); i++) {
            loveText = loveText + "  " + ((String) loveLabels.get(i));
        }
        for (int i = 0; i < careerLabels.size(); i++) {
            careerText = careerText + "  " + ((String) careerLabels.get(i));
        }
        this.fragment.wealthLabel.setText(financialText);
        this.fragment.loveLabel.setText(loveText);
        this.fragment.careerLabel.setText(careerText);
        // Html.fromHtml(String, int) exists from API 24, and older devices use the single-argument
        // form. Flag 0 is FROM_HTML_MODE_LEGACY.
        if (Build.VERSION.SDK_INT >= 24) {
            this.fragment.jixiangTitle.setText(Html.fromHtml(jixiang, 0));
            this.fragment.xingyunTitle.setText(Html.fromHtml(num, 0));
            this.fragment.positionTitle.setText(Html.fromHtml(cai, 0));
            this.fragment.taohuaTitle.setText(Html.fromHtml(hua, 0));
            this.fragment.foodTitle.setText(Html.fromHtml(shi, 0));
        } else {
            this.fragment.jixiangTitle.setText(Html.fromHtml(jixiang));
            this.fragment.xingyunTitle.setText(Html.fromHtml(num));
            this.fragment.positionTitle.setText(Html.fromHtml(cai));
            this.fragment.taohuaTitle.setText(Html.fromHtml(hua));
            this.fragment.foodTitle.setText(Html.fromHtml(shi));
        }
        // Started only after the daily data is rendered, because the product callback chooses
        // goods by today's cai_wei and tao_hua_wei and writes into the same fragment.
        EightCharactersApi.fetchYunShiAd(new YunShiAdCallback(this, gson, data));
    }
}
