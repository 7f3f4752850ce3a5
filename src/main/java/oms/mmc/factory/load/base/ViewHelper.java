/*
 * Swaps whatever occupies a target view's slot in its parent for another view, keeping the
 * target's position and layout parameters. The parent, index and parameters are captured lazily on
 * the first showLayout call. They are reused for every later swap, so restoreView can put the
 * original target back in the same place.
 */
package oms.mmc.factory.load.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewHelper implements IVaryViewHelper {
    private View view;
    private View currentLayout;
    private ViewGroup parent;
    private int childIndex;
    private ViewGroup.LayoutParams layoutParams;

    public ViewHelper(View view) {
        this.view = view;
    }

    private void initParentInfo() {
        //获取当前ui的布局参数
        layoutParams = view.getLayoutParams();
        ViewParent viewParent = view.getParent();
        // A detached target is looked up in the android content frame of its root. Because the
        // target is then not among that frame's children, childIndex stays at its default 0.
        if (viewParent == null) {
            //没有父view
            parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        } else {
            parent = (ViewGroup) view.getParent();
        }
        //获取indexChild
        for (int i = 0, len = parent.getChildCount(); i < len; i++) {
            if (view == parent.getChildAt(i)) {
                childIndex = i;
                break;
            }
        }

        currentLayout = view;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getCurrentLayout() {
        return currentLayout;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View inflate(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null root gives the new view no layout parameters from its XML root;
        // showLayout applies the target's saved layoutParams instead.
        return inflater.inflate(layoutId, null);
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(int layoutId) {
        View layout = inflate(layoutId);
        showLayout(layout);
    }

    @Override
    public void showLayout(View view) {
        if (parent == null) {
            initParentInfo();
        }
        currentLayout = view;

        // If the slot already holds this view, nothing is removed or added, so repeated calls with
        // the same view change only currentLayout.
        if (parent.getChildAt(childIndex) != view) {
            ViewGroup viewParent = (ViewGroup) view.getParent();
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw IllegalStateException.
            if (viewParent != null) {
                viewParent.removeView(view);
            }
            View childAt = parent.getChildAt(childIndex);
            if (childAt instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) childAt).getChildCount(); i++) {
                    ((ViewGroup) childAt).getChildAt(i).clearAnimation();
                }
            } else {
                childAt.clearAnimation();
            }
            parent.removeView(childAt);
            //添加新的View
            parent.addView(view, childIndex, layoutParams);
        }
    }
}
