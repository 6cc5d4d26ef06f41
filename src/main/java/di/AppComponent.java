/*
 * Builds and holds the presenter, contract, view and repository objects that the app's activities
 * and fragments receive, and hands each screen its object when asked. AppComponent.builder()
 * returns a Builder whose build() takes a DependencyModule, or a new default one if none was set,
 * and constructs AppComponentImpl. Four setup passes in that constructor wrap one factory per
 * field in a DoubleCheck provider. Most inject methods later call get() on a provider, cast the
 * raw result to the type the screen expects and pass both to that screen's injector helper.
 * Because DoubleCheck caches, screens that read the same provider from one component share a
 * single object for the component's whole lifetime.
 */
package di;

import com.zalverio.app.capitastar.module.payments.view.PaymentActivity;
import com.zalverio.app.capitastar.module.payments.view.PaymentActivityMembersInjector;
import com.zalverio.app.capitastar.data.payment.repository.PaymentRepository;
import app.di.factory.ProvidePaymentRepositoryFactory;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftingTemplateEcapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftingTemplateEcapitaVoucherActivityMembersInjector;
import com.zalverio.app.capitastar.core.voucher.presenter.VoucherDesignPresenter;
import app.di.factory.ProvideVoucherDesignPresenterFactory;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ReceiverDetailActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ReceiverDetailActivityMembersInjector;
import com.zalverio.app.capitastar.core.voucher.presenter.ReceiverPresenter;
import app.di.factory.ProvideReceiverPresenterFactory;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherSummaryActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherSummaryActivityMembersInjector;
import com.zalverio.app.capitastar.core.payment.presenter.PaymentPresenter;
import app.di.factory.ProvidePaymentPresenterFactory;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.AddReceiverByPhoneNumberActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.AddReceiverByPhoneNumberActivityMembersInjector;
import com.zalverio.app.capitastar.mvp.voucher.contact.ContactVoucherPresenter;
import app.di.factory.ProvideContactVoucherPresenterFactory;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardAndPurchaseActivity;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardAndPurchaseActivity_MembersInjector;
import com.zalverio.app.capitastar.module.beacon.view.OptInOutBeaconActivity;
import com.zalverio.app.capitastar.module.beacon.view.OptInOutBeaconActivityMembersInjector;
import com.zalverio.app.capitastar.module.beacon.view.TermsAndConditionsBeaconActivity;
import com.zalverio.app.capitastar.module.beacon.view.TermsAndConditionsBeaconActivityMembersInjector;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherBurnSelectedVouchersFragment;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherBurnSelectedVouchersFragmentInjector;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherProcessingActivity;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherProcessingActivityInjector;
import com.zalverio.app.capitastar.module.campaign.view.CampaignActivity;
import com.zalverio.app.capitastar.module.campaign.view.CampaignActivityMembersInjector;
import com.zalverio.app.capitastar.module.campaign.view.CampaignFilterByActivity;
import com.zalverio.app.capitastar.module.campaign.view.CampaignFilterByActivityMembersInjector;
import com.zalverio.app.capitastar.module.campaign.view.CampaignListingFragment;
import com.zalverio.app.capitastar.module.campaign.view.CampaignListingFragmentMembersInjector;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignDetailActivity;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignDetailActivityMembersInjector;
import com.zalverio.app.capitastar.module.capitastory.view.StoryDetailActivity;
import com.zalverio.app.capitastar.module.capitastory.view.StoryDetailActivityInjector;
import com.zalverio.app.capitastar.module.daldedor.view.CardDetailsDialogFragment;
import com.zalverio.app.capitastar.module.daldedor.view.CardDetailsDialogFragmentMembersInjector;
import com.zalverio.app.capitastar.module.daldedor.view.ECVPurchaseTabFragment;
import com.zalverio.app.capitastar.module.daldedor.view.ECVPurchaseTabFragmentMembersInjector;
import com.zalverio.app.capitastar.module.daldedor.view.EarnCashbackTabFragment;
import com.zalverio.app.capitastar.module.daldedor.view.EarnCashbackTabFragmentMembersInjector;
import com.zalverio.app.capitastar.module.carpark.view.CarParkActivity;
import com.zalverio.app.capitastar.module.carpark.view.CarParkActivityMembersInjector;
import com.zalverio.app.capitastar.module.dbsconversion.view.DBSConversionActivity;
import com.zalverio.app.capitastar.module.dbsconversion.view.DBSConversionActivityMembersInjector;
import com.zalverio.app.capitastar.module.dbsconversion.view.DBSRewardsActivity;
import com.zalverio.app.capitastar.module.dbsconversion.view.DBSRewardsActivityMembersInjector;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailFragment;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailFragment_MembersInjector;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.CategoryFilterFlyoutFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.CategoryFilterFragmentInjector;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.BrandsFilterFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.BrandsFilterFragment_MembersInjector;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.MallLocationFilterFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.MallLocationFilterFragment_MembersInjector;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecCodeGenerationActivity;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecCodeGenerationActivityMembersInjector;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecScanProcessingActivity;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecScanProcessingActivityMembersInjector;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.UseVoucherActivity;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.UseVoucherActivityMembersInjector;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.AcceptGiftCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.AcceptGiftCapitaVoucherActivityMembersInjector;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherActivityMembersInjector;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherAmountActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherAmountActivityMembersInjector;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftECVPaymentSummaryActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftECVPaymentSummaryActivityMembersInjector;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.PaynowQRCodeActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.PaynowQRCodeInjector;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingCapitaVoucherInjector;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingGenerateCodeECVActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingGenerateCodeInjector;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientAddByPhoneFragment;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientAddByPhoneFragmentMembersInjector;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientGiftDetailsActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientGiftDetailsInjector;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ScanCodeCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ScanCodeCapitaVoucherInjector;
import com.zalverio.app.capitastar.module.evouchers.view.ECapitaAllDetailActivity;
import com.zalverio.app.capitastar.module.evouchers.view.ECapitaAllDetailActivityMembersInjector;
import com.zalverio.app.capitastar.module.evouchers.view.EVouchersFragment;
import com.zalverio.app.capitastar.module.evouchers.view.EVouchersFragmentMembersInjector;
import com.zalverio.app.capitastar.module.evouchers.view.GiftStatusTabFragment;
import com.zalverio.app.capitastar.module.evouchers.view.GiftStatusTabFragmentMembersInjector;
import com.zalverio.app.capitastar.module.evouchers.view.MyStampCardFragment;
import com.zalverio.app.capitastar.module.evouchers.view.MyStampCardFragmentMembersInjector;
import com.zalverio.app.capitastar.module.history.view.ActivityTabFragment;
import com.zalverio.app.capitastar.module.history.view.ActivityTabFragmentMembersInjector;
import com.zalverio.app.capitastar.module.history.view.ECapitaVoucherUsedDetailActivity;
import com.zalverio.app.capitastar.module.history.view.ECapitaVoucherUsedDetailActivityMembersInjector;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivityMembersInjector;
import com.zalverio.app.capitastar.module.home.homefragment.presenter.HomeFragmentPresenter;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragmentMembersInjector;
import com.zalverio.app.capitastar.module.mall.main.view.MallListFragment;
import com.zalverio.app.capitastar.module.mall.main.view.MallListFragmentMembersInjector;
import com.zalverio.app.capitastar.module.mall.main.view.MallMainActivity;
import com.zalverio.app.capitastar.module.mallservices.futsalbooking.view.FutsalBookingActivity;
import com.zalverio.app.capitastar.module.mallservices.futsalbooking.view.FutsalBookingActivityMembersInjector;
import com.zalverio.app.capitastar.module.mallservices.moviebooking.view.MovieBookingContentFragment;
import com.zalverio.app.capitastar.module.mallservices.moviebooking.view.MovieBookingContentFragmentInjector;
import com.zalverio.app.capitastar.module.moresetting.view.CancellationReasonActivity;
import com.zalverio.app.capitastar.module.moresetting.view.CancellationReasonActivityInjector;
import com.zalverio.app.capitastar.module.moresetting.view.MarketingCommunicationActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MarketingCommunicationActivityInjector;
import com.zalverio.app.capitastar.module.moresetting.view.MemberCancellationActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MemberCancellationActivityInjector;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingActivityInjector;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBConfirmFragment;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBConfirmFragmentMembersInjector;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBFragment;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBFragmentMembersInjector;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPMobileNoFragment;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPMobileNoFragmentMembersInjector;
import com.zalverio.app.capitastar.module.nativelogin.landingpage.view.LandingPageFragment;
import com.zalverio.app.capitastar.module.nativelogin.landingpage.view.LandingPageMembersInjector;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment_MembersInjector;
import com.zalverio.app.capitastar.module.nativelogin.resetpassword.view.ResetPasswordFragment;
import com.zalverio.app.capitastar.module.nativelogin.resetpassword.view.ResetPasswordFragment_MembersInjector;
import com.zalverio.app.capitastar.module.nativelogin.signup.view.CompleteProfileFragment;
import com.zalverio.app.capitastar.module.nativelogin.signup.view.CompleteProfileFragmentInjector;
import com.zalverio.app.capitastar.module.nativelogin.signup.view.CreateNewAccountFragment;
import com.zalverio.app.capitastar.module.nativelogin.signup.view.CreateNewAccountFragmentInjector;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoFragment;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoFragment_MembersInjector;
import com.zalverio.app.capitastar.module.notifications.view.NotificationsTabFragment;
import com.zalverio.app.capitastar.module.notifications.view.NotificationsTabFragment_MembersInjector;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCActivity;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCActivityMembersInjector;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCLoginActivity;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCLoginActivityMembersInjector;
import com.zalverio.app.capitastar.module.ourpartner.fragment.ListOurPartnerFragment;
import com.zalverio.app.capitastar.module.ourpartner.fragment.ListOurPartnerFragmentMembersInjector;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerActivity_MembersInjector;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity_MembersInjector;
import com.zalverio.app.capitastar.module.pay.view.BurnECVConversionInputAmountActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVConversionInputAmountActivityMembersInjector;
import com.zalverio.app.capitastar.module.pay.view.BurnECVInputAmountActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVInputAmountActivityMembersInjector;
import com.zalverio.app.capitastar.module.pay.view.BurnECVMilaRelCodeActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVMilaRelCodeActivityMembersInjector;
import com.zalverio.app.capitastar.module.pay.view.PayFragment;
import com.zalverio.app.capitastar.module.pay.view.PayFragmentMembersInjector;
import com.zalverio.app.capitastar.module.profile.view.ChangePasswordActivity;
import com.zalverio.app.capitastar.module.profile.view.ChangePasswordActivityMembersInjector;
import com.zalverio.app.capitastar.module.profile.view.ProfileActivity;
import com.zalverio.app.capitastar.module.profile.view.ProfileActivityMembersInjector;
import com.zalverio.app.capitastar.module.profile.view.YourAccountActivity;
import com.zalverio.app.capitastar.module.profile.view.YourAccountActivityMembersInjector;
import com.zalverio.app.capitastar.module.promotioncode.view.PromotionCodeActivity;
import com.zalverio.app.capitastar.module.promotioncode.view.PromotionCodeMembersInjector;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view.DorroVioInputInformationFragment;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view.DorroVioInputInformationFragment_MembersInjector;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.view.DorroVioSelectMallShopActivity;
import com.zalverio.app.capitastar.module.receiptdetail.view.fragments.ReceiptDetailFragment;
import com.zalverio.app.capitastar.module.referral.view.ReferralActivity;
import com.zalverio.app.capitastar.module.referral.view.ReferralActivityInjector;
import com.zalverio.app.capitastar.module.scanecvgiftcode.view.MilaRelCodeActivity;
import com.zalverio.app.capitastar.module.scanecvgiftcode.view.MilaRelCodeActivityMembersInjector;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.MerchantSelectDranoToActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.ProcessingSelectedVoucherFragment;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.ProcessingSelectedVoucherFragment_MembersInjector;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.MilaRelStaticQRCodeActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.MilaRelStaticQRCodeActivity_MembersInjector;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view.CaptureReceiptActivity;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view.CaptureReceiptInjector;
import com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view.CropReceiptActivity;
import com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view.CropReceiptActivityMembersInjector;
import com.zalverio.app.capitastar.module.scanreceipt.inputtotalamount.view.InputTotalAmountActivity;
import com.zalverio.app.capitastar.module.scanreceipt.reviewreceipt.view.ReviewReceiptActivity;
import com.zalverio.app.capitastar.module.scanreceipt.reviewreceipt.view.ReviewReceiptActivity_MembersInjector;
import com.zalverio.app.capitastar.module.tellenia.view.IndividualMerchantListingActivity;
import com.zalverio.app.capitastar.module.tellenia.view.IndividualMerchantListingActivity_MembersInjector;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantFilterActivity;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantFilterActivity_MembersInjector;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantFragment;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantFragment_MembersInjector;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantListingActivity;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantListingActivity_MembersInjector;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantSearchActivity;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantSearchActivity_MembersInjector;
import com.zalverio.app.capitastar.module.tellenia.view.StampCardDetailActivity;
import com.zalverio.app.capitastar.module.tellenia.view.StampCardDetailActivity_MembersInjector;
import com.zalverio.app.capitastar.module.starpaycarddetail.view.StarPayCardDetailActivity;
import com.zalverio.app.capitastar.module.starpaycarddetail.view.StarPayCardDetailActivityMembersInjector;
import com.zalverio.app.capitastar.module.topup.dialog.TopupPaymentSummaryDialogFragment;
import com.zalverio.app.capitastar.module.topup.dialog.TopupPaymentSummaryDialogFragment_MembersInjector;
import com.zalverio.app.capitastar.module.uob.view.UOBConversionActivity;
import com.zalverio.app.capitastar.module.uob.view.UOBConversionActivityMembersInjector;
import com.zalverio.app.capitastar.module.verifycontact.view.VerifyContactFragment;
import com.zalverio.app.capitastar.module.verifycontact.view.VerifyContactFragment_MembersInjector;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ECVBalanceSummaryEmptyFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ECVBalanceSummaryEmptyFragmentMembersInjector;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ECVYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ECVYourBalanceSummaryFragmentMembersInjector;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.MYStarYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.MYStarYourBalanceSummaryFragmentMembersInjector;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ParentYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ParentYourBalanceSummaryFragmentMembersInjector;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.StarBalanceSummaryEmptyFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.StarBalanceSummaryEmptyFragmentMembersInjector;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.StarYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.StarYourBalanceSummaryFragmentMembersInjector;

import homesection.InputTotalAmountActivityInjector;
import app.dorrovio.inject.DorroVioActivityMembersInjector;
import app.receiptdetail.ReceiptDetailFragment_MembersInjector;

