/*
 * Declares the left and right tap callbacks, neither of which takes arguments.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

public interface NameCollectionsRcyAdapter$CallBackListener {
        void onClickLeft();

        void onClickRight();
    }
