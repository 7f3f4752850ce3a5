/*
 * Builds the personal centre settings list in one of two styles, chosen from the number of
 * entries. getItemViewType maps positions to view types 0 to 3 according to viewStyle.
 * onCreateViewHolder makes type 2 a switch row, type 3 a footer row with version text, and any
 * other type a plain icon-and-title row. onBindViewHolder fills whichever holder it gets, shows or
 * hides the icon by style, and gives every row a click listener built from this adapter and that
 * row's bean.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.BaziPersonCenterBean;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.app.eightcharacters.tools.DensityUtil;

/**
 * 个人中心列表
 */
public class PersonCenterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * When an Activity is passed in, this holds its application context instead, so the adapter
     * keeps no reference to the Activity.
     */
    Context context;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    OnItemClickListener itemClickListener;

    private List<BaziPersonCenterBean> beans;
    /**
     * Style 1 gives the last position type 0. Style 2 makes position 0 the switch row and position
     * 3 the version footer.
     */
    private int viewStyle;

    public PersonCenterRecyclerViewAdapter(Context context, List<BaziPersonCenterBean> beans)
    {
        if (context instanceof Activity)
        {
            context = context.getApplicationContext();
        }
        this.context = context;
        // The constructor reads beans.size(), so beans must be non-null here even though
        // getItemCount tolerates null. For example, 5 beans choose style 1 and 4 beans choose
        // style 2.
        this.beans = beans;
        // 超过4条时用样式1，否则用样式2
        viewStyle = beans.size() > 4 ? 1 : 2;
    }

    /**
     * Changes only the field; rows already shown pick up the new types only after a notify call.
     */
    public void setViewStyle(int viewStyle)
    {
        this.viewStyle = viewStyle;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener
    {
        void OnItemClick(String idtentity);
    }

    @Override
    public int getItemCount()
    {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // With style 1 and 6 beans, position 5 is type 0 and positions 0 to 4 are type 1. With
        // style 2 and 5 beans, position 0 is the switch, position 3 is the footer, and positions
        // 1, 2 and 4 are plain items. Types 0 and 1 both get an ItemViewHolder.
        if (viewStyle == 1 && position == beans.size() - 1)
        {
            return 0;
        } else if (viewStyle == 2 && position == 0)
        {
            return 2;// switch
        } else if (viewStyle == 2 && position == 3)
        {
            return 3;// version
        }
        return 1;// item
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Every holder type reads the bean at the same position.
        BaziPersonCenterBean bean = beans.get(position);
        ItemViewHolder itemViewHolder;
        String version = "";
        if (holder instanceof ItemViewHolder)
        {
            if (viewStyle == 1)
            {
                // Under style 1, title type 1 shows DensityUtil's default title instead of the
                // bean's own title. An image resource of -1 keeps the icon already in the layout.
                if (bean.getTitleType() == 1)
                {
                    itemViewHolder = (ItemViewHolder) holder;
                    itemViewHolder.title.setText(DensityUtil.getDefaultTitle());
                    if (bean.getImgRes() != -1)
                    {
                        itemViewHolder.icon.setImageResource(bean.getImgRes());
                    }
                } else
                {
                    itemViewHolder = (ItemViewHolder) holder;
                    itemViewHolder.title.setText(bean.getTitle());
                    if (bean.getImgRes() != -1)
                    {
                        itemViewHolder.icon.setImageResource(bean.getImgRes());
                    }
                }

            } else
            {
                itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.title.setText(bean.getTitle());
                if (bean.getImgRes() != -1)
                {
                    itemViewHolder.icon.setImageResource(bean.getImgRes());
                }
            }
        } else if (holder instanceof SwitchViewHolder)
        {
            SwitchViewHolder itemViewHolder1 = (SwitchViewHolder) holder;
            itemViewHolder1.title.setText(bean.getTitle());
            if (bean.getImgRes() != -1)
            {
                itemViewHolder1.icon.setImageResource(bean.getImgRes());
            }
            // The switch shows the stored local push preference each time the row is bound.
            itemViewHolder1.noticeSwitch.setChecked(AppPreferences.isLocalPushEnabled(context));
            // The listener is attached after setChecked, so on a fresh holder setting the initial
            // state fires no listener.
            itemViewHolder1.noticeSwitch.setOnCheckedChangeListener(new NoticeCheckedListener(this));
        } else if (holder instanceof FooterViewHolder)
        {
            // A null or empty version name shows the error string; otherwise the version is shown
            // with a V prefix, so 2.3.1 shows as V2.3.1.
            version = DensityUtil.getVersionName(context);
            FooterViewHolder itemViewHolder1 = (FooterViewHolder) holder;
            itemViewHolder1.title.setText(bean.getTitle());
            if (version == null || version.isEmpty())
            {
                itemViewHolder1.versionText.setText(context.getString(R.string.bazi_person_center_setting_version_error));
            } else
            {
                itemViewHolder1.versionText.setText("V".concat(version));
            }
        }

        // Style 2 hides the icon on every row type, so each row layout must contain a view with id
        // baziPersonCenterItemIcon for this lookup to find one.
        if (viewStyle == 2)
        {
            holder.itemView.findViewById(R.id.baziPersonCenterItemIcon).setVisibility(View.GONE);
        } else
        {
            holder.itemView.findViewById(R.id.baziPersonCenterItemIcon).setVisibility(View.VISIBLE);
        }
        // item点击事件
        View.OnClickListener onClickListener = new ChartDataConsumer(this, bean);
        // A new listener holds this row's bean, so a recycled row acts on its current bean.
        holder.itemView.setOnClickListener(onClickListener);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 2)
        {
            view = inflater.inflate(R.layout.bazi_person_center_item2, viewGroup, false);
            return new SwitchViewHolder(view);
        } else if (viewType == 3)
        {
            view = inflater.inflate(R.layout.bazi_person_center_item3, viewGroup, false);
            return new FooterViewHolder(view);
        } else
        {
            view = inflater.inflate(R.layout.bazi_person_center_item, viewGroup, false);
        }
        return new ItemViewHolder(view);
    }

    /**
     * Plain row holder, used for view types 0 and 1.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView title;

        private ItemViewHolder(View itemView)
        {
            super(itemView);
            icon = itemView.findViewById(R.id.baziPersonCenterItemIcon);
            title = itemView.findViewById(R.id.baziPersonCenterItemTitle);
        }
    }

    /**
     * Footer holder for type 3; it adds the version_code text view.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView title;
        public TextView versionText;

        public FooterViewHolder(View itemView)
        {
            super(itemView);
            icon = itemView.findViewById(R.id.baziPersonCenterItemIcon);
            title = itemView.findViewById(R.id.baziPersonCenterItemTitle);
            versionText = itemView.findViewById(R.id.version_code);
        }
    }

    /**
     * Holder for type 2, whose switch is bound to the local push preference.
     */
    private static class SwitchViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView title;
        public Switch noticeSwitch;

        private SwitchViewHolder(View itemView)
        {
            super(itemView);
            icon = itemView.findViewById(R.id.baziPersonCenterItemIcon);
            title = itemView.findViewById(R.id.baziPersonCenterItemTitle);
            noticeSwitch = itemView.findViewById(R.id.notice_open);
        }
    }
}
