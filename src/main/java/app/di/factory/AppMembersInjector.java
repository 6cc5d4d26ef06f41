/*
 * Declares one injection entry point per app screen or dialog class, each taking a target that
 * already exists and returning nothing, so dependencies are meant to be written into the target's
 * own members rather than handed back. Most entries share the overloaded name inject, and Java
 * picks among them at compile time from the declared type of the argument, not its runtime class.
 * Four entries have their own names instead. The interface keeps no state and sets no order
 * between calls; whatever implements it decides what each target receives.
 */
package app.di.factory;

import com.zalverio.app.capitastar.module.payments.view.PaymentActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftingTemplateEcapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ReceiverDetailActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherSummaryActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.AddReceiverByPhoneNumberActivity;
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
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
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
 * Any class that implements this interface must give a body for every declared method, so adding a
 * target here means adding its injection logic to each implementation too; removing one breaks
 * every caller that passes that type.
 */
public interface AppMembersInjector {
  /**
   * Each entry accepts exactly one target and returns void; the signature does not exclude null,
   * so what a null argument does is left entirely to the implementation.
   */
  void inject(CybeTroVoucherProcessingActivity target);

  void inject(FPEmailDoBFragment target);

  void inject(ECVPurchaseTabFragment target);

  /**
   * This entry is named rather than overloaded, so callers must call
   * injectTermsAndConditionsBeacon by name; no inject overload here takes
   * TermsAndConditionsBeaconActivity, and a call to inject with that type compiles only if some
   * overload accepts one of its supertypes.
   */
  void injectTermsAndConditionsBeacon(TermsAndConditionsBeaconActivity target);

  /**
   * The balance summary classes each have their own overload: ECV, MYStar, Star, the two
   * empty-state fragments and the parent fragment. Because the choice uses the static type, a
   * reference declared as one of these classes reaches only the overload for that class.
   */
  void inject(ECVYourBalanceSummaryFragment target);

  void inject(
      DorroVioInputInformationFragment target);

  /**
   * An argument declared as a subclass of a listed target still compiles and reaches that target's
   * overload, because Java chooses the most specific applicable one; where two listed targets are
   * related by inheritance, a subclass-typed argument goes to the subclass overload.
   */
  void inject(ECapitaAllDetailActivity target);

  /**
   * MilaRelCodeActivity, MilaRelStaticQRCodeActivity and BurnECVMilaRelCodeActivity are three
   * distinct parameter types with three separate overloads; a shared part of a name does not let
   * one entry serve another.
   */
  void inject(MilaRelCodeActivity target);

  void inject(MovieBookingContentFragment target);

  void inject(CampaignDetailActivity target);

  void inject(ResetPasswordFragment target);

  void inject(RecipientAddByPhoneFragment target);

  void inject(ListOurPartnerFragment target);

  void inject(CampaignFilterByActivity target);

  void inject(MilaRelStaticQRCodeActivity target);

  void inject(MerchantSelectDranoToActivity target);

  /**
   * Dialog fragment targets such as this one and TopupPaymentSummaryDialogFragment go through the
   * same overloaded name as full screens; the interface draws no line between kinds of target.
   */
  void inject(CardDetailsDialogFragment target);

  void inject(MerchantFilterActivity target);

  void inject(ProcessingSelectedVoucherFragment target);

  void inject(ECVBalanceSummaryEmptyFragment target);

  void inject(StarYourBalanceSummaryFragment target);

  void inject(OurPartnerDetailActivity target);

  void inject(UOBConversionActivity target);

  void inject(BurnECVInputAmountActivity target);

  void inject(MallMainActivity target);

  void inject(GiftECVPaymentSummaryActivity target);

  void inject(SsoFragment target);

  /**
   * OTCLoginActivity and OTCActivity are separate overloads, and neither signature covers the
   * other, so each instance needs its own call.
   */
  void inject(OTCLoginActivity target);

  void inject(PromotionCodeActivity target);

  void inject(ReceiptDetailFragment target);

  void inject(RecipientGiftDetailsActivity target);

  void inject(ReferralActivity target);

  void inject(StoryDetailActivity target);

  void inject(VerifyContactFragment target);

  void inject(FPMobileNoFragment target);

  void inject(CancellationReasonActivity target);

  void inject(MerchantFragment target);

