package com.zalverio.app.capitastar.module.memberprivileges.presenter;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.memberprivileges.model.SpendTrackerSection;

/**
 * The interface that controls the communication between the View and the Model
 */
public interface MembershipPrivilegesPresenter extends ViewCallback {

    /**
     * Load list of membership privileges
     */
    void loadMembershipPrivileges();

    /**
     * @return spend tracker item in cache
     */
    SpendTrackerSection.SpendTracker getSpendTrackerItem();

}
