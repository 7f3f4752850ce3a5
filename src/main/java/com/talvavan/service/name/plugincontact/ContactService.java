/*
 * Contact feature contract: setup, opening the list and add screens, and reading the selected
 * contact.
 */
package com.talvavan.service.name.plugincontact;

import android.content.Context;

public interface ContactService {

    void contactInit(Context context);

    void startListActivity(Context context);

    void startAddActivity(Context context);

    Object getSelectContact();

}
