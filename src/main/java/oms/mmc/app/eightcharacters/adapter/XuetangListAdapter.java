/*
 * Fills a ListView with book names from a list of BaziXuetang entries. getView reuses a row when
 * one is passed in, keeping its text view in a holder stored as the view's tag. Each name goes
 * through convertName, so it appears in simplified or traditional characters according to a
 * language string resource.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.BaziXuetang;
import oms.mmc.util.ChineseConverter;

/**
 * 学堂列表adapter
 */
public class XuetangListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<BaziXuetang> xuetangList;

    private Context context;

    public XuetangListAdapter(Context context, List<BaziXuetang> list) {
        this.xuetangList = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 按当前语言把书名转换为简体或繁体
     */
    public String convertName(String name) {
        // The resource is read on every call, so each row bind repeats this lookup; any value
        // other than 简体 selects traditional.
        boolean isJianTi = context.getResources().getString(R.string.eightcharacters_bazixuetanf_jinjie_jianti).equals("简体");
        if (isJianTi) {
            return ChineseConverter.toSimplified(name);
        } else {
            return ChineseConverter.toTraditional(name);
        }
    }


    @Override
    public int getCount() {
        return xuetangList.size();
    }

    @Override
    public BaziXuetang getItem(int position) {
        return xuetangList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each entry's hashCode, so two equal entries share an id and the ids are
        // not guaranteed to be unique.
        return xuetangList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        XuetangViewHolder holder = null;
        if (convertView == null) {
            holder = new XuetangViewHolder();
            convertView = inflater.inflate(R.layout.eightcharacters_bazi_xuetang_listview_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.bookName_textView_bazi_xuetang_item);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder as its tag, so no findViewById lookup is
            // repeated.
            holder = (XuetangViewHolder) convertView.getTag();
        }
        String book = convertName(getItem(position).getName());
        holder.nameView.setText(book);
        return convertView;
    }

    private class XuetangViewHolder {
        TextView nameView;
    }

}
