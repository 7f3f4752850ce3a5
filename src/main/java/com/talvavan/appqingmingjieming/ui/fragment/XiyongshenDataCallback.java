/*
 * Receives the xiyongshen analysis for XiyongshenFragment, binds it to both grid adapters, keeps
 * its data for building name tips, fills the advice text and redraws the names.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.text.Html;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;
import com.talvavan.service.name.corename.DataCallBack;

class XiyongshenDataCallback implements DataCallBack {
    final XiyongshenFragment owner;

    XiyongshenDataCallback(XiyongshenFragment xiyongshenFragment) {
        this.owner = xiyongshenFragment;
    }

    @Override
    public void get(Object type) {
        // Any other result type, including null, is ignored.
        if (type instanceof ApiXiyongshenBean) {
            ApiXiyongshenBean xiyongshenBean = (ApiXiyongshenBean) type;
            owner.baziAdapter.bindBean(xiyongshenBean);
            owner.xiyongshenAdapter.bindBean(xiyongshenBean);

            ApiXiyongshenBean.DataBean dataBean = xiyongshenBean.getData();
            // Stored before showNames so the redraw below includes the element tips.
            owner.xiyongshenData = dataBean;
            // name_tips3 is filled with five values in the order yong, xi, chou, ji, xian, and the
            // result is parsed as HTML.
            owner.adviceText.setText(Html.fromHtml(String.format(owner.getString(R.string.name_tips3), dataBean.getYongShenText(), dataBean.getXiShenText(), dataBean.getChouShenText(), dataBean.getJiShenText(), dataBean.getXianShenText())));
            owner.showNames();
        }
    }
}
