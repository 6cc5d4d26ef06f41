/*
 * Serializable record of one points conversion. Getters expose the amounts, the idempotency key
 * and the transaction details, and only the conversion type and the key can be set here. The type
 * also drives the two display labels.
 */
package points;

import com.zalverio.app.capitastar.module.ourpartner.model.DBSConfiguration;

import java.io.Serializable;

public class ConversionRecord implements Serializable {


    private DBSConfiguration.ConversionType convertType;
    private double ecvAmount;
    private String idempotencyKey;
    private double partnerPointAmount;
    private String transactionDateTime;
    private String transactionNumber;

    public double getEcvAmount() {
        return ecvAmount;
    }

    public String getIdempotencyKey() {
        return idempotencyKey;
    }

    public double getPartnerPointAmount() {
        return partnerPointAmount;
    }

    public String getConvertTypeLabel() {
        // Each of the two recognised types maps to a fixed label, and null or any other type
        // yields the empty string.
        return DBSConfiguration.ConversionType.DBS == convertType ? "DBS Points" : DBSConfiguration.ConversionType.POSB == convertType ? "POSB Daily$" : "";
    }

    public String getLabelWithoutSuffix(){
        // For the second recognised type, this drops the label's last character, the trailing "$".
        // Other types return the label unchanged.
        return DBSConfiguration.ConversionType.POSB == convertType ? getConvertTypeLabel().substring(0, getConvertTypeLabel().length() - 1) : getConvertTypeLabel();
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setConvertType(DBSConfiguration.ConversionType convertType) {
        this.convertType = convertType;
    }

    public void setIdempotencyKey(String idempotencyKey) {
        this.idempotencyKey = idempotencyKey;
    }
}
