/*
 * Lists saved contacts, one row per ContactWrapper. Each row shows the name, gender icons, an
 * example badge, the birthday in the chosen calendar format and a check mark on the default
 * contact. It also shows a paid badge when PurchaseStatus reports any order. The calendar choice
 * is kept in a private SharedPreferences file named calendarType. setCalendarType writes it and
 * rebinds, and onCreateViewHolder reloads it into the field that binding reads.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.app.eightcharacters.tools.BaZiTextUtils;
import oms.mmc.app.eightcharacters.tools.PairRelations;

public class PersonUpdateRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private Context context;
    private List<ContactWrapper> wrappers;
    private LayoutInflater inflater;
    /**
     * Public; stays null until setOnItemClickListener is called.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Value 1 uses BaZiTextUtils.getBirthdayText; any other value parses the stored birthday
     * string and formats it from its time. Both this field and the stored preference default to 1.
     */
    private int calendarType = 1;

    /**
     * Reads the stored preference, not the field, so the result can differ from what binding uses
     * until onCreateViewHolder reloads it.
     */
    public int getCalendarType()
    {
        SharedPreferences calendarType = context.getSharedPreferences("calendarType", Context.MODE_PRIVATE);
        return calendarType.getInt("calendarType", 1);
    }

    public void setCalendarType(int calendarType)
    {
        this.calendarType = calendarType;
        SharedPreferences calendarTypes = context.getSharedPreferences("calendarType", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = calendarTypes.edit();
        edit.putInt("calendarType", calendarType);
        // commit() writes to storage synchronously and returns only when it is done.
        edit.commit();
        // Rebinds every row, and the rows then read the updated field.
        notifyDataSetChanged();
    }

    public PersonUpdateRecyclerViewAdapter(Context context, List<ContactWrapper> wrappers)
    {
        // Only the application context is kept, and the inflater used for every row is built from
        // it.
        this.context = context.getApplicationContext();
        this.wrappers = wrappers;
        inflater = LayoutInflater.from(this.context);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener
    {
        void OnItemClick(int position);

        void onItemLongClick(int position);
    }

    @Override
    public int getItemCount()
    {
        // wrappers must be non-null.
        return wrappers.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {

        // onCreateViewHolder only ever returns a PersonUpdateViewHolder, so this cast holds.
        PersonUpdateViewHolder updateViewHolder = (PersonUpdateViewHolder) holder;
        ContactWrapper wrapper = wrappers.get(position);
        // 用户姓名
        String name = wrapper.getName();
        // bazi_person_user_info_name takes the name as its one format argument.
        String format = String.format(PairRelations.getString(R.string.bazi_person_user_info_name), name);
        updateViewHolder.nameView.setText(format);
        // 用户性别
        int gender = wrapper.getGender();
        // Gender code 1 picks the male text and images; any other value picks the female ones.
        String sex = PairRelations.getString(gender == 1 ? R.string.eightcharacters_male : R.string.eightcharacters_female);
        // 用户头像、性别icon
        if (gender == 1)
        {
            updateViewHolder.sexIcon.setBackgroundResource(R.drawable.bazi_person_boy_new);
        } else
        {
            updateViewHolder.sexIcon.setBackgroundResource(R.drawable.bazi_person_girl_new);
        }
        updateViewHolder.headerIcon.setImageResource(gender == 1 ? R.drawable.bazi_person_man_new : R.drawable.bazi_person_woman_new);

        // 是否显示示例icon
        if (wrapper.getIsExample())
        {
            updateViewHolder.exampleIcon.setVisibility(View.VISIBLE);
        } else
        {
            updateViewHolder.exampleIcon.setVisibility(View.GONE);
        }

        //出生时间
        String birthday = null;
        // Otherwise the stored birthday must match yyyyMMddHHmmss, a four-digit year down to
        // two-digit seconds.
        if (calendarType == 1)
        {
            birthday = BaZiTextUtils.getBirthdayText(context, wrapper);
            birthday = String.format(PairRelations.getString(R.string.bazi_person_user_info_birthday_shenggeng), birthday);
        } else
        {
            Date parse = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            try
            {
                parse = sdf.parse(wrapper.getBirthday());
            } catch (Exception e)
            {
                // A parse failure leaves parse null, which puts an empty birthday into the format
                // string below.
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            birthday = parse != null ? BaZiTextUtils.getBirthdayTextForTime(context, parse.getTime(), wrapper) : "";
            birthday = String.format(PairRelations.getString(R.string.bazi_person_user_info_birthday_shenggeng), birthday);
        }
        updateViewHolder.birthdayView.setText(birthday);
        // 是否被勾选
        String defaultId = AppPreferences.getDefaultContactId();
        String contactId = wrapper.getContactId();
        boolean checked = defaultId.equals(contactId);
        updateViewHolder.selectCheckBox.setChecked(checked);
        // Only the checked row's box stays clickable, so the other boxes cannot be toggled
        // directly.
        updateViewHolder.selectCheckBox.setClickable(checked);
        //item点击
        View.OnClickListener onClickListener = new ChartDataSource(this, position);
        // 长按事件
        View.OnLongClickListener onLongClickListener = new ChartUpdateConsumer(this, position);
        // Both listeners are made again on each bind with the current position.
        holder.itemView.setOnClickListener(onClickListener);
        holder.itemView.setOnLongClickListener(onLongClickListener);
        // 查看是否购买
        try
        {
            // If PurchaseStatus throws, the paid icon keeps the visibility it had before.
            PurchaseStatus purchaseStatus = new PurchaseStatus(wrapper);
            if (purchaseStatus.hasAnyOrder())
            {
                updateViewHolder.paidIcon.setVisibility(View.VISIBLE);
            } else
            {
                updateViewHolder.paidIcon.setVisibility(View.GONE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public PersonUpdateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = inflater.inflate(R.layout.bazi_person_update_item, viewGroup, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin of 1 pixel leaves a thin gap between rows.
        params.bottomMargin = 1;
        view.setLayoutParams(params);
        // Reloads the saved calendar type each time a holder is created, so the field follows the
        // value written by setCalendarType.
        SharedPreferences calendarTypes = context.getSharedPreferences("calendarType", Context.MODE_PRIVATE);
        calendarType = calendarTypes.getInt("calendarType", 1);
        return new PersonUpdateViewHolder(view);
    }

    public static class PersonUpdateViewHolder extends RecyclerView.ViewHolder
    {
        private TextView nameView;
        private TextView birthdayView;
        private ImageView sexIcon;
        private ImageView paidIcon;
        private ImageView headerIcon;
        private ImageView exampleIcon;
        private CheckBox selectCheckBox;

        public PersonUpdateViewHolder(View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.baZiPersonUpdateUserName);
            sexIcon = itemView.findViewById(R.id.baZiPersonUpdateUserSex);
            birthdayView = itemView.findViewById(R.id.baZiPersonUpdateUserBirthday);
            selectCheckBox = itemView.findViewById(R.id.baZiPersonUpdateCheckBox);
            headerIcon = itemView.findViewById(R.id.baZiPersonUpdateHeader);
            exampleIcon = itemView.findViewById(R.id.baZiPersonUpdateExample);
            paidIcon = itemView.findViewById(R.id.bazi_has_pay_iv);
        }
    }
}