import addcard.AddCardView;
import app.balance.BalanceContract;
import app.balance.StarBalanceContract;
import app.balance.StarDollarExpiryContract;
import app.balance.StarShortcutContract;
import app.beacon.BeaconOptInView;
import app.beacon.BeaconTncView;
import app.daldedor.mvp.DaldeDorView;
import app.daldedor.mvp.VoucherView;
import app.dealdetail.presenter.RedeemDealPresenter;
import app.dorrovio.mallshop.DorroVioMallShopContract;
import app.dranoto.ProfileInfoContract;
import app.dranoto.ProfileScreenView;
import app.dranoto.ProfileUpdateView;
import app.dranoto.list.ForOtherPresenter;
import app.dranoto.list.SelfUsePresenter;
import app.dranoto.list.WalletPresenter;
import app.filter.CampaignPresenter;
import app.filter.MallListPresenter;
import app.filter.SellaRoPresenter;
import app.giftcode.ScanGiftCodeContract;
import app.history.HistoryDetailPresenter;
import app.history.HistoryPresenter;
import app.home.presenter.HomeActivityPresenter;
import app.lanvatec.presenter.LanvaTecPresenter;
import app.lanvatec.presenter.TransactionPresenter;
import app.lanvatec.presenter.VoucherStatusPresenter;
import app.login.presenter.LoginPresenter;
import app.milarel.presenter.BurnVoucherContract;
import app.milarel.presenter.StaticQrScanContract;
import app.notifications.presenter.NotificationsPresenter;
import app.pay.presenter.DranoToPresenter;
import app.pay.presenter.PayCodePresenter;
import app.pay.presenter.PayPresenter;
import app.presenter.dorrovio.DorroVioPresenter;
import app.presenter.ourpartner.PartnerDetailPresenter;
import app.presenter.ourpartner.PartnerDirectoryPresenter;
import app.presenter.ourpartner.PartnerListPresenter;
import app.profile.presenter.ProfilePresenter;
import app.promocode.PromoCodeContract;
import app.receipt.crop.CropPresenter;
import app.receipt.presenter.ReceiptUploadPresenter;
import app.receipt.presenter2.ReceiptPresenter;
import app.receiptreview.ReceiptReviewPresenter;
import app.resetpassword.ResetPasswordContract;
import app.scanreceipt.capture.ReceiptCaptureCallback;
import app.settings.presenter.ContactUpdateContract;
import app.settings.presenter.EcapitaVoucherContract;
import app.settings.presenter.PreferencesContract;
import app.story.StoryDetailPresenter;
import app.tellenia.presenter.MerchantFilterContract;
import app.tellenia.presenter.MerchantListingContract;
import app.tellenia.presenter.StampCardCodeContract;
import app.tellenia.presenter.StampCardLoadContract;
import app.tellenia.presenter.StampCardRedeemContract;
import app.tellenia.presenter.VoucherDetailContract;
import app.topup.PaylahTopUpContract;
import app.uob.request.UobRequestContract;
import app.valnonia.DiscountPurchaseContract;
import app.valnonia.EcvPaymentResultView;
import app.valnonia.EcvPurchaseContract;
import app.valnonia.EcvReceiverContract;
import app.valnonia.OurPartnerContract;
import app.valnonia.PayNowPresenter;
import app.valnonia.VoucherAcceptContract;
import app.valnonia.VoucherAmountView;
import app.valnonia.VoucherPurchaseView;
import cardlink.presenter.StarPayCardContract;
import carpark.CarParkPresenter;
import com.zalverio.app.capitastar.module.campaigndetail.presenter.CampaignDetailPresenter;
import cybetro.presenter.CybeTroVoucherPresenter;
import cybetro.presenter.VoucherRedeemPresenter;
import dbs.presenter.DbsConversionContract;
import dbs.presenter.DbsDetailsContract;
import futsal.presenter.FutsalBookingPresenter;
import nativelogin.presenter.ForgotPasswordEmailDobContract;
import nativelogin.presenter.ForgotPasswordMobileContract;
import nativelogin.presenter.LoginContract;
import otp.presenter.OtpPresenter;
import presenter.FilterPresenter;
import presenter.MovieListPresenter;
import sellaro.BrandFilterPresenter;
import sellaro.CategoryFilterPresenter;
import sellaro.MallFilterPresenter;
import app.di.factory.AppMembersInjector;
import app.di.factory.DependencyModule;
import app.di.factory.ProvideProfileUpdateViewFactory;
import app.di.factory.ProvideProfileContractFactory;
import app.di.factory.ProvideCropPresenterFactory;
import app.di.factory.ProvideMerchantFilterContractFactory;
import app.di.factory.ProvideResetPasswordContractFactory;
import app.di.factory.ProvideDbsDetailsContractFactory;
import app.di.factory.ProvideMerchantListingContractFactory;
import app.di.factory.ProvideReceiptReviewPresenterFactory;
import app.di.factory.ProvideRedeemDealPresenterFactory;
import app.di.factory.ProvideVoucherDetailContractFactory;
import app.di.factory.ProvideEcvPaymentResultViewFactory;
import app.di.factory.ProvideLanvaTecPresenterFactory;
import app.di.factory.ProvidePreferencesContractFactory;
import app.di.factory.ProvideScanGiftCodeContractFactory;
import app.di.factory.ProvideEcvReceiverContractFactory;
import app.di.factory.ProvideEcapitaVoucherContractFactory;
import app.di.factory.ProvideStarDollarExpiryContractFactory;
import app.di.factory.ProvideAddCardViewFactory;
import app.di.factory.ProvideAppNativeLoginContractFactory;
import app.di.factory.ProvideBalanceContractFactory;
import app.di.factory.ProvideBeaconOptInViewFactory;
import app.di.factory.ProvideBeaconViewFactory;
import app.di.factory.ProvideBrandFilterPresenterFactory;
import app.di.factory.ProvideBurnVoucherContractFactory;
import app.di.factory.ProvideCampaignDetailPresenterFactory;
import app.di.factory.ProvideCampaignPresenterFactory;
import app.di.factory.ProvideCarParkPresenterFactory;
import app.di.factory.ProvideCategoryFilterPresenterFactory;
import app.di.factory.ProvideContactUpdateContractFactory;
import app.di.factory.ProvideCybeTroVoucherPresenterFactory;
import app.di.factory.ProvideDaldeDorViewFactory;
import app.di.factory.ProvideDbsConversionContractFactory;
import app.di.factory.ProvideDiscountPurchaseContractFactory;
import app.di.factory.ProvideDorroVioMallShopContractFactory;
import app.di.factory.ProvideDorroVioPresenterFactory;
import app.di.factory.ProvideDranoToPresenterFactory;
import app.di.factory.ProvideEcvPurchaseContractFactory;
import app.di.factory.ProvideFilterPresenterFactory;
import app.di.factory.ProvideForOtherPresenterFactory;
import app.di.factory.ProvideForgotPasswordEmailDobContractFactory;
import app.di.factory.ProvideForgotPasswordMobileContractFactory;
import app.di.factory.ProvideFutsalBookingPresenterFactory;
import app.di.factory.ProvideHistoryDetailPresenterFactory;
import app.di.factory.ProvideHistoryPresenterFactory;
import app.di.factory.ProvideHomeActivityPresenterFactory;
import app.di.factory.ProvideHomeFragmentPresenterFactory;
import app.di.factory.ProvideLanvaTecDetailPresenterFactory;
import app.di.factory.ProvideLoginContractFactory;
import app.di.factory.ProvideLoginPresenterFactory;
import app.di.factory.ProvideMallFilterPresenterFactory;
import app.di.factory.ProvideMallListPresenterFactory;
import app.di.factory.ProvideMerchantVoucherListViewFactory;
import app.di.factory.ProvideMovieListPresenterFactory;
import app.di.factory.ProvideNativeLoginContractFactory;
import app.di.factory.ProvideNativeLoginPresenterFactory;
import app.di.factory.ProvideNotificationsPresenterFactory;
import app.di.factory.ProvideOtpNativeLoginPresenterFactory;
import app.di.factory.ProvideOtpPresenterFactory;
import app.di.factory.ProvideOurPartnerContractFactory;
import app.di.factory.ProvidePartnerDetailPresenterFactory;
import app.di.factory.ProvidePartnerDirectoryPresenterFactory;
import app.di.factory.ProvidePartnerListPresenterFactory;
import app.di.factory.ProvidePayCodePresenterFactory;
import app.di.factory.ProvidePayNowPresenterFactory;
import app.di.factory.ProvidePayPresenterFactory;
import app.di.factory.ProvidePaylahTopUpContractFactory;
import app.di.factory.ProvideProfileInfoContractFactory;
import app.di.factory.ProvideProfilePresenterFactory;
import app.di.factory.ProvideProfileScreenViewFactory;
import app.di.factory.ProvidePromoCodeContractFactory;
import app.di.factory.ProvideReceiptCaptureCallbackFactory;
import app.di.factory.ProvideReceiptPresenterFactory;
import app.di.factory.ProvideReceiptUploadPresenterFactory;
import app.di.factory.ProvideSelfUsePresenterFactory;
import app.di.factory.ProvideSellaRoPresenterFactory;
import app.di.factory.ProvideSettingsProfileContractFactory;
import app.di.factory.ProvideStampCardCodeContractFactory;
import app.di.factory.ProvideStampCardRedeemContractFactory;
import app.di.factory.ProvideStarBalanceContractFactory;
import app.di.factory.ProvideStarPayCardContractFactory;
import app.di.factory.ProvideStarShortcutContractFactory;
import app.di.factory.ProvideStaticQrScanContractFactory;
import app.di.factory.ProvideStoryDetailPresenterFactory;
import app.di.factory.ProvideTransactionPresenterFactory;
import app.di.factory.ProvideUobRequestContractFactory;
import app.di.factory.ProvideVoucherAcceptContractFactory;
import app.di.factory.ProvideVoucherAmountViewFactory;
import app.di.factory.ProvideVoucherListViewFactory;
import app.di.factory.ProvideVoucherPurchaseViewFactory;
import app.di.factory.ProvideVoucherRedeemPresenterFactory;
import app.di.factory.ProvideVoucherViewFactory;
import app.di.factory.ProvideWalletPresenterFactory;
import app.di.factory.ProvideStampCardLoadContractFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds no state of its own, and its private constructor blocks instances. The only entry point is
 * builder(), and the only product is the AppMembersInjector that Builder.build() returns.
 */
public final class AppComponent {
  private AppComponent() {}

  /**
   * Returns a new Builder on each call, and builders share nothing. Two builders that each call
   * build() therefore give two components with separate cached objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one optional DependencyModule before build(). Its constructor is private, so
   * callers must go through AppComponent.builder().
   */
  public static final class Builder {
    /**
     * Stays null until dependencyModule(...) is called; build() puts a default module in its place
     * in that case.
     */
    private DependencyModule dependencyModule;

    private Builder() {}

    /**
     * Creates a new default DependencyModule when none was supplied, stores it back in the
     * builder, then constructs the component. Calling build() twice on one builder reuses that
     * module object but yields two AppComponentImpl instances, each with its own provider caches,
     * so their presenters are not shared.
     */
    public AppMembersInjector build() {
      if (dependencyModule == null) {
        this.dependencyModule = new DependencyModule();
      }
      return new AppComponentImpl(dependencyModule);
    }

    /**
     * Sets the module that every factory is created from. A null argument makes
     * Preconditions.checkNotNull throw NullPointerException here instead of later inside a
     * factory. Returns this so the call can be chained before build().
     */
    public Builder dependencyModule(DependencyModule dependencyModule) {
      this.dependencyModule = Preconditions.checkNotNull(dependencyModule);
      return this;
    }
  }

  /**
   * Keeps one lazily created, cached provider per dependency and answers inject requests from
   * them. The providers are raw dagger.internal.Provider fields, so get() yields Object and each
   * inject site casts it. If a factory returns an incompatible object, the ClassCastException
   * appears at that inject call, not when the component is built.
   */
  private static final class AppComponentImpl implements AppMembersInjector {
    private final AppComponentImpl injectBrandsFilterFragmentOverride = this;

    /**
     * Each provider field is assigned once in a constructor setup pass and never reassigned. This
     * one yields the ForgotPasswordEmailDobContract from its matching factory; only
     * FPEmailDoBFragment injection reads it.
     */
    private Provider fpEmailDoBPresenterProvider;

    /**
     * Yields the ForgotPasswordMobileContract; read only when a FPMobileNoFragment is injected.
     */
    private Provider fpMobileNoPresenterProvider;

    /**
     * Yields a ReceiptPresenter from ProvideReceiptPresenterFactory; its one reader is
     * ReceiptDetailFragment injection.
     */
    private Provider receiptDetailPresenterProvider;

    /**
     * Yields the HomeActivityPresenter for HomeActivity; HomeFragment reads a separate provider.
     */
    private Provider homeActivityPresenterProvider;

    /**
     * Yields the HomeFragmentPresenter, which the inject(HomeFragment) method passes on directly
     * with no private helper.
     */
    private Provider homeFragmentPresenterProvider;

    /**
     * Yields the PromoCodeContract that PromotionCodeActivity receives.
     */
    private Provider promotionCodePresenterProvider;

    /**
     * Yields the CarParkPresenter; CarParkActivity is its only reader.
     */
    private Provider carParkPresenterProvider;

    /**
     * Yields an app.nativelogin.presenter2.NativeLoginContract from
     * ProvideAppNativeLoginContractFactory, read only for SsoFragment.
     */
    private Provider ssoPresenterProvider;

    /**
     * Yields the LoginPresenter from ProvideLoginPresenterFactory, given to LogInFragment.
     */
    private Provider logInPresenterProvider;

    /**
     * Yields the ResetPasswordContract given to ResetPasswordFragment.
     */
    private Provider resetPasswordPresenterProvider;

    /**
     * Yields a ProfileInfoContract from ProvideProfileInfoContractFactory; read only by
     * ProfileActivity injection.
     */
    private Provider profilePresenterProvider;

    /**
     * Yields a ProfileUpdateView from ProvideProfileUpdateViewFactory, handed to
     * ChangePasswordActivity.
     */
    private Provider changePasswordPresenterProvider;

    /**
     * Yields the ReceiptCaptureCallback that CaptureReceiptActivity receives through
     * injectCaptureCallback.
     */
    private Provider captureReceiptPresenterProvider;

    /**
     * Yields the ReceiptReviewPresenter for ReviewReceiptActivity.
     */
    private Provider reviewReceiptPresenterProvider;

    /**
     * Yields a ReceiptUploadPresenter from ProvideReceiptUploadPresenterFactory; only
     * InputTotalAmountActivity reads it.
     */
    private Provider inputTotalAmountPresenterProvider;

    /**
     * Yields the CropPresenter for CropReceiptActivity.
     */
    private Provider cropReceiptPresenterProvider;

