package com.zalverio.app.capitastar.module.dbsconversion.view;

import app.ui.base.ContextProvider;

import points.PointBalance;

/**
 * The contract the presenter drives. DBSRewardsActivity may hold the generic error and reward
 * scheme navigations until its next resume.
 */
public interface DBSRewardsView extends ContextProvider {
    /**
     * Update the DBS and POSB balances that the user has.
     * @param walletBalances balance points of the DBS and POSB wallets
     */
    void showWalletBalances(PointBalance walletBalances);

    /**
     * Shows the session expired dialog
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
     * Navigate to the generic error page
     */
    void showGenericErrorResult();

    /**
     * Navigate to the reward scheme error page
     */
    void showRewardSchemeResult();
}
