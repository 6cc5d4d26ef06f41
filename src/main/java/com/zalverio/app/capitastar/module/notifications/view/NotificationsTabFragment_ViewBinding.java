/*
 * Maps layout IDs to the fragment's five view fields on construction and clears them again on
 * unbind. The required lookups fail when their view is missing, while the list and the error text
 * use optional lookups that leave the field null, which is why the fragment null-checks those two.
 * Assigning the fields directly depends on their package-private access, so this class has to stay
 * in the fragment's package. unbind works only once: it drops the target first, so a second call
 * throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.notifications.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;

/**
 * Setup the mappings of IDs and views & clear the views
 */
public class NotificationsTabFragment_ViewBinding implements Unbinder {
    private NotificationsTabFragment target;

    public NotificationsTabFragment_ViewBinding(NotificationsTabFragment notificationsFragment, View view) {
        this.target = notificationsFragment;
        notificationsFragment.mNotificationList = Utils.findOptionalViewAsType(view, R.id.notifications_tab_list, "field 'mNotificationList'", RecyclerView.class);
        notificationsFragment.mErrorText = Utils.findOptionalViewAsType(view, R.id.notifications_txt_error, "field 'mErrorText'", TextView.class);
        notificationsFragment.mFinalScreenView = Utils.findRequiredViewAsType(view, R.id.notifications_empty_state_container, "field 'mFinalScreenView'", FinalScreenView.class);
        notificationsFragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_notifications, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);

        notificationsFragment.mLoadingContainer = Utils.findRequiredViewAsType(view, R.id.container_loading_notifications,
                "field 'mLoadingContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NotificationsTabFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mNotificationList = null;
            target.mErrorText = null;
            target.mFinalScreenView = null;
            target.mSwipeRefreshLayout = null;
            target.mLoadingContainer = null;
        }
    }
}
