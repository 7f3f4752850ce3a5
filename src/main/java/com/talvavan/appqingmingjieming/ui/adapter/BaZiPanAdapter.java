/*
 * Fills a 7-row by 5-column table of text cells in a RecyclerView from an ApiXiyongshenBean.
 * bindBean builds the rows from string resources and the bean's year, month, day and hour values,
 * and reshapes some values with the '#'-splitting helpers. It copies the rows in order into the
 * flat contents array and triggers a full rebind. onBindViewHolder then reads that array by
 * position and styles each cell by its row and column. The adapter always reports 35 items, so
 * cells show empty text until bindBean has run.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;

public class BaZiPanAdapter extends RecyclerView.Adapter<BaZiPanAdapter.BaZiPanViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Flat row-major grid: cell (row i, column j) is at index i*5+j, so index 12 is row 2, column
     * 2.
     */
    private String[] contents;

    class BaZiPanViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        /**
         * Captured once when the holder is created, so onBindViewHolder can restore a recycled
         * cell that was last used for a header cell or a tall row.
         */
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
        int defaultHeight;

        public BaZiPanViewHolder(View itemView) {
            super(itemView);
            text = (TextView)itemView.findViewById(R.id.tv_bazipan_content);
            defaultBackground = text.getBackground();
            defaultTextColors = text.getTextColors();
            // A layout height such as MATCH_PARENT or WRAP_CONTENT is kept as its negative
            // constant and is restored as such.
            defaultHeight = text.getLayoutParams().height;
        }
    }

    public BaZiPanAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Sized for 7 rows of 5 columns; getItemCount reports this length even before any data
        // arrives.
        contents = new String[5*7];
    }

    /**
     * Turns each '#' separator into a line break, so "A#B" shows on two lines.
     */
    private String toLines(String string) {
        return string.replace("#", "\n");
    }

    /**
     * Takes the '#'-separated parts in reverse order and puts their first characters on one line
     * and their second characters on the next, so "ab#cd" becomes "ca\ndb". Every part needs at
     * least two characters, or substring throws.
     */
    private String stackCharacters(String string) {
        String[] strings = string.split("#");

        StringBuilder building = new StringBuilder();
        StringBuilder building2 = new StringBuilder();
        for (int i=strings.length-1; i>=0; --i) {
            building.append(strings[i].substring(0, 1));
            building2.append(strings[i].substring(1, 2));
        }

        building.append("\n" + building2);

        return building.toString();
    }

    /**
     * Replaces every '#' with a space, so the parts stay on one line.
     */
    private String joinWithSpaces(String string) {
        return string.replace("#", " ");
    }

    @Override
    public void onBindViewHolder(BaZiPanViewHolder holder, int position) {
        holder.text.setText(contents[position]);

        // Row 0 (positions 0 to 4) and column 0 (multiples of 5) are header cells and get the
        // accent colours. Every other cell is reset to the captured defaults, because holders are
        // recycled between positions.
        if (position%5 == 0 || position < 5) {
            holder.text.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.nameBg)));
            holder.text.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.text.setBackgroundDrawable(holder.defaultBackground);
            holder.text.setTextColor(holder.defaultTextColors);
        }

        // Positions 10 to 14 and 20 to 24 are rows 2 and 4. These rows hold the multi-line values
        // from toLines and stackCharacters, so they are set to 52dp tall. All other rows go back
        // to the original height.
        if ((position>=10 && position<=14) || (position>=20 && position<=24)) {
            ViewGroup.LayoutParams params = holder.text.getLayoutParams();
            // applyDimension converts 52dp to pixels for the current screen density, e.g. 104px at
            // density 2.0.
            params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, context.getResources().getDisplayMetrics());
            holder.text.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = holder.text.getLayoutParams();
            params.height = holder.defaultHeight;
            holder.text.setLayoutParams(params);
        }

    }

    public void bindBean(ApiXiyongshenBean bean) {
        ApiXiyongshenBean.DataBean.BaZiPanBean data = bean.getData().getBaZiPan();

        // Gender 0 selects the kunzao label for the first cell of row 2; any other value selects
        // qianzao.
        String title = bean.getData().getGender() == 0 ? context.getString(R.string.name_xiyongshen_kunzao) : context.getString(R.string.name_xiyongshen_qianzao);

        // Each row starts with its label and then holds the year, month, day and hour values. The
        // row after the column headings is ShiShen, then QianZao, ZangGan, ZhiShen, NaYin and
        // DiShi.
        String[][] tmpContents = new String[][] {
            {"", context.getString(R.string.name_xiyongshen_nianzhu), context.getString(R.string.name_xiyongshen_yuezhu), context.getString(R.string.name_xiyongshen_rizhu), context.getString(R.string.name_xiyongshen_shizhu)},
            {context.getString(R.string.name_xiyongshen_shishen), data.getShiShen().getYear(), data.getShiShen().getMonth(), data.getShiShen().getDay(), data.getShiShen().getHour()},
            {title, toLines(data.getQianZao().getYear()), toLines(data.getQianZao().getMonth()), toLines(data.getQianZao().getDay()), toLines(data.getQianZao().getHour())},
            {context.getString(R.string.name_xiyongshen_zanggan), joinWithSpaces(data.getZangGan().getYear()), joinWithSpaces(data.getZangGan().getMonth()), joinWithSpaces(data.getZangGan().getDay()), joinWithSpaces(data.getZangGan().getHour())},
            {context.getString(R.string.name_xiyongshen_zhishen), stackCharacters(data.getZhiShen().getYear()), stackCharacters(data.getZhiShen().getMonth()), stackCharacters(data.getZhiShen().getDay()), stackCharacters(data.getZhiShen().getHour())},
            {context.getString(R.string.name_xiyongshen_nayin), data.getNaYin().getYear(), data.getNaYin().getMonth(), data.getNaYin().getDay(), data.getNaYin().getHour()},
            {context.getString(R.string.name_xiyongshen_dishi), data.getDiShi().getYear(), data.getDiShi().getMonth(), data.getDiShi().getDay(), data.getDiShi().getHour()}
        };

        // Copies the rows in order into contents. The loop bounds must match the 7x5 array or the
        // copy throws.
        for (int i=0; i<7; ++i) {
            for (int j=0; j<5; ++j) {
                contents[i*5+j] = tmpContents[i][j];
            }
        }
        // Rebinds every cell, since any of the 35 values may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contents.length;
    }

    @Override
    public BaZiPanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaZiPanViewHolder(inflater.inflate(R.layout.name_layout_item_bazipaipan, parent, false));
    }
}
