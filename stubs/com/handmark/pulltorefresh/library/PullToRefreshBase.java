// Stand-in for the pull-to-refresh library's PullToRefreshBase (not available in the form the
// code uses): a vertical wrapper around one refreshable view; a downward pull that starts with
// the content at its top calls the refresh listener once, until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** How far, in dp, a pull must go down to refresh. */
    private static final int PULL_DP = 60;

    private final T refreshableView;
    private final float pullDistance;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private boolean pullFromTop;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = PULL_DP * getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context);
        addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /** Makes the wrapped view; called from the constructor. */
    protected abstract T createRefreshableView(Context context);

    /** True when the wrapped view shows the top of its content. */
    protected abstract boolean isAtTop();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return false;
    }

    /** Gets the gesture when the wrapped view does not take it. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return true;
    }

    private void trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullFromTop = isAtTop();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (pullFromTop && !refreshing && ev.getY() - downY > pullDistance) {
                    pullFromTop = false;
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                }
                break;
            default:
                break;
        }
    }
}
