/*
 * Empty abstract base type with no members or behaviour.
 */
package com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.model;

public abstract class ReceiptModelBase {
}
