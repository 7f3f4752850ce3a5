/*
 * Builds a title bar by inflating a layout into this FrameLayout, then sizes its back icon, right
 * icon and title to their drawables' dimensions times a factor derived from screen width and
 * density. The factor is computed once during construction and kept in scale, and the image
 * setters pass it to scaleViewToResource. Child views are looked up by id on every access rather
 * than cached, so nothing works before the layout is inflated.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import oms.mmc.fu.core.R;

/**
 * 福域公共标题View
 * 
 */
public class FyTitleView extends FrameLayout {

	/** 屏幕宽度 */
	private int screenWidth = 0;
	/** 缩放尺寸 */
	private float scale = 1;
	/** 密度值 */
	private float density = 0;

	public FyTitleView(Context context) {
		this(context, null);
	}

	public FyTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 初始化布局
		initView(context);
	}

	/**
	 * 初始化布局文件
	 * 
	 * @param context 上下文
	 */
	private void initView(Context context) {

		// 加载布局文件
		inflate(context, R.layout.fy_layout_top, this);

		// 获取缩放尺寸
		scale = getScaleSize();

		// 返回按钮尺寸设置
		adjustBackImage();
		
		//右边说明图标
		setupTopRightImage(R.drawable.fy_top_shuoming_normal);
	}
	
	/**
	 * 调整返回按钮的大小
	 */
	private void adjustBackImage() {
		ImageView topLeftView = getTopLeftView();

		// Reuses the params from the inflated layout when present, so only the height changes and
		// width or gravity from the XML is kept. A WRAP_CONTENT pair is made only if the view has
		// no params yet.
		FrameLayout.LayoutParams backLayoutParams = (FrameLayout.LayoutParams) topLeftView
				.getLayoutParams();
		if (backLayoutParams == null) {
			backLayoutParams = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		
		// This is a fixed 40 pixels, independent of the scale factor used for the other images.
		backLayoutParams.height =40;
		topLeftView.setLayoutParams(backLayoutParams);
	}

	
	
	/**
	 * 设置说明图标
	 */
	private void setupTopRightImage(int bgId) {
		ImageView menuView = getTopRightView();
		menuView.setBackgroundResource(bgId);
		scaleViewToResource(menuView, bgId, scale, false);
	}

	/**
	 * 根据资源文件缩放View，最终View依资源文件尺寸进行缩放
	 */
	private void scaleViewToResource(View view, int resID, float scale,
			boolean needAdjust) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only decode fills outWidth and outHeight without allocating pixel data, and
		// the returned value is ignored.
		BitmapFactory.decodeResource(getResources(), resID, options);

		int width = options.outWidth;
		int height = options.outHeight;

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		// The casts truncate: a 200x60 image at scale 1.45 becomes 290x87.
		layoutParams.width = (int) (width * scale);
		layoutParams.height = (int) (height * scale);

		// Only the title setters pass true, which gives the title a 2-pixel bottom margin; the
		// right icon keeps its margins.
		if (needAdjust) {
			// 调整标题图片
			layoutParams.bottomMargin = 2;
		}

		view.setLayoutParams(layoutParams);
	}

	/**
	 * 获取缩放尺寸
	 */
	private float getScaleSize() {
		float scale = 1f;

		// 获取屏幕尺寸
		if (screenWidth == 0) {
			// Width and density are fetched only while still 0, so after the first call they stay
			// cached in the fields.
			screenWidth = getResources().getDisplayMetrics().widthPixels;
		}
		System.out.println("size === " + screenWidth);

		// 获取屏幕密度
		if (density == 0) {
			density = getResources().getDisplayMetrics().density;
		}
		System.out.println("density === " + density);

		// 根据条件，适当缩放
		if (screenWidth > 800 && !(density - 1.55f < 1.0f)) {
			// Scaling applies only when the screen is wider than 800 px and the density is at
			// least 2.55, which makes the factor at least 1. For example, 1080 px at density 3.0
			// gives 1.45, while density 2.0 keeps 1.
			scale = density - 1.55f;
		}

		return scale;
	}
	
	
	/**
	 * 设置顶部右边图标:用于用户自定义图标
	 */
	public void setupTopRightView(int resId) {
		setupTopRightImage(resId);
	}

	/**
	 * 设置顶部标题图片
	 * 
	 * @param drawableResId 图片资源id
	 */
	public void setupTopTitleImage(int drawableResId) {
		TextView titleView = getTopTitleView();
		titleView.setBackgroundResource(drawableResId);
		// 按比例缩放时，调整为标题图标的尺寸
		scaleViewToResource(titleView, drawableResId, scale, true);
	}

	/**
	 * 设置顶部标题图片:可将缩放比例增加0.45
	 * 
	 * @param drawableResId 图片资源id
	 */
	public void setupTopTitleImageBigScale(int drawableResId, boolean isBig) {
		TextView titleView = getTopTitleView();
		titleView.setBackgroundResource(drawableResId);
		if (isBig) {
			// The 0.45 is added to the field itself, so every later sizing call on this view also
			// uses the larger factor.
			scale +=0.45f;
		}
		scaleViewToResource(titleView, drawableResId, scale, true);

	}
	
	/**
	 * 设置顶部标题图片:按0.85倍缩放
	 * 
	 * @param drawableResId 图片资源id
	 */
	public void setupTopTitleImageSmallScale(int drawableResId) {
		TextView titleView = getTopTitleView();
		// Unlike the big variant, the 0.85 applies only to this call and the stored scale is
		// unchanged; scale 1.45 sizes the title at about 1.23 times its image.
		titleView.setBackgroundResource(drawableResId);
		// 按比例缩放时，调整为标题图标的尺寸
		scaleViewToResource(titleView, drawableResId, scale*0.85F, true);
	}

	/**
	 * setup the text of top title. use text resource id for content
	 * 
	 * @param resId 标题栏名称资源id
	 */
	public void setupTopTitleText(int resId) {
		TextView titleView = getTopTitleView();
		titleView.setText(resId);
	}

	/**
	 * 设置标题栏名称
	 * 
	 * @param title 名称
	 */
	public void setupTopTitleText(String title) {
		TextView titleView = getTopTitleView();
		titleView.setText(title);
	}
	
	/**
	 * 获取顶部左边View
	 */
	public ImageView getTopLeftView() {
		return (ImageView) findViewById(R.id.fy_top_back_image);
	}

	/**
	 * 获取顶部标题View
	 */
	public TextView getTopTitleView() {
		return (TextView) findViewById(R.id.fy_top_title_text);
	}

	/**
	 * 获取顶部右边View
	 */
	public ImageView getTopRightView() {
		return (ImageView) findViewById(R.id.fy_top_menu_image);
	}
}
