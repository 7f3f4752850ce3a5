/*
 * Copies each part of a computed Bazi into the TextViews of XianTianMingPanFragment2, then resets
 * the luck-period section to its first entry. It writes straight into the fragment's fields and
 * also stores the chart in fragment.baziInfo, the same field BaziLoader2 fills. Because accept
 * calls setText on views, it must run on the Android main thread, and only after the fragment's
 * views exist.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import android.text.SpannableStringBuilder;

import io.reactivex.functions.Consumer;

import oms.mmc.app.eightcharacters.entity.Bazi;

class BaziViewBinder implements Consumer<Bazi> {

    final XianTianMingPanFragment2 fragment;

    BaziViewBinder(XianTianMingPanFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Bazi bazi) {
        // Overwrites whatever the loader stored, so baziInfo matches the chart being shown.
        fragment.baziInfo=bazi;
        //名字
        fragment.nameTextView.setText(bazi.getName());
        // Names of four or more characters get at most three ems of width, so a four-character
        // name wraps after three; shorter names get a limit of 100 ems.
        if(bazi.getName().length()>=4){
            fragment.nameTextView.setMaxEms(3);
        }else{
            fragment.nameTextView.setMaxEms(100);
        }
        //性别
        fragment.sexTextView.setText(bazi.getSex());
        //公历
        fragment.gongliTextView.setText(bazi.getGongli());
        //农历
        fragment.nongliTextView.setText(bazi.getNongli());
        //属相
        fragment.zodiacTextView.setText(bazi.getZodiac());
        //十神
        String[] shishens = bazi.getShishens();
        // Each four-element array is shown in reverse: view 1 takes index 3 and view 4 takes index
        // 0. The qianzao/kunzao, zanggan, zhishen, nayin and dishi arrays below use the same
        // reversal, so a change of array order must touch all six blocks. Each array needs at
        // least four entries or an ArrayIndexOutOfBoundsException stops the binding partway.
        fragment.shishen1TextView.setText(shishens[3]);
        fragment.shishen2TextView.setText(shishens[2]);
        fragment.shishen3TextView.setText(shishens[1]);
        fragment.shishen4TextView.setText(shishens[0]);
        //乾造坤造
        SpannableStringBuilder[] qianzaoKunzaos = bazi.getQianzaoKunzaos();
        fragment.bazi1TextView.setText(qianzaoKunzaos[3]);
        fragment.bazi2TextView.setText(qianzaoKunzaos[2]);
        fragment.bazi3TextView.setText(qianzaoKunzaos[1]);
        fragment.bazi4TextView.setText(qianzaoKunzaos[0]);
        //藏干
        SpannableStringBuilder[] zanggans = bazi.getZanggans();
        fragment.zanggan1TextView.setText(zanggans[3]);
        fragment.zanggan2TextView.setText(zanggans[2]);
        fragment.zanggan3TextView.setText(zanggans[1]);
        fragment.zanggan4TextView.setText(zanggans[0]);
        //支神
        String[] zhishens = bazi.getZhishens();
        fragment.zhishen1TextView.setText(zhishens[3]);
        fragment.zhishen2TextView.setText(zhishens[2]);
        fragment.zhishen3TextView.setText(zhishens[1]);
        fragment.zhishen4TextView.setText(zhishens[0]);
        //纳音
        String[] nayins = bazi.getNayins();
        fragment.nayin1TextView.setText(nayins[3]);
        fragment.nayin2TextView.setText(nayins[2]);
        fragment.nayin3TextView.setText(nayins[1]);
        fragment.nayin4TextView.setText(nayins[0]);
        //地势
        String[] dishis = bazi.getDishis();
        fragment.dishi1TextView.setText(dishis[3]);
        fragment.dishi2TextView.setText(dishis[2]);
        fragment.dishi3TextView.setText(dishis[1]);
        fragment.dishi4TextView.setText(dishis[0]);
        //五行旺衰
        fragment.wangxiangXiuqiusiTextView.setText(bazi.getWangxiangxiuqiusi());
        //喜用神
        fragment.xiyongShenTextView.setText(bazi.getXiyongShen());
        //胎元
        fragment.taiyuanTextView.setText(bazi.getTaiyuan());
        //空亡
        fragment.rikongTextView.setText(bazi.getRikong());
        //起大运
        fragment.qiDayunTextView.setText(bazi.getQidayun());
        //大运年龄
        int[] dayunAges = bazi.getDayunAges();
        // Ages and cyclical years map in forward order, index 0 to view 1, and both arrays need at
        // least eight entries. String.valueOf is required because TextView.setText(int) would
        // treat the age as a string resource id.
        fragment.age1TextView.setText(String.valueOf(dayunAges[0]));
        fragment.age2TextView.setText(String.valueOf(dayunAges[1]));
        fragment.age3TextView.setText(String.valueOf(dayunAges[2]));
        fragment.age4TextView.setText(String.valueOf(dayunAges[3]));
        fragment.age5TextView.setText(String.valueOf(dayunAges[4]));
        fragment.age6TextView.setText(String.valueOf(dayunAges[5]));
        fragment.age7TextView.setText(String.valueOf(dayunAges[6]));
        fragment.age8TextView.setText(String.valueOf(dayunAges[7]));
        //大运干支年
        SpannableStringBuilder[] dayunCyclicaYears = bazi.getDayunCyclicaYears();
        fragment.dayun1TextView.setText(dayunCyclicaYears[0]);
        fragment.dayun2TextView.setText(dayunCyclicaYears[1]);
        fragment.dayun3TextView.setText(dayunCyclicaYears[2]);
        fragment.dayun4TextView.setText(dayunCyclicaYears[3]);
        fragment.dayun5TextView.setText(dayunCyclicaYears[4]);
        fragment.dayun6TextView.setText(dayunCyclicaYears[5]);
        fragment.dayun7TextView.setText(dayunCyclicaYears[6]);
        fragment.dayun8TextView.setText(dayunCyclicaYears[7]);
        //四柱空亡
        fragment.kongwang4TextView.setText(bazi.getNiankong());
        fragment.kongwang3TextView.setText(bazi.getYuekong());
        fragment.kongwang2TextView.setText(bazi.getRikong());
        fragment.kongwang1TextView.setText(bazi.getShikong());
        //设置大运干支年TextView的tag
        fragment.dayun1TextView.setTag("DayunCyclicaYear");
        fragment.dayun2TextView.setTag("DayunCyclicaYear");
        fragment.dayun3TextView.setTag("DayunCyclicaYear");
        fragment.dayun4TextView.setTag("DayunCyclicaYear");
        fragment.dayun5TextView.setTag("DayunCyclicaYear");
        fragment.dayun6TextView.setTag("DayunCyclicaYear");
        fragment.dayun7TextView.setTag("DayunCyclicaYear");
        fragment.dayun8TextView.setTag("DayunCyclicaYear");
        //设置大运流年TextView的tag
        fragment.yearValue1TextView.setTag("DayunYearValue");
        fragment.yearValue2TextView.setTag("DayunYearValue");
        fragment.yearValue3TextView.setTag("DayunYearValue");
        fragment.yearValue4TextView.setTag("DayunYearValue");
        fragment.yearValue5TextView.setTag("DayunYearValue");
        fragment.yearValue6TextView.setTag("DayunYearValue");
        fragment.yearValue7TextView.setTag("DayunYearValue");
        fragment.yearValue8TextView.setTag("DayunYearValue");
        fragment.yearValue9TextView.setTag("DayunYearValue");
        fragment.yearValue10TextView.setTag("DayunYearValue");
        //设置大运流年十神TextView的tag
        fragment.shinianValue1TextView.setTag("DayunShishenValue");
        fragment.shinianValue2TextView.setTag("DayunShishenValue");
        fragment.shinianValue3TextView.setTag("DayunShishenValue");
        fragment.shinianValue4TextView.setTag("DayunShishenValue");
        fragment.shinianValue5TextView.setTag("DayunShishenValue");
        fragment.shinianValue6TextView.setTag("DayunShishenValue");
        fragment.shinianValue7TextView.setTag("DayunShishenValue");
        fragment.shinianValue8TextView.setTag("DayunShishenValue");
        fragment.shinianValue9TextView.setTag("DayunShishenValue");
        fragment.shinianValue10TextView.setTag("DayunShishenValue");
        //加载大运
        fragment.showDayunAges(0);
        //加载大运流年的默认选项
        fragment.showDayunDetails(0);
        //默认显示第一个大运
        fragment.highlightTextView(fragment.dayun1TextView);
        //默认显示第一个流年
        fragment.highlightTextView(fragment.yearValue1TextView);
        //默认显示第一个流年十神
        fragment.highlightTextView(fragment.shinianValue1TextView);
    }
}
