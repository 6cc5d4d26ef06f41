/*
 * Loads one story's detail for an attached story view and maps the outcome to view calls. onResult
 * attaches the view; loadStoryDetail cancels any earlier request, signals onLoadStart, sends a
 * signed request on an IO thread and handles the answer on the main thread, where both onError and
 * onNext call onLoadEnd before showing anything. onRetry detaches the view and cancels the
 * request, after which the callbacks do nothing.
 */
package app.story;

import rx.android.schedulers.AndroidSchedulers;
import app.network.errors.NetworkErrorUtils;
import rx.schedulers.Schedulers;
import hashing.HashUtils;

import com.zalverio.app.capitastar.module.capitastory.model.StoryDetailResponseModel;
import com.zalverio.app.capitastar.module.capitastory.view.StoryDetailView;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import history.model.HistoryEntry;

import rx.Subscription;
import rx.Subscriber;

public class StoryDetailPresenterImpl implements StoryDetailPresenter {
    /**
     * Null until setView or onResult runs, and null again after onRetry.
     */
    private StoryDetailView view;
    private Subscription subscription;

    @Override
    public void onRetry() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void setView(StoryDetailView view) {
        this.view = view;
    }

    @Override
    public void loadStoryDetail(String storyId) {
        // This runs before the view check, so an earlier request's subscription goes through
        // unsubscribe() even when no view is attached.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        // Paired with onLoadEnd in onError and onNext; if a later load or onRetry cancels this
        // request, neither callback runs for it.
        view.onLoadStart();

        String fToken = UserManager.getInstance().getFToken();
        HistoryEntry entry = new HistoryEntry();

        long timestamp = System.currentTimeMillis();
        // The token is only hashed into the signature with the story id and timestamp; it is not
        // passed to the API call itself.
        String signature = HashUtils.hash(storyId + fToken + timestamp);

        entry.setRequestTimestamp(timestamp);
        entry.setStoryId(storyId);
        entry.setSignature(signature);
        subscription = ApiServices.getStoryApi().getStoryDetail(entry)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StoryDetailResponseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.onLoadEnd();
                        ErrorResponse error = NetworkErrorUtils.parseApiError(e);
                        // Codes 128047 and 128049 both lead to showFallbackStory and 128048 to
                        // showExclusivePopup; any other code, or an error that yields no
                        // ErrorResponse, shows the generic error popup.
                        if (error != null) {
                            if (error.getErrorCode() == 128047) {
                                view.showFallbackStory();
                            } else if (error.getErrorCode() == 128048) {
                                view.showExclusivePopup();
                            } else if (error.getErrorCode() == 128049) {
                                view.showFallbackStory();
                            } else {
                                view.showErrorPopup();
                            }
                        } else {
                            view.showErrorPopup();
                        }
                    }

                    @Override
                    public void onNext(StoryDetailResponseModel story) {
                        if (view == null) {
                            return;
                        }
                        view.onLoadEnd();
                        // A null story is treated like an error and shows the error popup.
                        if (story != null) {
                            view.showStory(story);
                        } else {
                            view.showErrorPopup();
                        }
                    }
                });
    }

    @Override
    public void onResult(Object viewCallback) {
        // Any object that is not a StoryDetailView fails this cast with a ClassCastException.
        setView((StoryDetailView) viewCallback);
    }
}
