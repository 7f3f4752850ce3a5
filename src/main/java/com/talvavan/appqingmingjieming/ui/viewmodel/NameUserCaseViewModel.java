/*
 * ViewModel that shares the current UserCaseBean through LiveData. setUserCase publishes a new
 * value to observers of getUserCaseLiveData, and getUserCase reads the latest one.
 */
package com.talvavan.appqingmingjieming.ui.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.talvavan.lib.base.name.bean.UserCaseBean;

public class NameUserCaseViewModel extends ViewModel {

    private MutableLiveData<UserCaseBean> userCaseLiveData = new MutableLiveData<>();

    public UserCaseBean getUserCase() {
        LiveData<UserCaseBean> liveData = userCaseLiveData;
        // Null is returned before any user case has been set, or after null was set.
        return liveData == null ? null : liveData.getValue();
    }

    public void setUserCase(UserCaseBean nameBean) {
        // Being a LiveData.setValue call, this must run on the main thread; it notifies active
        // observers.
        userCaseLiveData.setValue(nameBean);
    }

    public MutableLiveData<UserCaseBean> getUserCaseLiveData() {
        return userCaseLiveData;
    }
}
