/*
 * Exposes a Context to code that holds only this interface.
 */
package app.ui.base;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
