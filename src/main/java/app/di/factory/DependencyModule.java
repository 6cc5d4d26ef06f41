/*
 * Binds presenter-facing types of the app to concrete classes for Dagger. Every provider method
 * here takes no arguments, builds its implementation with a plain no-argument constructor and
 * carries @Singleton, so a component built with this module creates at most one object per binding
 * and hands that same object to every place that injects it. The Provide...Factory classes in this
 * package call these instance methods on a DependencyModule they hold and null-check each result.
 * Bindings are keyed by declared return type, which is why same-named types from different
 * packages are written fully qualified and each gets its own method and its own instance.
 */
package app.di.factory;

import com.zalverio.app.capitastar.module.campaigndetail.presenter.CampaignDetailPresenter;
import com.zalverio.app.capitastar.module.campaigndetail.presenter.CampaignDetailPresenterImpl;

import app.lanvatec.presenter.VoucherStatusPresenterImpl;
import app.lanvatec.presenter.LanvaTecPresenterImpl;
import app.lanvatec.presenter.TransactionPresenterImpl;
import app.milarel.presenter.BurnVoucherPresenter;
import app.milarel.presenter.StaticQrScanPresenter;
import app.dranoto.list.DranoToListPresenter;
import app.dranoto.list.ForOtherPresenterImpl;
import app.dranoto.list.SelfUsePresenterImpl;
import app.dranoto.list.WalletPresenterImpl;
import app.valnonia.DiscountPurchasePresenter;
import app.valnonia.EcvPaymentPresenter;
import app.valnonia.EcvPurchasePresenter;
import app.valnonia.EcvReceiverPresenter;
import app.valnonia.ValnoNiaPresenter;
import app.valnonia.MerchantVoucherListPresenter;
import app.valnonia.OurPartnerPresenter;
import app.valnonia.PayNowPresenterImpl;
import app.valnonia.VoucherAcceptPresenter;
import app.valnonia.VoucherPricePresenter;
import app.tellenia.presenter.MerchantFilterPresenter;
import app.tellenia.presenter.MerchantListingPresenter;
import app.tellenia.presenter.StampCardCodePresenter;
import app.tellenia.presenter.StampCardLoadPresenter;
import app.tellenia.presenter.StampCardRedeemPresenter;
import app.daldedor.mvp.DaldeDorPresenter;
import cardlink.presenter.StarPayCardPresenter;
import app.balance.DranoToBalancePresenter;
import app.balance.StarBalancePresenter;
import app.balance.StarDollarExpiryPresenter;
import app.balance.StarShortcutPresenter;
import nativelogin.presenter.ForgotPasswordEmailDobPresenter;
import nativelogin.presenter.ForgotPasswordMobilePresenter;
import app.story.StoryDetailPresenterImpl;
import futsal.presenter.FutsalBookingPresenterImpl;
import app.home.presenter.HomePresenter;
import app.history.HistoryDetailPresenterImpl;
import app.history.HistoryPresenterImpl;
import app.receipt.presenter.ReceiptUploadPresenterImpl;
import app.dranoto.ProfileInfoPresenter;
import app.dranoto.ProfileUpdatePresenter;
import dbs.presenter.DbsConversionPresenter;
import dbs.presenter.DbsDetailsPresenter;
import app.presenter.ourpartner.PartnerDirectoryPresenterImpl;
import app.presenter.ourpartner.PartnerListPresenterImpl;
import app.presenter.ourpartner.PartnerPresenter;
import sellaro.BrandFilterPresenterImpl;
import sellaro.CategoryFilterPresenterImpl;
import sellaro.MallFilterPresenterImpl;
import presenter.FilterPresenterImpl;
import app.settings.presenter.ContactUpdatePresenter;
import app.settings.presenter.EcapitaVoucherPresenter;
import app.settings.presenter.PreferencesPresenter;
import app.profile.presenter.ProfilePresenterImpl;
import app.receipt.presenter2.ReceiptPresenterImpl;
import app.filter.CampaignPresenterImpl;
import app.filter.SellaRoPresenterImpl;
import app.filter.MallListPresenterImpl;
import app.scanreceipt.capture.ReceiptCapturePresenter;
import app.promocode.PromoCodePresenter;
import app.presenter.dorrovio.DorroVioPresenterImpl;
import app.dorrovio.mallshop.DorroVioMallShopPresenter;
import app.receipt.crop.CropPresenterImpl;
import app.resetpassword.ResetPasswordPresenter;
import app.dealdetail.presenter.RedeemDealPresenterImpl;
import app.receiptreview.ReceiptReviewPresenterImpl;
import app.giftcode.ScanGiftCodePresenter;
import app.pay.presenter.DranoToPresenterImpl;
import app.pay.presenter.PayCodePresenterImpl;
import app.pay.presenter.PayPresenterImpl;
import cybetro.presenter.EmptyVoucherPresenter;
import cybetro.presenter.VoucherListPresenter;
import app.beacon.BeaconOptInPresenter;
import app.beacon.BeaconTncPresenter;
import app.notifications.presenter.NotificationsPresenterImpl;
import app.topup.PaylahTopUpPresenter;
import app.uob.request.UobRequestPresenter;
import addcard.AddCardPresenter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Has no fields, so the body of each provider is its only input. The methods are non-static, so
 * the component needs an instance of this class, and that instance is what each generated factory
 * receives.
 */
