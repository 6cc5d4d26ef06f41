package com.zalverio.app.capitastar.data.payment.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.daldedor.model.ActivePaymentMethodsModel;
import com.zalverio.app.capitastar.module.daldedor.model.PaymentMethodsResponse;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.daldedor.model.TypedMemberRequest;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.payments.model.PaymentMethodDetail;
import com.zalverio.app.capitastar.module.payments.model.PaymentMethodItem;
import com.zalverio.app.capitastar.module.payments.view.PaymentCardListener;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The data of the older StarPay screen (PaymentActivity): the payment methods it offers to add,
 * named and badged from the app config's labels, and the member's saved cards from the
 * payment-methods service. Results go to the attached view and are dropped once it is detached.
 */
public class PaymentRepository {

    /** The methods in the order the screen lists them. */
    private static final String[] METHOD_IDS = {"VISA", "MASTERCARD", "AMEX", "DBS_PAYLAH"};

    private PaymentCardListener view;
    private AppConfig texts;
    private List<PaymentMethodItem> configuredMethods = new ArrayList<>();
    private Subscription cardSubscription;

    public void attachView(PaymentCardListener view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        resetCardLoad();
    }

    /**
     * The config's labels that refreshPaymentMethods names and badges the methods with.
     */
    public void setAppConfig(AppConfig texts) {
        this.texts = texts;
    }

    /**
     * Every method under its plain name and without a badge; a method shows only while the app
     * config enables it.
     */
    public List<PaymentMethodItem> getDefaultMethods() {
        List<PaymentMethodItem> methods = new ArrayList<>();
        for (String id : METHOD_IDS) {
            methods.add(new PaymentMethodItem(id, iconOf(id),
                    new PaymentMethodDetail(StarPayCardUtils.getCardDisplayName(id), null, 0, 0), isEnabled(id)));
        }
        return methods;
    }

    /**
     * Rebuilds the configured list from the labels set by setAppConfig: the config's name of each
     * method where it has one (the plain name otherwise) and its promotion label as the badge.
     * Without labels this is the default list.
     */
    public void refreshPaymentMethods() {
        Context context = CapitaApplication.getInstance();
        int badgeColor = ContextCompat.getColor(context, R.color.ms_aquaMarine);
        int badgeTextColor = ContextCompat.getColor(context, R.color.ms_white);
        List<PaymentMethodItem> methods = new ArrayList<>();
        for (String id : METHOD_IDS) {
            String name = texts == null ? null : titleOf(id);
            if (TextUtils.isEmpty(name)) {
                name = StarPayCardUtils.getCardDisplayName(id);
            }
            String badge = texts == null ? null : badgeOf(id);
            methods.add(new PaymentMethodItem(id, iconOf(id),
                    new PaymentMethodDetail(name, badge, badgeColor, badgeTextColor), isEnabled(id)));
        }
        configuredMethods = methods;
    }

    public List<PaymentMethodItem> getConfiguredMethods() {
        return configuredMethods;
    }

    /**
     * Drops a card load still under way, so its answer reaches nobody.
     */
    public void resetCardLoad() {
        if (cardSubscription != null) {
            cardSubscription.unsubscribe();
            cardSubscription = null;
        }
    }

    /**
     * Asks the payment-methods service for the member's saved cards (type "eCapitaVoucher"),
     * stores them as the saved card list, adds the DBS PayLah entry kept on this device and hands
     * the view the cards, newest first. A failed load tells the member and hands over null.
     */
    public void fetchCards() {
        if (view == null) {
            return;
        }
        resetCardLoad();
        String memberNo = "";
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            memberNo = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }
        long requestTimestamp = System.currentTimeMillis();
        // Signed as the payment method list is everywhere: type, member number, fToken, timestamp.
        TypedMemberRequest request = new TypedMemberRequest();
        request.setMemberNumber(memberNo);
        request.setType("eCapitaVoucher");
        request.setRequestTimestamp(requestTimestamp);
        request.setSignature(HashUtils.sign("eCapitaVoucher" + memberNo + fToken + requestTimestamp));
        cardSubscription = ApiServices.getPaymentMethodService()
                .getPaymentMethods(fToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCardsAnswered, this::onCardsFailed);
    }

    private void onCardsAnswered(PaymentMethodsResponse response) {
        if (view == null) {
            return;
        }
        List<StarPayCardModel> cards = new ArrayList<>();
        if (response != null && response.getActivePaymentMethods() != null) {
            for (Object method : response.getActivePaymentMethods()) {
                cards.add(((ActivePaymentMethodsModel) method).toStarPayCardModel());
            }
        }
        StarPayCardUtils.saveCards(new ArrayList<>(cards));
        StarPayCardModel payLah = StarPayCardUtils.getPaylahCard();
        if (payLah != null) {
            cards.add(payLah);
        }
        Collections.sort(cards);
        view.onCardsLoaded(cards);
    }

    private void onCardsFailed(Throwable error) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (NetworkErrorUtils.isNoNetworkError(error)) {
            CommonDialogs.showNoNetworkDialog(view.getContext());
        } else {
            CommonDialogs.showGenericFailDialog((androidx.appcompat.app.AppCompatActivity) view.getContext());
        }
        view.onCardsLoaded(null);
    }

    private static boolean isEnabled(String id) {
        Context context = CapitaApplication.getInstance();
        switch (id) {
            case "VISA":
                return AppConfigHelper.isVisaPaymentEnabled(context);
            case "MASTERCARD":
                return AppConfigHelper.isMastercardPaymentEnabled(context);
            case "AMEX":
                return AppConfigHelper.isAmexPaymentEnabled(context);
            default:
                return AppConfigHelper.isDbsPayLahPaymentEnabled(context);
        }
    }

    private static int iconOf(String id) {
        switch (id) {
            case "VISA":
                return R.drawable.star_pay_icon_visa_colored;
            case "MASTERCARD":
                return R.drawable.star_pay_icon_mastercard_colored;
            case "AMEX":
                return R.drawable.star_pay_icon_amex_colored;
            default:
                return R.drawable.ic_dbs_paylah_card;
        }
    }

    private String titleOf(String id) {
        switch (id) {
            case "VISA":
                return texts.getVisaText();
            case "MASTERCARD":
                return texts.getMastercardText();
            case "AMEX":
                return texts.getAmericaExpressText();
            default:
                return texts.getDbsPaylahText();
        }
    }

    // The same promotion labels as the card list's (StarPayCardUtils.getCardPromoText).
    private String badgeOf(String id) {
        switch (id) {
            case "VISA":
                return texts.getLabelVisa();
            case "MASTERCARD":
                return texts.getLabelMasterCard();
            case "AMEX":
                return texts.getStarPayScreenKey14();
            default:
                return texts.getStarPayScreenKey25();
        }
    }
}
