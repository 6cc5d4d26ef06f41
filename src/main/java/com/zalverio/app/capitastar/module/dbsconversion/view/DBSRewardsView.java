package com.zalverio.app.capitastar.module.dbsconversion.view;

import app.ui.base.ContextProvider;

import points.PointBalance;

/**
 * The contract the presenter drives. DBSRewardsActivity may hold the success and pending
 * navigations until its next resume.
 */
public interface DBSRewardsView extends ContextProvider {
    /**
     * Update the DBS and POSB balances that the user has.
     * @param walletBalances balance points of the DBS and POSB wallets
     */
    void showWalletBalances(PointBalance walletBalances);

    /**
     * Update failure page state
     */
    void showSessionExpired();

    /**
     * Hides loading view if currently showing
     */
    void hideLoading();

    /**
     * Shows loading view if there's none visible
     */
    void showLoading();

    /**
     * Navigate to success page
     */
    void showGenericErrorResult();

    /**
     * Navigate to pending page
     */
    void showRewardSchemeResult();
}