    /**
     * Yields a StarPayCardContract from ProvideStarPayCardContractFactory, read only for
     * StarPayCardDetailActivity.
     */
    private Provider starPayCardDetailPresenterProvider;

    /**
     * Yields a WalletPresenter from ProvideWalletPresenterFactory; EVouchersFragment is its only
     * reader.
     */
    private Provider eVouchersPresenterProvider;

    /**
     * Yields a ScanGiftCodeContract from ProvideScanGiftCodeContractFactory, handed to
     * MilaRelCodeActivity.
     */
    private Provider milaRelCodePresenterProvider;

    /**
     * Yields the HistoryPresenter that ActivityTabFragment receives.
     */
    private Provider historyPresenterProvider;

    /**
     * Yields a RedeemDealPresenter from ProvideRedeemDealPresenterFactory, read only for
     * DealDetailFragment.
     */
    private Provider dealDetailPresenterProvider;

    /**
     * Yields a DorroVioMallShopContract from ProvideDorroVioMallShopContractFactory, given to
     * DorroVioSelectMallShopActivity.
     */
    private Provider dorroVioSelectMallShopPresenterProvider;

    /**
     * Yields a DorroVioPresenter from ProvideDorroVioPresenterFactory, given to
     * DorroVioInputInformationFragment.
     */
    private Provider dorroVioInputInformationPresenterProvider;

    /**
     * Yields the MallFilterPresenter for MallLocationFilterFragment.
     */
    private Provider mallLocationFilterPresenterProvider;

    /**
     * Yields the BrandFilterPresenter for BrandsFilterFragment.
     */
    private Provider brandsFilterPresenterProvider;

    /**
     * Yields the CategoryFilterPresenter that CategoryFilterFlyoutFragment receives.
     */
    private Provider categoryFilterPresenterProvider;

    /**
     * Yields a FilterPresenter from ProvideFilterPresenterFactory; its only reader is
     * MallListFragment injection.
     */
    private Provider mallListPresenterProvider;

    /**
     * Yields a ProfileScreenView from ProvideProfileScreenViewFactory, handed to
     * YourAccountActivity.
     */
    private Provider yourAccountPresenterProvider;

    /**
     * Yields the OtpPresenter from ProvideOtpPresenterFactory, read only for OTCActivity.
     */
    private Provider otcPresenterProvider;

    /**
     * Yields an otp.presenter.NativeLoginPresenter from ProvideOtpNativeLoginPresenterFactory,
     * read only for OTCLoginActivity.
     */
    private Provider otcLoginPresenterProvider;

    /**
     * Yields a nativelogin.presenter2.NativeLoginContract. Both CreateNewAccountFragment and
     * CompleteProfileFragment read it, so those two fragments share one object.
     */
    private Provider signUpPresenterProvider;

    /**
     * Yields an app.nativelogin.presenter.NativeLoginPresenter from
     * ProvideNativeLoginPresenterFactory, read only for LandingPageFragment.
     */
    private Provider landingPagePresenterProvider;

    /**
     * Yields a SelfUsePresenter from ProvideSelfUsePresenterFactory, handed to
     * ECapitaAllDetailActivity.
     */
    private Provider eCapitaAllDetailPresenterProvider;

    /**
     * Yields a VoucherPurchaseView from ProvideVoucherPurchaseViewFactory, read only for
     * ProcessingCapitaVoucherActivity.
     */
    private Provider processingCapitaVoucherPresenterProvider;

    /**
     * Yields the VoucherAcceptContract for AcceptGiftCapitaVoucherActivity.
     */
    private Provider acceptGiftPresenterProvider;

    /**
     * Yields a ForOtherPresenter from ProvideForOtherPresenterFactory; GiftStatusTabFragment is
     * its one reader.
     */
    private Provider giftStatusPresenterProvider;

    /**
     * Yields an EcvPurchaseContract from ProvideEcvPurchaseContractFactory, given to
     * ProcessingGenerateCodeECVActivity.
     */
    private Provider processingGenerateCodePresenterProvider;

    /**
     * Yields an EcvPaymentResultView from ProvideEcvPaymentResultViewFactory, given to
     * ScanCodeCapitaVoucherActivity.
     */
    private Provider scanCodeCapitaVoucherPresenterProvider;

    /**
     * Yields the HistoryDetailPresenter that ECapitaVoucherUsedDetailActivity receives.
     */
    private Provider historyDetailPresenterProvider;

    /**
     * Yields a ProfilePresenter from ProvideProfilePresenterFactory, read only for
     * VerifyContactFragment.
     */
    private Provider verifyContactPresenterProvider;

    /**
     * Yields the FutsalBookingPresenter for FutsalBookingActivity.
     */
    private Provider futsalBookingPresenterProvider;

    /**
     * Yields a MovieListPresenter from ProvideMovieListPresenterFactory, handed to
     * MovieBookingContentFragment.
     */
    private Provider movieBookingPresenterProvider;

    /**
     * Yields an OurPartnerContract from ProvideOurPartnerContractFactory; only
     * BuyECapitaVoucherActivity injection reads it.
     */
    private Provider buyECapitaVoucherPresenterProvider;

    /**
     * Yields a LanvaTecPresenter from ProvideLanvaTecPresenterFactory, given to
     * LanvaTecCodeGenerationActivity.
     */
    private Provider lanvaTecCodeGenerationPresenterProvider;

    /**
     * Yields a VoucherStatusPresenter from ProvideLanvaTecDetailPresenterFactory, read only for
     * UseVoucherActivity.
     */
    private Provider useVoucherPresenterProvider;

    /**
     * Yields a TransactionPresenter from ProvideTransactionPresenterFactory, given to
     * LanvaTecScanProcessingActivity.
     */
    private Provider lanvaTecScanProcessingPresenterProvider;

    /**
     * Yields a PartnerDirectoryPresenter from ProvidePartnerDirectoryPresenterFactory, read only
     * for OurPartnerActivity.
     */
    private Provider ourPartnerPresenterProvider;

    /**
     * Yields the PartnerListPresenter for ListOurPartnerFragment.
     */
    private Provider listOurPartnerPresenterProvider;

    /**
     * Yields the PartnerDetailPresenter for OurPartnerDetailActivity.
     */
    private Provider ourPartnerDetailPresenterProvider;

    /**
     * Yields the NotificationsPresenter that NotificationsTabFragment receives.
     */
    private Provider notificationsPresenterProvider;

    /**
     * Yields an AddCardView from ProvideAddCardViewFactory, handed to
     * MPGSAddCardAndPurchaseActivity as its presenter.
     */
    private Provider mpgsAddCardAndPurchasePresenterProvider;

    /**
     * Yields a StarShortcutContract from ProvideStarShortcutContractFactory.
     * StarYourBalanceSummaryFragment and StarBalanceSummaryEmptyFragment both read it and share
     * one object.
     */
    private Provider starBalanceSummaryPresenterProvider;

    /**
     * Yields a BalanceContract from ProvideBalanceContractFactory. ECVYourBalanceSummaryFragment
     * and ECVBalanceSummaryEmptyFragment both read it and share one object.
     */
    private Provider ecvBalanceSummaryPresenterProvider;

    /**
     * Yields a DranoToPresenter from ProvideDranoToPresenterFactory; PayFragment is its only
     * reader.
     */
    private Provider payPresenterProvider;

    /**
     * Yields an app.settings.presenter.ProfileContract from ProvideSettingsProfileContractFactory,
     * read only for MarketingCommunicationActivity.
     */
    private Provider marketingCommunicationPresenterProvider;

    /**
     * Yields a VoucherRedeemPresenter from ProvideVoucherRedeemPresenterFactory, given to
     * CybeTroVoucherProcessingActivity.
     */
    private Provider cybeTroVoucherProcessingPresenterProvider;

    private Provider cybeTroVoucherPresenterProvider;

    /**
     * Yields the CybeTroVoucherPresenter given to CybeTroVoucherBurnSelectedVouchersFragment.
     */
    private Provider burnSelectedVouchersPresenterProvider;

    /**
     * Yields a StaticQrScanContract from ProvideStaticQrScanContractFactory, read only for
     * MilaRelStaticQRCodeActivity.
     */
    private Provider milaRelStaticQRCodePresenterProvider;

    /**
     * Yields a PayCodePresenter from ProvidePayCodePresenterFactory, handed to
     * BurnECVMilaRelCodeActivity.
     */
    private Provider burnECVMilaRelCodePresenterProvider;

    /**
     * Yields a BurnVoucherContract from ProvideBurnVoucherContractFactory, read only for
     * ProcessingSelectedVoucherFragment.
     */
    private Provider processingSelectedVoucherPresenterProvider;

    /**
     * Yields a PayPresenter from ProvidePayPresenterFactory. Both BurnECVInputAmountActivity and
     * BurnECVConversionInputAmountActivity read it, so they share one presenter.
     */
    private Provider burnECVInputAmountPresenterProvider;

    /**
     * Yields a LoginContract from ProvideLoginContractFactory, given only to
     * FPEmailDoBConfirmFragment.
     */
    private Provider fpEmailDoBConfirmPresenterProvider;

    /**
     * Yields a StarDollarExpiryContract from ProvideStarDollarExpiryContractFactory, read only for
     * ParentYourBalanceSummaryFragment.
     */
    private Provider parentBalanceSummaryPresenterProvider;

    /**
     * Yields a StarBalanceContract from ProvideStarBalanceContractFactory, handed to
     * MYStarYourBalanceSummaryFragment.
     */
    private Provider myStarBalanceSummaryPresenterProvider;

    /**
     * Yields an app.profile.ProfileContract from ProvideProfileContractFactory, read only for
     * ReferralActivity.
     */
    private Provider referralPresenterProvider;

    /**
     * Yields the StoryDetailPresenter for StoryDetailActivity.
     */
    private Provider storyDetailPresenterProvider;

    /**
     * Yields a MallListPresenter from ProvideMallListPresenterFactory; CampaignActivity is its
     * only reader.
     */
    private Provider campaignPresenterProvider;

    /**
     * Yields a CampaignPresenter from ProvideCampaignPresenterFactory, given to
     * CampaignListingFragment.
     */
    private Provider campaignListingPresenterProvider;

    /**
     * Yields a SellaRoPresenter from ProvideSellaRoPresenterFactory, read only for
     * CampaignFilterByActivity.
     */
    private Provider campaignFilterByPresenterProvider;

    /**
     * Yields the CampaignDetailPresenter for CampaignDetailActivity.
     */
    private Provider campaignDetailPresenterProvider;

    /**
     * Yields a UobRequestContract from ProvideUobRequestContractFactory, given to
     * UOBConversionActivity.
     */
    private Provider uobConversionPresenterProvider;

    /**
     * Yields a DbsDetailsContract from ProvideDbsDetailsContractFactory; DBSRewardsActivity is its
     * only reader.
     */
    private Provider dbsRewardsPresenterProvider;

    /**
     * Yields a MerchantFilterContract from ProvideMerchantFilterContractFactory, read only for
     * MerchantListingActivity.
     */
    private Provider merchantListingPresenterProvider;

    /**
     * Yields a MerchantListingContract from ProvideMerchantListingContractFactory, read only for
     * MerchantFragment.
     */
    private Provider merchantPresenterProvider;

    /**
     * Yields a StampCardLoadContract from ProvideStampCardLoadContractFactory, handed to
     * MerchantFilterActivity.
     */
    private Provider merchantFilterPresenterProvider;

    /**
     * Yields a VoucherDetailContract from ProvideVoucherDetailContractFactory, read only for
     * MerchantSearchActivity.
     */
    private Provider merchantSearchPresenterProvider;

    /**
     * Yields a StampCardRedeemContract from ProvideStampCardRedeemContractFactory, given to
     * IndividualMerchantListingActivity.
     */
    private Provider individualMerchantListingPresenterProvider;

    /**
     * Yields an app.dranoto.list.VoucherListView from ProvideVoucherListViewFactory;
     * MyStampCardFragment is its only reader.
     */
    private Provider myStampCardPresenterProvider;

    /**
     * Yields a StampCardCodeContract from ProvideStampCardCodeContractFactory, read only for
     * StampCardDetailActivity.
     */
    private Provider stampCardDetailPresenterProvider;

    /**
     * Yields the PayNowPresenter that PaynowQRCodeActivity receives.
     */
    private Provider paynowQRCodePresenterProvider;

    /**
     * Yields a PreferencesContract from ProvidePreferencesContractFactory, given to
     * MoreSettingActivity.
     */
    private Provider moreSettingPresenterProvider;

    /**
     * Yields an EcapitaVoucherContract from ProvideEcapitaVoucherContractFactory, read only for
     * MemberCancellationActivity.
     */
    private Provider memberCancellationPresenterProvider;

    /**
     * Yields a ContactUpdateContract from ProvideContactUpdateContractFactory, read only for
     * CancellationReasonActivity.
     */
    private Provider cancellationReasonPresenterProvider;

    /**
     * Yields a PaylahTopUpContract from ProvidePaylahTopUpContractFactory, handed to
     * TopupPaymentSummaryDialogFragment through injectDependency.
     */
    private Provider topupPaymentSummaryPresenterProvider;

    /**
     * Yields a BeaconTncView from ProvideBeaconViewFactory, read only for
     * TermsAndConditionsBeaconActivity.
     */
    private Provider termsAndConditionsBeaconPresenterProvider;

    /**
     * Yields a BeaconOptInView from ProvideBeaconOptInViewFactory, read only for
     * OptInOutBeaconActivity.
     */
    private Provider optInOutBeaconPresenterProvider;

    /**
     * Yields the DbsConversionContract for DBSConversionActivity.
     */
    private Provider dbsConversionPresenterProvider;

    /**
     * Yields a DiscountPurchaseContract from ProvideDiscountPurchaseContractFactory, given to
     * ECapitaVoucherAmountActivity.
     */
    private Provider eCapitaVoucherAmountPresenterProvider;

    /**
     * Yields an app.valnonia.VoucherListView from ProvideMerchantVoucherListViewFactory, read only
     * for RecipientAddByPhoneFragment.
     */
    private Provider recipientAddByPhonePresenterProvider;

    /**
     * Yields an EcvReceiverContract from ProvideEcvReceiverContractFactory, read only for
     * RecipientGiftDetailsActivity.
     */
    private Provider recipientGiftDetailsPresenterProvider;

    /**
     * Yields a VoucherAmountView from ProvideVoucherAmountViewFactory, handed to
     * GiftECVPaymentSummaryActivity.
     */
    private Provider giftECVPaymentSummaryPresenterProvider;

    /**
     * Yields a VoucherView from ProvideVoucherViewFactory. ECVPurchaseTabFragment and
     * EarnCashbackTabFragment both read it, so the two tabs share one object.
     */
    private Provider daldeDorPresenterProvider;

