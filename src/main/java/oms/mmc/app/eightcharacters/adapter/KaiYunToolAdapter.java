/*
 * Shows eight fixed rows inflated from the item_kaiyun_head layout. Rows carry no per-row data;
 * binding only attaches a KaiYunClickListener, which reports each tap through the ItemClickListen
 * callback given to the constructor.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.R;

public class KaiYunToolAdapter extends RecyclerView.Adapter<KaiYunToolAdapter.KaiYunHeadViewHolder> {

    private List<String > items = new ArrayList<>();
    /**
     * Read by KaiYunClickListener, hence package access.
     */
    ItemClickListen itemClickListen;

    public KaiYunToolAdapter(List<String > items, ItemClickListen itemClickListen) {
        this.items = items;
        this.itemClickListen = itemClickListen;


    }

    @Override
    public void onBindViewHolder(@NonNull KaiYunHeadViewHolder kaiYunHeadViewHolder, int i) {

        // The listener holds only the adapter, so every row behaves the same whatever its
        // position.
        kaiYunHeadViewHolder.itemView.setOnClickListener(new KaiYunClickListener(this));

    }

    @Override
    public int getItemCount() {
        // The count is fixed at eight, whatever the size of items.
        return 8;
    }

    @NonNull
    @Override
    public KaiYunHeadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new KaiYunHeadViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_kaiyun_head, viewGroup, false));
    }

    public class KaiYunHeadViewHolder extends RecyclerView.ViewHolder {

        private ImageView headIcon;
        private TextView headTitle;

        public KaiYunHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            headIcon = itemView.findViewById(R.id.item_kaiyun_head);
            headTitle = itemView.findViewById(R.id.item_kaiyun_title);
        }
    }
    /**
     * Callback for a row tap; title is the string chosen by KaiYunClickListener.
     */
    public interface ItemClickListen {
        void itemClickListen(String title);
    }
}
