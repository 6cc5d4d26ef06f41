package app.di.factory;

import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardAndPurchaseActivity;
import com.zalverio.app.capitastar.module.beacon.view.OptInOutBeaconActivity;
import com.zalverio.app.capitastar.module.beacon.view.TermsAndConditionsBeaconActivity;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherBurnSelectedVouchersFragment;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherProcessingActivity;
import com.zalverio.app.capitastar.module.campaign.view.CampaignActivity;
import com.zalverio.app.capitastar.module.campaign.view.CampaignFilterByActivity;
import com.zalverio.app.capitastar.module.campaign.view.CampaignListingFragment;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignDetailActivity;
import com.zalverio.app.capitastar.module.capitastory.view.StoryDetailActivity;
import com.zalverio.app.capitastar.module.daldedor.view.CardDetailsDialogFragment;
import com.zalverio.app.capitastar.module.daldedor.view.ECVPurchaseTabFragment;
import com.zalverio.app.capitastar.module.daldedor.view.EarnCashbackTabFragment;
import com.zalverio.app.capitastar.module.carpark.view.CarParkActivity;
import com.zalverio.app.capitastar.module.dbsconversion.view.DBSConversionActivity;
import com.zalverio.app.capitastar.module.dbsconversion.view.DBSRewardsActivity;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.CategoryFilterFlyoutFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.BrandsFilterFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.MallLocationFilterFragment;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecCodeGenerationActivity;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecScanProcessingActivity;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.UseVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.AcceptGiftCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherAmountActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftECVPaymentSummaryActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.PaynowQRCodeActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingGenerateCodeECVActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientAddByPhoneFragment;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientGiftDetailsActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ScanCodeCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.evouchers.view.ECapitaAllDetailActivity;
import com.zalverio.app.capitastar.module.evouchers.view.EVouchersFragment;
import com.zalverio.app.capitastar.module.evouchers.view.GiftStatusTabFragment;
import com.zalverio.app.capitastar.module.evouchers.view.MyStampCardFragment;
import com.zalverio.app.capitastar.module.history.view.ActivityTabFragment;
import com.zalverio.app.capitastar.module.history.view.ECapitaVoucherUsedDetailActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.mall.main.view.MallListFragment;
import com.zalverio.app.capitastar.module.mall.main.view.MallMainActivity;
import com.zalverio.app.capitastar.module.mallservices.futsalbooking.view.FutsalBookingActivity;
import com.zalverio.app.capitastar.module.mallservices.moviebooking.view.MovieBookingContentFragment;
import com.zalverio.app.capitastar.module.moresetting.view.CancellationReasonActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MarketingCommunicationActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MemberCancellationActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingActivity;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBConfirmFragment;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBFragment;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPMobileNoFragment;
import com.zalverio.app.capitastar.module.nativelogin.landingpage.view.LandingPageFragment;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment;
import com.zalverio.app.capitastar.module.nativelogin.resetpassword.view.ResetPasswordFragment;
import com.zalverio.app.capitastar.module.nativelogin.signup.view.CompleteProfileFragment;
import com.zalverio.app.capitastar.module.nativelogin.signup.view.CreateNewAccountFragment;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoFragment;
import com.zalverio.app.capitastar.module.notifications.view.NotificationsTabFragment;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCActivity;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCLoginActivity;
import com.zalverio.app.capitastar.module.ourpartner.fragment.ListOurPartnerFragment;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVConversionInputAmountActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVInputAmountActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVMilaRelCodeActivity;
import com.zalverio.app.capitastar.module.pay.view.PayFragment;
import com.zalverio.app.capitastar.module.profile.view.ChangePasswordActivity;
import com.zalverio.app.capitastar.module.profile.view.ProfileActivity;
import com.zalverio.app.capitastar.module.profile.view.YourAccountActivity;
import com.zalverio.app.capitastar.module.promotioncode.view.PromotionCodeActivity;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view.DorroVioInputInformationFragment;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.view.DorroVioSelectMallShopActivity;
import com.zalverio.app.capitastar.module.receiptdetail.view.fragments.ReceiptDetailFragment;
import com.zalverio.app.capitastar.module.referral.view.ReferralActivity;
import com.zalverio.app.capitastar.module.scanecvgiftcode.view.MilaRelCodeActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.MerchantSelectDranoToActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.ProcessingSelectedVoucherFragment;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.MilaRelStaticQRCodeActivity;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view.CaptureReceiptActivity;
import com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view.CropReceiptActivity;
import com.zalverio.app.capitastar.module.scanreceipt.inputtotalamount.view.InputTotalAmountActivity;
import com.zalverio.app.capitastar.module.scanreceipt.reviewreceipt.view.ReviewReceiptActivity;
import com.zalverio.app.capitastar.module.tellenia.view.IndividualMerchantListingActivity;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantFilterActivity;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantFragment;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantListingActivity;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantSearchActivity;
import com.zalverio.app.capitastar.module.tellenia.view.StampCardDetailActivity;
import com.zalverio.app.capitastar.module.starpaycarddetail.view.StarPayCardDetailActivity;
import com.zalverio.app.capitastar.module.topup.dialog.TopupPaymentSummaryDialogFragment;
import com.zalverio.app.capitastar.module.uob.view.UOBConversionActivity;
import com.zalverio.app.capitastar.module.verifycontact.view.VerifyContactFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ECVBalanceSummaryEmptyFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ECVYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.MYStarYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ParentYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.StarBalanceSummaryEmptyFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.StarYourBalanceSummaryFragment;

