/*
 * Shows two recommended products on the daily fortune page once the product data arrives: one for
 * the peach-blossom direction and one for the money direction. onSuccess first walks the
 * peach-blossom part of YunShiAdBean and picks one of eight direction entries by testing today's
 * tao_hua_wei. It then either hides the product view or fills an image row, name, price and
 * description, and does the same for the money part using today's cai_wei. The URL of each chosen
 * product is stored on the fragment as solarText or lunarText. A click listener built from this
 * callback is attached after each product is filled.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import mmc.image.ImageLoaderHolder;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.bean.YunChengDetailBean.TodayBean;
import oms.mmc.app.eightcharacters.entity.bean.YunShiAdBean;
import oms.mmc.app.eightcharacters.entity.bean.YunShiAdBean.DataBean.FortuneDirectionBean.FortunedirectionContentBean.MoneyBean.MoneyContentBean.DirectionBeanX.DirectionContentBeanX;
import oms.mmc.app.eightcharacters.entity.bean.YunShiAdBean.DataBean.FortuneDirectionBean.FortunedirectionContentBean.PeachBlossomBean.PeachblossomContentBean.DirectionBean.DirectionContentBean;
import oms.mmc.app.eightcharacters.tools.DpUtil;

/**
 * Holds what the product step needs from the daily step. That is the originating
 * YunChengDetailCallback, whose fragment field is the route to every view written here, plus the
 * gson instance created there and today's bean used to pick directions.
 */
class YunShiAdCallback extends com.lzy.okgo.callback.d<YunShiAdBean> {
    final YunChengDetailCallback detailCallback;
    final com.google.gson.h gson;
    /**
     * Today's daily data. Only getTao_hua_wei() and getCai_wei() are read, and both must be
     * non-null because equals is called on them.
     */
    final TodayBean today;

    YunShiAdCallback(YunChengDetailCallback detailCallback, com.google.gson.h gson, TodayBean today) {
        this.detailCallback = detailCallback;
        this.gson = gson;
        this.today = today;
    }

