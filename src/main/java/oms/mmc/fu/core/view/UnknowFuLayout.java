/*
 * An abstract ViewGroup whose subclasses provide createChildren and refreshChildren. Every other
 * method walks the current children and forwards its call to each one as a FiveFuView, covering
 * backgrounds, animation state, the user label and click wiring. Every child must therefore be a
 * FiveFuView, or the cast throws ClassCastException.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.UserLabel;

public abstract class UnknowFuLayout extends ViewGroup {

	OnFuClickListener listener;

	public boolean enabled = false;

	public int currentIndex = 0;

	public int[] itemBackgrounds = { R.drawable.fy_gerenfu1,
			R.drawable.fy_gerenfu2, R.drawable.fy_gerenfu3,
			R.drawable.fy_gerenfu4, R.drawable.fy_gerenfu5, };

	public UnknowFuLayout(Context context) {
		super(context);
	}

	public UnknowFuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnknowFuLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract void createChildren();

	public abstract void refreshChildren();

	public void setItemBackgroundResource(int resId) {
		// Sets each child's own view background, whereas setFuBackground passes its id to setFubg.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			((FiveFuView) (child)).setBackgroundResource(resId);
		}
	}

	public void setFuBackground(int fubgId) {
		for (int i = 0; i < getChildCount(); i++) {
			((FiveFuView) getChildAt(i)).setFubg(fubgId);
		}
	}

	public void setVisibility(boolean visible) {
		// Hidden means INVISIBLE, not GONE, so the layout keeps its space.
		setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void startAnimations() {
		for (int i = 0; i < getChildCount(); i++) {
			((FiveFuView) getChildAt(i)).startFuAnimation();
		}
	}

	public void stopAnimations() {
		for (int i = 0; i < getChildCount(); i++) {
			((FiveFuView) getChildAt(i)).stopFuAnimation();
		}
	}

	public void pauseAnimations() {
		for (int i = 0; i < getChildCount(); i++) {
			((FiveFuView) getChildAt(i)).pauseFuAnimation();
		}
	}

	public void resumeAnimations() {
		for (int i = 0; i < getChildCount(); i++) {
			((FiveFuView) getChildAt(i)).resumeFuAnimation();
		}
	}

	public void setUserLabel(UserLabel ul) {
		for (int i = 0; i < getChildCount(); i++) {
			((FiveFuView) getChildAt(i)).setUserLabel(ul);
		}
	}

	public void setFuLayoutCkickListener(OnFuClickListener listener) {
		this.listener = listener;

		for (int i = 0; i < getChildCount(); i++) {
			FiveFuView childAt = (FiveFuView) getChildAt(i);
			// Each child gets its own listener holding this layout and its index. Only children
			// present now are wired, so call this after the children exist.
			childAt.setOnClickListener(new FuChildClickListener(this, i));
		}
	}

	public interface OnFuClickListener {
		public void onItemClick(View view, int which);
	}

}