/**
 * Each method fills the members of a target that already exists, and returns nothing, so the
 * target is changed in place. There is one method per concrete screen class, and the parameter
 * type decides which method is called. A screen with no method here can't be injected through this
 * interface, so a new screen needs its own method.
 */
public interface AppMembersInjector {
  void injectCybeTroVoucherProcessingActivity(CybeTroVoucherProcessingActivity target);

  void injectFPEmailDoBFragment(FPEmailDoBFragment target);

  void injectECVPurchaseTabFragment(ECVPurchaseTabFragment target);

  void injectTermsAndConditionsBeaconActivity(TermsAndConditionsBeaconActivity target);

  /**
   * The balance summary fragments (ECV, Star, MYStar, the parent and the two empty variants) each
   * have a separate method. Injecting one does not inject the others.
   */
  void injectECVYourBalanceSummaryFragment(ECVYourBalanceSummaryFragment target);

  void injectDorroVioInputInformationFragment(
      DorroVioInputInformationFragment target);

  void injectECapitaAllDetailActivity(ECapitaAllDetailActivity target);

  void injectMilaRelCodeActivity(MilaRelCodeActivity target);

  void injectMovieBookingContentFragment(MovieBookingContentFragment target);

  void injectCampaignDetailActivity(CampaignDetailActivity target);

  void injectResetPasswordFragment(ResetPasswordFragment target);

  void injectRecipientAddByPhoneFragment(RecipientAddByPhoneFragment target);

  void injectListOurPartnerFragment(ListOurPartnerFragment target);

  void injectCampaignFilterByActivity(CampaignFilterByActivity target);

  void injectMilaRelStaticQRCodeActivity(MilaRelStaticQRCodeActivity target);

  void injectMerchantSelectDranoToActivity(MerchantSelectDranoToActivity target);

  void injectCardDetailsDialogFragment(CardDetailsDialogFragment target);

  void injectMerchantFilterActivity(MerchantFilterActivity target);

  void injectProcessingSelectedVoucherFragment(ProcessingSelectedVoucherFragment target);

  /**
   * Used for the empty state. It has its own method, apart from the filled ECV summary fragment
   * above.
   */
  void injectECVBalanceSummaryEmptyFragment(ECVBalanceSummaryEmptyFragment target);

  void injectStarYourBalanceSummaryFragment(StarYourBalanceSummaryFragment target);

  void injectOurPartnerDetailActivity(OurPartnerDetailActivity target);

  void injectUOBConversionActivity(UOBConversionActivity target);

  void injectBurnECVInputAmountActivity(BurnECVInputAmountActivity target);

  void injectMallMainActivity(MallMainActivity target);

  void injectGiftECVPaymentSummaryActivity(GiftECVPaymentSummaryActivity target);

  void injectSsoFragment(SsoFragment target);

  void injectOTCLoginActivity(OTCLoginActivity target);

  void injectPromotionCodeActivity(PromotionCodeActivity target);

  void injectReceiptDetailFragment(ReceiptDetailFragment target);

  void injectRecipientGiftDetailsActivity(RecipientGiftDetailsActivity target);

  void injectReferralActivity(ReferralActivity target);

  void injectStoryDetailActivity(StoryDetailActivity target);

  void injectVerifyContactFragment(VerifyContactFragment target);

  void injectFPMobileNoFragment(FPMobileNoFragment target);

  void injectCancellationReasonActivity(CancellationReasonActivity target);

  void injectMerchantFragment(MerchantFragment target);

  void injectProcessingCapitaVoucherActivity(ProcessingCapitaVoucherActivity target);

  void injectEarnCashbackTabFragment(EarnCashbackTabFragment target);

  /**
   * The parameter is wrapped onto the next line only because the line is long; the signature
   * matches the others.
   */
  void injectLanvaTecScanProcessingActivity(
      LanvaTecScanProcessingActivity target);

  void injectInputTotalAmountActivity(InputTotalAmountActivity target);

