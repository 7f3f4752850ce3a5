/*
 * Applies a zixing analysis result to NameAnalysisZiXingFragment: it shows the tip text followed
 * by the tip value in red and hands the data rows to the adapter. If the fragment has a listener,
 * it also rebuilds the analysed name as a NameBean of family and given words and passes it to
 * setupName. Results that arrive while the activity is finishing are dropped before any view or
 * resource is touched.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.ApiZixingBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.utils.ChineseTextFilter;
import com.talvavan.service.name.corename.DataCallBack;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.MMCUtil;

class ZiXingDataCallback implements DataCallBack {
    final NameAnalysisZiXingFragment fragment;

    ZiXingDataCallback(NameAnalysisZiXingFragment nameAnalysisZiXingFragment) {
        this.fragment = nameAnalysisZiXingFragment;
    }

    @Override
    public void get(Object type) {
        if (MMCUtil.isActivityFinishing(fragment.getActivity())) {
            return;
        }
        // Any other result type, including null, is ignored.
        if (type instanceof ApiZixingBean) {
            SpannableStringBuilder tipBuilder = new SpannableStringBuilder();
            ApiZixingBean zixingBean = (ApiZixingBean) type;
            tipBuilder.append(zixingBean.getZiXing().getTips().getTip_text());
            SpannableString rangeStr = new SpannableString(zixingBean.getZiXing().getTips().getTip_value());
            // The red span runs from 0 to the value's length, so a three-character value is
            // colored over 0..3, while the tip text appended before it keeps its normal color.
            rangeStr.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.nameTypeRed)),
                    0, zixingBean.getZiXing().getTips().getTip_value().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipBuilder.append(rangeStr);
            fragment.tipValueView.setText(tipBuilder);

            fragment.adapter.setItems(zixingBean.getZiXing().getData());

            // The NameBean is built only when there is a listener to receive it, so without one
            // this work is skipped.
            if (fragment.listener != null) {
                // 以下的都是通用数据，所以就写在了一起
                NameBean nameBean = new NameBean();
                // familyName
                List<NameBean.Word> familyNames = new ArrayList<>();
                // Each family name character becomes a Word: zi goes to the name, word to the
                // spell, and wuxing, after passing through ChineseTextFilter.filterChinese, to the
                // element.
                for (ApiZixingBean.ZiXingBean.CommonInfoBean.FamilynameBean familyname : zixingBean.getZiXing().getCommonInfo().getFamilyname()) {
                    NameBean.Word word = new NameBean.Word();
                    word.setName(familyname.getZi());
                    word.setSpell(familyname.getWord());
                    word.setElement(ChineseTextFilter.filterChinese(familyname.getWuxing()));
                    familyNames.add(word);
                }
                nameBean.setFamily_name(familyNames);
                //givenName
                List<NameBean.Word> givenNames = new ArrayList<>();
                // Given name characters are mapped the same way and keep the order the result
                // lists them in.
                for (ApiZixingBean.ZiXingBean.CommonInfoBean.GivennameBean givenname : zixingBean.getZiXing().getCommonInfo().getGivenname()) {
                    NameBean.Word word = new NameBean.Word();
                    word.setName(givenname.getZi());
                    word.setSpell(givenname.getWord());
                    word.setElement(ChineseTextFilter.filterChinese(givenname.getWuxing()));
                    givenNames.add(word);
                }
                nameBean.setGiven_name(givenNames);
                fragment.listener.setupName(nameBean);
            }

        }
    }
}
