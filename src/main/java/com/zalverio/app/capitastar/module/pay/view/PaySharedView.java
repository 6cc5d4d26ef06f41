/*
 * Adds nothing to ContextProvider, so implementing it requires no further methods.
 */
package com.zalverio.app.capitastar.module.pay.view;

import app.ui.base.ContextProvider;

public interface PaySharedView extends ContextProvider {
}