    /**
     * Yields a DaldeDorView from ProvideDaldeDorViewFactory, read only for
     * CardDetailsDialogFragment.
     */
    private Provider cardDetailsPresenterProvider;

    /**
     * Holds a PaymentRepository rather than a presenter; PaymentActivity is its only reader.
     */
    private Provider paymentRepositoryProvider;

    /**
     * Yields the VoucherDesignPresenter for GiftingTemplateEcapitaVoucherActivity.
     */
    private Provider voucherDesignPresenterProvider;

    /**
     * Yields the ReceiverPresenter for ReceiverDetailActivity.
     */
    private Provider receiverPresenterProvider;

    /**
     * Yields the PaymentPresenter that ECapitaVoucherSummaryActivity receives.
     */
    private Provider paymentPresenterProvider;

    /**
     * Yields the ContactVoucherPresenter that AddReceiverByPhoneNumberActivity receives through
     * injectContactPresenter.
     */
    private Provider contactVoucherPresenterProvider;

    /**
     * First of the four setup passes run by the constructor. Each line only creates a factory from
     * the module and wraps it, so no presenter is built here. Objects come into being on the first
     * get() from an inject method. This pass covers forgot-password, receipt, home, login,
     * profile, wallet, deal and filter screens.
     */
    private void initSetupOne(DependencyModule dependencyModule) {
      // DoubleCheck.provider wraps the factory so that the first get() calls through once and
      // later calls return that same object. It locks during creation, so two threads asking at
      // once still end up with a single instance.
      this.fpEmailDoBPresenterProvider =
          DoubleCheck.provider(ProvideForgotPasswordEmailDobContractFactory.create(dependencyModule));
      this.fpMobileNoPresenterProvider =
          DoubleCheck.provider(ProvideForgotPasswordMobileContractFactory.create(dependencyModule));
      this.receiptDetailPresenterProvider =
          DoubleCheck.provider(ProvideReceiptPresenterFactory.create(dependencyModule));
      this.homeActivityPresenterProvider =
          DoubleCheck.provider(ProvideHomeActivityPresenterFactory.create(dependencyModule));
      this.homeFragmentPresenterProvider =
          DoubleCheck.provider(ProvideHomeFragmentPresenterFactory.create(dependencyModule));
      this.promotionCodePresenterProvider =
          DoubleCheck.provider(ProvidePromoCodeContractFactory.create(dependencyModule));
      this.carParkPresenterProvider =
          DoubleCheck.provider(ProvideCarParkPresenterFactory.create(dependencyModule));
      this.ssoPresenterProvider =
          DoubleCheck.provider(ProvideAppNativeLoginContractFactory.create(dependencyModule));
      this.logInPresenterProvider =
          DoubleCheck.provider(ProvideLoginPresenterFactory.create(dependencyModule));
      this.resetPasswordPresenterProvider =
          DoubleCheck.provider(ProvideResetPasswordContractFactory.create(dependencyModule));
      this.profilePresenterProvider =
          DoubleCheck.provider(ProvideProfileInfoContractFactory.create(dependencyModule));
      this.changePasswordPresenterProvider =
          DoubleCheck.provider(ProvideProfileUpdateViewFactory.create(dependencyModule));
      this.captureReceiptPresenterProvider =
          DoubleCheck.provider(ProvideReceiptCaptureCallbackFactory.create(dependencyModule));
      this.reviewReceiptPresenterProvider =
          DoubleCheck.provider(ProvideReceiptReviewPresenterFactory.create(dependencyModule));
      this.inputTotalAmountPresenterProvider =
          DoubleCheck.provider(ProvideReceiptUploadPresenterFactory.create(dependencyModule));
      this.cropReceiptPresenterProvider =
          DoubleCheck.provider(ProvideCropPresenterFactory.create(dependencyModule));
      this.starPayCardDetailPresenterProvider =
          DoubleCheck.provider(ProvideStarPayCardContractFactory.create(dependencyModule));
      this.eVouchersPresenterProvider =
          DoubleCheck.provider(ProvideWalletPresenterFactory.create(dependencyModule));
      this.milaRelCodePresenterProvider =
          DoubleCheck.provider(ProvideScanGiftCodeContractFactory.create(dependencyModule));
      this.historyPresenterProvider =
          DoubleCheck.provider(ProvideHistoryPresenterFactory.create(dependencyModule));
      this.dealDetailPresenterProvider =
          DoubleCheck.provider(ProvideRedeemDealPresenterFactory.create(dependencyModule));
      this.dorroVioSelectMallShopPresenterProvider =
          DoubleCheck.provider(
              ProvideDorroVioMallShopContractFactory.create(dependencyModule));
      this.dorroVioInputInformationPresenterProvider =
          DoubleCheck.provider(
              ProvideDorroVioPresenterFactory.create(dependencyModule));
      this.mallLocationFilterPresenterProvider =
          DoubleCheck.provider(ProvideMallFilterPresenterFactory.create(dependencyModule));
      this.brandsFilterPresenterProvider =
          DoubleCheck.provider(ProvideBrandFilterPresenterFactory.create(dependencyModule));
      this.categoryFilterPresenterProvider =
          DoubleCheck.provider(ProvideCategoryFilterPresenterFactory.create(dependencyModule));
    }

    /**
     * Second setup pass, for mall list, account, OTP and native-login, voucher gifting, booking,
     * partner, notification and card-entry screens. Like the other passes it reads only the module
     * and no other field, so its place among the four calls does not change what it stores.
     */
    private void initSetupTwo(DependencyModule dependencyModule) {
      this.mallListPresenterProvider =
          DoubleCheck.provider(ProvideFilterPresenterFactory.create(dependencyModule));
      this.yourAccountPresenterProvider =
          DoubleCheck.provider(ProvideProfileScreenViewFactory.create(dependencyModule));
      this.otcPresenterProvider =
          DoubleCheck.provider(ProvideOtpPresenterFactory.create(dependencyModule));
      this.otcLoginPresenterProvider =
          DoubleCheck.provider(ProvideOtpNativeLoginPresenterFactory.create(dependencyModule));
      this.signUpPresenterProvider =
          DoubleCheck.provider(ProvideNativeLoginContractFactory.create(dependencyModule));
      this.landingPagePresenterProvider =
          DoubleCheck.provider(ProvideNativeLoginPresenterFactory.create(dependencyModule));
      this.eCapitaAllDetailPresenterProvider =
          DoubleCheck.provider(ProvideSelfUsePresenterFactory.create(dependencyModule));
      this.processingCapitaVoucherPresenterProvider =
          DoubleCheck.provider(
              ProvideVoucherPurchaseViewFactory.create(dependencyModule));
      this.acceptGiftPresenterProvider =
          DoubleCheck.provider(ProvideVoucherAcceptContractFactory.create(dependencyModule));
      this.giftStatusPresenterProvider =
          DoubleCheck.provider(ProvideForOtherPresenterFactory.create(dependencyModule));
      this.processingGenerateCodePresenterProvider =
          DoubleCheck.provider(
              ProvideEcvPurchaseContractFactory.create(dependencyModule));
      this.scanCodeCapitaVoucherPresenterProvider =
          DoubleCheck.provider(
              ProvideEcvPaymentResultViewFactory.create(dependencyModule));
      this.historyDetailPresenterProvider =
          DoubleCheck.provider(ProvideHistoryDetailPresenterFactory.create(dependencyModule));
      this.verifyContactPresenterProvider =
          DoubleCheck.provider(ProvideProfilePresenterFactory.create(dependencyModule));
      this.futsalBookingPresenterProvider =
          DoubleCheck.provider(ProvideFutsalBookingPresenterFactory.create(dependencyModule));
      this.movieBookingPresenterProvider =
          DoubleCheck.provider(ProvideMovieListPresenterFactory.create(dependencyModule));
      this.buyECapitaVoucherPresenterProvider =
          DoubleCheck.provider(ProvideOurPartnerContractFactory.create(dependencyModule));
      this.lanvaTecCodeGenerationPresenterProvider =
          DoubleCheck.provider(
              ProvideLanvaTecPresenterFactory.create(dependencyModule));
      this.useVoucherPresenterProvider =
          DoubleCheck.provider(ProvideLanvaTecDetailPresenterFactory.create(dependencyModule));
      this.lanvaTecScanProcessingPresenterProvider =
          DoubleCheck.provider(
              ProvideTransactionPresenterFactory.create(dependencyModule));
      this.ourPartnerPresenterProvider =
          DoubleCheck.provider(ProvidePartnerDirectoryPresenterFactory.create(dependencyModule));
      this.listOurPartnerPresenterProvider =
          DoubleCheck.provider(ProvidePartnerListPresenterFactory.create(dependencyModule));
      this.ourPartnerDetailPresenterProvider =
          DoubleCheck.provider(ProvidePartnerDetailPresenterFactory.create(dependencyModule));
      this.notificationsPresenterProvider =
          DoubleCheck.provider(ProvideNotificationsPresenterFactory.create(dependencyModule));
      this.mpgsAddCardAndPurchasePresenterProvider =
          DoubleCheck.provider(
              ProvideAddCardViewFactory.create(dependencyModule));
    }

    /**
     * Third setup pass, for balance, pay and burn, settings, campaign, bank conversion and
     * merchant screens. It only wraps factories; nothing is created until an inject method calls
     * get().
     */
    private void initSetupThree(DependencyModule dependencyModule) {
      this.starBalanceSummaryPresenterProvider =
          DoubleCheck.provider(ProvideStarShortcutContractFactory.create(dependencyModule));
      this.ecvBalanceSummaryPresenterProvider =
          DoubleCheck.provider(ProvideBalanceContractFactory.create(dependencyModule));
      this.payPresenterProvider =
          DoubleCheck.provider(ProvideDranoToPresenterFactory.create(dependencyModule));
      this.marketingCommunicationPresenterProvider =
          DoubleCheck.provider(
              ProvideSettingsProfileContractFactory.create(dependencyModule));
      this.cybeTroVoucherProcessingPresenterProvider =
          DoubleCheck.provider(
              ProvideVoucherRedeemPresenterFactory.create(dependencyModule));
      this.cybeTroVoucherPresenterProvider =
          DoubleCheck.provider(ProvideCybeTroVoucherPresenterFactory.create(dependencyModule));
      // Gets its own factory instance and DoubleCheck wrapper even though the factory class
      // matches the line above. The CybeTroVoucherPresenter it caches is therefore a separate
      // object from the one held in cybeTroVoucherPresenterProvider.
      this.burnSelectedVouchersPresenterProvider =
          DoubleCheck.provider(
              ProvideCybeTroVoucherPresenterFactory.create(dependencyModule));
      this.milaRelStaticQRCodePresenterProvider =
          DoubleCheck.provider(
              ProvideStaticQrScanContractFactory.create(dependencyModule));
      this.burnECVMilaRelCodePresenterProvider =
          DoubleCheck.provider(
              ProvidePayCodePresenterFactory.create(dependencyModule));
      this.processingSelectedVoucherPresenterProvider =
          DoubleCheck.provider(
              ProvideBurnVoucherContractFactory.create(dependencyModule));
      this.burnECVInputAmountPresenterProvider =
          DoubleCheck.provider(ProvidePayPresenterFactory.create(dependencyModule));
      this.fpEmailDoBConfirmPresenterProvider =
          DoubleCheck.provider(ProvideLoginContractFactory.create(dependencyModule));
      this.parentBalanceSummaryPresenterProvider =
          DoubleCheck.provider(
              ProvideStarDollarExpiryContractFactory.create(dependencyModule));
      this.myStarBalanceSummaryPresenterProvider =
          DoubleCheck.provider(
              ProvideStarBalanceContractFactory.create(dependencyModule));
      this.referralPresenterProvider =
          DoubleCheck.provider(ProvideProfileContractFactory.create(dependencyModule));
      this.storyDetailPresenterProvider =
          DoubleCheck.provider(ProvideStoryDetailPresenterFactory.create(dependencyModule));
      this.campaignPresenterProvider =
          DoubleCheck.provider(ProvideMallListPresenterFactory.create(dependencyModule));
      this.campaignListingPresenterProvider =
          DoubleCheck.provider(ProvideCampaignPresenterFactory.create(dependencyModule));
      this.campaignFilterByPresenterProvider =
          DoubleCheck.provider(ProvideSellaRoPresenterFactory.create(dependencyModule));
      this.campaignDetailPresenterProvider =
          DoubleCheck.provider(ProvideCampaignDetailPresenterFactory.create(dependencyModule));
      this.uobConversionPresenterProvider =
          DoubleCheck.provider(ProvideUobRequestContractFactory.create(dependencyModule));
      this.dbsRewardsPresenterProvider =
          DoubleCheck.provider(ProvideDbsDetailsContractFactory.create(dependencyModule));
      this.merchantListingPresenterProvider =
          DoubleCheck.provider(ProvideMerchantFilterContractFactory.create(dependencyModule));
      this.merchantPresenterProvider =
          DoubleCheck.provider(ProvideMerchantListingContractFactory.create(dependencyModule));
      this.merchantFilterPresenterProvider =
          DoubleCheck.provider(ProvideStampCardLoadContractFactory.create(dependencyModule));
    }