    /**
     * This override only calls the superclass method and does not call onSuccess itself, unlike
     * YunChengDetailCallback.
     */
    @Override
    public void onCacheSuccess(com.lzy.okgo.model.b<YunShiAdBean> response) {
        super.onCacheSuccess(response);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.b<YunShiAdBean> response) {
        String title;
        String jiage;
        String desc;
        List<String> imgUrls;
        // Every level from the response bean down to the peach-blossom direction content must be
        // present. All eight per-direction entries below come from this one object.
        DirectionContentBean directionContentBean = response.a().getData().getFortuneDirection().getFortunedirection_content().getPeachBlossom().getPeachblossom_content().getDirection().getDirection_content();
        new com.google.gson.h();
        Log.e("", "获取的商品内容为：" + this.gson.a(response.a()));
        // imgs stays null unless a direction branch runs. A null value is the signal, checked
        // below, to hide the peach-blossom product instead of filling it.
        List imgs = null;
        // Direction branches are tried in the order east, west, south, north, southeast,
        // southwest, northeast, northwest, and the first whose test holds wins. Each reads image
        // URLs, title, price and description from that direction's goods_info and stores its URL
        // in the fragment's solarText.
        if (this.today.getTao_hua_wei().equals("")) {
            imgUrls = directionContentBean.getEast().getGoods_info().getImg();
            title = directionContentBean.getEast().getGoods_info().getTitle();
            directionContentBean.getEast().getGoods_info().getSub_title();
            jiage = directionContentBean.getEast().getGoods_info().getPrice();
            this.detailCallback.fragment.solarText = directionContentBean.getEast().getGoods_info().getUrl();
            imgs = imgUrls;
            desc = directionContentBean.getEast().getGoods_info().getDesc();
        } else if (this.today.getTao_hua_wei().equals("")) {
            imgUrls = directionContentBean.getWest().getGoods_info().getImg();
            title = directionContentBean.getWest().getGoods_info().getTitle();
            directionContentBean.getWest().getGoods_info().getSub_title();
            jiage = directionContentBean.getWest().getGoods_info().getPrice();
            this.detailCallback.fragment.solarText = directionContentBean.getWest().getGoods_info().getUrl();
            imgs = imgUrls;
            desc = directionContentBean.getWest().getGoods_info().getDesc();
        } else if (this.today.getTao_hua_wei().equals("")) {
            imgUrls = directionContentBean.getSouth().getGoods_info().getImg();
            title = directionContentBean.getSouth().getGoods_info().getTitle();
            directionContentBean.getSouth().getGoods_info().getSub_title();
            jiage = directionContentBean.getSouth().getGoods_info().getPrice();
            this.detailCallback.fragment.solarText = directionContentBean.getSouth().getGoods_info().getUrl();
            imgs = imgUrls;
            desc = directionContentBean.getSouth().getGoods_info().getDesc();
        } else if (this.today.getTao_hua_wei().equals("")) {
            imgUrls = directionContentBean.getNorth().getGoods_info().getImg();
            title = directionContentBean.getNorth().getGoods_info().getTitle();
            directionContentBean.getNorth().getGoods_info().getSub_title();
            jiage = directionContentBean.getNorth().getGoods_info().getPrice();
            this.detailCallback.fragment.solarText = directionContentBean.getNorth().getGoods_info().getUrl();
            imgs = imgUrls;
            desc = directionContentBean.getNorth().getGoods_info().getDesc();
        } else if (this.today.getTao_hua_wei().equals("")) {
            imgUrls = directionContentBean.getSouthEast().getGoods_info().getImg();
            title = directionContentBean.getSouthEast().getGoods_info().getTitle();
            directionContentBean.getSouthEast().getGoods_info().getSub_title();
            jiage = directionContentBean.getSouthEast().getGoods_info().getPrice();
            this.detailCallback.fragment.solarText = directionContentBean.getSouthEast().getGoods_info().getUrl();
            imgs = imgUrls;
            desc = directionContentBean.getSouthEast().getGoods_info().getDesc();
        } else if (this.today.getTao_hua_wei().equals("")) {
            imgUrls = directionContentBean.getSouthWest().getGoods_info().getImg();
            title = directionContentBean.getSouthWest().getGoods_info().getTitle();
            directionContentBean.getSouthWest().getGoods_info().getSub_title();
            jiage = directionContentBean.getSouthWest().getGoods_info().getPrice();
            this.detailCallback.fragment.solarText = directionContentBean.getSouthWest().getGoods_info().getUrl();
            imgs = imgUrls;
            desc = directionContentBean.getSouthWest().getGoods_info().getDesc();
        } else if (this.today.getTao_hua_wei().equals("")) {
            imgUrls = directionContentBean.getNorthEast().getGoods_info().getImg();
            title = directionContentBean.getNorthEast().getGoods_info().getTitle();
            directionContentBean.getNorthEast().getGoods_info().getSub_title();
            jiage = directionContentBean.getNorthEast().getGoods_info().getPrice();
            this.detailCallback.fragment.solarText = directionContentBean.getNorthEast().getGoods_info().getUrl();
            imgs = imgUrls;
            desc = directionContentBean.getNorthEast().getGoods_info().getDesc();
        } else if (this.today.getTao_hua_wei().equals("")) {
            imgUrls = directionContentBean.getNorthWest().getGoods_info().getImg();
            title = directionContentBean.getNorthWest().getGoods_info().getTitle();
            directionContentBean.getNorthWest().getGoods_info().getSub_title();
            jiage = directionContentBean.getNorthWest().getGoods_info().getPrice();
            this.detailCallback.fragment.solarText = directionContentBean.getNorthWest().getGoods_info().getUrl();
            imgs = imgUrls;
            desc = directionContentBean.getNorthWest().getGoods_info().getDesc();
        } else {
            title = null;
            jiage = null;
            desc = null;
        }
        // Visibility 8 is View.GONE. This method sets no other visibility on this view.
        if (imgs == null) {
            this.detailCallback.fragment.getActivity().findViewById(R.id.bazi_kaiyun_taohua_product).setVisibility(8);
        } else {
            // Clearing first keeps a repeated response from appending a second set of images to
            // the row.
            this.detailCallback.fragment.taohuaImageList.removeAllViews();
            for (int i = 0; i < imgs.size(); i++) {
                ImageView imageView = new ImageView(this.detailCallback.fragment.getContext());
                // The MATCH_PARENT values given to the constructor are overwritten at once. Each
                // image gets a fixed 180 dp square with a 15 dp right margin, converted to pixels
                // by DpUtil.dipToPx for the fragment's context.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                layoutParams.height = DpUtil.dipToPx(this.detailCallback.fragment.getContext(), 180.0f);
                layoutParams.width = DpUtil.dipToPx(this.detailCallback.fragment.getContext(), 180.0f);
                layoutParams.setMargins(0, 0, DpUtil.dipToPx(this.detailCallback.fragment.getContext(), 15.0f), 0);
                imageView.setLayoutParams(layoutParams);
                // Loads each URL into its own ImageView through the shared image loader and passes
                // fslp_loadimage_error as the drawable argument. Images are added to the row in
                // list order, one per URL.
                ImageLoaderHolder.getInstance().displayImage(this.detailCallback.fragment.getActivity(), (String) imgs.get(i), imageView, R.drawable.fslp_loadimage_error);
                this.detailCallback.fragment.taohuaImageList.addView(imageView);
            }
            this.detailCallback.fragment.productNameText.setText(title);
            // The price is wrapped in a colour tag, so a price of 99 is shown as 结缘价：￥99 with the
            // number in #FE7443.
            this.detailCallback.fragment.productSubtitleText.setText(Html.fromHtml("结缘价：￥<font color='#FE7443'>" + jiage + "</font>"));
            this.detailCallback.fragment.taohuaContent.setText(desc);
            // The listener receives this callback, which gives it access to the fragment and to
            // the solarText URL set in the chosen branch.
            this.detailCallback.fragment.getActivity().findViewById(R.id.bazi_kaiyun_taohua_product).setOnClickListener(new AccessoryClickListener(this));
        }
        String name2;
        // Second half, for the money direction. title and desc are reused from the first half, but
        // every branch below, including the final else, assigns them again, so nothing from the
        // peach-blossom product carries over.
        DirectionContentBeanX directionContentBeanX = response.a().getData().getFortuneDirection().getFortunedirection_content().getMoney().getMoney_content().getDirection().getDirection_content();
        // As with imgs, img1 left null means no direction matched and the money product is hidden.
        List<String> img1 = null;
        // Branches here run in the order east, south, west, north, southeast, southwest,
        // northeast, northwest, which differs from the peach-blossom order. Some tests join two
        // equals checks with ||. Each branch stores the chosen product's URL in the fragment's
        // lunarText and its price in name2.
        if (this.today.getCai_wei().equals("") || this.today.getCai_wei().equals("")) {
            img1 = directionContentBeanX.getEast().getGoods_info().getImg();
            title = directionContentBeanX.getEast().getGoods_info().getTitle();
            name2 = directionContentBeanX.getEast().getGoods_info().getPrice();
            this.detailCallback.fragment.lunarText = directionContentBeanX.getEast().getGoods_info().getUrl();
            desc = directionContentBeanX.getEast().getGoods_info().getDesc();
        } else if (this.today.getCai_wei().equals("")) {
            img1 = directionContentBeanX.getSouth().getGoods_info().getImg();
            title = directionContentBeanX.getSouth().getGoods_info().getTitle();
            name2 = directionContentBeanX.getSouth().getGoods_info().getPrice();
            this.detailCallback.fragment.lunarText = directionContentBeanX.getSouth().getGoods_info().getUrl();
            desc = directionContentBeanX.getSouth().getGoods_info().getDesc();
        } else if (this.today.getCai_wei().equals("")) {
            img1 = directionContentBeanX.getWest().getGoods_info().getImg();
            title = directionContentBeanX.getWest().getGoods_info().getTitle();
            name2 = directionContentBeanX.getWest().getGoods_info().getPrice();
            this.detailCallback.fragment.lunarText = directionContentBeanX.getWest().getGoods_info().getUrl();
            desc = directionContentBeanX.getWest().getGoods_info().getDesc();
        } else if (this.today.getCai_wei().equals("")) {
            img1 = directionContentBeanX.getNorth().getGoods_info().getImg();
            title = directionContentBeanX.getNorth().getGoods_info().getTitle();
            name2 = directionContentBeanX.getNorth().getGoods_info().getPrice();
            this.detailCallback.fragment.lunarText = directionContentBeanX.getNorth().getGoods_info().getUrl();
            desc = directionContentBeanX.getNorth().getGoods_info().getDesc();
        } else if (this.today.getCai_wei().equals("") || this.today.getCai_wei().equals("")) {
            img1 = directionContentBeanX.getSouthEast().getGoods_info().getImg();
            title = directionContentBeanX.getSouthEast().getGoods_info().getTitle();
            name2 = directionContentBeanX.getSouthEast().getGoods_info().getPrice();
            this.detailCallback.fragment.lunarText = directionContentBeanX.getSouthEast().getGoods_info().getUrl();
            desc = directionContentBeanX.getSouthEast().getGoods_info().getDesc();
        } else if (this.today.getCai_wei().equals("")) {
            img1 = directionContentBeanX.getSouthWest().getGoods_info().getImg();
            title = directionContentBeanX.getSouthWest().getGoods_info().getTitle();
            name2 = directionContentBeanX.getSouthWest().getGoods_info().getPrice();
            this.detailCallback.fragment.lunarText = directionContentBeanX.getSouthWest().getGoods_info().getUrl();
            desc = directionContentBeanX.getSouthWest().getGoods_info().getDesc();
        } else if (this.today.getCai_wei().equals("") || this.today.getCai_wei().equals("")) {
            img1 = directionContentBeanX.getNorthEast().getGoods_info().getImg();
            title = directionContentBeanX.getNorthEast().getGoods_info().getTitle();
            name2 = directionContentBeanX.getNorthEast().getGoods_info().getPrice();
            this.detailCallback.fragment.lunarText = directionContentBeanX.getNorthEast().getGoods_info().getUrl();
            desc = directionContentBeanX.getNorthEast().getGoods_info().getDesc();
        } else if (this.today.getCai_wei().equals("") || this.today.getCai_wei().equals("")) {
            img1 = directionContentBeanX.getNorthWest().getGoods_info().getImg();
            title = directionContentBeanX.getNorthWest().getGoods_info().getTitle();
            name2 = directionContentBeanX.getNorthWest().getGoods_info().getPrice();
            this.detailCallback.fragment.lunarText = directionContentBeanX.getNorthWest().getGoods_info().getUrl();
            desc = directionContentBeanX.getNorthWest().getGoods_info().getDesc();
        } else {
            title = null;
            name2 = null;
            desc = null;
        }
        // Hides the view and returns, so nothing below runs; the peach-blossom product filled
        // above stays as it is either way.
        if (img1 == null) {
            this.detailCallback.fragment.getActivity().findViewById(R.id.bazi_kaiyun_shiping_product).setVisibility(8);
            return;
        }
        // Same clear-then-fill image row as in the first half, here written into caiweiImageList.
        this.detailCallback.fragment.caiweiImageList.removeAllViews();
        for (int p = 0; p < img1.size(); p++) {
            ImageView imageView = new ImageView(this.detailCallback.fragment.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.height = DpUtil.dipToPx(this.detailCallback.fragment.getContext(), 180.0f);
            layoutParams.width = DpUtil.dipToPx(this.detailCallback.fragment.getContext(), 180.0f);
            layoutParams.setMargins(0, 0, DpUtil.dipToPx(this.detailCallback.fragment.getContext(), 15.0f), 0);
            imageView.setLayoutParams(layoutParams);
            ImageLoaderHolder.getInstance().displayImage(this.detailCallback.fragment.getActivity(), img1.get(p), imageView, R.drawable.fslp_loadimage_error);
            this.detailCallback.fragment.caiweiImageList.addView(imageView);
        }
        this.detailCallback.fragment.positionContent.setText(desc);
        this.detailCallback.fragment.shipingProductNameText.setText(title);
        // The price label comes from the bazi_product_value string resource rather than a literal.
        // It is followed by a full-width colon, the yuan sign and name2 in #FE7443.
        this.detailCallback.fragment.shipingProductSubtitleText.setText(Html.fromHtml(this.detailCallback.fragment.getActivity().getResources().getString(R.string.bazi_product_value) + "：￥<font color='#FE7443'>" + name2 + "</font>"));
        // The click listener is attached to bazi_kaiyun_caiwei_product and built from this
        // callback, through which it can reach the lunarText URL.
        this.detailCallback.fragment.getActivity().findViewById(R.id.bazi_kaiyun_caiwei_product).setOnClickListener(new AccessoryResClickListener(this));
    }
}
