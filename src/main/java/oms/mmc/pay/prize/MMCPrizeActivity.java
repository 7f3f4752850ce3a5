/*
 * Lists the user's prizes page by page and returns the one the user picks. Refreshes go through
 * PrizeRefreshHandler, which restarts at page 1 and requests through OrderAsync.
 * PrizeOrderCallback feeds replies into updateView for the first page or into showPrizes for later
 * pages, while PrizeLoadMoreHandler advances currentPage. currentPage and totalPage are
 * package-visible state that these helper classes read and write directly, and parsePrizes
 * overwrites both from every reply.
 */
package oms.mmc.pay.prize;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import analytics.ClickTracker;
import oms.mmc.R;
import oms.mmc.app.BaseMMCActivity;
import oms.mmc.pay.OrderAsync;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.widget.loadmore.LoadMoreListViewContainer;
import oms.mmc.widget.refresh.PtrClassicFrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMCPrizeActivity extends BaseMMCActivity implements View.OnClickListener {

    private LinearLayout prizeLayout;
    LoadMoreListViewContainer loadMoreContainer;
    private PrizeAdapter adapter;
    private OrderAsync orderAsync;
    protected PayIntentParams payParams;
    private Button reloadButton;
    /**
     * Page last set by the server or by load-more; the value 1 makes the next reply replace the
     * list instead of appending to it.
     */
    int currentPage = 1;
    /**
     * Total pages from the latest reply. It is 0 until one arrives, so load-more requests nothing
     * before the first page loads.
     */
    int totalPage = 0;
    PtrClassicFrameLayout refreshLayout;
    private View reloadLayout;
    ListView listView;


    /**
     * Besides building the list, this updates currentPage and totalPage from the reply, and
     * missing keys read as 0. On malformed JSON it returns the items parsed so far, possibly none,
     * never null.
     */
    private ArrayList<PrizeEntity> parsePrizes(String s){
        ArrayList<PrizeEntity> entities = new ArrayList<>();
        try {
            JSONArray jsonArray;
            JSONObject jsonObject = new JSONObject(s);
            currentPage = jsonObject.optInt("current_page");
            totalPage = jsonObject.optInt("total_page");
            // lists is read as a string and reparsed, so it must hold a JSON array. A missing key
            // gives an empty string, which throws and leaves the result empty.
            jsonArray = new JSONArray(jsonObject.optString("lists"));
            for (int i = 0; i < jsonArray.length(); i++) {
                PrizeEntity prizeEntity = new PrizeEntity();
                JSONObject vjo = jsonArray.getJSONObject(i);
                prizeEntity.setPrizeId(vjo.optString("prizeid"));
                prizeEntity.setPriceType(vjo.optString("price_type"));
                prizeEntity.setPrizeRuleId(vjo.optString("prizeruleid"));
                prizeEntity.setCurl(vjo.optString("curl"));
                prizeEntity.setPrizeStatus(vjo.optInt("prizestatus"));
                prizeEntity.setPrizeName(vjo.optString("prizename"));
                prizeEntity.setCode(vjo.optString("code"));
                prizeEntity.setNum(vjo.optLong("num"));
                prizeEntity.setOvertime(vjo.optString("overtime"));
                prizeEntity.setTotalLimit(vjo.optInt("totallimit"));
                prizeEntity.setCurrentLimit(vjo.optInt("currentlimit"));
                prizeEntity.setProductIdAndroid(vjo.optString("productid_android"));
                prizeEntity.setExtra(vjo.optString("extra"));
                entities.add(prizeEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entities;
    }
    /**
     * Asynchronous: the reply arrives in PrizeOrderCallback, which uses currentPage to decide
     * between replacing and appending.
     */
    void requestPrizes(int page) {
        orderAsync.requestPrizeList(
                payParams.userid,
                payParams.serverid,
                payParams.prizeRuldid, page,
                payParams.channel,
                payParams.productid,
                new PrizeOrderCallback(this));
    }

    /**
     * Chooses which areas show: the list inside refreshLayout, prizeLayout when no prizes came
     * back, and reloadLayout after a network error. With data, all items are replaced. Without
     * data, loading alone hides prizeLayout, an error alone shows reloadLayout, loading plus error
     * only makes refreshLayout visible, and neither one shows prizeLayout.
     */
    final void updateView(String prizeData, boolean isLoading, boolean isNetworkError) {
        if (!TextUtils.isEmpty(prizeData)) {
            ArrayList<PrizeEntity> arrayPrize = parsePrizes(prizeData);
            // Non-empty data that yields zero items still counts as an empty list and shows
            // prizeLayout.
            if (arrayPrize!=null&&arrayPrize.size()>0){
                adapter.replaceItems(arrayPrize);
                reloadLayout.setVisibility(View.GONE);
                prizeLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }else prizeLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            if (isLoading && !isNetworkError) {
                prizeLayout.setVisibility(View.GONE);
            } else if (isLoading || isNetworkError) {
                if (!isLoading && isNetworkError) {
                    prizeLayout.setVisibility(View.GONE);
                    reloadLayout.setVisibility(View.VISIBLE);
                }
                // Returning here keeps reloadLayout visible; falling through would hide it again
                // below.
                return;
            } else {
                prizeLayout.setVisibility(View.VISIBLE);
            }
        }

        reloadLayout.setVisibility(View.GONE);
    }

    /**
     * Appends a later page to the adapter; unlike updateView, it leaves view visibility alone.
     */
    void showPrizes(String s) {
        adapter.addItems(parsePrizes(s));
    }
    private void initWidgets() {
        orderAsync = OrderAsync.getInstance(this);
        // requestPrizes reads these parameters on every call, so the activity must be started with
        // this extra.
        payParams = getIntent().getParcelableExtra("com_velviria_pay_intent_params");
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setLoadMoreHandler(new PrizeLoadMoreHandler(this));
        reloadButton.setOnClickListener(this);
        adapter = new PrizeAdapter(getActivity(), R.layout.oms_mmc_prize_listview_item);
        listView.setOnItemClickListener(new PrizeItemClickListener(this));
        // Starts in the loading state, before any request has replied.
        updateView(null, true,false);
        listView.setAdapter(adapter);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PrizeRefreshHandler(this));
        refreshLayout.setResistance(1.7F);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2F);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    private void bindViews() {
        reloadLayout = findViewById(R.id.lingji_reload_lay);
        prizeLayout = (LinearLayout) findViewById(R.id.lingji_prize_linearlayout);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        listView = (ListView) findViewById(R.id.lingji_prize_listview);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.lingji_prize_rotate_header);
        reloadButton = (Button) findViewById(R.id.reload_button);
    }
    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (v == reloadButton) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oms_mmc_pay_prize);
        bindViews();
        initWidgets();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Schedules PrizeRefreshTask 100 ms later, so every resume, including the first one after
        // onCreate, starts a refresh.
        if (refreshLayout!=null)
            refreshLayout.postDelayed(new PrizeRefreshTask(this), 100L);
    }
}
