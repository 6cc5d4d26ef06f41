/*
 * Connects OurPartnerDetailActivity's fields to the views in its layout: the banner carousel, the
 * text sections, the email and card-number inputs, and the buttons. It also installs debounced
 * click handlers on three views: the call-to-action view, the login/register button and the
 * link-membership button. The constructor does all the lookups and listener wiring. unbind clears
 * every field, removes the three listeners, and may be called only once.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealscreen.dialog.view.FlowLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class OurPartnerDetailActivity_ViewBinding implements Unbinder {
  private OurPartnerDetailActivity target;

  /**
   * The three click-target views are kept here as well as in the activity's fields, so unbind can
   * still detach their listeners after the activity's fields have been set to null.
   */
  private View viewCallToAction;

  private View viewLoginRegister;

  private View viewLinkMembership;

  /**
   * Each lookup is required, so a layout that lacks any of these ids fails while binding instead
   * of leaving a field null.
   */
  public OurPartnerDetailActivity_ViewBinding(final OurPartnerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.bannerDetailPager, "field 'mCustomViewPager'", CustomLoopingViewPager.class);
    target.mCarouselIndicatorView = Utils.findRequiredViewAsType(source, R.id.dot_indicator_detail_container, "field 'mCarouselIndicatorView'", CarouselIndicatorView.class);
    target.mContainerBanner = Utils.findRequiredViewAsType(source, R.id.our_partner_detail_banner, "field 'mContainerBanner'", RelativeLayout.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.our_partner_detail_description, "field 'mTvDescription'", TextView.class);
    target.mTvPromoCodeTitle = Utils.findRequiredViewAsType(source, R.id.our_partner_detail_promo_code_title, "field 'mTvPromoCodeTitle'", TextView.class);
    target.mTvPromoCodeDetail = Utils.findRequiredViewAsType(source, R.id.our_partner_detail_promo_code, "field 'mTvPromoCodeDetail'", TextView.class);
    target.mTvTermAndCondition = Utils.findRequiredViewAsType(source, R.id.our_partner_detail_term_and_condition_content, "field 'mTvTermAndCondition'", TextView.class);
    target.mFooterContainer = Utils.findRequiredViewAsType(source, R.id.changi_rewards_content_footer, "field 'mFooterContainer'", LinearLayout.class);
    // The bottom divider is bound as a plain View, with no type check.
    target.mDividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mDividerBottom'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.changi_rewards_progressbar_space, "field 'mProgressBar'", FrameLayout.class);
    target.mContainerDetail = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainerDetail'", RelativeLayout.class);
    target.mEmailContainer = Utils.findRequiredViewAsType(source, R.id.changi_rewards_email_container, "field 'mEmailContainer'", RelativeLayout.class);
    target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.til_changi_rewards_email, "field 'mTilEmail'", CustomTextInputLayoutV2.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_changi_rewards_email, "field 'mEdtEmail'", CustomEditText.class);
    target.mTilCardNo = Utils.findRequiredViewAsType(source, R.id.til_card_no, "field 'mTilCardNo'", CustomTextInputLayoutV2.class);
    target.mEdtCardNo = Utils.findRequiredViewAsType(source, R.id.edit_text_card_no, "field 'mEdtCardNo'", CustomEditText.class);
    // One lookup fills both the activity field and the private copy. The clicked view is passed on
    // to callToActionClick.
    view = Utils.findRequiredView(source, R.id.our_partner_detail_call_to_action, "field 'mvCallToAction' and method 'callToActionClick'");
    target.mvCallToAction = view;
    viewCallToAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callToActionClick(p0);
      }
    });
    // This view is bound as a plain View and passes itself to loginRegisterButtonClick.
    view = Utils.findRequiredView(source, R.id.our_partner_detail_button_login, "field 'mButtonLoginRegister' and method 'loginRegisterButtonClick'");
    target.mButtonLoginRegister = view;
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginRegisterButtonClick(p0);
      }
    });
    // This is a separate TextView with a name close to the call-to-action view's. It gets no click
    // handler here.
    target.mbtCallToAction = Utils.findRequiredViewAsType(source, R.id.btn_our_partner_detail_call_to_action, "field 'mbtCallToAction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changi_rewards_button_link_membership, "field 'mButtonLinkMembership' and method 'onButtonLinkMembershipClicked'");
    // castView checks that the looked-up view is a RelativeLayout before assigning it, while the
    // listener is attached to the same view.
    target.mButtonLinkMembership = Utils.castView(view, R.id.changi_rewards_button_link_membership, "field 'mButtonLinkMembership'", RelativeLayout.class);
    viewLinkMembership = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two handlers, onButtonLinkMembershipClicked takes no argument.
        target.onButtonLinkMembershipClicked();
      }
    });
    // The successfully-linked button is bound without a click handler.
    target.mButtonSuccessfullyLinked = Utils.findRequiredViewAsType(source, R.id.changi_rewards_button_successfully_linked, "field 'mButtonSuccessfullyLinked'", RelativeLayout.class);
    // The sign-up container's type comes from the deal-screen dialog package.
    target.mSignupContainer = Utils.findRequiredViewAsType(source, R.id.changi_rewards_sign_up_container, "field 'mSignupContainer'", FlowLayout.class);
    target.mButtonSignUp = Utils.findRequiredViewAsType(source, R.id.changi_rewards_button_sign_up, "field 'mButtonSignUp'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.content_scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mContainerPromotionCode = Utils.findRequiredViewAsType(source, R.id.container_promotion_code, "field 'mContainerPromotionCode'", LinearLayout.class);
    target.mContainerTermAndCondition = Utils.findRequiredViewAsType(source, R.id.container_term_and_condition, "field 'mContainerTermAndCondition'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is taken and cleared first, so a second call fails at the null check.
    OurPartnerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, so the activity holds no view references after
    // unbinding.
    target.mToolbarView = null;
    target.mCustomViewPager = null;
    target.mCarouselIndicatorView = null;
    target.mContainerBanner = null;
    target.mTvDescription = null;
    target.mTvPromoCodeTitle = null;
    target.mTvPromoCodeDetail = null;
    target.mTvTermAndCondition = null;
    target.mFooterContainer = null;
    target.mDividerBottom = null;
    target.mProgressBar = null;
    target.mContainerDetail = null;
    target.mEmailContainer = null;
    target.mTilEmail = null;
    target.mEdtEmail = null;
    target.mTilCardNo = null;
    target.mEdtCardNo = null;
    target.mvCallToAction = null;
    target.mButtonLoginRegister = null;
    target.mbtCallToAction = null;
    target.mButtonLinkMembership = null;
    target.mButtonSuccessfullyLinked = null;
    target.mSignupContainer = null;
    target.mButtonSignUp = null;
    target.mScrollView = null;
    target.mContainerPromotionCode = null;
    target.mContainerTermAndCondition = null;

    // Each stored view loses its listener and then its reference, so the three handlers no longer
    // point at the activity.
    viewCallToAction.setOnClickListener(null);
    viewCallToAction = null;
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
    viewLinkMembership.setOnClickListener(null);
    viewLinkMembership = null;
  }
}
