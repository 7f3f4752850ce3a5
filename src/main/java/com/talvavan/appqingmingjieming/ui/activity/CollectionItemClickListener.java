/*
 * Turns a tapped saved entry into the activity's userCase and starts analysis for it. The UserInfo
 * at the clicked position is copied field by field into a UserCaseBean that is created on first
 * use and reused afterwards. The copy covers the name parts, single or double given name, gender
 * and birthday. The case is then passed to goNameAnalysis, which saves a record before the
 * analysis screen opens.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import analytics.ClickTracker;

import com.talvavan.lib.base.name.bean.UserCaseBean;
import oms.mmc.naming.modul.UserInfo;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final QimingCollectionActivity activity;

    CollectionItemClickListener(QimingCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackItemClick(parent, view, position);
        UserInfo userInfo = activity.userInfos.get(position);
        if (activity.userCase == null) {
            activity.userCase = new UserCaseBean();
        }
        // The char arrays become Strings through String.valueOf, so a family name {'欧','阳'}
        // becomes "欧阳".
        activity.userCase.setFamilyName(String.valueOf(userInfo.name.familyName));
        activity.userCase.setGivenName(String.valueOf(userInfo.name.givenName));
        // A given name shorter than two characters maps to Size.Single (单名), and two or more to
        // Size.Double (双名).
        if (userInfo.name.givenName.length < 2) {
            activity.userCase.setSize(UserCaseBean.Size.Single);
        } else {
            activity.userCase.setSize(UserCaseBean.Size.Double);
        }
        // Entries carrying this fingerprint keep their stored sex as is. Others have 0 and 1
        // swapped, so sex 0 becomes gender 1 and 1 becomes 0, and any other value becomes -1.
        if ("起名大改版".equals(userInfo.getFingerPrint())) {
            activity.userCase.setGender(userInfo.sex);
        } else {
            if (userInfo.sex == 0) {
                activity.userCase.setGender(1);
            } else if (userInfo.sex == 1) {
                activity.userCase.setGender(0);
            } else {
                activity.userCase.setGender(-1);
            }
        }
        UserCaseBean.Birthday birthday = new UserCaseBean.Birthday();
        // A default hour marks the birth time as unknown. dateType 0 means solar, and any other
        // value means lunar.
        birthday.setAccurateTime(userInfo.isDefaultHour() ? UserCaseBean.Birthday.AccurateTime.Unknown : UserCaseBean.Birthday.AccurateTime.Known);
        birthday.setDateType(userInfo.birthDay.dateType == 0 ? UserCaseBean.Birthday.DateType.Solar : UserCaseBean.Birthday.DateType.Lunar);
        birthday.setDateTime(userInfo.birthDay.dateTime);
        activity.userCase.setBirthday(birthday);

        activity.goNameAnalysis(activity.userCase);
    }
}