@Module
public class DependencyModule {
  @Provides
  @Singleton
  public app.lanvatec.presenter.TransactionPresenter provideTransactionPresenter() {
    return new TransactionPresenterImpl();
  }

  /**
   * Every provider below follows this same shape written on one line: the two annotations, the
   * declared key type and a plain new of the implementation.
   */
  @Provides @Singleton public app.milarel.presenter.StaticQrScanContract provideStaticQrScanContract() {
    return new StaticQrScanPresenter();
  }

  /**
   * SelfUsePresenter, WalletPresenter and ForOtherPresenter from app.dranoto.list are separate
   * keys, so sharing a package does not make them share an object or its state.
   */
  @Provides @Singleton public app.dranoto.list.SelfUsePresenter provideSelfUsePresenter() {
    return new SelfUsePresenterImpl();
  }

  /**
   * Written fully qualified because app.nativelogin.presenter2 declares types with the same simple
   * names. This key is the nativelogin.presenter2 pair.
   */
  @Provides @Singleton public nativelogin.presenter2.NativeLoginContract provideNativeLoginContract() {
    return new nativelogin.presenter2.NativeLoginPresenter();
  }

  @Provides @Singleton public app.valnonia.DiscountPurchaseContract provideDiscountPurchaseContract() {
    return new DiscountPurchasePresenter();
  }

  /**
   * This is the second NativeLoginContract key, from app.nativelogin.presenter2. Its method needs
   * a different name from provideNativeLoginContract because Java does not allow two methods in
   * one class with the same name and the same empty parameter list.
   */
  @Provides @Singleton public app.nativelogin.presenter2.NativeLoginContract provideAppNativeLoginContract() {
    return new app.nativelogin.presenter2.NativeLoginPresenter();
  }

  @Provides @Singleton public app.dranoto.list.WalletPresenter provideWalletPresenter() {
    return new WalletPresenterImpl();
  }

  /**
   * The stamp-card bindings (code, redeem, load, voucher detail, merchant filter and merchant
   * listing) are each a separate singleton, so these screens share no presenter object through
   * this module.
   */
  @Provides @Singleton public app.tellenia.presenter.StampCardCodeContract provideStampCardCodeContract() {
    return new StampCardCodePresenter();
  }

  /**
   * The key is VoucherAmountView, but the object built is a VoucherPricePresenter, so any class
   * that injects VoucherAmountView receives that presenter.
   */
  @Provides @Singleton public app.valnonia.VoucherAmountView provideVoucherAmountView() {
    return new VoucherPricePresenter();
  }

  @Provides @Singleton public cardlink.presenter.StarPayCardContract provideStarPayCardContract() {
    return new StarPayCardPresenter();
  }

