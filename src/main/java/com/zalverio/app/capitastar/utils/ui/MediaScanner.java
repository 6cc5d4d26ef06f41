/*
 * Asks the system media scanner to index one file. The constructor connects immediately, and the
 * connected callback scans the file's absolute path with a null MIME type. The completion callback
 * then disconnects, so each instance serves a single file.
 */
package com.zalverio.app.capitastar.utils.ui;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient, androidx.lifecycle.LifecycleObserver {

    private File file;
    private MediaScannerConnection connection;

    public MediaScanner(Context context, File file) {
        this.file = file;
        this.connection = new MediaScannerConnection(context, this);
        this.connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        if (this.connection != null) {
            this.connection.scanFile(this.file.getAbsolutePath(), null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (this.connection != null) {
            this.connection.disconnect();
        }
    }
}
