/*
 * Gson type token for List<UserData>, used to parse testing_people into a typed list; owner is
 * only stored.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.velviria.lib.jieyizhuanqu.bean.UserData;

import java.util.List;

class UserDataListTypeToken extends TypeToken<List<UserData>> {
    final ResultTabCallback owner;

    UserDataListTypeToken(ResultTabCallback owner) {
        this.owner = owner;
    }
}
