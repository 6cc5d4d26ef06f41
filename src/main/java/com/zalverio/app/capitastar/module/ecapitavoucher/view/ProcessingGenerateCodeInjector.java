/*
 * Static hook in Dagger's members-injection style that assigns an EcvPurchaseContract to the
 * activity's presenter field; that field must stay visible to this package.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import dagger.MembersInjector;

import app.valnonia.EcvPurchaseContract;

public abstract class ProcessingGenerateCodeInjector implements MembersInjector<ProcessingGenerateCodeECVActivity> {

    public static void injectPresenter(ProcessingGenerateCodeECVActivity activity,
                                       EcvPurchaseContract presenter) {
        activity.presenter = presenter;
    }
}
