/*
 * Toolbar built as a FrameLayout from an inflated layout with a title, a left icon container, and
 * a right container that shows either an icon or a text action. Left, right and title clicks are
 * wired on attach and passed on to ToolbarListener and TitleClickListener, each checked for null
 * at click time. Setting a title also applies a light status bar through the root view. The other
 * setters change icons, colors, visibility and title wrapping directly on the inflated children,
 * which exist from construction on.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

public class CustomToolbarView extends FrameLayout {

    private Context context;
    private View contentContainer;
    private ToolbarListener callback;
    private CustomTextView titleView;
    private ImageView leftButton;
    private ImageView rightButton;
    private LinearLayout leftContainer;
    private FrameLayout rightContainer;
    private TextView rightText;

    private TitleClickListener titleCallback;

    public CustomToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {

        // Inflating with this view as root attaches the layout, so the lookups below resolve at
        // once and stay non-null.
        inflate(getContext(), R.layout.toolbar_common, this);
        titleView = findViewById(R.id.toolbar_title);
        leftButton = findViewById(R.id.toolbar_btn_left);
        leftContainer = findViewById(R.id.container_btn_left);
        rightButton = findViewById(R.id.toolbar_btn_right);
        rightContainer = findViewById(R.id.container_btn_right);
        rightText = findViewById(R.id.button_right_text);
        contentContainer = findViewById(R.id.toolbar_content_container);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners go on the containers, so the whole padded area responds, not just the icons.
        leftContainer.setOnClickListener(this::onLeftClick);
        rightContainer.setOnClickListener(this::onRightClick);

        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleCallback != null) {
                    titleCallback.onTitleClick();
                }
            }
        });
    }

    private void onLeftClick(View view) {
        if (callback != null) {
            callback.onLeftClick();
        }
    }

    private void onRightClick(View view) {
        if (callback != null) {
            callback.onRightClick();
        }
    }

    private void applyImmersiveMode() {
        // Runs on every setTitle; getRootView returns the topmost ancestor reached at that moment,
        // which before attach may not be the window's decor view.
        WindowUtils.setLightStatusBar(getRootView());
    }

    public void setBackIconColor(String color){
        // The color arrives as a string and is parsed and applied by ViewColorUtils.
        ViewColorUtils.applyImageColor(leftButton, color);
    }

    public void setBackIconEnabled(boolean enabled){
        // Enabled uses a transparent filter that leaves the icon's colors as drawn, while disabled
        // tints it grey. Disabling the container stops clicks from reaching onLeftClick.
        leftButton.setColorFilter(enabled ? Color.TRANSPARENT : context.getResources().getColor(R.color.ms_greyish));
        leftContainer.setEnabled(enabled);
    }

    public LinearLayout getContainerButtonLeft() {
        return leftContainer;
    }

    public CustomTextView getTitleTextView() {
        return titleView;
    }

    public void setTitleMaxLines(int maxLines) {
        // Single-line mode is turned off first so maxLines can allow more than one line. The
        // container height switches to wrap-content so the toolbar can grow, e.g. to two lines
        // with maxLines 2.
        titleView.setSingleLine(false);
        titleView.setMaxLines(maxLines);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        contentContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    }

    public void setTitleWrapped() {

        titleView.setSingleLine(false);
        titleView.setEllipsize(null);
        contentContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // Assumes the title sits in a RelativeLayout; any other parent makes this cast throw.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // The 16dp top and bottom margins space out the wrapped title now that the container wraps
        // its content.
        params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
        params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
    }

    public void setRightPadding(int pl, int pt, int pr, int pb) {
        rightButton.setPadding(pl, pt, pr, pb);
    }

    public void setLeftVisible(boolean visible) {
        // GONE removes the container from layout, not just from sight.
        leftContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightVisible(boolean visible) {
        rightContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageActionLeft(int iconResId) {
        leftButton.setImageResource(iconResId);
        // Setting an icon also shows the left container, even after setLeftVisible(false).
        leftContainer.setVisibility(View.VISIBLE);
    }

    public void setImageActionRight(int iconResId) {
        rightButton.setImageResource(iconResId);
        rightButton.setVisibility(View.VISIBLE);
        rightContainer.setVisibility(View.VISIBLE);
        // The right icon and the right text are exclusive: showing one hides the other, as
        // setTextActionRight does in reverse.
        rightText.setVisibility(View.GONE);
    }

    public void setRightIconBottomMargin(int bottomMarginPx) {
        // LayoutParams here resolves to FrameLayout.LayoutParams, so the right icon's parent must
        // be a FrameLayout.
        LayoutParams params = (LayoutParams) rightButton.getLayoutParams();
        params.bottomMargin = bottomMarginPx;
        // Setting the params again makes the new margin take effect on the next layout.
        rightButton.setLayoutParams(params);
    }

    public void setTextActionRight(String actionText) {
        rightContainer.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(actionText);
    }

    public void setCallbackAction(ToolbarListener callback) {
        this.callback = callback;
    }

    public void setTitle(int titleNameId) {
        titleView.setText(titleNameId);
        applyImmersiveMode();
    }

    public void setTitle(String titleName) {
        titleView.setText(titleName);
        applyImmersiveMode();
    }

    public void setTitleCallback(TitleClickListener titleCallback) {
        this.titleCallback = titleCallback;
    }

    /**
     * Takes a color resource id; the overload below takes a color string instead.
     */
    public void setTitleTextColor(@ColorRes int colorId) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setTitleTextColor(String color){
        ViewColorUtils.applyTextColor(titleView, color);
    }

    public void setToolbarBackground(@ColorRes int colorId) {
        // Colors only the content container, not the FrameLayout itself.
        contentContainer.setBackgroundColor(ContextCompat.getColor(context, colorId));
    }

    public interface ToolbarListener {
        /**
         * Called when the left or right container is clicked, if set through setCallbackAction.
         */
        void onLeftClick();

        void onRightClick();
    }

    public interface TitleClickListener {
        /**
         * Called when the title text is clicked, if set through setTitleCallback.
         */
        void onTitleClick();
    }
}
