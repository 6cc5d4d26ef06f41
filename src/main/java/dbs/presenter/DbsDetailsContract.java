/*
 * Extends the view callbacks with submission of an authorization code, a state and a partner
 * transaction number.
 */
package dbs.presenter;

import app.ui.base.ViewCallback;

public interface DbsDetailsContract extends ViewCallback {

    void submitDetails(String authorizationCode, String state, String partnerTransactionNumber);

}
