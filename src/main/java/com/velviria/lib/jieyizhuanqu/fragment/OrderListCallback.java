/*
 * Handles the server reply for one page of the order list requested by OrderRecordFragment,
 * writing directly into that fragment's fields. A failed request or a parse exception shows the
 * retry view on the first page; on later pages it marks the adapter as having no more data. A
 * successful reply updates pageSize from the pager and stores the parsed orders. It then either
 * appends them to the adapter or, for an empty first page, replaces the list with an empty layout
 * whose button returns to the home page.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.velviria.lib.jieyizhuanqu.Interface.impl.JieYiCallback;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.util.GsonUtils;
import com.velviria.lib.jieyizhuanqu.util.ViewUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 几种情况 1 有数据：给适配器添加数据，第一页时显示 recyclerview;
 * 2 第一页没有数据：移除 recyclerview, 显示emptyLayout  3 请求或解析失败：第一页显示retryLayout，否则标记没有更多数据
 */
class OrderListCallback extends JieYiCallback
{
    final OrderRecordFragment fragment;
    /**
     * The page this callback was created for; compared with 1 to tell the first load from a
     * load-more.
     */
    final int pageNo;

    OrderListCallback(OrderRecordFragment fragment, int pageNo)
    {
        this.fragment = fragment;
        this.pageNo = pageNo;
    }

    @Override
    public void onError(Response response)
    {
        super.onError(response);
        //网络错误，显示点击重试。
        if (fragment.pageIndex == 1)
        {
            // Uses the fragment's current pageIndex, which the scroll listener has already
            // advanced before requesting a later page.
            fragment.showRetry();
        } else
        {
            //加载更多
            fragment.adapter.noMoreData = true;
            // Redraws the list after the flag change.
            fragment.adapter.notifyDataSetChanged();
        }
        Toast.makeText(fragment.getActivity(),
                       fragment.getContext().getString(R.string.bazi_jieyi_toast_net_error),
                       Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish()
    {
        // Removes the overlay that showLoading added to contentContainer.
        super.onFinish();
        //隐藏 loading
        ViewUtils.removeLoadingView(fragment.contentContainer, fragment.loadingView);
    }

    @Override
    public void onSuccess(Response response)
    {
        super.onSuccess(response);
        try
        {
            // The body is cast to String; a body of any other type, bad JSON or a missing pager
            // object throws and falls into the catch below.
            String body = (String) response.body();
            JSONObject jsonObject = new JSONObject(body);
            //解析成功结果

            Type type = new OrderRecordTypeToken(this).getType();

            JSONObject pager = jsonObject.optJSONObject("pager");
            // The server's per_page replaces the default of 10 used for the short-page check.
            fragment.pageSize = pager.optInt("per_page");
            // Gson parses the list field into a List<OrderRecordData>, using the type captured by
            // OrderRecordTypeToken.
            fragment.orderList = GsonUtils.fromJson(jsonObject.optString("list"), type);
            //没数据了。
            if (fragment.orderList.size() < fragment.pageSize)
            {
                // Example: with per_page 10 and 7 orders returned, this is the last page, so the
                // scroll listener stops requesting more.
                fragment.adapter.noMoreData = true;
            }
            //去拿list数据。 如果是获取list数据。 则追加到后面去
            //获取不到数据
            if (fragment.orderList == null || fragment.orderList.size() < 0)
            {
                //加载更多数据没有过来
                if (fragment.pageIndex == 1)
                {
                    fragment.showRetry();
                } else
                {
                    fragment.adapter.noMoreData = true;
                    fragment.adapter.notifyDataSetChanged();
                }
            } else
            {

                //没有数据。 第一页数据
                if (fragment.orderList.size() == 0 && pageNo == 1)
                {
                    //显示没有数据
                    //加上emptyLayout
                    fragment.contentContainer.removeView(fragment.recyclerView);
                    // The empty view is centred at wrap_content size inside the container, which
                    // is a FrameLayout.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    View emptyView = LayoutInflater.from(fragment.getActivity())
                            .inflate(R.layout.jieyi_rclyview_empty_layout, fragment.contentContainer,
                                     false);
                    fragment.contentContainer.addView(emptyView, layoutParams);
                    //去首页页面跳转。
                    emptyView.findViewById(R.id.btn_goto_jieyi)
                            .setOnClickListener(new HomeNavClickListener(OrderListCallback.this));
                } else
                {
                    // The first page also shows the list that initViews hid and removes the
                    // loading overlay.
                    if (pageNo == 1)
                    {
                        //第一页加载
                        fragment.adapter.addOrders(fragment.orderList);
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.hideLoading();
                        fragment.adapter.notifyDataSetChanged();
                    } else
                    {
                        fragment.adapter.addOrders(fragment.orderList);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        catch (Exception e)
        {
            //数据解析错误。
            e.printStackTrace();
            // Same fallback as onError, but without the network toast.
            if (fragment.pageIndex == 1)
            {
                fragment.showRetry();
            } else
            {
                fragment.adapter.noMoreData = true;
                fragment.adapter.notifyDataSetChanged();
            }
        }

    }
}
