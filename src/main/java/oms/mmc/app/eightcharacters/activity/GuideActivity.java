/*
 * Shows a swipeable guide of four images in a ViewFlow with a dot indicator. FlowImageAdapter maps
 * each page position through currentIndexes to an entry in imageResIds. Only the last page shows a
 * button, and its clicks go to GuideBackListener. The back key finishes the activity directly.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import oms.mmc.app.BaseActivity;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.widget.viewflow.CircleFlowIndicator;
import oms.mmc.widget.viewflow.ViewFlow;

public class GuideActivity extends BaseActivity {

    /**
     * Each value is an index into imageResIds, so entries must stay within 0 to 3. currentIndexes
     * refers to this same array, not a copy.
     */
    public final static int[] INDEXES = new int[]{0, 1, 2, 3};

    /** 当前显示的indexes */
    private int[] currentIndexes = INDEXES;

    private void initViewFlow() {

        ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow_guide_intruction);
        FlowImageAdapter adapter = new FlowImageAdapter(this);
        viewFlow.setSideBuffer(adapter.getCount());
        adapter.setButtonClickListener(new GuideBackListener(this));
        viewFlow.setAdapter(adapter);

        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic_guide_intruction);
        // A single page needs no position dots, so the indicator is hidden. Otherwise it gets the
        // on and off dot drawables and is linked to the ViewFlow.
        if (currentIndexes.length > 1) {
            Drawable selectedDot = getResources().getDrawable(
                    R.drawable.eightcharacters_point_on);
            Drawable defaultDot = getResources().getDrawable(
                    R.drawable.eightcharacters_point_off);
            indic.setDotDrawables(selectedDot, defaultDot);
            viewFlow.setFlowIndicator(indic);
        } else {
            indic.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes without calling super, so back closes the guide in one step with no other default
     * handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eightcharacters_guide_instruction_activity_layout);
        initViewFlow();
    }

    private class FlowImageAdapter extends BaseAdapter{

        private LayoutInflater inflater;
        private int[] imageResIds = new int[]{
            R.drawable.eightcharacters_guide_01,
                R.drawable.eightcharacters_guide_02,
                R.drawable.eightcharacters_guide_03,
                R.drawable.eightcharacters_guide_04
        };
        private View.OnClickListener buttonClickListener;
        public FlowImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        public void setButtonClickListener(View.OnClickListener buttonClickListener) {
            this.buttonClickListener = buttonClickListener;
        }
        @Override
        public int getCount() {
            // The page count comes from currentIndexes, not from imageResIds.
            return currentIndexes.length;
        }

        @Override
        public Integer getItem(int position) {
            return currentIndexes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlowItemHolder holder;
            // Views are recycled: the holder is stored as the tag on first inflation and read back
            // afterwards. The click listener is attached only at that point, so
            // setButtonClickListener must be called before any view is created, as initViewFlow
            // does before setAdapter.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.eightcharacters_guide_viewflower_item, null);
                holder = new FlowItemHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.guide_img);
                holder.button = (Button) convertView.findViewById(R.id.guide_button);
                holder.button.setOnClickListener(buttonClickListener);
                convertView.setTag(holder);
            }else {
                holder = (FlowItemHolder) convertView.getTag();
            }
            // For example, position 2 gives getItem 2 and the third image. A value outside 0 to 3
            // in currentIndexes would throw ArrayIndexOutOfBoundsException.
            int imgRes = imageResIds[getItem(position)];
            holder.imageView.setImageResource(imgRes);
            // Only the last page shows the button
            if (position == getCount() - 1) {
                // Visibility is set on both branches because a recycled view may still carry
                // another page's button state. With four pages, only position 3 shows the button.
                holder.button.setVisibility(View.VISIBLE);
            }else {
                holder.button.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class FlowItemHolder{
            ImageView imageView;
            Button button;
        }
    }
}
