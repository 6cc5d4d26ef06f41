/*
 * Lets only one biometric prompt be open at a time, through a shared instance. show starts the
 * biometric activity and keeps the success callback for that activity to fetch with getCallback.
 * Further show calls are ignored until reset clears the callback and the showing flag.
 */
package com.zalverio.app.capitastar.managers;

import android.content.Context;
import android.content.Intent;

import com.zalverio.app.capitastar.utils.app.BioMetricActivity;
import com.zalverio.app.capitastar.utils.app.SuccessCallback;

public class BioMetricManager {

    private static BioMetricManager instance;

    private boolean isShowing = false;

    private SuccessCallback callback;

    /**
     * Created lazily on first call, and the same instance is shared by show, getCallback and
     * reset.
     */
    public static BioMetricManager getInstance() {
        if (instance == null) {
            instance = new BioMetricManager();
        }
        return instance;
    }

    public void show(Context context, SuccessCallback callback)  {
        // A second show while one is open, or a null context, returns without starting anything or
        // replacing the callback.
        if(isShowing || context == null) {
            return;
        }
        isShowing = true;
        Intent fintent = new Intent(context, BioMetricActivity.class);
        context.startActivity(fintent);
        // The callback is stored only after startActivity returns.
        this.callback = callback;
    }

    public SuccessCallback getCallback() {
        return callback;
    }

    /**
     * Must be called once the prompt finishes; otherwise isShowing stays true and every later show
     * call is ignored.
     */
    public void reset() {
        callback = null;
        isShowing = false;
    }
}
