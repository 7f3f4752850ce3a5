/*
 * Fills the owner fragment's chart views from one Bazi. It first records the Bazi on the owner,
 * then writes the per-pillar rows, the five element bars and labels, the summary fields and the
 * dayun strip, and finally resets the dayun selection to its first entry. Every per-pillar array
 * is read with index 0 for the Nian view, 1 for Yue, 2 for Ri and 3 for Shi. The getters must
 * therefore return at least four entries, and the dayun arrays at least eight, or accept throws
 * ArrayIndexOutOfBoundsException. The owner is also set as click listener on the clickable detail
 * views, so taps on them reach its onClick.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import android.text.SpannableStringBuilder;

import io.reactivex.functions.Consumer;

import oms.mmc.app.eightcharacters.entity.Bazi;

/**
 * One instance can take any number of emitted Bazi values, and each call overwrites every view it
 * touches.
 */
class BaziDetailConsumer implements Consumer<Bazi> {
    final XianTianMingPanFragment owner;

    BaziDetailConsumer(XianTianMingPanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Bazi bazi) {
        // Set before any view is written, so the owner holds the same Bazi whose values are shown
        // below.
        owner.currentBazi = bazi;// 给排盘类赋值

        String[] shishens = bazi.getShishens();
        // Index 3 goes to the Shi view and index 0 to the Nian view, and each four-entry row below
        // uses the same mapping.
        owner.shiShenShiView.setText(shishens[3]);
        owner.shiShenRiView.setText(shishens[2]);
        owner.shiShenYueView.setText(shishens[1]);
        owner.shiShenNianView.setText(shishens[0]);

        // Only the shishen, zanggan, nayin and dishi rows get listeners; the qiankun and zhishen
        // rows are text only.
        owner.shiShenShiView.setOnClickListener(owner);
        owner.shiShenRiView.setOnClickListener(owner);
        owner.shiShenYueView.setOnClickListener(owner);
        owner.shiShenNianView.setOnClickListener(owner);

        // These getters return SpannableStringBuilder, and TextView keeps the spans, so any
        // styling they carry shows on screen.
        SpannableStringBuilder[] sbs = bazi.getQianzaoKunzaos();
        owner.qianKunShiView.setText(sbs[3]);
        owner.qianKunRiView.setText(sbs[2]);
        owner.qianKunYueView.setText(sbs[1]);
        owner.qianKunNianView.setText(sbs[0]);

        sbs = bazi.getZanggans();
        owner.zangGanShiView.setText(sbs[3]);
        owner.zangGanRiView.setText(sbs[2]);
        owner.zangGanYueView.setText(sbs[1]);
        owner.zangGanNianView.setText(sbs[0]);

        owner.zangGanShiView.setOnClickListener(owner);
        owner.zangGanRiView.setOnClickListener(owner);
        owner.zangGanYueView.setOnClickListener(owner);
        owner.zangGanNianView.setOnClickListener(owner);


        String[] strings = bazi.getZhishens();
        owner.zhiShenShiView.setText(strings[3]);
        owner.zhiShenRiView.setText(strings[2]);
        owner.zhiShenYueView.setText(strings[1]);
        owner.zhiShenNianView.setText(strings[0]);


        strings = bazi.getNayins();
        owner.naYinShiView.setText(strings[3]);
        owner.naYinRiView.setText(strings[2]);
        owner.naYinYueView.setText(strings[1]);
        owner.naYinNianView.setText(strings[0]);

        owner.naYinShiView.setOnClickListener(owner);
        owner.naYinRiView.setOnClickListener(owner);
        owner.naYinYueView.setOnClickListener(owner);
        owner.naYinNianView.setOnClickListener(owner);


        strings = bazi.getDishis();
        owner.diShiShiView.setText(strings[3]);
        owner.diShiRiView.setText(strings[2]);
        owner.diShiYueView.setText(strings[1]);
        owner.diShiNianView.setText(strings[0]);

        owner.diShiShiView.setOnClickListener(owner);
        owner.diShiRiView.setOnClickListener(owner);
        owner.diShiYueView.setOnClickListener(owner);
        owner.diShiNianView.setOnClickListener(owner);

        // Each element has an int for its bar here and a separate string for its label in the next
        // block, so the two come from different getters.
        owner.goldProgressBar.setProgress(bazi.getGoldProgress());
        owner.woodProgressBar.setProgress(bazi.getWoodProgress());
        owner.waterProgressBar.setProgress(bazi.getWaterProgress());
        owner.fireProgressBar.setProgress(bazi.getFireProgress());
        owner.earthProgressBar.setProgress(bazi.getEarthProgress());

        owner.goldProgressText.setText(bazi.getGoldProgressStr());
        owner.woodProgressText.setText(bazi.getWoodProgressStr());
        owner.waterProgressText.setText(bazi.getWaterProgressStr());
        owner.fireProgressText.setText(bazi.getFireProgressStr());
        owner.earthProgressText.setText(bazi.getEarthProgressStr());

        owner.wangXiangXiuQiuSiView.setText(bazi.getWangxiangxiuqiusi());
        owner.riZhuWangRuoView.setText(bazi.getRizhuWangruo());
        owner.xiYongShenView.setText(bazi.getXiyongShen());
        owner.taiYuanView.setText(bazi.getTaiyuan());
        owner.mingGongView.setText(bazi.getMinggong());
        owner.riKongView.setText(bazi.getRikong());
        owner.qiDaYunView.setText(bazi.getQidayun());

        // 空亡
        owner.kongWangNianView.setText(bazi.getNiankong());
        owner.kongWangYueView.setText(bazi.getYuekong());
        // getRikong feeds both riKongView and kongWangRiView, so the two always show the same
        // text.
        owner.kongWangRiView.setText(bazi.getRikong());
        owner.kongWangShiView.setText(bazi.getShikong());

        // Of the summary fields, only taiYuan, mingGong and riKong are made clickable.
        owner.taiYuanView.setOnClickListener(owner);
        owner.mingGongView.setOnClickListener(owner);
        owner.riKongView.setOnClickListener(owner);


        // Exactly eight dayun slots are filled, and each age is turned into text with
        // String.valueOf, so an age of 8 shows as "8".
        int[] dayunAges = bazi.getDayunAges();
        owner.dayunAgeView0.setText(String.valueOf(dayunAges[0]));
        owner.dayunAgeView1.setText(String.valueOf(dayunAges[1]));
        owner.dayunAgeView2.setText(String.valueOf(dayunAges[2]));
        owner.dayunAgeView3.setText(String.valueOf(dayunAges[3]));
        owner.dayunAgeView4.setText(String.valueOf(dayunAges[4]));
        owner.dayunAgeView5.setText(String.valueOf(dayunAges[5]));
        owner.dayunAgeView6.setText(String.valueOf(dayunAges[6]));
        owner.dayunAgeView7.setText(String.valueOf(dayunAges[7]));

        SpannableStringBuilder[] dayunCyclicaYears = bazi.getDayunCyclicaYears();
        owner.dayunCyclicaYearView0.setText(dayunCyclicaYears[0]);
        owner.dayunCyclicaYearView1.setText(dayunCyclicaYears[1]);
        owner.dayunCyclicaYearView2.setText(dayunCyclicaYears[2]);
        owner.dayunCyclicaYearView3.setText(dayunCyclicaYears[3]);
        owner.dayunCyclicaYearView4.setText(dayunCyclicaYears[4]);
        owner.dayunCyclicaYearView5.setText(dayunCyclicaYears[5]);
        owner.dayunCyclicaYearView6.setText(dayunCyclicaYears[6]);
        owner.dayunCyclicaYearView7.setText(dayunCyclicaYears[7]);

        // Each dayun view group shares one tag string: the eight cyclica-year views here, and ten
        // views each in the year-value and shishen-value groups, which get only tags and no text
        // in this method.
        owner.dayunCyclicaYearView0.setTag("DayunCyclicaYear");
        owner.dayunCyclicaYearView1.setTag("DayunCyclicaYear");
        owner.dayunCyclicaYearView2.setTag("DayunCyclicaYear");
        owner.dayunCyclicaYearView3.setTag("DayunCyclicaYear");
        owner.dayunCyclicaYearView4.setTag("DayunCyclicaYear");
        owner.dayunCyclicaYearView5.setTag("DayunCyclicaYear");
        owner.dayunCyclicaYearView6.setTag("DayunCyclicaYear");
        owner.dayunCyclicaYearView7.setTag("DayunCyclicaYear");

        owner.dayunYearValueView0.setTag("DayunYearValue");
        owner.dayunYearValueView1.setTag("DayunYearValue");
        owner.dayunYearValueView2.setTag("DayunYearValue");
        owner.dayunYearValueView3.setTag("DayunYearValue");
        owner.dayunYearValueView4.setTag("DayunYearValue");
        owner.dayunYearValueView5.setTag("DayunYearValue");
        owner.dayunYearValueView6.setTag("DayunYearValue");
        owner.dayunYearValueView7.setTag("DayunYearValue");
        owner.dayunYearValueView8.setTag("DayunYearValue");
        owner.dayunYearValueView9.setTag("DayunYearValue");

        owner.dayunShishenValueView0.setTag("DayunShishenValue");
        owner.dayunShishenValueView1.setTag("DayunShishenValue");
        owner.dayunShishenValueView2.setTag("DayunShishenValue");
        owner.dayunShishenValueView3.setTag("DayunShishenValue");
        owner.dayunShishenValueView4.setTag("DayunShishenValue");
        owner.dayunShishenValueView5.setTag("DayunShishenValue");
        owner.dayunShishenValueView6.setTag("DayunShishenValue");
        owner.dayunShishenValueView7.setTag("DayunShishenValue");
        owner.dayunShishenValueView8.setTag("DayunShishenValue");
        owner.dayunShishenValueView9.setTag("DayunShishenValue");

        // Runs after all texts and tags are set: it selects dayun 0 and its year 0, then
        // highlights the first view of each of the three rows, giving the same default selection
        // whenever a Bazi arrives.
        owner.selectDayun(0);
        owner.selectDayunYear(0);
        owner.highlightItem(owner.dayunCyclicaYearView0);
        owner.highlightItem(owner.dayunYearValueView0);
        owner.highlightItem(owner.dayunShishenValueView0);
    }
}
