/*
 * Contract for a page helper that exposes its activity, application and version helper, and
 * records analytics events with an optional value or map.
 */
package oms.mmc.app.core;

import android.app.Activity;

import java.util.HashMap;

import oms.mmc.app.MMCApplication;
import oms.mmc.versionhelper.VersionHelper;

public interface BaseUIInterface {

    Activity getActivity();

    MMCApplication getMMCApplication();

    VersionHelper getVersionHelper();

    void onEvent(Object obj);

    void onEvent(Object obj, String value);

    void onEvent(Object obj, HashMap<String, String> map);
}
