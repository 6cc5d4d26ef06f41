/*
 * Connects a LandingPageFragment to its inflated layout. The constructor looks up each required
 * view by resource id and stores it in the fragment's fields. It also wires three of those views
 * to fragment click handlers through debouncing listeners. The three clickable views are kept here
 * as well, so that unbind can detach their listeners after clearing every fragment field. A
 * binding can be unbound only once.
 */
package com.zalverio.app.capitastar.module.nativelogin.landingpage.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomSpinner;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class LandingPageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private LandingPageFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the two fields below serve the same
   * purpose for their views.
   */
  private View viewCloseOverlay;

  private View viewLogoCapita;

  private View viewProceedLogin;

  /**
   * Every lookup is required: a missing id makes the Butter Knife helper throw, and the quoted
   * description names the field, and any handler, in that error message.
   */
  public LandingPageFragment_ViewBinding(final LandingPageFragment target, View source) {
    this.target = target;

    View view;
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.landing_page_button_login, "field 'btnLogin'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.login_progressbar, "field 'progressBar'", RelativeLayout.class);
    target.mContainerLogin = Utils.findRequiredViewAsType(source, R.id.fragment_login_container, "field 'mContainerLogin'", RelativeLayout.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edit_text_phone, "field 'mEdtPhone'", EditText.class);
    target.mHintInputMobile = Utils.findRequiredViewAsType(source, R.id.tv_hint_enter_mobile, "field 'mHintInputMobile'", TextView.class);
    target.mErrorMobileNumber = Utils.findRequiredViewAsType(source, R.id.error_mobile_number, "field 'mErrorMobileNumber'", TextView.class);
    // Looked up untyped first because the same view needs both a typed field and a click listener;
    // castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_close_overlay, "field 'mButtonCloseOverlay' and method 'onCloseOverlay'");
    target.mButtonCloseOverlay = Utils.castView(view, R.id.btn_close_overlay, "field 'mButtonCloseOverlay'", ImageView.class);
    viewCloseOverlay = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap does not run onCloseOverlay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseOverlay();
      }
    });
    target.mSpCountries = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'mSpCountries'", CustomSpinner.class);
    target.mContainerInfoVerify = Utils.findRequiredViewAsType(source, R.id.info_verify_mobile, "field 'mContainerInfoVerify'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.landing_page_viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.mDotIndicator = Utils.findRequiredViewAsType(source, R.id.landing_page_dot_indicator_container, "field 'mDotIndicator'", CarouselIndicatorView.class);
    target.mTVBrowseAsGuest = Utils.findRequiredViewAsType(source, R.id.buttonViewAsMember, "field 'mTVBrowseAsGuest'", TextView.class);
    target.mTVLoginInWithEmail = Utils.findRequiredViewAsType(source, R.id.buttonLoginWithEmail, "field 'mTVLoginInWithEmail'", TextView.class);
    target.buttonLoginTourist = Utils.findRequiredViewAsType(source, R.id.buttonLoginTourist, "field 'buttonLoginTourist'", TextView.class);
    // Tapping the logo calls onChangeEnvironment, with the same debounced, untyped-then-cast
    // pattern as the close button.
    view = Utils.findRequiredView(source, R.id.logo_capita_star, "field 'mLogoCapita' and method 'onChangeEnvironment'");
    target.mLogoCapita = Utils.castView(view, R.id.logo_capita_star, "field 'mLogoCapita'", ImageView.class);
    viewLogoCapita = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeEnvironment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_proceed_login, "field 'mBtnProceedLogin' and method 'onBtnProceedLoginClicked'");
    target.mBtnProceedLogin = Utils.castView(view, R.id.btn_proceed_login, "field 'mBtnProceedLogin'", ImageView.class);
    viewProceedLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two handlers, this one receives the clicked view.
        target.onBtnProceedLoginClicked(v);
      }
    });
    // Both containers are bound as plain View, so no type check is made for them.
    target.containerEmail = Utils.findRequiredView(source, R.id.container_email, "field 'containerEmail'");
    target.containerMobile = Utils.findRequiredView(source, R.id.login_container, "field 'containerMobile'");
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'tilEmail'", CustomTextInputLayoutV2.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a repeated unbind fails
    // at the null check instead of touching the fragment again.
    LandingPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is cleared, so the fragment keeps no references to views
    // from the released layout.
    target.btnLogin = null;
    target.progressBar = null;
    target.mContainerLogin = null;
    target.mEdtPhone = null;
    target.mHintInputMobile = null;
    target.mErrorMobileNumber = null;
    target.mButtonCloseOverlay = null;
    target.mSpCountries = null;
    target.mContainerInfoVerify = null;
    target.mViewPager = null;
    target.mDotIndicator = null;
    target.mTVBrowseAsGuest = null;
    target.mTVLoginInWithEmail = null;
    target.buttonLoginTourist = null;
    target.mLogoCapita = null;
    target.mBtnProceedLogin = null;
    target.containerEmail = null;
    target.containerMobile = null;
    target.edtEmail = null;
    target.tilEmail = null;
    target.tvMessage = null;

    // Each anonymous listener captures target, so it is detached here; otherwise the views would
    // still reach the fragment after unbinding.
    viewCloseOverlay.setOnClickListener(null);
    viewCloseOverlay = null;
    viewLogoCapita.setOnClickListener(null);
    viewLogoCapita = null;
    viewProceedLogin.setOnClickListener(null);
    viewProceedLogin = null;
  }
}
