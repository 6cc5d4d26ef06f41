package app.tellenia.presenter;

import app.ui.base.ViewCallback;

/**
 * Presenter contract for submitting an entered stamp card code to the service.
 */
public interface StampCardCodeContract extends ViewCallback {
    void submitStampCardCode(String stampCardCode);
}