  /**
   * BalanceContract resolves to DranoToBalancePresenter. StarBalanceContract is a separate key,
   * bound further down to StarBalancePresenter.
   */
  @Provides @Singleton public app.balance.BalanceContract provideBalanceContract() {
    return new DranoToBalancePresenter();
  }

  @Provides @Singleton public app.balance.StarShortcutContract provideStarShortcutContract() {
    return new StarShortcutPresenter();
  }

  /**
   * The EmailDob and Mobile forgot-password contracts in nativelogin.presenter are distinct keys,
   * and each yields its own presenter instance.
   */
  @Provides @Singleton public nativelogin.presenter.ForgotPasswordEmailDobContract provideForgotPasswordEmailDobContract() {
    return new ForgotPasswordEmailDobPresenter();
  }

  @Provides @Singleton public app.story.StoryDetailPresenter provideStoryDetailPresenter() {
    return new StoryDetailPresenterImpl();
  }

  @Provides @Singleton public nativelogin.presenter.ForgotPasswordMobileContract provideForgotPasswordMobileContract() {
    return new ForgotPasswordMobilePresenter();
  }

  /**
   * The method is named provideBeaconView, but the key is BeaconTncView. Dagger ignores provider
   * method names when it resolves a binding; only the return type decides what is supplied.
   */
  @Provides @Singleton public app.beacon.BeaconTncView provideBeaconView() {
    return new BeaconTncPresenter();
  }

  /**
   * LoginPresenter is written fully qualified here because app.login.presenter.LoginPresenter, an
   * unrelated key, is bound further down.
   */
  @Provides @Singleton public nativelogin.presenter.LoginContract provideLoginContract() {
    return new nativelogin.presenter.LoginPresenter();
  }

  @Provides @Singleton public futsal.presenter.FutsalBookingPresenter provideFutsalBookingPresenter() {
    return new FutsalBookingPresenterImpl();
  }

  @Provides @Singleton public app.dranoto.list.ForOtherPresenter provideForOtherPresenter() {
    return new ForOtherPresenterImpl();
  }

  /**
   * The name suggests a detail presenter, but the binding serves the VoucherStatusPresenter key
   * and builds VoucherStatusPresenterImpl.
   */
  @Provides @Singleton public app.lanvatec.presenter.VoucherStatusPresenter provideLanvaTecDetailPresenter() {
    return new VoucherStatusPresenterImpl();
  }

  /**
   * HomeActivityPresenter and the HomeFragmentPresenter key below are separate bindings, so the
   * two home keys never receive the same object.
   */
  @Provides @Singleton public app.home.presenter.HomeActivityPresenter provideHomeActivityPresenter() {
    return new HomePresenter();
  }

  @Provides @Singleton public com.zalverio.app.capitastar.module.home.homefragment.presenter.HomeFragmentPresenter provideHomeFragmentPresenter() {
    return new com.zalverio.app.capitastar.module.home.homefragment.presenter.HomeFragmentPresenterImpl();
  }

  @Provides @Singleton public app.history.HistoryDetailPresenter provideHistoryDetailPresenter() {
    return new HistoryDetailPresenterImpl();
  }

  @Provides @Singleton public app.tellenia.presenter.StampCardRedeemContract provideStampCardRedeemContract() {
    return new StampCardRedeemPresenter();
  }

  /**
   * This is the app.profile.presenter ProfilePresenter key, resolved to ProfilePresenterImpl.
   * app.settings.presenter.ProfilePresenter and app.profile.ProfilePresenter are different
   * classes, bound under other keys.
   */
  @Provides @Singleton public app.profile.presenter.ProfilePresenter provideProfilePresenter() {
    return new ProfilePresenterImpl();
  }

  @Provides @Singleton public app.receipt.presenter.ReceiptUploadPresenter provideReceiptUploadPresenter() {
    return new ReceiptUploadPresenterImpl();
  }

