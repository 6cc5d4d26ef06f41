/*
 * Wraps a list of voucher transactions, each carrying a buy mode, an error code, a status, a
 * transaction number and a type. No setters or constructors fill the fields, so they stay null
 * unless something populates them directly.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import java.util.List;

public class VoucherTransactionList {

    private List<VoucherTransaction> transactions;


    /**
     * The return type is the raw List, so callers must cast each element to VoucherTransaction
     * themselves.
     */
    public List getTransactions() {
        return transactions;
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing VoucherTransactionList.
     */
    public class VoucherTransaction {

        private String buyMode;

        private String errorCode;

        private String status;

        private String transactionNo;

        private String type;


        public String getBuyMode() {
            return buyMode;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getStatus() {
            return status;
        }

        public String getTransactionNo() {
            return transactionNo;
        }

    }
}
