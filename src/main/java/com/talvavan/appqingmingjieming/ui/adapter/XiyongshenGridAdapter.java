/*
 * Shows a two-row, five-column table of text cells in a RecyclerView, built from an
 * ApiXiyongshenBean. bindBean puts five label strings in the first row and the bean's matching
 * text values in the second, writes them in row order into contents and rebinds everything.
 * onBindViewHolder then styles and fills each cell by position. Cells use the same item layout as
 * the BaZiPan table.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;

public class XiyongshenGridAdapter extends RecyclerView.Adapter<XiyongshenGridAdapter.XiyongshenViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index i*5+j holds row i, column j, 10 cells in all; cells show empty text until bindBean
     * runs.
     */
    private String[] contents;

    class XiyongshenViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;

        public XiyongshenViewHolder(View itemView) {
            super(itemView);
            text = (TextView)itemView.findViewById(R.id.tv_bazipan_content);
            // Captured defaults let a recycled holder drop the header styling when it is rebound
            // to a second-row cell.
            defaultBackground = text.getBackground();
            defaultTextColors = text.getTextColors();
        }
    }

    public XiyongshenGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contents = new String[10];
    }

    @Override
    public void onBindViewHolder(XiyongshenViewHolder holder, int position) {
        // Positions 0 to 4 are the label row and get the header background and accent text colour.
        if (position < 5) {
            holder.text.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.nameBg)));
            holder.text.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.text.setBackgroundDrawable(holder.defaultBackground);
            holder.text.setTextColor(holder.defaultTextColors);
        }
        holder.text.setText(contents[position]);
    }

    public void bindBean(ApiXiyongshenBean bean) {
        ApiXiyongshenBean.DataBean data = bean.getData();

        // Each label sits above its value: position 0 above 5, 1 above 6, and so on.
        String[][] tmpContents = new String[][] {
            {context.getString(R.string.name_xiyongshen_yongshen), context.getString(R.string.name_xiyongshen_xishen), context.getString(R.string.name_xiyongshen_xianshen), context.getString(R.string.name_xiyongshen_choushen), context.getString(R.string.name_xiyongshen_jishen)},
            {data.getYongShenText(), data.getXiShenText(), data.getXianShenText(), data.getChouShenText(), data.getJiShenText()},
        };

        // The loop bounds must match the 2x5 array or the copy fails.
        for (int i=0; i<2; ++i) {
            for (int j=0; j<5; ++j) {
                contents[i*5+j] = tmpContents[i][j];
            }
        }
        // Rebinds all 10 cells, since both rows may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contents.length;
    }

    @Override
    public XiyongshenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new XiyongshenViewHolder(inflater.inflate(R.layout.name_layout_item_bazipaipan, parent, false));
    }
}
