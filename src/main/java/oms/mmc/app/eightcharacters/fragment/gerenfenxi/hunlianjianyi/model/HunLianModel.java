/*
 * Produces the love and marriage analysis texts for the current user. Each load method reads the
 * stored Lunar data and sex through UserTools, reduces them to pillar indexes or keys with
 * PillarIndexes, ElementMath and HunLianRules, and looks those keys up in bundled XML tables
 * through BaZiDataReader. Nothing is cached, so every call recomputes from whatever user is stored
 * at that moment. Each private append helper returns either an empty string or a newline followed
 * by one looked-up text, so loadMingZhongGanQing can join them without extra separators. A few
 * methods instead read strings from default SharedPreferences, or build a clickable
 * SpannableString whose click is handled by HunYinTipSpan.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import java.util.List;
import java.util.Set;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.Peach;
import oms.mmc.app.eightcharacters.tools.BaZiDataReader;
import oms.mmc.app.eightcharacters.tools.ElementMath;
import oms.mmc.app.eightcharacters.tools.GanZhiHelper;
import oms.mmc.app.eightcharacters.tools.HunLianRules;
import oms.mmc.app.eightcharacters.tools.LunarNumberCalculator;
import oms.mmc.app.eightcharacters.tools.PairRelations;
import oms.mmc.app.eightcharacters.tools.PaiPanData;
import oms.mmc.app.eightcharacters.tools.PillarIndexes;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.numerology.Lunar;

/**
 * 读取配置数据
 * 恋爱、婚姻的一些计算
 */
public class HunLianModel implements IHunLianModel {

    /**
     * Default shared preferences of the application, read only by the four load...SubmitText
     * methods.
     */
    private SharedPreferences preferences;
    /**
     * Package-private so HunYinTipSpan can reach it when it opens another package; it is also
     * passed to every data lookup and rule call.
     */
    Context context;

    public HunLianModel(Context context) {
        // Keeping the application context instead of the caller's context stops the model from
        // holding an Activity that may be destroyed while the model is still in use.
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }


