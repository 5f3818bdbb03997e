/*
 * Draws a horizontally centred row of circles: each page gets an outlined circle, and the current
 * page gets a filled one. setViewPager makes this view the pager's page change listener, and all
 * three callbacks are forwarded. setViewPager must run before setCurrentItem, which uses
 * viewPager. The page count is read from the adapter on each draw, so notifyDataSetChanged only
 * needs a redraw.
 */
package com.garreza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle a page of the bound ViewPager, the current page's filled. Page changes of the pager
 * come here and are passed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 4 dp in pixels. The circle spacing (3 radii) and the height (4 radii) both derive from it.
     */
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Updated by setCurrentItem and onPageSelected; onDraw fills the circle at this index.
     */
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(Color.WHITE);
        fill.setColor(Color.WHITE);
    }

    private int getPageCount() {
        // With no pager or no adapter the count is 0, and nothing is drawn.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // This replaces a listener set on the pager directly, so other code must register through
        // setOnPageChangeListener.
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Set here as well, so the fill is right even when the pager does not call onPageSelected,
        // as for the page already shown.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the radius is 8 px, so the height is 32 px plus padding; resolveSize keeps
        // it within the parent's spec.
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        float gap = radius * 3;
        // Centres the row. With width 200, radius 8 (gap 24) and three pages, left is (200 - 48) /
        // 2 = 76, so the centres fall at 76, 100 and 124.
        float left = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, cy, radius, i == currentPage ? fill : stroke);
        }
    }
}
