/*
 * Shows a non-cancellable dialog that welcomes the user to a referral programme, filled from a
 * ReferralWelcomePopupResponseModel passed in the fragment arguments. onCreate reads the model,
 * and onCreateView inflates the layout, logs a screen view and calls populateViews. populateViews
 * sets texts, colours, images and visibility from the model. Each of the three buttons logs a tap
 * with the user's region, dismisses the dialog and then calls the matching ReferralPopupListener
 * method; the primary action passes the model itself. Register the listener with setListener
 * before any button is tapped, or taps will only log and dismiss.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.module.home.homeactivity.model.ReferralWelcomePopupResponseModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.ui.DisplayUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;

import app.ui.dialog.BaseDialogFragment;

import app.analytics.AnalyticsTracker;

public class ReferralProgramWelcomePopup extends BaseDialogFragment {

    @BindView(R.id.popup_welcome_referral_logo)
    ImageView mLogo;

    @BindView(R.id.popup_welcome_referral_image)
    ImageView mImage;

    @BindView(R.id.popup_welcome_referral_title)
    TextView mTitle;

    @BindView(R.id.popup_welcome_referral_description_one)
    TextView mDescriptionOne;

    @BindView(R.id.popup_welcome_referral_description_two)
    TextView mDescriptionTwo;

    @BindView(R.id.popup_welcome_referral_description_three)
    TextView mDescriptionThree;

    @BindView(R.id.popup_welcome_referral_description_four)
    TextView mDescriptionFour;

    @BindView(R.id.popup_welcome_referral_button_one)
    LinearLayout mButtonOne;

    @BindView(R.id.popup_welcome_referral_button_two)
    LinearLayout mButtonTwo;

    @BindView(R.id.popup_welcome_referral_wrapper)
    CardView mContainerPopup;

    @BindView(R.id.popup_welcome_referral_container_image)
    CardView mContainerImage;

    @BindView(R.id.popup_welcome_referral_button_one_text)
    TextView mButtonOneName;

    @BindView(R.id.popup_welcome_referral_button_two_text)
    TextView mButtonTwoName;

    /**
     * Read from the arguments in onCreate; when it is null, populateViews changes nothing and the
     * primary button does not notify the listener.
     */
    private ReferralWelcomePopupResponseModel responseModel;
    private ReferralPopupListener listener;

    public void setListener(ReferralPopupListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.popup_welcome_referral_button_one)
    public void onButtonOneClick() {
        JsonObject props = new JsonObject();
        props.addProperty("region", UserManager.getInstance().getCredentials().getRegion());
        // The event name is built from the button's current text with all spaces removed, so the
        // text Join Now gives JoinNowButton; the description keeps the spaces.
        AnalyticsTracker.trackButtonTapWithData(getContext(), "WelcomeAndRegistrationPopup",
                String.format("%s Button",mButtonOneName.getText()).replace(" ",""), "Welcome And Registration",
                String.format("Tap on %s Button",mButtonOneName.getText()), props);

        // The dialog is dismissed before the callback runs, allowing state loss so the dismissal
        // still goes through after the host has saved its state.
        dismissAllowingStateLoss();
        // The primary action needs the model, so nothing is delivered when the arguments lacked
        // it.
        if (listener != null && responseModel != null) {
            listener.onPrimaryAction(responseModel);
        }
    }

    @OnClick(R.id.popup_welcome_referral_button_two)
    public void onButtonTwoClick() {
        JsonObject props = new JsonObject();
        props.addProperty("region", UserManager.getInstance().getCredentials().getRegion());
        // Uses the same event naming as button one, built from button two's text.
        AnalyticsTracker.trackButtonTapWithData(getContext(), "WelcomeAndRegistrationPopup",
                String.format("%s Button",mButtonTwoName.getText()).replace(" ",""), "Welcome And Registration",
                String.format("Tap on %s Button",mButtonTwoName.getText()), props);

        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onSecondaryAction();
        }
    }

    @OnClick(R.id.popup_welcome_referral_icon_cancel)
    public void onCancelClick() {
        JsonObject props = new JsonObject();
        props.addProperty("region", UserManager.getInstance().getCredentials().getRegion());
        // The close icon uses a fixed event name rather than one built from a label.
        AnalyticsTracker.trackButtonTapWithData(getContext(), "WelcomeAndRegistrationPopup", "CloseButton",
                "Welcome And Registration", "Tap on Close Button", props);
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This key must match the one the caller used when putting the model into the
            // arguments.
            responseModel = getArguments().getParcelable("refferal_config_model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflateView = inflateView(inflater, R.layout.referral_program_welcome_popup, container);
        // Clips the content to its outline and makes the window background transparent, so only
        // the inflated layout shows and the default dialog backdrop does not.
        inflateView.setClipToOutline(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The back button and taps outside do not close the dialog; only the three buttons dismiss
        // it.
        setCancelable(false);
        JsonObject props = new JsonObject();
        props.addProperty("region", UserManager.getInstance().getCredentials().getRegion());
        // Logged each time the view is created, with the region taken from the current user's
        // credentials.
        AnalyticsTracker.trackScreenViewTitledWithData(getContext(),"WelcomeAndRegistrationPopup",
                "Welcome And Registration","View Pop Up", props);

        // Runs after inflation because it writes into the bound views.
        populateViews();
        return inflateView;
    }

    /**
     * Fields the model leaves empty keep whatever the layout set, with three exceptions:
     * description two is hidden, and the logo and campaign image follow their visibility flags.
     */
    private void populateViews() {
        if (responseModel != null) {
            if (responseModel.isCapitaStarLogoVisibility()) {
                mLogo.setVisibility(View.VISIBLE);
                // A value that is not an image URL falls back to the bundled logo.
                if (ImageUtils.isImageUrl(responseModel.getCapitaStarLogo()))
                    ImageUtils.loadImageWithGlide(getContext(), mLogo, responseModel.getCapitaStarLogo(), 0);
                else
                    mLogo.setImageResource(R.drawable.capita_logo_white);
            } else {
                mLogo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(responseModel.getWelcomeTitle())) {
                mTitle.setText(responseModel.getWelcomeTitle());
            }

            if (!TextUtils.isEmpty(responseModel.getReferralRegistration())) {
                mDescriptionOne.setVisibility(View.VISIBLE);
                mDescriptionOne.setText(responseModel.getReferralRegistration());
            }

            // Description two needs both its text and its visibility flag; otherwise it is hidden.
            if (!TextUtils.isEmpty(responseModel.getReminderToTriggerReward())
                    && responseModel.isReminderToTriggerRewardVisibility()) {
                mDescriptionTwo.setVisibility(View.VISIBLE);
                mDescriptionTwo.setText(responseModel.getReminderToTriggerReward());
            } else {
                mDescriptionTwo.setVisibility(View.GONE);
            }

            // When the flag is off, button one keeps the visibility set in the layout.
            if (responseModel.isCtaButtonVisibility()) {
                mButtonOne.setVisibility(View.VISIBLE);
                mButtonOneName.setText(responseModel.getCtaButtonName());
                ViewTextUtils.loadBackgroundWithFallback(mButtonOneName, responseModel.getCtaButtonTextColor(), R.color.ms_whiteTwo);

                if (ViewColorUtils.isValidColor(responseModel.getCtaButtonBackgroundColor())) {
                    // The cast requires the button's background to be a GradientDrawable; any
                    // other drawable would throw ClassCastException.
                    GradientDrawable buttonOneDrawable = (GradientDrawable) mButtonOne.getBackground();
                    // API 29 and later take a BlendModeColorFilter, and older versions use the
                    // PorterDuff overload. Both use SRC, so the configured colour replaces the
                    // drawable's own colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        buttonOneDrawable.setColorFilter(new BlendModeColorFilter(ViewColorUtils.parseColor(responseModel.getCtaButtonBackgroundColor()),
                                BlendMode.SRC));
                    } else {
                        buttonOneDrawable.setColorFilter(ViewColorUtils.parseColor(responseModel.getCtaButtonBackgroundColor()), PorterDuff.Mode.SRC);
                    }
                }
            }

            if (responseModel.isCampaignImageVisibility()) {
                mContainerImage.setVisibility(View.VISIBLE);
                // Size the campaign image once its width is known, then load it
                mImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the sizing and load happen once
                        // and not before every draw.
                        mImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        DisplayUtils.setImageHeightByMeasuredWidth(getContext(), mImage, 1035, 468);

                        if (ImageUtils.isImageUrl(responseModel.getCampaignImage()))
                            ImageUtils.loadImageWithGlide(getContext(), mImage, responseModel.getCampaignImage(), 0);
                        else
                            mImage.setImageResource(R.drawable.logo_capitastar_brand_loading);

                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                });
            } else {
                mContainerImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(responseModel.getRewardRulesAndDetails())) {
                mDescriptionThree.setVisibility(View.VISIBLE);
                mDescriptionThree.setText(responseModel.getRewardRulesAndDetails());
            }

            if (!TextUtils.isEmpty(responseModel.getDisclaimer())) {
                mDescriptionFour.setVisibility(View.VISIBLE);
                mDescriptionFour.setText(responseModel.getDisclaimer());
            }

            if (!TextUtils.isEmpty(responseModel.getShareLinkButtonName())) {
                mButtonTwoName.setText(responseModel.getShareLinkButtonName());
            }

            ViewTextUtils.loadBackgroundWithFallback(mButtonTwoName, responseModel.getShareLinkButtonTextColor(),
                    R.color.ms_whiteTwo);
            if (ViewColorUtils.isValidColor(responseModel.getShareLinkButtonBackgroundColor())) {
                // Button two's colour is applied as a 1dp stroke, an outline rather than a fill as
                // on button one; the same GradientDrawable cast requirement applies.
                GradientDrawable buttonTwoDrawable = (GradientDrawable) mButtonTwo.getBackground();
                buttonTwoDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.dimen_size_1dp),
                        ViewColorUtils.parseColor(responseModel.getShareLinkButtonBackgroundColor()));
            }

            // The popup card's colour is changed only when the value is a valid colour.
            if (ViewColorUtils.isValidColor(responseModel.getBackgroundColor())) {
                mContainerPopup.setCardBackgroundColor(ViewColorUtils.parseColor(responseModel.getBackgroundColor()));
            }

            // One text colour from the model is passed, with ms_whiteTwo as the fallback, for the
            // title and all four descriptions.
            ViewTextUtils.loadBackgroundWithFallback(mTitle, responseModel.getTextColor(), R.color.ms_whiteTwo);
            ViewTextUtils.loadBackgroundWithFallback(mDescriptionOne, responseModel.getTextColor(), R.color.ms_whiteTwo);
            ViewTextUtils.loadBackgroundWithFallback(mDescriptionTwo, responseModel.getTextColor(), R.color.ms_whiteTwo);
            ViewTextUtils.loadBackgroundWithFallback(mDescriptionThree, responseModel.getTextColor(), R.color.ms_whiteTwo);
            ViewTextUtils.loadBackgroundWithFallback(mDescriptionFour, responseModel.getTextColor(), R.color.ms_whiteTwo);
        }
    }

    /**
     * Callbacks fired after the dialog has been dismissed; onPrimaryAction receives the popup's
     * model.
     */
    public interface ReferralPopupListener {
        void onPrimaryAction(CTABaseModel model);

        void onSecondaryAction();

        void onCancel();
    }
}
