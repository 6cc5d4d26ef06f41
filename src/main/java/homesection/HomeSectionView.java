/*
 * Declares the callbacks a presenter drives on a receipt screen: hiding loading, showing
 * rejection, a generic failure or a submitted result with its banner, and reading the entered
 * total.
 */
package homesection;

import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;

import app.ui.base.ContextProvider;

public interface HomeSectionView extends ContextProvider {
    void showReceiptRejected();
    void hideLoading();

    /**
     * A double, so fractional amounts are allowed.
     */
    double getTotalAmount();

    void showGenericFailDialog();

    void showReceiptSubmitted(SectionImpressionBanner sectionImpressionBanner);

}