    /**
     * 加上婚姻提示
     */
    private String appendHunYinTip(Lunar lunar) {
        int monthGan = PillarIndexes.getMonthBranchIndex(lunar);
        int hourGan = PillarIndexes.getTimeBranchIndex(lunar);
        int dayZhi = PillarIndexes.getDayBranchIndex(lunar);
        // The month and hour branches are each tested against the day branch; one match is enough,
        // and the tip is added only once even when both match.
        boolean monthMatch = HunLianRules.hasBranchRelation(monthGan, dayZhi);
        boolean hourMatch = HunLianRules.hasBranchRelation(hourGan, dayZhi);
        StringBuilder stringBuilder = new StringBuilder();
        if (monthMatch || hourMatch) {
            String hunYinTitle = "22";
            String strongBuding = BaZiDataReader.queryFirstValue(context, "paipan_data_hl_ganqinghunyinfenxi4.xml", hunYinTitle);
            // When the table has no text for the key, the result stays empty instead of holding a
            // lone newline.
            if (!TextUtils.isEmpty(strongBuding)) {
                stringBuilder.append("\n").append(strongBuding);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 追加八字命理提示
     */
    private String appendBaZiTip(Lunar lunar, int sex) {
        String query = "";
        int ngc = new LunarNumberCalculator(lunar, context).calculate();
        int rngc = GanZhiHelper.getRelatedElement(ngc);
        int dayGzNum = PillarIndexes.getDayBranchElement(lunar);
        // The key depends on how the day branch element compares with ngc and its related element.
        // Equal to ngc gives the 0x keys, and equal to rngc gives the 1x keys, where the second
        // digit is 1 only for sex 1. Anything else falls to one shared key. ngc is checked first,
        // so it wins if both values are equal. Example: sex 1 with dayGzNum equal to rngc but not
        // ngc gives "11".
        if (dayGzNum == ngc) {
            query = "00";
            if (sex == 1) {
                query = "01";
            }
        } else if (dayGzNum == rngc) {
            query = "10";
            if (sex == 1) {
                query = "11";
            }
        } else {
            query = "12345";
        }
        StringBuilder stringBuilder = new StringBuilder();
        String queryValue = BaZiDataReader.queryFirstValue(context, "paipan_data_hl_ganqinghunyinfenxi4.xml", query);
        if (!TextUtils.isEmpty(queryValue)) {
            stringBuilder.append("\n").append(queryValue);
        }
        return stringBuilder.toString();
    }

    /**
     * 按关系类型加上提示
     */
    private String appendRelationTip(Lunar lunar, int sex) {
        int x = HunLianRules.getRelationType(lunar, sex);
        StringBuilder stringBuilder = new StringBuilder();
        // Relation types 0 and 2 share one text, and 1 and 3 share another; any other type adds
        // nothing.
        if (x == 0 || x == 2) {
            String taoHua = "30";
            String str = BaZiDataReader.queryFirstValue(context, "paipan_data_hl_ganqinghunyinfenxi4.xml", taoHua);
            if (!TextUtils.isEmpty(str)) {
                stringBuilder.append("\n").append(str);
            }
        } else if (x == 1 || x == 3) {
            String hjText = "31";
            String str = BaZiDataReader.queryFirstValue(context, "paipan_data_hl_ganqinghunyinfenxi4.xml", hjText);
            if (!TextUtils.isEmpty(str)) {
                stringBuilder.append("\n").append(str);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取相对应的感情分析提示
     */
    public String appendGanQingTip(Lunar lunar, int sex) {
        StringBuilder sb = new StringBuilder();
        // The key comes entirely from HunLianRules and is looked up in the third analysis table,
        // which differs from the table used by the private helpers.
        String key = HunLianRules.getGanQingKey(lunar, sex);
        String lianOaiFengXi = BaZiDataReader.queryFirstValue(context, "paipan_data_hl_ganqinghunyinfenxi3.xml", key);
        if (!TextUtils.isEmpty(lianOaiFengXi)) {
            sb.append("\n").append(lianOaiFengXi);
        }
        return sb.toString();
    }

    /**
     * 获取相对应的命中感情提示
     */
    public String appendMingZhongTip(Lunar lunar, int sex, int dayZhi, int dayStemNum) {
        StringBuilder sb = new StringBuilder();
        // Keys are plain string concatenations. For example, dayStemNum 12 with sex 0 gives "120",
        // and dayZhi 3 with monthZhi 7 gives "37".
        String key = dayStemNum + "" + sex;
        // This first lookup is appended with no empty check and no leading newline, so it opens
        // the combined text built by loadMingZhongGanQing.
        sb.append(BaZiDataReader.queryFirstValue(context, "paipan_data_hl_ganqinghunyinfenxi.xml", key));
        int monthZhi = PillarIndexes.getMonthBranchIndex(lunar);
        key = dayZhi + "" + monthZhi;
        String guiJueTips = BaZiDataReader.queryFirstValue(context, "paipan_data_hl_ganqinghunyinfenxi2.xml", key);
        if (!TextUtils.isEmpty(guiJueTips)) {
            sb.append("\n").append(guiJueTips);
        }
        return sb.toString();
    }

    @Override
    public String loadAiQingFenXi() {
        Lunar lunar = UserTools.getLunar(context);
        int dayGan = PillarIndexes.getDayStemIndex(lunar);
        // The key is the day stem index as a decimal string, so each day stem maps to one text.
        return BaZiDataReader.queryFirstValue(context, "paipan_data_hl_aiqingfenxi.xml", String.valueOf(dayGan));
    }

    @Override
    public String loadFirstSubmitText() {
        // Returns the stored value, or the fixed fallback when the key has never been written. The
        // second, third and fourth variants follow the same pattern, each with its own key and
        // fallback.
        return preferences.getString("hunlianFirst_buy_persons", "135648");
    }

    @Override
    public String loadFourthSubmitText() {
        return preferences.getString("hunlianFourth_buy_persons", "86536");
    }

    @Override
    public String[] loadHunPeiShengXiao() {
        // Slot 0 holds the title, and slots 1 to 6 hold the results for arguments 0 to 5 in that
        // order, so callers index by position.
        String[] shengxiao = new String[7];
        Lunar lunar = UserTools.getLunar(context);
        shengxiao[0] = HunLianRules.getHunPeiShengXiaoTitle(context, lunar);
        shengxiao[1] = HunLianRules.getHunPeiShengXiao(lunar, 0);
        shengxiao[2] = HunLianRules.getHunPeiShengXiao(lunar, 1);
        shengxiao[3] = HunLianRules.getHunPeiShengXiao(lunar, 2);
        shengxiao[4] = HunLianRules.getHunPeiShengXiao(lunar, 3);
        shengxiao[5] = HunLianRules.getHunPeiShengXiao(lunar, 4);
        shengxiao[6] = HunLianRules.getHunPeiShengXiao(lunar, 5);
        return shengxiao;
    }

    @Override
    public String loadHunYinNormalYear() {
        Lunar lunar = UserTools.getLunar(context);
        int sex = UserTools.getSex(context);
        Set<Integer> set = HunLianRules.getHunYinWellYears(lunar, sex);
        // The set from getHunYinWellYears is passed through toNormalYears before formatting.
        // loadHunYinWellYear, by contrast, formats the set as it is.
        List<Integer> list = HunLianRules.toNormalYears(set);
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Every year gets the suffix character, and all but the last also get the list
            // separator. Three years therefore give three suffixed entries with two separators
            // between them.
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i))
                        .append(i == list.size() - 1 ? "\u5e74" : "\u5e74\u3001");
            }
            return sb.toString();
        } else {
            // An empty list yields an empty string instead of a dangling suffix.
            return "";
        }
    }

    @Override
    public SpannableString loadHunYinTipContent() {
        String string = PairRelations.getString(R.string.bazi_person_analyze_hunlian_fenxi_hunyin_tips1);
        // The two appended spaces lie outside the spans, so the link ends at the last character of
        // the resource text.
        SpannableString spannableString = new SpannableString(string + "  ");
        // Underline, click and blue colour all cover the last four characters of the resource
        // string. That string must be at least four characters long, or the negative start index
        // makes setSpan throw.
        spannableString.setSpan(new UnderlineSpan(), string.length() - 4, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        HunYinTipSpan openClickSpan = new HunYinTipSpan(this);
        // Clicking this range runs HunYinTipSpan.onClick, which reads this model's context.
        spannableString.setSpan(openClickSpan, string.length() - 4, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), string.length() - 4, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public String loadHunYinWellYear() {
        Lunar lunar = UserTools.getLunar(context);
        int sex = UserTools.getSex(context);
        Set<Integer> set = HunLianRules.getHunYinWellYears(lunar, sex);
        if (set.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Sets have no index, so tem2 counts iterations and is compared with size minus one to
            // find the last element. Output order follows the set's own iteration order.
            int tem1 = set.size() - 1, tem2 = 0;
            for (Integer num : set) {
                sb.append(num).append(tem1 == tem2 ? "\u5e74" : "\u5e74\u3001");
                tem2++;
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    @Override
    public String loadLianAiNormalYear() {
        Lunar lunar = UserTools.getLunar(context);
        int Sex = UserTools.getSex(context);
        Set<Integer> set = HunLianRules.getLianAiWellYears(lunar, Sex);
        List<Integer> list = HunLianRules.toNormalYears(set);
        // Same formatting as loadHunYinNormalYear, but over the set from getLianAiWellYears.
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i))
                        .append(i == list.size() - 1 ? "\u5e74" : "\u5e74\u3001");
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    @Override
    public String loadLianAiWellYear() {
        Lunar lunar = UserTools.getLunar(context);
        int Sex = UserTools.getSex(context);
        Set<Integer> set = HunLianRules.getLianAiWellYears(lunar, Sex);
        // Same last-element counting as loadHunYinWellYear, applied to the getLianAiWellYears set
        // without conversion.
        if (set.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int tem1 = set.size() - 1, tem2 = 0;
            for (Integer num : set) {
                sb.append(num).append(tem1 == tem2 ? "\u5e74" : "\u5e74\u3001");
                tem2++;
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    @Override
    public String loadMingDaiTaoHua() {
        Lunar lunar = UserTools.getLunar(context);
        int sex = UserTools.getSex(context);
        return HunLianRules.getMingDaiTaoHua(context, lunar, sex);
    }

    /**
     * 命中感情信息
     */
    @Override
    public String loadMingZhongGanQing() {
        // Day stem and branch are computed once and passed into the helpers. The five parts are
        // joined in a fixed order, and each later part is either empty or starts with a newline,
        // so missing texts leave no blank lines.
        Lunar lunar = UserTools.getLunar(context);
        int dayGan = PillarIndexes.getDayStemIndex(lunar);
        int dayZhi = PillarIndexes.getDayBranchIndex(lunar);
        int dayGanNum = ElementMath.getGanZhiNumber(dayGan, dayZhi);
        int sex = UserTools.getSex(context);
        String mzqh = appendMingZhongTip(lunar, sex, dayZhi, dayGanNum);
        String lianOaiFengXi = appendGanQingTip(lunar, sex);
        String relationTip = appendRelationTip(lunar, sex);
        String baZiTip = appendBaZiTip(lunar, sex);
        String hunyinTip = appendHunYinTip(lunar);
        return mzqh + lianOaiFengXi + relationTip + baZiTip + hunyinTip;
    }

    @Override
    public String loadSecondSubmitText() {
        return preferences.getString("hunlianSecond_buy_persons", "113869");
    }


    @Override
    public String loadShenGaoTiXing() {
        Lunar lunar = UserTools.getLunar(context);
        int sex = UserTools.getSex(context);
        int dayGan = PillarIndexes.getDayStemIndex(lunar);// 日主天干
        int dayZhi = PillarIndexes.getDayBranchIndex(lunar);// 日主地支
        // The key is the number derived from the day stem and branch, followed by the sex digit,
        // as in appendMingZhongTip but against a different table.
        int num = ElementMath.getGanZhiNumber(dayGan, dayZhi);
        return BaZiDataReader.queryFirstValue(context, "paipan_data_hl_shengaotixing.xml", num + "" + sex);
    }

    @Override
    public List<Peach> loadTaoHuaViewContent() {
        Lunar lunar = UserTools.getLunar(context);
        int sex = UserTools.getSex(context);
        return HunLianRules.getTaoHuaList(context, lunar, sex);
    }

    @Override
    public String loadThirdSubmitText() {
        return preferences.getString("hunlianThird_buy_persons", "96578");
    }

    @Override
    public String loadWuXingHunPeiContent() {
        Lunar lunar = UserTools.getLunar(context);
        int sex = UserTools.getSex(context);
        String wuXingHunPeiId = HunLianRules.getWuXingHunPeiKey(context, lunar, sex);
        // Every record under the key is used, not just the first; a null or empty list gives an
        // empty string.
        List<PaiPanData.PaiPanItem> wuXingHunPeiTips = BaZiDataReader.loadRecords(context, "paipan_data_hl_wuxinghunpei.xml", wuXingHunPeiId);
        if (wuXingHunPeiTips != null && wuXingHunPeiTips.size() > 0) {
            StringBuilder wuXingHunPei = new StringBuilder();
            for (int i = 0; i < wuXingHunPeiTips.size(); i++) {
                PaiPanData.PaiPanItem item = wuXingHunPeiTips.get(i);
                String hexagram = item.getTitle();
                // Titles need at least four characters. The first two and the next two are written
                // with a separator between them, and the record's fenxi value follows on the next
                // line.
                String hexagramFirst = hexagram.substring(0, 2);
                String hexagramLast = hexagram.substring(2, 4);
                wuXingHunPei.append(hexagramFirst).append("\u3000\u3000").append(hexagramLast);
                String fenxi = item.getValue("fenxi");
                wuXingHunPei.append("\n").append(fenxi);
                // A blank line goes between records, with none after the last.
                if (i != wuXingHunPeiTips.size() - 1) {
                    wuXingHunPei.append("\n\n");
                }
            }
            return wuXingHunPei.toString();
        } else {
            return "";
        }
    }

    @Override
    public String loadWuXingHunPeiSubTitle() {
        Lunar lunar = UserTools.getLunar(context);
        return HunLianRules.getWuXingHunPeiSubTitle(context, lunar);
    }

    @Override
    public String loadXingGeTeZheng() {
        Lunar lunar = UserTools.getLunar(context);
        int dayZhi = PillarIndexes.getDayBranchIndex(lunar);
        // The key is the day branch index alone.
        return BaZiDataReader.queryFirstValue(context, "paipan_data_hl_xinggetezheng.xml", String.valueOf(dayZhi));
    }
}
