/*
 * Holds a single string, the digital passport maintenance screen mode, which can only be read back
 * through its getter.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class DigitalPassportMaintenance {

  private String maintenanceScreenModeOfDigitalPassport;

  public String getMaintenanceScreenModeOfDigitalPassport() {
    return maintenanceScreenModeOfDigitalPassport;
  }
}
