/*
 * Receives the zodiac analysis result for ShengXiaoFragment. It finds the zodiac index from the
 * tips text, shows the matching image and button labels, and fills the HTML-rendered content and
 * the ziwei text.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.text.Html;

import com.talvavan.lib.base.name.bean.ApiShengxiaoBean;
import com.talvavan.service.name.corename.DataCallBack;

class ShengXiaoDataCallback implements DataCallBack {
	final ShengXiaoFragment owner;

	ShengXiaoDataCallback(ShengXiaoFragment shengXiaoFragment) {
		owner = shengXiaoFragment;
	}

	@Override
	public void get(Object o) {
		// A result that arrives after the fragment is detached or its view is gone is dropped
		// before any view is touched.
		if (!owner.isAdded() || owner.getView() == null) {
			return;
		}
		// Results of any other type are ignored.
		if (o instanceof ApiShengxiaoBean) {
			ApiShengxiaoBean shengxiaoBean = (ApiShengxiaoBean) o;
			// findZodiacIndex falls back to 0 when no name matches, so showZodiac always receives
			// an index.
			int index = owner.findZodiacIndex(shengxiaoBean.getShengXiao().getTips().getShengXiaoInfo());
			owner.showZodiac(index);

			StringBuffer buffer = new StringBuffer();
			// fromHtml turns the markup into styled text; appending it to the buffer keeps the
			// spans on the CharSequence set on contentText.
			buffer.append(Html.fromHtml(shengxiaoBean.getShengXiao().getData().getShengXiaoXi()));

			owner.contentText.setText(buffer);
			owner.ziweiText.setText(shengxiaoBean.getShengXiao().getData().getZiweiTv());
		}
	}
}
