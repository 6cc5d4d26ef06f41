/*
 * Extends the view callbacks with one call that requests a conversion from point and reward
 * amounts plus partner configuration.
 */
package dbs.presenter;

import com.zalverio.app.capitastar.module.ourpartner.model.DBSConfiguration;

import app.ui.base.ViewCallback;

public interface DbsConversionContract extends ViewCallback {

    void requestConversion(double amountToBeConverted, double ecvToBeEarned, DBSConfiguration mDbsConfiguration);
}
