package com.zalverio.app.capitastar.sharedmodule.views.toolbarstep;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import app.resources.StyleableConstants;

/**
 * The step toolbar view
 *
 */
public class CustomStepToolbar extends LinearLayout {

    private CustomToolbarView toolbarView;
    private String title;
    private CharSequence[] entries;
    private int step;
    private boolean descriptionHidden;
    private CloseCallback closeCallback;
    private CustomStepHorizontalScrollView scrollView;
    private ConfirmPopupClickListener confirmPopupListener;
    private Context context;

    public CustomStepToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.layout_step_toolbar, this);
        // entries_step is read as entries and number_of_step as step.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableConstants.ToolbarStepView, 0, 0);
        try {
            step = ta.getInteger(StyleableConstants.ToolbarStepView_number_of_step, 0);
            title = ta.getString(StyleableConstants.ToolbarStepView_title);
            entries = ta.getTextArray(StyleableConstants.ToolbarStepView_entries_step);
        } finally {
            // Recycled in finally so the array is released even if a read throws.
            ta.recycle();
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollView = findViewById(R.id.custom_horizontal_scroll_view);
        toolbarView = findViewById(R.id.custom_toolbar);
        // The step must be set before setData, because setData enables the items up to the current
        // step.
        scrollView.setStep(step);
        scrollView.setData(entries);
        setTitle(title);
        toolbarView.setLeftVisible(false);
        toolbarView.setRightVisible(true);
        toolbarView.setImageActionRight(R.drawable.ic_close_grey_color);
        toolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Both may fire on one click: the close callback runs first, then the confirm
                // popup if a listener is set.
                if (closeCallback != null)
                    closeCallback.onClose();
                if (confirmPopupListener != null)
                    showExitConfirm();
            }
        });
    }

    /**
     * Runs only when confirmPopupListener is set. onConfirm is reported before the dialog shows.
     * The context must be a FragmentActivity or the cast throws.
     */
    private void showExitConfirm() {
        confirmPopupListener.onConfirm();
        String desc;
        // A hidden description is passed to the dialog as an empty string.
        if (descriptionHidden)
            desc = "";
        else
            desc = context.getString(R.string.text_description_confirm_exit_popup);
        CommonDialogs.showTwoButtonDialogWithIcon((FragmentActivity) context, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onFirstButtonClick() {
                // The first button reports onDismiss and the second reports onCancel.
                confirmPopupListener.onDismiss();
            }

            @Override
            public void onSecondButtonClick() {
                confirmPopupListener.onCancel();
            }
        }, context.getString(R.string.otc_screen_dialog_close_update_profile_title), desc, context.getString(R.string.action_yes_normal), context.getString(R.string.action_no_normal), R.drawable.ic_phone_fail);

    }

    /**
     * Hide the right action of the inner toolbar
     */
    public void resetToolbarState() {
        toolbarView.setRightVisible(false);
    }

    /**
     * Get the inner toolbar view
     *
     * @return inner toolbar view
     */
    public CustomToolbarView getToolbar() {
        return toolbarView;
    }

    /**
     * Set the callback which handle close button click
     *
     * @param callback close button callback
     */
    public void setCloseCallback(CloseCallback callback) {
        this.closeCallback = callback;
    }

    /**
     * Set the title for the toolbar
     *
     * @param title new title
     */
    public void setTitle(String title) {
        toolbarView.setTitle(title);
    }

    /**
     * Set the click listener for confirm action
     *
     * @param confirmPopupListener confirm action listener
     */
    public void setConfirmPopupClickListener(ConfirmPopupClickListener confirmPopupListener) {
        this.confirmPopupListener = confirmPopupListener;
    }

    /**
     * Set the description of confirm action popup
     *
     * @param hidden true: hide | false show description text
     */
    public void setDescriptionHide(boolean hidden) {
        this.descriptionHidden = hidden;
    }

    /**
     * Set the current step
     *
     * @param step current step
     */
    public void setStep(int step) {
        // Ignored before onFinishInflate, while scrollView is still null. The new step only
        // changes which items are enabled on the next setData call.
        if (scrollView != null)
            scrollView.setStep(step);
    }

    /**
     * Set the list of step
     *
     * @param entries list of steps
     */
    public void setStepEntries(CharSequence[] entries) {
        // Null hides the step row but keeps the step views already added.
        if (entries != null) {
            scrollView.setData(entries);
            scrollView.setVisibility(VISIBLE);
        } else {
            scrollView.setVisibility(GONE);
        }
    }

    /**
     * Notified on every close click, before any confirm popup.
     */
    public interface CloseCallback {
        void onClose();
    }

    /**
     * The listener that will be invoked when the close action shows the confirm popup and when the user answers it.
     */
    public interface ConfirmPopupClickListener {
        /**
         * Call when a confirm popup invoke
         */
        void onConfirm();

        /**
         * Call when confirm popup on cancel action
         */
        void onCancel();

        /**
         * Call when confirm popup on dismiss (means done) action
         */
        void onDismiss();
    }
}
