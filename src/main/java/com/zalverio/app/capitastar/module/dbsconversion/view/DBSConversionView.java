package com.zalverio.app.capitastar.module.dbsconversion.view;

import app.ui.base.ContextProvider;

import points.ConversionRecord;

/**
 * The contract the conversion presenter drives. The processing frame has a show and hide pair;
 * the other methods each show one outcome.
 */
public interface DBSConversionView extends ContextProvider {
    /**
     * The result to cash out point based on requirement of user
     * @param conversionRecord record cash out points
     */
    void showConversionResult(ConversionRecord conversionRecord);

    void showRewardSchemeResult();

    /**
     * Hides the processing frame and locks swiping
     */
    void hideProcessing();

    /**
     * Shows the processing frame and unlocks swiping
     */
    void showProcessing();

    /**
     * Shows the account suspended dialog
     */
    void showAccountSuspended();

    /**
     * Shows the session expired dialog
     */
    void showSessionExpired();

    /**
     * Opens the blocked card result
     */
    void showCardBlockedResult();

    /**
     * Opens the exceeded wallet limit result
     */
    void showExceedLimitResult();

    /**
     * Opens the insufficient points result
     */
    void showInsufficientResult();

    /**
     * Opens the restricted card result
     */
    void showCardRestrictedResult();
}