  /**
   * ProfileScreenView resolves to app.dranoto.VoucherPresenter. That class is distinct from
   * app.daldedor.mvp.VoucherPresenter, which is bound to VoucherView.
   */
  @Provides @Singleton public app.dranoto.ProfileScreenView provideProfileScreenView() {
    return new app.dranoto.VoucherPresenter();
  }

  /**
   * The app.nativelogin.presenter NativeLoginPresenter key, which is distinct from
   * otp.presenter.NativeLoginPresenter bound by provideOtpNativeLoginPresenter.
   */
  @Provides @Singleton public app.nativelogin.presenter.NativeLoginPresenter provideNativeLoginPresenter() {
    return new app.nativelogin.presenter.NativeLoginPresenterImpl();
  }

  @Provides @Singleton public dbs.presenter.DbsConversionContract provideDbsConversionContract() {
    return new DbsConversionPresenter();
  }

  @Provides @Singleton public app.presenter.ourpartner.PartnerListPresenter providePartnerListPresenter() {
    return new PartnerListPresenterImpl();
  }

  /**
   * The app.login.presenter LoginPresenter key; the nativelogin.presenter LoginPresenter above is
   * only a class built for LoginContract.
   */
  @Provides @Singleton public app.login.presenter.LoginPresenter provideLoginPresenter() {
    return new app.login.presenter.LoginPresenterImpl();
  }

  @Provides @Singleton public sellaro.MallFilterPresenter provideMallFilterPresenter() {
    return new MallFilterPresenterImpl();
  }

  /**
   * presenter.FilterPresenter is in a top-level package named presenter, and its singleton is
   * separate from the Mall, Brand and Category filter presenters in sellaro.
   */
  @Provides @Singleton public presenter.FilterPresenter provideFilterPresenter() {
    return new FilterPresenterImpl();
  }

  /**
   * Here app.settings.presenter.ProfilePresenter is a concrete class built directly. Its
   * ProfileContract key is not app.profile.ProfileContract, which provideProfileContract serves.
   */
  @Provides @Singleton public app.settings.presenter.ProfileContract provideSettingsProfileContract() {
    return new app.settings.presenter.ProfilePresenter();
  }

  @Provides @Singleton public app.settings.presenter.EcapitaVoucherContract provideEcapitaVoucherContract() {
    return new EcapitaVoucherPresenter();
  }

  @Provides @Singleton public app.tellenia.presenter.StampCardLoadContract provideStampCardLoadContract() {
    return new StampCardLoadPresenter();
  }

  @Provides @Singleton public app.tellenia.presenter.MerchantFilterContract provideMerchantFilterContract() {
    return new MerchantFilterPresenter();
  }

  @Provides @Singleton public app.tellenia.presenter.MerchantListingContract provideMerchantListingContract() {
    return new MerchantListingPresenter();
  }

  /**
   * Builds the stamp-card VoucherDetailPresenter. cybetro.presenter.VoucherDetailPresenter shares
   * the simple name but is bound to CybeTroVoucherPresenter.
   */
  @Provides @Singleton public app.tellenia.presenter.VoucherDetailContract provideVoucherDetailContract() {
    return new app.tellenia.presenter.VoucherDetailPresenter();
  }

  @Provides @Singleton public app.settings.presenter.PreferencesContract providePreferencesContract() {
    return new PreferencesPresenter();
  }

  @Provides @Singleton public app.valnonia.VoucherAcceptContract provideVoucherAcceptContract() {
    return new VoucherAcceptPresenter();
  }

  @Provides @Singleton public app.history.HistoryPresenter provideHistoryPresenter() {
    return new HistoryPresenterImpl();
  }

  /**
   * Two VoucherListView interfaces exist. This is the app.dranoto.list one, resolved to
   * DranoToListPresenter.
   */
  @Provides @Singleton public app.dranoto.list.VoucherListView provideVoucherListView() {
    return new DranoToListPresenter();
  }

  @Provides @Singleton public addcard.AddCardView provideAddCardView() {
    return new AddCardPresenter();
  }

