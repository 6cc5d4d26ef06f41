/*
 * Asks the system media scanner to index one file. The constructor connects,
 * onMediaScannerConnected scans the file, and onScanCompleted disconnects, so each instance
 * handles its single file once.
 */
package com.zalverio.app.capitastar.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.lifecycle.LifecycleObserver;

import java.io.File;

public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient, LifecycleObserver {
    private MediaScannerConnection scannerConnection;
    private File mediaFile;

    public SingleMediaScanner(Context context, File f) {
        mediaFile = f;
        scannerConnection = new MediaScannerConnection(context, this);
        scannerConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        if(scannerConnection != null) {
            // A null MIME type lets the scanner infer the type from the file extension.
            scannerConnection.scanFile(mediaFile.getAbsolutePath(), null);
        }
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        if(scannerConnection != null) {
            scannerConnection.disconnect();
        }
    }
}
