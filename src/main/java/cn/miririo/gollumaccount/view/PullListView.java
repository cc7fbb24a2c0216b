/*
 * Wraps a ListView it creates itself in a RelativeLayout with two loading views, held just above
 * the top edge and just below the bottom edge by negative margins. When the list sits at an edge
 * and pullMode allows that direction, vertical drags are intercepted and fed to a GestureDetector.
 * The whole layout then scrolls through a Scroller to uncover a loading view. On release, a scroll
 * past that view's height fires the refresh listener and holds there, while shorter pulls spring
 * back. resetPosition and setPull let the caller end or force a loading state.
 */
package cn.miririo.gollumaccount.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.miririo.gollumaccount.R;

public class PullListView extends RelativeLayout {

    private ListView listView;

    private View footerView;

    private View headerView;

    private OnRefreshListener refreshListener;

    private Scroller scroller;

    private GestureDetector gestureDetector;
    
    private PullState pullState;
    
    private float lastX=0, lastY=0;
    
    // ListView上下滑动时的Flag：1 顶部，2 底部
    private int edgeFlags=0;
    
    // PullListView拉动模式：1 允许下拉，2 允许上拉
    private int pullMode=0;
    
    public PullListView(Context context) {
        this(context, null, 0);
    }

    public PullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        listView = new ListView(context);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setSelector(R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.gray_shallow)));
        listView.setDividerHeight(1);
        addView(listView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        // 底部 Loading 布局
        footerView = LayoutInflater.from(context).inflate(R.layout.view_footer_loading, null);
        RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        footerView.setLayoutParams(footerLayoutParams);
        // Measured with an unspecified size so its height is known before layout; a negative
        // margin of that height puts it just below the visible area.
        footerView.measure(0, 0);
        RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams) footerView.getLayoutParams();
        footerParams.bottomMargin = -footerView.getMeasuredHeight();
        footerView.setLayoutParams(footerParams);
        addView(footerView);
        
        // 顶部 Loading 布局
        headerView = LayoutInflater.from(context).inflate(R.layout.view_footer_loading, null);
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        headerView.setLayoutParams(headerLayoutParams);
        headerView.measure(0, 0);
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        headerParams.topMargin = -headerView.getMeasuredHeight();
        headerView.setLayoutParams(headerParams);
        addView(headerView);
        
        scroller = new Scroller(context);
        
        gestureDetector = new GestureDetector(context, new GestureListener(PullListView.this));
        
        // 4 has neither bit 1 nor bit 2 set, so no pull is allowed until setPullMode is called; 3
        // would allow both.
        pullMode = 4;
    }
    
    
    /**
     * 判断ListView是否拉到了顶部或者底部。
     */
    private void updateEdgeFlags() {
        // Bit 1 marks the top and bit 2 the bottom, and an empty or missing adapter sets both. The
        // top counts only when the first item is visible and its top is flush.
        edgeFlags = 0;
        if (listView.getAdapter() == null || listView.getAdapter().getCount() == 0) {
            edgeFlags = 1 | 2;
        } else {
            if (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0) {
                edgeFlags |= 1;
            }
            if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {
                if (listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()).getBottom() == listView.getBottom()) {
                        edgeFlags |= 2;
                }
            }
        }
    }
    
    /**
     * 恢复到原始状态
     */
    public void resetPosition() {
        // Also clears the state, so the next release past a threshold can fire its callback again.
        smoothScrollTo(0, 0);
        this.pullState = PullState.NONE;
    }
    
    /**
     * 平滑滚动到指定位置
     */
    public void smoothScrollTo(int destX, int destY) { 
        // The delta is taken from the scroller's final position rather than the current scroll, so
        // a call made mid-animation still ends at the target. For example, final Y 120 and target
        // 0 give dy -120.
        int dx = destX - scroller.getFinalX();
        int dy = destY - scroller.getFinalY();
        
         animateScrollBy(dx, dy);
    }
    
    /**
     * 伴随动画效果的滚动
     */
    public void animateScrollBy(int dx, int dy) {
        // Starts from where the previous animation ends; invalidate leads to computeScroll, which
        // drives the frames.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }
    
    @Override
    public void computeScroll() {
        // Each frame scrolls to the interpolated offset and asks for another frame until the
        // scroller reports completion.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }
    
    public ListView getListView() {
        return listView;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            // The detector needs the down event to measure later scroll distances.
            result = gestureDetector.onTouchEvent(event);
            break;
        case MotionEvent.ACTION_MOVE:
            // 以横向滑动为主时不拦截
            if(Math.abs(event.getX() - lastX) - 1 > Math.abs(event.getY() - lastY)) return result;
            this.updateEdgeFlags();
            // Intercepts a downward move only at the top with pull-down allowed, and an upward
            // move only at the bottom with pull-up allowed.
            if (event.getY() - lastY > 0) {
                if ((edgeFlags & 1) == 1 &&
                    (pullMode & 1) == 1) {
                    result = true;
                }
            } else if (event.getY() - lastY < 0){
                if ((edgeFlags & 2) == 2 &&
                    (pullMode & 2) == 2) {
                    result = true;
                }
            }
            lastY = event.getY();
            break;
        default:
            break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        
        boolean result = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Claiming the down event keeps the rest of the gesture coming here.
            result = true;
            break;
        case MotionEvent.ACTION_MOVE:
            // Once intercepted, moves come straight here, so lastY keeps the value from the
            // intercepting move and direction is judged against it.
            this.updateEdgeFlags();
            if (event.getY() - lastY > 0) {
                if ((edgeFlags & 1) == 1 &&
                    (pullMode & 1) == 1) {
                    result = gestureDetector.onTouchEvent(event);
                }
            } else if (event.getY() - lastY < 0) {
                if ((edgeFlags & 2) == 2 &&
                    (pullMode & 2) == 2) {
                    result = gestureDetector.onTouchEvent(event);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            // Thresholds use the scroller's final offset. With a 60-pixel footer, a release at 75
            // switches to UP, settles at 60 and calls onPullUp, while a release at 40 springs back
            // to 0. A state already UP or DOWN does not fire its callback twice. The listener must
            // be set before any pull crosses a threshold.
            if (scroller.getFinalY() >= footerView.getMeasuredHeight() && pullState != PullState.UP) {
                pullState = PullState.UP;
                smoothScrollTo(0, footerView.getMeasuredHeight());
                refreshListener.onPullUp();
            } else if (scroller.getFinalY() <= -headerView.getMeasuredHeight() && pullState != PullState.DOWN) {
                pullState = PullState.DOWN;
                smoothScrollTo(0, -headerView.getMeasuredHeight());
                refreshListener.onPullDown();
            } else {
                // An active state settles back at its loading view. Otherwise the view springs
                // back to 0.
                if(pullState == PullState.UP) { 
                    smoothScrollTo(0, footerView.getMeasuredHeight());
                } else if(pullState == PullState.DOWN ) { 
                    smoothScrollTo(0, -headerView.getMeasuredHeight());
                } else {
                    smoothScrollTo(0, 0);
                }
            }
            break;
        default:
            break;
        }
        
        return result;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setEmptyView(View view) {
        listView.setEmptyView(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPull(PullState pullState) {
        this.pullState = pullState;
        if(this.pullState == PullState.UP) { 
            // The offset is added to the scroller's final position, so from rest at 0 the view
            // lands exactly on the loading view.
            animateScrollBy(0, footerView.getMeasuredHeight());
        } else if(this.pullState == PullState.DOWN ) { 
            animateScrollBy(0, -headerView.getMeasuredHeight());
        }
    }

    public void setPullMode(int pullMode) {
        this.pullMode = pullMode;
    }

}