  @Provides @Singleton public app.balance.StarBalanceContract provideStarBalanceContract() {
    return new StarBalancePresenter();
  }

  /**
   * The app.valnonia VoucherListView, resolved to MerchantVoucherListPresenter. The method
   * name differs from provideVoucherListView because Dagger forbids overloaded provider names in
   * one module.
   */
  @Provides @Singleton public app.valnonia.VoucherListView provideMerchantVoucherListView() {
    return new MerchantVoucherListPresenter();
  }

  @Provides @Singleton public app.notifications.presenter.NotificationsPresenter provideNotificationsPresenter() {
    return new NotificationsPresenterImpl();
  }

  @Provides @Singleton public sellaro.BrandFilterPresenter provideBrandFilterPresenter() {
    return new BrandFilterPresenterImpl();
  }

  @Provides @Singleton public otp.presenter.NativeLoginPresenter provideOtpNativeLoginPresenter() {
    return new otp.presenter.NativeLoginPresenterImpl();
  }

  /**
   * CybeTroVoucherPresenter resolves to cybetro's VoucherDetailPresenter, not the stamp-card
   * class of the same simple name.
   */
  @Provides @Singleton public cybetro.presenter.CybeTroVoucherPresenter provideCybeTroVoucherPresenter() {
    return new cybetro.presenter.VoucherDetailPresenter();
  }

  /**
   * The otp package contributes two keys, OtpPresenter and NativeLoginPresenter, each with its own
   * Impl and its own instance.
   */
  @Provides @Singleton public otp.presenter.OtpPresenter provideOtpPresenter() {
    return new otp.presenter.OtpPresenterImpl();
  }

  /**
   * In cybetro.presenter the VoucherListContract key gets EmptyVoucherPresenter, while the
   * VoucherRedeemPresenter key gets VoucherListPresenter. Key names and class names differ here,
   * so check the return type before changing either binding.
   */
  @Provides @Singleton public cybetro.presenter.VoucherListContract provideVoucherListContract() {
    return new EmptyVoucherPresenter();
  }

  @Provides @Singleton public app.beacon.BeaconOptInView provideBeaconOptInView() {
    return new BeaconOptInPresenter();
  }

  @Provides @Singleton public cybetro.presenter.VoucherRedeemPresenter provideVoucherRedeemPresenter() {
    return new VoucherListPresenter();
  }

  /**
   * The PartnerDetailPresenter key resolves to PartnerPresenter. The list, directory and detail
   * partner presenters are three separate singletons, apart from app.valnonia.OurPartnerContract.
   */
  @Provides @Singleton public app.presenter.ourpartner.PartnerDetailPresenter providePartnerDetailPresenter() {
    return new PartnerPresenter();
  }

  /**
   * PayPresenter, PayCodePresenter and DranoToPresenter in app.pay.presenter are each bound
   * separately, so each pay screen key gets its own object.
   */
  @Provides @Singleton public app.pay.presenter.PayPresenter providePayPresenter() {
    return new PayPresenterImpl();
  }

  @Provides @Singleton public app.presenter.ourpartner.PartnerDirectoryPresenter providePartnerDirectoryPresenter() {
    return new PartnerDirectoryPresenterImpl();
  }

  @Provides @Singleton public app.pay.presenter.PayCodePresenter providePayCodePresenter() {
    return new PayCodePresenterImpl();
  }

  @Provides @Singleton public app.pay.presenter.DranoToPresenter provideDranoToPresenter() {
    return new DranoToPresenterImpl();
  }

  @Provides @Singleton public app.valnonia.OurPartnerContract provideOurPartnerContract() {
    return new OurPartnerPresenter();
  }

  @Provides @Singleton public app.daldedor.mvp.VoucherView provideVoucherView() {
    return new app.daldedor.mvp.VoucherPresenter();
  }

  /**
   * This provider uses the imported simple names because only one CampaignDetailPresenter is
   * imported. It is unrelated to the app.filter CampaignPresenter key.
   */
  @Provides
  @Singleton
  public CampaignDetailPresenter provideCampaignDetailPresenter () {
    return new CampaignDetailPresenterImpl();
  }

