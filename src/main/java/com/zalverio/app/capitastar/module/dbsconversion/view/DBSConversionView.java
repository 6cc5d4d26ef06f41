package com.zalverio.app.capitastar.module.dbsconversion.view;

import app.ui.base.ContextProvider;

import points.ConversionRecord;

/**
 * The contract the conversion presenter drives. The form and confirm dialog have show and hide
 * pairs. Loading, failure, retry and pending have only show methods here.
 */
public interface DBSConversionView extends ContextProvider {
    /**
     * The result to cash out point based on requirement of user
     * @param conversionRecord record cash out points
     */
    void showConversionResult(ConversionRecord conversionRecord);

    void showRewardSchemeResult();

    /**
     * Updates the form with conversion plan results
     */
    void hideProcessing();

    /**
     * Hides the form
     */
    void showProcessing();

    /**
     * Shows loading view if there's none visible
     */
    void showAccountSuspended();

    /**
     * Shows remote failure
     */
    void showSessionExpired();

    /**
     * Shows confirm dialog to confirm what the customer agrees to convert point from current DBS wallet
     *
     */
    void showCardBlockedResult();

    /**
     * Close confirm dialog when user choose
     */
    void showExceedLimitResult();

    /**
     * Shows prompt dialog to allow user to retry or cancel
     */
    void showInsufficientResult();

    /**
     * Navigate to pending screen
     */
    void showCardRestrictedResult();
}
