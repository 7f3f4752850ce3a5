/*
 * Fragment for the love and marriage advice screen. The screen has four sections, each with a
 * content area and a paid area, plus a one-tap pay view, a four-item analysis grid and a "more
 * questions" list. onCreate creates the HunLianPresenter and registers for user-change callbacks.
 * onViewCreated binds every section's views, wires the listeners, builds the grid and only then
 * calls refreshData, so the presenter's later IHunLianView callbacks find their target fields
 * already set. refreshData asks the presenter for counts, tips and analysis content, and also
 * fetches chart data through EightCharactersApi. bindData can fill all sections in one pass from a
 * PaiPanBean. Scroll and visibility events go to the presenter, the corner guide view and
 * FragmentScrollTracker.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import analytics.ClickTracker;
import mmc.image.ImageLoaderHolder;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;
import oms.mmc.app.eightcharacters.adapter.HotQuestionAdapter;
import oms.mmc.app.eightcharacters.adapter.GuideAdapter;
import oms.mmc.app.eightcharacters.adapter.baserainadapter.ClickableAdapter;
import oms.mmc.app.eightcharacters.contact.EightCharactersApi;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.entity.GuideBean;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.entity.Peach;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.presenter.HunLianPresenter;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import oms.mmc.app.eightcharacters.listener.SendToWebListen;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.TextFormatTools;
import oms.mmc.app.eightcharacters.view.DownGuideView;
import oms.mmc.tools.TextSpanParser;
import oms.mmc.tools.UmengUtils;

public class MarriageAdviceFragment extends Fragment implements IHunLianView, View.OnClickListener, NestedScrollView.OnScrollChangeListener, UserTools.UpDataUserListener, VisionListener, SendToWebListen {

    /**
     * Four count labels, one per paid section. Each is filled by its own setHunLian...SubmitText
     * callback, and all four use the same persons-count template.
     */
    private TextView ganQingCountText;//感情分析测算人数
    private TextView ganQingCountText2;//感情发展测算人数
    private TextView lianAiCountText;//恋爱时机测算人数
    private TextView hunYinCountText;//婚姻时机测算人数
    //控件状态
    private boolean isVisibleToUser;
    //ViewGroup
    private LinearLayout contentLayout;
    //感情分析
    private TextView loveText;//爱情分析
    /**
     * The container for the peach-blossom rows. showPeachList clears it before adding rows;
     * setTaoHuaView only appends.
     */
    private TextView peachText;//命带桃花
    private LinearLayout peachLayout;
    private TextView wuXingSubTitleText;//五行婚配子标题
    private TextView wuXingContentText;//五行婚配内容
    private TextView shangShangDengText;//上上等
    private TextView shangDengText;//上等
    private TextView zhongDengText;//中等
    private TextView zhongXiaDengText;//中下等
    private TextView xiaDengText;//下等
    private TextView xiaXiaDengText;//下下等
    private TextView zuiShiShengXiaoText;//最适生肖
    //感情发展
    private TextView mingZhongGanQingText;//命中感情
    private TextView xingGeText;//性格特征
    private TextView shenGaoTiXingText;//身高体型
    //恋爱时机
    private TextView lianAiWellYearText;//较好年份
    private TextView lianAiNormalYearText;//一般年份
    private TextView lianAiTip2Text;//恋爱提示TIP2
    //婚姻时机
    private TextView hunYinWellYearText;//较好年份
    private TextView hunYinNormalYearText;//一般年份
    private TextView hunYinTipText;//提示
    /**
     * This view and its counterparts for the other three sections are returned through the
     * get...View methods. The content and fee layouts below are switched by
     * showQingGanFenXiContent.
     */
    private View qingGanFenXiView;//情感分析拿话术的控件
    private LinearLayout qingGanContentLayout;
    private LinearLayout qingGanFeeLayout;

    //感情发展
    private View ganQingFaZhanView;//感情发展拿话术的控件
    private LinearLayout ganQingContentLayout;
    private LinearLayout ganQingFeeLayout;

    //恋爱时机
    private View lianAiView;//恋爱时机拿话术的控件
    /**
     * These two layouts are looked up twice, here and again in bindHunYinViews, with the same ids.
     * Both lookups yield the same views.
     */
    private LinearLayout lianAiContentLayout;
    private LinearLayout loveTimeFeeLayout;

    //婚姻时机
    private View hunYinView;//婚姻时机拿话术的控件
    private LinearLayout marriageTimeContentLayout;
    private LinearLayout marriageTimeFeeLayout;
    //感情分析
    private ImageView analysisPayButton;
    //感情发展
    private ImageView developmentPayButton;
    //恋爱时机
    private Button loveTimePayButton;
    //婚姻时机
    private Button marriageTimePayButton;
    //一键解密
    private View onePayView;
    /**
     * Created in onCreate, before any view exists. onClick, refreshData and onScrollChange all
     * dereference it, so it must be set before the view callbacks run.
     */
    private HunLianPresenter presenter;
    /**
     * Assigned at the very end of onViewCreated and null until then. setUserVisibleHint and
     * onScrollChange check it for null because they can run before that point.
     */
    private DownGuideView downGuideView;//右下角进度条

    private RecyclerView moreQuestionList;//更多问题列表
    private HotQuestionAdapter moreQuestionAdapter;//更多问题列表适配器

    /**
     * A four-column grid filled by initAnalyzeGrid.
     */
    private RecyclerView analyzeRecycler;

    /**
     * Creates the fragment with no arguments bundle; all data is loaded after the view is created.
     */
    public static MarriageAdviceFragment newInstance() {
        return new MarriageAdviceFragment();
    }

    /**
     * Builds the five-element pairing text from the inner bean's wu_xing_hun_pei list. For each
     * entry it appends a line break, the female label with nv_yong_shen, five spaces, the male
     * label with nan_yong_shen, another line break, then fen_xi and a final line break. Two
     * entries therefore give six lines, each group starting with "\n". The caller must ensure the
     * outer and inner hun_lian_jian_yi beans are non-null.
     */
    private String buildWuXingHunPeiText(PaiPanBean date) {
        String wuXingHunPei = "";
        // A null or empty list leaves the result as the empty string, so the content view is
        // cleared rather than left holding old text.
        if (date.getHun_lian_jian_yi().getHun_lian_jian_yi().getWu_xing_hun_pei() != null && date.getHun_lian_jian_yi().getHun_lian_jian_yi().getWu_xing_hun_pei().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (PaiPanBean.HunLianJianYiBeanX.HunLianJianYiBean.WuXingHunPeiBean wuXingHunPeiBean : date.getHun_lian_jian_yi().getHun_lian_jian_yi().getWu_xing_hun_pei()) {
                sb.append("\n" + getString(R.string.eightcharacters_female) + wuXingHunPeiBean.getNv_yong_shen() + "     " + getString(R.string.eightcharacters_male) + wuXingHunPeiBean.getNan_yong_shen() + "\n");
                sb.append(wuXingHunPeiBean.getFen_xi() + "\n");
            }
            wuXingHunPei = sb.toString();
        }
        return wuXingHunPei;
    }


    //感情分析
    private void bindQingGanViews(View findViewById) {
        // Looks up the emotion-analysis section's views in the inflated root. This must run before
        // any presenter callback that writes to these fields, since the setters do not check for
        // null.
        loveText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianAiQing);//爱情分析
        peachText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianMingDaiTaoHua);//命带桃花
        peachLayout = (LinearLayout) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianTaoHuaLayout);
        wuXingSubTitleText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianHunPeiSubTitle);//五行婚配子标题
        wuXingContentText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianHunPeiContent);//五行婚配内容
        shangShangDengText = (TextView) findViewById.findViewById(R.id.shangshangdeng_textView_hunlian_jianyi);//上上等
        shangDengText = (TextView) findViewById.findViewById(R.id.shangdeng_textView_hunlian_jianyi);//上等
        zhongDengText = (TextView) findViewById.findViewById(R.id.zhongdeng_textView_hunlian_jianyi);//中等
        zhongXiaDengText = (TextView) findViewById.findViewById(R.id.zhongxiadeng_textView_hunlian_jianyi);//中下等
        xiaDengText = (TextView) findViewById.findViewById(R.id.xiadeng_textView_hunlian_jianyi);//下等
        xiaXiaDengText = (TextView) findViewById.findViewById(R.id.xiaxiadeng_textView_hunlian_jianyi);//下下等
        zuiShiShengXiaoText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianZuiShiShengXiao);//最适生肖
        //感情分析
        qingGanContentLayout = (LinearLayout) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianQingGanFenXiContent);

        qingGanFeeLayout = (LinearLayout) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianQingGanFenXiFuFei);
        qingGanFenXiView = (View) findViewById.findViewById(R.id.hunLianQingGanFenXiView);
        ganQingCountText = findViewById.findViewById(R.id.baZiPayDialogViewCountQingGan);

    }

    /**
     * Maps a section type to its title string. 1 gives the development title, 2 love timing, 3
     * marriage timing, and any other value, such as 0 or 4, falls back to the emotion-analysis
     * title. getTipString uses this mapping.
     */
    private
    @StringRes
    int getFenXiTitleRes(int type) {
        if (type == 1) {
            return R.string.bazi_person_analyze_hunlian_fenxi_ganqingdep;
        } else if (type == 2) {
            return R.string.bazi_person_analyze_hunlian_fenxi_lianai;
        } else if (type == 3) {
            return R.string.bazi_person_analyze_hunlian_fenxi_hunyin;
        }
        return R.string.bazi_person_analyze_hunlian_fenxi_qinggan;
    }

    //婚姻时机
    private void bindHunYinViews(View findViewById) {
        // Binds the marriage-timing section. It also re-binds the love-timing content and fee
        // layouts below.
        marriageTimeContentLayout = (LinearLayout) findViewById.findViewById(R.id.baZiPersonAnalyzeHunYinShiJiContent);//婚姻时机内容
        marriageTimeFeeLayout = (LinearLayout) findViewById.findViewById(R.id.baZiPersonAnalyzeHunYinShiJiFuFei);//婚姻时机付费
        hunYinWellYearText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeHunYinWellYear);//较好年份
        hunYinNormalYearText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeHunYinNormalYear);//一般年份
        hunYinTipText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeHunYinTip);//tip

        // Same ids as in bindLianAiViews, so the field values are the same whichever binder runs
        // last.
        lianAiContentLayout = (LinearLayout) findViewById.findViewById(R.id.baZiPersonAnalyzeLianAiShiJiContent);//恋爱时机内容
        loveTimeFeeLayout = (LinearLayout) findViewById.findViewById(R.id.baZiPersonAnalyzeLianAiShiJiFuFei);//恋爱时机付费

        hunYinView = (View) findViewById.findViewById(R.id.hunLianHunYinView);

        // Uses the generic findViewById, so no cast is written here, unlike the neighbouring
        // lines.
        hunYinCountText = findViewById.findViewById(R.id.baZiPayDialogViewCountHunYin);

    }

    /**
     * @param bean 刷新界面数据
     */
    private void bindData(PaiPanBean bean) {

        // The whole body is wrapped so that any exception, for example a NullPointerException from
        // a missing outer hun_lian_jian_yi bean, ends in a short data-error toast. Views set
        // before the failing line keep their new text; later ones keep their old text.
        try {
            // Only the first entry of ai_qing_fen_xi is shown. The subtitle is also set only when
            // that list has at least one entry, with xi_yong_shen inserted into the pipei
            // template.
            if (bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getAi_qing_fen_xi() != null && bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getAi_qing_fen_xi().size() > 0) {
                loveText.setText(bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getAi_qing_fen_xi().get(0));
                wuXingSubTitleText.setText(getString(R.string.eightcharacters_wuxing_pipei, bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getXi_yong_shen()));
            }

            if (bean.getHun_lian_jian_yi().getLian_ai_tao_hua() != null) {
                peachText.setText(bean.getHun_lian_jian_yi().getLian_ai_tao_hua().getFen_xi());
            }
            // The pairing text and the peach rows are both filled under the lian_ai_tao_hua null
            // check. showPeachList then replaces any earlier rows.
            if (bean.getHun_lian_jian_yi().getLian_ai_tao_hua() != null) {
                wuXingContentText.setText(buildWuXingHunPeiText(bean));
                showPeachList(bean.getHun_lian_jian_yi().getLian_ai_tao_hua().getTao_hua());
            }

            // The best-match zodiac goes into its template. Each of the six grade lists, from top
            // grade to bottom grade, goes through TextFormatTools.formatShengXiao before display.
            if (bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getHun_pei_sheng_xiao_nian_fen() != null) {
                PaiPanBean.HunLianJianYiBeanX.HunLianJianYiBean.HunPeiShengXiaoNianFenBean hun_pei_sheng_xiao_nian_fen = bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getHun_pei_sheng_xiao_nian_fen();
                zuiShiShengXiaoText.setText(getString(R.string.eightcharacters_shihe_shengxiao, hun_pei_sheng_xiao_nian_fen.getShi_he_sheng_xiao()));
                shangShangDengText.setText(TextFormatTools.formatShengXiao(hun_pei_sheng_xiao_nian_fen.getShang_shang_deng()));
                shangDengText.setText(TextFormatTools.formatShengXiao(hun_pei_sheng_xiao_nian_fen.getShang_deng()));
                zhongDengText.setText(TextFormatTools.formatShengXiao(hun_pei_sheng_xiao_nian_fen.getZhong_deng()));
                zhongXiaDengText.setText(TextFormatTools.formatShengXiao(hun_pei_sheng_xiao_nian_fen.getZhong_xia_deng()));
                xiaDengText.setText(TextFormatTools.formatShengXiao(hun_pei_sheng_xiao_nian_fen.getXia_deng()));
                xiaXiaDengText.setText(TextFormatTools.formatShengXiao(hun_pei_sheng_xiao_nian_fen.getXia_xia_deng()));
            }

            // The analysis text goes through formatAnalysis. Appearance and character text are
            // shown exactly as received.
            if (bean.getHun_lian_jian_yi().getGan_qing_hun_yin() != null) {
                PaiPanBean.HunLianJianYiBeanX.GanQingHunYinBean gan_qing_hun_yin = bean.getHun_lian_jian_yi().getGan_qing_hun_yin();
                mingZhongGanQingText.setText(TextFormatTools.formatAnalysis(gan_qing_hun_yin.getGan_qing_hun_yin_fen_xi()));
                shenGaoTiXingText.setText((gan_qing_hun_yin.getWai_mao()));
                xingGeText.setText((gan_qing_hun_yin.getXing_ge()));
            }
            // Good and ordinary years for love and for marriage both go through formatYears; the
            // two sections are filled independently.
            if (bean.getHun_lian_jian_yi().getLian_ai_shi_ji() != null) {
                PaiPanBean.HunLianJianYiBeanX.LianAiShiJiBean lian_ai_shi_ji = bean.getHun_lian_jian_yi().getLian_ai_shi_ji();
                lianAiWellYearText.setText(TextFormatTools.formatYears(lian_ai_shi_ji.getJiao_hao_nian_fen()));
                lianAiNormalYearText.setText(TextFormatTools.formatYears(lian_ai_shi_ji.getYi_ban_nian_fen()));
            }
            if (bean.getHun_lian_jian_yi().getJie_hun_shi_ji() != null) {
                PaiPanBean.HunLianJianYiBeanX.JieHunShiJiBean jie_hun_shi_ji = bean.getHun_lian_jian_yi().getJie_hun_shi_ji();
                hunYinWellYearText.setText(TextFormatTools.formatYears(jie_hun_shi_ji.getJiao_hao_nian_fen()));
                hunYinNormalYearText.setText(TextFormatTools.formatYears(jie_hun_shi_ji.getYi_ban_nian_fen()));
            }

        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up a four-column grid with exactly four entries, so all of them share one row. Each
     * entry pairs a drawable with a title string, and taps go to a TabClickListener holding this
     * fragment.
     */
    private void initAnalyzeGrid(View findViewById) {
        analyzeRecycler = findViewById.findViewById(R.id.rv_item_bazi_person_analyze);
        analyzeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));

        List<GuideBean> mTitles = new ArrayList<>();
        mTitles.add(new GuideBean(R.drawable.bazi_mingge_mingge, getString(R.string.minggefenxi)));
        mTitles.add(new GuideBean(R.drawable.bazi_mingge_caiyun, getString(R.string.caiyunfenxi)));
        mTitles.add(new GuideBean(R.drawable.bazi_mingge_business, getString(R.string.shiyefazhan)));
        mTitles.add(new GuideBean(R.drawable.bazi_mingge_health, getString(R.string.jiankuangyangsheng)));

        ClickableAdapter<GuideBean> guideAdapter = new GuideAdapter(getContext(), mTitles);
        analyzeRecycler.setAdapter(guideAdapter);
        guideAdapter.setOnItemClickListener(new TabClickListener(this));
    }

    //感情发展
    private void bindGanQingViews(View findViewById) {
        mingZhongGanQingText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianMingZhongGanQing);
        xingGeText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianXingGeTeZheng);
        shenGaoTiXingText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianShenGaoTiXing);
        ganQingContentLayout = (LinearLayout) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianGanQingFaZhanContent);
        ganQingFeeLayout = (LinearLayout) findViewById.findViewById(R.id.baZiPersonAnalyzeHunLianGanQingFaZhanFuFei);
        ganQingFaZhanView = (View) findViewById.findViewById(R.id.hunLianGanQingFaZhanView);
        ganQingCountText2 = findViewById.findViewById(R.id.baZiPayDialogViewCountGanQing);

    }

    //恋爱时机
    private void bindLianAiViews(View findViewById) {
        lianAiWellYearText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeLianAiWellYear);
        lianAiNormalYearText = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeLianAiNormalYear);
        lianAiTip2Text = (TextView) findViewById.findViewById(R.id.baZiPersonAnalyzeLianAiTip2);
        lianAiContentLayout = (LinearLayout) findViewById.findViewById(R.id.baZiPersonAnalyzeLianAiShiJiContent);
        loveTimeFeeLayout = (LinearLayout) findViewById.findViewById(R.id.baZiPersonAnalyzeLianAiShiJiFuFei);
        lianAiView = (View) findViewById.findViewById(R.id.hunLianLianAiView);
        lianAiCountText = findViewById.findViewById(R.id.baZiPayDialogViewCountLianAi);


    }

    /**
     * The four count setters share one template and differ only in the label they write to. First
     * targets emotion analysis, second emotion development, third love timing and fourth marriage
     * timing. The count string is inserted as given.
     */
    @Override
    public void setHunLianFirstSubmitText(String count) {
        //更新测算次数
        ganQingCountText.setText(String.format(getString(R.string.bazi_person_analyze_caiyun_fufei_submit_persons_new), count));
    }

    @Override
    public void setHunLianSecondSubmitText(String count) {
        ganQingCountText2.setText(String.format(getString(R.string.bazi_person_analyze_caiyun_fufei_submit_persons_new), count));
    }

    @Override
    public void setHunLianThirdSubmitText(String count) {
        lianAiCountText.setText(String.format(getString(R.string.bazi_person_analyze_caiyun_fufei_submit_persons_new), count));
    }

    @Override
    public void setHunLianFourthSubmitText(String count) {
        hunYinCountText.setText(String.format(getString(R.string.bazi_person_analyze_caiyun_fufei_submit_persons_new), count));
    }

    /**
     * The presenter is created here, before the view exists, so it can be used as soon as
     * onViewCreated calls refreshData. The user listener registered here is removed in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HunLianPresenter(getActivity(), this);

        UserTools.addUpdateUserListener(this);
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "婚恋建议");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here and no parent layout
        // params are applied while inflating; the fragment manager attaches it.
        return inflater.inflate(R.layout.bazi_person_analyze_hunlianjianyi, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyHook();
    }

    /**
     * Click tracking is recorded first. After that, listeners and view fields are set in an order
     * that ends with refreshData and then the guide view lookup.
     */
    @Override
    public void onViewCreated(View onView, @Nullable Bundle savedInstanceState) {
        ClickTracker.trackViewCreated(this, onView, savedInstanceState);
        //一键解密
        onePayView = onView.findViewById(R.id.baZiPersonAnalyzeHunLianYiJianPay);
        onePayView.setOnClickListener(this);
        //设置监听
        NestedScrollView nestedScrollView = onView.findViewById(R.id.baZiPersonAnalyzeHunLianNestedScrollView);
        nestedScrollView.setOnScrollChangeListener(this);
        onView.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
        onView.findViewById(R.id.bazi_next_page).setOnClickListener(this);
        //感情分析
        analysisPayButton = (ImageView) onView.findViewById(R.id.baZiPersonAnalyzeQingGanFenXiFuFeiButton);
        analysisPayButton.setOnClickListener(this);
        //感情发展
        developmentPayButton = (ImageView) onView.findViewById(R.id.baZiPersonAnalyzeGanQingFaZhanFuFeiButton);
        developmentPayButton.setOnClickListener(this);
        //恋爱时机
        loveTimePayButton = (Button) onView.findViewById(R.id.baZiPersonAnalyzeLianAiShiJiFuFeiButton);
        loveTimePayButton.setOnClickListener(this);
        //婚姻时机
        marriageTimePayButton = (Button) onView.findViewById(R.id.baZiPersonAnalyzeHunYinShiJiFuFeiButton);
        marriageTimePayButton.setOnClickListener(this);
        //其他
        contentLayout = (LinearLayout) onView.findViewById(R.id.hunLianContentView);
        moreQuestionList = onView.findViewById(R.id.bazi_found_morequestion_list);//更多问题部分
        // Starts with an empty list. This fragment is passed as the SendToWebListen, whose
        // sendToWebListen opens the given URL in the web activity.
        moreQuestionAdapter = new HotQuestionAdapter(new ArrayList<>(), this);
        moreQuestionList.setLayoutManager(new LinearLayoutManager(getContext()));
        moreQuestionList.setAdapter(moreQuestionAdapter);

        onView.findViewById(R.id.bazi_found_morequestion_btn).setOnClickListener(this);//更多问题

        //感情分析的界面
        bindQingGanViews(onView);
        //感情发展的界面
        bindGanQingViews(onView);
        //恋爱时机
        bindLianAiViews(onView);
        //婚姻时机
        bindHunYinViews(onView);

        // The four section binders above run before refreshData, because the presenter callbacks
        // it triggers write straight into those fields.
        initAnalyzeGrid(onView);
        //请求数据
        refreshData();
        // Looked up after refreshData, so guide updates triggered before this line see null and
        // are skipped.
        downGuideView = GuideTools.findDownGuideView(onView);//滑动标

    }

    /**
     * Resolves the title through getFenXiTitleRes. For example, type 2 returns the love-timing
     * title string.
     */
    @Override
    public String getTipString(int type) {
        return getResources().getString(getFenXiTitleRes(type));
    }

    /**
     * Runs from onViewCreated and again on every user change through onUpdataUser. It requests the
     * four counts, then the chart data, then the marriage tip, then the analysis content, so each
     * change reloads every section.
     */
    private void refreshData() {


        presenter.loadFirstSubmitText();//第一项测算人数
        presenter.loadSecondSubmitText();//第二项测算人数
        presenter.loadThirdSubmitText();//第三项测算人数
        presenter.loadFourthSubmitText();//第四项测算人数
        requestMarriageData();
        presenter.loadHunYinTip();//婚姻时机灰色的提示
        presenter.loadAnalysisContent();
    }

    private void emptyHook() {


    }

    /**
     * Uses the current contact. Gender 1 maps to "male" and any other value maps to "female". The
     * year and count arguments are fixed strings. The result is delivered to PaiPanCallback, which
     * holds this fragment.
     */
    private void requestMarriageData() {
        ContactWrapper paramBean = UserTools.getContact(getContext(), false);
        String gender = paramBean.getGender() == 1 ? "male" : "female";
        String marryTime = "2019";
        String countNum = "All";
        EightCharactersApi.fetchPaipan(paramBean.getName(), paramBean.getBirthday(), gender, marryTime, countNum, new PaiPanCallback(this));
    }


    /**
     * These plain setters are called back by the presenter. They write to fields bound in
     * onViewCreated and check nothing, so they rely on that binding having happened.
     */
    @Override
    public void setShenGaoTiXing(String content) {
        shenGaoTiXingText.setText(content);
    }

    //setXingGeTeZheng                               感情发展里的性格特征
    @Override
    public void setXingGeTeZheng(String content) {
        xingGeText.setText(content);
    }

    //                            感情发展里的命中感情
    @Override
    public void setMingZhongGanQing(String content) {
        mingZhongGanQingText.setText(content);
    }

    //setMingDaiTaoHua                                   情感分析里的命带桃花
    @Override
    public void setMingDaiTaoHua(String content) {
        peachText.setText(content);
    }

    //setWuXingHunPeiSubTitle                              情感分析里的五行婚配子标题
    @Override
    public void setWuXingHunPeiSubTitle(String subTitle) {
        wuXingSubTitleText.setText(subTitle);
    }

    //setWuXingHunPeiContent                            情感分析里的五行婚配内容
    @Override
    public void setWuXingHunPeiContent(String content) {
        wuXingContentText.setText(content);
    }

    /**
     * Appends one inflated row per Peach without clearing peachLayout first, so a second call adds
     * rows after the existing ones. The photo comes from a local drawable id set as the
     * background.
     */
    @Override
    public void setTaoHuaView(List<Peach> list) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.eightcharacters_peach_listview_item, null);

            TextView peachName = (TextView) view.findViewById(R.id.peachName_textView_peach_item);
            TextView peachIntroduction = (TextView) view.findViewById(R.id.peachIntroduction_textView_peach_item);
            ImageView peachPhoto = (ImageView) view.findViewById(R.id.peachPhoto_imageView_peach_item);

            Peach peach = list.get(i);

            peachName.setText(peach.getName());
            peachIntroduction.setText(peach.getIntroduction());
            peachPhoto.setBackgroundResource(peach.getPhotoId());

            peachLayout.addView(view);

        }
    }

    //setLianAiTip2Content                           恋爱提示
    @Override
    public void setLianAiTip2Content() {
        // Parses a fixed string resource into spans. LinkMovementMethod is set first so that
        // clickable spans in the parsed text respond to taps.
        TextSpanParser textSpanParser = new TextSpanParser(getContext().getApplicationContext());
        lianAiTip2Text.setMovementMethod(new LinkMovementMethod());
        lianAiTip2Text.setText(textSpanParser.parseSpans(getString(R.string.bazi_person_analyze_hunlian_fenxi_lianai_tips2)));
    }

    //                        恋爱年份较好                 恋爱时机较好
    @Override
    public void setLianAiWellYear(String content) {
        lianAiWellYearText.setText(content);
    }

    //setLianAiNormalYear                                恋爱时机一般
    @Override
    public void setLianAiNormalYear(String content) {
        lianAiNormalYearText.setText(content);
    }

    //setHunYinWellYear                                   婚姻时间较好
    @Override
    public void setHunYinWellYear(String content) {
        hunYinWellYearText.setText(content);
    }

    //setHunYinNormalYear                               婚姻时机一般
    @Override
    public void setHunYinNormalYear(String content) {
        hunYinNormalYearText.setText(content);
    }

    /**
     * Unlike the other setters, this one skips the call when the tip view is not yet bound.
     */
    @Override
    public void setHunYinTipContent(SpannableString hunYinTipContent) {
        if (hunYinTipText != null) {
            hunYinTipText.setMovementMethod(new LinkMovementMethod());
            hunYinTipText.setText(hunYinTipContent);
        }
    }

    /**
     * Clears the peach layout and then inflates one row per entry, showing hua_ming, jian_jie and
     * the photo loaded by URL through ImageLoaderHolder. An empty list leaves the layout empty. A
     * null list throws inside bindData's try block, where it is caught.
     */
    public void showPeachList(List<PaiPanBean.HunLianJianYiBeanX.LianAiTaoHuaBean.TaoHuaBean> taoHuaList) {
        peachLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < taoHuaList.size(); i++) {
            View view = inflater.inflate(R.layout.eightcharacters_peach_listview_item, null);

            TextView peachName = (TextView) view.findViewById(R.id.peachName_textView_peach_item);
            TextView peachIntroduction = (TextView) view.findViewById(R.id.peachIntroduction_textView_peach_item);
            ImageView peachPhoto = (ImageView) view.findViewById(R.id.peachPhoto_imageView_peach_item);

            PaiPanBean.HunLianJianYiBeanX.LianAiTaoHuaBean.TaoHuaBean taoHuaBean = taoHuaList.get(i);

            peachName.setText(taoHuaBean.getHua_ming());
            peachIntroduction.setText(taoHuaBean.getJian_jie());
            ImageLoaderHolder.getInstance().displayImage(this.getActivity(), taoHuaBean.getPhoto_url(), peachPhoto, 0);

            peachLayout.addView(view);

        }
    }


    @Override
    public void onClick(View view) {
        // Every click is recorded first, including clicks that match none of the branches below.
        ClickTracker.trackClick(view);
        // The five pay views are matched by identity. All of them send the same request,
        // requestAnalysis(4), and differ only in the analytics event id. The page buttons and the
        // more-questions button are matched by view id instead.
        if (view == analysisPayButton) {
            presenter.requestAnalysis(4);
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Analysis_Love_LoveAnalysis_Click");
        } else if (view == developmentPayButton) {
            presenter.requestAnalysis(4);
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Analysis_Love_LoveDevelopment_Click");
        } else if (view == loveTimePayButton) {
            presenter.requestAnalysis(4);
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Analysis_Love_Lovetime_Click");
        } else if (view == marriageTimePayButton) {
            presenter.requestAnalysis(4);
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Analysis_Love_Marrytime_Click");
        } else if (view == onePayView) {
            presenter.requestAnalysis(4);
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Analysis_Love_1click_Click");
        } else if (view.getId() == R.id.bazi_previous_page) {
            //上一页
            FragmentScrollTracker.toPreviousPage(this);
        } else if (view.getId() == R.id.bazi_next_page) {
            //下一页
            FragmentScrollTracker.toNextPage(this);
        } else if (view.getId() == R.id.bazi_found_morequestion_btn) {
            //更多问题
            NotificationActivity.startBaziWeb(getContext(), "https://h5.askservice.example/scIndex", false);
        }
    }

    @Override
    public void onDestroy() {
        // The listener removal comes after super.onDestroy; it pairs the registration made in
        // onCreate with the end of the fragment's life.
        ClickTracker.trackDestroy(this);
        super.onDestroy();
        UserTools.removeUpdateUserListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ClickTracker.trackResume(this);
    }

    @Override
    public void setAiQingFenXi(String aiQingFenXi) {
        loveText.setText(aiQingFenXi);
    }

    /**
     * This can be called before the view exists, which is why downGuideView is checked for null.
     * The visibility flag is stored last; showYiJianPayButton reads it to decide whether to act.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ClickTracker.trackUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);

        onVisible(isVisibleToUser);

        if (isVisibleToUser) {
            MobclickAgent.onEvent(getContext(), "V308_Analysis_Love_Click");
        }

        if (downGuideView != null) {
            downGuideView.update();//进度条
        }
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ClickTracker.trackHiddenChanged(this, hidden);
    }

    @Override
    public void onVisible(boolean show) {
    }

    /**
     * Returns null until onViewCreated has bound the layout.
     */
    @Override
    public LinearLayout getContentView() {
        return contentLayout;
    }

    /**
     * Each of these getters returns the field, or null when the section has not been bound yet.
     */
    @Override
    public View getQingGanFenXiView() {
        if (qingGanFenXiView != null) return qingGanFenXiView;
        return null;
    }

    @Override
    public View getGanQingFaZhanView() {
        if (ganQingFaZhanView != null) return ganQingFaZhanView;
        return null;
    }

    @Override
    public View getHunYinShiJiView() {
        if (hunYinView != null) return hunYinView;
        return null;
    }

    @Override
    public View getLianAiShiJiView() {
        if (lianAiView != null) return lianAiView;
        return null;
    }

    /**
     * A user change reloads every section through refreshData.
     */
    @Override
    public void onUpdataUser() {
        refreshData();
    }

    /**
     * The content and fee areas are complementary. true shows the content and hides the fee area;
     * false does the reverse. The call does nothing if either layout is unbound.
     */
    @Override
    public void showQingGanFenXiContent(boolean isShow) {
        if (qingGanContentLayout == null || qingGanFeeLayout == null) return;
        qingGanContentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        qingGanFeeLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showGanQingFaZhanContent(boolean isShow) {
        if (ganQingContentLayout == null || ganQingFeeLayout == null) return;
        ganQingContentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ganQingFeeLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    // 只切换内容区，付费区保持不变
    @Override
    public void showLianAiShiJiContent(boolean isShow) {
        // Returns early if either layout is unbound, even though only the content layout is
        // changed.
        if (lianAiContentLayout == null || loveTimeFeeLayout == null) return;
        lianAiContentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    // 只切换内容区，付费区保持不变
    @Override
    public void showHunYinShiJiContent(boolean isShow) {
        if (marriageTimeContentLayout == null || marriageTimeFeeLayout == null) return;
        marriageTimeContentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }



    //最适生肖
    @Override
    public void setHunPeiShengXiao(String[] hunPeiShengXiao) {
        // The array needs at least seven entries. Index 0 is the best-match zodiac and indexes 1
        // to 6 are the grades from top to bottom. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        zuiShiShengXiaoText.setText(hunPeiShengXiao[0]);
        shangShangDengText.setText(hunPeiShengXiao[1]);
        shangDengText.setText(hunPeiShengXiao[2]);
        zhongDengText.setText(hunPeiShengXiao[3]);
        zhongXiaDengText.setText(hunPeiShengXiao[4]);
        xiaDengText.setText(hunPeiShengXiao[5]);
        xiaXiaDengText.setText(hunPeiShengXiao[6]);
    }

    @Override
    public void showYiJianPayButton(boolean isShow) {
        // The request is ignored, not deferred, while the fragment is not visible to the user or
        // the view is unbound.
        if(onePayView!=null&&isVisibleToUser)
        onePayView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showShareButton(boolean isShow) {

    }

    /**
     * Hides the one-tap pay view when the status is null or when any of the four items is paid. It
     * shows the view only when all four are unpaid; for example, if only the second item is paid,
     * the view is hidden.
     */
    public void showPayState(PurchaseStatus status) {
        if (onePayView == null) return;
        if (status == null) onePayView.setVisibility(View.GONE);
        else if (status.isFirstItemPaid() || status.isSecondItemPaid() || status.isThirdItemPaid() || status.isFourthItemPaid())
            onePayView.setVisibility(View.GONE);
        else onePayView.setVisibility(View.VISIBLE);

    }

    @Override
    public void setYiJianPayButtonText(String content) {
    }

    /**
     * Opens the given URL in the app's web activity.
     */
    @Override
    public void sendToWebListen(String qun_url, String qun_name) {
        NotificationActivity.startBaziWeb(getContext(), qun_url, false);
    }

    /**
     * Forwards the new and old vertical offsets to the presenter. When
     * GuideTools.shouldHideGuide(y) holds, the guide view is hidden; this method never shows it
     * again. FragmentScrollTracker receives the current offset as well.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int x, int y, int oldx, int oldy) {

        presenter.onScrollChange(v, y, oldy);
        if (downGuideView != null) {
            if (GuideTools.shouldHideGuide(y)) downGuideView.setVisibility(View.GONE);//消失
        }
        FragmentScrollTracker.onScroll(this, v, y);//上一页文本，下一页文本
    }
}
