/*
 * Shows the app's common one-button and vertical two-button dialog fragments on a
 * FragmentActivity. Each show method runs the same sequence: flush pending fragment transactions,
 * look up a fixed tag, and return early if a dialog under that tag is already on screen. Otherwise
 * it configures a fresh fragment and hands it to CommonDialogs.showDialogFragment under that tag.
 * Button listeners are wrapped so the dialog is dismissed before the caller's callback runs. The
 * one-button path and the card-limit dialog also send analytics events carrying the dialog's texts
 * or error type.
 */
package com.zalverio.app.capitastar.utils.app;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogVerticalTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonOneButtonDialogFragment;
import com.google.gson.JsonObject;

public class DialogUtils {
    /**
     * Dismisses with state loss allowed, so it works even after the activity has saved its state,
     * and then calls the optional listener.
     */
    public static void dismissOneButtonDialog(CommonOneButtonDialogFragment dialog, CommonOneButtonDialogFragment.OnButtonClickListener listener){
        dialog.dismissAllowingStateLoss();
        if (listener != null) listener.onButtonClicked();
    }
    public static void showOneButtonDialog(FragmentActivity activity, CommonOneButtonDialogFragment.OnButtonClickListener listener, String title, String message, String buttonTitle, int iconResId,
                                           int textAlignment) {
        int titleTextAppearence = R.style.Heading_4_Purple;
        // Picks the title style from the content: a non-empty message plus a real icon gives
        // Heading_3_Black, while a title-only dialog or one without an icon keeps
        // Heading_4_Purple.
        if (!TextUtils.isEmpty(message) && iconResId != CommonOneButtonDialogFragment.noIconResId) {
            titleTextAppearence = R.style.Heading_3_Black;
        }
        showStyledOneButtonDialog(activity, listener, title, message, buttonTitle, iconResId, titleTextAppearence, textAlignment);
    }

