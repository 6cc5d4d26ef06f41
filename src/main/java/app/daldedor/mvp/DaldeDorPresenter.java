/*
 * Sends set-default and deactivate requests for a card and routes the results to the card details
 * view. Both requests take the member number and fToken from the UserManager credentials and build
 * a DefaultCardRequest. The request is signed over member number, card token, fToken and
 * timestamp, runs on the io scheduler and delivers results on the main thread. The single
 * subscription field is shared, so starting either request unsubscribes any request still running.
 * On success the returned card list is saved through StarPayCardUtils before the view or callback
 * is told. A view must first be set through setView or onResult, or each request call returns
 * without doing anything.
 */
package app.daldedor.mvp;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zalverio.app.capitastar.module.daldedor.model.CardListResponse;
import com.zalverio.app.capitastar.module.daldedor.model.DefaultCardRequest;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.daldedor.view.CardDetailsDialogFragment;
import com.zalverio.app.capitastar.module.daldedor.view.CardDetailsView;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.net.SocketTimeoutException;
import java.util.List;

import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;

public class DaldeDorPresenter implements DaldeDorView {
    /**
     * In removeCard's error body, only this status code leads on to extracting a four-digit code
     * and calling onRemoveFailed.
     */
    private final int errorCodeCardNotRemoved = 188207;

    /**
     * Null until setView or onResult supplies it; each request method and response handler checks
     * it first and stops when it is null.
     */
    private CardDetailsView view;
    /**
     * Holds the request in flight, if any, so that a new request can cancel it and only the latest
     * result reaches the view.
     */
    private Subscription subscription;

    /**
     * Returns the first card in the response whose token equals the given card's token, ignoring
     * case, or null when the response, its list or a match is missing. Null list entries are
     * skipped. For example, list tokens "abc" and "def" with a given token "DEF" return the second
     * card.
     */
    private StarPayCardModel matchCard(CardListResponse response, StarPayCardModel card) {
        if (response != null && response.getCards() != null) {
            for (StarPayCardModel storedCard : (List<StarPayCardModel>) response.getCards()) {
                if (storedCard != null && storedCard.getCardToken().equalsIgnoreCase(card.getCardToken())) {
                    return storedCard;
                }
            }
        }

        return null;
    }

