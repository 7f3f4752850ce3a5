/*
 * Builds a layered box of card items and drives it through touch and animation. initViews (after
 * setAdapter) stacks images, adapter views and an inflated horizontal item container as children,
 * and onLayout's setupView sizes them all from a 480-unit-wide design scaled to the real width.
 * onInterceptTouchEvent claims mostly vertical drags; onTouchEvent turns horizontal drags into
 * scroll-next moves and taps into preview toggles, depending on status. The inner AnimHelper
 * builds the cover, light, item-scaling, spell and preview animations and attaches listener
 * objects that receive this layout. status, currentPosition and touchEnabled are shared by the
 * touch code, the public actions and those listeners.
 */
package oms.mmc.fu.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.ui.shape.FlyInShape;
import oms.mmc.log.LogUtil;

public class LingFuLayout extends FrameLayout {
	/**
	 * Box width, box height and the height given to frontView, in 480-wide design units multiplied
	 * by scale; at scale 1.5 they become 634, 882 and 52 pixels after the int casts.
	 */
	private static final float[] boxSize = new float[] {423, 588, 35};
	/**
	 * Left and top offset of boxImage in design units; the scaled top plus headHeight also places
	 * edgeImage and frontView.
	 */
	private static final float[] boxMargin = new float[] {28.5f, 28.5f};
	/**
	 * Width and height of edgeImage in design units; edgeImage is centred horizontally by its
	 * gravity, so only its top margin is set.
	 */
	private static final float[] edgeSize = new float[] {250, 525};
	/**
	 * First value feeds itemOffsetX, the left offset of every item, and second feeds itemTop
	 * before headHeight is added; at scale 1.5 both become 130.
	 */
	private static final float[] dotSize = new float[] {87, 87};
	/**
	 * Item width and height in design units; at scale 1.5 an item is 459 by 712 pixels.
	 */
	private static final int[] mainSize = new int[] {306, 475};
	/**
	 * Width and height of coverImage; the width is also given to lightOpenImage.
	 */
	private static final float[] coverSize = new float[] {410, 556};
	/**
	 * Left and top offset of coverImage and lightOpenImage in design units.
	 */
	private static final float[] coverMargin = new float[] {35, 44.5f};
	
	/**
	 * Static, so the value is shared by every instance; setupView replaces it with dotLayout's
	 * width divided by the dot count using integer division (300 / (4 + 1) = 60), and
	 * updateDotLayoutPosition uses it to estimate the dot row width.
	 */
	private static float dotSpacing = 35;
	
	/**
	 * INIT_HALF makes the scroll, scroll-to and return animations return null and makes
	 * beginRequest play the cover close; INIT_FULL and SCROLL make the close animation gather
	 * items; SCROLL is the only status in which a drag release scrolls; PREVIEW is entered by
	 * startPreview and left by startScroll.
	 */
	public enum Status {
        INIT_HALF,
        INIT_FULL,
        SCROLL,
        PREVIEW,
    }
	
	/**
	 * Callbacks to the host; this file calls onPageSelected, onDotChanged and onPreviewChanged
	 * directly and never checks listener for null first, so it has to be set before items are
	 * inserted or the scroll status is set.
	 */
	public interface LingFuListener {
		
		void onPageSelected(int position);
		
		void onPageScrolled(int position);
		
		void onPageRemoved(int position);
		
		void onOpen();
		
		void onHold();
		
		void onPreviewChanged(boolean requested);
		
		void onFinished();
		
		void onDotChanged(int position);
		
		void onClose();
		
		void onStart();
	}
	
	public static abstract class LingFuAdapter<T> {
		
		/**
		 * Returning 0 sends setupViews down the single-item path (one view at position 0, no dots,
		 * no updateItem call) and makes createOpenAnimation use the half-lid variant.
		 */
		public int getItemCount() {
			return 0;
		}
		
		/**
		 * Every call in this file passes null as itemView, asking for a fresh view; results become
		 * container items, inserted copies of the current item and previewView.
		 */
		public abstract View getItemView(int position, View itemView, ViewGroup parent);
		
		/**
		 * setupViews adds the returned view directly and setupView reads its height, so an adapter
		 * used with this layout needs to return a real view here.
		 */
		public View createHeadView(ViewGroup parent) {
			return null;
		}
		
		public abstract View createFrontView(ViewGroup parent);
		
		public abstract View createBottomView();

		public abstract View createFooterView();
		
		/**
		 * state is 0 at setup and for centre refreshes and 1 after beginRequest inserts an item;
		 * animated is false only during setupViews, and headerView is always frontView in the
		 * calls shown.
		 */
		public abstract void updateItem(int position, View contentView, View headerView, int state, boolean animated);
		
		/**
		 * Called at most once per layout, by addTailItem, and placed after the last existing item.
		 */
		public abstract View createTailView();
	}

	/**
	 * Starts as INIT_HALF and only changes through setStatus.
	 */
	private Status status = Status.INIT_HALF;
	 
	/**
	 * View width divided by 480, recomputed on each changed layout; every design-unit size is
	 * multiplied by it.
	 */
	private float scale = 1.f;
	
	/**
	 * Index into container's children of the centred item; getCurrentCentre, dot highlighting and
	 * the listener notifications all read it.
	 */
	private int currentPosition = 0;
	
	private View headView = null;
	 
	private ImageView boxImage = null;
	
	private ImageView edgeImage = null;
	
	public ImageView effectImage = null;
 
	NestHorizontalScrollView scrollView = null;
	
	FrameLayout container = null;
	
	private LinearLayout dotLayout = null;
	
	private ImageView coverImage = null;
	
	private ImageView lightOpenImage = null;
	
	View bottomView = null;
	
	View  frontView = null;
 
	private ImageView closeButton = null;
	
	private TextView expiredTip = null;
    
	private TextView teShuFuTip = null;
	
	ImageView dimView = null;
	
	ImageView spellKaiView = null;
	
	ImageView lightView = null;
	
	ImageView highlightView = null;
	
	ShapeFlowView flowView = null;
	
	View previewView = null;
	
	View footerView = null;
	
	/**
	 * Set by startPreview; nothing in this file sets it back to false.
	 */
	public boolean previewShown = false;

	private AnimHelper animator = null;
	
	/**
	 * setupViews clears it and resumeTouch sets it again; while false, both touch methods give up
	 * at once and playStartAnimation does nothing.
	 */
	private boolean touchEnabled = true;
	
	LingFuListener listener = null;
	
	LingFuAdapter<?> adapter = null;
	
	/**
	 * Guards addTailItem so the tail view is added once per instance; nothing here resets it.
	 */
	private boolean tailAdded = false;
	
	/**
	 * When true, no previewView is created and taps never reach handleSingleTap; setupViews and
	 * setupView both test it, so it has to be set before initViews and left unchanged afterwards.
	 */
	public boolean skipPreview = false;
	
	/**
	 * Time of the last down outside PREVIEW, used by the 500 ms hold test on release; tapPending
	 * blocks quick repeat taps until a runnable posted on release runs.
	 */
	private long touchDownTime = 0;
	boolean tapPending = false;

	/**
	 * Converts 400 and 25 density-independent units to pixels (800 and 50 at density 2) and reads
	 * the paging touch slop and maximum fling velocity for this display.
	 */
	@TargetApi(Build.VERSION_CODES.DONUT)
	public LingFuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip their own drawing by default; clearing the flag lets this layout draw.
		setWillNotDraw(false);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setFocusable(true);
		this.context = context;
		final ViewConfiguration configuration = ViewConfiguration
				.get(context);
		
		final float density = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
		mFlingDistance = (int) (400 * density);
		maxVelocity = configuration.getScaledMaximumFlingVelocity();
		tapS = (int) (25 * density);

