/*
 * Contract for a mall filter: loading malls and keeping a selection exchanged as delimited
 * strings.
 */
package sellaro;

import app.ui.base.ViewCallback;

public interface MallFilterPresenter extends ViewCallback {
    void addSelectedMalls(String malls);

    void loadMalls();

    void removeSelectedMalls(String malls);

    String getSelectedMalls();
}
