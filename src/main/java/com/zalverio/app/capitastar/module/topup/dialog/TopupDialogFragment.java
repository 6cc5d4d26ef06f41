/*
 * Shows a full-screen, dimmed dialog holding a two-page pager that cannot be swiped: page 0
 * collects a top-up amount and page 1 shows a payment summary. The pages talk back through
 * listener callbacks. Next on page 0 copies the chosen amount into page 1's arguments and moves
 * the pager there. Edit on page 1 puts page 0 into edit mode and moves back, and cancel on either
 * page dismisses the dialog. The adapter keeps the live page fragments in a SparseArray so these
 * callbacks can reach a page by position, and each page selection records currentPage and posts an
 * onReady call to that page. The voucher amount from this dialog's arguments is handed to page 0
 * when it is created, and an optional open-from value is written to shared preferences.
 */
package com.zalverio.app.capitastar.module.topup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.wcviewpager.WrapContentViewPager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import pager.ObjectAtPositionInterface;
import app.analytics.AnalyticsTracker;
import app.ui.dialog.BaseDialogFragment;
import app.ui.base.BackHandlingFragment;

public class TopupDialogFragment extends BaseDialogFragment


{
    /**
     * Callbacks for the host: onDismiss is called from this dialog's onDismiss and onResumed from
     * onResume, each only when a listener has been set.
     */
    public interface DialogListener {

        void onDismiss();

        void onResumed();
    }


    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    private DialogListener listener;

    @BindView(R.id.view_pager)
    WrapContentViewPager mViewPager;


    /**
     * Position last reported by onPageSelected, starting at 0; notifyPageSelected reads it to find
     * which page to notify.
     */
    private int currentPage = 0;
    private TopupPagerAdapter pagerAdapter;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number, so this starts just
     * above zero; onCreate replaces it when the arguments carry an amount, and getItem passes it
     * to page 0.
     */
    private double voucherAmount = Double.MIN_VALUE;


