/*
 * Presenter contract with a single call that loads the partner directory.
 */
package app.presenter.ourpartner;

import app.ui.base.ViewCallback;

public interface PartnerDirectoryPresenter extends ViewCallback {
  void loadPartnerDirectory();
}
