/*
 * Builds a toolbar from a layout with a title, an optional title icon and left and right action
 * buttons, and forwards their clicks to one ToolbarCallback. The constructor inflates the layout
 * and caches the child views. Click listeners are bound in onAttachedToWindow, and each handler
 * null-checks the callback, so the callback may be set before or after attach, and clicks with no
 * callback are ignored. Setting an action image or the title icon also makes that view visible.
 * Setting either title overload also clears the light status bar on the host activity's window.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

public class CustomToolbarViewV2 extends FrameLayout {
	private CustomTextView titleView;
	private ImageView titleIcon;
	private ImageView imageLeft;
	private LinearLayout containerButtonLeft;
	private ImageView imageRight;
	private LinearLayout containerButtonRight;

	private ToolbarCallback callback;

	public CustomToolbarViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Inflating with this as root puts the layout's views directly under this FrameLayout, so
	 * findViewById finds them. Every setter relies on these fields being filled here first.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.toolbar_common_v2, this);
		titleIcon = findViewById(R.id.toolbar_title_icon);
		titleView = findViewById(R.id.toolbar_title);
		imageLeft = findViewById(R.id.toolbar_btn_left);
		containerButtonLeft = findViewById(R.id.container_btn_left);
		imageRight = findViewById(R.id.toolbar_btn_right);
		containerButtonRight = findViewById(R.id.container_btn_right);
	}

	private void handleLeftClick(View v) {
		if (null != callback)
			callback.onLeftClick();
	}

	private void handleRightClick(View v) {
		if (null != callback)
			callback.onRightClick();
	}

	private void handleTitleIconClick(View view) {
		if (null != callback) {
			callback.onTitleIconClick();
		}
	}

	/**
	 * Acts only when the context itself is an AppCompatActivity with a window, and then passes
	 * that window's decor view to WindowUtils.clearLightStatusBar. Any other context, such as a
	 * wrapper, does nothing.
	 */
	private void hideKeyboard() {
		if (getContext() instanceof AppCompatActivity) {
			Activity activity = (AppCompatActivity) getContext();
			if (activity.getWindow() != null)
				WindowUtils.clearLightStatusBar(activity.getWindow().getDecorView());

		}
	}

	public LinearLayout getContainerButtonLeft() {
		return containerButtonLeft;
	}

	public LinearLayout getContainerButtonRight() {
		return containerButtonRight;
	}

	public ImageView getContainerTitleIcon() {
		return titleIcon;
	}

	/**
	 * The listeners go on the containers, not the inner images, so the whole container area takes
	 * the tap. Each re-attach sets the same listeners again.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		containerButtonLeft.setOnClickListener(v -> handleLeftClick(v));
		containerButtonRight.setOnClickListener(v -> handleRightClick(v));
		titleIcon.setOnClickListener(this::handleTitleIconClick);
	}

	public void setCallbackAction(ToolbarCallback callback) {
		this.callback = callback;
	}

	/**
	 * This class only ever shows the containers and never hides them again.
	 */
	public void setImageActionLeft(@DrawableRes int imageRes) {
		imageLeft.setImageResource(imageRes);
		containerButtonLeft.setVisibility(VISIBLE);
	}

	public void setImageActionRight(@DrawableRes int imageRes) {
		imageRight.setImageResource(imageRes);
		containerButtonRight.setVisibility(VISIBLE);
	}

	public void setTitle(@StringRes int titleRes) {
		titleView.setText(titleRes);
		hideKeyboard();
	}

	public void setTitleIcon(@DrawableRes int drawableRes) {
		titleIcon.setImageResource(drawableRes);
		titleIcon.setVisibility(VISIBLE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
		hideKeyboard();
	}

	public interface ToolbarCallback {
		void onLeftClick();

		void onRightClick();

		void onTitleIconClick();
	}
}
