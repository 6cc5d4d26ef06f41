/*
 * Shows one deal or one owned voucher in detail and runs the star-redemption flow for deals. The
 * arguments, or the saved state, pick the mode: detailType 0 is a deal and 1 is a voucher, and
 * they also supply the serialized model. onActivityCreated injects the presenter, picks one of
 * three content containers, looks up its child views and fills them from the model. A deal
 * redemption goes from onRedeemClick through config and balance checks to a confirmation dialog
 * and then to the presenter, whose callbacks open a result screen; the code that screen returns
 * decides whether this screen stays open. Balance, price, quantity and the redeemInProgress guard
 * are shared fields that refreshDealState, updateVoucherButtons and the lifecycle callbacks keep
 * in step.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.dealdetail.presenter.RedeemDealPresenter;

import app.analytics.AnalyticsTracker;
import app.deeplink.DeepLinkParams;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.carpark.view.CarParkActivity;
import com.zalverio.app.capitastar.module.dealdetail.adapter.MallItemLayoutList;
import com.zalverio.app.capitastar.module.dealdetail.adapter.MallItemLayoutListV2;
import com.zalverio.app.capitastar.module.dealdetail.dialog.ConfirmRedemptionDialogFragment;
import com.zalverio.app.capitastar.module.dealdetail.dialog.DealQuantityInputDialogFragment;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.zalverio.app.capitastar.module.dealdetail.model.DealPartner;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.dealdetail.model.MallDealGroup;
import com.zalverio.app.capitastar.module.dealdetail.model.MallModel;
import com.zalverio.app.capitastar.module.dealdetail.model.VoucherDetail;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.LanvaTecModel;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.ThumbnailImageUrls;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecCodeGenerationActivity;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.UseVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.TermsAndConditionsCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.MilaRelStaticQRCodeActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.DownArrowView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.MediaUtils;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WheelPicker;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import app.ui.base.BackHandlingFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;

import pager.DescAndTncPagerAdapter;

/**
 * The main View component of this module - Deals detail
 */
