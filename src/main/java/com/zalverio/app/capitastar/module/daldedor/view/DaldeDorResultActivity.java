/*
 * Shows the result of linking a payment card. onCreate reads a parcelable result and a
 * DaldeDorResultType from the launching Intent, and updateViews then fills the title, subtitle and
 * button labels. The screen has two layouts. When the result carries a non-empty deal list, it
 * shows a white background, the banner icon and an ImpressionBannerCarousel. Otherwise it shows a
 * dark background with a plain icon chosen by result type. The two buttons route by result type to
 * HomeActivity, PaymentMethodsActivity or the add-card flow and log each tap with either the card
 * type or a mapped error code, while carousel auto-scroll follows onResume and onStop and the
 * carousel is released in onDestroy.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.managers.ImpressionTrackingManager;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestCardLinkedResult;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardAndPurchaseActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.ImpressionBannerCarousel;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;

import java.io.Serializable;

public class DaldeDorResultActivity extends FragmentHostActivity{

	/**
	 * Result kinds arrive through the "key_result_type" extra and are read back with
	 * getSerializableExtra. SUCCESS selects the success texts and actions, and every other
	 * constant takes the failure path. On that path getErrorCode, getTitleMessage and
	 * getSubtitleMessage map each constant to an analytics code and to strings.
	 */
	public enum DaldeDorResultType implements Serializable {
		SUCCESS,
		ADD_CARD_ERROR,
		CARD_DUPLICATED_ERROR,
		ADD_CARD_MPGS_NON_MC_ERROR,
		ADD_CARD_MPGS_MC_ERROR,
		CARD_REACH_LIMIT_ERROR,
		UNABLE_REPLACE_CARD_WITHIN_48_HOURS_ERROR,
		UNABLE_LINK_MC_CLS_ERROR,
		BACKEND_ERROR,
		ERROR_GENERIC_CARD_DEFAULT,
		CARD_DUPLICATE_SAME_ACCOUNT_ERROR,
		;
	}

	/**
	 * Parcelable payload from the "key_data" extra; it stays null when the extra is absent, and
	 * the helper methods below then fall back to false or an empty string.
	 */
	private RequestCardLinkedResult requestResult;
	/**
	 * Null when the "key_result_type" extra is missing. Null never equals SUCCESS, so the screen
	 * then takes the failure path with the generic title, the generic subtitle, the try-again
	 * button and an empty error code.
	 */
	private DaldeDorResultType resultType;

	/**
	 * Created only by setupBannerCarousel, so it stays null on the plain layout; the lifecycle
	 * methods check it before use.
	 */
	private ImpressionBannerCarousel bannerCarousel;

	@BindView(R.id.scrollView)
	ScrollView mScrollView;
	@BindView(R.id.container)
	ConstraintLayout mContainer;
	@BindView(R.id.carousel_banner_container)
	FrameLayout mCarouselBannerContainer;
	@BindView(R.id.image_result_icon_shadow)
	ImageView mIconShadow;
	@BindView(R.id.tv_result_title)
	CustomTextView mResultTitle;
	@BindView(R.id.tv_result_description)
	CustomTextView mResultSubtitle;
	@BindView(R.id.btn_button_one)
	LinearLayout mButtonOne;
	@BindView(R.id.btn_one_name)
	CustomTextView mButtonOneName;
	@BindView(R.id.btn_button_two)
	LinearLayout mButtonTwo;
	@BindView(R.id.btn_two_name)
	CustomTextView mButtonTwoName;
	@BindView(R.id.image_result_icon_with_banner)
	ImageView mIconWithBanner;
	@BindView(R.id.image_result_icon)
	ImageView mIconWithoutBanner;

	/**
	 * Called once from onCreate, after both extras are read, because the texts and the styling
	 * both depend on requestResult and resultType.
	 */
	private void updateViews() {
		setResultTexts();
		applyResultStyle();
	}

	/**
	 * True only when the result has banner section data with a non-empty deal list; a null
	 * requestResult or zero deals gives false. This one check chooses the layout, the status bar
	 * style and whether the carousel exists and auto-scrolls.
	 */
	private boolean hasLinkedCards(){
		return (requestResult != null && requestResult.getBannerSectionData() != null
				&& requestResult.getBannerSectionData().getDeals() != null
				&& !requestResult.getBannerSectionData().getDeals().isEmpty());
	}
	/**
	 * Reports the card model's primary flag. A missing result or card model counts as not default,
	 * so button two then offers set as default.
	 */
	private boolean isCardAlreadyDefault(){
		if (requestResult != null && requestResult.getCardModel() != null){
			return requestResult.getCardModel().isPrimary();
		}else{
			return false;
		}
	}

	/**
	 * Case-insensitive match of the card model's type string against the MASTERCARD constant name,
	 * so "mastercard" matches. A missing result or model gives false.
	 */
	private boolean isMastercard(){
		return (requestResult != null && requestResult.getCardModel() != null
				&& StarPayCardUtils.CardBrand.MASTERCARD.name().equalsIgnoreCase(requestResult.getCardModel().getCardType()));
	}

	/**
	 * Adds the payment-method flag and uses CLEAR_TOP with SINGLE_TOP, so an existing HomeActivity
	 * in the task is brought forward and receives the intent instead of being stacked again.
	 */
	private void openPaymentMethods(){
		final Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("GO_TO_PAYMENT_METHOD", true);
		startActivity(intent);
	}

	/**
	 * Unlike openPaymentMethods, this sets only CLEAR_TOP and not SINGLE_TOP.
	 */
	private void openBuyVoucher(){
		final Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("GO_TO_BUY_E_CAPITAR_VOUCHER", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Only called from the banner branch of applyResultStyle, where hasLinkedCards has already
	 * shown that requestResult and its banner data are non-null. The carousel takes the scroll
	 * view as its container and is bound under the "CARD_LINKED_SUCCESS" key. It is then added to
	 * the frame at full width and wrapped height.
	 */
	private void setupBannerCarousel() {
		bannerCarousel = new ImpressionBannerCarousel(this);
		bannerCarousel.setContainerView(mScrollView);

		bannerCarousel.bind(requestResult.getBannerSectionData(), "CARD_LINKED_SUCCESS", new ImpressionBannerCarousel.CarouselListener() {
			@Override
			public void onLoadingStarted() {

			}

			@Override
			public void onLoadingFinished() {

			}

			// The loading callbacks do nothing; only deal taps are logged, with the card type as
			// data.
			@Override
			public void onDealClicked(MainDealModel banner) {
				// A null banner is ignored without logging.
				if(banner != null) {
					final JsonObject params = new JsonObject();
					params.addProperty("cardType", getCardType());
					AnalyticsTracker.trackButtonTapWithData(DaldeDorResultActivity.this,
							"AddCardSuccessScreen",
							"ImpressionBannerImageButton",
							"Add Card Success",
							"Tap on Impression Banner Image Button", params);
				}
			}
		});
		bannerCarousel.setCardType(getCardType());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerCarousel.setLayoutParams(layoutParams);
		mCarouselBannerContainer.addView(bannerCarousel);
	}
	/**
	 * Picks one of two whole styles from hasLinkedCards, not from resultType. The banner style
	 * uses the success labels whatever the result type. In the plain style, button one defaults to
	 * try again and is overridden for SUCCESS, for the duplicate and 48-hour errors and for the
	 * limit error. Button two is set in every sub-branch, so both labels are assigned before use.
	 */
	private void applyResultStyle() {
		String buttonOneText, buttonTwoText;
		if (hasLinkedCards()){
			mContainer.setBackground(AppCompatResources.getDrawable(this, R.color.White));
			mResultTitle.setTextAppearance(this, R.style.Heading_4_Black_2);
			mResultSubtitle.setTextAppearance(this, R.style.Body_2_Black);

			mButtonOne.setBackground(AppCompatResources.getDrawable(this,R.drawable.bg_green_solid_radius_6dp));
			mButtonOneName.setTextAppearance(this, R.style.Heading_4_White);
			// The view-linked label depends on card brand, but what button one does when tapped is
			// decided by resultType in onButtonOneClicked.
			if (isMastercard()){
				buttonOneText = getString(R.string.master_card_linked_success_view_linked_button);
			}else{
				buttonOneText = getString(R.string.non_master_card_linked_success_view_linked_button);
			}

			mButtonTwo.setBackground(AppCompatResources.getDrawable(this,R.drawable.bg_denim_border_radius_6dp));
			mButtonTwoName.setTextAppearance(this, R.style.Heading_4_Purple);
			// A card that is already primary gets back to home instead of set as default, matching
			// the branch in onButtonTwoClicked.
			if (isCardAlreadyDefault()){
				buttonTwoText = getString(R.string.action_back_to_home);
			}else{
				buttonTwoText = getString(R.string.card_linked_success_set_as_default_button);
			}

			mIconShadow.setVisibility(View.GONE);
			mIconWithBanner.setVisibility(View.VISIBLE);
			mIconWithoutBanner.setVisibility(View.GONE);

			// This is the only place the carousel is built, so bannerCarousel is non-null only
			// when hasLinkedCards held in onCreate.
			setupBannerCarousel();

		}else{
			mContainer.setBackground(AppCompatResources.getDrawable(this, R.color.ms_denimTwo));
			mResultTitle.setTextAppearance(this, R.style.Heading_4_White);
			mResultSubtitle.setTextAppearance(this, R.style.Body_2_White);

			mButtonOne.setBackground(AppCompatResources.getDrawable(this,R.drawable.bg_green_solid_radius_6dp));
			mButtonOneName.setTextAppearance(this, R.style.Heading_4_White);
			buttonOneText = getString(R.string.action_try_again);

			mButtonTwo.setBackground(AppCompatResources.getDrawable(this,R.drawable.bg_transparent_with_white_border_radius_6dp));
			mButtonTwoName.setTextAppearance(this, R.style.Heading_4_White);

			mIconShadow.setVisibility(View.VISIBLE);
			mIconWithBanner.setVisibility(View.GONE);
			mIconWithoutBanner.setVisibility(View.VISIBLE);

			// Example: CARD_REACH_LIMIT_ERROR gives the fail icon, the view-linked label on button
			// one (whose tap opens payment methods) and back to home on button two.
			if (DaldeDorResultType.SUCCESS == resultType){
				mIconWithoutBanner.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_burn_success));
				if (isMastercard()){
					buttonOneText = getString(R.string.master_card_linked_success_view_linked_button);
				}else{
					buttonOneText = getString(R.string.non_master_card_linked_success_view_linked_button);
				}

				if (isCardAlreadyDefault()){
					buttonTwoText = getString(R.string.action_back_to_home);
				}else{
					buttonTwoText = getString(R.string.card_linked_success_set_as_default_button);
				}
			}else if (DaldeDorResultType.CARD_DUPLICATED_ERROR == resultType || DaldeDorResultType.CARD_DUPLICATE_SAME_ACCOUNT_ERROR == resultType || DaldeDorResultType.UNABLE_REPLACE_CARD_WITHIN_48_HOURS_ERROR == resultType){
				mIconWithoutBanner.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_burn_fail));
				buttonOneText = getString(R.string.text_link_another_card);
				buttonTwoText = getString(R.string.action_back_to_home);
			}else if (DaldeDorResultType.CARD_REACH_LIMIT_ERROR == resultType){
				mIconWithoutBanner.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_burn_fail));
				buttonOneText = getString(R.string.master_card_linked_success_view_linked_button);
				buttonTwoText = getString(R.string.action_back_to_home);
			}else{
				// Remaining errors, such as ADD_CARD_ERROR, BACKEND_ERROR or a null type, keep try
				// again, which onButtonOneClicked turns into retryAddCard.
				mIconWithoutBanner.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_burn_fail));
				buttonTwoText = getString(R.string.action_back_to_home);
			}
		}
		// Recomputed here so the frame is hidden whenever no carousel was added.
		mCarouselBannerContainer.setVisibility(hasLinkedCards() ? View.VISIBLE : View.GONE);
		mButtonOneName.setText(buttonOneText);
		mButtonTwoName.setText(buttonTwoText);
	}

	/**
	 * On SUCCESS the route depends on card brand, using the same test as isMastercard: a
	 * MASTERCARD type opens payment methods and any other type opens the voucher purchase, with
	 * the tap logged before navigating. On failure the screen navigates first and then logs the
	 * tap with the mapped error code. The failure branches match the labels set in the plain style
	 * of applyResultStyle.
	 */
	@OnClick(R.id.btn_button_one)
	public void onButtonOneClicked(){
		if (DaldeDorResultType.SUCCESS == resultType){
			if (requestResult != null && requestResult.getCardModel() != null
					&& StarPayCardUtils.CardBrand.MASTERCARD.name().equalsIgnoreCase(requestResult.getCardModel().getCardType())){

				final JsonObject params = new JsonObject();
				params.addProperty("cardType", getCardType());
				AnalyticsTracker.trackButtonTapWithData(this,
						"AddCardSuccessScreen",
						"PaymentMethodsButton",
						"Add Card Success",
						"Tap on Payment Methods Button", params);

				openPaymentMethods();
			}else{
				final JsonObject params = new JsonObject();
				params.addProperty("cardType", getCardType());
				AnalyticsTracker.trackButtonTapWithData(this,
						"AddCardSuccessScreen",
						"BuyECVButton",
						"Add Card Success",
						"Tap on Buy eCapitaVoucher Button", params);

				openBuyVoucher();
			}
		}else{
			String buttonId;
			String screenTitle;
			if (DaldeDorResultType.CARD_DUPLICATED_ERROR == resultType || DaldeDorResultType.UNABLE_REPLACE_CARD_WITHIN_48_HOURS_ERROR == resultType
					|| DaldeDorResultType.CARD_DUPLICATE_SAME_ACCOUNT_ERROR == resultType){
				openPaymentMethods();
				buttonId = "LinkAnotherCardButton";
				screenTitle = "Tap on Link Another Card Button";
			}else if (DaldeDorResultType.CARD_REACH_LIMIT_ERROR == resultType){
				openPaymentMethods();
				buttonId = "ViewYourLinkedPaymentMethodsButton";
				screenTitle = "Tap on View Your Linked Payment Methods Button";
			}else{
				retryAddCard();
				buttonId = "TryAgainButton";
				screenTitle = "Tap on Try Again Button";
			}

			final JsonObject params = new JsonObject();
			params.addProperty("errorType", getErrorCode(resultType));
			AnalyticsTracker.trackButtonTapWithData(this,
					"DaldeDorFailedScreen",
					buttonId,
					"Card Linkage Failed",
					screenTitle, params);
		}
	}

	/**
	 * On SUCCESS with a primary card, this refreshes home. With a non-primary card, it saves the
	 * card model under "key_add_card_success_as_default" and opens HomeActivity on payment
	 * methods, passing the ECV_PURCHASE tab. Any failure logs the back-to-home tap with its error
	 * code and then refreshes home.
	 */
	@OnClick(R.id.btn_button_two)
	public void onButtonTwoClicked(){
		if (DaldeDorResultType.SUCCESS == resultType){
			final JsonObject params = new JsonObject();
			params.addProperty("cardType", getCardType());

			if (isCardAlreadyDefault()){
				AnalyticsTracker.trackButtonTapWithData(this,
						"AddCardSuccessScreen",
						"BackToHomeButton",
						"Add Card Success",
						"Tap on Back to Home Button", params);

				openHomeRefresh();
			}else{
				AnalyticsTracker.trackButtonTapWithData(this,
						"AddCardSuccessScreen",
						"SetAsDefaultButton",
						"Add Card Success",
						"Tap on Set As Default Button", params);

				SharePreferenceUtils.saveStarPayCard(this, "key_add_card_success_as_default", requestResult.getCardModel());
				final Intent intent = new Intent(this, HomeActivity.class);
				intent.putExtra("GO_TO_PAYMENT_METHOD", true);
				// The tab travels as an ordinal int, so the receiver must decode it against the
				// same PaymentTab order.
				intent.putExtra("KEY_REFRESH_TAB", PaymentMethodsActivity.PaymentTab.ECV_PURCHASE.ordinal());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}else{
			final JsonObject params = new JsonObject();
			params.addProperty("errorType", getErrorCode(resultType));
			AnalyticsTracker.trackButtonTapWithData(this,
					"DaldeDorFailedScreen",
					"BackToHomeButton",
					"Card Linkage Failed",
					"Tap on Back to Home Button", params);

			openHomeRefresh();
		}
	}

	/**
	 * ERROR_GENERIC_CARD_DEFAULT returns to PaymentMethodsActivity with the NONE tab ordinal under
	 * "KEY_REFRESH". Every other error restarts MPGSAddCardAndPurchaseActivity. Both use CLEAR_TOP
	 * with SINGLE_TOP so an existing instance in the task is reused.
	 */
	private void retryAddCard() {
		if(DaldeDorResultType.ERROR_GENERIC_CARD_DEFAULT == resultType) {
			final Intent intent = new Intent(this, PaymentMethodsActivity.class);
			intent.putExtra("KEY_REFRESH", PaymentMethodsActivity.PaymentTab.NONE.ordinal());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else {
			final Intent intent = new Intent(this, MPGSAddCardAndPurchaseActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Shared exit to an existing HomeActivity with the "HOME_REFRESH" flag set; used by both the
	 * success and failure back-to-home taps.
	 */
	private void openHomeRefresh(){
		final Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("HOME_REFRESH", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Value for the "cardType" analytics property; it is an empty string when the result or card
	 * model is missing.
	 */
	private String getCardType(){
		if (requestResult != null && requestResult.getCardModel() != null){
			return requestResult.getCardModel().getCardType();
		}else{
			return "";
		}
	}

	/**
	 * Maps a result type to the analytics errorType string. BACKEND_ERROR and
	 * ERROR_GENERIC_CARD_DEFAULT share "GENERIC_ERROR", while SUCCESS, ADD_CARD_ERROR and null
	 * fall through to "". equals is called on the constant, so a null argument cannot throw.
	 */
	private String getErrorCode(DaldeDorResultType errorType){
		String errorCode = "";
		if (DaldeDorResultType.CARD_DUPLICATED_ERROR.equals(errorType)){
			errorCode = "DUPLICATE_CARD_OTHER_ACCOUNT";
		}else if (DaldeDorResultType.ADD_CARD_MPGS_MC_ERROR.equals(errorType)){
			errorCode = "ERROR_MPGS_MASTERCARD";
		}else if (DaldeDorResultType.ADD_CARD_MPGS_NON_MC_ERROR.equals(errorType)){
			errorCode = "ERROR_MPGS_NON_MASTERCARD";
		}else if (DaldeDorResultType.CARD_REACH_LIMIT_ERROR.equals(errorType)){
			errorCode = "CARD_LIMIT_REACHED";
		}else if (DaldeDorResultType.UNABLE_LINK_MC_CLS_ERROR.equals(errorType)){
			errorCode = "MASTERCARD_LINKAGE_MC-CLS_FAIL";
		}else if (DaldeDorResultType.UNABLE_REPLACE_CARD_WITHIN_48_HOURS_ERROR.equals(errorType)){
			errorCode = "REPLACING_SAME_CARD-CLS_FAIL";
		}else if (DaldeDorResultType.BACKEND_ERROR.equals(errorType) || DaldeDorResultType.ERROR_GENERIC_CARD_DEFAULT.equals(errorType)){
			errorCode = "GENERIC_ERROR";
		}else if (DaldeDorResultType.CARD_DUPLICATE_SAME_ACCOUNT_ERROR.equals((errorType))){
			errorCode = "DUPLICATE_CARD_SAME_ACCOUNT";
		}
		return errorCode;
	}

	/**
	 * Subtitle for failures. The 48-hour case formats the result's last four digits into the
	 * string, or "" without a result. The same-account duplicate shows the server's error message,
	 * or an empty subtitle when there is none. Unlisted types, such as BACKEND_ERROR or null, get
	 * the generic unable-to-complete text.
	 */
	private String getSubtitleMessage(){
		if (DaldeDorResultType.CARD_DUPLICATED_ERROR == resultType){
			return getResources().getString(R.string.text_look_like_this_card_has_already);
		}else if (DaldeDorResultType.ADD_CARD_ERROR == resultType){
			return getResources().getString(R.string.text_we_unable_to_complete_your_request_currently);
		}else if (DaldeDorResultType.ADD_CARD_MPGS_MC_ERROR == resultType){
			return getResources().getString(R.string.text_we_unable_to_link_your_mastercard);
		}else if (DaldeDorResultType.ADD_CARD_MPGS_NON_MC_ERROR == resultType){
			return getResources().getString(R.string.text_we_unable_to_save_your_credit);
		}else if (DaldeDorResultType.CARD_REACH_LIMIT_ERROR == resultType){
			return getResources().getString(R.string.text_maximum_card_limit_of_2_card);
		}else if (DaldeDorResultType.UNABLE_REPLACE_CARD_WITHIN_48_HOURS_ERROR == resultType){
			return getResources().getString(R.string.text_you_have_previously_linked, requestResult != null ? requestResult.getLast4Digits() : "");
		}else if (DaldeDorResultType.UNABLE_LINK_MC_CLS_ERROR == resultType){
			return getResources().getString(R.string.text_we_were_unable_to_link);
		}else if (DaldeDorResultType.CARD_DUPLICATE_SAME_ACCOUNT_ERROR == resultType){

			if (requestResult != null && !TextUtils.isEmpty(requestResult.getErrorMessage())) {
				return  requestResult.getErrorMessage();
			}
			return "";
		}
		return getResources().getString(R.string.text_we_unable_to_complete_your_request_currently);
	}

	/**
	 * Six link-failure types share one title, and ADD_CARD_ERROR and ADD_CARD_MPGS_NON_MC_ERROR
	 * each have their own. The rest, including BACKEND_ERROR and null, get the generic title.
	 */
	private String getTitleMessage(){
		if (DaldeDorResultType.CARD_DUPLICATED_ERROR == resultType
				|| DaldeDorResultType.ADD_CARD_MPGS_MC_ERROR == resultType
				|| DaldeDorResultType.CARD_REACH_LIMIT_ERROR == resultType
				|| DaldeDorResultType.UNABLE_REPLACE_CARD_WITHIN_48_HOURS_ERROR == resultType
				|| DaldeDorResultType.UNABLE_LINK_MC_CLS_ERROR == resultType
				|| DaldeDorResultType.CARD_DUPLICATE_SAME_ACCOUNT_ERROR == resultType){
			return getResources().getString(R.string.text_unable_to_link_card);
		}else if (DaldeDorResultType.ADD_CARD_ERROR == resultType){
			return getResources().getString(R.string.text_card_could_not_be_saved);
		}else if (DaldeDorResultType.ADD_CARD_MPGS_NON_MC_ERROR == resultType){
			return getResources().getString(R.string.text_unable_to_save_card);
		}
		return getResources().getString(R.string.text_something_went_wrong);
	}

	/**
	 * Success texts vary only by card brand; failures use the title and subtitle lookups.
	 */
	private void setResultTexts(){
		if (DaldeDorResultType.SUCCESS == resultType){
			mResultTitle.setText(isMastercard() ? R.string.master_card_linked_success_title : R.string.non_master_card_linked_success_title);
			mResultSubtitle.setText(isMastercard() ? R.string.master_card_linked_success_sub_title : R.string.non_master_card_linked_success_sub_title);
		}else{
			mResultTitle.setText(getTitleMessage());
			mResultSubtitle.setText(getSubtitleMessage());
		}
	}

	/**
	 * Logs one screen view each time the view appears. A success is logged with the card type,
	 * plus an extra screen log for MASTERCARD cards, and a failure is logged with the mapped error
	 * code.
	 */
	@Override
	protected void onViewDidAppear() {
		super.onViewDidAppear();
		final JsonObject params = new JsonObject();
		if (DaldeDorResultType.SUCCESS.equals(resultType)){
			params.addProperty("cardType", getCardType());
			if (isMastercard()){
				BrazeLogger.logScreenViewSimple(this, "DaldeDorMastercardLinkageSuccessScreen", "Card Linkage - Mastercard Linkage Success Screen");
			}
			AnalyticsTracker.trackScreenViewWithData(this, "AddCardSuccessScreen", "Add Card Success", params);
		}else{
			params.addProperty("errorType", getErrorCode(resultType));
			AnalyticsTracker.trackScreenViewWithData(this, "DaldeDorFailedScreen", "Card Linkage Failed", params);
		}
	}

	// Back navigation is disabled on this screen.
	@Override
	public void onBackPressed() {
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	/**
	 * The extras must be read before the status bar choice and updateViews, because both depend on
	 * requestResult and resultType. The white banner layout gets a light status bar, and the dark
	 * plain layout clears it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_card_linked_success);
		WindowUtils.setTransparentStatusBar(this);

		if (getIntent().hasExtra("key_data")) {
			requestResult = getIntent().getParcelableExtra("key_data");
		}

		if (getIntent().hasExtra("key_result_type")){
			resultType = (DaldeDorResultType) getIntent().getSerializableExtra("key_result_type");
		}
		if (hasLinkedCards()){
			WindowUtils.setLightStatusBar(getWindow().getDecorView());
		}else{
			WindowUtils.clearLightStatusBar(getWindow().getDecorView());
		}
		updateViews();
	}


	/**
	 * Releases the carousel if one was built, then stops all impression tracking on the shared
	 * ImpressionTrackingManager before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		if (bannerCarousel != null){
			bannerCarousel.release();
		}
		ImpressionTrackingManager.getInstance().stopAll();
		super.onDestroy();
	}

	/**
	 * Auto-scroll restarts on each resume and stops in onStop, so it runs only while the screen is
	 * in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (hasLinkedCards() && bannerCarousel != null) {
			bannerCarousel.startAutoScroll();
		}
	}

	@Override
	protected void onStop() {
		if (hasLinkedCards() && bannerCarousel != null) {
			bannerCarousel.stopAutoScroll();
		}
		super.onStop();
	}
}
