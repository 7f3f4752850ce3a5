/*
 * ViewModel that holds the currently shown NameBean in LiveData. setNameBean replaces the value
 * and notifies observers of getNameLiveData, and getNameBean reads the latest value.
 */
package com.talvavan.appqingmingjieming.ui.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.talvavan.lib.base.name.bean.NameBean;

public class NameDisplayViewModel extends ViewModel {

    private MutableLiveData<NameBean> nameLiveData = new MutableLiveData<>();


    public MutableLiveData<NameBean> getNameLiveData() {
        return nameLiveData;
    }

    public void setNameBean(NameBean name) {
        // LiveData.setValue must be called on the main thread.
        nameLiveData.setValue(name);
    }

    public NameBean getNameBean() {
        LiveData<NameBean> liveData = nameLiveData;
        // Returns null until a name has been set.
        return liveData == null ? null : liveData.getValue();
    }
}
