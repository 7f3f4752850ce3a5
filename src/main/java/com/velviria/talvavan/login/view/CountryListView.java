/*
 * A plain ListView with a white background, a click setter and a string-array adapter.
 */
package com.velviria.talvavan.login.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 选择区号的列表，放在弹出的 PopupWindow 里。点击的位置即 talvavan_login_country_*_array 的下标。
 */
public class CountryListView extends ListView {

    public CountryListView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    public void setItemClick(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setItems(String[] items) {
        // Each call installs a new adapter, so the click position always indexes the array passed
        // last; rows use the platform's one-line list item.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
    }
}
