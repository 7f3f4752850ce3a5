package oms.mmc.android.fast.framwork.widget.rv.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import oms.mmc.android.fast.framwork.util.IViewFinder;
import oms.mmc.android.fast.framwork.widget.list.ICommonListAdapter;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemTemplate;

/**
 * Stand-in for the maker's SDK class oms.mmc.android.fast.framwork.widget.rv.adapter.HeaderFooterAdapter
 * (not to be had): a RecyclerView adapter over the list's rows, with an optional header view first
 * and an optional footer view last. Each row's view type picks its template class from the map
 * given; the template is made with its no-argument constructor for every row view.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ICommonListAdapter<BaseItemData> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final Activity activity;
    private final HashMap<Integer, Class> templates;
    private final View header;
    private final View footer;
    private final ArrayList<BaseItemData> data = new ArrayList<>();

    public HeaderFooterAdapter(Activity activity, HashMap<Integer, Class> templates, View header, View footer) {
        this.activity = activity;
        this.templates = templates;
        this.header = header;
        this.footer = footer;
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public void setRefreshListData(ArrayList<BaseItemData> list, boolean isAppend, boolean isRefreshing) {
        if (!isAppend) {
            data.clear();
        }
        data.addAll(list);
    }

    @Override
    public void setLoadMoreListData(ArrayList<BaseItemData> list, boolean isAppend, boolean isLoadingMore) {
        data.addAll(list);
    }

    @Override
    public ArrayList<BaseItemData> getListData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size() + (footer == null || data.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        int index = position - headerCount();
        return index < data.size() ? data.get(index).getViewType() : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? header : footer;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        BaseItemTemplate template;
        try {
            template = (BaseItemTemplate) templates.get(viewType).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no template for view type " + viewType, e);
        }
        template.attach(activity);
        template.onLayoutBefore();
        final View root = template.onLayoutView(LayoutInflater.from(parent.getContext()), parent);
        template.setRoot(root);
        template.onFindView(new IViewFinder() {
            @Override
            public View get(int id) {
                return root.findViewById(id);
            }
        });
        template.onLayoutAfter();
        return new TemplateHolder(root, template);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof TemplateHolder)) {
            return;
        }
        final BaseItemTemplate template = ((TemplateHolder) holder).template;
        template.bindData(data.get(position - headerCount()), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template.onItemClick(v, position);
            }
        });
    }

    static class TemplateHolder extends RecyclerView.ViewHolder {
        final BaseItemTemplate template;

        TemplateHolder(View itemView, BaseItemTemplate template) {
            super(itemView);
            this.template = template;
        }
    }
}