  void injectPaynowQRCodeActivity(PaynowQRCodeActivity target);

  void injectCampaignListingFragment(CampaignListingFragment target);

  void injectGiftStatusTabFragment(GiftStatusTabFragment target);

  void injectMerchantSearchActivity(MerchantSearchActivity target);

  void injectCreateNewAccountFragment(CreateNewAccountFragment target);

  void injectIndividualMerchantListingActivity(IndividualMerchantListingActivity target);

  void injectBrandsFilterFragment(BrandsFilterFragment target);

  void injectCompleteProfileFragment(CompleteProfileFragment target);

  void injectMallListFragment(MallListFragment target);

  void injectScanCodeCapitaVoucherActivity(ScanCodeCapitaVoucherActivity target);

  void injectMemberCancellationActivity(MemberCancellationActivity target);

  void injectEVouchersFragment(EVouchersFragment target);

  void injectCropReceiptActivity(CropReceiptActivity target);

  void injectOurPartnerActivity(OurPartnerActivity target);

  void injectMerchantListingActivity(MerchantListingActivity target);

  void injectYourAccountActivity(YourAccountActivity target);

  void injectMYStarYourBalanceSummaryFragment(MYStarYourBalanceSummaryFragment target);

  void injectMarketingCommunicationActivity(MarketingCommunicationActivity target);

  void injectLogInFragment(LogInFragment target);

  void injectMyStampCardFragment(MyStampCardFragment target);

  void injectDBSConversionActivity(DBSConversionActivity target);

  void injectAcceptGiftCapitaVoucherActivity(AcceptGiftCapitaVoucherActivity target);

  void injectCategoryFilterFlyoutFragment(CategoryFilterFlyoutFragment target);

  void injectProfileActivity(ProfileActivity target);

  void injectCarParkActivity(CarParkActivity target);

  void injectOTCActivity(OTCActivity target);

  void injectDBSRewardsActivity(DBSRewardsActivity target);

  void injectNotificationsTabFragment(NotificationsTabFragment target);

  void injectDealDetailFragment(DealDetailFragment target);

  void injectMPGSAddCardAndPurchaseActivity(MPGSAddCardAndPurchaseActivity target);

  void injectBurnECVConversionInputAmountActivity(
      BurnECVConversionInputAmountActivity target);

  void injectLanvaTecCodeGenerationActivity(
      LanvaTecCodeGenerationActivity target);

  void injectReviewReceiptActivity(ReviewReceiptActivity target);

  /**
   * The Star empty-state fragment has its own method, apart from StarYourBalanceSummaryFragment.
   */
  void injectStarBalanceSummaryEmptyFragment(StarBalanceSummaryEmptyFragment target);

  void injectUseVoucherActivity(UseVoucherActivity target);

  void injectBurnECVMilaRelCodeActivity(BurnECVMilaRelCodeActivity target);

  void injectECapitaVoucherAmountActivity(ECapitaVoucherAmountActivity target);

  void injectFPEmailDoBConfirmFragment(FPEmailDoBConfirmFragment target);

  void injectCampaignActivity(CampaignActivity target);

  void injectFutsalBookingActivity(FutsalBookingActivity target);

  void injectTopupPaymentSummaryDialogFragment(TopupPaymentSummaryDialogFragment target);

  void injectPayFragment(PayFragment target);

  void injectStarPayCardDetailActivity(StarPayCardDetailActivity target);

  void injectOptInOutBeaconActivity(OptInOutBeaconActivity target);

  /**
   * The parent summary fragment is injected separately from the child fragments it may host. Each
   * child needs its own call.
   */
  void injectParentYourBalanceSummaryFragment(ParentYourBalanceSummaryFragment target);

  void injectECapitaVoucherUsedDetailActivity(ECapitaVoucherUsedDetailActivity target);

  void injectBuyECapitaVoucherActivity(BuyECapitaVoucherActivity target);

  void injectActivityTabFragment(ActivityTabFragment target);

  void injectHomeActivity(HomeActivity target);

  void injectMallLocationFilterFragment(MallLocationFilterFragment target);

  void injectStampCardDetailActivity(StampCardDetailActivity target);

  void injectMoreSettingActivity(MoreSettingActivity target);

  void injectChangePasswordActivity(ChangePasswordActivity target);

  void injectCaptureReceiptActivity(CaptureReceiptActivity target);

  void injectDorroVioSelectMallShopActivity(
      DorroVioSelectMallShopActivity target);

  void injectLandingPageFragment(LandingPageFragment target);

  void injectProcessingGenerateCodeECVActivity(
      ProcessingGenerateCodeECVActivity target);

  void injectCybeTroVoucherBurnSelectedVouchersFragment(
      CybeTroVoucherBurnSelectedVouchersFragment target);
}
