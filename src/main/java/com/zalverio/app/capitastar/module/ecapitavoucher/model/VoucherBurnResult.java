package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import java.io.Serializable;

/**
 * Adds no fields. It has the shape of VoucherBurnResponse under a separate type.
 */
public class VoucherBurnResult extends VoucherBurnResponse implements Serializable {
}
