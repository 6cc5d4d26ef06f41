/*
 * Holds two private strings, with no accessors declared in this class.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class EcvPreferenceConfiguration {

    private String description;

    private String preferMaxEcvRewardAmount;

}
