package com.asksira.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for LoopingViewPager (the library is not served): a ViewPager over a
 * LoopingPagerAdapter that wraps around at both ends and turns to the next page every five seconds
 * while auto-scroll runs. The indicator listener gets the list position and the scroll offset.
 */
public class LoopingViewPager extends ViewPager {

    private static final long SCROLL_INTERVAL = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoScroll = this::scrollToNext;
    private Function2<Integer, Float, Unit> indicatorProgress;
    private boolean autoScrollRunning;

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorProgress != null && adapter() != null && adapter().getListCount() > 0) {
                    indicatorProgress.invoke(adapter().getListPosition(position), positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LoopingPagerAdapter<?> adapter = adapter();
                if (state != SCROLL_STATE_IDLE || adapter == null || !adapter.isLooping()) {
                    return;
                }
                // On a copy at either end, jump to the real page it shows.
                if (getCurrentItem() == 0) {
                    setCurrentItem(adapter.getListCount(), false);
                } else if (getCurrentItem() == adapter.getCount() - 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    public void setOnIndicatorProgress(Function2<Integer, Float, Unit> indicatorProgress) {
        this.indicatorProgress = indicatorProgress;
    }

    public void resumeAutoScroll() {
        autoScrollRunning = true;
        handler.removeCallbacks(autoScroll);
        handler.postDelayed(autoScroll, SCROLL_INTERVAL);
    }

    public void pauseAutoScroll() {
        autoScrollRunning = false;
        handler.removeCallbacks(autoScroll);
    }

    /** Back to the first item, with the auto-scroll timer started again if it runs. */
    public void reset() {
        if (adapter() != null) {
            setCurrentItem(adapter().getStartPosition(), false);
        }
        if (autoScrollRunning) {
            resumeAutoScroll();
        }
    }

    private void scrollToNext() {
        if (adapter() != null && adapter().getCount() > 1) {
            setCurrentItem((getCurrentItem() + 1) % adapter().getCount(), true);
        }
        if (autoScrollRunning) {
            handler.postDelayed(autoScroll, SCROLL_INTERVAL);
        }
    }

    private LoopingPagerAdapter<?> adapter() {
        return getAdapter() instanceof LoopingPagerAdapter ? (LoopingPagerAdapter<?>) getAdapter() : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
