// Stand-in for the pull-to-refresh library's PullToRefreshScrollView over ScrollViewExtend (no
// published version has that form): children given to it, e.g. by its layout, go inside the
// scroll view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollViewExtend> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollViewExtend createRefreshableView(Context context) {
        return new ScrollViewExtend(context);
    }

    @Override
    protected boolean isAtTop() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ScrollViewExtend scrollView = getRefreshableView();
        if (child == scrollView) {
            super.addView(child, index, params);
        } else {
            scrollView.addView(child, index, params);
        }
    }
}