		animator = new AnimHelper();
	}

	public LingFuLayout(Context context) {
		this(context, null);
	}

    /**
     * setupView runs only when the bounds change, after super has placed the children, because it
     * reads sizes measured in that pass (head height, close button and tip size, dot row width)
     * and rewrites the children's LayoutParams, which requests another layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            setupView(getContext());
        }
    }
    
    /**
     * Attaches a fresh listener on every call; setupViews must have created closeButton first.
     */
    public void showCloseButton() {
    	closeButton.setVisibility(VISIBLE);
    	closeButton.setOnClickListener(new CloseButtonClickListener(this));
    }
    public void hideCloseButton() {
    	closeButton.setVisibility(INVISIBLE);
    }

    public void showExpiredTip() {
        expiredTip.setVisibility(View.VISIBLE);
    }

    public void hideExpiredTip() {
        expiredTip.setVisibility(View.INVISIBLE);
    }

	public void setOnLingFuListener(LingFuListener listener) {
		this.listener = listener;
	}
	
	/**
	 * While touch is disabled the request is dropped; in PREVIEW it only leaves preview through
	 * startScroll, and otherwise it suspends touch and plays the close animation with
	 * ScrollCloseListener attached.
	 */
	public void playStartAnimation() {
		if (!touchEnabled) {
			return;
		}
		if (status == Status.PREVIEW) {
			animator.startScroll();
		} else {
			suspendTouch();
			com.nineoldandroids.a.c animSet = animator.createScrollCloseAnimation();
			animSet.a(new ScrollCloseListener(this));
			animSet.a();
		}
    }
	
	/**
	 * Only acts in PREVIEW; elsewhere it does nothing.
	 */
	public void closePreview() {
		if (animator != null) {
			if (status == Status.PREVIEW) {
				animator.startScroll();
			}
		}
    }
	
	/**
	 * Delegates to flowView.runFlow, so setupViews must have created flowView.
	 */
	public void stopFlow() {
		flowView.runFlow();
	}
	
	public void setAdapter(LingFuAdapter<?> adapter) {
		this.adapter = adapter;
	}
	
	public LingFuAdapter<?> getAdapter() {
		return adapter;
	}
	
	/**
	 * setupViews reads the adapter on its first line, so setAdapter has to be called before this.
	 */
	public void initViews() {
		setupViews(getContext());
	}
	
	/**
	 * Asks the adapter to refresh the centred item with state 0, animated.
	 */
	public void updateCentreItem() {
		adapter.updateItem(getCurrentPostion(), getCurrentCentre(), frontView, 0, true);
	}
	
	/**
	 * From INIT_HALF it plays the cover close; otherwise it inserts a copy of the current item and
	 * refreshes it with state 1. Both paths show the dot row and run layoutDots so the dot count
	 * follows the adapter's item count.
	 */
	public void beginRequest() {
		LogUtil.debug("开始请符...");
		if (status == Status.INIT_HALF) {
			animator.createCoverCloseAnimation().a();
			setDotLayoutHidden(false);
			layoutDots();
		} else {
			insertCurrentItem();
			setDotLayoutHidden(false);
			layoutDots();
			adapter.updateItem(getCurrentPostion(), getCurrentCentre(), frontView, 1, true);
		}
	}
	
	/**
	 * Flag 0 picks the first spell drawable in createSpellAnimation; OpenLightListener receives
	 * the finished chain's callbacks.
	 */
	public void beginOpenLight() {
		LogUtil.debug("开始开光...");
		animator.createSpellAnimation(new OpenLightListener(this), 0).a();
	}
	
	/**
	 * Same chain as beginOpenLight with flag 1, which selects the second spell drawable.
	 */
	public void beginHolding() {
		LogUtil.debug("开始加持...");
		animator.createSpellAnimation(new HoldingListener(this), 1).a();
	}
	
	/**
	 * A true argument hides the matching view with GONE and false shows it; bottomView's clickable
	 * state follows its flag, so it is clickable only while hidden.
	 */
	public void updateBottomViews(boolean bottomVisibility, boolean frontVisibility) {
		bottomView.setVisibility(bottomVisibility ? View.GONE : View.VISIBLE);
		frontView.setVisibility(frontVisibility ? View.GONE : View.VISIBLE);
		bottomView.setClickable(bottomVisibility);
	}
	
	public void setTeShuFuTipText(String text) {
		teShuFuTip.setText(text);
	}
	
	public String getTeShuFuTipText() {
		return teShuFuTip.getText().toString();
	}
	
	public void setTeShuFuTipStatus(boolean visibility) {
		if (visibility) {
			teShuFuTip.setVisibility(VISIBLE);
		} else {
			teShuFuTip.setVisibility(GONE);
		}
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	/**
	 * Lets this layout keep receiving a gesture once a drag starts, instead of a scrolling
	 * ancestor taking it.
	 */
	private void requestParentDisallowIntercept(boolean disallowIntercept) {
		final ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}
	
	/**
	 * Only dx is consulted: a step of more than 6 pixels either way counts as large, so dx = 4
	 * gives false and dx = -7 gives true.
	 */
	private boolean isFlingDistanceLarge(float x, float dx) {
		return dx > 6 || dx < -6;
	}
	
	private float mLastMotionX;
	private float mLastMotionY;
	private float mInitMotionX;
	private float mInitMotionY;
	
	/**
	 * When the lifted finger was the active one, the other of the first two pointers takes over
	 * (lifted index 0 picks 1, any other picks 0). Only Y is refreshed here; onTouchEvent
	 * refreshes X afterwards. The tracker is cleared so speeds from two fingers are not mixed.
	 */
	private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionY = MotionEventCompat.getY(ev, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
            if (velocityTracker != null) {
            	velocityTracker.clear();
            }
        }
    }

	
	/**
	 * Returns the VelocityTracker to its pool; the next event that needs one obtains a fresh
	 * tracker.
	 */
	private void resetTouch() {
        isDragging = false;
        mIsUnableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
	}
	
	 
	/**
	 * Decides whether to take a gesture away from the children. It returns true only once
	 * isDragging is set, which here happens for mostly vertical moves; small horizontal steps mark
	 * the gesture as not draggable.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!touchEnabled) {
			return false;
		}
 
        final int action = ev.getAction() & MotionEventCompat.ACTION_MASK;
        // Up or cancel ends the gesture: the pointer is forgotten, the tracker released and the
        // event left to the children.
        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
        	if (LogUtil.isDebug) {
        		LogUtil.verbose("Intercept done!");
        	}
        	activePointerId = INVALID_POINTER;
            resetTouch();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (isDragging && LogUtil.isDebug) {
            	LogUtil.verbose("Intercept returning true!");
                return true;
            }
            // Once a gesture is marked not draggable, later moves are left to the children without
            // further checks.
            if (mIsUnableToDrag) {
            	if (LogUtil.isDebug) {
            		LogUtil.verbose("Intercept returning false!");
            	}
                return false;
            }
        }
 
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = this.activePointerId;
                // With no active pointer the move is only fed to the tracker.
                if (activePointerId == INVALID_POINTER) {
                    break;
                }
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float deltaX = x - mLastMotionX;
                final float xDiff = Math.abs(deltaX);
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                final float deltaY = y - mLastMotionY;
                // xDiff is the step since the last recorded X, while yDiff is the total vertical
                // travel since the down position.
                final float yDiff = Math.abs(y - mInitMotionY);
                if (LogUtil.isDebug) {
                	LogUtil.verbose("Moved x to " + x + "," + y + " diff=" + xDiff + "," + yDiff);
                }
 
                // A nonzero horizontal step of at most 6 pixels gives up on the gesture; for
                // example deltaX = 3 records the position, marks the gesture not draggable and
                // returns false.
                if (deltaX != 0 && !isFlingDistanceLarge(mLastMotionX, deltaX)) {
                	LogUtil.debug("isGutterDrag is false");
                	mLastMotionX = x;
                	mLastMotionY = y;
                    mIsUnableToDrag = true;
                    return false;
                }
                // A vertical drag starts when the vertical travel exceeds touchSlop and half of it
                // still exceeds the horizontal step; with touchSlop 16, yDiff 40 and xDiff 10,
                // half is 20 > 10, so dragging begins.
                if (yDiff > touchSlop && 0.5f * yDiff > xDiff) {
                	if (LogUtil.isDebug) {
                		LogUtil.verbose("Starting drag!");
                	}
                    isDragging = true;
                    requestParentDisallowIntercept(true);
                    mLastMotionX = x;
                    final float yOffset = deltaY > 0 ? mInitMotionY + touchSlop : mInitMotionY - touchSlop;
                    mLastMotionY = yOffset;
                } else if (xDiff > touchSlop) {
                	if (LogUtil.isDebug) {
                		LogUtil.verbose("Starting unable to drag!");
                	}
                    mIsUnableToDrag = true;
                }
                // While dragging, the last Y follows the finger, replacing the slop-adjusted value
                // set just above.
                if (isDragging) {
                    mLastMotionY = y;
                }
                // falls through: the move position becomes the new reference point
            }
 
            // Reached on down and also from the move case above: the initial and last positions
            // become this event's coordinates, the active pointer becomes pointer 0, and the
            // not-draggable mark is cleared.
            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = mInitMotionX = ev.getX();
                mLastMotionY = mInitMotionY = ev.getY();
                this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                mIsUnableToDrag = false;
                break;
            }
        }
        // Every event that is not up or cancel is fed to the tracker, creating one on demand.
        if (velocityTracker == null) {
        	velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
 
        return isDragging ;
    }
 
	private VelocityTracker velocityTracker;
	private boolean isDragging;
	private int activePointerId = INVALID_POINTER;
	private boolean mIsUnableToDrag;
	
	private int headHeight = 0;
    private static final int INVALID_POINTER = -1;
	int itemOffsetX = 0;
	int itemGap = 0;
	int itemWidth = 0;
	private int itemHeight = 0;
	private int itemTop = 0;
	private Context context;
	
	private int touchSlop;
	private int mFlingDistance;
	private int maxVelocity;
	private int tapS;
	
	/**
	 * Handles gestures that reach this layout. A mostly horizontal move past the slop starts a
	 * drag whose X distance is handed to scrollByDelta on release; a release without a drag may
	 * count as a tap. It always reports the event as consumed.
	 */
	@TargetApi(Build.VERSION_CODES.DONUT)
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchEnabled) {
			return super.onTouchEvent(ev);
		}
		// Refusing a down that touches a screen edge means the rest of that gesture is not
		// delivered here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN
				 && ev.getEdgeFlags() != 0) {
			return false;
		}

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		
				final int action = ev.getAction();
				switch (action & MotionEventCompat.ACTION_MASK) {
	            case MotionEvent.ACTION_DOWN: 
	            	mLastMotionX = mInitMotionX = ev.getX();
	                mLastMotionY = mInitMotionY = ev.getY();
	                this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
	                // In PREVIEW the down time is not refreshed, so the hold test on release
	                // measures from the last down outside preview, which has normally passed 500
	                // ms.
	                if (status != Status.PREVIEW) {
		                touchDownTime = System.currentTimeMillis();
	                }
	            	break;
	            // A new finger becomes the active pointer and the new reference point.
	            case MotionEvent.ACTION_POINTER_DOWN: {
	                final int index = MotionEventCompat.getActionIndex(ev);
	                final float x = MotionEventCompat.getX(ev, index);
	                final float y = MotionEventCompat.getY(ev, index);
	                mLastMotionX = x;
	                mLastMotionY = y;
	                activePointerId = MotionEventCompat.getPointerId(ev, index);
	                break;
	            }
	            // After onPointerUp may have switched the active pointer, both last coordinates
	            // are read from the surviving active pointer.
	            case MotionEvent.ACTION_POINTER_UP:
	            	onPointerUp(ev);
	            	mLastMotionX = MotionEventCompat
	    				.getX(ev, MotionEventCompat.findPointerIndex(ev,
	    						activePointerId));
	    		mLastMotionY = MotionEventCompat
	    				.getY(ev, MotionEventCompat.findPointerIndex(ev,
	    						activePointerId));
	            	break;
	            case MotionEvent.ACTION_MOVE: {
	                if (!isDragging) {
		                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
		                final float x = MotionEventCompat.getX(ev, pointerIndex);
		                final float xDiff = Math.abs(x - mLastMotionX);
		                final float y = MotionEventCompat.getY(ev, pointerIndex);
		                final float yDiff = Math.abs(y - mLastMotionY);
		                if (LogUtil.isDebug) {
		                	LogUtil.verbose("Moved x to " + x + "," + y + " diff=" + xDiff + "," + yDiff
		                			+ ",touchSlop:" + touchSlop);
		                }
		                // A horizontal drag needs more than touchSlop of travel and more
		                // horizontal than vertical movement; with touchSlop 16, a 30-pixel X move
		                // against 10 pixels of Y starts it.
		                if (xDiff > touchSlop && xDiff > yDiff) {
		                	if (LogUtil.isDebug) {
		                		LogUtil.verbose("Starting drag!");
		                	}
		                    isDragging = true;
		                    requestParentDisallowIntercept(true);
		                    // The last Y is offset by the slop toward the side the finger moved
		                    // from its down position, so later vertical deltas do not include the
		                    // slop distance.
		                    final float yDiffReal = y - mInitMotionY;
		                    final float yOffset = yDiffReal > 0 ? mInitMotionY
		    						+ touchSlop : mInitMotionY - touchSlop;
		                    mLastMotionY = yOffset;
		                    ViewParent parent = getParent();
		            		if (parent != null) {
		            			parent.requestDisallowInterceptTouchEvent(true);
		            		}
		                }
	                }
					if (isDragging) {
						final int activePointerIndex = MotionEventCompat
								.findPointerIndex(ev, activePointerId);
						final float y = MotionEventCompat.getY(ev,
								activePointerIndex);
						mLastMotionY = y;
					}
					break;
	            } 
	            // On release after a drag, the velocity is computed in pixels per second capped at
	            // maxVelocity but only logged; the touch state is reset and the horizontal
	            // distance drives scrollByDelta, positive when the finger moved right.
	            case MotionEvent.ACTION_UP: {
	            	if (isDragging) {
						final VelocityTracker velocityTracker = this.velocityTracker;
						velocityTracker.computeCurrentVelocity(1000,
								maxVelocity);
						final int initialVelocity = (int) VelocityTrackerCompat
								.getYVelocity(velocityTracker,
										activePointerId);
						if (LogUtil.isDebug) {
							LogUtil.debug("initialVelocity --- >" + initialVelocity);
						}
						activePointerId = INVALID_POINTER;
						resetTouch();
						onAttachHook(getContext());
						// mLastMotionX only changes on down and pointer events in this method (or
						// in onInterceptTouchEvent), so the X distance is normally measured from
						// where the finger went down.
						scrollByDelta(ev.getX() - mLastMotionX, ev.getY() - mLastMotionY);	
					} else {
						// A release counts as a tap when previews are allowed and either more than
						// 500 ms passed since touchDownTime or, outside PREVIEW, no tap is
						// pending. A 200 ms tap in SCROLL passes once; a second quick tap is
						// blocked until the posted runnable runs.
						if (!skipPreview
								&& (((System.currentTimeMillis() - touchDownTime) > 500)
										|| (status != Status.PREVIEW && !tapPending))) {
							handleSingleTap(ev);
							tapPending = true;
							// The Handler binds to the calling thread's looper; TapResetRunnable
							// receives this layout and runs 350 ms later.
							new Handler().postDelayed(new TapResetRunnable(this), 350);
						}
					}
				break;
	            } 
	            case MotionEvent.ACTION_CANCEL:
	            	if (isDragging) {
	            		activePointerId = INVALID_POINTER;
	            		resetTouch();
	            	}
	            	break;
	            default:
	                break;
	        }
		// Every event is consumed while touch is enabled, including up, cancel and refused
		// gestures past the edge check.
		return true;
	}
	
	/**
	 * Hit-tests the tap against the centred item's rectangle with strict bounds. At scale 1.5 and
	 * headHeight 0 that is x in (130, 589) and y in (130, 842). A hit toggles between SCROLL and
	 * PREVIEW, except on the last container child, where it is ignored.
	 */
	private void handleSingleTap(MotionEvent ev) {
		LogUtil.debug("on single tap");
		final int left = itemOffsetX;
    	final int right = left + itemWidth;
    	final int top = itemTop;
    	final int bottom = top + itemHeight;
    	final int x = (int) ev.getX();
    	final int y = (int) ev.getY();
    	LogUtil.debug("singletap x=" + x + ", y=" + y);
    	if ((x < right) && (x > left) && (y > top) && (y < bottom)) {
    		if (!this.isLastPosition()) {
	    		LogUtil.debug("single taped");
	    		if (status == Status.SCROLL) {
	    			animator.startPreview();
	    		} else if (status == Status.PREVIEW) {
		    		animator.startScroll();
	    		}
    		}
    	}
	}
	
	/**
	 * Compares with the last container child, which after addTailItem is the tail view.
	 */
	private boolean isLastPosition() {
		boolean isLast = (getCurrentPostion() == (container.getChildCount() - 1));
		return isLast;
	}
	
	private void enableTouch() {
		touchEnabled = true;
	}
	
	private void disableTouch() {
		touchEnabled = false;
	}
	
	/**
	 * Package-level entry points used to block or allow touch around animations.
	 */
	final void suspendTouch() {
		disableTouch();
	}
	
	final void resumeTouch() {
		enableTouch();
	}
	
    /**
     * Creates every child in stacking order; a FrameLayout draws later children on top. The order
     * runs: head, box, edge, effect, front strip, item container, close button, expired tip,
     * opening light, cover, special tip, bottom view, dim, spell, light, highlight, flow, preview,
     * footer. Touch stays off until resumeTouch. All sizes are placeholders until setupView runs.
     */
    private void setupViews(Context context) {
    	disableTouch();
    	FrameLayout.LayoutParams layoutParams = createLayoutParams(context);
    	headView = adapter.createHeadView(this);
    	layoutParams.width = LayoutParams.MATCH_PARENT;
    	this.addView(headView, layoutParams);
    	boxImage = new ImageView(context);
    	boxImage.setImageResource(R.drawable.fy_lingfu_box);
    	layoutParams = createLayoutParams(context);
    	this.addView(boxImage, layoutParams);
    	edgeImage = new ImageView(context);
    	edgeImage.setImageResource(R.drawable.fy_lingfu_edge);
    	edgeImage.setScaleType(ImageView.ScaleType.FIT_XY);
    	layoutParams = createLayoutParams(context);
    	layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    	this.addView(edgeImage, layoutParams);
    	effectImage = new ImageView(context);
    	effectImage.setImageResource(R.drawable.fy_dade_gongxiao);
    	layoutParams = createLayoutParams(context);
    	this.addView(effectImage, layoutParams);
    	frontView = adapter.createFrontView(this);
    	layoutParams = createLayoutParams(context);
    	this.addView(frontView, layoutParams);
		// Inflated without a parent, so the root's XML layout parameters are dropped; full-size
		// parameters are supplied when it is added below.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.fy_layout_fu_container, null);
        scrollView = (NestHorizontalScrollView) v.findViewById(R.id.fy_fu_scrollView);
        container = (FrameLayout) v.findViewById(R.id.fy_fu_container_ll);
        dotLayout = (LinearLayout) v.findViewById(R.id.fy_fu_dot_layout);
        layoutParams = createLayoutParams(context);
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        this.addView(v, layoutParams);
        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.fy_flxt);
    	layoutParams = createLayoutParams(context);
    	closeButton.setVisibility(View.INVISIBLE);
    	this.addView(closeButton, layoutParams);
    	expiredTip = new TextView(context);
    	expiredTip.setTextColor(0xfffff646);
    	expiredTip.setText(R.string.shiXiaoTip);
    	layoutParams = createLayoutParams(context);
    	expiredTip.setVisibility(View.INVISIBLE);
    	this.addView(expiredTip, layoutParams);
    	lightOpenImage = new ImageView(context);
    	lightOpenImage.setImageResource(R.drawable.fy_lingfu_light_open);
    	layoutParams = createLayoutParams(context);
    	this.addView(lightOpenImage, layoutParams);
    	com.nineoldandroids.b.a_2.a(lightOpenImage, 0.0f);
    	coverImage = new ImageView(context);
    	coverImage.setImageResource(R.drawable.fy_lingfu_cover);
    	layoutParams = createLayoutParams(context);
    	this.addView(coverImage, layoutParams);
    	
    	teShuFuTip = new TextView(context);
    	teShuFuTip.setTextColor(0xfffed82a);
    	teShuFuTip.setTextSize(16);
    	layoutParams = createLayoutParams(context);
    	teShuFuTip.setVisibility(View.INVISIBLE);
    	this.addView(teShuFuTip, layoutParams);
    	
    	bottomView = adapter.createBottomView();
    	layoutParams = createLayoutParams(context);
    	layoutParams.gravity = Gravity.BOTTOM
    			| Gravity.CENTER_HORIZONTAL;	
		this.addView(bottomView, layoutParams);
    	// Each item is built with a fresh view, stacked at the same spot and given state 0 without
    	// animation. One dot more than the item count is created, so 3 items give 4 dots, matching
    	// the range setCurrentDotPosition accepts.
    	int itemCount = adapter.getItemCount();
    	if (itemCount != 0) {
	    	for (int i = 0; i < itemCount; i++) {
	    		layoutParams = createLayoutParams(context);
	        	View itemView = adapter.getItemView(i, null, container);
	    		container.addView(itemView, layoutParams);
	    		adapter.updateItem(i, itemView, frontView, 0, false);
	    	}
	    	// Old dots are removed first so repeated setup does not stack extra dots.
	    	if (dotLayout.getChildCount() > 0) {
	    		dotLayout.removeAllViews();
	    	}
	    	
	    	for (int i = 0; i <= itemCount; i++) {
	    		ImageView dotImg = new ImageView(context);
	    		dotImg.setImageResource(R.drawable.fy_introductions_mei);
	    		LinearLayout.LayoutParams dotL = new LinearLayout.LayoutParams(
	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		dotL.leftMargin = 10;
	    		dotLayout.addView(dotImg, dotL);
	    	}
    	} else {
    		// With no items, a single view for position 0 fills the container and no dots are
    		// created.
    		layoutParams = createLayoutParams(context);
        	View itemView = adapter.getItemView(0, null, container);
    		container.addView(itemView, layoutParams);
    	}
    	
    	dimView = new ImageView(context);
    	dimView.setBackgroundResource(R.color.oms_mmc_black_75_transparent);
    	layoutParams = createLayoutParams(context);
    	layoutParams.width = LayoutParams.MATCH_PARENT;
    	layoutParams.height = LayoutParams.MATCH_PARENT;
    	this.addView(dimView, layoutParams);
    	com.nineoldandroids.b.a_2.a(dimView, 0);
    	spellKaiView = new ImageView(context);
    	spellKaiView.setBackgroundResource(R.drawable.fy_lingfu_spell_kai);
    	layoutParams = createLayoutParams(context);
    	this.addView(spellKaiView, layoutParams);
    	com.nineoldandroids.b.a_2.a(spellKaiView, 0);
    	lightView = new ImageView(context);
    	lightView.setBackgroundResource(R.drawable.fy_lingfu_light);
    	layoutParams = createLayoutParams(context);
    	this.addView(lightView, layoutParams);
    	com.nineoldandroids.b.a_2.a(lightView, 0);
    	highlightView = new ImageView(context);
    	highlightView.setBackgroundResource(R.drawable.fy_lingfu_highlight);
    	layoutParams = createLayoutParams(context);
    	this.addView(highlightView, layoutParams);
    	com.nineoldandroids.b.a_2.a(highlightView, 0);
    	flowView = new ShapeFlowView(context);
    	layoutParams = createLayoutParams(context);
    	layoutParams.width = LayoutParams.MATCH_PARENT;
    	layoutParams.height = LayoutParams.MATCH_PARENT;
    	this.addView(flowView, layoutParams);
    	
    	// Each call decodes a new bitmap from resources; the three bitmaps are shared by all
    	// shapes.
    	Bitmap fiu = loadBitmap(R.drawable.fy_lingfu_flewin_1);
    	Bitmap sel = loadBitmap(R.drawable.fy_lingfu_flewin_2);
    	Bitmap san = loadBitmap(R.drawable.fy_lingfu_flewin_3);
    	List<ShapeEntity> shapes = new ArrayList<ShapeEntity>();
    	// Twenty passes add four shapes each, tagged 0 to 3, giving 80 shapes. Bitmaps cycle by i
    	// % 3: remainder 0 covers seven passes (0, 3, … 18), remainder 1 seven passes (1 … 19) and
    	// remainder 2 six passes (2 … 17).
    	for (int i = 0; i < 5 * 4; i++) {
    		switch (i % 3) {
    		case 0:
    			shapes.add(new FlyInShape(this, 0, fiu, i));
    			shapes.add(new FlyInShape(this, 1, fiu, i));
    			shapes.add(new FlyInShape(this, 2, fiu, i));
    			shapes.add(new FlyInShape(this, 3, fiu, i));
    			break;
    		case 1:
    			shapes.add(new FlyInShape(this, 0, sel, i));
    			shapes.add(new FlyInShape(this, 1, sel, i));
    			shapes.add(new FlyInShape(this, 2, sel, i));
    			shapes.add(new FlyInShape(this, 3, sel, i));
    			break;
    		case 2:
    			shapes.add(new FlyInShape(this, 0, san, i));
    			shapes.add(new FlyInShape(this, 1, san, i));
    			shapes.add(new FlyInShape(this, 2, san, i));
    			shapes.add(new FlyInShape(this, 3, san, i));
    			break;
    		}
    	}
    	flowView.setShapeEntity(shapes);
    	
    	// previewView is a second view for position 0, drawn above everything but the footer,
    	// which startPreview zooms to fill the layout.
    	if (!skipPreview) {
	    	layoutParams = createLayoutParams(context);
	    	previewView = adapter.getItemView(0, null, container);
	    	this.addView(previewView, layoutParams);
			com.nineoldandroids.b.a_2.a(previewView, 0);
    	}
    	layoutParams = createLayoutParams(context);
    	footerView = adapter.createFooterView();
    	this.addView(footerView, layoutParams);
		com.nineoldandroids.b.a_2.a(footerView, 0);
    }
    
    private Bitmap loadBitmap(int id) {
    	return BitmapFactory.decodeResource(getResources(), id);
    }
    
    /**
     * Sizes and places every child from the design constants. At width 720, scale is 1.5, the box
     * is 634 by 882 at left 42 and top 42 plus headHeight. Items are 459 by 712 with itemOffsetX
     * 130 and itemGap 32. Views created in setupViews are required, so initViews has to run before
     * the first changed layout.
     */
    private void setupView(Context context) {
    	float viewWidth = getWidth();
    	float viewHeight = getHeight();
    	final float _480 = 480.f;
    	scale = viewWidth / _480;

    	// The head view's measured height pushes every box, cover and item position down by the
    	// same amount.
    	headHeight = headView.getHeight();
    	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) boxImage.getLayoutParams();
		int boxWidth = (int) (scale * boxSize[0]);
		int boxHeight = (int) (scale * boxSize[1]);
		int boxLeft = (int) (boxMargin[0] * scale);
		int boxTop = (int) (boxMargin[1] * scale) + headHeight;
		params.width = boxWidth;
		params.height = boxHeight;		
		params.leftMargin = boxLeft;
		params.topMargin = boxTop;
		boxImage.setLayoutParams(params);
		params = (FrameLayout.LayoutParams) edgeImage.getLayoutParams();
		params.topMargin = boxTop;
		params.width = (int) (edgeSize[0] * scale);
		params.height = (int) (edgeSize[1] * scale);
		edgeImage.setLayoutParams(params);
    	params = (FrameLayout.LayoutParams) frontView.getLayoutParams();
    	params.topMargin = boxTop;
    	params.width = (int) viewWidth;
    	params.height = (int) (boxSize[2] * scale);
    	frontView.setLayoutParams(params);
    		
    	// itemGap is a quarter of itemOffsetX after truncation: 130 × 0.25 = 32.5 becomes 32.
    	itemWidth = (int) (scale * mainSize[0]);
    	itemHeight = (int) (scale * mainSize[1]);
    	itemOffsetX = (int) (scale * dotSize[0]);
    	itemGap = (int) (itemOffsetX * 0.25f);
    	
		itemTop = (int) (scale * dotSize[1]) + headHeight;
		
		// The container's minimum width must cover all items before they are placed, or the scroll
		// view cannot reach the later ones.
		updateContainerWidth();
		
		// layoutItem puts every item at the same left and top, so at this point the items sit
		// stacked on one another.
		for (int i = 0; i < container.getChildCount(); i++) {
			View itemView = container.getChildAt(i);
			params = (FrameLayout.LayoutParams) itemView.getLayoutParams();
			layoutItem(i, params);
			itemView.setLayoutParams(params);
		}
    	
    	params = (FrameLayout.LayoutParams) lightOpenImage.getLayoutParams();
    	params.width = (int) (scale * coverSize[0]);
    	params.leftMargin = (int) (scale * coverMargin[0]);
    	// The opening light sits above the cover, its bottom 20 pixels below the cover's top edge.
    	params.topMargin = (int) (scale * coverMargin[1] - lightOpenImage.getHeight() + 20) + headHeight;
    	lightOpenImage.setLayoutParams(params);
    	com.nineoldandroids.b.a_2.b(lightOpenImage, lightOpenImage.getWidth());
    	com.nineoldandroids.b.a_2.c(lightOpenImage, lightOpenImage.getHeight());
    	params = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
    	params.width = (int) (scale * coverSize[0]);
    	params.height = (int) (scale * coverSize[1]);
    	params.leftMargin = (int) (scale * coverMargin[0]);
    	params.topMargin = (int) (scale * coverMargin[1]) + headHeight;
    	coverImage.setLayoutParams(params);
    	// The frame is the centred item enlarged by 1.1, matching createScaleUpAnimation. At width
    	// 720 it is 504 by 783 at left 108, with its top 5 percent of the item height above
    	// itemTop. The close button and expired tip sit centred at the frame's bottom, 10 pixels
    	// inside it.
    	int width = (int) (itemWidth * 1.1f);
    	int height = (int) (itemHeight * 1.1f);
    	int left = (int) ((viewWidth - width) / 2.f);
		int top = (int) (itemTop - itemHeight * 0.05f);
    	FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
    	lp.leftMargin = left + width / 2 - closeButton.getWidth() / 2;
    	lp.topMargin = top + height - closeButton.getHeight() - 10;
    	closeButton.setLayoutParams(lp);
    	
    	FrameLayout.LayoutParams last = (FrameLayout.LayoutParams) expiredTip.getLayoutParams();
    	last.leftMargin = left + width / 2 - expiredTip.getWidth() / 2;
    	last.topMargin = top + height - expiredTip.getHeight() - 10;
    	expiredTip.setLayoutParams(last);
    	
    	// Skipped with no items, so dotSpacing keeps its earlier value, 35 at first.
    	if (adapter.getItemCount() > 0) {
    		dotSpacing = dotLayout.getWidth() / (adapter.getItemCount() + 1);
    	}
    	FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The dot row is centred under the frame using its current measured width.
		vp.leftMargin = (int) ((width - dotLayout.getWidth()) / 2 + left);
		vp.topMargin = (int) (top + height - (itemOffsetX / 1.8));
		dotLayout.setLayoutParams(vp);
		
		lp =  (FrameLayout.LayoutParams) effectImage.getLayoutParams();
		// The effect image sits just right of the enlarged frame, a sixth of its height below the
		// box top; at scale 1.5 it is 117 by 216.
		lp.topMargin = height / 6 + boxTop;
		lp.leftMargin = width + boxLeft + itemGap / 2;
		lp.width = (int) (98 * scale / 1.25);
		lp.height = (int) (180 * scale / 1.25);
		effectImage.setLayoutParams(lp);
		
		FrameLayout.LayoutParams tip =  (FrameLayout.LayoutParams) teShuFuTip.getLayoutParams();
		tip.width = width;
		tip.leftMargin = left;
		// The special tip spans the frame's width and is placed a little more than halfway down
		// the frame, also pushed by itemGap and the difference between frame and box left offsets.
		tip.topMargin =  (int) (boxTop + itemGap + left - boxLeft + (height / 1.95));
		teShuFuTip.setLayoutParams(tip);
		
		// The spell, light and highlight overlays all cover exactly the enlarged frame so the
		// spell effects line up with the scaled-up centre item.
		lp =  (FrameLayout.LayoutParams) spellKaiView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		lp.leftMargin = left;
		lp.topMargin = top;
		spellKaiView.setLayoutParams(lp);
		
		lp =  (FrameLayout.LayoutParams) lightView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		lp.leftMargin = left;
		lp.topMargin = top;
		lightView.setLayoutParams(lp);
		
		lp =  (FrameLayout.LayoutParams) highlightView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		lp.leftMargin = left;
		lp.topMargin = top;
		highlightView.setLayoutParams(lp);
		
		// The preview copy gets the plain item slot so startPreview can zoom it from where the
		// centre item sits.
		if (!skipPreview) {
			params = (FrameLayout.LayoutParams) previewView.getLayoutParams();
			layoutItem(0, params);
			previewView.setLayoutParams(params);
		}
		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) footerView.getLayoutParams();
		flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		footerView.setLayoutParams(flp);
		// Only direct children of the footer are made unclickable.
		setChildrenClickable((ViewGroup) footerView, false);
    }
    
    private void updateContainerWidth() {
    	container.setMinimumWidth(computeContainerWidth());
    }
    
    /**
     * Package-level entry to addTailItem.
     */
    final void addTailItemIfNeeded() {
		addTailItem();
    }
    
    /**
     * Moves the current centre view to the slot after the last child (with a right margin that
     * ends the row), then inserts a fresh view for the same position at its old index. With 3
     * children and currentPosition 1, the old view goes to slot 3 and the new one takes index 1,
     * giving 4 children. The width is then grown and the listener told.
     */
    private void insertCurrentItem() {
    	View prevView = container.getChildAt(getCurrentPostion());
    	FrameLayout.LayoutParams layoutParams = layoutItemWithOffset(container.getChildCount(), createLayoutParams(getContext()));
    	layoutParams.rightMargin = itemOffsetX;
    	prevView.setLayoutParams(layoutParams);
    	View itemView = adapter.getItemView(getCurrentPostion(), null, container);
    	layoutParams = layoutItemWithOffset(getCurrentPostion(), this.createLayoutParams(getContext()));
		container.addView(itemView, getCurrentPostion(), layoutParams);
		this.updateContainerWidth();
		notifyPositionChanged();
		notifyItemSelected(getCurrentPostion());
    }
    
    /**
     * Builds the open animation, which suspends touch, and runs it with the caller's listener
     * attached.
     */
    public void playOpenAnimation(com.nineoldandroids.a.a.a_2 animatorListener) {
    	com.nineoldandroids.a.c scaleUpAnimator = animator.createOpenAnimation(animatorListener);
    	scaleUpAnimator.a();
    }
    
    /**
     * Ignores position: every item gets the same size and the same left and top, so items start
     * stacked.
     */
    private FrameLayout.LayoutParams layoutItem(int position, FrameLayout.LayoutParams layoutParams) {
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;      
        layoutParams.leftMargin = itemOffsetX;
        layoutParams.topMargin = itemTop;
        
        return layoutParams;
    }

	/**
	 * Gives the left margin of the slot at position in the spread-out row, scaled by 1.1 and
	 * pulled left by a tenth of the current margin (itemOffsetX when it is 0). At scale 1.5 with a
	 * fresh LayoutParams at position 2: 1.1 × (918 + 6 × 32) − 13 = 1208.
	 */
	private FrameLayout.LayoutParams layoutItemWithOffset(int position,
			FrameLayout.LayoutParams layoutParams) {
		int finalLeftMargin = (int) (1.1f * (position * itemWidth + (position + 4)
				* itemGap) - ((layoutParams.leftMargin == 0 ? itemOffsetX
				: layoutParams.leftMargin) * 0.1f));
		layoutParams.width = itemWidth;
		layoutParams.height = itemHeight;
		layoutParams.leftMargin = finalLeftMargin;
		layoutParams.topMargin = itemTop;
		return layoutParams;
	}
    
    /**
     * Adds the adapter's tail view once, in the slot after the current last child with a right
     * margin of itemOffsetX, and widens the container to include it.
     */
    final void addTailItem() {
    	if (!tailAdded) {
			tailAdded = true;
			View tailView = adapter.createTailView();
	    	FrameLayout.LayoutParams layoutParams = layoutItemWithOffset(container.getChildCount(), createLayoutParams(getContext()));
	    	layoutParams.rightMargin = itemOffsetX;
	    	container.addView(tailView, layoutParams);   	
	    	updateContainerWidth();
    	}
    }
    
    @SuppressWarnings("unused")
	private void onAttachHook(Context context) {
	}
    
    final void setStatus(Status status) {
    	this.status = status;
    }
    
	/**
	 * Only the group's direct children are changed; deeper descendants keep their clickable state.
	 */
	private void setChildrenClickable(ViewGroup group, boolean clickable) {
        for (int i = 0; i < group.getChildCount(); i++) {
        	View child = group.getChildAt(i);
        	child.setClickable(clickable);
        }
	}
	
	/**
	 * Spreads the stacked items into the row. From the last child down to index 1, each gets a
	 * move-and-scale animation; the child that was last when the call began carries
	 * LastItemMoveListener. The index 0 pass adds the tail view. Several animations are combined
	 * with ScrollStatusListener and the caller's listener attached; a lone item is handled at
	 * once.
	 */
	final void setScrollStatus(com.nineoldandroids.a.a.a_2 animatorListener) {
		updateContainerWidth();
		int ic = container.getChildCount();
    	com.nineoldandroids.a.c srAnimSet = new com.nineoldandroids.a.c();
		List<com.nineoldandroids.a.a> aniList = null;
		for (int i = ic; i > 0;) {
			i--;
			if (i > 0) {
				com.nineoldandroids.a.a combinedAnimator = animator.createItemMoveAnimation(container.getChildAt(i), i, ic);	
				if (i == (ic - 1)) {
					combinedAnimator.a(new LastItemMoveListener(this));
				}
				if (aniList == null) {
					aniList = new ArrayList<com.nineoldandroids.a.a>();
				}
				aniList.add(combinedAnimator);
			} else if (i == 0) {
				LogUtil.debug("[anim] [1] Only one item view. Setup last item directly.");
				addTailItem();
			}
		}
		if (aniList != null) {
			srAnimSet.a(new ScrollStatusListener(this));
			srAnimSet.a(animatorListener);
			srAnimSet.a(aniList);
			srAnimSet.a();
		} else {
			LogUtil.debug("[anim] [1] setstatus anim is null. only one item is valid. current centre pos is '" + 0 + "'");
			notifyItemSelected(getCurrentPostion());
			listener.onPreviewChanged(true);
			adapter.updateItem(getCurrentPostion(), getCurrentCentre(), frontView, 0, true);
			resumeTouch();
			animatorListener.b(srAnimSet);
			
			setDotLayoutHidden(false);
			setCurrentDotPosition(0);
		}
    }
    
    /**
     * Row width is one item plus three offsets, plus one item and one gap per child. At scale 1.5
     * with 3 children: 459 + 390 + 3 × 491 = 2322 pixels.
     */
    private int computeContainerWidth() {
    	int finalWidth = itemWidth + itemOffsetX  * 3;
    	for (int i = 0; i < container.getChildCount(); i++) {
    		finalWidth += (itemGap + itemWidth);
    	}
    	LogUtil.debug("[lingfu] container width= " + finalWidth);
    	return finalWidth;
    }
    
    /**
     * Only SCROLL turns a drag into a move; a null animation puts touch back so the layout is not
     * left locked. distanceX is truncated to an int and becomes the direction flag.
     */
    private void scrollByDelta(float distanceX, float distanceY) {
    	if (status == Status.SCROLL) {
    		suspendTouch();
    		com.nineoldandroids.a.c scrollAnimator = animator.createScrollNextAnimation(getCurrentCentre(), (int) distanceX);
    		if (scrollAnimator != null) {
    			scrollAnimator.a();
    		} else {
    			resumeTouch();
    		}
    	}
    }
    
    
    /**
     * Suspends touch and plays the return-to-centre animation, which is null in INIT_HALF.
     */
    public void playReleaseAnimation() {
    	suspendTouch();
    	com.nineoldandroids.a.c animator2 = animator.createReturnToCentreAnimation();
    	if (animator2 != null) {
    		animator2.a();
    	}
    }
    
    /**
     * Suspends touch and scrolls to position; outside INIT_HALF and with position within the
     * children an animation is built.
     */
    public void playItemAnimation(int position) {
    	suspendTouch();
    	com.nineoldandroids.a.c animator2 = animator.createScrollToAnimation(position);
    	if (animator2 != null) {
    		animator2.a();
    	}
    }
    
    /**
     * Returns null when currentPosition is past the last child.
     */
    final View getCurrentCentre() {
    	return container.getChildAt(getCurrentPostion());
    }
    
    final int getCurrentPostion() {
    	return currentPosition;
    }
    
    final void setCurrentPostion(int position) {
    	currentPosition = position;
    }
    
    final void notifyPositionChanged() {
    	listener.onPageSelected(getCurrentPostion());
    }
    
    private void notifyItemSelected(int position) {
    	listener.onDotChanged(position);
    }
    
    /**
     * Top-left gravity makes leftMargin and topMargin act as absolute offsets inside this
     * FrameLayout, which all placement here relies on.
     */
    private FrameLayout.LayoutParams createLayoutParams(Context context) {
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
    			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params.gravity = Gravity.TOP | Gravity.LEFT;
    	return params;
    }
    
    /**
     * Highlights one dot and dims the rest. Accepted positions run from 0 to the item count
     * inclusive, matching the itemCount + 1 dots; anything else is ignored. It casts each of those
     * children to ImageView, so dotLayout must hold at least that many.
     */
    final void setCurrentDotPosition(int position) {
    	int itemCount = adapter.getItemCount();
    	if (position >= 0 && position <= itemCount) {
    		for (int i = 0; i <= itemCount; i++) {
    			if (i == position) {
    				((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.fy_introductions_putong);
    			} else {
    				((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.fy_introductions_mei);
    			}
    		}
    	}
    }
    
    private void setDotLayoutHidden(boolean hidden) {
    	dotLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
    
    /**
     * Recomputes the same enlarged frame as setupView and centres the dot row using dotSpacing
     * times the dot count as its width. At width 720 with 4 items and spacing 60, the row is 300
     * wide and starts at (504 − 300) / 2 + 108 = 210.
     */
    private void updateDotLayoutPosition() {
    	int width = (int) (itemWidth * 1.1f);
    	int height = (int) (itemHeight * 1.1f);
    	int left = (int) ((getWidth() - width) / 2.f);
    	int top = (int) (itemTop - itemHeight * 0.05f);
    	FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(
    			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	vp.leftMargin = (int) ((width - dotSpacing * (adapter.getItemCount() + 1)) / 2.f + left);
    	vp.topMargin = (int) (top + height - (itemOffsetX / 1.8));
    	dotLayout.setLayoutParams(vp);
    }
    
    /**
     * Brings the dot count one step toward itemCount + 1. A gap of one or two dots is filled at
     * once, a larger gap gets only one new dot, and any surplus loses one dot. For example 2 dots
     * against 6 wanted adds one. After a change, the current dot is highlighted and the row
     * recentred.
     */
    private void layoutDots() {
    	if (dotLayout != null) {
    		int dotCount = adapter.getItemCount() + 1;
    		int childCount = dotLayout.getChildCount();
    		if (dotCount != childCount) {
    			if (dotCount > childCount) {
    				int addCount = dotCount - childCount > 2 ? 1 : dotCount - childCount;
    				for (int i = 0; i < addCount; i++) {
    					ImageView dotImg = new ImageView(getContext());
    					dotImg.setImageResource(R.drawable.fy_introductions_mei);
    					LinearLayout.LayoutParams dotL = new LinearLayout.LayoutParams(
    							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    					dotL.leftMargin = 10;
    					dotLayout.addView(dotImg, dotL);
    				}
    			} else {
    				dotLayout.removeViewAt(dotLayout.getChildCount() - 1);
    			}
    			setCurrentDotPosition(getCurrentPostion());
    			updateDotLayoutPosition();
    		}
    	}
    }
    
    /**
     * Inner helper that builds the animations and reads the outer layout's views, status and
     * geometry directly.
     */
    class AnimHelper {
    	
		public AnimHelper() {
		}

		/**
		 * Suspends touch and combines the cover move, a tilt of the opening light (rotationX 0 →
		 * −60) with a fade (alpha 0.2 → 1 → 0), and a light move. With no items, the cover and
		 * light move half the cover's height; otherwise they move 0.95 of it. The count and
		 * caller's listener go to OpenAnimationListener.
		 */
		public com.nineoldandroids.a.c createOpenAnimation(com.nineoldandroids.a.a.a_2 animatorListener) {
			suspendTouch();
			LogUtil.debug("[anim] [1] set start.");
			com.nineoldandroids.a.c animatorSet = new com.nineoldandroids.a.c();
			int count = adapter.getItemCount();
			com.nineoldandroids.a.k lidUpAnimator;
			com.nineoldandroids.a.k lightDownAnimator;
			if (count == 0) {
				lidUpAnimator = animator.createLidUpAnimation();
				lightDownAnimator = animator.createLightHalfAnimation();
			} else {
				lidUpAnimator = animator.createCoverDownAnimation();
				lightDownAnimator = animator.createLightDownAnimation();
			}
			lidUpAnimator.b(1000L);
			com.nineoldandroids.a.k rotate = com.nineoldandroids.a.k
					.a(lightOpenImage, "rotationX", new float[] {0.f, -60.f, -60.f});
			com.nineoldandroids.a.k openAlpha = com.nineoldandroids.a.k.a(lightOpenImage, "alpha",
					new float[] {.2f, 1f, 0.f});
			openAlpha.b(1000L);
			
			rotate.b(1000L);
			animatorSet.a(lidUpAnimator, rotate, openAlpha, lightDownAnimator);
			animatorSet.a(new OpenAnimationListener(this, count, animatorListener));
			return animatorSet;
		}
		
		/**
		 * Moves the cover down by half its height; an 800-pixel cover moves 400 pixels over 1000
		 * ms.
		 */
		public com.nineoldandroids.a.k createLidUpAnimation() {
			float mark = coverImage.getHeight() * 0.5f;
			return com.nineoldandroids.a.k
					.a(coverImage, "translationY", new float[] {0.f, mark, mark})
					.b(1000L);
		}
		
		/**
		 * Reverse of createLidUpAnimation, from half height back to 0.
		 */
		public com.nineoldandroids.a.k createLidDownAnimation() {
			float mark = coverImage.getHeight() * 0.5f;
			return com.nineoldandroids.a.k
					.a(coverImage, "translationY", new float[] {mark, 0.f, 0.f})
					.b(1000L);
		}
		
		/**
		 * Hides the special tip and pairs a move of the cover from half its height back to 0 with
		 * a move from 0 to 0.95 of its height; CoverCloseListener is attached.
		 */
		public com.nineoldandroids.a.c createCoverCloseAnimation() {
			LogUtil.debug("盖子从一半移动到底部");
			setTeShuFuTipStatus(false);
			com.nineoldandroids.a.c middleAnimator = new com.nineoldandroids.a.c();
			float mark = coverImage.getHeight() * 0.95f;
			float mark1 = coverImage.getHeight() * 0.5f;
			com.nineoldandroids.a.k upAnimator = com.nineoldandroids.a.k
					.a(coverImage, "translationY", new float[] {mark1, 0.f, 0.f}).b(1000L);
			com.nineoldandroids.a.k downAnimator = com.nineoldandroids.a.k
					.a(coverImage, "translationY", new float[] {0.f, mark, mark})
					.b(1000L);
			middleAnimator.b(upAnimator, downAnimator);
			middleAnimator.a(new CoverCloseListener(this));
			return middleAnimator;
		}
		
		/**
		 * Moves the cover down by 0.95 of its height, leaving a small strip in view.
		 */
		public com.nineoldandroids.a.k createCoverDownAnimation() {
			float markPos;
			markPos = coverImage.getHeight() * 0.95f;
			return com.nineoldandroids.a.k
					.a(coverImage, "translationY", new float[] {0.f, markPos, markPos})
					.b(1000L);
		}
		
		/**
		 * Moves the opening light by 0.95 of the cover's height so it follows a fully lowered
		 * cover.
		 */
		public com.nineoldandroids.a.k createLightDownAnimation() {
			float markPos;
			markPos = coverImage.getHeight() * 0.95f;
			return com.nineoldandroids.a.k
					.a(lightOpenImage, "translationY", new float[] {0.f, markPos, markPos})
					.b(1000L);
		}
		
		/**
		 * Moves the opening light by half the cover's height, matching createLidUpAnimation.
		 */
		public com.nineoldandroids.a.k createLightHalfAnimation() {
			float markPos;
			markPos = coverImage.getHeight() * 0.5f;
			return com.nineoldandroids.a.k
					.a(lightOpenImage, "translationY", new float[] {0.f, markPos, markPos})
					.b(1000L);
		}
		
		/**
		 * Reverse of createCoverDownAnimation, from 0.95 of the height back to 0.
		 */
		public com.nineoldandroids.a.k createCoverUpAnimation() {
			float mark = coverImage.getHeight() * 0.95f;
			return com.nineoldandroids.a.k
					.a(coverImage, "translationY", new float[] {mark, 0.f, 0.f})
					.b(1000L);
		}

		
		/**
		 * Pairs a 1.1 scale-up of the item with a value animation from 1 to 10000 over 250 ms.
		 * ItemMoveUpdateListener receives the item's current left margin and its target nextPos,
		 * computed as in layoutItemWithOffset. At scale 1.5, position 2 from margin 130 gives
		 * 1208.
		 */
		public com.nineoldandroids.a.c createItemMoveAnimation(View itemView, int position, int count) {
			com.nineoldandroids.a.c moveSet = new com.nineoldandroids.a.c();
			com.nineoldandroids.a.c followAnim = createScaleUpAnimation(itemView);
			int x = ((FrameLayout.LayoutParams) itemView.getLayoutParams()).leftMargin;
			int nextPos = (int) ((position * itemWidth + (position + 4) * itemGap) * 1.1f - (x * 0.1f));
			
			com.nineoldandroids.a.ac tap = com.nineoldandroids.a.ac.b(new int[] {1, 10000});
			tap.a(new ItemMoveUpdateListener(this, itemView, x, nextPos, position, count));
			tap.c(250L);
			moveSet.b(followAnim, tap);
			return moveSet;
		}

		/**
		 * Outside INIT_HALF, scales the centre item up while a 700 ms value animation, given the
		 * last index, drives the return; in INIT_HALF it returns null.
		 */
		public com.nineoldandroids.a.c createReturnToCentreAnimation() {
			com.nineoldandroids.a.c currentToCentre = null;
			if (status != Status.INIT_HALF) {
				final int lastPos = container.getChildCount() - 1;
				com.nineoldandroids.a.ac tap = com.nineoldandroids.a.ac.b(new int[] {1, 10000});
				tap.c(700L);
				tap.a(new ReturnToCentreUpdateListener(this, lastPos));
				tap.a(new ReturnToCentreListener(this, lastPos));
				currentToCentre = new com.nineoldandroids.a.c();
				currentToCentre.b(createScaleUpAnimation(getCurrentCentre()), tap);
				currentToCentre.c(1000L);
			}
			return currentToCentre;
		}
		
		/**
		 * Returns null in INIT_HALF or when position is past the last child. Otherwise it scales
		 * up the current centre, runs a 700 ms value animation for the scroll and scales the
		 * target item back down.
		 */
		public com.nineoldandroids.a.c createScrollToAnimation(int position) {
			com.nineoldandroids.a.c scrollToAnimation = null;
			if (status != Status.INIT_HALF && position < container.getChildCount()) {
				com.nineoldandroids.a.ac tap = com.nineoldandroids.a.ac.b(new int[] {1, 10000});
				tap.c(700L);
				tap.a(new ScrollToUpdateListener(this, position));
				tap.a(new ScrollToListener(this, position));
				scrollToAnimation = new com.nineoldandroids.a.c();
				scrollToAnimation.b(createScaleUpAnimation(getCurrentCentre()), tap,
						createScaleDownAnimation(container.getChildAt(position)));
				scrollToAnimation.c(1000L);
			}
			return scrollToAnimation;
		}
		
		/**
		 * flag is the signed drag distance, positive when the finger moved right. The centre
		 * scales up unless it is the last child, and a flash runs unless the drag pushes past
		 * either end. With 4 children, current 1 and flag −40, the centre scales up, the flash
		 * runs and child 2 scales down. At an edge the current child scales down instead.
		 */
		public com.nineoldandroids.a.c createScrollNextAnimation(View centreView, int flag) {
			boolean isEdge = false;
			com.nineoldandroids.a.c scrollNextAnimator;
			if (status == Status.INIT_HALF) {
				scrollNextAnimator = null;
			} else {
				final int lastPos = container.getChildCount() - 1;
				int currentPostion = getCurrentPostion();
				LogUtil.debug("[scroll to next] current= " + currentPostion + ", last= " + lastPos);
				scrollNextAnimator = new com.nineoldandroids.a.c();
				List<com.nineoldandroids.a.a> animators = new ArrayList<com.nineoldandroids.a.a>();
				if (currentPostion != lastPos) {
					animators.add(createScaleUpAnimation(centreView));
				}
				if ((currentPostion != 0 || flag <= 0) && (currentPostion != lastPos || flag >= 0)) {
					animators.add(createItemFlashAnimation(flag));
				}
				boolean nextItem = (currentPostion + 1 < lastPos)
						|| (currentPostion == lastPos && flag > 0)
						|| (currentPostion + 1 == lastPos && flag > 0);
				if ((currentPostion == 0 && flag > 0) || (currentPostion == lastPos && flag < 0)) {
					isEdge = true;
				}
				if (nextItem) {
					int index = isEdge ? currentPostion : currentPostion + (flag > 0 ? -1 : 1);
					animators.add(createScaleDownAnimation(container.getChildAt(index)));
				}
				scrollNextAnimator.a(animators);
				scrollNextAnimator.a(new ScrollNextListener(this, flag, nextItem, lastPos));
			}
			return scrollNextAnimator;
		}
		
		/**
		 * Outside INIT_FULL and SCROLL only the lid returns. Otherwise, when away from the first
		 * item, the centre scales up (unless last), a 700 ms animation returns to the first item
		 * and the first item scales down. At the first item the last child is removed. Then the
		 * dot row is hidden, items 1 onward slide back to itemOffsetX and scale down, and the
		 * cover rises.
		 */
		public com.nineoldandroids.a.c createScrollCloseAnimation() {
			int currentPostion = getCurrentPostion();
			int lastPos = container.getChildCount() - 1;
			com.nineoldandroids.a.c closeSet = new com.nineoldandroids.a.c();
			List<com.nineoldandroids.a.a> animators = new ArrayList<com.nineoldandroids.a.a>();
			if (status == Status.INIT_FULL || status == Status.SCROLL) {
				if (currentPostion != 0) {
					if (currentPostion != lastPos) {
						animators.add(createScaleUpAnimation(getCurrentCentre()));
					}
					com.nineoldandroids.a.ac tap = com.nineoldandroids.a.ac.b(new int[] {1, 10000});
					tap.c(700L);
					tap.a(new CloseToFirstUpdateListener(this));
					tap.a(new CloseToFirstListener(this));
					animators.add(tap);
					com.nineoldandroids.a.a firstAnim = createScaleDownAnimation(container.getChildAt(0));
					firstAnim.a(new FirstItemRestoreListener(this, lastPos));
					animators.add(firstAnim);
				} else {
					container.removeViewAt(lastPos);
				}
				setDotLayoutHidden(true);
				int childCount = container.getChildCount();
				for (int i = 1; i < childCount; i++) {
					View itemView = container.getChildAt(i);
					int leftMargin = ((FrameLayout.LayoutParams) itemView.getLayoutParams()).leftMargin;
					int targetLeft = itemOffsetX;
					com.nineoldandroids.a.ac gather = com.nineoldandroids.a.ac.b(new int[] {1, 10000});
					gather.a(new ItemGatherUpdateListener(this, itemView, leftMargin, targetLeft, i, childCount));
					gather.c(250L);
					animators.add(gather);
					animators.add(createScaleDownAnimation(itemView));
				}
			}
			animators.add(status == Status.INIT_FULL || status == Status.SCROLL
					? createCoverUpAnimation() : createLidDownAnimation());
			setTeShuFuTipStatus(false);
			closeSet.a(animators);
			return closeSet;
		}
		
		/**
		 * Scales both axes from 1 to 1.1 over 250 ms; the enlarged-frame overlays in setupView are
		 * sized to match.
		 */
		public com.nineoldandroids.a.c createScaleUpAnimation(View v) {
			com.nineoldandroids.a.c animatorSet = new com.nineoldandroids.a.c();
			com.nineoldandroids.a.k scaleUp = com.nineoldandroids.a.k.a(v,
					"scaleX", new float[] {1f, 1.1f, 1.1f}).b(250L);
			com.nineoldandroids.a.k scaleUp2 = com.nineoldandroids.a.k.a(v,
					"scaleY", new float[] {1f, 1.1f, 1.1f}).b(250L);
			animatorSet.c(250);
			animatorSet.a(scaleUp, scaleUp2);
			return animatorSet;
		}
		
		/**
		 * Reverse of createScaleUpAnimation, from 1.1 back to 1 on both axes.
		 */
		public com.nineoldandroids.a.c createScaleDownAnimation(View v) {
			com.nineoldandroids.a.c animatorSet = new com.nineoldandroids.a.c();
			com.nineoldandroids.a.k runBack = com.nineoldandroids.a.k
					.a(v, "scaleX", new float[] {1.1f, 1.f, 1.f})
					.b(250L);
			com.nineoldandroids.a.k runBackY = com.nineoldandroids.a.k
					.a(v, "scaleY", new float[] {1.1f, 1.f, 1.f})
					.b(250L);
			animatorSet.c(250);
			animatorSet.a(runBack, runBackY);
			return animatorSet;
		}
		
		/**
		 * A 1 to 10000 value animation over 700 ms whose update and end listeners both receive the
		 * direction flag.
		 */
		public com.nineoldandroids.a.ac createItemFlashAnimation(int flag) {
			com.nineoldandroids.a.ac flash = com.nineoldandroids.a.ac.b(new int[] {1, 10000});
			flash.c(700L);
			flash.a(new ItemFlashUpdateListener(this, flag));
			flash.a(new ItemFlashListener(this, flag));
			return flash;
		}
		
		/**
		 * Suspends touch and builds a chain in which each stage is handed to the previous stage's
		 * listener. The returned scale-up of the centre item carries the dim fade-in; that stage
		 * carries the spell image, the light beam and the highlight burst. The burst's set carries
		 * the dim fade-out, which carries the caller's listener. Flags other than 0 and 1 keep the
		 * current spell drawable.
		 */
		public com.nineoldandroids.a.c createSpellAnimation(com.nineoldandroids.a.a.a_2 animatorListener, int flag) {
			suspendTouch();
			if (flag == 0) {
				spellKaiView.setBackgroundResource(R.drawable.fy_lingfu_spell_kai);
			} else if (1 == flag) {
				spellKaiView.setBackgroundResource(R.drawable.fy_lingfu_spell_jia);
			}
			com.nineoldandroids.a.k hAnimator = com.nineoldandroids.a.k
					.a(highlightView, "alpha", new float[] {0.f, 1f, 1f}).b(200L);
			com.nineoldandroids.a.k hScaleAnimator = com.nineoldandroids.a.k
					.a(highlightView, "scaleX", new float[] {1.f, 4f, 3f}).b(3000L);
			com.nineoldandroids.a.k hScaleAnimator2 = com.nineoldandroids.a.k
					.a(highlightView, "scaleY", new float[] {1.f, 4f, 3f}).b(3000L);
			com.nineoldandroids.a.k hFadeAnimator = com.nineoldandroids.a.k
					.a(highlightView, "alpha", new float[] {1.f, 0f, 0f})
					.b(3000L);
			hFadeAnimator.e(3000L);
			
			com.nineoldandroids.a.k effectFadeAnimator = com.nineoldandroids.a.k
					.a(spellKaiView, "alpha", new float[] {1.f, 0f, 0f})
					.b(1500L);
			com.nineoldandroids.a.k effectSpellAnimator2 = com.nineoldandroids.a.k
					.a(spellKaiView, "alpha", new float[] {0f, 1f, 1f})
					.b(4000L);
			effectSpellAnimator2.a(new SpellShowListener(this));
			effectSpellAnimator2.e(1500L);
			
			com.nineoldandroids.a.k beamAnimator = com.nineoldandroids.a.k
					.a(lightView, "alpha", new float[] {0f, 1f, 1f})
					.b(3000L);
			
			com.nineoldandroids.a.k dimAnimator = com.nineoldandroids.a.k
					.a(dimView, "alpha", new float[] {0f, 1f, 1f})
					.b(1500L);
			com.nineoldandroids.a.k dimFadeAnimator = com.nineoldandroids.a.k
					.a(dimView, "alpha", new float[] {1f, 0.f, 0f})
					.b(1500L);
			dimFadeAnimator.a(new DimFadeListener(this, animatorListener));
			com.nineoldandroids.a.c effectSet = new com.nineoldandroids.a.c();
			effectSet.a(new SpellEffectListener(this, flag, dimFadeAnimator));
			effectSet.a(effectFadeAnimator, hAnimator, hScaleAnimator, hScaleAnimator2, hFadeAnimator);
			beamAnimator.a(new BeamListener(this));
			beamAnimator.e(3500L);
			dimAnimator.a(new DimShowListener(this, flag, effectSpellAnimator2, beamAnimator, effectSet));
			com.nineoldandroids.a.c flashSet = createScaleUpAnimation(getCurrentCentre());
			flashSet.a(new SpellScaleUpListener(this, dimAnimator));
			return flashSet;
		}
		
		/**
		 * Shows the preview copy over the centre item and zooms it to fill the layout: it moves by
		 * −startY and scales each axis so the item fills the view at 95 percent of its size.
		 * Status becomes PREVIEW before the 250 ms animation starts.
		 */
		public void startPreview() {
			previewShown = true;
			adapter.updateItem(getCurrentPostion(), previewView, frontView, 0, true);
			setStatus(Status.PREVIEW);
			com.nineoldandroids.b.a_2.a(previewView, 1.f);
			com.nineoldandroids.b.a_2.a(getCurrentCentre(), 0.f);
			adapter.updateItem(getCurrentPostion(), previewView, frontView, 0, true);

			// startY is how far the item's top sits from where a vertically centred item would be.
			// With height 1280, item 459 by 712 and itemTop 130, startY is −154, ratio is 720 /
			// 436.05 ≈ 1.651 and ratioH is 1280 / 676.4 ≈ 1.892.
			float startY = itemTop - (getHeight() - itemHeight) / 2.f;
			float ratio = getWidth() / (itemWidth * 0.95f);
			float ratioH = getHeight() / (itemHeight * 0.95f);
			com.nineoldandroids.a.k position = com.nineoldandroids.a.k.a(previewView, "translationY",
					new float[] {0, -startY, -startY}).b(250L);
			com.nineoldandroids.a.k scaleX = com.nineoldandroids.a.k.a(previewView, "scaleX",
					new float[] {1.f, ratio, ratio}).b(250L);
			com.nineoldandroids.a.k scaleY = com.nineoldandroids.a.k.a(previewView, "scaleY",
					new float[] {1.f, ratioH, ratioH}).b(250L);
        	
        	com.nineoldandroids.a.c enterToPreviewAnimator = new com.nineoldandroids.a.c();
			enterToPreviewAnimator.a(position, scaleX, scaleY);
			enterToPreviewAnimator.a(new PreviewEnterListener(this));
			enterToPreviewAnimator.a();
		}
		
		/**
		 * Sets SCROLL first, so taps during the exit are already treated as scroll taps. It then
		 * runs startPreview's move and scales in reverse over 250 ms with PreviewExitListener
		 * attached.
		 */
		public void startScroll() {
			setStatus(Status.SCROLL);
			com.nineoldandroids.b.a_2.a(footerView, 0);
			com.nineoldandroids.b.a_2.a(dimView, 0);
			
			float startY = itemTop - (getHeight() - itemHeight) / 2.f;
			float ratio = getWidth() / (itemWidth * 0.95f);
			float ratioH = getHeight() / (itemHeight * 0.95f);
			
			com.nineoldandroids.a.k position = com.nineoldandroids.a.k.a(previewView, "translationY",
					new float[] {-startY, 0, 0}).b(250L);
			com.nineoldandroids.a.k scaleX = com.nineoldandroids.a.k.a(previewView, "scaleX",
					new float[] {ratio, 1, 1}).b(250L);
			com.nineoldandroids.a.k scaleY = com.nineoldandroids.a.k.a(previewView, "scaleY",
					new float[] {ratioH, 1, 1}).b(250L);
        	
        	com.nineoldandroids.a.c exitPreviewAnimator = new com.nineoldandroids.a.c();
			exitPreviewAnimator.a(position, scaleX, scaleY);
			exitPreviewAnimator.a(new PreviewExitListener(this));
			exitPreviewAnimator.a();
		}
		
    }

	
}
