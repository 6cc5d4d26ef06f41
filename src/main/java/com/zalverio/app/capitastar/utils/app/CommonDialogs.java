/*
 * Shows the app's standard pop-ups as DialogFragments added to an activity's support
 * FragmentManager, through static helpers that need no instance. Most show methods follow the same
 * order. They flush pending fragment transactions, look up an existing fragment under a fixed tag
 * and return early if its dialog is showing. They then build and configure a new dialog and wrap
 * its button callbacks so the dialog dismisses itself before the caller's listener runs. Finally
 * they add it through showDialogFragment, and many also record an analytics view or tap. The tag
 * constants are the only shared state, and dialogs that use the same tag block one another.
 */
package com.zalverio.app.capitastar.utils.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;
import auth.AuthManager;
import app.logging.AppLogger;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogPermissionTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogPermissionTwoButtonFragmentV2.PermissionButtonListener;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2.TwoButtonClickListener;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2.TwoButtonMessageListener;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogVerticalTwoButtonFragment;
import com.zalverio.app.capitastar.sharedmodule.dialog.CurrentBalanceDialog;
import com.zalverio.app.capitastar.sharedmodule.dialog.ProcessingDialog;
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.google.gson.JsonObject;

/**
 * Every method is static and no field changes after class load, so nothing carries over between
 * calls except the fragments left in each activity's FragmentManager, which the tag lookups read
 * back.
 */
public class CommonDialogs {

    /**
     * Tag for the older no-network dialog; it differs from the V2 tag, so
     * showNoNetworkDialogWithListener and showNoInternetDialogWithListener never block each other
     * and both can be on screen at once.
     */
    private static final String DIALOG_TAG_NO_NETWORK = "no_networking";
    private static final String DIALOG_TAG_NO_NETWORK_V2 = "no_networking_dialog_v2";
    /**
     * Shared by every path through showGenericPopUp (generic fail, generic error, error with
     * icon), so while any one of these is showing, a new request for any of them is dropped
     * without notice.
     */
    private static final String DIALOG_TAG_GENERIC_ERROR = "generic_error";
    /**
     * Shared by every dialog built in showGenericTwoButtonDialog, including the login confirmation
     * and payment setup prompts; while one is showing, a call for any other returns null and shows
     * nothing.
     */
    private static final String DIALOG_TAG_GENERIC_TWO_BTN_ERROR = "generic_error_two_button_dialog";
    /**
     * Lets showLoadingDialog hand back the loading dialog that is already up instead of stacking a
     * second one.
     */
    private static final String DIALOG_TAG_GENERIC_LOADING = "generic_loading_dialog";
    /**
     * Used by both showServerErrorDialog and showInternalServerErrorDialogNoListener, so either
     * one being on screen stops the other from appearing.
     */
    private static final String DIALOG_TAG_GENERIC_INTERNAL_SERVER_ERROR = "internal_server_error";
    // For Processing error
    private static final String DIALOG_TAG_PROCESSING_ERROR = "processing_error";
    // For Session expired
    private static final String DIALOG_TAG_SESSION_EXPIRED = "session_expired";
    // For Suspend account dialog
    private static final String DIALOG_SUSPEND_ACCOUNT = "suspend_dialog";
    // For permission dialog
    private static final String DIALOG_TAG_GENERIC_TWO_BTN_PERMISSION_ERROR = "generic_permission_two_button_dialog";
    // For Timeout error
    private static final String DIALOG_TAG_GENERIC_TIMEOUT = "generic_timeout";
    // For appeal rules failed
    private static final String DIALOG_TAG_APPEAL_RULES_FAILED = "appeal_rules_failed";
    // For No Star Redemption
    private static final String DIALOG_TAG_NO_STAR_REDEMPTION = "no_star_redemption_tag_dialog_tag";
    // PayNow dialog
    private static final String DIALOG_PAYNOW_POSTPAY = "paynow_dialog_tag";
    /**
     * Reward success dialogs have their own tag, so one can show while a PayNow dialog is up even
     * though both are built the same way.
     */
    private static final String DIALOG_REWARD_SUCCESS = "reward_success_dialog";
    // location changed popup
    private static final String DIALOG_TAG_CHANGE_LOCATION = "generic_error_change_location_dialog";
    // For Generic Vertical Two Button Dialog
    private static final String DIALOG_TAG_GENERIC_TWO_BUTTON_DIALOG_V2 = "generic_vertical_two_button_dialog";
    // Current balance dialog
    private static final String DIALOG_CURRENT_BALANCE = "ecv_current_balance";

    /**
     * Shows the current balance dialog at most once per activity at a time. A null activity does
     * nothing; the new dialog object is created first but then simply dropped.
     */
    public static void showCurrentBalanceDialog(FragmentActivity activity) {
        CurrentBalanceDialog dialog = new CurrentBalanceDialog();
        if (null != activity) {
            try {
                // Fragment commits run asynchronously, so flushing them here makes a dialog
                // committed by a recent call visible to findFragmentByTag; without it, two quick
                // calls could both pass the duplicate check and stack two dialogs. If the flush
                // throws, for example because the manager is already executing transactions, the
                // error is only logged and the check runs on the current state.
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_CURRENT_BALANCE);
            // A fragment under the tag blocks only while its Dialog exists and is showing; a
            // fragment whose dialog is null or no longer showing is ignored, and a new dialog is
            // added under the same tag.
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }
            dialog.setListener(new CurrentBalanceDialog.OnViewReadyListener() {
                @Override
                public void onViewReady(View view) {

                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_CURRENT_BALANCE);
        }
    }

    /**
     * Asks a guest to log in. The second button calls NavigationHelper.openSsoFromGuest with a
     * null redirect. The first needs no action of its own, because the wrapper in
     * showGenericTwoButtonDialog has already dismissed the dialog before forwarding the click.
     */
    public static void showLoginPrompt(Context context) {
        showLoginConfirmDialog(context, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onSecondButtonClick() {
                NavigationHelper.openSsoFromGuest(context, null);
            }

            @Override
            public void onFirstButtonClick() {

            }
        });
    }

    /**
     * Builds the login confirmation from string resources and shows it through
     * showGenericTwoButtonDialog with no icon and the larger Heading_3 title. The context must be
     * a FragmentActivity: the cast throws ClassCastException otherwise, unlike the no-network
     * helpers, which check with instanceof first. Cancel is the first button and register/login
     * the second, and the listener callbacks follow that order.
     */
    public static void showLoginConfirmDialog(Context context, TwoButtonClickListener listener) {
        String title = context.getResources().getString(R.string.dialog_confirm_login_title);
        String message = context.getResources().getString(R.string.dialog_confirm_login_desc);
        String buttonOne = context.getResources().getString(R.string.action_cancel);
        String buttonTwo = context.getResources().getString(R.string.action_register_login);
        showGenericTwoButtonDialog((FragmentActivity) context, listener, title, message, buttonOne, buttonTwo, CommonDialogTwoButtonFragmentV2.noIconResId, R.style.Heading_3_Black, null, null);
    }

