/*
 * Receives results from a score request and updates the analysis screen. An ApiScoreBean's score
 * picks the NameBean type, and that type's score text is shown in typeView. Any other result
 * object is ignored.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.text.TextUtils;

import com.talvavan.lib.base.name.bean.ApiScoreBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.service.name.corename.DataCallBack;

class ScoreDataCallBack implements DataCallBack {
    final NameAnalysisActivity activity;

    ScoreDataCallBack(NameAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void get(Object obj) {
        if (obj instanceof ApiScoreBean) {
            //得分
            ApiScoreBean scoreBean = (ApiScoreBean) obj;
            String scoreValue = String.valueOf(scoreBean.getZiLiao().getScore().getScoreValue());
            // The score stays at 80 when the score text is empty.
            int score = 80;
            if (!TextUtils.isEmpty(scoreValue)) {
                score = Integer.parseInt(scoreValue);
            }
            activity.nameBean.setType(NameBean.Type.getTypeByScore(score));
            activity.typeView.setText(activity.nameBean.getType().getScoreValue());
        }
    }
}