  void inject(ProcessingCapitaVoucherActivity target);

  void inject(EarnCashbackTabFragment target);

  /**
   * Named after the target class it serves, like the code generation entry further down; neither
   * LanvaTec target has an inject overload here, so moving them to the shared name would need
   * matching changes in each implementation and at every call site.
   */
  void injectLanvaTecScanProcessingActivity(
      LanvaTecScanProcessingActivity target);

  void inject(InputTotalAmountActivity target);

  void inject(PaynowQRCodeActivity target);

  void inject(CampaignListingFragment target);

  void inject(GiftStatusTabFragment target);

  void inject(MerchantSearchActivity target);

  void inject(CreateNewAccountFragment target);

  void inject(IndividualMerchantListingActivity target);

  void inject(BrandsFilterFragment target);

  void inject(CompleteProfileFragment target);

  void inject(MallListFragment target);

  void inject(ScanCodeCapitaVoucherActivity target);

  void inject(MemberCancellationActivity target);

  void inject(EVouchersFragment target);

  void inject(CropReceiptActivity target);

  void inject(OurPartnerActivity target);

  void inject(MerchantListingActivity target);

  void inject(YourAccountActivity target);

  void inject(MYStarYourBalanceSummaryFragment target);

  void inject(MarketingCommunicationActivity target);

  void inject(LogInFragment target);

  void inject(MyStampCardFragment target);

  void inject(DBSConversionActivity target);

  void inject(AcceptGiftCapitaVoucherActivity target);

  void inject(CategoryFilterFlyoutFragment target);

  void inject(ProfileActivity target);

  void inject(CarParkActivity target);

  void inject(OTCActivity target);

  void inject(DBSRewardsActivity target);

  void inject(NotificationsTabFragment target);

  void inject(DealDetailFragment target);

  void inject(MPGSAddCardAndPurchaseActivity target);

  void inject(
      BurnECVConversionInputAmountActivity target);

  /**
   * The second LanvaTec entry; it must be called by this exact name, just as its scan processing
   * counterpart must.
   */
  void injectLanvaTecCodeGenerationActivity(
      LanvaTecCodeGenerationActivity target);

  void inject(ReviewReceiptActivity target);

  void inject(StarBalanceSummaryEmptyFragment target);

  void inject(UseVoucherActivity target);

  void inject(BurnECVMilaRelCodeActivity target);

  void inject(ECapitaVoucherAmountActivity target);

  void inject(FPEmailDoBConfirmFragment target);

  void inject(CampaignActivity target);

  void inject(FutsalBookingActivity target);

  void inject(TopupPaymentSummaryDialogFragment target);

  void inject(PayFragment target);

  void inject(StarPayCardDetailActivity target);

  /**
   * The last of the four separately named entries, next to injectTermsAndConditionsBeacon; both
   * beacon targets are reached only through their own method names.
   */
  void injectOptInOutBeacon(OptInOutBeaconActivity target);

  void inject(ParentYourBalanceSummaryFragment target);

  void inject(ECapitaVoucherUsedDetailActivity target);

  void inject(BuyECapitaVoucherActivity target);

  void inject(ActivityTabFragment target);

  /**
   * HomeActivity and HomeFragment are separate entries, each taking only its own instance, so
   * nothing in these signatures gives the injector the other object.
   */
  void inject(HomeActivity target);

  void inject(HomeFragment target);

  void inject(MallLocationFilterFragment target);

  void inject(StampCardDetailActivity target);

  void inject(MoreSettingActivity target);

  void inject(ChangePasswordActivity target);

  void inject(CaptureReceiptActivity target);

  void inject(
      DorroVioSelectMallShopActivity target);

  void inject(LandingPageFragment target);

  void inject(
      ProcessingGenerateCodeECVActivity target);

  void inject(
      CybeTroVoucherBurnSelectedVouchersFragment target);

  /**
   * Declaration order has no effect on which method runs; these later entries for PaymentActivity
   * and the ECV gifting and receiver classes resolve exactly like the ones above.
   */
  void inject(PaymentActivity target);

  void inject(GiftingTemplateEcapitaVoucherActivity target);

  void inject(ReceiverDetailActivity target);

  void inject(ECapitaVoucherSummaryActivity target);

  void inject(AddReceiverByPhoneNumberActivity target);
}