    /*-----------------------------
        Overrides
    ------------------------------*/
    @Override
    public void setPrimaryCard(StarPayCardModel card) {
        // Without a view there is nothing to report to, so no request is sent and no progress is
        // shown.
        if (view == null) return;

        // Cancelling the earlier request first keeps its response from reaching the view after
        // this one starts.
        if (subscription != null) subscription.unsubscribe();
        view.showProgress();

        UserManager manager = UserManager.getInstance();

        // Each value stays empty when the credentials or the card token are absent, and the
        // request is still built and sent with those empty values.
        String member_no = "";
        String fToken = "";
        String token = "";

        if (manager != null && manager.getCredentials() != null) {
            member_no = manager.getCredentials().memberNo;
        }

        if (manager != null && manager.getCredentials() != null) {
            fToken = manager.getCredentials().fToken;
        }


        // A null card or an empty token leaves token empty.
        if ((card != null) && (!TextUtils.isEmpty(card.getCardToken()))) {
            token = card.getCardToken();
        }

        // This one timestamp goes both into the request and into the signed string, so the two
        // always match.
        long requestTimestamp = System.currentTimeMillis();

        DefaultCardRequest request = new DefaultCardRequest();
        request.setMemberNumber(member_no);
        request.setRequestTimestamp(requestTimestamp);

        request.setRefToken(token);

        // The flag is sent as the card's isPrimary value as passed in; a null card sends false.
        request.setDefault((card != null) && (card.isPrimary()));

        // Plain concatenation with no separators: member 123, token tk, fToken ft and time 1700
        // give "123tkft1700". Changing the order or the fields changes the signature.
        String args = member_no + token + fToken + requestTimestamp;
        request.setSignature(HashUtils.sign(args));

        // The call runs on the io scheduler and the callbacks run on the main thread, so the
        // handlers can touch the view directly.
        subscription = ApiServices.getCardPaymentApi()
                .setPrimaryCard(fToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The untyped item is cast to CardListResponse and paired with the card
                        // that was sent, so the stored copy can be looked up by its token.
                        handleResponse((CardListResponse) o, card);
                    }
                });
    }

    /*-----------------------------
        Private methods
    ------------------------------*/
    private void handleResponse(CardListResponse response, StarPayCardModel card) {
        if (view == null) return;

        // Progress is hidden before any branch, so every outcome clears it. A null response shows
        // the empty state and saves nothing.
        view.hideProgress();
        if (response == null) {
            view.showEmptyState();
            return;
        };

        // Cards are saved before matching, so the list is stored even when the card is not found,
        // and showCardDetails may then receive null.
        StarPayCardUtils.saveCards(response.getCards());
        // With a null card the list is still saved, but the view gets no showCardDetails call.
        if (card != null) {
            StarPayCardModel storedCard = matchCard(response, card);
            view.showCardDetails(storedCard);
        }
    }

    private void handleError(Throwable e) {
        if (view == null) return;
        view.hideProgress();

        // Connection errors get their own dialog. Every other error, server errors included, falls
        // back to the empty state.
        if (showConnectionError(e)) {
            return;
        }

        view.showEmptyState();
    }

    /**
     * Shows the no-network or the timeout dialog when the error is one of them, and tells whether
     * it was.
     */
    private boolean showConnectionError(Throwable e) {
        // The no-network check runs before the timeout check, so an error that matches both shows
        // only the no-network dialog.
        if (NetworkErrorUtils.isNoNetworkError(e)) {
            CommonDialogs.showNoNetworkDialog(view.getContext());
            return true;
        }

        if (e instanceof SocketTimeoutException) {
            // The cast needs the view's context to be an AppCompatActivity; any other context
            // throws ClassCastException.
            CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
            return true;
        }
        return false;
    }

    @Override
    public void removeCard(StarPayCardModel card, CardDetailsDialogFragment.RemoveCardCallback callBack) {
        // Same guard and cancel order as setPrimaryCard: no view means no request, and any earlier
        // request is dropped.
        if (view == null) return;
        if (subscription != null) subscription.unsubscribe();
        view.showProgress();

        long timeMillis = System.currentTimeMillis();

        String member_no = "";
        String fToken = "";
        String token = "";

        // Both credential values are read under one check, and each read calls
        // UserManager.getInstance again.
        if (UserManager.getInstance()!=null&&UserManager.getInstance().getCredentials() != null) {
            member_no = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }

        // Unlike setPrimaryCard, card is used here without a null check, so callers must pass a
        // card.
        if (!TextUtils.isEmpty(card.getCardToken())) {
            token = card.getCardToken();
        }

        // Same field order as setPrimaryCard; no default flag is sent here.
        String arg = member_no + token + fToken + timeMillis;

        String signature = HashUtils.sign(arg);

        DefaultCardRequest request = new DefaultCardRequest();
        request.setSignature(signature);
        request.setMemberNumber(member_no);
        request.setRequestTimestamp(timeMillis);
        request.setRefToken(token);

        // On success onNext treats the item as the updated card list.
        subscription = ApiServices.getCardPaymentApi()
                .deactivateCard(fToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.hideProgress();

                        // Connection errors end here with their dialog, just as in handleError.
                        if (showConnectionError(e)) {
                            return;
                        }

                        // An empty error body returns here, after the no-network and timeout
                        // checks run.
                        String json = NetworkErrorUtils.readErrorBody(e);

                        if (TextUtils.isEmpty(json)) {
                            return;
                        }

                        try {
                            Gson gson = new Gson();
                            // Any exception from parsing or from the steps below goes to the
                            // catch, which shows the generic failure dialog. This includes a null
                            // parse result.
                            ErrorResponse errorResponse = GsonInstrumentation.fromJson(gson, json, ErrorResponse.class);

                            // Any status other than errorCodeCardNotRemoved gets the generic failure dialog
                            // and no callback.
                            if (errorResponse.getErrorCode() != errorCodeCardNotRemoved) {
                                CommonDialogs.showGenericFailDialog((AppCompatActivity) view.getContext());
                                return;
                            }

                            // Only the code extracted from the server message is passed on, not
                            // the full message.
                            String message = DisplayFormatter.extractFourDigitCode(errorResponse.getMessage());

                            // With a null callback this failure ends silently, and no dialog is
                            // shown either.
                            if (callBack != null) {
                                callBack.onRemoveFailed(message);
                            }
                        } catch (Exception ex) {
                            // Logs at debug level, then falls back to the same generic dialog as
                            // an unmatched status.
                            AppLogger.debug("Add card with mpgs gateway error");
                            CommonDialogs.showGenericFailDialog((AppCompatActivity) view.getContext());
                            return;
                        }

                    }

                    @Override
                    public void onNext(Object object) {

                        if (view == null) return;
                        view.hideProgress();

                        // A null item passes the cast and returns at the next check, with progress
                        // already hidden and nothing saved.
                        CardListResponse response = (CardListResponse) object;

                        if (response == null) return;

                        // Cards are saved before onRemoved runs.
                        StarPayCardUtils.saveCards(response.getCards());
                        if (callBack != null) {
                            callBack.onRemoved();
                        }
                    }
                });
    }

    /*-----------------------------
        Getter/Setters
    ------------------------------*/
    public void setView(CardDetailsView view) {
        // Replacing the view does not cancel a running request. Its result goes to whatever view
        // is set when it arrives, and is dropped if that is null.
        this.view = view;
    }


    /*-----------------------------
        ViewCallback
    ------------------------------*/
    @Override
    public void onResult(Object obj) {
        // The ViewCallback result becomes the view; an object of another type throws
        // ClassCastException, while null clears the view.
        setView((CardDetailsView) obj);
    }
}
