/*
 * A layout that plays a staged envelope-opening animation: the whole view slides in, the front
 * flap folds back, the flap's back face unfolds, and the content panel slides up out of the body.
 * setEnvelopeImages starts the sequence after layout by posting slideInEnvelope. startFlapOpen
 * computes the content's starting offset, which FlapOpenRunnable reads through the static
 * accessors. The anchor view must be set first, because the slide-in and the slide-up both read
 * its bottom. restartOpening cancels running animators and replays the sequence from the flap
 * stage.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;

public class GiftEnvelopeView extends RelativeLayout {
	protected View rootView;
	protected ImageView bodyView;
	protected ImageView flapView;
	protected ImageView flapBackView;
	protected ImageView flapBackOnBodyView;
	protected RelativeLayout contentView;
	private ViewPropertyAnimator contentAnimator;
	private ViewPropertyAnimator flapBackAnimator;
	private ViewPropertyAnimator flapAnimator;

	protected View customContentView;
	private EnvelopeCallback callback;
	private View anchorView;
	/**
	 * The content's starting translationY. startFlapOpen sets it, and FlapOpenRunnable uses it as
	 * the base of the slide-up target.
	 */
	private int translationOffset = 0;

	public GiftEnvelopeView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setupView(context);
	}

	static View getAnchorView(GiftEnvelopeView view) {
		return view.anchorView;
	}

	static int getTranslationOffset(GiftEnvelopeView view) {
		return view.translationOffset;
	}

	static EnvelopeCallback getCallback(GiftEnvelopeView view) {
		return view.callback;
	}

	static ViewPropertyAnimator getContentAnimator(GiftEnvelopeView view) {
		return view.contentAnimator;
	}

	static ViewPropertyAnimator getFlapBackAnimator(GiftEnvelopeView view) {
		return view.flapBackAnimator;
	}

	static void setContentAnimator(GiftEnvelopeView view, ViewPropertyAnimator animator) {
		view.contentAnimator = animator;
	}

	static void setFlapBackAnimator(GiftEnvelopeView view, ViewPropertyAnimator animator) {
		view.flapBackAnimator = animator;
	}

	private void cancelViewAnimation(final View view) {
		view.clearAnimation();
		if (view.getAnimation() != null) {
			view.getAnimation().cancel();
		}
	}

	private void slideInEnvelope() {
		if (flapBackView != null) {
			// This pads the back flap down toward the anchor's bottom, less a third of the flap.
			// For example, anchor bottom 400, back flap 120 and flap 90 give 400-120-29=251, since
			// 90*0.33 truncates to 29.
			int offset = anchorView.getBottom() - flapBackView.getHeight() - (int) (flapView.getHeight() * 0.33f);
			// A zero or negative offset leaves the existing padding in place.
			if (offset > 0) {
				flapBackView.setPadding(flapBackView.getPaddingStart(), offset, flapBackView.getPaddingEnd(), 0);
			}
			android.view.animation.Animation slideInAnimation = AnimationUtils.loadAnimation(getContext(),
					R.anim.slide_in_up);
			slideInAnimation.setAnimationListener(new EnvelopeAnimationListener(this));
			startAnimation(slideInAnimation);
		}
	}

	/**
	 * Stops the slide-in view animation and every stored animator. Because cancelled
	 * ViewPropertyAnimator end actions do not run, no later stage is triggered.
	 */
	private void cancelAnimations() {
		cancelViewAnimation(this);
		if (contentAnimator != null) {
			contentAnimator.cancel();
		}
		if (flapAnimator != null) {
			flapAnimator.cancel();
		}
		if (flapBackAnimator != null) {
			flapBackAnimator.cancel();
		}
	}

	private void setupView(final Context context) {
		setClipChildren(false);
		rootView = LayoutInflater.from(context).inflate(R.layout.gift_envelop_layout, this, true);
		contentView = findViewById(R.id.content_view);
		flapBackOnBodyView = findViewById(R.id.envelop_flap_back_on_body);
		bodyView = findViewById(R.id.envelop_body);
		flapBackView = findViewById(R.id.envelop_flap_back);
		// A large camera distance limits the perspective stretch during the X-axis flips.
		flapBackView.setCameraDistance(10000f);
		flapView = findViewById(R.id.envelop_flap);
		flapView.setCameraDistance(10000f);

	}

	public View getCustomContentView() {return customContentView;}

	/**
	 * Cancelling first keeps a running stage from chaining into the replayed one.
	 */
	public void restartOpening() {
		cancelAnimations();
		startFlapOpen();
	}

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	public void setCallback(final EnvelopeCallback callback) {this.callback = callback;}

	public void setEnvelopeImages(
			Bitmap body,
			Bitmap flap,
			Bitmap flapBack) {
		Bitmap flapBackReversed = ImageUtils.rotateBitmap(flapBack, 180);
		flapView.setImageBitmap(flap);
		flapBackView.setImageBitmap(flapBackReversed);
		flapBackOnBodyView.setImageBitmap(flapBack);
		bodyView.setImageBitmap(body);
		// Posted so that view heights are measured before slideInEnvelope reads them.
		flapBackView.post(this::slideInEnvelope);
	}

	public void setupViews(int customContentResId) {
		// Inflated without attaching and then added explicitly, so the stored view is the custom
		// root rather than contentView.
		this.customContentView = LayoutInflater.from(getContext()).inflate(customContentResId, contentView, false);
		contentView.addView(this.customContentView);
	}

	public void startFlapOpen() {
		contentView.setVisibility(INVISIBLE);
		int maxScroll = bodyView.getHeight() - flapView.getHeight();
		// The content starts pushed down by its height minus the body's height less the flap. For
		// example, body 300, flap 100 and content 250 give 250-200=50.
		translationOffset = contentView.getHeight() - maxScroll;
		contentView.setTranslationY(translationOffset);
		flapView.setRotationX(0);
		flapView.setVisibility(VISIBLE);
		flapBackView.setVisibility(INVISIBLE);
		flapView.setPivotY(0);
		flapView.setPivotX(flapView.getWidth() / 2f);
		// Once the flap is edge-on at 90 degrees, the end action passes control to
		// FlapOpenRunnable.
		flapAnimator = flapView.animate().setDuration(500).rotationX(90).setInterpolator(new AccelerateInterpolator())
				.withEndAction(new FlapOpenRunnable(this));
		flapAnimator.start();
		if (callback != null) {
			callback.onFlapOpenStart();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Hooks fired when the flap opening starts and when the content slide ends. Both calls are
	 * skipped when no callback is set.
	 */
	public interface EnvelopeCallback {
		void onContentSlideEnd();

		void onFlapOpenStart();

	}


}
