/*
 * Renders one tab of result items as a vertical list of inflated views. The owning activity passes
 * a TabResultData through setData. onViewCreated looks up the content layout and builds one child
 * view per ResultData. Items scoring -1 or 0 become text entries with an optional heading and a
 * paragraph body; any other score becomes a score entry showing the number and title. Lifecycle
 * events are reported to ClickTracker.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.ClickTracker;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.ResultData;
import com.velviria.lib.jieyizhuanqu.bean.TabResultData;

import oms.mmc.util.MMCUtil;

/**
 * One tab of result items. setData must be called before the view is created, otherwise
 * populateResults adds no items.
 */
public class ResultFragment extends Fragment {
    /**
     * Items of this tab, set by setData. While null, populateResults returns without adding
     * anything.
     */
    private ResultData[] results;
    private String title = "";
    private NestedScrollView scrollView;
    private LinearLayout contentLayout;

    private void initViews(View rootView) {
        contentLayout = rootView.findViewById(R.id.result_content_list);
        scrollView = rootView.findViewById(R.id.NestedScrollView);
    }

    public static ResultFragment newInstance() {
        ResultFragment fragment = new ResultFragment();
        return fragment;
    }

    /**
     * Every item is added to contentLayout with the same layout params. contentLayout is looked up
     * fresh by initViews each time a view is created.
     */
    private void populateResults() {
        if (results == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 20dp is converted to pixels for the screen density and used as the top margin above
        // every item, including the first.
        layoutParams.setMargins(
                0,
                MMCUtil.dipToPx(
                        getContext(),
                        20.0f),
                0,
                0);
        for (ResultData resultData : results) {
            View itemView;
            // Both -1 and 0 select the text layout. For example, a score of 85 gives a score entry
            // showing "85" beside the title.
            if (resultData.getScore() == -1 || resultData.getScore() == 0) {
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.jieyi_zhuanqu_result_view_item, contentLayout, false);
                String title = resultData.getTitle();
                TextView resultTitle = itemView.findViewById(R.id.result_title);
                // An empty title hides the heading, so the body starts at the top of the item.
                if (title.isEmpty()) {
                    resultTitle.setVisibility(View.GONE);
                } else {
                    resultTitle.setText(title);
                }
                String[] description = resultData.getDescription();
                StringBuilder content = new StringBuilder();
                for (int i = 0; i < description.length; i++) {
                    content.append("\u3000\u3000");
                    content.append(description[i]);
                    if (i == description.length - 1) {
                        continue;
                    } else {
                        content.append("\n");
                    }
                }
                ((TextView) itemView.findViewById(R.id.result_content)).setText(Html.fromHtml(content.toString()));
                ((TextView) itemView.findViewById(R.id.result_content)).setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.jieyi_result_score_item, contentLayout, false);
                ((TextView) itemView.findViewById(R.id.score)).setText(String.valueOf(resultData.getScore()));
                ((TextView) itemView.findViewById(R.id.score_title)).setText(resultData.getTitle());
            }

            contentLayout.addView(itemView, layoutParams);
        }
    }

    /**
     * Returns this so it can be chained with setTitle, as the activity does.
     */
    public ResultFragment setData(TabResultData tabResultData) {
        results = tabResultData.getData();
        return this;
    }

    public ResultFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jieyi_fragment_result, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ClickTracker.trackFragmentDestroy(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ClickTracker.trackFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        ClickTracker.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Tracking is reported first. initViews must run before populateResults, which adds items
        // to contentLayout.
        ClickTracker.trackFragmentViewCreated(this, view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        populateResults();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ClickTracker.trackFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