    public static void showStyledOneButtonDialog(FragmentActivity activity, CommonOneButtonDialogFragment.OnButtonClickListener listener, String title, String message, String buttonTitle, int iconResId,
                                                 int titleTextAppearance, int textAlignment) {
        if (activity != null) {
            try {
                // Flushing queued transactions lets findFragmentByTag below see a dialog whose add
                // is still pending; without it, two quick calls could both miss the first dialog
                // and stack two copies. Failures such as calling this during another transaction
                // are only logged.
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("title", title);
            jsonObject.addProperty("message", message);
            jsonObject.addProperty("button1", buttonTitle);

            // The screen-view event is sent before the duplicate check, so it is also recorded for
            // a call that is then skipped because the dialog is already showing.
            AnalyticsTracker.trackScreenViewTitledWithData(activity, "GenericPopUp", "Generic Pop Up", "View Pop Up", jsonObject);

            String tag = "one_button_dialog_tag";
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment instanceof DialogFragment) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                Dialog dialog = dialogFragment.getDialog();
                // Only a dialog that is actually showing blocks the call; a fragment still
                // registered under the tag whose dialog is null or hidden is ignored. When the
                // call is blocked, the visible dialog keeps its own texts and listener, and the
                // new ones are dropped.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
            }
            CommonOneButtonDialogFragment oneButtonDialog = new CommonOneButtonDialogFragment();
            oneButtonDialog.setTitle(title);
            oneButtonDialog.setIconResource(iconResId);
            oneButtonDialog.setMessage(message);
            oneButtonDialog.setButtonText(buttonTitle);
            oneButtonDialog.setTitleAppearance(titleTextAppearance);
            oneButtonDialog.setTextAlignment(textAlignment);
            oneButtonDialog.setViewCreatedListener(v -> {
                TextView editProfileMessage = v.findViewById(R.id.dialog_common_title);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) editProfileMessage.getLayoutParams();
                // Adds a 24dp gap under the title only when iconResId is exactly 0; with any other
                // icon value the bottom margin is reset to 0.
                linearLayoutParams.bottomMargin = iconResId == 0 ? activity.getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp) : 0;
                editProfileMessage.setLayoutParams(linearLayoutParams);
            });
            DialogDismissListener dialogDismissListener = new DialogDismissListener(oneButtonDialog, listener);
            oneButtonDialog.setButtonListener(dialogDismissListener);
            CommonDialogs.showDialogFragment(activity.getSupportFragmentManager(), oneButtonDialog, tag);
        }
    }

    public static void showSimpleOneButtonDialog(FragmentActivity activity, String title, String message, String buttonTitle) {
        // Passes no listener, no icon and a fixed text alignment of 1. The title style is then
        // always Heading_4_Purple, because no icon is set.
        DialogUtils.showOneButtonDialog(activity, null, title, message, buttonTitle, CommonOneButtonDialogFragment.noIconResId,
                1);
    }

    public static void showSimpleOneButtonDialogWithOption(FragmentActivity activity, String title, String message, String buttonTitle, int textAlignment) {
        DialogUtils.showOneButtonDialog(activity, null, title, message, buttonTitle, CommonOneButtonDialogFragment.noIconResId,
                textAlignment);
    }

    /**
     * Fills linkMessage with null and otherwise forwards every argument unchanged to
     * showGenericVerticalTwoButtonDialog, so its return rules apply here too.
     */
    public static CommonDialogVerticalTwoButtonFragmentV2 showVerticalTwoButtonDialog(FragmentActivity activity,
                                                                                      CommonDialogVerticalTwoButtonFragmentV2.DialogButtonListener listener,
                                                                                      String title, String message, String buttonOneText, String buttonTwoText,
                                                                                      int iconResId, int titleTextAppearance, String additionalMessage, CommonDialogVerticalTwoButtonFragmentV2.DialogTag closeButtonListener) {

        return showGenericVerticalTwoButtonDialog(activity, listener, title, message, null, buttonOneText, buttonTwoText, iconResId, titleTextAppearance, additionalMessage, closeButtonListener);
    }

    /**
     * Returns null when a dialog with the same tag is already showing. When activity is null, it
     * returns a configured-nothing fragment that was never shown. Otherwise it returns the
     * fragment that was just shown, so callers must handle both null and an unshown result.
     */
    public static CommonDialogVerticalTwoButtonFragmentV2 showGenericVerticalTwoButtonDialog(FragmentActivity activity,
                                                                                             CommonDialogVerticalTwoButtonFragmentV2.DialogButtonListener listener,
                                                                                             String title, String message, String linkMessage, String buttonOneText,
                                                                                             String buttonTwoText, int iconResId, int titleTextAppearance,
                                                                                             String additionalMessage, CommonDialogVerticalTwoButtonFragmentV2.DialogTag closeButtonListener) {
        CommonDialogVerticalTwoButtonFragmentV2 dialogFragment = new CommonDialogVerticalTwoButtonFragmentV2();
        if (activity != null) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            String tag = "generic_vertical_two_button_dialog_v2";
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment instanceof DialogFragment) {
                DialogFragment fragmentDialog = (DialogFragment) fragment;
                Dialog dialog = fragmentDialog.getDialog();
                if (dialog != null && dialog.isShowing()) {
                    return null;
                }
            }
            dialogFragment.setTitle(title);
            dialogFragment.setIconResource(iconResId);
            dialogFragment.setMessage(message);
            dialogFragment.setTitleAppearance(titleTextAppearance);
            dialogFragment.setButtonTexts(buttonOneText, buttonTwoText);
            // Wraps the caller's listener so either button first dismisses this dialog; the
            // caller's callback may be null, and the dialog still closes.
            dialogFragment.setButtonListener(new CommonDialogVerticalTwoButtonFragmentV2.DialogButtonListener() {
                @Override
                public void onSecondButtonClicked() {
                    dialogFragment.dismissAllowingStateLoss();
                    if (listener != null) listener.onSecondButtonClicked();
                }

                @Override
                public void onFirstButtonClicked() {
                    dialogFragment.dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onFirstButtonClicked();
                    }
                }
            });
            CommonDialogs.showDialogFragment(activity.getSupportFragmentManager(), dialogFragment, tag);
        }
        return dialogFragment;
    }

    public static void showDefaultVerticalTwoButtonDialog(FragmentActivity activity,
                                                          CommonDialogVerticalTwoButtonFragmentV2.DialogButtonListener listener,
                                                          String title, String message, String buttonOneText, String buttonTwoText) {
        showVerticalTwoButtonDialog(activity, listener, title, message, buttonOneText, buttonTwoText, CommonDialogVerticalTwoButtonFragmentV2.noIconResId, R.style.Heading_4_Black, null, null);
    }

    /**
     * Same duplicate guard as the generic two-button dialog but under its own tag, so it can
     * appear alongside a generic two-button dialog. Its title, message and button labels all come
     * from string resources.
     */
    public static CommonDialogVerticalTwoButtonFragmentV2 showCardLimitReachedDialog(FragmentActivity activity,CommonDialogVerticalTwoButtonFragmentV2.DialogButtonListener listener){
        CommonDialogVerticalTwoButtonFragmentV2 dialogFragment = new CommonDialogVerticalTwoButtonFragmentV2();
        if (activity != null) {
            try {
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                AppLogger.debug("executePendingTransactions:" + e.toString());
            }
            String tag = "reach_limit_vertical_two_button_dialog_v2";
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment instanceof DialogFragment) {
                DialogFragment fragmentDialog = (DialogFragment) fragment;
                Dialog dialog = fragmentDialog.getDialog();
                if (dialog != null && dialog.isShowing()) {
                    return null;
                }
            }
            String title = activity.getResources().getString(R.string.dialog_title_card_limit);
            String message = activity.getResources().getString(R.string.dialog_message_card_limit);
            String btn1 = activity.getResources().getString(R.string.text_manage_cards);
            String btn2 = activity.getResources().getString(R.string.action_close);

            // The same JsonObject is reused for the screen-view event and for both button-tap
            // events, so all three report errorType CARD_LIMIT_REACHED.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("errorType", "CARD_LIMIT_REACHED");
            AnalyticsTracker.trackScreenViewWithData(activity,"DaldeDorFailedScreen","Card Linkage Failed",jsonObject);

            dialogFragment.setTitle(title);
            dialogFragment.setIconResource(CommonDialogVerticalTwoButtonFragmentV2.noIconResId);
            dialogFragment.setMessage(message);
            dialogFragment.setTitleAppearance(R.style.Heading_4_Black);
            dialogFragment.setButtonTexts(btn1,btn2);
            dialogFragment.setButtonListener(new CommonDialogVerticalTwoButtonFragmentV2.DialogButtonListener() {
                @Override
                public void onSecondButtonClicked() {
                    dialogFragment.dismissAllowingStateLoss();
                    // The tap is tracked only when a listener was supplied. On this button,
                    // tracking happens before the callback, whereas the first button calls the
                    // listener first and tracks afterwards.
                    if (listener != null){
                        AnalyticsTracker.trackButtonTapWithData(activity,"DaldeDorFailedScreen","CloseButton",
                                "Card Linkage Failed","Tap on Close Button", jsonObject);
                        listener.onSecondButtonClicked();
                    }
                }

                @Override
                public void onFirstButtonClicked() {
                    dialogFragment.dismissAllowingStateLoss();
                    if (listener != null){
                        listener.onFirstButtonClicked();
                        AnalyticsTracker.trackButtonTapWithData(activity,"DaldeDorFailedScreen","ViewYourLinkedPaymentMethodsButton",
                                "Card Linkage Failed","Tap on View Your Linked Payment Methods Button", jsonObject);
                    }
                }
            });
            CommonDialogs.showDialogFragment(activity.getSupportFragmentManager(), dialogFragment, tag);
        }
        return dialogFragment;
    }
}
