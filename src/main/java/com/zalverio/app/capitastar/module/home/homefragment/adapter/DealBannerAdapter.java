/*
 * Feeds a ViewPager with deal banner pages, adding one mirrored page at each end when there is
 * more than one deal so the pager can loop. setDeals stores the list, resets the tracked page,
 * finds the first passport banner by subtype and triggers a data change. instantiateItem and
 * getDeal map pager pages to list indices through toRealPosition. startAutoScroll runs a Timer
 * that asks the listener, on the activity's UI thread, to select the page after the stored
 * position. The host must keep that position current through setPosition, and auto scroll starts
 * only when no passport banner was found.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import app.logging.AppLogger;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.ui.DisplayUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DealBannerAdapter extends PagerAdapter {
    public interface OnDealBannerListener {
        void onPageSelected(int page);

        void onBannerClick(MainDealModel dealModel);
    }

    public interface OnDealBannerCreatedListener {
        void onBannerCreated(View view);
    }

    /**
     * Set while a timer is running so a second startAutoScroll does nothing; stopAutoScroll clears
     * it.
     */
    private boolean autoScrolling = false;
    /**
     * Milliseconds, used as both the first delay and the period of the timer.
     */
    private int autoScrollInterval = 10 * 1000;// default is 10s
    private Context context;
    private List deals;
    private OnDealBannerListener listener;
    private OnDealBannerCreatedListener itemCreatedListener;
    /**
     * Last page the host passed to setPosition; the timer reads it to choose the next page, and
     * setDeals resets it to 0.
     */
    private int position = 0;
    /**
     * Width of each page as a fraction of the pager, used only when there is more than one deal.
     */
    private float pageWidth;
    private Timer timer;

    /**
     * List index of the passport banner, or -1 when the list has none; recomputed on each
     * setDeals.
     */
    private int passportIndex = -1;

    private boolean isPassportIndexMissing() {
        return passportIndex == -1;
    }

    public DealBannerAdapter(Context context, float pageWidth) {
        this.context = context;
        this.pageWidth = pageWidth;
    }

    /**
     * The view is disabled briefly before the deal is handed on, and nothing is forwarded when no
     * listener is set.
     */
    private void onBannerClicked(MainDealModel dealModel, View view) {
        ViewTextUtils.disableViewTemporarily(view);
        if (listener != null) {
            listener.onBannerClick(dealModel);
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int page, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
        // With 3 deals the pager has 5 pages: page 0 mirrors the last deal, pages 1 to 3 are the
        // deals, page 4 mirrors the first. One deal gives a single page with no mirrors, and a
        // null or empty list gives 0.
        if (deals != null && deals.size() != 0) {
            if (deals.size() == 1)
                return 1;
            else
                return deals.size() + 2;
        }
        return 0;
    }

    public List getDeals() {
        return deals;
    }

    /**
     * Takes a pager page, not a list index, and converts it through toRealPosition.
     */
    public MainDealModel getDeal(int position) {
        int realPosition = toRealPosition(position);
        return (MainDealModel) deals.get(realPosition);
    }

    @Override
    public int getItemPosition(Object object) {
        MainDealModel dealModel = (MainDealModel) ((View) object).getTag();
        int indexOf = deals.indexOf(dealModel);
        // The tag is the deal set in instantiateItem. Only the page showing the first deal keeps
        // position 0. Every other page, and any deal no longer in the list, returns
        // PagerAdapter.POSITION_NONE and is rebuilt on notifyDataSetChanged.
        if (indexOf == 0)
            return indexOf;
        else
            return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int page) {
        // A single deal falls back to the default full width, so it is not shown partly off
        // screen.
        if (deals == null || deals.size() <= 1)
            return super.getPageWidth(page);
        else
            return pageWidth;
    }

    /**
     * Turns the passport list index into a pager page, shifting by one for the leading mirror page
     * when looping; for example index 2 of 4 deals gives page 3. The value -1 passes through
     * unchanged.
     */
    public int getPassportPosition() {
        if (!isLooping())
            return passportIndex;
        else
            return passportIndex != -1 ? passportIndex + 1 : passportIndex;
    }

    /**
     * When looping, the bounds 1 and the deal count are the first and last real pages, so the
     * leading mirror page 0 is not chosen as the start.
     */
    public int getRandomStartPosition() {
        if (getDealCount() > 1)
            return AmountParser.randomBetween(1, getDealCount());
        else
            return 0;
    }

    /**
     * Needs a list from setDeals; with deals still null, deals.size() throws NullPointerException.
     * isLooping and toRealPosition depend on this too.
     */
    public int getDealCount() {
        return deals.size();
    }

    public boolean isLooping() {
        return getDealCount() > 1;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int page) {
        final int realPosition = toRealPosition(page);
        final MainDealModel deal = (MainDealModel) deals.get(realPosition);
        // Inflated without attaching, because the pager expects the adapter to add the page itself
        // further down.
        final ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_deal_banner, viewGroup,
                false);
        // getItemPosition reads this tag back to decide whether the page survives a data change.
        view.setTag(deal);

        final ImageView bannerImage = view.findViewById(R.id.banner_deal_item_iv);

        // The height is derived from the measured width, which exists only after layout. The
        // listener therefore waits for the first pre-draw and removes itself so it runs once. It
        // then sets the height to the 690 by 312 ratio and loads the image for the screen density.
        bannerImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver vto = bannerImage.getViewTreeObserver();
                vto.removeOnPreDrawListener(this);
                DisplayUtils.setImageHeightByMeasuredWidth(context, bannerImage, 690, 312);
                ImageUtils.loadImageForDensity(context, bannerImage, deal.getImageHighUrl(), deal.getImageMediumUrl(),
                        deal.getImageLowUrl(), R.drawable.logo_capitastar_brand_loading);
                // Returning true lets this frame draw instead of cancelling it.
                return true;
            }
        });

        bannerImage.setOnClickListener(clickedView -> {
            onBannerClicked(deal, clickedView);
        });
        viewGroup.addView(view);
        // Called after the page is attached to the pager, so the listener receives a view that is
        // already in the hierarchy.
        if (itemCreatedListener != null) {
            itemCreatedListener.onBannerCreated(view);
        }

        return view;
    }

    // page 0 and page count + 1 are the extra looping pages that mirror the last and first deal
    public int toRealPosition(int position) {
        if (position == 0) {
            return getDealCount() - 1;
        } else if (position == getDealCount() + 1) {
            return 0;
        } else {
            return position - 1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    public void setListener(OnDealBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the page; the timer uses it as its base, and nothing here moves the pager.
     */
    public void setPosition(int page) {
        position = page;
    }

    public void setDeals(List deals) {
        this.deals = deals;
        this.position = 0;
        this.passportIndex = -1;

        if (deals != null) {
            // find out passport index if any
            for (int i = 0; i < getDealCount(); i++) {
                MainDealModel dealModel = (MainDealModel) this.deals.get(i);

                // The match ignores case, and the break keeps the first match when several deals
                // qualify.
                if("Normal Digital Passport Banner".equalsIgnoreCase(dealModel.getSubType())) {
                    this.passportIndex = i;
                    break;
                }
            }
        }
        // Makes the pager query getItemPosition for each page and rebuild every page except the
        // one showing the first deal.
        notifyDataSetChanged();
    }

    public void setAutoScrollInterval(int autoScrollInterval) {
        this.autoScrollInterval = autoScrollInterval;
    }

    public void setItemCreatedListener(OnDealBannerCreatedListener itemCreatedListener) {
        this.itemCreatedListener = itemCreatedListener;
    }

    public void startAutoScroll() {
        // Needs at least two deals, no running timer and no passport banner; otherwise the call
        // does nothing.
        if (deals != null && deals.size() > 1 && !autoScrolling && isPassportIndexMissing()) {
            autoScrolling = true;
            timer = new Timer();

            TimerTask autoScrollTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, so the page change is posted to the UI
                    // thread. This happens only when the context is an AppCompatActivity; with any
                    // other context the tick does nothing.
                    AppLogger.debug("timer run " + DealBannerAdapter.this.hashCode());
                    if (context instanceof AppCompatActivity) {
                        ((AppCompatActivity) context).runOnUiThread(() -> advancePage());
                    }
                }

                private void advancePage() {
                    if (listener != null) {
                        // From the last real page of 3 deals (position 3) it wraps to page 1; from
                        // position 2 it asks for page 3. The position field is not advanced here,
                        // so the host must report the new page through setPosition.
                        if (position >= getDealCount()) {
                            listener.onPageSelected(1);
                        } else {
                            listener.onPageSelected(position + 1);
                        }
                    }
                }
            };
            // Fixed rate keeps ticks on a steady schedule even if one is late.
            timer.scheduleAtFixedRate(autoScrollTask, autoScrollInterval, autoScrollInterval);
        }
    }

    /**
     * Cancels and drops the timer so a later startAutoScroll can create a new one. With no timer
     * it only clears the flag.
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