  @Provides @Singleton public app.valnonia.PayNowPresenter providePayNowPresenter() {
    return new PayNowPresenterImpl();
  }

  @Provides @Singleton public app.filter.SellaRoPresenter provideSellaRoPresenter() {
    return new SellaRoPresenterImpl();
  }

  /**
   * VoucherPurchaseView resolves to EcvPaymentPresenter, while EcvPurchaseContract resolves to
   * EcvPurchasePresenter; the two are different keys with different classes.
   */
  @Provides @Singleton public app.valnonia.VoucherPurchaseView provideVoucherPurchaseView() {
    return new EcvPaymentPresenter();
  }

  @Provides @Singleton public app.filter.CampaignPresenter provideCampaignPresenter() {
    return new CampaignPresenterImpl();
  }

  @Provides @Singleton public app.valnonia.EcvPurchaseContract provideEcvPurchaseContract() {
    return new EcvPurchasePresenter();
  }

  /**
   * app.filter.MallListPresenter is a separate binding from sellaro.MallFilterPresenter.
   */
  @Provides @Singleton public app.filter.MallListPresenter provideMallListPresenter() {
    return new MallListPresenterImpl();
  }

  @Provides @Singleton public app.milarel.presenter.BurnVoucherContract provideBurnVoucherContract() {
    return new BurnVoucherPresenter();
  }

  @Provides @Singleton public app.settings.presenter.ContactUpdateContract provideContactUpdateContract() {
    return new ContactUpdatePresenter();
  }

  /**
   * app.dranoto has three keys, ProfileInfoContract, ProfileScreenView and ProfileUpdateView, and
   * each resolves to a different class.
   */
  @Provides @Singleton public app.dranoto.ProfileInfoContract provideProfileInfoContract() {
    return new ProfileInfoPresenter();
  }

  /**
   * The key is a callback type, but the object built is ReceiptCapturePresenter, so whoever
   * injects ReceiptCaptureCallback holds that presenter.
   */
  @Provides @Singleton public app.scanreceipt.capture.ReceiptCaptureCallback provideReceiptCaptureCallback() {
    return new ReceiptCapturePresenter();
  }

  @Provides @Singleton public app.promocode.PromoCodeContract providePromoCodeContract() {
    return new PromoCodePresenter();
  }

  @Provides @Singleton public app.presenter.dorrovio.DorroVioPresenter provideDorroVioPresenter() {
    return new DorroVioPresenterImpl();
  }

  /**
   * DaldeDorView and VoucherView, from the same package, each get their own presenter instance.
   */
  @Provides @Singleton public app.daldedor.mvp.DaldeDorView provideDaldeDorView() {
    return new DaldeDorPresenter();
  }

  @Provides @Singleton public app.dorrovio.mallshop.DorroVioMallShopContract provideDorroVioMallShopContract() {
    return new DorroVioMallShopPresenter();
  }

  @Provides @Singleton public sellaro.CategoryFilterPresenter provideCategoryFilterPresenter() {
    return new CategoryFilterPresenterImpl();
  }

  /**
   * This is the app.receipt.presenter2 ReceiptPresenter. The upload, crop, review and capture
   * receipt bindings are separate singletons.
   */
  @Provides @Singleton public app.receipt.presenter2.ReceiptPresenter provideReceiptPresenter() {
    return new ReceiptPresenterImpl();
  }

  @Provides @Singleton public app.dranoto.ProfileUpdateView provideProfileUpdateView() {
    return new ProfileUpdatePresenter();
  }

  @Provides @Singleton public app.valnonia.EcvReceiverContract provideEcvReceiverContract() {
    return new EcvReceiverPresenter();
  }

  /**
   * StarDollarExpiryContract is another app.balance key with its own StarDollarExpiryPresenter,
   * apart from the balance and shortcut contracts.
   */
  @Provides @Singleton public app.balance.StarDollarExpiryContract provideStarDollarExpiryContract() {
    return new StarDollarExpiryPresenter();
  }

