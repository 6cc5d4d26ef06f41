/*
 * Keeps a stack of ribbons in a container, newest first. Each added message becomes a new ribbon
 * that goes into the container and in at list index 0, after the previous front is promoted. Each
 * ribbon's callback drives the rest. A tap on the front dismisses it and reports its message. A
 * relayout request repositions and scales the ribbons behind the front. A finished dismissal
 * removes the ribbon and starts the next front's timed exit, or hides the container and notifies
 * the listener when none remain.
 */
package com.zalverio.app.capitastar.customviews.campaign;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import com.zalverio.app.capitastar.utils.app.AppUtils;

import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class RibbonStackController {
    private RibbonStackListener listener;
    /**
     * Stack order with the front at index 0; it is a raw list, so each read is cast back to a
     * ribbon.
     */
    private final List views = new ArrayList();
    private final AppCompatActivity activity;
    private ContainerStackRibbonRelativeLayout container;
    /**
     * Pixel value of the 3dp dimension; the vertical step between stacked ribbons.
     */
    private float stackOffset;
    /**
     * From this many live ribbons behind the front onward, ribbons are hidden with alpha 0.
     */
    private final int collapseLimit = 5;
    /**
     * Picks the layout mode: 2 animates positions and scales on relayout, 1 positions each new
     * ribbon as it is added.
     */
    private int maxVisibleCount = 2;

    public RibbonStackController(AppCompatActivity activity, ContainerStackRibbonRelativeLayout container) {
        this.activity = activity;
        this.stackOffset = activity.getResources().getDimension(R.dimen.dimen_size_3dp);
        this.container = container;
    }

    public interface RibbonStackListener {
        void onMessageClicked(NotificationMessageModel notificationMessage);

        void onDismiss();
    }

    public void addMessage(NotificationMessageModel notificationMessage) {
        final RibbonMessageRewardView ribbonView = new RibbonMessageRewardView(activity);
        ribbonView.setData(notificationMessage);
        ribbonView.setCallback(new RibbonMessageRewardView.RibbonViewCallback() {
            @Override
            public void onRibbonClick(RibbonMessageRewardView view) {
                // Only the front ribbon responds; it is dismissed before the listener receives its
                // message.
                if (views.indexOf(view) == 0 && listener != null) {
                    view.dismiss();
                    listener.onMessageClicked(view.getData());
                }
            }

            @Override
            public void onStackRelayout(boolean isFront) {
                // isFront true counts the front as live, so the first ribbon behind it is already shrunk
                // to 1 - 1/18.
                int aliveViewCount = isFront ? 1 : 0;
                // With isFront false, the first live ribbon behind the front moves to stackOffset
                // at scale 1.0 and the next to 2 × stackOffset at 1 - 1/18. Timed-out ribbons are
                // skipped but still advance i, so the offset follows list position while the scale
                // follows the live count.
                if (maxVisibleCount == 2) {
                    for (int i = 1; i < views.size(); i++) {
                        RibbonMessageRewardView tempView = (RibbonMessageRewardView) views.get(i);
                        if (!tempView.isTimedOut()) {
                            tempView.setAlphaView(aliveViewCount >= collapseLimit ? 0 : 1);
                            tempView.animateToStackPosition(stackOffset * ((float) i), 1.0f - (((float) aliveViewCount) / 18.0f));
                            aliveViewCount++;
                        }
                    }
                    return;
                }
                // Other modes only toggle visibility, hiding live ribbons from collapseLimit
                // onward.
                int aliveCount = 0;
                for (int i = 1; i < views.size(); i++) {
                    RibbonMessageRewardView tempView = (RibbonMessageRewardView) views.get(i);
                    if (!tempView.isTimedOut()) {
                        tempView.setAlphaView(aliveCount >= collapseLimit ? 0 : 1);
                        aliveCount++;
                    }
                }
            }

            @Override
            public void onDismiss() {
                try {
                    // Looks up the captured ribbonView; an index of -1 means it was already
                    // removed, and nothing happens.
                    int index = views.indexOf(ribbonView);
                    if (index >= 0) {
                        container.removeView(ribbonView);
                        views.remove(index);

                        if (!views.isEmpty() && index == 0) {
                            // When the front leaves, the next ribbon becomes front and begins its
                            // stay-on wait and fade.
                            RibbonMessageRewardView tempView = (RibbonMessageRewardView) views.get(0);
                            tempView.animateOut(false);
                        }

                        if(views.isEmpty()) {
                            container.setVisibility(View.GONE);

                            // The listener hears about the empty stack 100 ms after the container
                            // is hidden.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (listener != null) {
                                        listener.onDismiss();
                                    }
                                }
                            }, 100);

                            return;
                        }
                    }
                } catch (Exception e) {
                    AppLogger.errorWithException("error", e);
                }
            }
        });

        // Single-visible mode: with two live ribbons already stacked, the scale is 1.2 and the new
        // ribbon is raised by 2 × offsetPx plus its height gain at 1.2. A timed-out front is left
        // out of the count.
        if (this.maxVisibleCount == 1) {
            int aliveViewCount = 0;
            if (!this.views.isEmpty()) {
                ((RibbonMessageRewardView) this.views.get(0)).promoteToFront();
                aliveViewCount = ((RibbonMessageRewardView) this.views.get(0)).isTimedOut() ? this.views.size() - 1 : this.views.size();
            }

            // Half of stackOffset is read as a dip value and converted with the display density.
            float offsetPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.stackOffset / 2.0f, this.activity.getResources().getDisplayMetrics());
            float scale = 1.0f + (((float) aliveViewCount) / 10.0f);
            ribbonView.setStackPosition(-((((float) aliveViewCount) * offsetPx) + ((float)ribbonView.computeScaleOffset(scale))), scale);
        } else if (!this.views.isEmpty()) {
            ((RibbonMessageRewardView) this.views.get(0)).promoteToFront();
        }

        // If the container is attached, adding the ribbon attaches it and starts its entry
        // animation; the list insertion then makes it the front.
        this.container.setVisibility(View.VISIBLE);
        this.container.addView(ribbonView);
        this.views.add(0, ribbonView);
    }

    /**
     * Vibrates once, then adds the messages in order, so the last one ends up at the front.
     */
    public void addMessages(List<NotificationMessageModel> notificationMessages) {
        AppUtils.vibrate(activity);
        for (NotificationMessageModel message : notificationMessages) {
            addMessage(message);
        }
    }

    /**
     * Restarts the front ribbon's timed exit, replacing any exit in progress.
     */
    public void scheduleFrontDismiss() {
        if (!this.views.isEmpty()) {
            ((RibbonMessageRewardView) this.views.get(0)).animateOut(false);
        }
    }

    /**
     * Same promotion as when a message arrives, without adding one.
     */
    public void promoteFront() {
        if (!this.views.isEmpty()) {
            ((RibbonMessageRewardView) this.views.get(0)).promoteToFront();
        }
    }

    public void setListener(RibbonStackListener listener) {
        this.listener = listener;
    }
}
