/*
 * Presenter contract adding a shortcut list lookup to ViewCallback.
 */
package app.balance;

import app.ui.base.ViewCallback;

import java.util.List;

public interface StarShortcutContract extends ViewCallback {

    List getShortcuts();
}