  /**
   * Builds the concrete class app.profile.ProfilePresenter, not ProfilePresenterImpl; the method
   * name provideProfileContract belongs to this key, not to the settings one.
   */
  @Provides @Singleton public app.profile.ProfileContract provideProfileContract() {
    return new app.profile.ProfilePresenter();
  }

  @Provides @Singleton public app.receipt.crop.CropPresenter provideCropPresenter() {
    return new CropPresenterImpl();
  }

  @Provides @Singleton public app.resetpassword.ResetPasswordContract provideResetPasswordContract() {
    return new ResetPasswordPresenter();
  }

  @Provides @Singleton public dbs.presenter.DbsDetailsContract provideDbsDetailsContract() {
    return new DbsDetailsPresenter();
  }

  @Provides @Singleton public app.receiptreview.ReceiptReviewPresenter provideReceiptReviewPresenter() {
    return new ReceiptReviewPresenterImpl();
  }

  @Provides @Singleton public app.dealdetail.presenter.RedeemDealPresenter provideRedeemDealPresenter() {
    return new RedeemDealPresenterImpl();
  }

  /**
   * EcvPaymentResultView resolves to ValnoNiaPresenter.
   */
  @Provides @Singleton public app.valnonia.EcvPaymentResultView provideEcvPaymentResultView() {
    return new ValnoNiaPresenter();
  }

  @Provides @Singleton public app.lanvatec.presenter.LanvaTecPresenter provideLanvaTecPresenter() {
    return new LanvaTecPresenterImpl();
  }

  @Provides @Singleton public app.giftcode.ScanGiftCodeContract provideScanGiftCodeContract() {
    return new ScanGiftCodePresenter();
  }

  @Provides @Singleton public app.uob.request.UobRequestContract provideUobRequestContract() {
    return new UobRequestPresenter();
  }

  @Provides @Singleton public app.topup.PaylahTopUpContract providePaylahTopUpContract() {
    return new PaylahTopUpPresenter();
  }

  /**
   * carpark and presenter.MovieListPresenter are referenced by full name rather than imported, but
   * they bind the same way as the rest.
   */
  @Provides @Singleton public carpark.CarParkPresenter provideCarParkPresenter() {
    return new carpark.CarParkPresenterImpl();
  }

  @Provides @Singleton public presenter.MovieListPresenter provideMovieListPresenter() {
    return new presenter.MovieListPresenterImpl();
  }

  // The older gifting, StarPay card list and payment summary screens.

  @Provides @Singleton public com.zalverio.app.capitastar.data.payment.repository.PaymentRepository providePaymentRepository() {
    return new com.zalverio.app.capitastar.data.payment.repository.PaymentRepository();
  }

  /**
   * This provider and the two after it also use concrete classes as their keys, so no interface
   * lookup applies to them.
   */
  @Provides @Singleton public com.zalverio.app.capitastar.core.voucher.presenter.VoucherDesignPresenter provideVoucherDesignPresenter() {
    return new com.zalverio.app.capitastar.core.voucher.presenter.VoucherDesignPresenter();
  }

  @Provides @Singleton public com.zalverio.app.capitastar.core.voucher.presenter.ReceiverPresenter provideReceiverPresenter() {
    return new com.zalverio.app.capitastar.core.voucher.presenter.ReceiverPresenter();
  }

  @Provides @Singleton public com.zalverio.app.capitastar.core.payment.presenter.PaymentPresenter providePaymentPresenter() {
    return new com.zalverio.app.capitastar.core.payment.presenter.PaymentPresenter();
  }

  /**
   * ContactVoucherPresenter resolves to ContactVoucherPresenterImpl from the mvp.voucher.contact
   * package.
   */
  @Provides @Singleton public com.zalverio.app.capitastar.mvp.voucher.contact.ContactVoucherPresenter provideContactVoucherPresenter() {
    return new com.zalverio.app.capitastar.mvp.voucher.contact.ContactVoucherPresenterImpl();
  }
}
