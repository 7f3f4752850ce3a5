/*
 * Shows a zodiac analysis for the user case shared through the activity-scoped
 * NameUserCaseViewModel. onCreate gets the view model and reads the analyzeGender flag from the
 * arguments. initData then starts observing the case, requests an analysis from the routed
 * CoreNameService, and loads the zodiac name arrays and the twelve images. Each result goes to
 * ShengXiaoDataCallback, which uses findZodiacIndex and showZodiac and fills the text views. Every
 * change to the shared case triggers the request again.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.appqingmingjieming.utils.OnlineConfigUtils;
import com.talvavan.lib.base.BaseFragmentSimple;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.CoreNameService;
import com.luojilab.component.componentlib.router.Router;

import oms.mmc.tools.UmengUtils;

public class ShengXiaoFragment extends BaseFragmentSimple {
	private ImageView zodiacImage;
	TextView contentText;
	TextView ziweiText;

	private TextView shengXiaoTitle;
	private Button fortuneButton;

	private TextView ziTitle;
	private ImageView shopImage;
	private Button shopButton;
	private Button wealthButton;
	private Button careerButton;
	private Button marriageButton;
	private Button healthButton;

	private boolean analyzeGender;

	/**
	 * This array, the simplified and traditional name arrays and zodiacImages are all indexed by
	 * the same zodiac position.
	 */
	String[] zodiacNames;

	String[] simplifiedZodiacNames;
	String[] traditionalZodiacNames;
	int[] zodiacImages;

	private NameUserCaseViewModel viewModel;
	private UserCaseBean userCase;

	/**
	 * The flag is stored under openAnalyzeGender, which onCreate reads back.
	 */
	public static ShengXiaoFragment newInstance(boolean analyzeGender) {
		Bundle args = new Bundle();
		ShengXiaoFragment fragment = new ShengXiaoFragment();
		args.putBoolean("openAnalyzeGender", analyzeGender);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Returns the position of the first traditional name contained in the text, otherwise the
	 * first simplified name, otherwise 0. Traditional names are always tried first: if the text
	 * contains traditional entry 4, the result is 4 and the simplified names are not checked.
	 * Either array may still be null, in which case that array is skipped.
	 */
	int findZodiacIndex(String shengxiaoInfo) {
		if (traditionalZodiacNames != null) {
			for (int index = 0; index < traditionalZodiacNames.length; index++) {
				if (shengxiaoInfo.contains(traditionalZodiacNames[index])) {
					return index;
				}
			}
		}
		if (simplifiedZodiacNames != null) {
			for (int index = 0; index < simplifiedZodiacNames.length; index++) {
				if (shengxiaoInfo.contains(simplifiedZodiacNames[index])) {
					return index;
				}
			}
		}
		return 0;
	}

	void showZodiac(int index) {
		// index must lie in 0..11 because zodiacImages has twelve entries, and zodiacNames must
		// cover the same positions.
		zodiacImage.setImageResource(zodiacImages[index]);
		// Each button label is a format string filled with the zodiac name at the same index.
		shopButton.setText(getString(R.string.nameShop, zodiacNames[index]));
		wealthButton.setText(getString(R.string.nameFortuneWealth, zodiacNames[index]));
		careerButton.setText(getString(R.string.nameFortuneCarrer, zodiacNames[index]));
		marriageButton.setText(getString(R.string.nameFortuneMarriage, zodiacNames[index]));
		healthButton.setText(getString(R.string.nameFortuneHealth, zodiacNames[index]));
	}

	/**
	 * This fragment is the lifecycle owner, so updates follow the fragment's lifetime rather than
	 * the activity's. Nothing is observed when the fragment is detached.
	 */
	private void observeViewModel() {
		if (getActivity() == null) {
			return;
		}
		// Each emitted case calls requestAnalysis again, and the observer is removed when this
		// fragment's lifecycle ends.
		viewModel.getUserCaseLiveData().observe(this, new UserCaseChangeObserver(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.name_fragment_shengxiao;
	}

	@Override
	protected void initView() {
		zodiacImage = (ImageView) findView(R.id.iv_image);
		contentText = (TextView) findView(R.id.tv_content);
		ziweiText = (TextView) findView(R.id.tv_ziwei);

		shengXiaoTitle = (TextView) findView(R.id.tv_title_shengxiao);
		fortuneButton = (Button) findView(R.id.ibtn_fortune);

		ziTitle = (TextView) findView(R.id.tv_title_zi);
		shopImage = (ImageView) findView(R.id.iv_image_shop);
		shopButton = (Button) findView(R.id.ibtn_shop);
		wealthButton = (Button) findView(R.id.ibtn_fortune_wealth);
		careerButton = (Button) findView(R.id.ibtn_fortune_career);
		marriageButton = (Button) findView(R.id.ibtn_fortune_marriage);
		healthButton = (Button) findView(R.id.ibtn_fortune_health);

		// Each button is bound to its online-config entry with an analytics event name and a
		// label; the four fortune buttons share one event name and differ only by label.
		OnlineConfigUtils.bindOnlineView(getActivity(), fortuneButton, OnlineConfigUtils.getShengxiaoFortuneBtn(), "V105_shengxiao_button_click", "按钮1");
		OnlineConfigUtils.bindOnlineView(getActivity(), shopButton, OnlineConfigUtils.getShengxiaoShopBtn(), "V105_benmingfo_button_click", "");
		OnlineConfigUtils.bindOnlineView(getActivity(), wealthButton, OnlineConfigUtils.getShengxiaoWealthBtn(), "V105_shengxiao_button_click", "按钮2");
		OnlineConfigUtils.bindOnlineView(getActivity(), careerButton, OnlineConfigUtils.getShengxiaoCareerBtn(), "V105_shengxiao_button_click", "按钮3");
		OnlineConfigUtils.bindOnlineView(getActivity(), marriageButton, OnlineConfigUtils.getShengxiaoMarriageBtn(), "V105_shengxiao_button_click", "按钮4");
		OnlineConfigUtils.bindOnlineView(getActivity(), healthButton, OnlineConfigUtils.getShengxiaoHealthBtn(), "V105_shengxiao_button_click", "按钮5");
	}

	@Override
	protected void initData() {
		// The observer and the first request are set up before the name arrays and images are
		// loaded.
		observeViewModel();
		requestAnalysis();
		simplifiedZodiacNames = getResources().getStringArray(R.array.name_zodiac_simplified);
		traditionalZodiacNames = getResources().getStringArray(R.array.name_zodiac_traditional);
		zodiacNames = getResources().getStringArray(R.array.name_zodiac);
		// Twelve images in zodiac order, matching the indices that findZodiacIndex returns.
		zodiacImages = new int[]{
				R.mipmap.name_iamge_zodiac_1, R.mipmap.name_iamge_zodiac_2,
				R.mipmap.name_iamge_zodiac_3, R.mipmap.name_iamge_zodiac_4,
				R.mipmap.name_iamge_zodiac_5, R.mipmap.name_iamge_zodiac_6,
				R.mipmap.name_iamge_zodiac_7, R.mipmap.name_iamge_zodiac_8,
				R.mipmap.name_iamge_zodiac_9, R.mipmap.name_iamge_zodiac_10,
				R.mipmap.name_iamge_zodiac_11, R.mipmap.name_iamge_zodiac_12,
		};
	}

	/**
	 * Does nothing until onCreate has found the view model and it holds a case, and also when the
	 * router has no CoreNameService. Otherwise it stores the case in userCase and asks for the
	 * "ShengXiao" analysis with the analyzeGender flag.
	 */
	protected void requestAnalysis() {
		if (viewModel != null && viewModel.getUserCase() != null) {
			userCase = viewModel.getUserCase();
			CoreNameService service = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
			if (service != null) {
				service.getNameAnalysis(getActivity(), userCase, "ShengXiao", analyzeGender, new ShengXiaoDataCallback(this));
			}
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() != null) {
			// Scoping to the activity gives every fragment of that activity the same
			// NameUserCaseViewModel, and so the same user case.
			viewModel = ViewModelProviders.of(getActivity()).get(NameUserCaseViewModel.class);
		}
		if (getArguments() != null) {
			// When the key is missing, getBoolean returns false, so gender analysis stays off.
			analyzeGender = getArguments().getBoolean("openAnalyzeGender");
		}
		UmengUtils.trackEventWithValue(getActivity(), "V100_jieming_tab", "生肖喜忌tab");
	}
}