    /**
     * Same as showLoginPrompt except that redirectPage is passed to
     * NavigationHelper.openSsoFromGuest on the second button; the anonymous listener captures the
     * value and reads it only when the button is tapped.
     */
    public static void showLoginPromptWithRedirect(Context context, String redirectPage) {
        showLoginConfirmDialog(context, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onSecondButtonClick() {
                NavigationHelper.openSsoFromGuest(context, redirectPage);
            }

            @Override
            public void onFirstButtonClick() {

            }
        });
    }

    /**
     * Context-based entry point. Anything that is not a FragmentActivity, including null, is
     * ignored silently, because the dialog needs a support FragmentManager.
     */
    public static void showNoNetworkDialog(Context context) {
        if (context instanceof FragmentActivity) {
            showNoNetworkDialogWithListener((FragmentActivity) context, null);
        }
    }

    /**
     * Like showNoNetworkDialog, but listener is forwarded and runs after the dialog dismisses on
     * the Dismiss button.
     */
    public static void showNoNetworkDialogForContext(Context context, CommonDialogOneButtonFragmentV2.OneButtonClickListener listener) {
        if (context instanceof FragmentActivity) {
            showNoNetworkDialogWithListener((FragmentActivity) context, listener);
        }
    }

    /**
     * Context-based entry for the newer no-internet dialog; null and contexts that are not a
     * FragmentActivity do nothing.
     */
    public static void showNoInternetDialog(Context context) {
        if (context instanceof FragmentActivity) {
            showNoInternetDialogWithListener((FragmentActivity) context, null);
        }
    }

    /**
     * Shows the no-network dialog with a fixed title, icon, message and Dismiss button. The screen
     * view is logged only after the duplicate check passes, so a call made while the dialog is
     * already up logs nothing. A Dismiss tap closes the dialog, logs the tap under the same screen
     * name and title, and then calls listener if one was given.
     */
    public static void showNoNetworkDialogWithListener(FragmentActivity activity, CommonDialogOneButtonFragmentV2.OneButtonClickListener listener) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_NO_NETWORK);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();

            // screenName and screenTitle are captured by the button lambda, so the view event and
            // the later tap event are recorded under the same name and title.
            final String screenName = "NoNetworkPopUp";
            final String screenTitle = "No network Pop Up";
            AnalyticsTracker.trackScreenViewNamed(activity,
                    screenName,
                    screenTitle,
                    "View Pop Up");
            dialog.setTitle(activity.getString(R.string.add_card_title_error_network));
            dialog.setIconResId(R.drawable.add_card_network_fail);
            dialog.setMessage(activity.getString(R.string.add_card_error_network));
            dialog.setButtonText(activity.getString(R.string.action_dismiss));
            dialog.setTitleStyle(R.style.Heading_3_Black);
            // dismissAllowingStateLoss lets the tap close the dialog without an
            // IllegalStateException even if the activity has already saved its state. Dismissing
            // first means a listener that opens another dialog does so after this one has started
            // closing.
            dialog.setButtonListener(() -> {
                dialog.dismissAllowingStateLoss();
                AnalyticsTracker.trackButtonTap(activity,
                        screenName,
                        "DismissButton",
                        screenTitle,
                        "Tap on Dismiss Button");
                if (null != listener) {
                    listener.onClick();
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_NO_NETWORK);
        }
    }

    /**
     * Newer no-internet variant under its own tag. It differs from showNoNetworkDialogWithListener
     * in icon, message text and analytics call (a pop-up view rather than a screen view), and it
     * logs the Dismiss tap before dismissing rather than after.
     */
    public static void showNoInternetDialogWithListener(FragmentActivity activity, CommonDialogOneButtonFragmentV2.OneButtonClickListener listener) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_NO_NETWORK_V2);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();

            final String screenName = "NoInternetConnectionPopUp";
            final String screenTitle = "No Internet Connection Pop Up";
            AnalyticsTracker.trackPopUpView(activity,
                    screenName,
                    screenTitle);
            dialog.setTitle(activity.getString(R.string.add_card_title_error_network));
            dialog.setIconResId(R.drawable.ic_burn_fail);
            dialog.setMessage(activity.getString(R.string.message_no_network_v2));
            dialog.setButtonText(activity.getString(R.string.action_dismiss));
            dialog.setTitleStyle(R.style.Heading_3_Black);
            dialog.setButtonListener(() -> {
                AnalyticsTracker.trackButtonTap(activity,
                        screenName,
                        "DismissButton",
                        screenTitle,
                        "Tap on Dismiss Button");
                dialog.dismissAllowingStateLoss();
                if (null != listener) {
                    listener.onClick();
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_NO_NETWORK_V2);
        }
    }

    /**
     * Yes/No confirmation with No as the first button and Yes as the second, so
     * listener.onFirstButtonClick means No and onSecondButtonClick means Yes. Only an
     * AppCompatActivity context shows anything. The dialog is added without a tag and without a
     * duplicate check, so each call adds another dialog even if one is already on screen.
     */
    public static void showTwoButtonConfirmNoFirst(Context context, int titleRes, int messageRes, int iconRes, TwoButtonClickListener listener) {
        if (context instanceof AppCompatActivity) {
            FragmentActivity activity = (AppCompatActivity) context;
            CommonDialogTwoButtonFragmentV2 dialog = new CommonDialogTwoButtonFragmentV2();
            dialog.setTitle(context.getString(titleRes));
            dialog.setMessage(context.getString(messageRes));
            // The order of these two texts decides which callback means Yes.
            // showTwoButtonConfirmYesFirst swaps only the texts and keeps the same styles, so the
            // first button is purple in both variants.
            dialog.setButtonTexts(context.getString(R.string.action_no), context.getString(R.string.action_yes));
            dialog.setIconResId(iconRes);
            dialog.setButtonStyles(R.style.Heading_4_Purple, R.style.Heading_4_White);
            // A null listener is allowed; either button then only closes the dialog.
            dialog.setButtonListener(new TwoButtonClickListener() {
                @Override
                public void onSecondButtonClick() {
                    dialog.dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onSecondButtonClick();
                    }
                }

                @Override
                public void onFirstButtonClick() {
                    dialog.dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onFirstButtonClick();
                    }
                }
            });
            showDialogFragmentNoTag(activity.getSupportFragmentManager(), dialog);
        }
    }

    /**
     * Mirror of showTwoButtonConfirmNoFirst with Yes first, so onFirstButtonClick means Yes here.
     * It likewise has no tag and no duplicate check.
     */
    public static void showTwoButtonConfirmYesFirst(Context context, int titleRes, int messageRes, int iconRes, TwoButtonClickListener listener) {
        if (context instanceof AppCompatActivity) {
            FragmentActivity activity = (AppCompatActivity) context;
            CommonDialogTwoButtonFragmentV2 dialog = new CommonDialogTwoButtonFragmentV2();
            dialog.setTitle(context.getString(titleRes));
            dialog.setMessage(context.getString(messageRes));
            dialog.setButtonTexts(context.getString(R.string.action_yes), context.getString(R.string.action_no));
            dialog.setIconResId(iconRes);
            dialog.setButtonStyles(R.style.Heading_4_Purple, R.style.Heading_4_White);
            dialog.setButtonListener(new TwoButtonClickListener() {
                @Override
                public void onSecondButtonClick() {
                    dialog.dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onSecondButtonClick();
                    }
                }

                @Override
                public void onFirstButtonClick() {
                    dialog.dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onFirstButtonClick();
                    }
                }
            });
            showDialogFragmentNoTag(activity.getSupportFragmentManager(), dialog);
        }
    }

    /**
     * Generic failure pop-up with no callback; the Dismiss button only closes the dialog.
     */
    public static void showGenericFailDialog(final FragmentActivity activity) {
        showGenericFailDialogWithListener(activity, null);
    }

    /**
     * Fills in the fixed failure title, description and Dismiss text, then delegates to
     * showGenericPopUp with ic_phone_fail and Heading_3. The activity must be non-null, because
     * resources are read here before the null check in showGenericPopUp is reached.
     */
    public static void showGenericFailDialogWithListener(final FragmentActivity activity,
                                                         final CommonDialogOneButtonFragmentV2.OneButtonClickListener listener) {
        String genericTitle = activity.getResources().getString(R.string.generic_dialog_fail_title);
        String genericDes = activity.getResources().getString(R.string.generic_dialog_fail_des_v2);
        String dismissText = activity.getResources().getString(R.string.action_dismiss);
        showGenericPopUp(activity, listener, genericTitle, genericDes, dismissText,
                R.drawable.ic_phone_fail, R.style.Heading_3_Black);
    }

    /**
     * One-button error with caller text and no icon. Because the icon is noIconResId,
     * showGenericErrorDialogWithIcon always picks Heading_4_Black for this path.
     */
    public static void showGenericErrorDialogWithListener(
            final FragmentActivity activity,
            final CommonDialogOneButtonFragmentV2.OneButtonClickListener listener,
            final String title,
            final String message,
            final String buttonText) {
        showGenericErrorDialogWithIcon(activity, listener, title, message, buttonText,
                CommonDialogOneButtonFragmentV2.noIconResId);
    }

    public static void showGenericErrorDialogWithIcon(
            final FragmentActivity activity,
            final CommonDialogOneButtonFragmentV2.OneButtonClickListener listener,
            final String title,
            final String message,
            final String buttonText,
            final int iconId) {

        // Title style rule: the larger Heading_3 is used only when there is both a non-empty
        // message and an icon, otherwise Heading_4. For example, a message with ic_phone_fail
        // gives Heading_3, while the same icon with a null or empty message gives Heading_4, as
        // does any message with noIconResId.
        int titleStyle = R.style.Heading_4_Black;
        if (!TextUtils.isEmpty(message) && iconId != CommonDialogOneButtonFragmentV2.noIconResId) {
            titleStyle = R.style.Heading_3_Black;
        }
        showGenericPopUp(activity, listener, title, message,
                buttonText, iconId, titleStyle);
    }

    /**
     * Core of the generic one-button pop-ups shown under DIALOG_TAG_GENERIC_ERROR. It logs a
     * screen view carrying the title, message and button text and then skips showing if a dialog
     * under the tag is up. Tracking comes before the check, so the view is logged even when
     * nothing new appears. A null activity does nothing. The button dismisses and then calls
     * listener when one is given.
     */
    public static void showGenericPopUp(final FragmentActivity activity,
                                        final CommonDialogOneButtonFragmentV2.OneButtonClickListener listener,
                                        final String title,
                                        final String message,
                                        final String buttonText,
                                        final int iconId,
                                        final int titleStyle) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();

            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }

            // The keys title, message and button1 match those sent by the two-button helpers,
            // which add button2, so all of these pop-ups report under the same GenericPopUp screen
            // name with comparable data.
            JsonObject json = new JsonObject();
            json.addProperty("title", title);
            json.addProperty("message", message);
            json.addProperty("button1", buttonText);

            final String screenName = "GenericPopUp";
            final String screenTitle = "Generic Pop Up";
            AnalyticsTracker.trackScreenViewTitledWithData(activity,
                    screenName,
                    screenTitle,
                    "View Pop Up",
                    json);

            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_GENERIC_ERROR);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
            dialog.setTitle(title);
            dialog.setIconResId(iconId);
            dialog.setMessage(message);
            dialog.setButtonText(buttonText);
            dialog.setTitleStyle(titleStyle);
            // Runs once the dialog's view exists, because the title TextView cannot be reached
            // before then. The cast assumes the title's parent is a LinearLayout; other layout
            // params would throw ClassCastException.
            dialog.setViewCreatedListener(view -> {
                TextView tvTitle = view.findViewById(R.id.dialog_common_title);
                LinearLayout.LayoutParams tvTitleOldLayoutParams = ((LinearLayout.LayoutParams) tvTitle.getLayoutParams());
                // iconId 0 gives the title a bottom margin of dimen_size_24dp converted to pixels;
                // any other icon id gives no margin.
                tvTitleOldLayoutParams.bottomMargin =
                        iconId == 0 ? activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp) :
                                0;
                tvTitle.setLayoutParams(tvTitleOldLayoutParams);
            });
            dialog.setButtonListener(() -> {
                dialog.dismissAllowingStateLoss();
                if (null != listener) {
                    listener.onClick();
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_GENERIC_ERROR);
        }
    }

    /**
     * Shorthand for showGenericErrorDialogWithIcon with no listener and no icon, so the title
     * always uses Heading_4_Black and the button only closes the dialog.
     */
    public static void showGenericErrorDialog(final FragmentActivity activity, final String title,
                                              final String message, final String buttonText) {
        showGenericErrorDialogWithIcon(activity, null, title, message, buttonText,
                CommonDialogOneButtonFragmentV2.noIconResId);
    }

    /**
     * Applies the same title-style rule and delegation as showGenericErrorDialogWithIcon, but
     * passes no listener, so the button only closes the dialog.
     */
    public static void showErrorDialogWithIcon(final FragmentActivity activity,
                                                                final String title, final String message,
                                                                final String buttonText, final int iconId) {
        int titleStyle = R.style.Heading_4_Black;
        if (!TextUtils.isEmpty(message) && iconId != CommonDialogOneButtonFragmentV2.noIconResId) {
            titleStyle = R.style.Heading_3_Black;
        }
        showGenericPopUp(activity, null, title, message,
                buttonText, iconId, titleStyle);
    }

    /**
     * Two-button permission explanation with up to two illustrated steps, shown under its own tag.
     * It returns null when a dialog under that tag is already showing and otherwise returns the
     * new fragment. With a null activity the fragment is returned without being configured or
     * shown. Button taps dismiss the dialog before forwarding to listener.
     */
    public static CommonDialogPermissionTwoButtonFragmentV2 showPermissionTwoButtonDialog(final FragmentActivity activity,
                                                                                          final PermissionButtonListener listener,
                                                                                          final String title,
                                                                                          final String message,
                                                                                          final String buttonOne,
                                                                                          final String buttonTwo,
                                                                                          final int stepOneIconResId,
                                                                                          final String stepOneMessage,
                                                                                          final int stepTwoIconResId,
                                                                                          final String stepTwoMessage) {
        CommonDialogPermissionTwoButtonFragmentV2 dialog = new CommonDialogPermissionTwoButtonFragmentV2();
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();

            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }

            JsonObject json = new JsonObject();
            json.addProperty("title", title);
            json.addProperty("message", message);
            json.addProperty("button1", buttonOne);
            json.addProperty("button2", buttonTwo);

            final String screenName = "GenericPopUp";
            final String screenTitle = "Generic Pop Up";
            AnalyticsTracker.trackScreenViewTitledWithData(activity,
                    screenName,
                    screenTitle,
                    "View Pop Up",
                    json);

            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_GENERIC_TWO_BTN_PERMISSION_ERROR);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return null;
                }
            }

            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setButtonTexts(buttonOne, buttonTwo);
            // A step is set only when its icon id is non-zero, so a step message passed with icon
            // 0 is dropped. For example, stepOneIconResId 0 with any stepOneMessage leaves step
            // one unset.
            if (stepOneIconResId != 0) {
                dialog.setStepOne(stepOneIconResId, stepOneMessage);
            }
            if (stepTwoIconResId != 0) {
                dialog.setStepTwo(stepTwoIconResId, stepTwoMessage);
            }
            dialog.setDialogListener(new PermissionButtonListener() {
                @Override
                public void onSecondButtonClick() {
                    dialog.dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onSecondButtonClick();
                    }
                }

                @Override
                public void onFirstButtonClick() {
                    dialog.dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onFirstButtonClick();
                    }
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_GENERIC_TWO_BTN_PERMISSION_ERROR);
        }
        return dialog;
    }

    /**
     * Timeout dialog whose button only closes it. It reads the dismiss label and goes through
     * showTimeoutDialogWithButton, which passes a null listener.
     */
    public static void showTimeoutDismissDialog(final FragmentActivity activity) {
        String buttonTextDismiss = activity.getResources().getString(R.string.dialog_timeout_button_dismiss);
        showTimeoutDialogWithButton(activity, buttonTextDismiss);
    }

    /**
     * Timeout dialog with a go-back label; a tap dismisses it and then calls listener.
     */
    public static void showTimeoutGoBackDialog(final FragmentActivity activity,
                                               final CommonDialogOneButtonFragmentV2.OneButtonClickListener listener) {
        String buttonTextGoBack = activity.getResources().getString(R.string.dialog_timeout_button_go_back);
        showTimeoutDialog(activity, buttonTextGoBack, listener);
    }

    public static void showTimeoutDialogWithButton(final FragmentActivity activity,
                                                   final String buttonText) {
        showTimeoutDialog(activity, buttonText, null);
    }

    /**
     * Shared builder for the timeout dialogs, with a fixed title, message, ic_phone_fail icon and
     * Heading_3 style; only the button text and listener vary. showQcDownDialogWithListener uses
     * the same tag, so a showing timeout dialog stops that dialog from appearing, and the reverse
     * also holds.
     */
    public static void showTimeoutDialog(final FragmentActivity activity,
                                                     final String buttonText,
                                                     final CommonDialogOneButtonFragmentV2.OneButtonClickListener buttonListener) {

        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();

            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_GENERIC_TIMEOUT);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
            dialog.setTitle(activity.getResources().getString(R.string.dialog_timeout_title));
            dialog.setIconResId(R.drawable.ic_phone_fail);
            dialog.setTitleStyle(R.style.Heading_3_Black);
            dialog.setMessage(activity.getResources().getString(R.string.dialog_timeout_description));
            dialog.setButtonText(buttonText);
            dialog.setButtonListener(() -> {
                dialog.dismissAllowingStateLoss();
                if (null != buttonListener) {
                    buttonListener.onClick();
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_GENERIC_TIMEOUT);
        }
    }

    /**
     * Core two-button builder behind the login, plain, icon and detail variants. Before the
     * duplicate check it logs a generic pop-up view that includes both button texts. It returns
     * null if a dialog under DIALOG_TAG_GENERIC_TWO_BTN_ERROR is showing, and otherwise returns
     * the new fragment, which is shown only when activity is non-null.
     */
    public static CommonDialogTwoButtonFragmentV2 showGenericTwoButtonDialog(
            final FragmentActivity activity,
            final TwoButtonClickListener listener,
            final String title,
            final String message,
            final String buttonOne,
            final String buttonTwo,
            final int iconId,
            final int titleStyle,
            final String secondMessage,
            final TwoButtonMessageListener messageListener) {
        CommonDialogTwoButtonFragmentV2 dialog = new CommonDialogTwoButtonFragmentV2();
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();

            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            JsonObject json = new JsonObject();
            json.addProperty("title", title);
            json.addProperty("message", message);
            json.addProperty("button1", buttonOne);
            json.addProperty("button2", buttonTwo);

            final String screenName = "GenericPopUp";
            final String screenTitle = "Generic Pop Up";
            AnalyticsTracker.trackScreenViewTitledWithData(activity,
                    screenName,
                    screenTitle,
                    "View Pop Up",
                    json);

            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_GENERIC_TWO_BTN_ERROR);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return null;
                }
            }

            dialog.setTitle(title);
            dialog.setIconResId(iconId);
            dialog.setMessage(message);
            // The second message is set only when it is non-empty; null or empty leaves the dialog
            // without one.
            if (!TextUtils.isEmpty(secondMessage)) {
                dialog.setSecondMessage(secondMessage);
            }
            dialog.setTitleStyle(titleStyle);
            dialog.setButtonTexts(buttonOne, buttonTwo);
            // Same title-margin rule as the one-button pop-up, applied once the view is created: a
            // 24dp bottom margin when iconId is 0, none otherwise.
            dialog.setViewCreatedListener(view -> {
                TextView tvTitle = view.findViewById(R.id.dialog_common_title);
                LinearLayout.LayoutParams tvTitleOldLayoutParams = ((LinearLayout.LayoutParams) tvTitle.getLayoutParams());
                tvTitleOldLayoutParams.bottomMargin =
                        iconId == 0 ? activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp) :
                                0;
                tvTitle.setLayoutParams(tvTitleOldLayoutParams);
            });
            // The first button is the left-hand text buttonOne and the second is buttonTwo; each
            // wrapper dismisses before calling the matching callback, and a null listener leaves
            // both buttons as plain close actions.
            dialog.setButtonListener(new TwoButtonClickListener() {
                @Override
                public void onSecondButtonClick() {
                    dialog.dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onSecondButtonClick();
                    }
                }

                @Override
                public void onFirstButtonClick() {
                    dialog.dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onFirstButtonClick();
                    }
                }
            });

            // The message listener is attached even when there is no second message. A tap on the
            // message closes the dialog and calls messageListener only if one was given.
            dialog.setMessageListener(new TwoButtonMessageListener() {
                @Override
                public void onMessageClick() {
                    dialog.dismissAllowingStateLoss();
                    if (null != messageListener) {
                        messageListener.onMessageClick();
                    }
                }
            });

            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_GENERIC_TWO_BTN_ERROR);
        }
        return dialog;
    }

    /**
     * Plain two-button dialog with no icon, a Heading_4 title and no second message.
     */
    public static void showTwoButtonDialog(final FragmentActivity activity,
                                           final TwoButtonClickListener listener,
                                           final String title,
                                           final String message,
                                           final String buttonOne,
                                           final String buttonTwo) {
        showGenericTwoButtonDialog(activity, listener, title, message, buttonOne, buttonTwo,
                CommonDialogTwoButtonFragmentV2.noIconResId,
                R.style.Heading_4_Black,
                null,
                null);
    }

    /**
     * Same as showTwoButtonDialog but with an icon and the larger Heading_3 title.
     */
    public static void showTwoButtonDialogWithIcon(final FragmentActivity activity,
                                                   final TwoButtonClickListener listener,
                                                   final String title,
                                                   final String message,
                                                   final String buttonOne,
                                                   final String buttonTwo,
                                                   final int iconId) {
        showGenericTwoButtonDialog(activity, listener, title, message, buttonOne, buttonTwo,
                iconId, R.style.Heading_3_Black, null, null);
    }

    /**
     * Adds a tappable second message to the icon variant; on that tap, messageListener runs after
     * the dialog closes.
     */
    public static void showTwoButtonDialogWithDetail(final FragmentActivity activity,
                                                     final TwoButtonClickListener listener,
                                                     final String title,
                                                     final String message,
                                                     final String buttonOne,
                                                     final String buttonTwo,
                                                     final int iconId,
                                                     final String secondMessage,
                                                     final TwoButtonMessageListener messageListener) {
        showGenericTwoButtonDialog(activity, listener, title, message, buttonOne, buttonTwo,
                iconId, R.style.Heading_3_Black, secondMessage, messageListener);
    }

    /**
     * The button dismisses the dialog, then calls the listener when there is one.
     */
    public static void showServerErrorDialog(final FragmentActivity activity,
                                                     final CommonDialogOneButtonFragmentV2.OneButtonClickListener listener,
                                                     final String title,
                                                     final String message,
                                                     final String buttonText,
                                                     final int iconId) {
        // Skips if either server-error dialog is showing, since both use
        // DIALOG_TAG_GENERIC_INTERNAL_SERVER_ERROR. Unlike showGenericPopUp, it logs no analytics
        // and always uses Heading_3, whatever the message or icon.
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_GENERIC_INTERNAL_SERVER_ERROR);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
            dialog.setTitle(title);
            dialog.setIconResId(iconId);
            dialog.setTitleStyle(R.style.Heading_3_Black);
            dialog.setMessage(message);
            dialog.setButtonText(buttonText);
            dialog.setViewCreatedListener(view -> {
                TextView tvTitle = view.findViewById(R.id.dialog_common_title);
                LinearLayout.LayoutParams tvTitleOldLayoutParams = ((LinearLayout.LayoutParams) tvTitle.getLayoutParams());
                tvTitleOldLayoutParams.bottomMargin =
                        iconId == 0 ? activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp) :
                                0;
                tvTitle.setLayoutParams(tvTitleOldLayoutParams);
            });
            dialog.setButtonListener(() -> {
                dialog.dismissAllowingStateLoss();
                if (null != listener) {
                    listener.onClick();
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_GENERIC_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Builds the same dialog as showServerErrorDialog but takes no listener, so its button lambda
     * only dismisses.
     */
    public static void showInternalServerErrorDialogNoListener(final FragmentActivity activity,
                                                               final String title,
                                                               final String message,
                                                               final String buttonText,
                                                               final int iconId) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_GENERIC_INTERNAL_SERVER_ERROR);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
            dialog.setTitle(title);
            dialog.setIconResId(iconId);
            dialog.setTitleStyle(R.style.Heading_3_Black);
            dialog.setMessage(message);
            dialog.setButtonText(buttonText);
            dialog.setViewCreatedListener(view -> {
                TextView tvTitle = view.findViewById(R.id.dialog_common_title);
                LinearLayout.LayoutParams tvTitleOldLayoutParams = ((LinearLayout.LayoutParams) tvTitle.getLayoutParams());
                tvTitleOldLayoutParams.bottomMargin =
                        iconId == 0 ? activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp) :
                                0;
                tvTitle.setLayoutParams(tvTitleOldLayoutParams);
            });
            dialog.setButtonListener(() -> {
                dialog.dismissAllowingStateLoss();
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_GENERIC_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Shows a ProcessingDialog as a loading indicator under DIALOG_TAG_GENERIC_LOADING. A null
     * activity returns null.
     */
    public static Dialog showLoadingDialog(FragmentActivity activity) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_GENERIC_LOADING);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is already showing, return it
                if (null != fragd && fragd.isShowing()) {
                    // Returning the Dialog already on screen keeps one loading dialog per activity
                    // and gives every caller the same handle to close it.
                    return fragd;
                }
            }

            DialogFragment dialogFragment = new ProcessingDialog();
            showDialogFragment(activity.getSupportFragmentManager(), dialogFragment, DIALOG_TAG_GENERIC_LOADING);

            return dialogFragment.getDialog();
        }
        return null;
    }

    /**
     * No-star redemption pop-up without a callback.
     */
    public static void showNoStarRedemptionDialog(final FragmentActivity activity) {
        showNoStarRedemptionDialogWithListener(activity, null);
    }

    /**
     * Uses a fixed crying-star icon, title, message and Go back text, and logs the analytics view
     * under the generic pop-up name before the duplicate check. A null activity does nothing.
     */
    public static void showNoStarRedemptionDialogWithListener(final FragmentActivity activity,
                                                              final CommonDialogOneButtonFragmentV2.OneButtonClickListener listener) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }

            final int iconId = R.drawable.ic_crying_star;
            String title = activity.getResources().getString(R.string.no_star_redemption_title_popup);
            String message = activity.getResources().getString(R.string.no_star_redemption_message_popup);
            String buttonText = activity.getResources().getString(R.string.action_go_back);

            JsonObject json = new JsonObject();
            json.addProperty("title", title);
            json.addProperty("message", message);
            json.addProperty("button1", buttonText);

            final String screenName = "GenericPopUp";
            final String screenTitle = "Generic Pop Up";
            AnalyticsTracker.trackScreenViewTitledWithData(activity,
                    screenName,
                    screenTitle,
                    "View Pop Up",
                    json);

            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_NO_STAR_REDEMPTION);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
            dialog.setTitle(title);
            dialog.setIconResId(iconId);
            dialog.setMessage(message);
            dialog.setButtonText(buttonText);
            dialog.setTitleStyle(R.style.Heading_3_Black);
            // The icon is widened to dimen_size_230dp, and the title's bottom margin is set to 0
            // regardless of icon, since this dialog always has one.
            dialog.setIconWidth(activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_230dp));
            dialog.setViewCreatedListener(view -> {
                TextView tvTitle = view.findViewById(R.id.dialog_common_title);
                LinearLayout.LayoutParams tvTitleOldLayoutParams = ((LinearLayout.LayoutParams) tvTitle.getLayoutParams());
                tvTitleOldLayoutParams.bottomMargin = 0;
                tvTitle.setLayoutParams(tvTitleOldLayoutParams);
            });
            dialog.setButtonListener(new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                @Override
                public void onClick() {
                    dialog.dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onClick();
                    }
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_NO_STAR_REDEMPTION);
        }
    }

    /**
     * Like showGenericPopUp, but under its own tag, with a 230dp icon width, a fixed Heading_3
     * title and a caller-chosen isCancelable. When isCancelable is false, back presses and outside
     * taps do not close the dialog, so the button is the only way out.
     */
    public static void showPayNowDialog(final FragmentActivity activity,
                                        final CommonDialogOneButtonFragmentV2.OneButtonClickListener listener,
                                        final String title,
                                        final String message,
                                        final String buttonText,
                                        final int iconId,
                                        boolean isCancelable) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }

            JsonObject json = new JsonObject();
            json.addProperty("title", title);
            json.addProperty("message", message);
            json.addProperty("button1", buttonText);

            final String screenName = "GenericPopUp";
            final String screenTitle = "Generic Pop Up";
            AnalyticsTracker.trackScreenViewTitledWithData(activity,
                    screenName,
                    screenTitle,
                    "View Pop Up",
                    json);

            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_PAYNOW_POSTPAY);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
            dialog.setTitle(title);
            dialog.setIconResId(iconId);
            dialog.setMessage(message);
            dialog.setButtonText(buttonText);
            dialog.setTitleStyle(R.style.Heading_3_Black);
            dialog.setIconWidth(activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_230dp));
            dialog.setCancelable(isCancelable);
            dialog.setViewCreatedListener(view -> {
                TextView tvTitle = view.findViewById(R.id.dialog_common_title);
                LinearLayout.LayoutParams tvTitleOldLayoutParams = ((LinearLayout.LayoutParams) tvTitle.getLayoutParams());
                tvTitleOldLayoutParams.bottomMargin =
                        iconId == 0 ? activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp) :
                                0;
                tvTitle.setLayoutParams(tvTitleOldLayoutParams);
            });
            dialog.setButtonListener(() -> {
                dialog.dismissAllowingStateLoss();
                if (null != listener) {
                    listener.onClick();
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_PAYNOW_POSTPAY);
        }
    }

    /**
     * Shows a processing dialog under DIALOG_TAG_PROCESSING_ERROR and returns it. If one is
     * already showing under that tag, it returns that one instead; the existing fragment must be a
     * ProcessingDialog, not just any DialogFragment, to be reused. A null activity returns null.
     * The view is logged with the title and message before the duplicate check.
     */
    public static ProcessingDialog showProcessingDialog(final FragmentActivity activity,
                                                        final ProcessingDialog.DismissListener dismissListener,
                                                        final String title,
                                                        final String message,
                                                        final int iconId,
                                                        final long mdDelay) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }

            JsonObject json = new JsonObject();
            json.addProperty("title", title);
            json.addProperty("message", message);

            final String screenName = "ProcessingPopUp";
            final String screenTitle = "Processing Pop Up";
            AnalyticsTracker.trackScreenViewTitledWithData(activity,
                    screenName,
                    screenTitle,
                    "View Pop Up",
                    json);

            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_PROCESSING_ERROR);
            if (f instanceof ProcessingDialog) {
                Dialog fragd = ((ProcessingDialog) f).getDialog();
                // If the dialog is already showing, return it
                if (null != fragd && fragd.isShowing()) {
                    return (ProcessingDialog) f;
                }
            }

            ProcessingDialog dialog = new ProcessingDialog();
            dialog.setIconRes(iconId);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // Auto-dismiss is set only for a positive mdDelay. With 0 or a negative value the
            // dialog stays until it is closed elsewhere, and dismissListener is never attached.
            // With mdDelay 1500, setAutoDismiss(1500, …) is called, and dismissListener runs when
            // that callback fires if it is non-null.
            if (0 < mdDelay) {
                dialog.setAutoDismiss(mdDelay, () -> {
                    if (null != dismissListener)
                        dismissListener.onDismiss();
                });
            }
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_PROCESSING_ERROR);
            return dialog;
        }
        return null;
    }

    /**
     * Reward success variant with the same setup as showPayNowDialog, including the 230dp icon
     * width and isCancelable. It runs under DIALOG_REWARD_SUCCESS, so the two dialogs do not block
     * each other.
     */
    public static void showRewardSuccessDialog(final FragmentActivity activity,
                                               final CommonDialogOneButtonFragmentV2.OneButtonClickListener listener,
                                               final String title,
                                               final String message,
                                               final String buttonText,
                                               final int iconId,
                                               boolean isCancelable) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }

            JsonObject json = new JsonObject();
            json.addProperty("title", title);
            json.addProperty("message", message);
            json.addProperty("button1", buttonText);

            final String screenName = "GenericPopUp";
            final String screenTitle = "Generic Pop Up";
            AnalyticsTracker.trackScreenViewTitledWithData(activity,
                    screenName,
                    screenTitle,
                    "View Pop Up",
                    json);

            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_REWARD_SUCCESS);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
            dialog.setTitle(title);
            dialog.setIconResId(iconId);
            dialog.setMessage(message);
            dialog.setButtonText(buttonText);
            dialog.setTitleStyle(R.style.Heading_3_Black);
            dialog.setIconWidth(activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_230dp));
            dialog.setCancelable(isCancelable);
            dialog.setViewCreatedListener(view -> {
                TextView tvTitle = view.findViewById(R.id.dialog_common_title);
                LinearLayout.LayoutParams tvTitleOldLayoutParams = ((LinearLayout.LayoutParams) tvTitle.getLayoutParams());
                tvTitleOldLayoutParams.bottomMargin =
                        iconId == 0 ? activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp) :
                                0;
                tvTitle.setLayoutParams(tvTitleOldLayoutParams);
            });
            dialog.setButtonListener(() -> {
                dialog.dismissAllowingStateLoss();
                if (null != listener) {
                    listener.onClick();
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_REWARD_SUCCESS);
        }
    }

    /**
     * Session-expired notice with no icon and a return-to-main button. The caller's screenName and
     * screenTitle label the analytics view, which carries an error property, and the view is
     * logged before the duplicate check. The button dismisses and then calls listener; any
     * sign-out or navigation is left to that listener.
     */
    public static void showSessionExpiredDialog(final FragmentActivity activity,
                                                final CommonDialogOneButtonFragmentV2.OneButtonClickListener listener,
                                                final String screenName,
                                                final String screenTitle) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }

            JsonObject json = new JsonObject();
            json.addProperty("error", "Invalid Access Token");

            AnalyticsTracker.trackScreenViewWithData(activity,
                    screenName,
                    screenTitle,
                    json);

            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_SESSION_EXPIRED);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }
            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
            dialog.setTitle(activity.getResources().getString(R.string.dialog_session_expired_title));
            dialog.setIconResId(CommonDialogOneButtonFragmentV2.noIconResId);
            dialog.setMessage(activity.getResources().getString(R.string.dialog_login_again_desc));
            dialog.setButtonText(activity.getResources().getString(R.string.action_return_to_main));
            // Tightens the layout for a text-only dialog: no bottom margin under the title, no
            // minimum height for the body, and a 7dp gap above the message. The lookups assume
            // these ids exist and that the title and message sit in a LinearLayout.
            dialog.setViewCreatedListener(view -> {
                TextView tvTitle = view.findViewById(R.id.dialog_common_title);
                TextView tvMessage = view.findViewById(R.id.dialog_common_message);
                LinearLayout ll_container_body = view.findViewById(R.id.ll_container_body);
                LinearLayout.LayoutParams tvTitleOldLayoutParams = ((LinearLayout.LayoutParams) tvTitle.getLayoutParams());
                LinearLayout.LayoutParams tvMessageOldLayoutParams = ((LinearLayout.LayoutParams) tvMessage.getLayoutParams());

                tvTitleOldLayoutParams.bottomMargin = 0;
                ll_container_body.setMinimumHeight(0);
                tvMessageOldLayoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_7dp);

                tvTitle.setLayoutParams(tvTitleOldLayoutParams);
                tvMessage.setLayoutParams(tvMessageOldLayoutParams);
            });
            dialog.setButtonListener(() -> {
                dialog.dismissAllowingStateLoss();
                if (null != listener) {
                    listener.onClick();
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_SESSION_EXPIRED);
        }
    }

    /**
     * Payment authentication setup prompt with Cancel first and Setup second, shown through
     * showTwoButtonDialogWithIcon. It shares the generic two-button tag, so it does not appear
     * while another generic two-button dialog is up. The activity must be non-null, because
     * resources are read first.
     */
    public static void showSetupPaymentAuthenDialog(final FragmentActivity activity,
                                                    final TwoButtonClickListener listener) {
        final String title = activity.getResources().getString(R.string.dialog_setup_payment_authen_title);
        final String message = activity.getResources().getString(R.string.dialog_setup_payment_authen_description);
        final String buttonOne = activity.getResources().getString(R.string.action_cancel);
        final String buttonTwo = activity.getResources().getString(R.string.action_setup);
        showTwoButtonDialogWithIcon(activity, listener, title, message, buttonOne, buttonTwo, R.drawable.ic_phone_fail);
    }

    /**
     * Account suspension notice with a clickable message and a button that leads home; it takes no
     * listener and logs no analytics.
     */
    public static void showSuspendDialog(final FragmentActivity activity) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }

            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_SUSPEND_ACCOUNT);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
            dialog.setTitle(activity.getResources().getString(R.string.dialog_title_suspension));
            dialog.setIconResId(R.drawable.ic_crying_star);
            dialog.setClickableMessage(activity.getResources().getString(R.string.dialog_description_suspension));
            dialog.setMessageListener(new StringListener() {
                @Override
                public void onResult(String data) {
                    if (data.startsWith("tel://")) {
                        AppUtils.dialPhone(activity, activity.getResources().getString(R.string.contact_us_phone_number_call));
                    }
                }
            });
            dialog.setButtonText(activity.getResources().getString(R.string.action_go_back));
            dialog.setIconWidth(activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_230dp));
            dialog.setTitleStyle(R.style.Heading_3_Black);
            // Closes the dialog, then starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which
            // finishes activities above an existing HomeActivity in the task, and passes a
            // HOME_REFRESH extra set to true.
            dialog.setButtonListener(() -> {
                dialog.dismissAllowingStateLoss();

                Intent myIntent = new Intent(activity, HomeActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myIntent.putExtra("HOME_REFRESH", true);
                activity.startActivity(myIntent);
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_SUSPEND_ACCOUNT);
        }
    }

    /**
     * QC down dialog with no callback and an empty source.
     */
    public static void showQcDownDialog(final FragmentActivity activity) {
        showQcDownDialogWithListener(activity, null, "");
    }

    /**
     * Voucher-unavailable dialog under the timeout tag, so it and the timeout dialog exclude each
     * other. Unlike the generic pop-ups, its view is logged only after the duplicate check passes.
     * The source string is attached as a feature property to both the view event and the Dismiss
     * tap, and the tap is logged before the dialog closes and buttonListener runs.
     */
    public static void showQcDownDialogWithListener(final FragmentActivity activity,
                                                    final CommonDialogOneButtonFragmentV2.OneButtonClickListener buttonListener, String source) {

        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_GENERIC_TIMEOUT);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
            dialog.setTitle(activity.getResources().getString(R.string.dialog_timeout_title_v3));
            dialog.setIconResId(R.drawable.ic_phone_fail);
            dialog.setMessage(activity.getResources().getString(R.string.text_ecapita_voucher_is_unavailable));
            dialog.setButtonText(activity.getResources().getString(R.string.action_dismiss));
            dialog.setTitleStyle(R.style.Heading_3_Black);

            final String screenName = "QCDownPopUp";
            final String screenTitle = "QC Down Pop Up";
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("feature", source);
            AnalyticsTracker.trackPopUpViewWithData(activity,
                    screenName,
                    screenTitle,
                    jsonObject);

            dialog.setButtonListener(() -> {
                AnalyticsTracker.trackButtonTapWithData(activity,
                        screenName,
                        "DismissButton",
                        screenTitle,
                        "Tap on Dismiss Button",
                        jsonObject);
                dialog.dismissAllowingStateLoss();
                if (null != buttonListener) {
                    buttonListener.onClick();
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_GENERIC_TIMEOUT);
        }
    }

    /**
     * Feature-labelled QC down dialog without a callback.
     */
    public static void showQcDownDialogWithFeature(final FragmentActivity activity, String source) {
        showQcDownDialogWithListener(activity, null, source);
    }

    /**
     * Vertical two-button dialog under its own tag. It returns null if one is already showing, and
     * otherwise returns the new fragment, which is shown only when activity is non-null. No
     * analytics are logged, and taps dismiss the dialog before forwarding to listener.
     */
    public static CommonDialogVerticalTwoButtonFragment showVerticalTwoButtonDialog(
            final FragmentActivity activity,
            final CommonDialogVerticalTwoButtonFragment.DialogButtonListener listener,
            final String title,
            final String message,
            final String secondMessage,
            final String buttonOne,
            final String buttonTwo,
            final int iconId,
            final int titleStyle,
            final String secondBittonText,
            final CommonDialogVerticalTwoButtonFragment.DialogTag secondButtonTag) {
        CommonDialogVerticalTwoButtonFragment dialog = new CommonDialogVerticalTwoButtonFragment();
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }

            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_GENERIC_TWO_BUTTON_DIALOG_V2);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return null;
                }
            }
            dialog.setTitle(title);
            dialog.setIconResource(iconId);
            dialog.setMessage(message);
            dialog.setTitleAppearance(titleStyle);
            dialog.setButtonTexts(buttonOne, buttonTwo);
            dialog.setButtonListener(new CommonDialogVerticalTwoButtonFragment.DialogButtonListener() {
                @Override
                public void onSecondButtonClicked() {
                    dialog.dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onSecondButtonClicked();
                    }
                }

                @Override
                public void onFirstButtonClicked() {
                    dialog.dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onFirstButtonClicked();
                    }
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_GENERIC_TWO_BUTTON_DIALOG_V2);
        }
        return dialog;
    }

    /**
     * Vertical dialog with an icon and a Heading_3 title; the value returned by
     * showVerticalTwoButtonDialog is dropped.
     */
    public static void showVerticalTwoButtonDialogWithIcon(final FragmentActivity activity,
                                                           final CommonDialogVerticalTwoButtonFragment.DialogButtonListener listener,
                                                           final String title,
                                                           final String message,
                                                           final String secondMessage,
                                                           final String buttonOne,
                                                           final String buttonTwo,
                                                           final int iconId) {
        showVerticalTwoButtonDialog(activity, listener, title, message, secondMessage, buttonOne, buttonTwo,
                iconId, R.style.Heading_3_Black, null, null);
    }

    /**
     * Adds a dialog fragment without a view container, so it appears in its own window. A null
     * fragmentManager does nothing. Its empty tag matches none of the tag constants, so the
     * duplicate checks in this class never find it.
     */
    public static void showDialogFragmentNoTag(FragmentManager fragmentManager, DialogFragment dialogFragment) {
        if (null != fragmentManager) {

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The transaction is never put on the back stack, and a later addToBackStack call on
            // it would throw IllegalStateException.
            ft.disallowAddToBackStack();
            // commitAllowingStateLoss adds the dialog even after the activity has saved its state
            // instead of throwing, at the cost that the dialog may not survive recreation. The
            // commit runs asynchronously, which is why the show methods flush pending transactions
            // before their tag lookups.
            ft.add(dialogFragment, "").commitAllowingStateLoss();
        }
    }

    /**
     * Tagged add used by the show methods in this class; the tag is what later findFragmentByTag
     * calls match. Unlike showDialogFragmentNoTag it has no null check, so a null fragmentManager
     * throws NullPointerException.
     */
    public static void showDialogFragment(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.disallowAddToBackStack();
        ft.add(dialogFragment, tag).commitAllowingStateLoss();
    }

    /**
     * Delegates with an empty tag, so, as with showDialogFragmentNoTag, none of the tag constants
     * will find the dialog.
     */
    public static void showDialogFragmentDefault(FragmentManager fragmentManager, DialogFragment dialogFragment) {
        showDialogFragmentWithTransit(fragmentManager, dialogFragment, "");
    }

    /**
     * Uses the same transition, back-stack and commit steps as showDialogFragment, with the
     * caller's tag.
     */
    public static void showDialogFragmentWithTransit(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.disallowAddToBackStack();
        ft.add(dialogFragment, tag).commitAllowingStateLoss();
        ft.setCustomAnimations(0, 0);
    }

    /**
     * Appeal-rules failure notice under its own tag with fixed texts and icon. The button only
     * dismisses, through a method reference to dismissAllowingStateLoss, and no analytics are
     * logged.
     */
    public static void showAppealRulesFailedDialog(final FragmentActivity activity) {
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_APPEAL_RULES_FAILED);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }
            CommonDialogOneButtonFragmentV2 dialog = new CommonDialogOneButtonFragmentV2();
            dialog.setTitle(activity.getResources().getString(R.string.star_dollar_activity_appeal_error_dialog_title));
            dialog.setIconResId(R.drawable.receipt_appeal_dialog_fail);
            dialog.setTitleStyle(R.style.Heading_3_Black);
            dialog.setMessage(activity.getResources().getString(R.string.star_dollar_activity_appeal_rules_failed_1));
            dialog.setButtonText(activity.getResources().getString(R.string.dialog_timeout_button_dismiss));
            dialog.setButtonListener(dialog::dismissAllowingStateLoss);
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_APPEAL_RULES_FAILED);
        }
    }

    /**
     * Show popup asking to change the user location for deals
     *
     * @param activity       : current activity
     * @param countryCodeRef : current country code
     */
    public static void showChangeLocationDialog(final FragmentActivity activity, String countryCodeRef) {
        // Skips when the change-location dialog is already showing. The dialog has no title or
        // icon, only a message and Cancel/OK buttons, and a null activity does nothing.
        if (null != activity) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (final Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }

            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_CHANGE_LOCATION);
            if (f instanceof DialogFragment) {
                Dialog fragd = ((DialogFragment) f).getDialog();
                // If the dialog is showing, do nothing
                if (null != fragd && fragd.isShowing()) {
                    return;
                }
            }

            // Offers the other country. MY gives SG, and any other value, including SG or null,
            // gives MY. The message follows the target, so countryCodeRef SG shows the Malaysia
            // message and MY shows the Singapore one.
            final String changeCountryCode = "MY".equals(countryCodeRef) ? "SG" : "MY";
            final String message = changeCountryCode.equals("MY") ?
                    activity.getString(R.string.dialog_confirm_change_user_location_message_for_deals_malaysia) :
                    activity.getString(R.string.dialog_confirm_change_user_location_message_for_deals_singapore);
            CommonDialogTwoButtonFragmentV2 dialog = new CommonDialogTwoButtonFragmentV2();
            dialog.setMessage(message);
            dialog.setButtonTexts(activity.getResources().getString(R.string.action_cancel), activity.getResources().getString(R.string.action_ok));
            dialog.setButtonListener(new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                @Override
                public void onSecondButtonClick() {
                    // Confirming dismisses the dialog first and then clears the auth session. It
                    // then stores the new country code both in the in-memory credentials and in
                    // shared preferences under countryCode, so the restarted home screen starts
                    // with the new country and no old session.
                    dialog.dismissAllowingStateLoss();
                    AuthManager.getInstance().clearSession();
                    if (!TextUtils.isEmpty(changeCountryCode)) {
                        UserManager.getInstance().getCredentials().setCountryCode(changeCountryCode);
                        SharePreferenceUtils.saveString(activity, "countryCode", changeCountryCode);
                    }
                    // If already on HomeActivity, that activity is restarted in place. Otherwise
                    // HomeActivity is brought forward with CLEAR_TOP and SINGLE_TOP, which finish
                    // activities above it and hand the intent to the running instance instead of
                    // creating a new one, with a HOME_RESTART extra set to true.
                    if (activity instanceof HomeActivity) {
                        AppUtils.restartActivity(activity);
                    } else {
                        Intent myIntent = new Intent(activity, HomeActivity.class);
                        myIntent.setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        myIntent.putExtra("HOME_RESTART", true);
                        activity.startActivity(myIntent);
                    }
                }

                @Override
                public void onFirstButtonClick() {
                    // Cancel only closes the dialog; the country code and session are left
                    // unchanged.
                    dialog.dismissAllowingStateLoss();
                }
            });
            showDialogFragment(activity.getSupportFragmentManager(), dialog, DIALOG_TAG_CHANGE_LOCATION);
        }
    }

}
