/*
 * Shows question materials in a RecyclerView, one row per material, with a title and an asker
 * count read from each material's extend_info JSON. onCreateViewHolder inflates the row layout and
 * caches its two text views. onBindViewHolder parses the JSON, fills those views and attaches a
 * MaterialClickListener holding this adapter and the material, so a tap reaches the
 * SendToWebListen given to the constructor.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.bean.MinggeQuestionListBean;
import oms.mmc.app.eightcharacters.listener.SendToWebListen;

import org.json.JSONObject;

/**
 * 热门问答
 */
public class HotQuestionAdapter extends QuestionMaterialAdapter {

    /**
     * Receives the content of a tapped material; MaterialClickListener reads it, which is why it
     * has package access.
     */
    SendToWebListen listener;

    /**
     * Stores the given list itself in the inherited materials field, so later changes to that list
     * show once the adapter is notified.
     */
    public HotQuestionAdapter(List<MinggeQuestionListBean.ListBean.MaterialBean> materials, SendToWebListen listen) {
        this.materials = materials;
        this.listener = listen;
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (materials.size() == 0) {
            return;
        }

        try {
            MinggeQuestionListBean.ListBean.MaterialBean material = materials.get(i);
            Log.e("新闻", "没:" + material.getExtend_info());
            // extend_info must be a JSON object string with both "name" and "comment" keys; for
            // example {"name":"X","comment":"12"} shows X and "12人在问". Bad JSON or a missing key
            // throws JSONException before any text is set, so the row keeps whatever text it
            // already had.
            JSONObject jsonObject = new JSONObject(material.getExtend_info());
            String name = jsonObject.getString("name");
            String answer = jsonObject.getString("comment");
            ((HotQuestionViewHolder) viewHolder).titleView.setText(name);
            ((HotQuestionViewHolder) viewHolder).personView.setText(answer + "人在问");
            // A new listener is made on each bind, so a recycled row always sends the material now
            // at its position.
            viewHolder.itemView.setOnClickListener(new MaterialClickListener(this, material));
        } catch (Exception e) {
            // Catches every exception, so one bad material only writes a log line instead of
            // stopping the list.
            Log.e("日志", "错误日志:" + e.getMessage());
        }
    }

    @NonNull
    @Override
    public HotQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Inflates without attaching, because RecyclerView adds the row to the parent itself.
        return new HotQuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_question_item, viewGroup, false));
    }

    public class HotQuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView personView;

        public HotQuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.bazi_questil_title);
            personView = itemView.findViewById(R.id.bazi_question_person);
        }
    }
}
