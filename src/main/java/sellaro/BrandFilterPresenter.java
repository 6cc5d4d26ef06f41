/*
 * Contract for a paged, searchable brand list plus a brand selection exchanged as delimited
 * strings.
 */
package sellaro;

import app.ui.base.ViewCallback;

public interface BrandFilterPresenter extends ViewCallback {
    String getSelectedBrands();

    boolean isReachedEnd();

    void searchBrands(String keyword);

    void clearSelectedBrands();

    void loadBrands();

    void addSelectedBrands(String brands);

    void removeSelectedBrands(String brands);
}