    /**
     * Runs when page 1 asks to edit. If the adapter holds no page 0, getFragment returns null, the
     * instanceof check fails, and neither the edit request nor the page change happens.
     */
    private void showEnterAmountPage() {
        AnalyticsTracker.trackScreenViewNamed(getContext(), "EnterAmountTopUpPopUp", "Enter Amount Top Up", "View Pop Up");
        Fragment currentFragment = pagerAdapter.getFragment(0);
        if (currentFragment instanceof TopupEnterAmountDialogFragment) {
            ((TopupEnterAmountDialogFragment) currentFragment).setRequestEditAmount(true);
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Replaces page 1's arguments with a new bundle and then shows it. For example, onNext(50.0,
     * "50", 2) from page 0 stores 50.0, "50" and 2 under the three keys before the pager moves to
     * position 1.
     */
    private void showPaymentPage(Double amount, String currentAmount, int currentIndex) {
        AnalyticsTracker.trackScreenViewNamed(getContext(), "SelectPaymentTopUpPopUp", "Select Payment Top Up", "View Pop Up");
        TopupPaymentSummaryDialogFragment topupPaymentSummaryDialogFragment = (TopupPaymentSummaryDialogFragment) pagerAdapter.getFragment(1);
        Bundle bundle = new Bundle();
        bundle.putDouble("key_capita_voucher_amount", amount);
        bundle.putString("key_current_amount", currentAmount);
        bundle.putInt("key_current_index", currentIndex);
        topupPaymentSummaryDialogFragment.setArguments(bundle);
        mViewPager.setCurrentItem(1);
    }


    /**
     * Casts the page at currentPage to BackHandlingFragment and calls onReady; a position with no
     * instantiated fragment gives null and is skipped.
     */
    private void notifyPageSelected()


    {
        BackHandlingFragment currentFragment = (BackHandlingFragment) pagerAdapter.getFragment(currentPage);
        if (currentFragment != null) {
            currentFragment.onReady();

        }
    }

    private void setupViewPager() {
        pagerAdapter = new TopupPagerAdapter(getChildFragmentManager());
        // Page changes in this class are made only through setCurrentItem calls from the page
        // callbacks.
        mViewPager.setSwipeEnabled(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Posting defers onReady to a later UI-thread message, so it runs after this
                // selection callback has returned.
                mViewPager.post(TopupDialogFragment.this::notifyPageSelected);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // With only two pages, a limit of 2 keeps both fragments instantiated, so neither is
        // destroyed when the other is shown, and the SparseArray holds both.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
    }


    /**
     * Creates the two pages and records each instantiated fragment by position. getFragment and
     * getObjectAtPosition read these records, and destroyItem removes them.
     */
    class TopupPagerAdapter extends FragmentStatePagerAdapter implements ObjectAtPositionInterface


    {
        // Page fragments currently instantiated, keyed by position
        SparseArray fragments = new SparseArray();

        TopupPagerAdapter(FragmentManager fm) {
            // With this behaviour flag, only the page on screen reaches RESUMED; the other page is
            // held at STARTED.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        Fragment getFragment(int position) {
            return (Fragment) fragments.get(position);
        }


        public Object getObjectAtPosition(int position) {
            return fragments.get(position);
        }


        /**
         * The record is dropped before the base class destroys the fragment, so lookups never
         * return a page that the pager has released.
         */
        public void destroyItem(ViewGroup container, int position, Object object)


        {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }


        public int getCount()


        {
            // Fixed at positions 0 and 1; getItem builds the summary page for any position other
            // than 0.
            return 2;
        }


        /**
         * super.instantiateItem returns either a fragment the FragmentManager restored or a new
         * one from getItem. The result is stored under its position, so later lookups find the
         * fragment the pager actually shows.
         */
        public Object instantiateItem(ViewGroup container, int position)


        {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // A restored fragment has no listener, so one is set here for both cases.
            if (fragment instanceof TopupEnterAmountDialogFragment) {
                ((TopupEnterAmountDialogFragment) fragment).setListener(new TopupEnterAmountDialogFragment.AmountListener() {


                    public void onCancel()


                    {
                        dismissAllowingStateLoss();
                    }


                    public void onNext(Double amount, String currentAmount, int currentIndex)


                    {
                        showPaymentPage(amount, currentAmount, currentIndex);

                    }
                });
            } else if (fragment instanceof TopupPaymentSummaryDialogFragment) {
                ((TopupPaymentSummaryDialogFragment) fragment).setListener(new TopupPaymentSummaryDialogFragment.SummaryListener() {


                    public void onCancel()


                    {
                        dismissAllowingStateLoss();
                    }


                    public void onEdit()


                    {

                        showEnterAmountPage();
                    }
                });
            }
            fragments.put(position, fragment);
            return fragment;
        }

        /**
         * The base adapter calls this only when no fragment exists yet for the position. Page 0
         * gets the voucher amount as an argument, while the summary page starts with no arguments
         * until showPaymentPage sets them.
         */
        @NonNull
        public Fragment getItem(int position)


        {
            if (position == 0) {

                TopupEnterAmountDialogFragment dialogFragment = new TopupEnterAmountDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putDouble("key_capita_voucher_amount", voucherAmount);
                dialogFragment.setArguments(bundle);
                dialogFragment.setListener(new TopupEnterAmountDialogFragment.AmountListener() {


                    public void onCancel()


                    {
                        dismissAllowingStateLoss();
                    }


                    public void onNext(Double amount, String currentAmount, int currentIndex)


                    {
                        showPaymentPage(amount, currentAmount, currentIndex);

                    }
                });
                return dialogFragment;
            } else {

                TopupPaymentSummaryDialogFragment paymentSummaryDialogFragment = new TopupPaymentSummaryDialogFragment();
                paymentSummaryDialogFragment.setListener(new TopupPaymentSummaryDialogFragment.SummaryListener() {


                    public void onCancel()


                    {
                        dismissAllowingStateLoss();
                    }


                    public void onEdit()


                    {

                        showEnterAmountPage();
                    }
                });
                return paymentSummaryDialogFragment;
            }
        }
    }


    @Override


    public void onCreate(Bundle savedInstanceState)


    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("key_capita_voucher_amount")) {
                // The default of 0 is returned only if the stored value under this key is not a
                // double, because containsKey has already been checked.
                voucherAmount = bundle.getDouble("key_capita_voucher_amount", 0);

            }
            if (bundle.containsKey("key_open_from")) {

                String openFrom = bundle.getString("key_open_from");
                // The value is copied out of this fragment's arguments into shared preferences
                // under the same key name.
                SharePreferenceUtils.saveString(getContext(), "key_open_from", openFrom);
            }
        }
    }


    @Nullable
    @Override


    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)


    {
        setDimAmount(0.8f);
        View view = inflateView(inflater, R.layout.fragment_topup_dialog, container);


        // A transparent window background stops the default dialog frame from showing behind the
        // inflated layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }


    @Override


    public void onDismiss(DialogInterface dialog)


    {
        super.onDismiss(dialog);
        if (listener != null)
            listener.onDismiss();
    }


    @Override


    public void onResume()


    {
        super.onResume();
        if (listener != null)
            listener.onResumed();
    }


    /**
     * After super.onStart has shown the dialog, its window is stretched to fill the screen in both
     * directions; when there is no dialog, as when the fragment is not shown as a dialog, this is
     * skipped.
     */
    @Override


    public void onStart()


    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

        }
    }

    /**
     * setupViewPager dereferences mViewPager, so it has to run once the view exists, not in
     * onCreate.
     */
    @Override


    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)


    {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }


}
