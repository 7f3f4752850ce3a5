package oms.mmc.app.eightcharacters.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Lets the user drag only the layout's dragView, clamped inside the layout's padding on both axes.
 * While the view moves, the layout's grandparent is asked not to intercept touches, so an
 * enclosing view does not take the gesture. On release the view snaps to the left or right padding
 * edge, whichever half of the layout holds its centre, and keeps its top. For width 400, child
 * width 100 and left 180, the centre 230 is past 200, so the view settles at 300 minus the right
 * padding. Settling goes through the layout's dragHelper, after which intercepting is allowed
 * again.
 */
class DragHelperCallback extends ViewDragHelper.Callback{final CanDragLayout dragLayout;DragHelperCallback(CanDragLayout layout){dragLayout=layout;}@Override
public boolean tryCaptureView(View child,int pointerId){return child==dragLayout.dragView;}@Override
public int clampViewPositionHorizontal(View child,int left,int dx){int paddingLeft=dragLayout.getPaddingLeft();int paddingRight=dragLayout.getWidth()-dragLayout.getPaddingRight()-dragLayout.dragView.getWidth();return Math.min(Math.max(left,paddingLeft),paddingRight);}@Override
public int clampViewPositionVertical(View child,int top,int dx){int paddingTop=dragLayout.getPaddingTop();int paddingBottom=dragLayout.getHeight()-dragLayout.getPaddingBottom()-dragLayout.dragView.getHeight();return Math.min(Math.max(top,paddingTop),paddingBottom);}@Override
public void onViewPositionChanged(View changedView,int left,int top,int dx,int dy){super.onViewPositionChanged(changedView,left,top,dx,dy);dragLayout.getParent().getParent().requestDisallowInterceptTouchEvent(true);}@Override
public void onViewReleased(View releasedChild,float xvel,float yvel){if(releasedChild==dragLayout.dragView){if(releasedChild.getLeft()+releasedChild.getWidth()/2>dragLayout.getWidth()/2){dragLayout.finalPoint.x=dragLayout.getWidth()-dragLayout.getPaddingRight()-releasedChild.getWidth();}else{dragLayout.finalPoint.x=dragLayout.getPaddingLeft();}dragLayout.finalPoint.y=releasedChild.getTop();dragLayout.dragHelper.settleCapturedViewAt(dragLayout.finalPoint.x,dragLayout.finalPoint.y);dragLayout.invalidate();dragLayout.getParent().getParent().requestDisallowInterceptTouchEvent(false);}}}
