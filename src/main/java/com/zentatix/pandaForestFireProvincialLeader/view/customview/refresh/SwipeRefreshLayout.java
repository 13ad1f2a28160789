/*
 * Extends the support pull-to-refresh layout with a swipe-up load-more. dispatchTouchEvent records
 * where each touch goes down and, when it lifts far enough above that point, asks canLoad whether
 * the first list found among the children is at its end; if so it sets the loading flag, whose bar
 * dispatchDraw paints over the children, and calls the listener. That flag stops a second load
 * until the caller clears it, and setMode turns pull-down refresh off by disabling the base
 * layout.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zentatix.pandaForestFireProvincialLeader.R;

/**
 * 下拉刷新 + 上拉加载更多。
 * Pull-down refresh is the support SwipeRefreshLayout's own (OnRefreshListener, setRefreshing).
 * Load-more fires OnLoadListener.onLoad() when the user swipes up while the list cannot scroll
 * further down; a "loading" bar is drawn at the bottom until setLoading(false). With
 * setLoadNoFull(false) a list that does not fill the layout never loads more.
 * Mode.PULL_FROM_END keeps only load-more (pull-down refresh off); the default BOTH keeps both.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public enum Mode {
        BOTH, PULL_FROM_END
    }

    private Mode mMode = Mode.BOTH;
    private OnLoadListener mOnLoadListener;
    private boolean mLoading;
    private boolean mLoadNoFull = true;
    /**
     * Minimum upward travel, in pixels, for a release to count as a swipe up.
     */
    private final int mTouchSlop;
    /**
     * Y of the latest ACTION_DOWN in this layout's coordinates, compared at ACTION_UP.
     */
    private float mDownY;

    private final Paint mBarPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        // Bar height and text size are given in dp and scaled here, e.g. 40 dp at density 3 is 120
        // px.
        mBarHeight = 40 * density;
        mBarPaint.setColor(0xCCEEEEEE);
        mTextPaint.setColor(0xFF666666);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMode(Mode mode) {
        mMode = mode;
        // Disabling the base layout turns off its pull-down refresh; load-more lives in
        // dispatchTouchEvent, which still runs while the layout is disabled.
        setEnabled(mode != Mode.PULL_FROM_END);
    }

    public void setColor(int... colorResIds) {
        setColorSchemeResources(colorResIds);
    }

    /**
     * @param loadNoFull 列表没有占满一屏时是否也可以上拉加载
     */
    public void setLoadNoFull(boolean loadNoFull) {
        mLoadNoFull = loadNoFull;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        // The bar is drawn from this flag in dispatchDraw, so invalidate is needed for it to
        // appear or vanish straight away.
        mLoading = loading;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first finger's down is recorded; later fingers arrive as
                // ACTION_POINTER_DOWN and leave mDownY alone.
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Up means a smaller y, so a positive difference beyond the slop is an upward
                // swipe, e.g. down at 800 and up at 700 with slop 24; the event still goes to
                // super afterwards, so the list sees it as usual.
                if (mDownY - ev.getY() > mTouchSlop && canLoad()) {
                    setLoading(true);
                    // canLoad has just checked that the listener is not null; the flag is set
                    // first so a listener that calls setLoading(false) at once is not overwritten.
                    mOnLoadListener.onLoad();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoad() {
        // Refusing while loading or refreshing keeps one request at a time.
        if (mOnLoadListener == null || mLoading || isRefreshing() || getChildCount() == 0) {
            return false;
        }
        // the list is looked for among all children: the refresh circle is one too, brought last whenever the layout
        // resets (setEnabled(false) does)
        View target = findScrollTarget(this);
        if (target == null) {
            return false;
        }
        // A list that can still scroll down is not at its end, so no load.
        if (target.canScrollVertically(1)) {
            return false;
        }
        // At the end, a list that also cannot scroll up does not fill the layout; loading it then
        // depends on mLoadNoFull.
        return mLoadNoFull || target.canScrollVertically(-1);
    }

    private View findScrollTarget(View view) {
        // Depth-first in child order, so the first RecyclerView or AbsListView found is used;
        // other scrolling views are not recognised.
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = findScrollTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the bar covers the bottom of the list.
        super.dispatchDraw(canvas);
        if (mLoading) {
            float top = getHeight() - mBarHeight;
            canvas.drawRect(0, top, getWidth(), getHeight(), mBarPaint);
            // ascent is negative, so subtracting half of descent plus ascent puts the text's
            // vertical middle on the bar's middle.
            float textY = top + mBarHeight / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(getContext().getString(R.string.cv_loading_more), getWidth() / 2f, textY, mTextPaint);
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
