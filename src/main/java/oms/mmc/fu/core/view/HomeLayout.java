/*
 * Builds the animated home screen from three image views and a full-size shape-flow overlay, all
 * added in the constructor with bottom-left gravity. The real positions are only set once the
 * layout is first sized, because they depend on this view's size and on each child's size.
 * onLayout calls setupViews whenever this layout's bounds change. setupViews rewrites the child
 * margins, restarts the animations and starts the shape flow only on its first run. The
 * constructor also fills the shared shapes list with 42 drifting shapes and hands it to the flow
 * view.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.core.R;

public class HomeLayout extends FrameLayout implements View.OnClickListener {

	private ImageView circleView = null;
	private ImageView choice1View = null;
	private ImageView choice2View = null;
	private ShapeFlowView shapeFlowView = null;

	/**
	 * Horizontal scale against a 480-pixel-wide design, recomputed in setupViews; stays 1 until
	 * the first layout.
	 */
	float scale = 1;

	/**
	 * Decoded once in the constructor from the fy_dot drawable.
	 */
	Bitmap dotBitmap = null;

	/**
	 * Filled in the constructor and passed to shapeFlowView, which receives this same list
	 * reference.
	 */
	private List<ShapeEntity> shapes = new ArrayList<ShapeEntity>();

	public HomeLayout(Context context) {
		this(context, null);
	}

	public HomeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fy_dot);
		for (int i = 0; i < 42; i++) {
			// Each shape gets a random value in [10, 60): Math.random() gives [0, 1), so 10 + 50 *
			// r never reaches 60.
			shapes.add(new DriftingShape(this, 10 + 50 * Math.random()));
		}

		LayoutParams lp1 = createLayoutParams();
		choice1View = createImageView(R.drawable.fy_main_choice1);
		addView(choice1View, lp1);

		LayoutParams lp2 = createLayoutParams();
		choice2View = createImageView(R.drawable.fy_main_choice2);
		addView(choice2View, lp2);

		LayoutParams lp3 = createLayoutParams();
		int drawableId = R.anim.fy_main_circle;
		circleView = createImageView(drawableId);
		addView(circleView, lp3);

		LayoutParams lp4 = createLayoutParams();
		lp4.width = LayoutParams.MATCH_PARENT;
		lp4.height = LayoutParams.MATCH_PARENT;

		// Added last, so FrameLayout draws it above the three image views.
		shapeFlowView = new ShapeFlowView(context);
		shapeFlowView.setShapeEntity(shapes);
		addView(shapeFlowView, lp4);

		choice1View.setOnClickListener(this);
		choice2View.setOnClickListener(this);
		circleView.setOnClickListener(this);
	}

	/**
	 * Bottom-left gravity means the margins set in setupViews are measured from the bottom and
	 * left edges.
	 */
	private static LayoutParams createLayoutParams() {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		return lp;
	}

	private ImageView createImageView(int drawableId) {
		ImageView iv = new ImageView(getContext());
		iv.setImageResource(drawableId);
		return iv;
	}

	@Override
	public void onClick(View v) {
	}

	private boolean viewsReady = false;
	/**
	 * Keeps startFlow to a single call, even though setupViews runs again on every size change.
	 */
	private boolean flowStarted = false;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are laid out first, so getWidth and getHeight on them return real sizes in
		// setupViews.
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			Context context = getContext();
			setupViews(context);
		}
	}

	private void setupViews(Context context) {
		// Example at 480x800: s = 1 and scale = 1, so a 200-pixel-wide view gets leftMargin 240 -
		// 100 = 140, which centres it.
		int mTotalWidth = getWidth();
		int mTotalHeight = getHeight();
		int xMiddle = (int) (mTotalWidth / 2f);
		float s = mTotalHeight / 800f;
		scale = 1f * mTotalWidth / 480;

		// Centres a choice view inside a 40*s band whose bottom sits 120*s up; a 40-pixel view at
		// s = 1 gives (40 - 40) / 2 + 120 = 120.
		int tempMarginTop = (int) ((s * 40 - choice1View.getHeight()) / 2 + 120 * s);
		LayoutParams tempLp1 = (LayoutParams) choice1View.getLayoutParams();
		tempLp1.leftMargin = (int) (xMiddle - choice1View.getWidth() / 2f);
		tempLp1.bottomMargin = tempMarginTop;
		choice1View.setLayoutParams(tempLp1);

		LayoutParams tempLp2 = (LayoutParams) choice2View.getLayoutParams();
		tempLp2.leftMargin = (int) (xMiddle - choice2View.getWidth() / 2f);
		tempLp2.bottomMargin = tempMarginTop;
		choice2View.setLayoutParams(tempLp2);

		LayoutParams tempLp3 = (LayoutParams) circleView.getLayoutParams();
		tempLp3.leftMargin = (int) (xMiddle - circleView.getWidth() / 2f);
		tempLp3.bottomMargin = (int) (s * 160);
		circleView.setLayoutParams(tempLp3);

		// The flow view fills everything above the bottom 160*s band, which is where circleView
		// sits.
		int btnMargeinTop = (int) (s * 160);
		LayoutParams tempLp4 = (LayoutParams) shapeFlowView.getLayoutParams();
		tempLp4.width = mTotalWidth;
		tempLp4.height = mTotalHeight - btnMargeinTop;
		tempLp4.bottomMargin = btnMargeinTop;
		shapeFlowView.setLayoutParams(tempLp4);

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.fy_main_text);
		choice2View.startAnimation(anim);

		// This cast only succeeds if fy_main_circle resolves to an animation-list drawable.
		AnimationDrawable drawable = (AnimationDrawable) circleView.getDrawable();
		drawable.start();

		viewsReady = true;

		if (!flowStarted) {
			flowStarted = true;
			shapeFlowView.startFlow(null);
		}
	}

	public void setOnMainClicklistener(MainClickListener listener) {
		this.mainClickListener = listener;
	}

	private MainClickListener mainClickListener = null;

}
