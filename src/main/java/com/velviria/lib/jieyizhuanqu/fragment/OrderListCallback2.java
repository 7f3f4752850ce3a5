/*
 * Handles the server response for one page of the order list in OrderRecordFragment2, writing
 * straight into that fragment's package-private fields and views. On success it appends the parsed
 * orders to the adapter and sets the adapter's noMoreData flag from the reported total page count.
 * A 403 error replaces the list with the empty layout whatever the page. Other failures show the
 * retry view on page 1, or end paging on later pages. onFinish removes the loading view after
 * either outcome.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.util.ViewUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback2 extends StringCallback {
    final OrderRecordFragment2 fragment;
    /**
     * The page this callback's request asked for. onSuccess branches on it, while onError and the
     * more-data check read fragment.page instead.
     */
    final int page;

    OrderListCallback2(OrderRecordFragment2 fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // A 403 takes the RecyclerView out of the container and shows the empty layout centred,
        // with its button wired to V3RetryClickListener. No toast is shown in this case.
        if (403 == response.code()) {
            fragment.container.removeView(fragment.recyclerView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            View emptyView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.jieyi_rclyview_empty_layout,
                    fragment.container, false);
            fragment.container.addView(emptyView, layoutParams);
            View tvRetry = emptyView.findViewById(R.id.btn_goto_jieyi);
            tvRetry.setOnClickListener(new V3RetryClickListener(this));
        } else {
            // For other errors on page 1, the retry view covers the container. On later pages the
            // rows already shown stay, and the adapter is flagged as having no more data and
            // redrawn.
            if (fragment.page == 1) {
                fragment.showErrorView();
            } else {
                fragment.adapter.noMoreData = true;
                fragment.adapter.notifyDataSetChanged();
            }
            Toast.makeText(fragment.getActivity(), fragment.getContext().getString(R.string.bazi_jieyi_toast_net_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // OkGo calls onFinish after onSuccess or onError, so the page-1 loading view is removed
        // whatever the outcome.
        ViewUtils.removeLoadingView(fragment.container, fragment.loadingView);
    }

    @Override
    public void onSuccess(Response<String> response) {
        String resp = response.body();
        try {
            JSONObject respObject = new JSONObject(resp);
            // If the response has no "page" object, pageObject is null and the next line throws a
            // NullPointerException. The RuntimeException catch below handles it like any other
            // parse failure. optInt gives 0 for a missing total_page.
            JSONObject pageObject = respObject.optJSONObject("page");
            fragment.totalPages = pageObject.optInt("total_page");
            Gson gson = new Gson();
            // The type from V3OrderTypeToken is the target type for Gson. The "list" field is read
            // as a JSON string and parsed on its own.
            Type type = new V3OrderTypeToken(this).getType();
            // After this line fragment.orders holds only this page's items; adding them to what is
            // shown is left to adapter.addOrders.
            fragment.orders = gson.fromJson(respObject.optString("list"), type);
            if (fragment.orders != null && fragment.orders.size() >= 1) {
                // Only the first page reveals the RecyclerView, which initViews left GONE, and
                // hides the loading overlay; later pages just append.
                if (page == 1) {
                    fragment.adapter.addOrders(fragment.orders);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    fragment.hideLoading();
                } else {
                    fragment.adapter.addOrders(fragment.orders);
                }
                // Example: with totalPages 3, fragment.page 2 leaves noMoreData false and
                // fragment.page 3 sets it true. A totalPages of 0 from a missing field also sets
                // it true.
                if (fragment.page < fragment.totalPages) {
                    fragment.adapter.noMoreData = false;
                } else {
                    fragment.adapter.noMoreData = true;
                }
                fragment.adapter.notifyDataSetChanged();
            } else if (page > 1) {
                fragment.adapter.noMoreData = true;
                fragment.adapter.notifyDataSetChanged();
            } else {
                // 当页面数据为空的时候的操作
                fragment.container.removeView(fragment.recyclerView);
                // Reached for a null list as well as for zero items, on page 1. Here the button
                // gets V3HomeNavClickListener, not the retry one.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                View emptyView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.jieyi_rclyview_empty_layout,
                        fragment.container, false);
                fragment.container.addView(emptyView, layoutParams);
                View tvRetry = emptyView.findViewById(R.id.btn_goto_jieyi);
                tvRetry.setOnClickListener(new V3HomeNavClickListener(this));
            }
        } catch (JSONException | RuntimeException e) {
            // Reached for malformed JSON and for runtime failures such as a missing page object or
            // a Gson parse error. It is handled like a non-403 network error, but without the
            // toast.
            e.printStackTrace();
            if (fragment.page == 1) {
                fragment.showErrorView();
            } else {
                fragment.adapter.noMoreData = true;
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