    /**
     * Last setup pass, for merchant search and stamp cards, PayNow, settings and cancellation,
     * top-up, beacon, gifting and payment screens. It also covers the one repository binding.
     */
    private void initSetupFour(DependencyModule dependencyModule) {
      this.merchantSearchPresenterProvider =
          DoubleCheck.provider(ProvideVoucherDetailContractFactory.create(dependencyModule));
      this.individualMerchantListingPresenterProvider =
          DoubleCheck.provider(
              ProvideStampCardRedeemContractFactory.create(dependencyModule));
      this.myStampCardPresenterProvider =
          DoubleCheck.provider(ProvideVoucherListViewFactory.create(dependencyModule));
      this.stampCardDetailPresenterProvider =
          DoubleCheck.provider(ProvideStampCardCodeContractFactory.create(dependencyModule));
      this.paynowQRCodePresenterProvider =
          DoubleCheck.provider(ProvidePayNowPresenterFactory.create(dependencyModule));
      this.moreSettingPresenterProvider =
          DoubleCheck.provider(ProvidePreferencesContractFactory.create(dependencyModule));
      this.memberCancellationPresenterProvider =
          DoubleCheck.provider(ProvideEcapitaVoucherContractFactory.create(dependencyModule));
      this.cancellationReasonPresenterProvider =
          DoubleCheck.provider(ProvideContactUpdateContractFactory.create(dependencyModule));
      this.topupPaymentSummaryPresenterProvider =
          DoubleCheck.provider(
              ProvidePaylahTopUpContractFactory.create(dependencyModule));
      this.termsAndConditionsBeaconPresenterProvider =
          DoubleCheck.provider(
              ProvideBeaconViewFactory.create(dependencyModule));
      this.optInOutBeaconPresenterProvider =
          DoubleCheck.provider(ProvideBeaconOptInViewFactory.create(dependencyModule));
      this.dbsConversionPresenterProvider =
          DoubleCheck.provider(ProvideDbsConversionContractFactory.create(dependencyModule));
      this.eCapitaVoucherAmountPresenterProvider =
          DoubleCheck.provider(
              ProvideDiscountPurchaseContractFactory.create(dependencyModule));
      this.recipientAddByPhonePresenterProvider =
          DoubleCheck.provider(
              ProvideMerchantVoucherListViewFactory.create(dependencyModule));
      this.recipientGiftDetailsPresenterProvider =
          DoubleCheck.provider(
              ProvideEcvReceiverContractFactory.create(dependencyModule));
      this.giftECVPaymentSummaryPresenterProvider =
          DoubleCheck.provider(
              ProvideVoucherAmountViewFactory.create(dependencyModule));
      this.daldeDorPresenterProvider =
          DoubleCheck.provider(ProvideVoucherViewFactory.create(dependencyModule));
      this.cardDetailsPresenterProvider =
          DoubleCheck.provider(ProvideDaldeDorViewFactory.create(dependencyModule));
      // Caches a PaymentRepository, not a presenter, so every PaymentActivity injected by this
      // component gets the same repository object.
      this.paymentRepositoryProvider =
          DoubleCheck.provider(ProvidePaymentRepositoryFactory.create(dependencyModule));
      this.voucherDesignPresenterProvider =
          DoubleCheck.provider(ProvideVoucherDesignPresenterFactory.create(dependencyModule));
      this.receiverPresenterProvider =
          DoubleCheck.provider(ProvideReceiverPresenterFactory.create(dependencyModule));
      this.paymentPresenterProvider =
          DoubleCheck.provider(ProvidePaymentPresenterFactory.create(dependencyModule));
      this.contactVoucherPresenterProvider =
          DoubleCheck.provider(ProvideContactVoucherPresenterFactory.create(dependencyModule));
    }

    /**
     * Runs the four setup passes, which between them assign all provider fields, before the object
     * is handed out. No inject method can therefore meet a null provider. Each pass reads only the
     * module argument, so the passes are independent of one another.
     */
    private AppComponentImpl(DependencyModule dependencyModule) {

      initSetupOne(dependencyModule);

      initSetupTwo(dependencyModule);

      initSetupThree(dependencyModule);

      initSetupFour(dependencyModule);
    }

    /**
     * Delegates to a private helper and ignores the instance it returns; most inject methods below
     * follow this same two-step shape.
     */
    @Override
    public void inject(
        CybeTroVoucherProcessingActivity activity) {
      injectCybeTroVoucherProcessingActivity2(activity);
    }

