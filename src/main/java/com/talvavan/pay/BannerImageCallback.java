/*
 * Loads the banner image into the fragment's introducer view once its URL arrives; nothing happens
 * when the fragment is no longer attached or the URL is null or empty.
 */
package com.talvavan.pay;

import android.text.TextUtils;

import mmc.image.ImageLoaderHolder;

class BannerImageCallback implements OnDataCallBack<String> {

    final PayFragment fragment;

    BannerImageCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(String url) {
        if (!fragment.isAdded()) {
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHolder.getInstance().loadImage(fragment.getActivity(), url, fragment.introducerImage, 0);
        }
    }

}
