/*
 * Fills NameAnalysisFragment's result views when the core name service returns an analysis. An
 * ApiXiyongshenBean result is spread across the labelled texts, five seek bars with their text
 * views, two adapters and the fragment's xiyongshenData field. Any other object leaves the
 * fragment unchanged.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;
import com.talvavan.service.name.corename.DataCallBack;

class NameResultDataCallBack implements DataCallBack {
    final NameAnalysisFragment fragment;

    NameResultDataCallBack(NameAnalysisFragment nameAnalysisFragment) {
        this.fragment = nameAnalysisFragment;
    }

    @Override
    public void get(Object analysisObject) {
        // instanceof is false for null, so a missing or differently typed response leaves every
        // view as it was.
        if (analysisObject instanceof ApiXiyongshenBean) {
            this.fragment.setColoredText(this.fragment.genderText, this.fragment.getString(R.string.name_gender_index), ((ApiXiyongshenBean) analysisObject).getData().getGenderText());
            // The name line takes the surname from the fragment's userCase, not from the response.
            // userCase must therefore still hold the analysed case when this runs.
            this.fragment.setColoredText(this.fragment.nameText, this.fragment.getString(R.string.name_name_index), this.fragment.userCase.getName().getFamilyName());
            this.fragment.setColoredText(this.fragment.solarText, this.fragment.getString(R.string.name_solar_index), ((ApiXiyongshenBean) analysisObject).getData().getSolarText());
            this.fragment.setColoredText(this.fragment.lunarText, this.fragment.getString(R.string.name_lunar_index), ((ApiXiyongshenBean) analysisObject).getData().getLunarText());
            // Each progress string is used twice: parsePercent turns it into the seek bar's
            // progress, and the same raw string appears unchanged in the matching text view below.
            this.fragment.jinSeekBar.setProgress(this.fragment.parsePercent(((ApiXiyongshenBean) analysisObject).getData().getGoldProgressStr()));
            this.fragment.muSeekBar.setProgress(this.fragment.parsePercent(((ApiXiyongshenBean) analysisObject).getData().getWoodProgressStr()));
            this.fragment.shuiSeekBar.setProgress(this.fragment.parsePercent(((ApiXiyongshenBean) analysisObject).getData().getWaterProgressStr()));
            this.fragment.huoSeekBar.setProgress(this.fragment.parsePercent(((ApiXiyongshenBean) analysisObject).getData().getFireProgressStr()));
            this.fragment.tuSeekBar.setProgress(this.fragment.parsePercent(((ApiXiyongshenBean) analysisObject).getData().getEarthProgressStr()));
            this.fragment.jinText.setText(((ApiXiyongshenBean) analysisObject).getData().getGoldProgressStr());
            this.fragment.muText.setText(((ApiXiyongshenBean) analysisObject).getData().getWoodProgressStr());
            this.fragment.shuiText.setText(((ApiXiyongshenBean) analysisObject).getData().getWaterProgressStr());
            this.fragment.huoText.setText(((ApiXiyongshenBean) analysisObject).getData().getFireProgressStr());
            this.fragment.tuText.setText(((ApiXiyongshenBean) analysisObject).getData().getEarthProgressStr());
            this.fragment.baziAdapter.bindBean((ApiXiyongshenBean) analysisObject);
            this.fragment.xiyongshenAdapter.bindBean((ApiXiyongshenBean) analysisObject);
            // Kept on the fragment after the views are bound; each new response replaces the
            // previous data.
            this.fragment.xiyongshenData = ((ApiXiyongshenBean) analysisObject).getData();
        }
    }
}
