/*
 * Logs a tagged message to logcat and also appends it as a line to a file under external storage.
 * Each level method writes to logcat through isDebugEnabled, which returns true. It then passes
 * the tag and the text, joined by a space, to writeToFile. The file write depends on the static
 * fileLoggingEnabled flag and logFileName both being set.
 */
package app.logging;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class FileLogger {
    private static boolean fileLoggingEnabled;
    private static String logFileName;

    private static boolean isDebugEnabled(){
        return true;
    }

    public static void debug(String tag, String text){
        if(isDebugEnabled()){
            Log.d(tag, text);
        }
        writeToFile(tag+" "+text);
    }

    public static void error(String tag, String text){
        if(isDebugEnabled()){
            Log.e(tag, text);
        }
        writeToFile(tag+" "+text);
    }

    public static void info(String tag, String text){
        if(isDebugEnabled()){
            Log.i(tag, text);
        }
        writeToFile(tag+" "+text);

    }

    /**
     * Returns without writing when file logging is off or when the text or the file name is empty;
     * any failure to open or write is logged to logcat and swallowed, so it never reaches the
     * caller.
     */
    public static void writeToFile(String text) {
        if(!fileLoggingEnabled || TextUtils.isEmpty(text) || TextUtils.isEmpty(logFileName))
            return;
        File logFile = new File(Environment.getExternalStorageDirectory(), logFileName);
        FileOutputStream fOut = null;
        try {
            // Opens in append mode, so entries build up across calls and across runs instead of
            // replacing the file.
            fOut = new FileOutputStream(logFile.getAbsolutePath(), true);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.write(text);
            myOutWriter.append("\n\r");
            myOutWriter.flush();
            myOutWriter.close();
        } catch (Throwable e) {
            Log.e("Log", "Write log to file error", e);
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
