/*
 * Browser-style toolbar that inflates a layout holding close, minimize and right icons, a lock
 * icon and a URL text, and hosts it inside the Toolbar. Click listeners are wired on attach and
 * passed on to a BrowserToolbarListener when one is set. On attach it also sets a light status bar
 * when the context is an AppCompatActivity. Both setTitle overloads write into the URL text rather
 * than the Toolbar's own title.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

public class CustomToolbarBrowserView extends Toolbar {

    private Context context;
    private BrowserToolbarListener callback;
    private ImageView closeButton;
    private ImageView minimizeButton;
    private ImageView rightButton;
    private boolean showMinimize;
    private TextView urlText;
    private ImageView lockIcon;

    public CustomToolbarBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so explicit match-parent width and wrap-content height params
        // are supplied when it is added.
        View view = View.inflate(context, R.layout.toolbar_common_web_browser, null);
        lockIcon = (ImageView) view.findViewById(R.id.ivLockIcon);
        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        minimizeButton = (ImageView) view.findViewById(R.id.btn_minimize);
        rightButton = (ImageView) view.findViewById(R.id.toolbar_btn_right);
        urlText = (TextView) view.findViewById(R.id.tv_url_link);

        Toolbar.LayoutParams layoutParams =
                new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback is read at click time, so setCallbackAction can be called before or after
        // attach.
        closeButton.setOnClickListener(this::onCloseClick);
        if (showMinimize) {
            minimizeButton.setVisibility(View.VISIBLE);
            minimizeButton.setOnClickListener(this::onMinimizeClick);
        } else {
            minimizeButton.setVisibility(View.GONE);
            // When hidden, the listener is also cleared so the button has no click behavior.
            minimizeButton.setOnClickListener(null);
        }
        rightButton.setOnClickListener(this::onRightClick);
        applyImmersiveMode();
    }

    private void onCloseClick(View view) {
        if (callback != null) {
            callback.onCloseClick();
        }
    }

    private void onMinimizeClick(View view) {
    }

    private void onRightClick(View view) {
        if (callback != null) {
            callback.onRightClick();
        }
    }

    private void applyImmersiveMode() {
        // Only a context that is itself the activity qualifies; a wrapped context skips the status
        // bar change.
        if (getContext() instanceof AppCompatActivity) {
            Activity activity = (AppCompatActivity) getContext();
            if (activity.getWindow() != null) {
                WindowUtils.setLightStatusBar(activity.getWindow().getDecorView());
            }
        }
    }

    public void setCallbackAction(BrowserToolbarListener callback) {
        this.callback = callback;
    }

    public void setImageActionLeft(int iconResId) {
        closeButton.setImageResource(iconResId);
    }

    public void setImageActionRight(int iconResId) {
        rightButton.setImageResource(iconResId);
        // Unlike the left icon, setting the right icon also makes it visible.
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setTitle(String titleName) {
        urlText.setText(titleName);
    }

    @Override
    public void setTitle(int titleNameId) {
        urlText.setText(titleNameId);
    }

    public void setLockUrl(boolean flag) {
        // The lock icon is shown only when flag is true; otherwise it is removed from layout.
        if (flag) {
            lockIcon.setVisibility(VISIBLE);
        }
        else {
            lockIcon.setVisibility(GONE);
        }
    }

    public interface BrowserToolbarListener {
        void onCloseClick();

        void onRightClick();
    }
}
