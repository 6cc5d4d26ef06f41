/*
 * Builds a SessionInfo from the text files in the app's certificates asset folder and keeps it on
 * a lazily created shared instance. loadCertificatePinner does work only when
 * BooleanConstants.VERIFY_CERT is true. It lists the folder, reads each file as text, parses it
 * with SessionInfoParser and adds every result to one builder. getCertificatePinner returns null
 * until a load has found at least one file and finished without an exception, so the load must run
 * first.
 */
package com.zalverio.app.capitastar.managers;

import com.zalverio.app.capitastar.CapitaApplication;
import app.logging.AppLogger;
import pinning.SessionInfo;
import pinning.SessionInfoParser;
import app.resources.BooleanConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CertificatePinningManager {


    private static CertificatePinningManager instance = null;

    public static CertificatePinningManager getInstance() {
        if (instance == null) {
            instance = new CertificatePinningManager();
        }
        return instance;
    }

    private SessionInfo certificatePinner;

    public SessionInfo getCertificatePinner() {
        return certificatePinner;
    }

    /**
     * Returns the file's text with every line followed by the system line separator, so a two-line
     * file ends with a trailing separator. A failure while opening or reading is logged, and
     * whatever was read so far, possibly an empty string, is returned.
     */
    private String readCertificateAsset(String filename) throws IOException {
        StringBuilder output = new StringBuilder();
        BufferedReader reader = null;
        try {
            // AssetManager.list gives names relative to the folder, hence the certificates/
            // prefix.
            InputStream stream = CapitaApplication.getInstance().getAssets().open("certificates/" + filename);
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append(
                        System.getProperty("line.separator")
                );
            }
        } catch (Exception ex) {
            AppLogger.error(ex.toString());
        } finally {
            if (reader != null)
                reader.close();
        }
        return output.toString();
    }

    public static List listCertificateFiles() {
        try {
            return Arrays.asList(CapitaApplication.getInstance().getAssets().list("certificates"));
        } catch (Exception ex) {
            AppLogger.error(ex.toString());
        }
        // Null, not an empty list, signals that listing failed; loadCertificatePinner treats both
        // cases alike and builds nothing.
        return null;
    }


    /**
     * Load certificate pinner
     */
    public void loadCertificatePinner() {
        try {
            if (BooleanConstants.VERIFY_CERT) {
                List listCertificate = listCertificateFiles();

                if (listCertificate != null && !listCertificate.isEmpty()) {
                    SessionInfo.Builder builder = new SessionInfo.Builder();
                    Iterator iterator = listCertificate.iterator();
                    while (iterator.hasNext()) {
                        String strCerFileName = (String) iterator.next();
                        String strCertificateContent = readCertificateAsset(strCerFileName);
                        //create Certificate
                        SessionInfo parser = SessionInfoParser.parse(strCertificateContent);
                        builder.add(parser);
                    }

                    // Assigned only after every file has parsed, so an exception on any file keeps
                    // the previous value.
                    this.certificatePinner = builder.build();
                }
            }
        } catch (Exception ex) {
            AppLogger.errorWithException("error", ex);
        }
    }
}
