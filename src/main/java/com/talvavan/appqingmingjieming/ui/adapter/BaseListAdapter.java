/*
 * Provides a RecyclerView adapter base that can replace the whole list with a single placeholder
 * row while loading, empty or failed, and adds shared item-list handling and a two-step delete
 * popup. Three boolean flags drive the state: the show methods clear all three, set one, and
 * refresh. getItemCount and getItemViewType read the flags, so any set flag yields exactly one row
 * of a negative view type. Subclasses build those rows through the create methods, which fill the
 * tip views from the title, message and tip strings when they are non-empty. addItems merges new
 * data, clears the flags and falls back to the empty state when nothing remains.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the row data type and VH the holder type; the item list is public and may stay null until
 * addItems or a subclass constructor creates it, so the methods here null-check it.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The show methods go through resetFlags, so at most one of these three is set after them; the
     * plain setters change one flag without clearing the others.
     */
    private boolean loading = false;
    private boolean empty = false;
    private boolean error = false;
    private String errorTitle;
    private String errorMessage;
    private String loadingTip;
    private String emptyTitle;
    private String emptyMessage;
    public List<T> items;

    /**
     * Negative ids keep placeholder rows apart from data rows, whose default type from
     * RecyclerView.Adapter is 0.
     */
    protected static final int EMPTY_VIEW = -10086;
    protected static final int LOADING_VIEW = -1024;
    protected static final int ERROR_VIEW = -8;

    /**
     * The title replaces the layout's default tip text only when non-empty, and the second tip
     * line is made visible only when a message is set, so with neither set the layout shows as
     * inflated.
     */
    public RecyclerView.ViewHolder createEmptyViewHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_layout_viewstub_empty, parent, false);
        if (!TextUtils.isEmpty(getEmptyTitle())) {
            ((TextView) v.findViewById(R.id.tv_tips)).setText(getEmptyTitle());

        }
        if (!TextUtils.isEmpty(getEmptyMessage())) {
            ((TextView) v.findViewById(R.id.tv_tip2)).setText(getEmptyMessage());
            ((TextView) v.findViewById(R.id.tv_tip2)).setVisibility(View.VISIBLE);
        }
        return new EmptyViewHolder(this, v);
    }

    /**
     * Empties the list in place without notifying, so the rows on screen stay until a notify call
     * or a show method runs.
     */
    public void clearItems() {
        if (this.items != null) {
            items.clear();
        }
    }

    /**
     * Shows a small delete popup next to the row and, after its delete button is tapped, a centred
     * confirmation popup whose sure button runs onDelete. Both popups are built fresh on each call
     * and anchored to the holder's item view, whose context is cast to Activity, so the row must
     * live in an Activity.
     */
    public void showDeletePopup(RecyclerView.ViewHolder holder, Runnable onDelete) {

        Activity activity = (Activity) holder.itemView.getContext();
        PopupWindow deletePopup = new PopupWindow(activity);
        PopupWindow deleteRealSurePopup = new PopupWindow(activity);
        View popupView = LayoutInflater.from(activity).inflate(R.layout.name_layout_pop_delete, null, false);
        View rstPopupView = LayoutInflater.from(activity).inflate(R.layout.name_layout_pop_delete_real_sure, null, false);
        // The confirmation popup is dismissed only after onDelete runs; with a null onDelete the
        // sure button does nothing.
        rstPopupView.findViewById(R.id.tv_delete_sure).setOnClickListener((v) -> {
            if (onDelete != null) {
                onDelete.run();
                deleteRealSurePopup.dismiss();
            }

        });
        rstPopupView.findViewById(R.id.tv_delete_cancel).setOnClickListener((v) -> {
            deleteRealSurePopup.dismiss();
        });
        // Closes the first popup, then toggles the confirmation popup at the screen centre over
        // the row.
        popupView.findViewById(R.id.tv_delete).setOnClickListener((v) -> {
            deletePopup.dismiss();
            if (deleteRealSurePopup.isShowing()) {
                deleteRealSurePopup.dismiss();
            } else {
                deleteRealSurePopup.showAtLocation(holder.itemView, Gravity.CENTER, 0, 0);
            }
        });

        deletePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteRealSurePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        deletePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteRealSurePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        deletePopup.setContentView(popupView);
        deleteRealSurePopup.setContentView(rstPopupView);

        // 设置背景和点击外部可消失
        deletePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteRealSurePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        deletePopup.setOutsideTouchable(true);
        deleteRealSurePopup.setOutsideTouchable(false);
        deletePopup.setTouchable(true);
        deleteRealSurePopup.setTouchable(true);
        deletePopup.setFocusable(true);
        deleteRealSurePopup.setFocusable(true);

        if (deletePopup.isShowing()) {
            deletePopup.dismiss();
        } else {
            // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size
            // before it is attached to a window.
            popupView.measure(0, 0);
            //获取弹窗的宽度
            int popupWidth = popupView.getMeasuredWidth();
            //获取弹窗的高度
            int popupHeight = popupView.getMeasuredHeight();
            int[] location = new int[2];
            holder.itemView.getLocationOnScreen(location);
            // Places the popup at the row's left edge plus 0.382 of its width and above the row's
            // top by 0.618 of the popup height; for a row at (0, 500) that is 1000 px wide and a
            // 100 px popup, x = 382 and y = 500 - 61.8 = 438 after the int cast truncates.
            deletePopup.showAtLocation(holder.itemView, Gravity.NO_GRAVITY, (int) (location[0] + (holder.itemView.getWidth() * 0.38200003f)), (int) (location[1] - (popupHeight * 0.618f)));
        }
    }

    /**
     * Removes the first element equal to t and refreshes only when something was removed; a null
     * list or an absent item is a no-op.
     */
    public void removeItem(T t) {
        if (this.items != null && this.items.remove(t)) {
            notifyDataSetChanged();
        }
    }

    //增加所有数据
    public void addItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        resetFlags();
        for (T t : items) {
            if (!this.items.contains(t)) {
                this.items.add(t);
            }
        }
        if (this.items.isEmpty()) {
            showEmpty();
        }
        notifyDataSetChanged();
    }

    public void setEmptyFlag(boolean empty) {
        this.empty = empty;
    }

    /**
     * Unlike the empty view, the error title is first set to the name_tips_result_error string and
     * is then overridden by a non-empty errorTitle.
     */
    public RecyclerView.ViewHolder createErrorViewHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_layout_viewstub_error, parent, false);
        ((TextView) v.findViewById(R.id.tv_tips)).setText(R.string.name_tips_result_error);
        if (!TextUtils.isEmpty(getErrorTitle())) {
            ((TextView) v.findViewById(R.id.tv_tips)).setText(getErrorTitle());
        }


        if (!TextUtils.isEmpty(getErrorMessage())) {
            ((TextView) v.findViewById(R.id.tv_tip2)).setText(getErrorMessage());
            ((TextView) v.findViewById(R.id.tv_tip2)).setVisibility(View.VISIBLE);
        }
        return new ErrorViewHolder(this, v);
    }

    public String getEmptyTitle() {
        return emptyTitle;
    }

    public void setLoadingFlag(boolean loading) {
        this.loading = loading;
    }

    public RecyclerView.ViewHolder createLoadingViewHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_layout_viewstub_loading, parent, false);
        if (!TextUtils.isEmpty(getLoadingTip())) {
            ((TextView) v.findViewById(R.id.tv_tips)).setText(getLoadingTip());
        }
        return new LoadingViewHolder(this, v);

    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public void setErrorFlag(boolean error) {
        this.error = error;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<T> getItems() {
        return this.items;
    }

    public String getLoadingTip() {
        return loadingTip;
    }

    /**
     * Any set flag collapses the list to one placeholder row; otherwise the count is the list
     * size, or 0 when the list is null.
     */
    @Override
    public int getItemCount() {
        if (isEmpty() || isLoading() || isError()) {
            return 1;
        } else {
            return items == null ? 0 : items.size();
        }
    }

    /**
     * If several flags are set, loading wins over empty and empty over error; data rows get the
     * default type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (loading) {
            return LOADING_VIEW;
        } else if (empty) {
            return EMPTY_VIEW;
        } else if (error) {
            return ERROR_VIEW;
        }
        return super.getItemViewType(position);
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isError() {
        return error;
    }

    /**
     * Package-private, so subclasses in this package can clear the state before adding their own
     * data.
     */
    void resetFlags() {
        loading = false;
        empty = false;
        error = false;
    }

    /**
     * Each show method clears the other flags, sets its own, and redraws, so the list switches to
     * that single placeholder row.
     */
    public void showEmpty() {
        resetFlags();
        setEmptyFlag(true);
        notifyDataSetChanged();
    }

    public void showLoading() {
        resetFlags();
        setLoadingFlag(true);
        notifyDataSetChanged();
    }

    public void showError() {
        resetFlags();
        setErrorFlag(true);
        notifyDataSetChanged();
    }
}
