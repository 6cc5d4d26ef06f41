/*
 * Shows a message in a dialog window anchored to the bottom of the screen and reports closing
 * through CloseListener. It reports when the close icon is tapped or when a 3000 ms countdown
 * ends. The view is inflated with a transparent window background in onCreateView, and onStart
 * makes the window non-modal and undimmed. onViewCreated starts the countdown and applies the
 * message, and onDestroy cancels the countdown. Neither path dismisses the dialog here; both only
 * call the listener, so closing is left to it.
 */
package com.zalverio.app.capitastar.customviews.snackbar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.ui.dialog.BaseDialogFragment;

public class Snackbar extends BaseDialogFragment {
    /**
     * Countdown length in milliseconds, passed to the CountDownTimer with a 1000 ms tick whose
     * callback does nothing.
     */
    private final int duration = 3000;

    @BindView(R.id.tv_snack_bar_message)
    CustomTextView mSnackBarMessage;
    /**
     * Read once in onViewCreated, so setMessage must be called before the view is created for the
     * text to appear.
     */
    private String message;
    private CountDownTimer timer;

    public interface CloseListener {
        void onClose();
    }

    /**
     * Called on both the close tap and the timeout; a tap does not cancel the timer, so onClose
     * can run twice if the fragment is still alive when the countdown ends.
     */
    private CloseListener listener;

    public void setCloseListener(CloseListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Bound by Snackbar_ViewBinding through a debouncing click listener.
     */
    @OnClick(R.id.iv_snackbar_btn_close)
    public void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.custom_snackbar_view, container);

        view.setClipToOutline(true);
        // A transparent window background leaves only the inflated layout's own shape visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside touches cannot cancel the dialog, so the listener is the only way
        // it ends.
        setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it, so the
        // screen underneath stays usable.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Gravity and flag changes on the attributes object take effect only once written back
        // here.
        window.setAttributes(params);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null check keeps a recreated view from restarting the countdown, so the timeout
        // counts from the first view creation.
        if (timer == null) {
            timer = new CountDownTimer(duration, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            }.start();
        }

        if (!TextUtils.isEmpty(message)) {
            ViewTextUtils.setStyledTextWithLinks(getActivity(), mSnackBarMessage, message, null);
            // Inside this block the message is non-empty, so this always sets VISIBLE; an empty
            // message leaves the layout's default visibility.
            mSnackBarMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onFinish from calling the listener after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

}
