/*
 * Process-wide static on/off flag; it reads false until setEnabled is called.
 */
package com.zalverio.app.capitastar.utils.app;

public class BiometricFlag {

    private static boolean enabled;

    public static boolean getEnabled(){
        return BiometricFlag.enabled;
    }

    public static void setEnabled(boolean enabled){
        BiometricFlag.enabled = enabled;
    }
}