    /**
     * Calls get() on the cached VoucherRedeemPresenter, which builds it on the first call only,
     * and passes it with the activity to the injector helper. It returns the same activity.
     */
    private CybeTroVoucherProcessingActivity injectCybeTroVoucherProcessingActivity2(
        CybeTroVoucherProcessingActivity instance) {
      CybeTroVoucherProcessingActivityInjector.injectPresenter(
          instance,
          (VoucherRedeemPresenter) cybeTroVoucherProcessingPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(FPEmailDoBFragment fPEmailDoBFragment) {
      injectFPEmailDoBFragment2(fPEmailDoBFragment);
    }

    /**
     * Hands the fragment the ForgotPasswordEmailDobContract. A FPEmailDoBFragment injected later
     * by this component receives that very object again, so anything held in it survives the
     * fragment being recreated.
     */
    private FPEmailDoBFragment injectFPEmailDoBFragment2(FPEmailDoBFragment instance) {
      FPEmailDoBFragmentMembersInjector.injectPresenter(
          instance, (ForgotPasswordEmailDobContract) fpEmailDoBPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ECVPurchaseTabFragment eCVPurchaseTabFragment) {
      injectECVPurchaseTabFragment2(eCVPurchaseTabFragment);
    }

    /**
     * Uses injectViewPresenter rather than injectPresenter. It reads daldeDorPresenterProvider,
     * which EarnCashbackTabFragment also reads, so both tabs are handed one VoucherView object.
     */
    private ECVPurchaseTabFragment injectECVPurchaseTabFragment2(
        ECVPurchaseTabFragment instance) {
      ECVPurchaseTabFragmentMembersInjector.injectViewPresenter(
          instance, (VoucherView) daldeDorPresenterProvider.get());
      return instance;
    }

    /**
     * Implements a separately named interface method, so callers must use
     * injectTermsAndConditionsBeacon; no inject(TermsAndConditionsBeaconActivity) overload is
     * declared here.
     */
    @Override
    public void injectTermsAndConditionsBeacon(
        TermsAndConditionsBeaconActivity termsAndConditionBeaconActivity) {
      injectTermsAndConditionsBeaconActivity2(termsAndConditionBeaconActivity);
    }

    /**
     * Supplies the cached BeaconTncView. The cast throws ClassCastException at this point if the
     * object from ProvideBeaconViewFactory is not a BeaconTncView.
     */
    private TermsAndConditionsBeaconActivity injectTermsAndConditionsBeaconActivity2(
        TermsAndConditionsBeaconActivity instance) {
      TermsAndConditionsBeaconActivityMembersInjector.injectPresenter(
          instance,
          (BeaconTncView) termsAndConditionsBeaconPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        ECVYourBalanceSummaryFragment eCVYourBalanceSummaryFragment) {
      injectECVYourBalanceSummaryFragment2(eCVYourBalanceSummaryFragment);
    }

    /**
     * Shares its provider with ECVBalanceSummaryEmptyFragment, so the filled and empty balance
     * fragments both hold one BalanceContract object.
     */
    private ECVYourBalanceSummaryFragment injectECVYourBalanceSummaryFragment2(
        ECVYourBalanceSummaryFragment instance) {
      ECVYourBalanceSummaryFragmentMembersInjector.injectPresenter(
          instance, (BalanceContract) ecvBalanceSummaryPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        DorroVioInputInformationFragment dorroVioInputInformationFragment) {
      injectDorroVioInputInformationFragment2(dorroVioInputInformationFragment);
    }

    /**
     * Passes the DorroVioPresenter. DorroVioSelectMallShopActivity reads a different provider and
     * type, so the two DorroVio screens hold different objects.
     */
    private DorroVioInputInformationFragment injectDorroVioInputInformationFragment2(
        DorroVioInputInformationFragment instance) {
      DorroVioInputInformationFragment_MembersInjector.injectPresenter(
          instance,
          (DorroVioPresenter)
              dorroVioInputInformationPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ECapitaAllDetailActivity eCapitaAllDetailActivity) {
      injectECapitaAllDetailActivity2(eCapitaAllDetailActivity);
    }

    /**
     * Gives the activity the SelfUsePresenter. The first call in the component's life builds it
     * through its factory, and later calls reuse it.
     */
    private ECapitaAllDetailActivity injectECapitaAllDetailActivity2(
        ECapitaAllDetailActivity instance) {
      ECapitaAllDetailActivityMembersInjector.injectPresenter(
          instance, (SelfUsePresenter) eCapitaAllDetailPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(MilaRelCodeActivity milaRelCodeActivity) {
      injectMilaRelCodeActivity2(milaRelCodeActivity);
    }

    /**
     * Passes the cached ScanGiftCodeContract. No other inject method reads this provider, so only
     * MilaRelCodeActivity instances share it.
     */
    private MilaRelCodeActivity injectMilaRelCodeActivity2(
        MilaRelCodeActivity instance) {
      MilaRelCodeActivityMembersInjector.injectPresenter(
          instance, (ScanGiftCodeContract) milaRelCodePresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        MovieBookingContentFragment movieBookingContentFragment) {
      injectMovieBookingContentFragment2(movieBookingContentFragment);
    }

    /**
     * Passes the MovieListPresenter through MovieBookingContentFragmentInjector. That helper's
     * name lacks the Members part, so a search for MembersInjector alone misses this binding.
     */
    private MovieBookingContentFragment injectMovieBookingContentFragment2(
        MovieBookingContentFragment instance) {
      MovieBookingContentFragmentInjector.injectPresenter(
          instance, (MovieListPresenter) movieBookingPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(CampaignDetailActivity campaignDetailActivity) {
      injectCampaignDetailActivity2(campaignDetailActivity);
    }

    /**
     * Supplies the CampaignDetailPresenter. CampaignActivity, CampaignListingFragment and
     * CampaignFilterByActivity each read their own provider, so none of them shares this object.
     */
    private CampaignDetailActivity injectCampaignDetailActivity2(
        CampaignDetailActivity instance) {
      CampaignDetailActivityMembersInjector.injectPresenter(
          instance, (CampaignDetailPresenter) campaignDetailPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ResetPasswordFragment resetPasswordFragment) {
      injectResetPasswordFragment2(resetPasswordFragment);
    }

    /**
     * Passes the cached ResetPasswordContract; every ResetPasswordFragment injected by this
     * component gets the same object.
     */
    private ResetPasswordFragment injectResetPasswordFragment2(ResetPasswordFragment instance) {
      ResetPasswordFragment_MembersInjector.injectPresenter(
          instance, (ResetPasswordContract) resetPasswordPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        RecipientAddByPhoneFragment recipientAddByPhoneFragment) {
      injectRecipientAddByPhoneFragment2(recipientAddByPhoneFragment);
    }

    /**
     * Casts to the fully qualified app.valnonia.VoucherListView because
     * app.dranoto.list.VoucherListView, used for MyStampCardFragment, has the same simple name.
     * The qualified cast keeps the two types apart.
     */
    private RecipientAddByPhoneFragment injectRecipientAddByPhoneFragment2(
        RecipientAddByPhoneFragment instance) {
      RecipientAddByPhoneFragmentMembersInjector.injectPresenter(
          instance, (app.valnonia.VoucherListView) recipientAddByPhonePresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ListOurPartnerFragment listOurPartnerFragment) {
      injectListOurPartnerFragment2(listOurPartnerFragment);
    }

    /**
     * Passes the PartnerListPresenter. OurPartnerActivity and OurPartnerDetailActivity take
     * presenters from their own providers, so this list fragment shares no object with them.
     */
    private ListOurPartnerFragment injectListOurPartnerFragment2(
        ListOurPartnerFragment instance) {
      ListOurPartnerFragmentMembersInjector.injectPresenter(
          instance, (PartnerListPresenter) listOurPartnerPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        CampaignFilterByActivity campaignFilterByActivity) {
      injectCampaignFilterByActivity2(campaignFilterByActivity);
    }

    /**
     * Gives the activity the SellaRoPresenter. The cast type must match the parameter of
     * injectPresenter for the call to compile, so changing the binding means changing both.
     */
    private CampaignFilterByActivity injectCampaignFilterByActivity2(
        CampaignFilterByActivity instance) {
      CampaignFilterByActivityMembersInjector.injectPresenter(
          instance, (SellaRoPresenter) campaignFilterByPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        MilaRelStaticQRCodeActivity milaRelStaticQRCodeActivity) {
      injectMilaRelStaticQRCodeActivity2(milaRelStaticQRCodeActivity);
    }

    /**
     * Passes the cached StaticQrScanContract; a MilaRelStaticQRCodeActivity injected later
     * receives the same contract, not a new one.
     */
    private MilaRelStaticQRCodeActivity injectMilaRelStaticQRCodeActivity2(
        MilaRelStaticQRCodeActivity instance) {
      MilaRelStaticQRCodeActivity_MembersInjector.injectPresenter(
          instance,
          (StaticQrScanContract) milaRelStaticQRCodePresenterProvider.get());
      return instance;
    }

    /**
     * Accepts the activity but does nothing. No provider is read and the argument is ignored, so
     * this activity gets no members from the component.
     */
    @Override
    public void inject(
        MerchantSelectDranoToActivity merchantSelectDranoToActivity) {
      // no members to inject
    }

    @Override
    public void inject(
        CardDetailsDialogFragment cardDetailsDialogFragment) {
      injectCardDetailsDialogFragment2(cardDetailsDialogFragment);
    }

    /**
     * Passes the DaldeDorView from cardDetailsPresenterProvider, not the VoucherView that the two
     * tab fragments share through daldeDorPresenterProvider.
     */
    private CardDetailsDialogFragment injectCardDetailsDialogFragment2(
        CardDetailsDialogFragment instance) {
      CardDetailsDialogFragmentMembersInjector.injectPresenter(
          instance, (DaldeDorView) cardDetailsPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(MerchantFilterActivity merchantFilterActivity) {
      injectMerchantFilterActivity2(merchantFilterActivity);
    }

    /**
     * Supplies the StampCardLoadContract and returns the activity unchanged. The presenter is
     * built only when the first MerchantFilterActivity is injected.
     */
    private MerchantFilterActivity injectMerchantFilterActivity2(
        MerchantFilterActivity instance) {
      MerchantFilterActivity_MembersInjector.injectPresenter(
          instance, (StampCardLoadContract) merchantFilterPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        ProcessingSelectedVoucherFragment processingSelectedVoucherFragment) {
      injectProcessingSelectedVoucherFragment2(processingSelectedVoucherFragment);
    }

    /**
     * Passes the BurnVoucherContract. Only this fragment type reads the provider, so all its
     * instances within one component share the contract.
     */
    private ProcessingSelectedVoucherFragment injectProcessingSelectedVoucherFragment2(
        ProcessingSelectedVoucherFragment instance) {
      ProcessingSelectedVoucherFragment_MembersInjector.injectPresenter(
          instance,
          (BurnVoucherContract) processingSelectedVoucherPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        ECVBalanceSummaryEmptyFragment eCVBalanceSummaryEmptyFragment) {
      injectECVBalanceSummaryEmptyFragment2(eCVBalanceSummaryEmptyFragment);
    }

    /**
     * Reads the same provider as ECVYourBalanceSummaryFragment, so moving between the empty and
     * filled balance views keeps one BalanceContract object.
     */
    private ECVBalanceSummaryEmptyFragment injectECVBalanceSummaryEmptyFragment2(
        ECVBalanceSummaryEmptyFragment instance) {
      ECVBalanceSummaryEmptyFragmentMembersInjector.injectPresenter(
          instance, (BalanceContract) ecvBalanceSummaryPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        StarYourBalanceSummaryFragment starYourBalanceSummaryFragment) {
      injectStarYourBalanceSummaryFragment2(starYourBalanceSummaryFragment);
    }

    /**
     * Shares starBalanceSummaryPresenterProvider with StarBalanceSummaryEmptyFragment; both
     * fragments are handed one StarShortcutContract.
     */
    private StarYourBalanceSummaryFragment injectStarYourBalanceSummaryFragment2(
        StarYourBalanceSummaryFragment instance) {
      StarYourBalanceSummaryFragmentMembersInjector.injectPresenter(
          instance, (StarShortcutContract) starBalanceSummaryPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(OurPartnerDetailActivity ourPartnerDetailActivity) {
      injectOurPartnerDetailActivity2(ourPartnerDetailActivity);
    }

    /**
     * Passes the PartnerDetailPresenter. Because it is cached, each partner detail screen injected
     * by this component gets the same object, whichever partner it shows.
     */
    private OurPartnerDetailActivity injectOurPartnerDetailActivity2(
        OurPartnerDetailActivity instance) {
      OurPartnerDetailActivity_MembersInjector.injectPresenter(
          instance, (PartnerDetailPresenter) ourPartnerDetailPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(UOBConversionActivity uOBConversionActivity) {
      injectUOBConversionActivity2(uOBConversionActivity);
    }

    /**
     * Passes the cached UobRequestContract; injecting the first UOBConversionActivity is what
     * triggers its creation.
     */
    private UOBConversionActivity injectUOBConversionActivity2(UOBConversionActivity instance) {
      UOBConversionActivityMembersInjector.injectPresenter(
          instance, (UobRequestContract) uobConversionPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        BurnECVInputAmountActivity burnECVInputAmountActivity) {
      injectBurnECVInputAmountActivity2(burnECVInputAmountActivity);
    }

    /**
     * Reads burnECVInputAmountPresenterProvider, which BurnECVConversionInputAmountActivity also
     * reads, so both amount-entry activities get one PayPresenter.
     */
    private BurnECVInputAmountActivity injectBurnECVInputAmountActivity2(
        BurnECVInputAmountActivity instance) {
      BurnECVInputAmountActivityMembersInjector.injectPresenter(
          instance, (PayPresenter) burnECVInputAmountPresenterProvider.get());
      return instance;
    }

    /**
     * Like the MerchantSelectDranoToActivity method, this does nothing. The argument is ignored
     * and no provider is touched.
     */
    @Override
    public void inject(MallMainActivity mallMainActivity) {
      // no members to inject
    }

    @Override
    public void inject(
        GiftECVPaymentSummaryActivity giftECVPaymentSummaryActivity) {
      injectGiftECVPaymentSummaryActivity2(giftECVPaymentSummaryActivity);
    }

    /**
     * Passes the cached VoucherAmountView. GiftECVPaymentSummaryActivity is its only reader in
     * this component.
     */
    private GiftECVPaymentSummaryActivity injectGiftECVPaymentSummaryActivity2(
        GiftECVPaymentSummaryActivity instance) {
      GiftECVPaymentSummaryActivityMembersInjector.injectPresenter(
          instance, (VoucherAmountView) giftECVPaymentSummaryPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(SsoFragment ssoFragment) {
      injectSsoFragment2(ssoFragment);
    }

    /**
     * Casts to app.nativelogin.presenter2.NativeLoginContract. This is a different type from the
     * nativelogin.presenter2.NativeLoginContract given to the sign-up fragments, and the fully
     * qualified name keeps them apart.
     */
    private SsoFragment injectSsoFragment2(SsoFragment instance) {
      SsoFragment_MembersInjector.injectPresenter(
          instance, (app.nativelogin.presenter2.NativeLoginContract) ssoPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(OTCLoginActivity otcLoginActivity) {
      injectOTCLoginActivity2(otcLoginActivity);
    }

    /**
     * Casts to otp.presenter.NativeLoginPresenter. This differs from the
     * app.nativelogin.presenter.NativeLoginPresenter that LandingPageFragment receives, and the
     * qualified names keep the two apart.
     */
    private OTCLoginActivity injectOTCLoginActivity2(OTCLoginActivity instance) {
      OTCLoginActivityMembersInjector.injectPresenter(
          instance, (otp.presenter.NativeLoginPresenter) otcLoginPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(PromotionCodeActivity promotionCodeActivity) {
      injectPromotionCodeActivity2(promotionCodeActivity);
    }

    /**
     * Passes the PromoCodeContract through PromotionCodeMembersInjector, whose name leaves out
     * Activity.
     */
    private PromotionCodeActivity injectPromotionCodeActivity2(
        PromotionCodeActivity instance) {
      PromotionCodeMembersInjector.injectPresenter(
          instance, (PromoCodeContract) promotionCodePresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ReceiptDetailFragment receiptDetailFragment) {
      injectReceiptDetailFragment2(receiptDetailFragment);
    }

    /**
     * Passes the ReceiptPresenter imported from app.receipt.presenter2. It uses the
     * ReceiptDetailFragment_MembersInjector imported from app.receiptdetail, not one from the
     * fragment's own package.
     */
    private ReceiptDetailFragment injectReceiptDetailFragment2(ReceiptDetailFragment instance) {
      ReceiptDetailFragment_MembersInjector.injectPresenter(
          instance, (ReceiptPresenter) receiptDetailPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        RecipientGiftDetailsActivity recipientGiftDetailsActivity) {
      injectRecipientGiftDetailsActivity2(recipientGiftDetailsActivity);
    }

    /**
     * Passes the cached EcvReceiverContract through RecipientGiftDetailsInjector; each later
     * injection of this screen reuses that contract.
     */
    private RecipientGiftDetailsActivity injectRecipientGiftDetailsActivity2(
        RecipientGiftDetailsActivity instance) {
      RecipientGiftDetailsInjector.injectPresenter(
          instance, (EcvReceiverContract) recipientGiftDetailsPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ReferralActivity referralActivity) {
      injectReferralActivity2(referralActivity);
    }

    /**
     * Casts to app.profile.ProfileContract, not the app.settings.presenter.ProfileContract used
     * for MarketingCommunicationActivity. The two share a simple name but are separate types from
     * separate providers.
     */
    private ReferralActivity injectReferralActivity2(ReferralActivity instance) {
      ReferralActivityInjector.injectPresenter(
          instance, (app.profile.ProfileContract) referralPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(StoryDetailActivity storyDetailActivity) {
      injectStoryDetailActivity2(storyDetailActivity);
    }

    /**
     * Passes the StoryDetailPresenter; every story detail screen built through this component
     * receives that one object.
     */
    private StoryDetailActivity injectStoryDetailActivity2(
        StoryDetailActivity instance) {
      StoryDetailActivityInjector.injectPresenter(
          instance, (StoryDetailPresenter) storyDetailPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(VerifyContactFragment verifyContactFragment) {
      injectVerifyContactFragment2(verifyContactFragment);
    }

    /**
     * Passes the ProfilePresenter. ProfileActivity gets a ProfileInfoContract from another
     * provider, so the two screens do not share it.
     */
    private VerifyContactFragment injectVerifyContactFragment2(
        VerifyContactFragment instance) {
      VerifyContactFragment_MembersInjector.injectPresenter(
          instance, (ProfilePresenter) verifyContactPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(FPMobileNoFragment fPMobileNoFragment) {
      injectFPMobileNoFragment2(fPMobileNoFragment);
    }

    /**
     * Passes the ForgotPasswordMobileContract. It is a separate object from the contracts used by
     * the two FPEmailDoB fragments.
     */
    private FPMobileNoFragment injectFPMobileNoFragment2(FPMobileNoFragment instance) {
      FPMobileNoFragmentMembersInjector.injectPresenter(
          instance, (ForgotPasswordMobileContract) fpMobileNoPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        CancellationReasonActivity cancellationReasonActivity) {
      injectCancellationReasonActivity2(cancellationReasonActivity);
    }

    /**
     * Passes the ContactUpdateContract through CancellationReasonActivityInjector.
     * MemberCancellationActivity uses a different provider and type, EcapitaVoucherContract.
     */
    private CancellationReasonActivity injectCancellationReasonActivity2(
        CancellationReasonActivity instance) {
      CancellationReasonActivityInjector.injectPresenter(
          instance, (ContactUpdateContract) cancellationReasonPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(MerchantFragment merchantFragment) {
      injectMerchantFragment2(merchantFragment);
    }

    /**
     * Passes the MerchantListingContract. MerchantListingActivity reads a different provider that
     * yields a MerchantFilterContract, so this fragment and that activity hold different objects.
     */
    private MerchantFragment injectMerchantFragment2(MerchantFragment instance) {
      MerchantFragment_MembersInjector.injectPresenter(
          instance, (MerchantListingContract) merchantPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        ProcessingCapitaVoucherActivity processingCapitaVoucherActivity) {
      injectProcessingCapitaVoucherActivity2(processingCapitaVoucherActivity);
    }

    /**
     * Passes the cached VoucherPurchaseView. ProcessingGenerateCodeECVActivity reads a separate
     * EcvPurchaseContract provider.
     */
    private ProcessingCapitaVoucherActivity injectProcessingCapitaVoucherActivity2(
        ProcessingCapitaVoucherActivity instance) {
      ProcessingCapitaVoucherInjector.injectPresenter(
          instance,
          (VoucherPurchaseView) processingCapitaVoucherPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(EarnCashbackTabFragment earnCashbackTabFragment) {
      injectEarnCashbackTabFragment2(earnCashbackTabFragment);
    }

    /**
     * Uses the same provider and injectViewPresenter call as ECVPurchaseTabFragment, so the two
     * tabs hold one VoucherView.
     */
    private EarnCashbackTabFragment injectEarnCashbackTabFragment2(
        EarnCashbackTabFragment instance) {
      EarnCashbackTabFragmentMembersInjector.injectViewPresenter(
          instance, (VoucherView) daldeDorPresenterProvider.get());
      return instance;
    }

    /**
     * Separately named interface method; LanvaTecScanProcessingActivity can only be injected by
     * calling injectLanvaTecScanProcessingActivity.
     */
    @Override
    public void injectLanvaTecScanProcessingActivity(
        LanvaTecScanProcessingActivity lanvaTecScanProcessingActivity) {
      injectLanvaTecScanProcessingActivity2(lanvaTecScanProcessingActivity);
    }

    /**
     * Passes the TransactionPresenter. It is built on the first call through that specially named
     * entry point and reused afterwards.
     */
    private LanvaTecScanProcessingActivity injectLanvaTecScanProcessingActivity2(
        LanvaTecScanProcessingActivity instance) {
      LanvaTecScanProcessingActivityMembersInjector.injectPresenter(
          instance,
          (TransactionPresenter) lanvaTecScanProcessingPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        InputTotalAmountActivity inputTotalAmountActivity) {
      injectInputTotalAmountActivity2(inputTotalAmountActivity);
    }

    /**
     * Passes the ReceiptUploadPresenter through InputTotalAmountActivityInjector, which is
     * imported from the homesection package.
     */
    private InputTotalAmountActivity injectInputTotalAmountActivity2(
        InputTotalAmountActivity instance) {
      InputTotalAmountActivityInjector.injectPresenter(
          instance, (ReceiptUploadPresenter) inputTotalAmountPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(PaynowQRCodeActivity paynowQRCodeActivity) {
      injectPaynowQRCodeActivity2(paynowQRCodeActivity);
    }

    /**
     * Passes the PayNowPresenter through PaynowQRCodeInjector. The presenter is created on the
     * first QR-code screen injection and then kept.
     */
    private PaynowQRCodeActivity injectPaynowQRCodeActivity2(
        PaynowQRCodeActivity instance) {
      PaynowQRCodeInjector.injectPresenter(
          instance, (PayNowPresenter) paynowQRCodePresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(CampaignListingFragment campaignListingFragment) {
      injectCampaignListingFragment2(campaignListingFragment);
    }

    /**
     * Passes the CampaignPresenter. CampaignActivity instead receives a MallListPresenter from
     * campaignPresenterProvider.
     */
    private CampaignListingFragment injectCampaignListingFragment2(
        CampaignListingFragment instance) {
      CampaignListingFragmentMembersInjector.injectPresenter(
          instance, (CampaignPresenter) campaignListingPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(GiftStatusTabFragment giftStatusTabFragment) {
      injectGiftStatusTabFragment2(giftStatusTabFragment);
    }

    /**
     * Passes the ForOtherPresenter. Like the other cached objects it lives as long as the
     * component, so it outlives any one tab fragment.
     */
    private GiftStatusTabFragment injectGiftStatusTabFragment2(
        GiftStatusTabFragment instance) {
      GiftStatusTabFragmentMembersInjector.injectPresenter(
          instance, (ForOtherPresenter) giftStatusPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(MerchantSearchActivity merchantSearchActivity) {
      injectMerchantSearchActivity2(merchantSearchActivity);
    }

    /**
     * Passes the VoucherDetailContract and returns the activity unchanged. The contract is shared
     * by every MerchantSearchActivity this component injects.
     */
    private MerchantSearchActivity injectMerchantSearchActivity2(
        MerchantSearchActivity instance) {
      MerchantSearchActivity_MembersInjector.injectPresenter(
          instance, (VoucherDetailContract) merchantSearchPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(CreateNewAccountFragment createNewAccountFragment) {
      injectCreateNewAccountFragment2(createNewAccountFragment);
    }

    /**
     * Reads signUpPresenterProvider, which CompleteProfileFragment also reads. Account creation
     * and profile completion therefore share one NativeLoginContract object, and fields set on it
     * while one fragment is shown remain there when the other is injected.
     */
    private CreateNewAccountFragment injectCreateNewAccountFragment2(
        CreateNewAccountFragment instance) {
      CreateNewAccountFragmentInjector.injectPresenter(
          instance, (nativelogin.presenter2.NativeLoginContract) signUpPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        IndividualMerchantListingActivity individualMerchantListingActivity) {
      injectIndividualMerchantListingActivity2(individualMerchantListingActivity);
    }

    /**
     * Passes the StampCardRedeemContract to IndividualMerchantListingActivity_MembersInjector. The
     * object is created on first use and reused afterwards.
     */
    private IndividualMerchantListingActivity injectIndividualMerchantListingActivity2(
        IndividualMerchantListingActivity instance) {
      IndividualMerchantListingActivity_MembersInjector.injectPresenter(
          instance,
          (StampCardRedeemContract) individualMerchantListingPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(BrandsFilterFragment brandsFilterFragment) {
      injectBrandsFilterFragment2(brandsFilterFragment);
    }

    /**
     * Passes the BrandFilterPresenter imported from sellaro. MallLocationFilterFragment and
     * CategoryFilterFlyoutFragment each get their own filter presenter from separate providers.
     */
    private BrandsFilterFragment injectBrandsFilterFragment2(
        BrandsFilterFragment instance) {
      BrandsFilterFragment_MembersInjector.injectPresenter(
          instance, (BrandFilterPresenter) brandsFilterPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(CompleteProfileFragment completeProfileFragment) {
      injectCompleteProfileFragment2(completeProfileFragment);
    }

    /**
     * Uses the same provider as CreateNewAccountFragment, so the identical NativeLoginContract
     * object reaches both sign-up fragments.
     */
    private CompleteProfileFragment injectCompleteProfileFragment2(
        CompleteProfileFragment instance) {
      CompleteProfileFragmentInjector.injectPresenter(
          instance, (nativelogin.presenter2.NativeLoginContract) signUpPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(MallListFragment mallListFragment) {
      injectMallListFragment2(mallListFragment);
    }

    /**
     * Passes the FilterPresenter from the presenter package; it is cached, so a recreated
     * MallListFragment gets the earlier object back.
     */
    private MallListFragment injectMallListFragment2(MallListFragment instance) {
      MallListFragmentMembersInjector.injectPresenter(
          instance, (FilterPresenter) mallListPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        ScanCodeCapitaVoucherActivity scanCodeCapitaVoucherActivity) {
      injectScanCodeCapitaVoucherActivity2(scanCodeCapitaVoucherActivity);
    }

    /**
     * Passes the EcvPaymentResultView through ScanCodeCapitaVoucherInjector; because it is cached,
     * repeated injections of the scan screen reuse it.
     */
    private ScanCodeCapitaVoucherActivity injectScanCodeCapitaVoucherActivity2(
        ScanCodeCapitaVoucherActivity instance) {
      ScanCodeCapitaVoucherInjector.injectPresenter(
          instance, (EcvPaymentResultView) scanCodeCapitaVoucherPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        MemberCancellationActivity memberCancellationActivity) {
      injectMemberCancellationActivity2(memberCancellationActivity);
    }

    /**
     * Passes the EcapitaVoucherContract imported from app.settings.presenter through
     * MemberCancellationActivityInjector.
     */
    private MemberCancellationActivity injectMemberCancellationActivity2(
        MemberCancellationActivity instance) {
      MemberCancellationActivityInjector.injectPresenter(
          instance, (EcapitaVoucherContract) memberCancellationPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(EVouchersFragment eVouchersFragment) {
      injectEVouchersFragment2(eVouchersFragment);
    }

    /**
     * Passes the WalletPresenter. Its creation waits until the first EVouchersFragment is
     * injected; it is not made when the component is built.
     */
    private EVouchersFragment injectEVouchersFragment2(EVouchersFragment instance) {
      EVouchersFragmentMembersInjector.injectPresenter(
          instance, (WalletPresenter) eVouchersPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(CropReceiptActivity cropReceiptActivity) {
      injectCropReceiptActivity2(cropReceiptActivity);
    }

    /**
     * Passes the CropPresenter from app.receipt.crop. The capture, crop, review and total-amount
     * receipt screens each read a separate provider, so they share no object.
     */
    private CropReceiptActivity injectCropReceiptActivity2(CropReceiptActivity instance) {
      CropReceiptActivityMembersInjector.injectPresenter(
          instance, (CropPresenter) cropReceiptPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(OurPartnerActivity ourPartnerActivity) {
      injectOurPartnerActivity2(ourPartnerActivity);
    }

    /**
     * Passes the PartnerDirectoryPresenter to OurPartnerActivity_MembersInjector. It stays cached
     * for the component's lifetime.
     */
    private OurPartnerActivity injectOurPartnerActivity2(OurPartnerActivity instance) {
      OurPartnerActivity_MembersInjector.injectPresenter(
          instance, (PartnerDirectoryPresenter) ourPartnerPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(MerchantListingActivity merchantListingActivity) {
      injectMerchantListingActivity2(merchantListingActivity);
    }

    /**
     * Passes a MerchantFilterContract, the type named in the cast, and returns the activity
     * unchanged.
     */
    private MerchantListingActivity injectMerchantListingActivity2(
        MerchantListingActivity instance) {
      MerchantListingActivity_MembersInjector.injectPresenter(
          instance, (MerchantFilterContract) merchantListingPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(YourAccountActivity yourAccountActivity) {
      injectYourAccountActivity2(yourAccountActivity);
    }

    /**
     * Passes the ProfileScreenView through YourAccountActivityMembersInjector. A recreated
     * YourAccountActivity receives the same object.
     */
    private YourAccountActivity injectYourAccountActivity2(YourAccountActivity instance) {
      YourAccountActivityMembersInjector.injectPresenter(
          instance, (ProfileScreenView) yourAccountPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        MYStarYourBalanceSummaryFragment mYStarYourBalanceSummaryFragment) {
      injectMYStarYourBalanceSummaryFragment2(mYStarYourBalanceSummaryFragment);
    }

    /**
     * Passes the StarBalanceContract. The parent balance fragment gets a StarDollarExpiryContract
     * from a different provider, so the two fragments share nothing through this component.
     */
    private MYStarYourBalanceSummaryFragment injectMYStarYourBalanceSummaryFragment2(
        MYStarYourBalanceSummaryFragment instance) {
      MYStarYourBalanceSummaryFragmentMembersInjector.injectPresenter(
          instance, (StarBalanceContract) myStarBalanceSummaryPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        MarketingCommunicationActivity marketingCommunicationActivity) {
      injectMarketingCommunicationActivity2(marketingCommunicationActivity);
    }

    /**
     * Casts to app.settings.presenter.ProfileContract, the settings-package type whose simple name
     * matches the app.profile.ProfileContract that ReferralActivity receives.
     */
    private MarketingCommunicationActivity injectMarketingCommunicationActivity2(
        MarketingCommunicationActivity instance) {
      MarketingCommunicationActivityInjector.injectPresenter(
          instance,
          (app.settings.presenter.ProfileContract) marketingCommunicationPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(LogInFragment logInFragment) {
      injectLogInFragment2(logInFragment);
    }

    /**
     * Passes the LoginPresenter from app.login.presenter. FPEmailDoBConfirmFragment receives a
     * different type, LoginContract, from its own provider.
     */
    private LogInFragment injectLogInFragment2(LogInFragment instance) {
      LogInFragment_MembersInjector.injectPresenter(
          instance, (LoginPresenter) logInPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(MyStampCardFragment myStampCardFragment) {
      injectMyStampCardFragment2(myStampCardFragment);
    }

    /**
     * Casts to app.dranoto.list.VoucherListView, the second type named VoucherListView alongside
     * app.valnonia's; the qualified name picks the right one.
     */
    private MyStampCardFragment injectMyStampCardFragment2(MyStampCardFragment instance) {
      MyStampCardFragmentMembersInjector.injectPresenter(
          instance, (app.dranoto.list.VoucherListView) myStampCardPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(DBSConversionActivity dBSConversionActivity) {
      injectDBSConversionActivity2(dBSConversionActivity);
    }

    /**
     * Passes the DbsConversionContract. DBSRewardsActivity reads a different provider that yields
     * a DbsDetailsContract.
     */
    private DBSConversionActivity injectDBSConversionActivity2(
        DBSConversionActivity instance) {
      DBSConversionActivityMembersInjector.injectPresenter(
          instance, (DbsConversionContract) dbsConversionPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        AcceptGiftCapitaVoucherActivity acceptGiftCapitaVoucherActivity) {
      injectAcceptGiftCapitaVoucherActivity2(acceptGiftCapitaVoucherActivity);
    }

    /**
     * Passes the VoucherAcceptContract. Every AcceptGiftCapitaVoucherActivity injected during the
     * component's life reuses this one cached contract.
     */
    private AcceptGiftCapitaVoucherActivity injectAcceptGiftCapitaVoucherActivity2(
        AcceptGiftCapitaVoucherActivity instance) {
      AcceptGiftCapitaVoucherActivityMembersInjector.injectPresenter(
          instance, (VoucherAcceptContract) acceptGiftPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        CategoryFilterFlyoutFragment categoryFilterFlyoutFragment) {
      injectCategoryFilterFlyoutFragment2(categoryFilterFlyoutFragment);
    }

    /**
     * Passes the CategoryFilterPresenter through CategoryFilterFragmentInjector, whose name leaves
     * out Flyout.
     */
    private CategoryFilterFlyoutFragment injectCategoryFilterFlyoutFragment2(
        CategoryFilterFlyoutFragment instance) {
      CategoryFilterFragmentInjector.injectPresenter(
          instance, (CategoryFilterPresenter) categoryFilterPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ProfileActivity profileActivity) {
      injectProfileActivity2(profileActivity);
    }

    /**
     * Passes the ProfileInfoContract. It is built lazily on the first ProfileActivity injection
     * and then kept.
     */
    private ProfileActivity injectProfileActivity2(ProfileActivity instance) {
      ProfileActivityMembersInjector.injectPresenter(
          instance, (ProfileInfoContract) profilePresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(CarParkActivity carParkActivity) {
      injectCarParkActivity2(carParkActivity);
    }

    /**
     * Passes the CarParkPresenter. Only CarParkActivity reads this provider, so successive car
     * park screens share it.
     */
    private CarParkActivity injectCarParkActivity2(CarParkActivity instance) {
      CarParkActivityMembersInjector.injectPresenter(
          instance, (CarParkPresenter) carParkPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(OTCActivity otcActivity) {
      injectOTCActivity2(otcActivity);
    }

    /**
     * Passes the OtpPresenter. OTCLoginActivity reads otcLoginPresenterProvider instead, which
     * yields an otp.presenter.NativeLoginPresenter.
     */
    private OTCActivity injectOTCActivity2(OTCActivity instance) {
      OTCActivityMembersInjector.injectPresenter(
          instance, (OtpPresenter) otcPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(DBSRewardsActivity dBSRewardsActivity) {
      injectDBSRewardsActivity2(dBSRewardsActivity);
    }

    /**
     * Passes the DbsDetailsContract. Its object is separate from the DbsConversionContract held by
     * DBSConversionActivity.
     */
    private DBSRewardsActivity injectDBSRewardsActivity2(DBSRewardsActivity instance) {
      DBSRewardsActivityMembersInjector.injectPresenter(
          instance, (DbsDetailsContract) dbsRewardsPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(NotificationsTabFragment notificationsTabFragment) {
      injectNotificationsTabFragment2(notificationsTabFragment);
    }

    /**
     * Passes the NotificationsPresenter. The notifications tab is given this same object each time
     * it is injected.
     */
    private NotificationsTabFragment injectNotificationsTabFragment2(
        NotificationsTabFragment instance) {
      NotificationsTabFragment_MembersInjector.injectPresenter(
          instance, (NotificationsPresenter) notificationsPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(DealDetailFragment dealDetailFragment) {
      injectDealDetailFragment2(dealDetailFragment);
    }

    /**
     * Passes the RedeemDealPresenter from app.dealdetail.presenter through
     * DealDetailFragment_MembersInjector.
     */
    private DealDetailFragment injectDealDetailFragment2(DealDetailFragment instance) {
      DealDetailFragment_MembersInjector.injectPresenter(
          instance, (RedeemDealPresenter) dealDetailPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        MPGSAddCardAndPurchaseActivity mPGSAddCardAndPurchaseActivity) {
      injectMPGSAddCardAndPurchaseActivity2(mPGSAddCardAndPurchaseActivity);
    }

    /**
     * Passes the AddCardView, which the activity receives through injectPresenter as its
     * presenter.
     */
    private MPGSAddCardAndPurchaseActivity injectMPGSAddCardAndPurchaseActivity2(
        MPGSAddCardAndPurchaseActivity instance) {
      MPGSAddCardAndPurchaseActivity_MembersInjector.injectPresenter(
          instance,
          (AddCardView) mpgsAddCardAndPurchasePresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        BurnECVConversionInputAmountActivity burnECVConversionInputAmountActivity) {
      injectBurnECVConversionInputAmountActivity2(burnECVConversionInputAmountActivity);
    }

    /**
     * Reads burnECVInputAmountPresenterProvider rather than a provider of its own, so it receives
     * the very PayPresenter that BurnECVInputAmountActivity holds.
     */
    private BurnECVConversionInputAmountActivity injectBurnECVConversionInputAmountActivity2(
        BurnECVConversionInputAmountActivity instance) {
      BurnECVConversionInputAmountActivityMembersInjector.injectPresenter(
          instance, (PayPresenter) burnECVInputAmountPresenterProvider.get());
      return instance;
    }

    /**
     * Separately named interface method; callers must use injectLanvaTecCodeGenerationActivity,
     * since no inject(LanvaTecCodeGenerationActivity) overload is declared here.
     */
    @Override
    public void injectLanvaTecCodeGenerationActivity(
        LanvaTecCodeGenerationActivity lanvaTecCodeGenerationActivity) {
      injectLanvaTecCodeGenerationActivity2(lanvaTecCodeGenerationActivity);
    }

    /**
     * Passes the cached LanvaTecPresenter. UseVoucherActivity and LanvaTecScanProcessingActivity
     * read other providers, so none of the three screens shares it.
     */
    private LanvaTecCodeGenerationActivity injectLanvaTecCodeGenerationActivity2(
        LanvaTecCodeGenerationActivity instance) {
      LanvaTecCodeGenerationActivityMembersInjector.injectPresenter(
          instance,
          (LanvaTecPresenter) lanvaTecCodeGenerationPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ReviewReceiptActivity reviewReceiptActivity) {
      injectReviewReceiptActivity2(reviewReceiptActivity);
    }

    /**
     * Passes the ReceiptReviewPresenter from app.receiptreview; it is created on the first
     * ReviewReceiptActivity injection.
     */
    private ReviewReceiptActivity injectReviewReceiptActivity2(
        ReviewReceiptActivity instance) {
      ReviewReceiptActivity_MembersInjector.injectPresenter(
          instance, (ReceiptReviewPresenter) reviewReceiptPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        StarBalanceSummaryEmptyFragment starBalanceSummaryEmptyFragment) {
      injectStarBalanceSummaryEmptyFragment2(starBalanceSummaryEmptyFragment);
    }

    /**
     * Second reader of starBalanceSummaryPresenterProvider after StarYourBalanceSummaryFragment;
     * both fragments get one StarShortcutContract.
     */
    private StarBalanceSummaryEmptyFragment injectStarBalanceSummaryEmptyFragment2(
        StarBalanceSummaryEmptyFragment instance) {
      StarBalanceSummaryEmptyFragmentMembersInjector.injectPresenter(
          instance, (StarShortcutContract) starBalanceSummaryPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(UseVoucherActivity useVoucherActivity) {
      injectUseVoucherActivity2(useVoucherActivity);
    }

    /**
     * Casts to VoucherStatusPresenter, the type that ProvideLanvaTecDetailPresenterFactory is
     * expected to yield. A mismatch fails here with ClassCastException.
     */
    private UseVoucherActivity injectUseVoucherActivity2(UseVoucherActivity instance) {
      UseVoucherActivityMembersInjector.injectPresenter(
          instance, (VoucherStatusPresenter) useVoucherPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        BurnECVMilaRelCodeActivity burnECVMilaRelCodeActivity) {
      injectBurnECVMilaRelCodeActivity2(burnECVMilaRelCodeActivity);
    }

    /**
     * Passes the PayCodePresenter. No other inject method reads this provider.
     */
    private BurnECVMilaRelCodeActivity injectBurnECVMilaRelCodeActivity2(
        BurnECVMilaRelCodeActivity instance) {
      BurnECVMilaRelCodeActivityMembersInjector.injectPresenter(
          instance,
          (PayCodePresenter) burnECVMilaRelCodePresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        ECapitaVoucherAmountActivity eCapitaVoucherAmountActivity) {
      injectECapitaVoucherAmountActivity2(eCapitaVoucherAmountActivity);
    }

    /**
     * Passes the DiscountPurchaseContract. GiftECVPaymentSummaryActivity gets a VoucherAmountView
     * from a different provider.
     */
    private ECapitaVoucherAmountActivity injectECapitaVoucherAmountActivity2(
        ECapitaVoucherAmountActivity instance) {
      ECapitaVoucherAmountActivityMembersInjector.injectPresenter(
          instance, (DiscountPurchaseContract) eCapitaVoucherAmountPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        FPEmailDoBConfirmFragment fPEmailDoBConfirmFragment) {
      injectFPEmailDoBConfirmFragment2(fPEmailDoBConfirmFragment);
    }

    /**
     * Passes the LoginContract from nativelogin.presenter. It is not shared with LogInFragment,
     * which receives a LoginPresenter.
     */
    private FPEmailDoBConfirmFragment injectFPEmailDoBConfirmFragment2(
        FPEmailDoBConfirmFragment instance) {
      FPEmailDoBConfirmFragmentMembersInjector.injectPresenter(
          instance, (LoginContract) fpEmailDoBConfirmPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(CampaignActivity campaignActivity) {
      injectCampaignActivity2(campaignActivity);
    }

    /**
     * Passes the MallListPresenter from app.filter. CampaignListingFragment gets a
     * CampaignPresenter from campaignListingPresenterProvider instead.
     */
    private CampaignActivity injectCampaignActivity2(CampaignActivity instance) {
      CampaignActivityMembersInjector.injectPresenter(
          instance, (MallListPresenter) campaignPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(FutsalBookingActivity futsalBookingActivity) {
      injectFutsalBookingActivity2(futsalBookingActivity);
    }

    /**
     * Passes the FutsalBookingPresenter; it is cached, so reopening the booking screen within one
     * component keeps the same presenter.
     */
    private FutsalBookingActivity injectFutsalBookingActivity2(FutsalBookingActivity instance) {
      FutsalBookingActivityMembersInjector.injectPresenter(
          instance, (FutsalBookingPresenter) futsalBookingPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        TopupPaymentSummaryDialogFragment topupPaymentSummaryDialogFragment) {
      injectTopupPaymentSummaryDialogFragment2(topupPaymentSummaryDialogFragment);
    }

    /**
     * Calls injectDependency rather than injectPresenter to hand over the PaylahTopUpContract.
     */
    private TopupPaymentSummaryDialogFragment injectTopupPaymentSummaryDialogFragment2(
        TopupPaymentSummaryDialogFragment instance) {
      TopupPaymentSummaryDialogFragment_MembersInjector.injectDependency(
          instance, (PaylahTopUpContract) topupPaymentSummaryPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(PayFragment payFragment) {
      injectPayFragment2(payFragment);
    }

    /**
     * Passes the DranoToPresenter from app.pay.presenter. The burn amount activities get a
     * PayPresenter from another provider.
     */
    private PayFragment injectPayFragment2(PayFragment instance) {
      PayFragmentMembersInjector.injectPresenter(
          instance, (DranoToPresenter) payPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        StarPayCardDetailActivity starPayCardDetailActivity) {
      injectStarPayCardDetailActivity2(starPayCardDetailActivity);
    }

    /**
     * Passes the StarPayCardContract from cardlink.presenter. The object is created on first use
     * and reused afterwards.
     */
    private StarPayCardDetailActivity injectStarPayCardDetailActivity2(
        StarPayCardDetailActivity instance) {
      StarPayCardDetailActivityMembersInjector.injectPresenter(
          instance, (StarPayCardContract) starPayCardDetailPresenterProvider.get());
      return instance;
    }

    /**
     * Separately named interface method, like injectTermsAndConditionsBeacon. The two beacon
     * screens read different providers.
     */
    @Override
    public void injectOptInOutBeacon(OptInOutBeaconActivity optInOutBeaconActivity) {
      injectOptInOutBeaconActivity2(optInOutBeaconActivity);
    }

    /**
     * Passes the BeaconOptInView. It is separate from the BeaconTncView held by the terms screen.
     */
    private OptInOutBeaconActivity injectOptInOutBeaconActivity2(OptInOutBeaconActivity instance) {
      OptInOutBeaconActivityMembersInjector.injectPresenter(
          instance, (BeaconOptInView) optInOutBeaconPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        ParentYourBalanceSummaryFragment parentYourBalanceSummaryFragment) {
      injectParentYourBalanceSummaryFragment2(parentYourBalanceSummaryFragment);
    }

    /**
     * Passes the StarDollarExpiryContract. Only the parent balance fragment reads this provider.
     */
    private ParentYourBalanceSummaryFragment injectParentYourBalanceSummaryFragment2(
        ParentYourBalanceSummaryFragment instance) {
      ParentYourBalanceSummaryFragmentMembersInjector.injectPresenter(
          instance, (StarDollarExpiryContract) parentBalanceSummaryPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        ECapitaVoucherUsedDetailActivity eCapitaVoucherUsedDetailActivity) {
      injectECapitaVoucherUsedDetailActivity2(eCapitaVoucherUsedDetailActivity);
    }

    /**
     * Passes the HistoryDetailPresenter. ActivityTabFragment gets a HistoryPresenter from a
     * separate provider, so the list and detail screens do not share an object.
     */
    private ECapitaVoucherUsedDetailActivity injectECapitaVoucherUsedDetailActivity2(
        ECapitaVoucherUsedDetailActivity instance) {
      ECapitaVoucherUsedDetailActivityMembersInjector.injectPresenter(
          instance, (HistoryDetailPresenter) historyDetailPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        BuyECapitaVoucherActivity buyECapitaVoucherActivity) {
      injectBuyECapitaVoucherActivity2(buyECapitaVoucherActivity);
    }

    /**
     * Passes an OurPartnerContract from app.valnonia; the cached contract is reused on every
     * BuyECapitaVoucherActivity injection.
     */
    private BuyECapitaVoucherActivity injectBuyECapitaVoucherActivity2(
        BuyECapitaVoucherActivity instance) {
      BuyECapitaVoucherActivityMembersInjector.injectPresenter(
          instance, (OurPartnerContract) buyECapitaVoucherPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ActivityTabFragment activityTabFragment) {
      injectActivityTabFragment2(activityTabFragment);
    }

    /**
     * Passes the HistoryPresenter; a recreated ActivityTabFragment gets the earlier presenter
     * back.
     */
    private ActivityTabFragment injectActivityTabFragment2(ActivityTabFragment instance) {
      ActivityTabFragmentMembersInjector.injectPresenter(
          instance, (HistoryPresenter) historyPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(HomeActivity homeActivity) {
      injectHomeActivity2(homeActivity);
    }

    /**
     * Passes the HomeActivityPresenter. HomeFragment's presenter comes from its own provider, so
     * activity and fragment hold different objects.
     */
    private HomeActivity injectHomeActivity2(HomeActivity instance) {
      HomeActivityMembersInjector.injectPresenter(
          instance, (HomeActivityPresenter) homeActivityPresenterProvider.get());
      return instance;
    }

    /**
     * Injects directly with no private helper, so nothing is returned; apart from that the effect
     * matches the helper-based methods.
     */
    @Override
    public void inject(HomeFragment homeFragment) {
      HomeFragmentMembersInjector.injectPresenter(
          homeFragment, (HomeFragmentPresenter) homeFragmentPresenterProvider.get());
    }

    @Override
    public void inject(
        MallLocationFilterFragment mallLocationFilterFragment) {
      injectMallLocationFilterFragment2(mallLocationFilterFragment);
    }

    /**
     * Passes the MallFilterPresenter from sellaro. It is separate from the brand and category
     * filter presenters.
     */
    private MallLocationFilterFragment injectMallLocationFilterFragment2(
        MallLocationFilterFragment instance) {
      MallLocationFilterFragment_MembersInjector.injectPresenter(
          instance, (MallFilterPresenter) mallLocationFilterPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(StampCardDetailActivity stampCardDetailActivity) {
      injectStampCardDetailActivity2(stampCardDetailActivity);
    }

    /**
     * Passes the StampCardCodeContract. It is created at the first StampCardDetailActivity
     * injection.
     */
    private StampCardDetailActivity injectStampCardDetailActivity2(
        StampCardDetailActivity instance) {
      StampCardDetailActivity_MembersInjector.injectPresenter(
          instance, (StampCardCodeContract) stampCardDetailPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(MoreSettingActivity moreSettingActivity) {
      injectMoreSettingActivity2(moreSettingActivity);
    }

    /**
     * Passes the PreferencesContract through MoreSettingActivityInjector; later settings screens
     * reuse it.
     */
    private MoreSettingActivity injectMoreSettingActivity2(MoreSettingActivity instance) {
      MoreSettingActivityInjector.injectPresenter(
          instance, (PreferencesContract) moreSettingPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ChangePasswordActivity changePasswordActivity) {
      injectChangePasswordActivity2(changePasswordActivity);
    }

    /**
     * Passes the ProfileUpdateView from app.dranoto. ProfileActivity receives a different type
     * from another provider.
     */
    private ChangePasswordActivity injectChangePasswordActivity2(
        ChangePasswordActivity instance) {
      ChangePasswordActivityMembersInjector.injectPresenter(
          instance, (ProfileUpdateView) changePasswordPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(CaptureReceiptActivity captureReceiptActivity) {
      injectCaptureReceiptActivity2(captureReceiptActivity);
    }

    /**
     * Calls injectCaptureCallback rather than injectPresenter, handing over a
     * ReceiptCaptureCallback.
     */
    private CaptureReceiptActivity injectCaptureReceiptActivity2(
        CaptureReceiptActivity instance) {
      CaptureReceiptInjector.injectCaptureCallback(
          instance, (ReceiptCaptureCallback) captureReceiptPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        DorroVioSelectMallShopActivity dorroVioSelectMallShopActivity) {
      injectDorroVioSelectMallShopActivity2(dorroVioSelectMallShopActivity);
    }

    /**
     * Uses DorroVioActivityMembersInjector, imported from app.dorrovio.inject, to pass the
     * DorroVioMallShopContract.
     */
    private DorroVioSelectMallShopActivity injectDorroVioSelectMallShopActivity2(
        DorroVioSelectMallShopActivity instance) {
      DorroVioActivityMembersInjector.injectPresenter(
          instance,
          (DorroVioMallShopContract)
              dorroVioSelectMallShopPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(LandingPageFragment landingPageFragment) {
      injectLandingPageFragment2(landingPageFragment);
    }

    /**
     * Casts to app.nativelogin.presenter.NativeLoginPresenter, which the qualified name separates
     * from otp.presenter.NativeLoginPresenter.
     */
    private LandingPageFragment injectLandingPageFragment2(LandingPageFragment instance) {
      LandingPageMembersInjector.injectPresenter(
          instance, (app.nativelogin.presenter.NativeLoginPresenter) landingPagePresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        ProcessingGenerateCodeECVActivity processingGenerateCodeECVActivity) {
      injectProcessingGenerateCodeECVActivity2(processingGenerateCodeECVActivity);
    }

    /**
     * Passes the EcvPurchaseContract. Only this activity reads its provider.
     */
    private ProcessingGenerateCodeECVActivity injectProcessingGenerateCodeECVActivity2(
        ProcessingGenerateCodeECVActivity instance) {
      ProcessingGenerateCodeInjector.injectPresenter(
          instance,
          (EcvPurchaseContract) processingGenerateCodePresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(
        CybeTroVoucherBurnSelectedVouchersFragment cybeTroVoucherBurnSelectedVouchersFragment) {
      injectCybeTroVoucherBurnSelectedVouchersFragment2(cybeTroVoucherBurnSelectedVouchersFragment);
    }

    /**
     * Passes the CybeTroVoucherPresenter cached in burnSelectedVouchersPresenterProvider. Its own
     * DoubleCheck wrapper gives it a separate object from the other CybeTroVoucherPresenter
     * provider.
     */
    private CybeTroVoucherBurnSelectedVouchersFragment
        injectCybeTroVoucherBurnSelectedVouchersFragment2(
            CybeTroVoucherBurnSelectedVouchersFragment instance) {
      CybeTroVoucherBurnSelectedVouchersFragmentInjector.injectPresenter(
          instance,
          (CybeTroVoucherPresenter) burnSelectedVouchersPresenterProvider.get());
      return instance;
    }

    /**
     * Hands over a PaymentRepository through injectPaymentRepository instead of a presenter. It
     * injects directly, with no private helper.
     */
    @Override
    public void inject(PaymentActivity paymentActivity) {
      PaymentActivityMembersInjector.injectPaymentRepository(
          paymentActivity, (PaymentRepository) paymentRepositoryProvider.get());
    }

    /**
     * Injects directly, passing the cached VoucherDesignPresenter with no helper and no return
     * value.
     */
    @Override
    public void inject(GiftingTemplateEcapitaVoucherActivity giftingTemplateEcapitaVoucherActivity) {
      GiftingTemplateEcapitaVoucherActivityMembersInjector.injectPresenter(
          giftingTemplateEcapitaVoucherActivity, (VoucherDesignPresenter) voucherDesignPresenterProvider.get());
    }

    /**
     * Injects directly, passing the cached ReceiverPresenter; it is created on first use.
     */
    @Override
    public void inject(ReceiverDetailActivity receiverDetailActivity) {
      ReceiverDetailActivityMembersInjector.injectPresenter(
          receiverDetailActivity, (ReceiverPresenter) receiverPresenterProvider.get());
    }

    /**
     * Injects directly, passing the cached PaymentPresenter; it is separate from the
     * PaymentRepository that PaymentActivity receives.
     */
    @Override
    public void inject(ECapitaVoucherSummaryActivity eCapitaVoucherSummaryActivity) {
      ECapitaVoucherSummaryActivityMembersInjector.injectPresenter(
          eCapitaVoucherSummaryActivity, (PaymentPresenter) paymentPresenterProvider.get());
    }

    /**
     * Calls injectContactPresenter, passing the cached ContactVoucherPresenter directly with no
     * helper.
     */
    @Override
    public void inject(AddReceiverByPhoneNumberActivity addReceiverByPhoneNumberActivity) {
      AddReceiverByPhoneNumberActivityMembersInjector.injectContactPresenter(
          addReceiverByPhoneNumberActivity, (ContactVoucherPresenter) contactVoucherPresenterProvider.get());
    }
  }
}
