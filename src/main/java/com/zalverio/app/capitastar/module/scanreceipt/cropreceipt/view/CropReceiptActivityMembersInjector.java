/*
 * Dagger member-injection helper whose static method writes the given CropPresenter straight into
 * the activity's presenter field, with no checks.
 */
package com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view;

import app.receipt.crop.CropPresenter;

import dagger.MembersInjector;

// Injects the presenter field of CropReceiptActivity.
public abstract class CropReceiptActivityMembersInjector implements MembersInjector {
	public static void injectPresenter(CropReceiptActivity activity, CropPresenter presenter) {
		activity.presenter = presenter;
	}
}