@Instrumented
public class DealDetailFragment extends BackHandlingFragment implements View.OnClickListener,
        QrCodeLoadTask.QrCodeLoadListener, DealDetailView, ConfirmRedemptionDialogFragment.ConfirmRedemptionListener, UserManager.BalanceListener {

    /**
     * Coupon code and deal id handed over by the presenter through setCouponResult. When a result
     * screen started with request 902 returns OK, each non-empty one is put on the result intent
     * before the host activity finishes.
     */
    private String couponCode;
    private String resultDealId;
    /**
     * Picks the mode: 0 binds a deal with its redemption controls and 1 binds an owned voucher. It
     * is read from the arguments in onCreate and again from saved state in onViewStateRestored.
     * Any other value skips both binding branches in onActivityCreated.
     */
    private int detailType;
    public final int typeDealDetail = 1;
    private final int typeDranoToDetail = 1;
    private final int typeHistoryDetail = 2;
    /**
     * Only the model that matches detailType is filled by readArguments. onSaveInstanceState
     * writes whichever one detailType names, and both go under the same key.
     */
    private Deal dealModel = null;
    private VoucherDetail voucherModel = null;
    /**
     * Set by updateRedeemButton when the balance is below the price. refreshDealState resets it to
     * false before each call, so a balance top-up delivered through onBalanceChanged can lift it.
     */
    private boolean insufficientStar = false;
    /**
     * Guard against starting a second redemption while one is under way. onRedeemClick sets it;
     * cancel paths, several result callbacks, some onActivityResult branches and onResume clear
     * it.
     */
    private boolean redeemInProgress;
    /**
     * Login state taken once in onCreate and not read again, so the guest or member layout chosen
     * at creation stays until the fragment is recreated.
     */
    private boolean notLoggedIn;

    /**
     * Units chosen for eCV and lucky-draw deals. It starts at 1 and is changed by the +/- buttons
     * and the quantity dialog. It is reset to 1 after some failure results. Other deal types are
     * tracked as one unit and redeemed with the model's own quantity.
     */
    private int redeemQuantity = 1;
    /**
     * Per-unit value used for the running total under the quantity picker. readArguments and
     * refreshDealData replace it with the deal's voucher value when the type matches "eCV" without
     * regard to case. Example: quantity 3 with the starting value 5 shows a total of 15.
     */
    private int voucherUnitValue = 5;

    /**
     * Star cost of one unit, copied from the model by refreshDealState through getDealStar.
     * Balance checks and the cost text use it.
     */
    private int dealPrice;
    /**
     * Star balance as a number. updateBalanceStar sets it to 0 when the formatted balance is "-"
     * and otherwise takes the numeric balance from UserManager.
     */
    private long balanceStar;
    /**
     * Upper bound for the eCV quantity, taken from the deal's max chances in refreshDealState
     * before updateRedeemButton reads it.
     */
    private int maxQuantity;

    /**
     * Deal status text such as "available", "preview", "fully redeemed" or "deal ended". It is
     * compared without regard to case when gating redemption and formatting stock, and is
     * re-derived from the model after restore or refresh.
     */
    private String dealStatus;

    /**
     * Listing filter strings passed in the arguments. parseFilters turns them into the JSON arrays
     * below, which buildTrackingProperties adds to analytics events when present.
     */
    private String filterCategory;
    private String filterMall;
    private String filterBrand;

    private JSONArray filterCategoryArray;
    private JSONArray filterMallArray;
    private JSONArray filterBrandArray;
    /**
     * Sort key and entry route sent with deal analytics. accessVia is "Deeplink" when
     * ARG_SHARING_TYPE is 1001 and "Deal Listing" for any other value.
     */
    private String sortBy = "";
    private String accessVia;

    /**
     * Host activity, cast in onAttach. It is asked to reload the deal when a partner screen
     * returns (request 113) and when the price-change popup is confirmed.
     */
    private DealDetailCallback callback;
    /**
     * Pending link-resolution request started by openInAppLink. It is unsubscribed before a new
     * request starts and in onDestroyView, so its loading callbacks stop reaching this fragment.
     */
    private Subscription requestSubscription;
    /**
     * Filled by setupTabs only when the chosen container holds the description and T&C pager;
     * otherwise both fields stay null.
     */
    CustomTabLayout tabLayout;
    ViewPager viewPager;
    @BindView(R.id.btn_add_capita_voucher)
    LinearLayout btnAddCapitaVoucher;
    @BindView(R.id.btn_sub_capita_voucher)
    LinearLayout btnSubCapitaVoucher;
    @BindView(R.id.deal_detail_arrow_banner)
    DownArrowView mArrowBanner;
    @BindView(R.id.deal_detail_bottom)
    LinearLayout mContainerBottom;
    @BindView(R.id.deal_detail_container_deal_label)
    LinearLayout mContainerDealLabel;
    @BindView(R.id.container_discount_star)
    RelativeLayout mContainerDiscountStar;
    @BindView(R.id.deal_detail_section_partner)
    LinearLayout mContainerEnjoyPartner;
    @BindView(R.id.container_partner_item)
    LinearLayout mContainerPartnerItem;
    @BindView(R.id.layout_container_quantity_capita_voucher)
    LinearLayout mContainerQuantityCapita;
    @BindView(R.id.container_voucher_value)
    RelativeLayout mContainerVoucherValue;
    @BindView(R.id.deal_detail_bottom_serial_number_box)
    LinearLayout mDealDetailBottomSerialNumberBox;
    @BindView(R.id.deal_detail_btn_login_member)
    LinearLayout mDealDetailBtnLogin;
    @BindView(R.id.deal_detail_btn_redeem_with)
    LinearLayout mDealDetailBtnRedeemWith;
    @BindView(R.id.deal_detail_btn_use_voucher)
    LinearLayout mDealDetailBtnUseVoucher;
    @BindView(R.id.deal_detail_btn_use_voucher_text)
    TextView mDealDetailBtnUseVoucherText;
    @BindView(R.id.deal_detail_content_container)
    LinearLayout mDealDetailContentContainer;
    @BindView(R.id.deal_detail_txt_copy)
    TextView mDealDetailCopy;
    @BindView(R.id.deal_detail_frame_box_barcode_bottom)
    FrameLayout mDealDetailFrameBoxBarcodeBottom;
    @BindView(R.id.deal_detail_frame_box_qrcode_bottom)
    FrameLayout mDealDetailFrameBoxQrcodeBottom;
    @BindView(R.id.deal_detail_img_qrcode_bottom)
    ImageView mDealDetailImgQrcodeBottom;
    @BindView(R.id.deal_detail_img_top)
    ImageView mDealDetailImgTop;
    @BindView(R.id.deal_detail_progressbar_qrcode)
    ProgressBar mDealDetailProgressbarQrcode;
    @BindView(R.id.deal_detail_star_pink_box_in_image)
    LinearLayout mDealDetailStarPinkBoxInImage;
    @BindView(R.id.deal_detail_txt_overlay_barcode)
    TextView mDealDetailTxtOverlayBarcode;
    @BindView(R.id.deal_detail_txt_overlay_qrcode)
    TextView mDealDetailTxtOverlayQrcode;
    @BindView(R.id.deal_detail_txt_redeem_star_title)
    TextView mDealDetailTxtRedeemStarTitle;
    @BindView(R.id.deal_detail_txt_redeem_with_value)
    TextView mDealDetailTxtRedeemWithValue;
    @BindView(R.id.deal_detail_used_at_box)
    LinearLayout mDealDetailUsedAtBox;
    @BindView(R.id.deal_detail_used_at_box_value)
    LinearLayout mDealDetailUsedAtBoxValue;
    @BindView(R.id.deal_detail_deal_label)
    TextView mDiscountRate;
    @BindView(R.id.deal_detail_discount_star)
    TextView mDiscountStar;
    @BindView(R.id.divider_bottom_deal_detail)
    View mDividerBottom;
    @BindView(R.id.e_voucher_detail_content_container)
    LinearLayout mDranoToDetailContentContainer;
    @BindView(R.id.history_detail_content_container)
    LinearLayout mHistoryDetailContentContainer;
    @BindView(R.id.deal_detail_btn_scan_receipt)
    LinearLayout mLLContainerBtnSnapReceipts;
    @BindView(R.id.ll_select_location_group_deal)
    LinearLayout mLLContainerSelectLocation;
    @BindView(R.id.deal_detail_loading_indicator)
    RelativeLayout mLoadingIndicator;
    @BindView(R.id.splash_price_line)
    View mSplashPriceLine;
    @BindView(R.id.toolbar_dranoto)
    CustomToolbarView mToolbarDranoTo;
    @BindView(R.id.tv_select_location)
    TextView mTvSelectLocation;
    @BindView(R.id.tv_amount_capita_voucher)
    TextView tvAmountCapitaVoucher;
    @BindView(R.id.tv_total_value_capita_voucher)
    TextView tvTotalValueCapitaVoucher;
    @Inject
    RedeemDealPresenter presenter;
    /**
     * The plain view fields from here down are not bound by ButterKnife. bindDetailViews looks
     * them up inside whichever content container setupViews picked, so the same field points into
     * a different layout per mode. Code that uses them without a null check relies on the chosen
     * container holding that view.
     */
    TextView level;
    ImageView imgShopLogo;
    TextView tvExpireDate;
    TextView tvTitle;
    TextView tvSubTitle;
    TextView tvValidity;
    LinearLayout rlBoxValidityDate;
    LinearLayout box_mall;
    ImageView imgMallIcon;
    TextView mTvMallTitle;
    TextView tvNumberOfChances;
    MallItemLayoutList mallItemList;
    LinearLayout mDealDetailContentSerialNumberBox;
    TextView txtSerialNumberTitle;
    TextView mDealDetailTxtSerialNumberValue;
    TextView tvTermsConditions;
    TextView status;
    LinearLayout rlBoxStatus;
    TextView mTvStockOfBalanceLeftTitle;
    TextView tvDescription;
    TextView tvExpiredDateTitle;
    /**
     * Where the screen was opened from. A value of 2 stops the voucher screen-view event in
     * trackEvent. It is saved and restored along with the other arguments.
     */
    private int detailFrom;
    private int detailPosition;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes attaching fail with ClassCastException when the host activity does not
        // implement DealDetailCallback.
        callback = (DealDetailCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the arguments, so that readArguments and all later binding can branch on it.
        notLoggedIn = !UserManager.getInstance().isLoggedIn();
        if (getArguments() != null) {
            // A missing detail type reads as 0, so deal mode is the default.
            detailFrom = getArguments().getInt("ARG_DETAIL_FROM", 0);
            detailType = getArguments().getInt("ARG_DETAIL_TYPE", 0);
            detailPosition = getArguments().getInt("ARG_DETAIL_POSITION");
            accessVia = getArguments().getInt("ARG_SHARING_TYPE") == 1001 ? "Deeplink" : "Deal Listing";
            sortBy = getArguments().getString("SORT_CATEGORY");
            filterCategory = getArguments().getString("FILTER_CATEGORY");
            filterMall = getArguments().getString("FILTER_SELECTED_MALL");
            filterBrand = getArguments().getString("FILTER_SELECTED_BRAND");
            // Deserializes the model named by detailType, so detailType must already be read at
            // this point.
            readArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_detail, container, false);
        // Fills every @BindView field and wires the @OnClick handlers. None of those views can be
        // used before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here rather than in onCreate, so presenter is null until this point.
        // The following steps need the presenter and the views bound in onCreateView.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        // setupToolbar and setupViews run before binding because setupViews calls bindDetailViews,
        // which fills the child-view fields that bindDealDetail and bindVoucherDetail write to.
        setupToolbar();
        setupViews();
        // Asks for the window insets to be dispatched again so the freshly inflated container
        // receives them.
        ViewCompat.requestApplyInsets(getView().findViewById(R.id.deal_detail_container));
        // Deal mode registers for balance changes only for members, so onBalanceChanged can rerun
        // refreshDealState. The listener is removed again in onDestroyView.
        if (detailType == 0) {
            if (dealModel == null) {
                finishActivity();
            }
            if (!notLoggedIn) {
                UserManager.getInstance().addBalanceListener(this);
                VoucherBalanceUtils.refreshStarDollarExpiry();
            }
            bindDealDetail();
        } else if (detailType == 1) {
            if (voucherModel == null) {
                finishActivity();
            }
            bindVoucherDetail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 900 is the static-QR scan screen started from onClick. When it returns with
        // SCAN_QRCODE_CANCEL set to true, this screen closes as well.
        if (requestCode == 900 && data != null && data.getBooleanExtra("SCAN_QRCODE_CANCEL", false)) {
            finishActivity();
        }

        // Request 116 is the terms screen opened from onRedeemClick for eCV deals. Accepting it
        // opens the confirmation dialog; any other result releases the redeem guard so the button
        // works again.
        if (requestCode == 116) {
            if (resultCode == Activity.RESULT_OK) {
                showConfirmRedemptionDialog();
            } else {
                clearRedeemInProgress();
            }
        }

        // Request 901 is the car-park screen; any result from it closes this screen.
        if (requestCode == 901) {
            finishActivity();
        }
        // Request 902 is used by every success result screen. On OK the host finishes with
        // RESULT_OK and carries the deal id and coupon code stored by setCouponResult, each only
        // when it is non-empty.
        if (requestCode == 902 && resultCode == Activity.RESULT_OK) {
            Intent resultIntent = new Intent();
            if (!TextUtils.isEmpty(resultDealId)) {
                resultIntent.putExtra("extra_deal_id", resultDealId);
            }
            if (!TextUtils.isEmpty(couponCode)) {
                resultIntent.putExtra("extra_coupon_code", couponCode);
            }
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            }
        }

        // Result screens opened with 903 report back a result code. 5, 12, 13 and 14 (backend
        // failure, out of stock, insufficient balance, deal ended) and 7 (timed out) keep eCV and
        // lucky-draw deals open with the quantity reset to 1, and close the screen for every other
        // deal type. 8 (exclusive member) keeps the screen open. 6, 9 and 10 always close it. Any
        // other code leaves the screen as it is.
        if (requestCode == 903 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // A missing extra reads as 0. That matches no branch below, so the screen stays as it
            // is.
            int redemptionResultCode = data.getExtras().getInt("deal redemption result code");
            if (5 == redemptionResultCode
                    || 12 == redemptionResultCode
                    || 13 == redemptionResultCode
                    || 14 == redemptionResultCode) {
                // The "eCV" match is case-sensitive here, while the other two type names are
                // compared without regard to case.
                if ("E-CAPITAVOUCHER".equalsIgnoreCase(dealModel.getDealType()) || "eCV".equals(dealModel.getDealType())
                        || "LUCKY DRAW".equalsIgnoreCase(dealModel.getDealType())) {
                    // Resetting the field and then redrawing with 1 keeps the buttons, the star
                    // cost and the total value in step with redeemQuantity.
                    redeemQuantity = 1;
                    updateVoucherButtons(1);
                    clearRedeemInProgress();
                } else {
                    closeScreen();
                }
            } else if (6 == redemptionResultCode) {
                closeScreen();
            } else if (7 == redemptionResultCode) {
                if ("E-CAPITAVOUCHER".equalsIgnoreCase(dealModel.getDealType()) || "eCV".equals(dealModel.getDealType())
                        || "LUCKY DRAW".equalsIgnoreCase(dealModel.getDealType())) {
                    redeemQuantity = 1;
                    updateVoucherButtons(1);
                    clearRedeemInProgress();
                } else {
                    closeScreen();
                }
            } else if (8 == redemptionResultCode) {
                clearRedeemInProgress();
            } else if (9 == redemptionResultCode) {
                closeScreen();
            } else if (10 == redemptionResultCode) {
                closeScreen();
            }
        }

        if (requestCode == 113) {
            //reload data
            if (callback != null) {
                // dealModel is dereferenced here, so this branch expects deal mode. The partner
                // screens that use request 113 are started only from bindDealDetail.
                callback.onDealRefreshRequested(dealModel.getDealId());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any in-flight link lookup so its show/hide loading callbacks no longer reach a
        // view that has been torn down.
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
        // Pairs with the addBalanceListener call in onActivityCreated, so balance updates stop
        // once the view is gone.
        UserManager.getInstance().removeBalanceListener(this);
        presenter.onRetry();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from any activity started here passes through onResume. Clearing the guard
        // here re-enables redemption after a result screen, the terms screen or the login flow has
        // been shown.
        redeemInProgress = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the arguments, so onViewStateRestored reads the saved state the
        // same way onCreate reads the arguments.
        outState.putInt("ARG_DETAIL_FROM", detailFrom);
        outState.putInt("ARG_DETAIL_TYPE", detailType);
        outState.putInt("ARG_DETAIL_POSITION", detailPosition);
        outState.putString("SORT_CATEGORY", sortBy);
        outState.putString("FILTER_CATEGORY", filterCategory);
        outState.putString("FILTER_SELECTED_MALL", filterMall);
        outState.putString("FILTER_SELECTED_BRAND", filterBrand);

        if (detailType == 0) {
            // Only the model for the current mode is stored, and both modes share the key
            // ARG_DETAIL_DATA.
            outState.putSerializable("ARG_DETAIL_DATA", dealModel);
        } else {
            outState.putSerializable("ARG_DETAIL_DATA", voucherModel);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // In the fragment lifecycle this runs after onActivityCreated, so the first bind has
        // already used the argument model. The restored values are what later refreshes, clicks
        // and analytics see.
        if (savedInstanceState != null) {
            detailFrom = savedInstanceState.getInt("ARG_DETAIL_FROM");
            detailType = savedInstanceState.getInt("ARG_DETAIL_TYPE");
            detailPosition = savedInstanceState.getInt("ARG_DETAIL_POSITION");
            sortBy = savedInstanceState.getString("SORT_CATEGORY");
            filterCategory = savedInstanceState.getString("FILTER_CATEGORY");
            filterMall = savedInstanceState.getString("FILTER_SELECTED_MALL");
            filterBrand = savedInstanceState.getString("FILTER_SELECTED_BRAND");
            if (detailType == 0) {
                dealModel = (Deal) savedInstanceState.getSerializable("ARG_DETAIL_DATA");
                if (dealModel != null) {
                    // dealStatus is not saved on its own, so it is taken again from the restored
                    // model.
                    dealStatus = dealModel.getStatus();
                }
            } else {
                voucherModel = (VoucherDetail) savedInstanceState.getSerializable("ARG_DETAIL_DATA");
            }
            parseFilters(); //pass the second filter liked from previous screen to back to listing
        }
    }

    @Override
    public void onClick(View v) {
        // Briefly disables the tapped view so that a quick double tap cannot launch two screens or
        // two copies.
        ViewTextUtils.disableViewTemporarily(v);
        switch (v.getId()) {
            case R.id.deal_detail_btn_login_member:
                // Builds a URI with deal_id and screen_type query parameters and hands it to
                // openSsoFromGuest. Guests see this login button in place of the redeem button.
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("capitastar");
                builder.authority("");
                builder.appendQueryParameter("deal_id", this.dealModel.getDealId());
                builder.appendQueryParameter("screen_type", "deal_detail");
                NavigationHelper.openSsoFromGuest(getContext(), builder.toString());
                break;
            case R.id.deal_detail_btn_redeem_with:
                onRedeemClick();
                break;
            case R.id.deal_detail_btn_use_voucher:
                // A blocked account gets the suspend dialog, and an account not allowed to redeem
                // gets the no-star dialog. Either case stops before the tap is tracked or any
                // screen opens.
                if (AppConfigHelper.isRedemptionBlocked(getContext())) {
                    CommonDialogs.showSuspendDialog(getActivity());
                    break;
                } else if (!AppConfigHelper.isRedemptionAllowed(getContext())) {
                    CommonDialogs.showNoStarRedemptionDialog(getActivity());
                    break;
                }
                trackUseVoucherTap();
                // Car-park vouchers open the car-park screen with title, description and voucher
                // code. Its result (901) closes this screen.
                if ("CARPARK".equals(voucherModel.getVoucherType())) {
                    Intent intent = new Intent(getActivity(), CarParkActivity.class);
                    intent.putExtra("voucher title", voucherModel.getTitle());
                    intent.putExtra("voucher description", voucherModel.getVoucherDescription());
                    intent.putExtra("voucher number", voucherModel.getVoucherCode());
                    startActivityForResult(intent, 901);
                } else {
                    // All other vouchers are routed by their redeem display type, compared without
                    // regard to case. "customer displays qr code" and "Link" have their own
                    // branches; any other value, including null, opens the static-QR scan screen.
                    String displayType = voucherModel.getRedeemDisplayType();

                    if ("customer displays qr code".equalsIgnoreCase(displayType)) {
                        // Promo-code QR vouchers open the use-voucher screen in promo-code mode.
                        // When the voucher code is empty the tap does nothing.
                        if ("Promo_Code".equalsIgnoreCase(voucherModel.getQrType())) {
                            if (!TextUtils.isEmpty(voucherModel.getVoucherCode())) {
                                LanvaTecModel model = new LanvaTecModel();
                                model.setVoucherCode(voucherModel.getVoucherCode());
                                model.setVoucherType(voucherModel.getVoucherType());
                                model.setTitle(voucherModel.getTitle());
                                model.setVoucherId(voucherModel.getVoucherId());

                                Intent intent = new Intent(getActivity(), UseVoucherActivity.class);
                                intent.putExtra("code generation input", voucherModel.getVoucherCode());
                                intent.putExtra("OPEN_WITH_MERCHANT_SCAN_TYPE", "OPEN_WITH_MERCHANT_SCAN_TYPE_PROMO_CODE");
                                intent.putExtra("deal voucher model", model);
                                startActivity(intent);
                            }
                        } else {
                            // Other QR vouchers open the code-generation screen. Its model also
                            // carries the small, medium and large thumbnail URLs.
                            Intent intent = new Intent(getActivity(), LanvaTecCodeGenerationActivity.class);
                            LanvaTecModel model = new LanvaTecModel();
                            model.setVoucherCode(voucherModel.getVoucherCode());
                            model.setVoucherType(voucherModel.getVoucherType());
                            model.setVoucherId(voucherModel.getVoucherId());
                            model.setTitle(voucherModel.getTitle());

                            ThumbnailImageUrls thumbnailImageUrls = new ThumbnailImageUrls();
                            thumbnailImageUrls.setSmall(voucherModel.getThumbnailSmall());
                            thumbnailImageUrls.setLarge(voucherModel.getThumbnailLarge());
                            thumbnailImageUrls.setMedium(voucherModel.getThumbnailMedium());

                            model.setThumbnailImageUrls(thumbnailImageUrls);

                            intent.putExtra("deal voucher model", model);
                            startActivity(intent);
                        }
                    } else if ("Link".equalsIgnoreCase(displayType)) {
                        // The voucher code is substituted into the link URL first. An app link
                        // goes to a partner app; anything else is resolved and opened through
                        // openInAppLink. An empty URL makes the tap do nothing.
                        String url = voucherModel.getLinkUrl();
                        if (!TextUtils.isEmpty(url)) {
                            String substitutedUrl = UrlUtils.replaceVoucherCode(url, voucherModel.getVoucherCode());
                            // Vouchers of this one deep-link type always go to a partner app with
                            // a hard-coded package, even when the URL is not an app link.
                            boolean isGrab = "Grab_Ride".equalsIgnoreCase(voucherModel.getDeepLinkType());
                            if (UrlUtils.isAppLink(substitutedUrl) || isGrab) {
                                openPartnerApp(substitutedUrl, isGrab ? "com.grabtaxi.passenger" : voucherModel.getAppPackage());

                            } else {
                                String linkActual = UrlUtils.resolveActualLink(substitutedUrl);
                                // An open mode of "In-app Browser", compared without regard to
                                // case, selects the in-app browser for the resolved link.
                                boolean isOpenBrowser = "In-app Browser".equalsIgnoreCase(voucherModel.getOpenMode());
                                openInAppLink(linkActual, isOpenBrowser);
                            }
                        }
                    } else {
                        // The whole voucher is passed along. The 900 result closes this screen
                        // when the user cancels the scan.
                        Intent intent = new Intent(getActivity(), MilaRelStaticQRCodeActivity.class);
                        intent.putExtra("coupon model", voucherModel);
                        startActivityForResult(intent, 900);
                    }
                }

                break;
            case R.id.deal_detail_txt_copy:
                // Copies whatever the serial-number field shows. bindVoucherDetail fills it with
                // either the serial number or the voucher code, depending on voucher type.
                MediaUtils.copyToClipboard(getContext(), mDealDetailTxtSerialNumberValue.getText().toString());
                Toast.makeText(getContext(), getString(R.string.text_copy_clipboard), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the confirmation dialog. With no network it releases the guard and shows the
     * no-network dialog. eCV deals then go through the same config checks as onRedeemClick again;
     * the gift-restricted case opens code 11 with startActivity, so no result returns. The chosen
     * quantity is copied into the model only for eCV and lucky-draw deals. Type matching in this
     * method is case-sensitive.
     */
    @Override
    public void onButtonConfirmClicked() {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            clearRedeemInProgress();
            CommonDialogs.showNoNetworkDialog(getContext());
            return;
        }

        if ("E-CAPITAVOUCHER".equals(dealModel.getDealType()) || "eCV".equals(dealModel.getDealType())) {
            if (AppConfigHelper.isEcvUnderDevelopment(getContext())) {
                onEcvRedemptionUnavailable();
                return;
            } else if (AppConfigHelper.isRedemptionBlocked(getContext())) {
                CommonDialogs.showSuspendDialog(getActivity());
                return;
            } else if (!AppConfigHelper.isRedemptionAllowed(getContext())) {
                CommonDialogs.showNoStarRedemptionDialog(getActivity());
                return;
            } else if (AppConfigHelper.isEcvGiftRestricted(getContext())) {
                clearRedeemInProgress();
                Intent intent = new Intent(this.getContext(), DealRedemptionResultActivity.class);
                intent.putExtra("deal redemption result code", 11);
                intent.putExtra("deal redemption model", dealModel);
                startActivity(intent);
                return;
            }
            dealModel.setQuantity(redeemQuantity);
        } else if ("LUCKY DRAW".equals(dealModel.getDealType())) {
            dealModel.setQuantity(redeemQuantity);
        }

        presenter.redeemDeal(dealModel);
    }

    @Override
    public void onEcvRedemptionUnavailable() {
        redeemInProgress = false;
        CommonDialogs.showQcDownDialogWithFeature(getActivity(), "Redeem eCV");
    }

    @Override
    public void onButtonCancelClicked() {
        clearRedeemInProgress();
    }

    /**
     * Fills the confirmation dialog's view by deal type, using exact case-sensitive matches.
     * Ordinary deals show only the confirm image. Lucky draws add the quantity line.
     * "E-CAPITAVOUCHER" adds quantity and an amount of quantity × 5. "eCV" adds a 16dp gap under
     * the image and an amount of quantity × the deal's voucher value. Example: eCV with quantity 3
     * and voucher value 10 shows 30.
     */
    @Override
    public void onContentViewCreated(View view) {
        if (!"E-CAPITAVOUCHER".equals(dealModel.getDealType()) && !"eCV".equals(dealModel.getDealType())) {
            if ("LUCKY DRAW".equals(dealModel.getDealType())) {
                ImageView dealImage = (ImageView) view.findViewById(R.id.dialog_confirm_redemption_deal_image);
                ImageUtils.loadImageForDensity(getContext(), dealImage, dealModel.getConfirmImageSmall(),
                        dealModel.getConfirmImageLarge(), dealModel.getConfirmImageMedium(), R.drawable.logo_capitastar_deal_loading);
                TextView tvQuantity = (TextView) view.findViewById(R.id.tv_capita_quantity);
                tvQuantity.setVisibility(View.VISIBLE);
                tvQuantity.setText(getResources().getString(R.string.e_vouchers_capita_voucher_dialog_redeem_quantity, redeemQuantity));
                view.findViewById(R.id.tv_capita_amount).setVisibility(View.GONE);
                return;
            }
            ImageView dealImage = (ImageView) view.findViewById(R.id.dialog_confirm_redemption_deal_image);
            ImageUtils.loadImageForDensity(getContext(), dealImage, dealModel.getConfirmImageSmall(),
                    dealModel.getConfirmImageLarge(), dealModel.getConfirmImageMedium(), R.drawable.logo_capitastar_deal_loading);
            View tvQuantity = (TextView) view.findViewById(R.id.tv_capita_quantity);
            View tvAmount = (TextView) view.findViewById(R.id.tv_capita_amount);
            tvQuantity.setVisibility(View.GONE);
            tvAmount.setVisibility(View.GONE);
            return;
        }
        ImageView dealImage = (ImageView) view.findViewById(R.id.dialog_confirm_redemption_deal_image);
        ImageUtils.loadImageForDensity(getContext(), dealImage, dealModel.getConfirmImageSmall(),
                dealModel.getConfirmImageLarge(), dealModel.getConfirmImageMedium(), R.drawable.logo_capitastar_deal_loading);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_capita_amount);
        tvAmount.setVisibility(View.VISIBLE);
        if ("E-CAPITAVOUCHER".equals(dealModel.getDealType())) {
            // Example: 4 units give an amount of 20 here, whatever the deal's own voucher value
            // is.
            tvAmount.setText(getResources().getString(R.string.e_vouchers_capita_voucher_dialog_redeem_amount,
                    DisplayFormatter.formatAmount(String.valueOf(redeemQuantity * 5), '.')));
            TextView tvQuantity = (TextView) view.findViewById(R.id.tv_capita_quantity);
            tvQuantity.setVisibility(View.VISIBLE);
            tvQuantity.setText(getResources().getString(R.string.e_vouchers_capita_voucher_dialog_redeem_quantity, redeemQuantity));
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dealImage.getLayoutParams();
        layoutParams.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
        dealImage.setLayoutParams(layoutParams);
        tvAmount.setText(getResources().getString(R.string.e_vouchers_capita_voucher_dialog_redeem_amount,
                DisplayFormatter.formatAmount(String.valueOf(redeemQuantity * dealModel.getVoucherValue()), '.')));
    }

    @Override
    public void onBalanceChanged() {
        refreshDealState();
    }

    @Override
    public void onUserUpdated() {
    }

    /**
     * Result screens started with 903 report back to onActivityResult, which decides whether this
     * screen stays open. Exclusive-member (8) keeps it open with the guard cleared.
     */
    @Override
    public void showExclusiveMemberOnly() {
        redeemInProgress = false;
        Intent intent = new Intent(this.getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 8);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 903);
    }

    /**
     * Out of stock (12): when the result screen returns, eCV and lucky-draw deals stay open with
     * the quantity reset to 1, and other types close.
     */
    @Override
    public void showRedemptionOutOfStock() {
        redeemInProgress = false;
        Intent intent = new Intent(this.getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 12);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 903);
    }

    /**
     * Result codes sent to DealRedemptionResultActivity: 0 and 1 success, 2 and 3 quantity
     * results, 4 grouped-deal result, 5 backend failure, 6 limit type, 7 timed out, 8 exclusive
     * member, 9 not available, 10 eCV wallet limit, 11 wallet blocked, 12 out of stock, 13
     * insufficient balance, 14 deal ended.
     */
    @Override
    public void showRedemptionSuccess() {
        //Move to Redemption Result directly
        Intent intent = new Intent(this.getContext(), DealRedemptionResultActivity.class);
        // Code 0 with request 902, so an OK result finishes this screen with the stored coupon
        // result attached.
        intent.putExtra("deal redemption result code", 0);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 902);
    }

    @Override
    public void showInsufficientBalance() {
        redeemInProgress = false;
        Intent intent = new Intent(this.getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 13);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 903);
    }

    @Override
    public void showRedemptionTimedOut() {
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 7);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 903);
    }

    @Override
    public void showLuckyDrawRedeemed() {
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 2);
        intent.putExtra("deal redemption model", dealModel);
        intent.putExtra("deal redemption quantity", redeemQuantity);
        startActivityForResult(intent, 902);
    }

    @Override
    public void showRedemptionQuantityResult() {
        if (getContext() != null) {
            AppUtils.requestBalanceRefresh(getContext());
        }
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 3);
        intent.putExtra("deal redemption model", dealModel);
        intent.putExtra("deal redemption quantity", redeemQuantity);
        intent.putExtra("deal voucher value", redeemQuantity * 5);
        startActivityForResult(intent, 902);
    }

    @Override
    public void showRedemptionLimitType(ErrorResponse response) {
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 6);
        intent.putExtra("deal redemption model", dealModel);
        intent.putExtra("deal redemption limit type", response);
        startActivityForResult(intent, 903);
    }

    @Override
    public void showEcvWalletLimitReached() {
        AnalyticsTracker.trackScreenView(getActivity(), "UnableToAcceptECVGiftPopup", "Unable to Accept ECV Gift");
        Intent intent = new Intent(this.getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 10);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 903);
    }

    @Override
    public void showRedemptionFailed() {
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 5);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 903);
    }

    @Override
    public void showDealEnded() {
        redeemInProgress = false;
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 14);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 903);
    }

    @Override
    public void showGroupedDealRedeemed() {
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 4);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 902);
    }

    /**
     * Shows the price change popup and asks for the deal to be reloaded.
     */
    @Override
    public void showPriceChangePopup() {
        CommonDialogs.showGenericErrorDialogWithIcon(getActivity(), new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
            @Override
            public void onClick() {
                // The guard is released before the reload request, so the user can redeem again
                // once refreshDealData has bound the new price.
                clearRedeemInProgress();
                if (callback != null) {
                    callback.onDealRefreshRequested(dealModel.getDealId());
                }
            }
        }, getResources().getString(R.string.deal_detail_popup_title_price_change),
                getResources().getString(R.string.deal_detail_popup_description_price_change),
                getResources().getString(R.string.action_ok),
                R.drawable.ic_phone_fail);
    }

    @Override
    public void showRedemptionBackendFailure() {
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 5);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 903);
    }

    @Override
    public void showRedemptionDone() {
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 1);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 902);
    }

    @Override
    public void showCarparkMyRedeemed() {
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 0);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 902);
    }

    @Override
    public void startSsoLogout() {
        NavigationHelper.startSsoLogout(getContext());
    }

    /**
     * Caches a generated QR bitmap on the host activity, which loadQrCode checks first. The cast
     * requires the host to be DealDetailMainActivity.
     */
    @Override
    public void saveQrBitmap(Bitmap bitmap) {
        if (bitmap != null && getActivity() != null) {
            ((DealDetailMainActivity) getActivity()).setQrCodeBitmap(bitmap);
        }
    }

    /**
     * Builds the confirmation dialog's arguments and makes this fragment its confirm/cancel
     * listener. eCV types, matched without regard to case here, get a voucher value of quantity ×
     * 5; for example, 2 units give 10. Other types pass the selected mall name only when a pick is
     * still needed. needsLocationSelection marks a single available location as selected and
     * returns false, so no name is passed then.
     */
    public void showConfirmRedemptionDialog() {
        ConfirmRedemptionDialogFragment fragment = new ConfirmRedemptionDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("deal quantity", redeemQuantity);
        bundle.putSerializable("deal model", dealModel);
        if ("E-CAPITAVOUCHER".equalsIgnoreCase(dealModel.getDealType())
                || "eCV".equalsIgnoreCase(dealModel.getDealType())) {
            bundle.putInt("deal voucher value", redeemQuantity * 5);
        } else {
            if (needsLocationSelection()) {
                MallDealGroup loc = getSelectedLocation();
                if (loc != null) {
                    bundle.putString("deal location selected", loc.getMallName());
                }
            }
        }
        fragment.setArguments(bundle);
        fragment.setListener(this);
        CommonDialogs.showDialogFragmentNoTag(getChildFragmentManager(), fragment);
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        parseFilters();
        trackEvent("DEAL_OR_VOUCHER_DETAIL_SCREEN_VIEW");
    }

    private void onRedeemClick() {
        // Does nothing unless the status is "available" and the balance covers one unit, so
        // "preview" deals cannot start redemption here. Example: price 500 and balance 480 stop
        // here; updateRedeemButton has already shown that as insufficient stars.
        if ("available".equalsIgnoreCase(dealStatus) && balanceStar >= dealPrice) {
            trackEvent("RedeemButton");
            // Grouped deals need a selected location. This check runs before the guard is taken,
            // so the error dialog can appear on every tap.
            if ("GROUPED DEAL".equals(dealModel.getDealType()) && getSelectedLocation() == null) {
                showSelectLocationError();
            } else if (!redeemInProgress) {
                // Taking the guard here makes further taps do nothing until a callback, a result
                // or onResume clears it.
                redeemInProgress = true;
                if ("E-CAPITAVOUCHER".equals(dealModel.getDealType())
                        || "eCV".equalsIgnoreCase(dealModel.getDealType())) {
                    // When eCV is disabled in config, the guard is released and the feature-down
                    // dialog shown. Otherwise the checks run in a fixed order: under development,
                    // blocked, not allowed (result code 9, which closes this screen on return),
                    // then gift-restricted (code 11, no result expected).
                    if (AppConfigHelper.isEcvEnabled()) {
                        if (AppConfigHelper.isEcvUnderDevelopment(getContext())) {
                            onEcvRedemptionUnavailable();
                        } else if (AppConfigHelper.isRedemptionBlocked(getContext())) {
                            CommonDialogs.showSuspendDialog(getActivity());
                        } else if (!AppConfigHelper.isRedemptionAllowed(getContext())) {
                            openRedemptionErrorResult();
                        } else if (AppConfigHelper.isEcvGiftRestricted(getContext())) {
                            clearRedeemInProgress();
                            Intent intent = new Intent(this.getContext(), DealRedemptionResultActivity.class);
                            intent.putExtra("deal redemption result code", 11);
                            intent.putExtra("deal redemption model", dealModel);
                            startActivity(intent);
                        } else {
                            // When shouldShowTermsAndConditions returns false, the terms screen
                            // opens first and its result (116) decides whether the dialog follows.
                            // When it returns true, the dialog opens at once.
                            if (!VoucherBalanceUtils.shouldShowTermsAndConditions(getContext())) {
                                startActivityForResult(new Intent(getActivity(), TermsAndConditionsCapitaVoucherActivity.class), 116);
                            } else {
                                showConfirmRedemptionDialog();
                            }
                        }
                    } else {
                        clearRedeemInProgress();
                        CommonDialogs.showQcDownDialogWithFeature(getActivity(), "Redeem eCV");
                    }

                } else {
                    // Non-eCV deals only check the blocked and allowed flags before the dialog.
                    if (AppConfigHelper.isRedemptionBlocked(getContext())) {
                        CommonDialogs.showSuspendDialog(getActivity());
                    } else if (!AppConfigHelper.isRedemptionAllowed(getContext())) {
                        openRedemptionErrorResult();
                    } else {
                        showConfirmRedemptionDialog();
                    }
                }
            }

        }
    }

    /**
     * The +/- buttons change redeemQuantity through adjustQuantity. The enabled states set by
     * updateVoucherButtons are what keep the value inside its limits.
     */
    @OnClick(R.id.btn_sub_capita_voucher)
    public void btnSubCapitaClick() {
        adjustQuantity(1);
    }

    @OnClick(R.id.btn_add_capita_voucher)
    public void btnAddCapitaClick() {
        adjustQuantity(2);
    }

    /**
     * Tapping the amount opens a dialog for typing a quantity directly; the typed value comes back
     * through onQuantityChanged.
     */
    @OnClick(R.id.tv_amount_capita_voucher_container)
    public void openQuantityInputDialog() {
        showQuantityInputDialog();
    }

    @OnClick(R.id.deal_detail_btn_scan_receipt)
    public void scanReceiptClick(View view) {
        // Debounces the tap, tracks it and then opens the receipt capture flow. This button is
        // shown in place of redeem when stars are insufficient.
        ViewTextUtils.disableViewTemporarily(view);
        trackEvent("ScanningReceiptButton");
        openScanReceiptScreen();
    }

    @OnClick(R.id.ll_select_location_group_deal)
    public void selectLocationClick() {
        showSelectLocationDialog();
    }

    // 1 decreases the quantity, 2 increases it
    private void adjustQuantity(int type) {
        // No bounds are applied here. The pre-increment or pre-decrement updates the field before
        // the buttons are redrawn with the new value.
        switch (type) {
            case 1:
                updateVoucherButtons(--redeemQuantity);
                break;
            case 2:
                updateVoucherButtons(++redeemQuantity);
                break;
            default:
                break;
        }
    }

    /**
     * Fills voucher mode. refreshDealState runs first to set the price and the expiry title; the
     * rest writes to child views found by bindDetailViews. Any exception, including a null voucher
     * type, closes the screen and is logged. The last three calls fill the mall list, the bottom
     * bar and then the status overlay, so the overlay's fading and used-at box are applied after
     * the bar has set up the code frames.
     */
    private void bindVoucherDetail() {
        try {
            refreshDealState();

            mDealDetailBottomSerialNumberBox.setVisibility(View.VISIBLE);

            ImageUtils.loadImageForDensity(getActivity(), mDealDetailImgTop,
                    voucherModel.getBannerImageSmall(), voucherModel.getBannerImageLarge(), voucherModel.getBannerImageMedium(), R.drawable.logo_capitastar_ecard_loading);
            ImageUtils.loadImageForDensity(getActivity(), imgShopLogo,
                    voucherModel.getLogoSmall(), voucherModel.getLogoLarge(), voucherModel.getLogoMedium(), R.drawable.logo_capitastar_deal_loading);

            mDealDetailBtnRedeemWith.setVisibility(View.GONE);

            if (rlBoxStatus != null) {
                rlBoxStatus.setVisibility(View.GONE);
            }

            // Without a merchant name, the voucher title takes up to two lines in heading style
            // and the subtitle is hidden. With a merchant name, that name is the one-line title
            // and the voucher title becomes the subtitle.
            if (TextUtils.isEmpty(voucherModel.getMerchantName())) {
                tvTitle.setMaxLines(2);
                tvTitle.setText(voucherModel.getTitle());
                tvSubTitle.setVisibility(View.GONE);
                tvTitle.setTextAppearance(getContext(), R.style.Heading_4_Black);
            } else {
                tvTitle.setMaxLines(1);
                tvTitle.setText(voucherModel.getMerchantName());
                tvSubTitle.setText(voucherModel.getTitle());
                tvSubTitle.setVisibility(View.VISIBLE);
            }
            //if voucher model is lucky draw, hide mall list
            if ("LUCKY DRAW".equals(voucherModel.getVoucherType())) {
                // For lucky-draw vouchers that are still active, the mall section is reused to
                // show the chances text, and only when that text is non-empty. Expired and used
                // ones keep the container as laid out.
                if (!"EXPIRED".equals(voucherModel.getStatus()) && !"USED".equals(voucherModel.getStatus())) {
                    imgMallIcon.setImageResource(R.drawable.ic_award_box);
                    mTvMallTitle.setText(R.string.deal_detail_no_of_chances);
                    mallItemList.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(voucherModel.getChancesText())) {
                        tvNumberOfChances.setVisibility(View.VISIBLE);
                        tvNumberOfChances.setText(voucherModel.getChancesText());
                    }
                }
                // Lucky-draw vouchers hide the serial-number box; every other type shows it.
                mDealDetailContentSerialNumberBox.setVisibility(View.GONE);
            } else {
                if (!"EXPIRED".equals(voucherModel.getStatus()) && !"USED".equals(voucherModel.getStatus())) {
                    imgMallIcon.setImageResource(R.drawable.ic_location_deal_details);
                    mTvMallTitle.setText(R.string.deal_detail_available_at);
                    mallItemList.setVisibility(View.VISIBLE);
                    tvNumberOfChances.setVisibility(View.GONE);
                }
                mDealDetailContentSerialNumberBox.setVisibility(View.VISIBLE);
            }
            // Vouchers of this deep-link type label the code as a promo code instead of a serial
            // number.
            if ("Grab_Ride".equalsIgnoreCase(voucherModel.getDeepLinkType())) {
                txtSerialNumberTitle.setText(R.string.deal_detail_promo_code);
            } else {
                txtSerialNumberTitle.setText(R.string.deal_detail_serial_number);
            }
            if (tvExpireDate != null) {
                // Shows the expiry with am/pm in lower case: a time ending "PM" is shown ending
                // "pm". An empty conversion leaves the layout's text unchanged.
                String convertedDate = DateUtils.convertDateFormat(voucherModel.getExpiryDate(), "dd MMM yyyy hh:mm a");
                if (!TextUtils.isEmpty(convertedDate)) {
                    tvExpireDate.setText(convertedDate.replace("AM", "am").replace("PM", "pm"));
                }
            }

            if (!TextUtils.isEmpty(voucherModel.getTermsAndConditions())) {
                // The HTML is rendered with tappable links. Taps go to openTncUrl and
                // openDescriptionUrl, which open the URL through UrlUtils.
                ViewTextUtils.setHtmlTextWithLinks(getContext(), tvTermsConditions, voucherModel.getTermsAndConditions(), this::openTncUrl);
            }
            if (!TextUtils.isEmpty(voucherModel.getDescription())) {
                ViewTextUtils.setHtmlTextWithLinks(getContext(), tvDescription, voucherModel.getDescription(), this::openDescriptionUrl);
            }

            // bind data to serial number
            if (voucherModel.getVoucherType().equals("1")) {
                if (mDealDetailTxtSerialNumberValue != null) {
                    mDealDetailTxtSerialNumberValue.setText(voucherModel.getSerialNumber());
                }
            } else {
                if (mDealDetailTxtSerialNumberValue != null) {
                    mDealDetailTxtSerialNumberValue.setText(voucherModel.getVoucherCode());
                }
            }

            // The mall list also uses dealModel's type to choose its column count, so in voucher
            // mode it takes the two-column layout.
            bindMallList(voucherModel);
            bindVoucherBottomBar(voucherModel);
            bindStatusOverlay();

        } catch (Exception error) {
            finishActivity();
            AppLogger.error("error in coupon detail: " + error);
        }
    }

    private void closeScreen() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void bindStatusOverlay() {
        // A null or empty status leaves the overlays exactly as laid out.
        if (TextUtils.isEmpty(voucherModel.getStatus())) {
            return;
        }
        if (voucherModel.getStatus().equals("USED")) {
            // Used vouchers show the used-at mall, label both code frames as used, hide the mall
            // box and fade the QR image to 10% opacity.
            showUsedAtMall(voucherModel);
            mDealDetailTxtOverlayBarcode.setVisibility(View.VISIBLE);
            mDealDetailTxtOverlayBarcode.setText(getString(R.string.wallet_history_text_used));
            mDealDetailTxtOverlayQrcode.setVisibility(View.VISIBLE);
            mDealDetailTxtOverlayQrcode.setText(getString(R.string.wallet_history_text_used));
            box_mall.setVisibility(View.GONE);
            mDealDetailImgQrcodeBottom.setAlpha(0.1f);
        } else if (voucherModel.getStatus().equals("EXPIRED")) {
            // Expired vouchers hide the used-at box and fade the QR image. Lucky draws show the
            // "finished" label and hide the mall box; other types show the "expired" label.
            mDealDetailUsedAtBox.setVisibility(View.GONE);
            mDealDetailImgQrcodeBottom.setAlpha(0.1f);
            //if voucher model is lucky draw, update overlay words
            if ("LUCKY DRAW".equals(voucherModel.getVoucherType())) {
                box_mall.setVisibility(View.GONE);
                mDealDetailTxtOverlayBarcode.setVisibility(View.VISIBLE);
                mDealDetailTxtOverlayBarcode.setText(getString(R.string.wallet_history_text_finished));
                mDealDetailTxtOverlayQrcode.setVisibility(View.VISIBLE);
                mDealDetailTxtOverlayQrcode.setText(getString(R.string.wallet_history_text_finished));
            } else {
                mDealDetailTxtOverlayBarcode.setVisibility(View.VISIBLE);
                mDealDetailTxtOverlayBarcode.setText(getString(R.string.text_expired));
                mDealDetailTxtOverlayQrcode.setVisibility(View.VISIBLE);
                mDealDetailTxtOverlayQrcode.setText(getString(R.string.text_expired));
            }
        } else {
            // Any other status makes both code frames clickable through onClick and clears the
            // overlays.
            mDealDetailUsedAtBox.setVisibility(View.GONE);
            mDealDetailFrameBoxBarcodeBottom.setOnClickListener(this);
            mDealDetailFrameBoxQrcodeBottom.setOnClickListener(this);
            mDealDetailTxtOverlayBarcode.setVisibility(View.GONE);
            mDealDetailTxtOverlayQrcode.setVisibility(View.GONE);
        }
    }

    private void loadQrCode(Context context, String voucherNumber, ImageView imageQrCode, ProgressBar progressBar) {
        // A bitmap already cached on the host activity is reused, so binding again does not
        // generate the code again.
        if (getCachedQrBitmap() != null) {
            imageQrCode.setImageBitmap(getCachedQrBitmap());
        } else {
            // QR content is the member number and the voucher number, Base64 encoded
            String memberNo = (UserManager.getInstance().getCredentials().memberNo != null) ? UserManager.getInstance().getCredentials().memberNo : "";
            // Example: member "M1" and voucher "V9" give the text "M1#V9" before encoding. With no
            // member number, the text starts with '#'.
            String codeAfterEncoded = FormatUtils.encodeBase64(memberNo + "#" + voucherNumber);

            // The task gets the encoded text and the "QRCODE" type and runs through
            // AsyncTaskInstrumentation.execute. It draws into the given image view, uses the
            // progress bar, and has this fragment as its listener.
            AsyncTaskInstrumentation.execute(new QrCodeLoadTask(context, imageQrCode, progressBar, this), codeAfterEncoded, "QRCODE");
        }
    }

    private Bitmap getCachedQrBitmap() {
        // Needs the host to be DealDetailMainActivity and to still be attached; otherwise the cast
        // or the call fails.
        return ((DealDetailMainActivity) getActivity()).getQrCodeBitmap();
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void setupTabs(View view) {
        // The pager is assigned inside the condition, so tabLayout and viewPager stay null for
        // containers without a pager. The tab layout is styled and linked only when it exists.
        if ((viewPager = (ViewPager) view.findViewById(R.id.deal_detail_desc_and_tnc_view_pager)) != null) {
            DescAndTncPagerAdapter descAndTncPagerAdapter = new DescAndTncPagerAdapter(view);
            viewPager.setAdapter(descAndTncPagerAdapter);
            CustomTabLayout layout = (CustomTabLayout) view.findViewById(R.id.deal_detail_desc_and_tnc_tab_layout);
            tabLayout = layout;
            if (layout != null) {
                layout.setTextStyles(R.style.Body_2_Purple, R.style.Heading_5_Purple);
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    private boolean hasVoucherStatus() {
        // Used by setupToolbar so that a voucher without a status keeps the toolbar's default
        // title and style.
        return voucherModel != null && voucherModel.getStatus() != null;
    }

    private boolean hasEnoughStars(int inputInt) {
        // Compares the cost of inputInt units with the balance. With price 200 and balance 650, 3
        // units (600) pass and 4 units (800) fail.
        return inputInt * dealPrice <= balanceStar;
    }

    /**
     * Shows the quantity row and three texts: the star cost for the quantity argument, the
     * quantity itself, and the total voucher value. The value uses the field redeemQuantity rather
     * than the argument, so the two agree only when the caller passes redeemQuantity. Example:
     * price 500, quantity 2, unit value 5 gives a cost of 1000 stars and a value of 10.
     */
    private void updateVoucherAmount(int quantity) {
        mContainerQuantityCapita.setVisibility(View.VISIBLE);
        int amount = dealPrice * quantity;
        String sAmount = String.format(getString(R.string.deal_detail_redeem_with_value), FormatUtils.formatNumber(amount));
        mDealDetailTxtRedeemWithValue.setText(sAmount);
        tvAmountCapitaVoucher.setText(String.valueOf(quantity));
        int valueVoucher = redeemQuantity * voucherUnitValue;
        tvTotalValueCapitaVoucher.setText(getResources().
                getString(R.string.deal_detail_ecapitavoucher_total_value, DisplayFormatter.formatAmount(String.valueOf(valueVoucher), '.')));
    }

    /**
     * Recomputes both buttons for a quantity and then redraws the amounts. Adding is possible only
     * for lucky draws (enough stars and within the chance and stock limits) and for eCV (also
     * within maxQuantity); other types keep it disabled. Example: price 100, balance 250, quantity
     * 2: adding checks 3 × 100 = 300 > 250 and is disabled, while subtracting checks 1 unit.
     */
    private void updateVoucherButtons(int quantity) {
        boolean canAddMore = false;

        //if voucher model is LUCKYDRAW, remove max stock restriction
        if ("LUCKY DRAW".equals(dealModel.getDealType())) {
            canAddMore = hasEnoughStars(quantity + 1) && !exceedsStockLimit(quantity + 1);
        } else if ("E-CAPITAVOUCHER".equals(dealModel.getDealType()) || "eCV".equals(dealModel.getDealType())) {
            canAddMore = quantity + 1 <= maxQuantity && hasEnoughStars(quantity + 1) && !exceedsStockLimit(quantity + 1);
        }
        //disable add button when exceeds max quantity and star balance
        btnAddCapitaVoucher.setEnabled(canAddMore);

        //disable sub button when exceeds min quantity and star balance
        if (quantity - 1 < 1 || !hasEnoughStars(quantity - 1) || exceedsStockLimit(quantity - 1)) {
            btnSubCapitaVoucher.setEnabled(false);
        } else {
            btnSubCapitaVoucher.setEnabled(true);
        }
        updateVoucherAmount(quantity);
    }

    private void updateBalanceStar(String starBalances) {
        // The formatted balance "-" is taken as 0 stars; any other text makes the numeric balance
        // come from UserManager.
        if ("-".equals(starBalances)) {
            balanceStar = 0L;
        } else {
            balanceStar = UserManager.getInstance().getStarBalance();
        }

        // Only deal mode for members shows the formatted balance in the toolbar title; guests keep
        // the title set in setupToolbar.
        if (isDealDetail() && !notLoggedIn) {
            mToolbarDranoTo.setTitle(getString(R.string.title_toolbar_with_star_banlance, starBalances));
        }
    }

    private boolean isDealDetail() {
        return detailType == 0;
    }

    /**
     * Link callback for the eCV mall list. It opens the participating-stores link from resources
     * in an external browser.
     */
    private void openParticipatingStores(String webUrl) {
        UrlUtils.openExternalBrowser(getContext(), getString(R.string.link_participating_stores));
    }

    private void removeEmptyLocations() {
        // Runs only for grouped deals with more than one group. It drops groups with a null or
        // empty deal list from the model's own list, because later code reads the first deal of
        // every group. With a single group nothing is removed.
        if ("GROUPED DEAL".equals(dealModel.getDealType()) && dealModel.getMallGroups() != null
                && dealModel.getMallGroups().size() > 1) {
            List<MallDealGroup> toBeRemoved = new ArrayList<>();
            for (MallDealGroup mallDealGroup : (List<MallDealGroup>) dealModel.getMallGroups()) {
                if (mallDealGroup.getDeals() == null || mallDealGroup.getDeals().isEmpty()) {
                    toBeRemoved.add(mallDealGroup);
                }
            }
            if (!toBeRemoved.isEmpty()) {
                dealModel.getMallGroups().removeAll(toBeRemoved);
            }
        }
    }

    /**
     * Counts the grouped-deal locations whose first deal is "available". Zero or several available
     * locations mean the user must pick, so it returns true. Exactly one marks that group as
     * selected and returns false. Example: statuses available, fully redeemed and deal ended
     * select the first group. Non-grouped deals, or groups that are null or empty, return false.
     */
    private boolean needsLocationSelection() {
        if ("GROUPED DEAL".equals(dealModel.getDealType())) {
            if (dealModel.getMallGroups() != null && dealModel.getMallGroups().size() > 0) {
                int availableLocations = 0;
                int availableIndex = 0;
                for (int i = 0; i < dealModel.getMallGroups().size(); i++) {
                    Deal deal = (Deal) ((MallDealGroup) dealModel.getMallGroups().get(i)).getDeals().get(0);
                    if ("available".equalsIgnoreCase(deal.getStatus())) {
                        availableLocations++;
                        availableIndex = i;
                    }
                }
                if (availableLocations > 1 || availableLocations == 0) {
                    return true;
                } else {
                    ((MallDealGroup) dealModel.getMallGroups().get(availableIndex)).setSelected(true);
                }
            }
        }
        return false;
    }

    private void showSelectLocationError() {
        // Shown when a grouped deal is redeemed before a location is picked. The title is empty
        // and there is a single OK button.
        CommonDialogs.showGenericErrorDialog(getActivity(), "", getResources()
                .getString(R.string.deal_detail_error_msg_select_location),
                getResources().getString(R.string.action_ok));
    }

    private void setupViews() {
        // Sets the banner height from its width at a 375:250 ratio.
        ImageUtils.setImageHeightByRatio(getActivity(), mDealDetailImgTop, 375, 250);
        mDealDetailBottomSerialNumberBox.setVisibility(View.GONE);
        mDealDetailBtnLogin.setOnClickListener(this);
        // Picks one content container per mode and hides the others. Deals use the deal container;
        // expired or used vouchers use the history container; other vouchers use the voucher
        // container. Voucher mode reads voucherModel's status here, so it needs a non-null model.
        if (detailType == 0) {
            mDealDetailStarPinkBoxInImage.setVisibility(View.VISIBLE);
            mHistoryDetailContentContainer.setVisibility(View.GONE);
            mDealDetailContentContainer.setVisibility(View.VISIBLE);
            mDranoToDetailContentContainer.setVisibility(View.GONE);
            bindDetailViews(mDealDetailContentContainer);
        } else if (detailType == 1) {
            if ("EXPIRED".equals(voucherModel.getStatus()) || "USED".equals(voucherModel.getStatus())) {
                mDealDetailStarPinkBoxInImage.setVisibility(View.GONE);
                mHistoryDetailContentContainer.setVisibility(View.VISIBLE);
                mDealDetailContentContainer.setVisibility(View.GONE);
                mDranoToDetailContentContainer.setVisibility(View.GONE);
                bindDetailViews(mHistoryDetailContentContainer);
            } else {
                mDealDetailStarPinkBoxInImage.setVisibility(View.GONE);
                mHistoryDetailContentContainer.setVisibility(View.GONE);
                mDealDetailContentContainer.setVisibility(View.GONE);
                mDranoToDetailContentContainer.setVisibility(View.VISIBLE);
                bindDetailViews(mDranoToDetailContentContainer);
            }
        }
        // bindDetailViews has just found the copy label inside the chosen container, so the
        // listener goes on that view.
        if (mDealDetailCopy != null) {
            mDealDetailCopy.setOnClickListener(this);
        }
    }

    /**
     * Finds the shared child views inside the given container and then sets up its tabs. Calling
     * it again with another container points every field at that container's views.
     */
    private void bindDetailViews(LinearLayout view) {
        // The star-price label sits outside the containers, so it is looked up from the fragment
        // root instead.
        level = (TextView) getView().findViewById(R.id.deal_detail_star_number);
        imgShopLogo = (ImageView) view.findViewById(R.id.deal_detail_img_shop_logo);
        tvExpireDate = (TextView) view.findViewById(R.id.deal_detail_txt_expire_date_value);
        tvTitle = (TextView) view.findViewById(R.id.deal_detail_txt_title_value);
        tvSubTitle = (TextView) view.findViewById(R.id.deal_detail_txt_sub_title_value);
        tvValidity = (TextView) view.findViewById(R.id.deal_detail_txt_validity_value);
        rlBoxValidityDate = (LinearLayout) view.findViewById(R.id.deal_detail_box_validity_date);
        box_mall = (LinearLayout) view.findViewById(R.id.deal_detail_box_mall);
        imgMallIcon = (ImageView) view.findViewById(R.id.deal_detail_box_mall_icon);
        mTvMallTitle = (TextView) view.findViewById(R.id.deal_detail_box_mall_title);
        tvNumberOfChances = (TextView) view.findViewById(R.id.deal_detail_box_number_of_chances);
        mallItemList = (MallItemLayoutList) view.findViewById(R.id.deal_detail_box_mall_list);
        mDealDetailContentSerialNumberBox = (LinearLayout) view.findViewById(R.id.deal_detail_content_serial_number_box);
        txtSerialNumberTitle = (TextView) view.findViewById(R.id.deal_detail_txt_serial_number_title);
        mDealDetailTxtSerialNumberValue = (TextView) view.findViewById(R.id.deal_detail_txt_serial_number_value);
        tvTermsConditions = (TextView) view.findViewById(R.id.deal_detail_terms_conditions_value);
        status = (TextView) view.findViewById(R.id.deal_detail_txt_status_value_redeemed);
        rlBoxStatus = (LinearLayout) view.findViewById(R.id.deal_detail_box_validity_date_status);
        mTvStockOfBalanceLeftTitle = (TextView) view.findViewById(R.id.deal_detail_stock_balance_left_title);
        tvDescription = (TextView) view.findViewById(R.id.deal_detail_description_value);
        tvExpiredDateTitle = (TextView) view.findViewById(R.id.deal_detail_txt_expire_date_title);
        mDealDetailCopy = (TextView) view.findViewById(R.id.deal_detail_txt_copy);
        setupTabs(view);
    }

    /**
     * Fills deal mode. refreshDealState runs first so that price, balance and the redeem button
     * are current. The steps then cover title, location or chances section, stock status, mall
     * list, validity, expiry, HTML texts and partners. Any exception is logged and closes the
     * screen.
     */
    private void bindDealDetail() {
        try {
            refreshDealState();

            // The voucher-value row is shown only for eCV types, compared without regard to case.
            if ("eCV".equalsIgnoreCase(dealModel.getDealType()) || "E-CAPITAVOUCHER".equalsIgnoreCase(dealModel.getDealType())) {
                mContainerVoucherValue.setVisibility(View.VISIBLE);
            } else {
                mContainerVoucherValue.setVisibility(View.GONE);
            }

            // Logs the whole model as JSON at debug level.
            AppLogger.debug("deal detail model: " + FormatUtils.toJson(dealModel));

            ImageUtils.loadImageForDensity(getActivity(), mDealDetailImgTop, dealModel.getBannerImageSmall(), dealModel.getBannerImageLarge(), dealModel.getBannerImageMedium(), R.drawable.logo_capitastar_ecard_loading);
            ImageUtils.loadImageForDensity(getActivity(), imgShopLogo, dealModel.getLogoSmall(), dealModel.getLogoLarge(), dealModel.getLogoMedium(), R.drawable.logo_capitastar_deal_loading);

            mDealDetailUsedAtBox.setVisibility(View.GONE);

            if (TextUtils.isEmpty(dealModel.getMerchantName())) {
                tvTitle.setMaxLines(2);
                tvTitle.setText(dealModel.getTitle());
                tvSubTitle.setVisibility(View.GONE);
                tvTitle.setTextAppearance(getContext(), R.style.Heading_4_Black);
            } else {
                tvTitle.setMaxLines(1);
                tvTitle.setText(dealModel.getMerchantName());
                tvSubTitle.setText(dealModel.getTitle());
                tvSubTitle.setVisibility(View.VISIBLE);
            }
            // Empty groups must be removed before needsLocationSelection, which reads the first
            // deal of each group.
            removeEmptyLocations();
            // Computed once, because the call may mark the only available location as selected;
            // both the mall section and the grouped-deal stock display below depend on that.
            boolean needsLocationSelection = needsLocationSelection();
            if ("LUCKY DRAW".equals(dealModel.getDealType())) {
                imgMallIcon.setImageResource(R.drawable.ic_award_box);
                // A chance period of "Day" selects the "left today" title; any other period uses
                // the general one.
                if ("Day".equalsIgnoreCase(dealModel.getChancePeriod())) {
                    mTvMallTitle.setText(R.string.deal_detail_no_of_chances_left_today);
                } else {
                    mTvMallTitle.setText(R.string.deal_detail_no_of_chances_left);
                }
                mallItemList.setVisibility(View.GONE);

                // Without a chance period, the chances line shows the while-stocks-last text
                // instead of a count.
                if (TextUtils.isEmpty(dealModel.getChancePeriod())) {
                    tvNumberOfChances.setVisibility(View.VISIBLE);
                    tvNumberOfChances.setText(R.string.deal_detail_status_while_stocks_last);
                } else {
                    // Example: max chances 5 and used chances 2 show "3" of "5".
                    String chances = String.valueOf(dealModel.getMaxChances() - dealModel.getUsedChances());
                    String number = this.getResources().getString(R.string.deal_detail_number_of_chances_left, chances, String.valueOf(dealModel.getMaxChances()));
                    tvNumberOfChances.setVisibility(View.VISIBLE);
                    tvNumberOfChances.setText(number);
                }

            } else {
                // When a pick is needed, the mall list is replaced by the location selector row.
                // Otherwise the list shows where the deal is available.
                if (needsLocationSelection) {
                    imgMallIcon.setImageResource(R.drawable.ic_location_deal_details);
                    mTvMallTitle.setText(R.string.deal_detail_select_location);
                    mallItemList.setVisibility(View.GONE);
                    tvNumberOfChances.setVisibility(View.GONE);
                    mLLContainerSelectLocation.setVisibility(View.VISIBLE);
                } else {
                    imgMallIcon.setImageResource(R.drawable.ic_location_deal_details);
                    mTvMallTitle.setText(R.string.deal_detail_available_at);
                    mallItemList.setVisibility(View.VISIBLE);
                    tvNumberOfChances.setVisibility(View.GONE);
                }
            }

            // The raw status is the fallback text. The branches below replace it for available
            // deals.
            status.setText(dealStatus);
            // A non-negative stock on an available deal shows the count formatted with US
            // grouping, for example 12000 as "12,000". Counts of 10 or less are styled red and
            // larger ones purple.
            if (dealModel.getStockBalance() >= 0 && "available".equalsIgnoreCase(dealStatus)) {
                NumberFormat numFormat = NumberFormat.getNumberInstance(Locale.US);
                status.setText(numFormat.format(dealModel.getStockBalance()));
                if (dealModel.getStockBalance() <= 10) {
                    status.setTextAppearance(getContext(), R.style.Heading_5_Red);
                    mTvStockOfBalanceLeftTitle.setTextAppearance(getContext(), R.style.Heading_5_Red);
                } else {
                    status.setTextAppearance(getContext(), R.style.Heading_5_Purple);
                    mTvStockOfBalanceLeftTitle.setTextAppearance(getContext(), R.style.Heading_5_Purple);
                }
            } else if (dealModel.getStockBalance() < 0 && "available".equalsIgnoreCase(dealStatus)) {
                if ("CARPARK".equalsIgnoreCase(dealModel.getDealType()) || "3".equalsIgnoreCase(dealModel.getDealType())
                        || "ECOUPON".equalsIgnoreCase(dealModel.getDealType()) || "CARPARK MY".equalsIgnoreCase(dealModel.getDealType())
                        || "LUCKY DRAW".equalsIgnoreCase(dealModel.getDealType()) || "E-CAPITAVOUCHER".equalsIgnoreCase(dealModel.getDealType())
                        || "GROUPED DEAL".equalsIgnoreCase(dealModel.getDealType()) || "eCV".equalsIgnoreCase(dealModel.getDealType())) {
                    status.setText(R.string.deal_detail_redeemed_while_stocks_last);
                } else {
                    status.setText(getString(R.string.deal_detail_redeemed_until_deal_ends));
                }
                mTvStockOfBalanceLeftTitle.setVisibility(View.GONE);
            } else {
                mTvStockOfBalanceLeftTitle.setVisibility(View.GONE);
            }
            // Grouped deals with a selected location show only that mall, with its stock text from
            // getLocationStockText. When a pick is still needed, the status stays as set above
            // until a location is chosen.
            if ("GROUPED DEAL".equals(dealModel.getDealType())) {
                if (!needsLocationSelection) {
                    MallDealGroup selectedLocation = getSelectedLocation();
                    if (selectedLocation != null) {
                        Deal deal = (Deal) selectedLocation.getDeals().get(0);
                        mallItemList.removeAllViews();
                        MallItemLayoutListV2 mall = new MallItemLayoutListV2(getActivity());
                        mall.getMallNameText().setText("" + selectedLocation.getMallName());
                        mallItemList.addView(mall);
                        String balance = getLocationStockText(deal);
                        // Only a numeric text keeps the "left" title visible. Labels such as "Sold
                        // out" or "Preview" hide it.
                        if (TextUtils.isDigitsOnly(balance)) {
                            mTvStockOfBalanceLeftTitle.setVisibility(View.VISIBLE);
                        } else {
                            mTvStockOfBalanceLeftTitle.setVisibility(View.GONE);
                        }
                        status.setText(balance);
                    }
                }

            } else {
                bindMallList(dealModel);
            }

            // Empty validity text falls back to the "until deal ends" string.
            if (!TextUtils.isEmpty(dealModel.getValidityText())) {
                tvValidity.setText(dealModel.getValidityText());
            } else {
                tvValidity.setText(getString(R.string.deal_detail_redeemed_until_deal_ends));
            }

            // eCV deals hide the validity box, whatever text it was given.
            if ("E-CAPITAVOUCHER".equals(dealModel.getDealType()) || "eCV".equals(dealModel.getDealType())) {
                rlBoxValidityDate.setVisibility(View.GONE);
            }

            if (tvExpireDate != null) {
                // The expiry shows only day, month and year for deals; vouchers also show the
                // time.
                tvExpireDate.setText(DateUtils.convertDateFormat(dealModel.getExpiryDate(), "dd MMM yyyy"));
            }

            if (!TextUtils.isEmpty(dealModel.getTermsAndConditions())) {
                ViewTextUtils.setHtmlTextWithLinks(getContext(), tvTermsConditions, dealModel.getTermsAndConditions(), this::openTncLink);
            }

            if (!TextUtils.isEmpty(dealModel.getDescription())) {
                ViewTextUtils.setHtmlTextWithLinks(getContext(), tvDescription, dealModel.getDescription(), this::openDescriptionLink);
            }

            // Each partner gets one tile. A single extra locked tile is added at the end when any
            // partner is still locked.
            if (dealModel.getPartners() == null || dealModel.getPartners().isEmpty()) {
                mContainerEnjoyPartner.setVisibility(View.GONE);
            } else {
                mContainerEnjoyPartner.setVisibility(View.VISIBLE);
                mContainerPartnerItem.removeAllViews();
                boolean isAddedLockedItem = false;
                for (int i = 0; i < dealModel.getPartners().size(); i++) {
                    if (!((DealPartner) dealModel.getPartners().get(i)).isUnlocked()) {
                        isAddedLockedItem = true;
                    }
                    final EnjoyPartnerNormalItemView item = new EnjoyPartnerNormalItemView(getContext());
                    item.bind(((DealPartner) dealModel.getPartners().get(i)).isUnlocked(),
                            ((DealPartner) dealModel.getPartners().get(i)).getLogoUrl(),
                            ((DealPartner) dealModel.getPartners().get(i)).getTitle());
                    // Captured as final so the click handler can use it. Partners without a name
                    // produce a tile that does nothing on tap.
                    final String partnerName = ((DealPartner) dealModel.getPartners().get(i)).getPartnerName();
                    item.setClickListener(new EnjoyPartnerNormalItemView.ClickListener() {
                        @Override
                        public void onPartnerItemClick() {
                            if (!TextUtils.isEmpty(partnerName)) {
                                Intent intent = new Intent(getContext(), OurPartnerDetailActivity.class);
                                intent.putExtra("key_sharing_partner_name", partnerName);
                                // Request 113 makes onActivityResult ask the host to reload this
                                // deal.
                                startActivityForResult(intent, 113);
                            }
                        }
                    });
                    mContainerPartnerItem.addView(item);
                }
                if (isAddedLockedItem) {
                    EnjoyPartnerLockedItemView item = new EnjoyPartnerLockedItemView(getContext());
                    item.setClickListener(new EnjoyPartnerLockedItemView.ClickListener() {
                        @Override
                        public void onLockedItemClick() {
                            Intent intent = new Intent(getContext(), OurPartnerActivity.class);
                            startActivityForResult(intent, 113);
                        }
                    });
                    mContainerPartnerItem.addView(item);
                }
            }

        } catch (Exception error) {
            // Any failure while binding is logged and closes the screen, so a partly filled deal
            // page is not left on screen.
            AppLogger.error("error in deal detail: " + error);
            finishActivity();
        }
    }

    /**
     * Recomputes balance and price and redraws the price-dependent parts. It is called on first
     * bind and on every balance change, so each step sets its views both ways instead of only
     * showing them. Deal mode covers the guest or member buttons, banner, discount label and
     * struck-out original price; voucher mode only changes the expiry title and hides the deal
     * labels.
     */
    private void refreshDealState() {
        String starBalances = UserManager.getInstance().getFormattedStarBalance();
        updateBalanceStar(starBalances);
        // dealPrice must be set before updateRedeemButton and the banner read it.
        int star = dealPrice = getDealStar();
        if (level != null) {
            level.setText(getString(R.string.deal_detail_amount_title, FormatUtils.formatNumber(star)));
        }
        if (detailType == 0) {
            if (notLoggedIn) {
                // Guests see only the login button. The share icon depends only on whether the
                // deal is time-limited.
                mDealDetailBtnLogin.setVisibility(View.VISIBLE);
                mLLContainerBtnSnapReceipts.setVisibility(View.GONE);
                mDealDetailBtnRedeemWith.setVisibility(View.GONE);
                mArrowBanner.setVisibility(View.GONE);
                mDealDetailBottomSerialNumberBox.setVisibility(View.GONE);
                mToolbarDranoTo.setRightVisible(!dealModel.isTimeLimited());

            } else {
                mDealDetailBtnLogin.setVisibility(View.GONE);
                // Reset before updateRedeemButton, which sets it to true when the balance falls
                // short.
                insufficientStar = false;
                // Must be set before updateRedeemButton, which can call updateVoucherButtons, and
                // that method reads maxQuantity.
                maxQuantity = getDealMaxQuantity();
                updateRedeemButton(balanceStar, dealPrice, dealStatus);
                // show expired label
                if (tvExpiredDateTitle != null) {
                    tvExpiredDateTitle.setText(getString(R.string.deal_detail_redeem_before));
                }
                //show star required to redeem
                if (insufficientStar) {
                    // The banner shows the shortfall. Example: price 500 and balance 320 show 180,
                    // and the receipt-scan button replaces the redeem button.
                    updateRedeemBanner((int) (dealPrice - balanceStar));
                    mDealDetailBtnRedeemWith.setVisibility(View.GONE);
                    mLLContainerBtnSnapReceipts.setVisibility(View.VISIBLE);
                } else {
                    mArrowBanner.setVisibility(View.GONE);
                    mLLContainerBtnSnapReceipts.setVisibility(View.GONE);
                    mDealDetailBtnRedeemWith.setVisibility(View.VISIBLE);
                }
                // Runs after the redeem button is set up, because some deal types hide it again
                // here.
                updateToolbarForDealType();

            }
            int percentageDeal = dealModel.getDiscountPercent();
            // The discount label appears only for a positive percentage.
            if (percentageDeal > 0) {
                mContainerDealLabel.setVisibility(View.VISIBLE);
                String textPercentDeal = this.getResources().getString(R.string.deal_detail_discount_rate, percentageDeal);
                mDiscountRate.setText(textPercentDeal);
            } else {
                mContainerDealLabel.setVisibility(View.GONE);
            }
            // The original price is shown struck through when it differs from the current price.
            // The line takes the label's text colour.
            if (dealModel.getStarPrice() != dealModel.getOriginalStar()) {
                mContainerDiscountStar.setVisibility(View.VISIBLE);
                String originalStarLabel = this.getResources().getString(R.string.deal_detail_amount_title, FormatUtils.formatNumber(dealModel.getOriginalStar()));
                mDiscountStar.setText(originalStarLabel);
                mSplashPriceLine.setBackgroundColor(mDiscountStar.getCurrentTextColor());
            } else {
                mContainerDiscountStar.setVisibility(View.GONE);
            }
        } else {
            if (tvExpiredDateTitle != null)
                tvExpiredDateTitle.setText(getString(R.string.deal_detail_expiry_date));
            mContainerDealLabel.setVisibility(View.GONE);
            mContainerDiscountStar.setVisibility(View.GONE);
        }
    }

    /**
     * The max chances value also serves as the eCV quantity limit; without a deal the limit is 0.
     */
    private int getDealMaxQuantity() {
        if (dealModel != null) {
            return dealModel.getMaxChances();
        } else {
            return 0;
        }
    }

    /**
     * Returns the first group marked selected. It returns null when there are no groups or none is
     * selected.
     */
    private MallDealGroup getSelectedLocation() {
        List<MallDealGroup> malls = dealModel.getMallGroups();
        if (malls != null) {
            for (MallDealGroup mall : malls) {
                if (mall.isSelected()) {
                    return mall;
                }
            }
        }
        return null;
    }

    /**
     * With no chance period, the quantity is checked only against a positive stock on an available
     * deal; otherwise there is no limit. With a period, the limit is the remaining chances, capped
     * by stock when stock is non-negative. Example: max 5, used 2 and stock 1 give a limit of 1,
     * so 2 exceeds it; stock -1 leaves the limit at 3.
     */
    private boolean exceedsStockLimit(int quantity) {
        if (dealModel != null) {
            int result = 0;
            if (TextUtils.isEmpty(dealModel.getChancePeriod())) {
                if (dealModel.getStockBalance() > 0 && "available".equalsIgnoreCase(dealStatus)) {
                    return quantity > dealModel.getStockBalance();
                }
            } else {
                result = dealModel.getMaxChances() - dealModel.getUsedChances();
                result = dealModel.getStockBalance() >= 0 ? Math.min(result, dealModel.getStockBalance()) : result;
                return quantity > result;
            }

        }
        return false;
    }

    /**
     * The deal's price wins over the voucher's. Failures are logged and give 0.
     */
    private int getDealStar() {
        int result = 0;
        try {
            if (dealModel != null) {
                result = dealModel.getStarPrice();
            } else if (voucherModel != null) {
                result = voucherModel.getStarPrice();
            }
        } catch (Exception error) {
            AppLogger.errorWithException("error on get deal star", error);
        }
        return result;
    }

    /**
     * Shows the shortfall banner with a right arrow and hides the receipt-scan button.
     * refreshDealState shows that button again right after this call.
     */
    private void updateRedeemBanner(int starsRequired) {
        mArrowBanner.setVisibility(View.VISIBLE);
        String bannerContent = this.getResources().getString(R.string.redemption_down_arrow_you_have_2, starsRequired);
        mArrowBanner.setContent(bannerContent);
        if (mLLContainerBtnSnapReceipts != null) {
            mLLContainerBtnSnapReceipts.setVisibility(View.GONE);
        }
        mArrowBanner.showRightArrow();
    }

    /**
     * Deal types "BANNER" and "-1" hide both the redeem button and the share icon. Exclusive or
     * private deals hide share. Otherwise share is hidden only for time-limited deals.
     */
    private void updateToolbarForDealType() {
        if (dealModel.getDealType().equals("BANNER")
                || dealModel.getDealType().equals("-1")) {
            mDealDetailBtnRedeemWith.setVisibility(View.GONE);
            mToolbarDranoTo.setRightVisible(false);
        } else if (dealModel.isExclusive() || dealModel.isPrivate()) {
            mToolbarDranoTo.setRightVisible(false);
        } else {
            mToolbarDranoTo.setRightVisible(!dealModel.isTimeLimited());
        }
    }

    /**
     * Passes the model, current quantity, price and balance to the quantity dialog. The typed
     * value comes back through onQuantityChanged.
     */
    private void showQuantityInputDialog() {
        DealQuantityInputDialogFragment fragment = new DealQuantityInputDialogFragment();
        Bundle args = new Bundle();
        if (dealModel != null) {
            args.putSerializable("deal model", dealModel);
        }
        args.putInt("deal quantity", redeemQuantity);
        args.putInt("deal price", dealPrice);
        args.putLong("balance_star", balanceStar);
        fragment.setArguments(args);
        fragment.setQuantityListener(this::onQuantityChanged);
        CommonDialogs.showDialogFragmentNoTag(getChildFragmentManager(), fragment);
    }

    private void onQuantityChanged(int quantity) {
        redeemQuantity = quantity;
        updateVoucherButtons(quantity);
    }

    /**
     * Stock label for the selected grouped-deal location, in fixed English. The flags are checked
     * in order and later ones win. An available deal with stock 0 gives "Sold out", with stock -1
     * "While Stocks Last", and with any other stock the number itself. "deal ended" and "preview"
     * statuses override those.
     */
    private String getLocationStockText(Deal deal) {
        boolean isUnlimit = false;
        boolean isSoldOut = false;
        boolean isDealEnded = false;
        boolean isPreview = false;
        int numberOfStock = deal.getStockBalance();

        isUnlimit = "available".equalsIgnoreCase(deal.getStatus());
        isDealEnded = "deal ended".equalsIgnoreCase(deal.getStatus());
        isSoldOut = ("fully redeemed".equalsIgnoreCase(deal.getStatus()))
                || ((numberOfStock == 0) && isUnlimit);
        // isUnlimit first means "status is available" for the sold-out test, and only then is
        // narrowed to "available with stock -1".
        isUnlimit = (numberOfStock == -1 && isUnlimit);
        isPreview = "preview".equalsIgnoreCase(deal.getStatus());
        String mStockNumberOfDisplay = String.valueOf(numberOfStock);
        if (isSoldOut) {
            mStockNumberOfDisplay = "Sold out";
        }
        if (isUnlimit) {
            mStockNumberOfDisplay = "While Stocks Last";
        }
        if (isDealEnded) {
            mStockNumberOfDisplay = "Deal ended";
        }
        if (isPreview) {
            mStockNumberOfDisplay = "Preview";
        }
        return mStockNumberOfDisplay;
    }

    /**
     * Same classification as getLocationStockText, but the sold-out, while-stocks-last and
     * deal-ended labels come from string resources. The location picker uses this version.
     */
    private String getStockText(Deal deal) {
        boolean isUnlimit = false;
        boolean isSoldOut = false;
        boolean isDealEnded = false;
        boolean isPreview = false;
        int numberOfStock = deal.getStockBalance();

        isUnlimit = "available".equalsIgnoreCase(deal.getStatus());
        isDealEnded = "deal ended".equalsIgnoreCase(deal.getStatus());
        isSoldOut = ("fully redeemed".equalsIgnoreCase(deal.getStatus()))
                || ((numberOfStock == 0) && isUnlimit);
        isUnlimit = (numberOfStock == -1 && isUnlimit);
        isPreview = "preview".equalsIgnoreCase(deal.getStatus());
        String mStockNumberOfDisplay = String.valueOf(numberOfStock);
        if (isSoldOut) {
            mStockNumberOfDisplay = getString(R.string.deal_detail_redeemed_fully_redeemed);
        }
        if (isUnlimit) {
            mStockNumberOfDisplay = getString(R.string.deal_detail_redeemed_while_stocks_last);
        }
        if (isDealEnded) {
            mStockNumberOfDisplay = getString(R.string.deal_detail_deal_ends);
        }
        if (isPreview) {
            mStockNumberOfDisplay = "Preview";
        }
        return mStockNumberOfDisplay;
    }

    /**
     * Turns the filter strings into JSON arrays for analytics. Empty strings leave the arrays
     * unchanged, including any values set by an earlier call.
     */
    private void parseFilters() {
        if (!TextUtils.isEmpty(filterCategory)) {
            filterCategoryArray = new JSONArray();
            filterCategoryArray.put(filterCategory);
        }
        if (!TextUtils.isEmpty(filterMall)) {
            // Pattern.quote makes "(,)" a literal separator, so "A(,)B" becomes ["A","B"].
            String[] malls = filterMall.split(Pattern.quote("(,)"));
            filterMallArray = DisplayFormatter.toJsonArray(malls);
        }
        if (!TextUtils.isEmpty(filterBrand)) {
            String[] brands = filterBrand.split(Pattern.quote("(,)"));
            filterBrandArray = DisplayFormatter.toJsonArray(brands);
        }
    }

    /**
     * Shows the used-at box with the mall where a used voucher was redeemed; an empty name gives a
     * blank entry. Car-park vouchers hide the box, and any exception hides it and is logged.
     */
    private void showUsedAtMall(VoucherDetail detailModel) {
        try {
            mDealDetailUsedAtBox.setVisibility(View.VISIBLE);
            if (detailModel == null) {
                return;
            }
            //check mall name
            String mallName = "";
            if (!TextUtils.isEmpty(detailModel.getUsedAtMallName()))
                mallName = detailModel.getUsedAtMallName();

            mDealDetailUsedAtBoxValue.removeAllViews();
            MallItemLayoutListV2 mall = new MallItemLayoutListV2(getActivity());
            mall.getMallNameText().setText(mallName);
            if (detailModel.getVoucherType().equalsIgnoreCase("CARPARK")) {
                mDealDetailUsedAtBox.setVisibility(View.GONE);
            } else {
                mDealDetailUsedAtBoxValue.addView(mall);
            }

        } catch (Exception error) {
            mDealDetailUsedAtBox.setVisibility(View.GONE);
            AppLogger.error("error: " + error);
        }
    }

    private void openScanReceiptScreen() {
        if (getActivity() != null) {
            NavigationHelper.openCaptureReceipt(getActivity());
        }
    }

    /**
     * The "eCV" check is case-insensitive here, unlike several exact matches elsewhere, so the
     * unit value follows the deal for any spelling of that type.
     */
    private void readArguments() {
        if (detailType == 0) {
            dealModel = (Deal) getArguments().getSerializable("ARG_DETAIL_DATA");
            if (dealModel != null) {
                dealStatus = dealModel.getStatus();
                if ("eCV".equalsIgnoreCase(dealModel.getDealType())) {
                    voucherUnitValue = dealModel.getVoucherValue();
                }
            }
        } else {
            voucherModel = (VoucherDetail) getArguments().getSerializable("ARG_DETAIL_DATA");
        }
    }

    /**
     * Deal mode shows a share icon and a purple title for guests or an orange one for members.
     * Vouchers with a status get a history title when expired or used and a details title
     * otherwise, and no share icon.
     */
    private void setupToolbar() {
        if (isDealDetail()) {
            mToolbarDranoTo.setImageActionRight(R.drawable.ic_share);
            mToolbarDranoTo.setRightVisible(true);
            int orangeStyle = notLoggedIn ? R.style.Heading_4_Purple : R.style.Heading_4_Orange;
            mToolbarDranoTo.getTitleTextView().setTextAppearance(getContext(), orangeStyle);
            if (notLoggedIn)
                mToolbarDranoTo.setTitle("Explore Deals");
        } else if (hasVoucherStatus()) {
            mToolbarDranoTo.setRightVisible(false);
            if (voucherModel.getStatus().equals("EXPIRED") || voucherModel.getStatus().equals("USED")) {
                mToolbarDranoTo.setTitle(getString(R.string.deal_detail_toolbar_history));

            } else {
                mToolbarDranoTo.setTitle(getString(R.string.deal_voucher_details_toolbar_title));
            }
            mToolbarDranoTo.getTitleTextView().setTextAppearance(getContext(), R.style.Heading_4_Purple);

        }
        mToolbarDranoTo.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                // Back is tracked first, while the models are still available to the tracking
                // call, and then the activity finishes.
                trackEvent("BackButton");
                finishActivity();
            }

            @Override
            public void onRightClick() {
                // Share works only in deal mode. Failures are logged and the tap is otherwise
                // ignored.
                if (isDealDetail()) {
                    // Share Deal
                    trackEvent("ShareDealButton");
                    try {
                        shareDeal(dealModel);
                    } catch (Exception err) {
                        AppLogger.errorWithException("Error", err);
                    }
                }
            }
        });
    }

    /**
     * Sends the deal's share link as plain text through the system chooser.
     */
    private void shareDeal(Deal deal) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, deal.getShareLink());
        startActivity(Intent.createChooser(intent, "Share Deal"));
    }

    /**
     * Sets up the voucher bottom bar. It starts visible at full opacity, then voucher type "1"
     * draws a QR code, expired or used vouchers show the barcode frame, lucky draws hide the whole
     * bar, and other active vouchers show a use button.
     */
    private void bindVoucherBottomBar(VoucherDetail voucherDetail) {
        mContainerBottom.setVisibility(View.VISIBLE);
        mDividerBottom.setVisibility(View.VISIBLE);
        mDealDetailBtnUseVoucher.setAlpha(1.0f);
        // Type "1" shows the QR frame and loads the code, and gets no use button.
        if (voucherDetail.getVoucherType().equals("1")) {
            mDealDetailBottomSerialNumberBox.setVisibility(View.VISIBLE);
            mDealDetailFrameBoxQrcodeBottom.setVisibility(View.VISIBLE);
            mDealDetailFrameBoxBarcodeBottom.setVisibility(View.GONE);
            loadQrCode(getActivity(), voucherDetail.getVoucherCode(), mDealDetailImgQrcodeBottom, mDealDetailProgressbarQrcode);
            mDealDetailBtnUseVoucher.setVisibility(View.GONE);
        } else {
            mDealDetailFrameBoxQrcodeBottom.setVisibility(View.GONE);
            // Expired and used vouchers show the barcode frame with the serial box and no use
            // button; bindStatusOverlay then labels the frame.
            if ("EXPIRED".equals(voucherModel.getStatus()) || "USED".equals(voucherModel.getStatus())) {
                mDealDetailBtnUseVoucher.setVisibility(View.GONE);
                mDealDetailBottomSerialNumberBox.setVisibility(View.VISIBLE);
                mDealDetailFrameBoxBarcodeBottom.setVisibility(View.VISIBLE);
            } else {
                // Active lucky-draw vouchers hide the bar and its divider completely.
                if ("LUCKY DRAW".equals(voucherModel.getVoucherType())) {
                    mDealDetailBtnUseVoucher.setVisibility(View.GONE);
                    mContainerBottom.setVisibility(View.GONE);
                    mDividerBottom.setVisibility(View.GONE);
                } else {
                    mDealDetailBtnUseVoucher.setVisibility(View.VISIBLE);
                    mDealDetailBtnUseVoucher.setEnabled(true);
                    mDealDetailBtnUseVoucher.setOnClickListener(this);
                    // Fully redeemed car-park vouchers get a disabled button at 40% opacity with
                    // the fully-redeemed text. Other car-park vouchers read "tap to use".
                    if ("CARPARK".equals(voucherModel.getVoucherType())) {
                        if ("FULLY REDEEMED".equalsIgnoreCase(voucherModel.getStatus())) {
                            mDealDetailBtnUseVoucher.setEnabled(false);
                            mDealDetailBtnUseVoucher.setAlpha(0.4f);
                            mDealDetailBtnUseVoucherText.setText(getString(R.string.deal_detail_btn_use_voucher_text_fully_redeem));
                        } else {
                            mDealDetailBtnUseVoucherText.setText(getString(R.string.deal_detail_btn_use_voucher_text_tap_to_use));
                        }
                    } else {
                        // The three listed types, when fully redeemed, are disabled the same way.
                        // The status comparison ignores case.
                        if (("ECOUPON".equalsIgnoreCase(voucherModel.getVoucherType())
                                || "EGWPVOUCHER".equalsIgnoreCase(voucherModel.getVoucherType())
                                || "CARPARK MY".equalsIgnoreCase(voucherModel.getVoucherType())) && "FULLY REDEEMED".equalsIgnoreCase(voucherModel.getStatus())) {
                            mDealDetailBtnUseVoucher.setEnabled(false);
                            mDealDetailBtnUseVoucher.setAlpha(0.4f);
                            mDealDetailBtnUseVoucherText.setText(getString(R.string.deal_detail_btn_use_voucher_text_fully_redeem));
                        } else {

                            // Button text follows the redeem display type that onClick uses for
                            // routing. Link vouchers show their own button text.
                            if ("customer displays qr code".equalsIgnoreCase(voucherModel.getRedeemDisplayType()))
                                mDealDetailBtnUseVoucherText.setText(getString(R.string.deal_detail_btn_use_voucher_text_display_code_for_scanning));
                            else if ("Link".equalsIgnoreCase(voucherModel.getRedeemDisplayType()))
                                mDealDetailBtnUseVoucherText.setText(voucherModel.getLinkButtonText());
                            else
                                mDealDetailBtnUseVoucherText.setText(getString(R.string.deal_detail_btn_use_voucher_text_use_voucher));
                        }
                    }
                }
                // Active vouchers other than type "1" show neither the serial box nor the barcode
                // frame.
                mDealDetailBottomSerialNumberBox.setVisibility(View.GONE);
                mDealDetailFrameBoxBarcodeBottom.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Single fallback entry labelled with the all-malls string, used when a model has no mall
     * list.
     */
    private List<MallModel> buildDefaultMallList() {
        List<MallModel> result = new ArrayList<>();
        MallModel model = new MallModel();
        model.setMallLocationId("1");
        model.setMallUrl("http://www.shopping-portal.example/en/locations/");
        model.setMallName(getString(R.string.deal_detail_all_malls));
        result.add(model);
        return result;
    }

    /**
     * Takes the mall list from either model type, falling back to the default entry when it is
     * null or empty. eCV deals, matched exactly, get a one-column list with the
     * participating-stores link; everything else gets two columns.
     */
    private void bindMallList(Object dealObject) {
        List<MallModel> validMalls = new ArrayList<>();
        if (dealObject instanceof Deal) {
            validMalls = ((Deal) dealObject).getMalls();
        } else if (dealObject instanceof VoucherDetail) {
            validMalls = ((VoucherDetail) dealObject).getMalls();
        }
        if (FormatUtils.isNullOrEmpty(validMalls)) {
            validMalls = buildDefaultMallList(); //each deal will have a default all mall
        }
        if (dealModel != null && ("E-CAPITAVOUCHER".equals(dealModel.getDealType()) || "eCV".equals(dealModel.getDealType()))) {
            mallItemList.setLinkCallback(this::openParticipatingStores);
            mallItemList.setNumberColumn(1);
        } else {
            mallItemList.setNumberColumn(2);
        }
        mallItemList.setData(validMalls);
    }

    /**
     * Sets up the redeem button from balance, price and status. "available" and "preview" get a
     * price label when the balance covers the price, and an insufficient-stars label at 30%
     * opacity otherwise. Any other status shows a status label. For eCV and lucky draw with a
     * member signed in, the quantity row is also drawn.
     */
    private void updateRedeemButton(double userBalance, int dealStar, String dealStatus) {
        if ("available".equalsIgnoreCase(dealStatus) || "preview".equalsIgnoreCase(dealStatus)) {
            if (!dealModel.isTimeLimited()) { //Normal Behaviour
                if (userBalance >= dealStar) {
                    mDealDetailBtnRedeemWith.setEnabled(true);
                    mDealDetailBtnRedeemWith.setAlpha(1.0f);
                    mDealDetailBtnRedeemWith.setOnClickListener(this);
                    mDealDetailTxtRedeemStarTitle.setVisibility(View.VISIBLE);
                    String sAmount = String.format(getString(R.string.deal_detail_redeem_with_value), FormatUtils.formatNumber(dealStar));
                    mDealDetailTxtRedeemWithValue.setText(sAmount);
                    if (!notLoggedIn && ("E-CAPITAVOUCHER".equals(dealModel.getDealType()) || "eCV".equals(dealModel.getDealType()) || "LUCKY DRAW".equals(dealModel.getDealType()))) {
                        // Draws the row with quantity 1 and then redraws the buttons with the
                        // current quantity. That second call replaces the cost text with the cost
                        // for redeemQuantity.
                        updateVoucherAmount(1);
                        updateVoucherButtons(redeemQuantity);
                    }
                } else {
                    // Here the button is dimmed but not disabled. onRedeemClick repeats the
                    // balance check, so a tap does nothing.
                    mDealDetailTxtRedeemStarTitle.setVisibility(View.GONE);
                    mDealDetailBtnRedeemWith.setAlpha(0.3f);
                    mDealDetailTxtRedeemWithValue.setText(getString(R.string.deal_detail_insufficient_star));
                    insufficientStar = true;
                }
            } else {
                // For time-limited deals the button is enabled when affordable, but disabled again
                // while the schedule is "Active" and the redemption start time is still in the
                // future.
                if (userBalance >= dealStar) {
                    mDealDetailBtnRedeemWith.setEnabled(true);
                    mDealDetailBtnRedeemWith.setAlpha(1.0f);
                    if (!TextUtils.isEmpty(dealModel.getRedemptionStartTime())) {
                        long timeStamp = DateUtils.parseToMillis(dealModel.getRedemptionStartTime());
                        if (dealModel.isTimeLimited() && dealModel.getScheduleStatus().equalsIgnoreCase("Active") && timeStamp > System.currentTimeMillis()) {
                            mDealDetailBtnRedeemWith.setEnabled(false);
                            mDealDetailBtnRedeemWith.setAlpha(0.3f);
                        }
                    }
                    mDealDetailTxtRedeemStarTitle.setVisibility(View.VISIBLE);
                    String sAmount = String.format(getString(R.string.deal_detail_redeem_with_value), FormatUtils.formatNumber(dealStar));
                    mDealDetailTxtRedeemWithValue.setText(sAmount);
                    if (!notLoggedIn && ("E-CAPITAVOUCHER".equals(dealModel.getDealType()) || "eCV".equals(dealModel.getDealType()) || "LUCKY DRAW".equals(dealModel.getDealType()))) {
                        updateVoucherAmount(1);
                        updateVoucherButtons(redeemQuantity);
                    }
                } else {
                    mDealDetailTxtRedeemStarTitle.setVisibility(View.GONE);
                    mDealDetailBtnRedeemWith.setEnabled(false);
                    mDealDetailBtnRedeemWith.setAlpha(0.3f);
                    mDealDetailTxtRedeemWithValue.setText(getString(R.string.deal_detail_insufficient_star));
                    insufficientStar = true;
                }
                // The click listener is attached for time-limited deals whether or not the button
                // is enabled.
                mDealDetailBtnRedeemWith.setOnClickListener(this);
            }

        } else {
            // "fully redeemed" and "deal ended" use their own strings; any other status is shown
            // as it is.
            mDealDetailTxtRedeemStarTitle.setVisibility(View.GONE);
            String btnRedeemText;
            if ("fully redeemed".equalsIgnoreCase(dealStatus)) {
                btnRedeemText = getString(R.string.deal_detail_redeemed_fully_redeemed);
            } else if ("deal ended".equalsIgnoreCase(dealStatus)) {
                btnRedeemText = getString(R.string.deal_detail_redeemed_deal_ended);
            } else {
                btnRedeemText = dealStatus;
            }
            mDealDetailTxtRedeemWithValue.setText(btnRedeemText);
            mDealDetailBtnRedeemWith.setAlpha(0.3f);
        }
    }

    private void trackUseVoucherTap() {
        AnalyticsTracker.trackButtonTapWithData(getActivity(),
                "LanvaTecDetails",
                "LanvaTecUseVoucherButton",
                "Deal Voucher Details",
                "Tap on Use Voucher Button",
                buildVoucherTrackingProperties()
        );
    }

    private void clearRedeemInProgress() {
        this.redeemInProgress = false;
    }

    /**
     * Sorts the model's groups in place by mall name, ignoring case, so that picker positions
     * match list indexes. Each group is enabled only when its first deal is available and not sold
     * out. Entries read "mall (stock text)". Nothing opens when there are no groups.
     */
    private void showSelectLocationDialog() {
        final List<MallDealGroup> locations = dealModel.getMallGroups();
        if (locations != null) {
            Collections.sort(locations, (g1, g2) -> g1.getMallName().compareToIgnoreCase(g2.getMallName()));
            List<String> displayList = new ArrayList<>();
            for (int i = 0; i < locations.size(); i++) {
                MallDealGroup group = locations.get(i);
                Deal deal = (Deal) group.getDeals().get(0);
                int inventory = deal.getStockBalance();
                boolean isAvailable = "available".equalsIgnoreCase(deal.getStatus());
                boolean isSoldOut = ("fully redeemed".equalsIgnoreCase(deal.getStatus())) || ((inventory == 0) && isAvailable);
                // only available locations that are not sold out can be selected
                group.setEnable(isAvailable && !isSoldOut);

                String display = getStockText(deal);
                displayList.add(group.getMallName() + " (" + display + ")");
            }
            if (!displayList.isEmpty()) {
                SelectLocationFragment fragment = new SelectLocationFragment();
                fragment.setListener(new SelectLocationFragment.SelectLocationListener() {
                    @Override
                    public void bindPicker(View view) {
                        WheelPicker picker = (WheelPicker) view.findViewById(R.id.select_location_picker);
                        picker.setData(displayList);
                    }

                    @Override
                    public void onLocationSelected(int position) {
                        MallDealGroup locationSelected = locations.get(position);
                        if (locationSelected.isEnable()) {
                            for (MallDealGroup loc : locations) {
                                loc.setSelected(false);
                            }
                            locationSelected.setSelected(true);
                            //Change Mall
                            mTvSelectLocation.setText(locationSelected.getMallName());
                            mTvSelectLocation.setTextAppearance(getContext(), R.style.Heading_6_Purple);
                            //Update Status
                            String balance = String.valueOf(((Deal) locationSelected.getDeals().get(0)).getStockBalance());
                            // Stock -1 shows the while-stocks-last text and hides the "left"
                            // title.
                            if (((Deal) locationSelected.getDeals().get(0)).getStockBalance() == -1) {
                                String purpleStatus = getString(R.string.deal_detail_redeemed_while_stocks_last);
                                mTvStockOfBalanceLeftTitle.setVisibility(View.GONE);
                                status.setTextAppearance(getContext(), R.style.Heading_5_Purple);
                                status.setText(purpleStatus);
                            } else {
                                mTvStockOfBalanceLeftTitle.setVisibility(View.VISIBLE);
                                // Counts from 0 to 10 are styled red, for example 8; larger counts
                                // are styled purple.
                                if (((Deal) locationSelected.getDeals().get(0)).getStockBalance() >= 0
                                        && ((Deal) locationSelected.getDeals().get(0)).getStockBalance() <= 10) {
                                    status.setTextAppearance(getContext(), R.style.Heading_5_Red);
                                    mTvStockOfBalanceLeftTitle.setTextAppearance(getContext(), R.style.Heading_5_Red);
                                } else {
                                    status.setTextAppearance(getContext(), R.style.Heading_5_Purple);
                                    mTvStockOfBalanceLeftTitle.setTextAppearance(getContext(), R.style.Heading_5_Purple);
                                }
                                NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US); //format 30,000
                                status.setText(formatter.format(Integer.parseInt(balance)));
                            }
                        }
                    }
                });
                CommonDialogs.showDialogFragment(getChildFragmentManager(), fragment, null);
            }
        }
    }

    /**
     * Sends the analytics event for the given name. Screen views and redeem taps also switch on
     * event forwarding first. Back taps are tracked for whichever models are present, and screen
     * views log both an analytics view and a detailed screen-view event.
     */
    private void trackEvent(String eventName) {
        if ("DEAL_OR_VOUCHER_DETAIL_SCREEN_VIEW".equals(eventName)
                || "RedeemButton".equals(eventName)) {
            DataTrackingManager.getInstance(getContext()).enableEventForwarding();
        }
        if ("BackButton".equals(eventName)) {
            if (voucherModel != null) {
                AnalyticsTracker.trackButtonTapWithData(getContext(),
                        "LanvaTecDetailsScreen",
                        "BackButton", "Deal Voucher Details",
                        "Tap on Back Button",
                        buildVoucherTrackingProperties()
                );

            }
            if (dealModel != null) {
                AnalyticsTracker.trackButtonTapWithData(getContext(),
                        "DealDetailScreen",
                        "BackButton", "Deal Detail",
                        "Tap on Back Button",
                        buildTrackingProperties()
                );
            }
        } else if ("RedeemButton".equals(eventName)) {
            // Only lucky-draw and eCV deals report the chosen quantity; others report 1. The
            // voucher value is quantity × 5 for eCV only. Example: eCV with 4 units reports
            // quantity 4 and value 20, while a lucky draw with 4 units reports no value.
            int quantity = !"LUCKY DRAW".equalsIgnoreCase(dealModel.getDealType())
                    && !"E-CAPITAVOUCHER".equalsIgnoreCase(dealModel.getDealType())
                    && !"eCV".equalsIgnoreCase(dealModel.getDealType()) ? 1 : redeemQuantity;
            int amount = "E-CAPITAVOUCHER".equalsIgnoreCase(dealModel.getDealType())
                    || "eCV".equalsIgnoreCase(dealModel.getDealType()) ? quantity * 5 : 0;

            JsonObject properties = buildTrackingProperties();
            if (quantity > 0) {
                properties.addProperty("quantity", quantity);
            }
            if (amount > 0) {
                properties.addProperty("voucherValue", amount);
            }

            AnalyticsTracker.trackButtonTapWithData(getActivity(),
                    "DealDetailScreen",
                    "RedeemButton", "Deal Detail",
                    "Tap on Redeem Button",
                    properties
            );
        } else if ("ScanningReceiptButton".equals(eventName)) {
            AnalyticsTracker.trackButtonTapWithData(getActivity(),
                    "DealDetailScreen",
                    "ScanningReceiptButton", "Deal Detail",
                    "Tap on Scanning Receipt Button",
                    buildTrackingProperties()
            );
        } else if ("ShareDealButton".equals(eventName)) {
            AnalyticsTracker.trackButtonTapWithData(getActivity(),
                    "DealDetailScreen",
                    "ShareDealButton", "Deal Detail",
                    "Tap on Share Deal Button",
                    buildTrackingProperties()
            );
        } else if ("DEAL_OR_VOUCHER_DETAIL_SCREEN_VIEW".equalsIgnoreCase(eventName)) {
            // Voucher screen views are skipped when detailFrom is 2.
            if (voucherModel != null && detailFrom != 2) {
                AnalyticsTracker.trackScreenViewWithData(getContext(),
                        "LanvaTecDetailsScreen",
                        "Deal Voucher Details",
                        buildVoucherTrackingProperties()
                );

                JSONObject properties = BrazeLogger.buildJsonProperty("valueName", voucherModel.getVoucherId());
                BrazeLogger.logScreenViewDetailed(getContext(),
                        "LanvaTecDetailsScreen",
                        "lanvaTecDetailsScreen",
                        "Deal Voucher Details Screen",
                        properties);
            }
            if (dealModel != null) {
                AnalyticsTracker.trackScreenViewWithData(getActivity(),
                        "DealDetailScreen",
                        "Deal Detail",
                        buildTrackingProperties()
                );

                JSONObject properties = BrazeLogger.buildJsonProperty("valueName", dealModel.getDealId());
                BrazeLogger.logScreenViewDetailed(getContext(),
                        "eDealDetailsScreen",
                        "eDealDetailsScreen",
                        "eDeal Details Screen",
                        properties);
            }

        }
    }

    /**
     * The button label is added only when the use-voucher button reads one of the two listed
     * strings; other texts are left out. Type, merchant name and voucher id are always added.
     */
    private JsonObject buildVoucherTrackingProperties() {
        JsonObject properties = new JsonObject();
        String btnText = mDealDetailBtnUseVoucherText.getText().toString();
        if (getString(R.string.deal_detail_btn_use_voucher_text_display_code_for_scanning).equalsIgnoreCase(btnText)) {
            properties.addProperty("buttonLabel", btnText);
        }

        if (getString(R.string.deal_detail_btn_use_voucher_text_use_voucher).equalsIgnoreCase(btnText)) {
            properties.addProperty("buttonLabel", btnText);
        }
        properties.addProperty("dealType", AnalyticsTracker.getDealType(getContext(), voucherModel.getVoucherType()));
        properties.addProperty("valueName", voucherModel.getMerchantName());
        properties.addProperty("valueId", voucherModel.getVoucherId());
        return properties;
    }

    /**
     * Deal properties for analytics, including the sort and entry route stored at creation. The
     * filter arrays are added only when parseFilters has built them.
     */
    private JsonObject buildTrackingProperties() {
        JsonObject properties = new JsonObject();

        String dealType = AnalyticsTracker.getDealType(getContext(), dealModel.getDealType());
        String valueName = dealModel.getTitle();
        String valueId = dealModel.getDealId();
        String dealPoint = String.valueOf(dealModel.getOriginalStar());
        String slashPrice = String.valueOf(dealModel.getStarPrice());
        // Example: a discount of 30 is sent as "30%".
        String upTo = dealModel.getDiscountPercent() + "%";
        String stockBalance = AnalyticsTracker.getStockLabel(getContext(), dealModel);

        properties.addProperty("dealType", dealType);
        properties.addProperty("valueName", valueName);
        properties.addProperty("valueId", valueId);
        properties.addProperty("dealPoint", dealPoint);
        properties.addProperty("stockBalance", stockBalance);
        properties.addProperty("sortBy", sortBy);
        properties.addProperty("accessVia", accessVia);
        properties.addProperty("slashPrice", slashPrice);
        properties.addProperty("upTo", upTo);

        if (filterBrandArray != null) {
            properties.addProperty("filterByBrand", !Objects.nonNull(filterBrandArray) ? filterBrandArray.toString() : JSONArrayInstrumentation.toString(filterBrandArray));
        }
        if (filterCategoryArray != null) {
            properties.addProperty("filterByCategory", !Objects.nonNull(filterCategoryArray) ? filterCategoryArray.toString() : JSONArrayInstrumentation.toString(filterCategoryArray));
        }
        if (filterMallArray != null) {
            properties.addProperty("filterByMall", !Objects.nonNull(filterMallArray) ? filterMallArray.toString() : JSONArrayInstrumentation.toString(filterMallArray));
        }
        return properties;
    }

    private void openTncUrl(String url) {
        UrlUtils.openLink(getContext(), url);
    }

    private void openDescriptionUrl(String url) {
        UrlUtils.openLink(getContext(), url);
    }

    /**
     * Cancels any earlier lookup before starting a new one. The loading callbacks show and hide
     * the full-screen indicator.
     */
    private void openInAppLink(String url, boolean isOpenInBrowser) {
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
        requestSubscription = UrlUtils.loadLink(getContext(), url, isOpenInBrowser, new UrlUtils.LinkDataCallback() {
            @Override
            public void onOpenInBrowser() {

            }

            @Override
            public void onShowLoading() {
                showLoading();
            }

            @Override
            public void onHideLoading() {
                hideLoading();
            }

            @Override
            public void onResponse(DeepLinkParams deepLinkParams) {

            }
        });
    }

    /**
     * Opens the store page when the partner app is missing, and the app link when it is installed.
     * An empty package name does nothing.
     */
    private void openPartnerApp(String url, String appPackage) {
        if (!TextUtils.isEmpty(appPackage)) {
            if (!AppUtils.isAppInstalled(getContext(), appPackage)) {
                NavigationHelper.openPlayStore(getContext(), appPackage);
            } else {
                UrlUtils.openAppLink(getContext(), url);
            }
        }
    }

    private void openTncLink(String url) {
        UrlUtils.openLink(getContext(), url);
    }

    private void openDescriptionLink(String url) {
        UrlUtils.openLink(getContext(), url);
    }

    @Override
    public void showLoading() {
        // Skips the call when the indicator is already showing. Both methods ignore the call once
        // the view is gone.
        if (mLoadingIndicator != null && !mLoadingIndicator.isShown()) {
            this.mLoadingIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingIndicator != null) {
            mLoadingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCouponResult(String couponCode, String resultDealId) {
        this.couponCode = couponCode;
        this.resultDealId = resultDealId;
    }

    /**
     * Implemented by the host activity; onAttach requires it.
     */
    public interface DealDetailCallback {
        void onDealRefreshRequested(String dealId);
    }

    /**
     * Binds again after the host has replaced the model through setDealModel or setVoucherModel.
     * Status and the eCV unit value are taken again from the new deal, the matching mode is bound,
     * filters are re-parsed and the screen view is logged again.
     */
    public void refreshDealData() {
        if (detailType == 0) {
            if (dealModel != null) {
                dealStatus = dealModel.getStatus();
                if ("eCV".equalsIgnoreCase(dealModel.getDealType())) {
                    voucherUnitValue = dealModel.getVoucherValue();
                }
            }
            if (!notLoggedIn) VoucherBalanceUtils.refreshStarDollarExpiry();
            bindDealDetail();
        } else if (detailType == 1) {
            bindVoucherDetail();
        }
        parseFilters();
        trackEvent("DEAL_OR_VOUCHER_DETAIL_SCREEN_VIEW");
    }

    @Override
    public void showAccountSuspended() {
        CommonDialogs.showSuspendDialog(getActivity());
    }

    @Override
    public void showRedemptionSuccessForDealType() {
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);

        if ("ECOUPON".equalsIgnoreCase(dealModel.getDealType())
                || "CARPARK MY".equalsIgnoreCase(dealModel.getDealType())) {
            intent.putExtra("deal redemption result code", 0);
        } else if ("CARPARK".equalsIgnoreCase(dealModel.getDealType())) {
            intent.putExtra("deal redemption result code", 1);
        } else if ("LUCKY DRAW".equalsIgnoreCase(dealModel.getDealType())) {
            intent.putExtra("deal redemption result code", 2);
            intent.putExtra("deal redemption quantity", redeemQuantity);
        } else if ("GROUPED DEAL".equalsIgnoreCase(dealModel.getDealType())) {
            intent.putExtra("deal redemption result code", 4);
        } else if ("E-CAPITAVOUCHER".equals(dealModel.getDealType())
                || "eCV".equals(dealModel.getDealType())) {
            intent.putExtra("deal redemption result code", 3);
            intent.putExtra("deal redemption quantity", redeemQuantity);
            intent.putExtra("deal voucher value", redeemQuantity * 5);
        }
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 902);
    }

    /**
     * Code 9 with request 903, so the screen closes when the result screen returns OK.
     */
    public void openRedemptionErrorResult() {
        Intent intent = new Intent(getContext(), DealRedemptionResultActivity.class);
        intent.putExtra("deal redemption result code", 9);
        intent.putExtra("deal redemption model", dealModel);
        startActivityForResult(intent, 903);
    }

    /**
     * Only stores the model. refreshDealData, or the initial bind, is what shows it.
     */
    public void setVoucherModel(VoucherDetail voucherModel) {
        this.voucherModel = voucherModel;
    }

    public void setDealModel(Deal dealModel) {
        this.dealModel = dealModel;
    }
}
