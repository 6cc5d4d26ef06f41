/*
 * Offers a static helper that assigns a ReceiptCaptureCallback straight into an activity's
 * captureCallback field.
 */
package com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view;

import app.scanreceipt.capture.ReceiptCaptureCallback;

import dagger.MembersInjector;

public abstract class CaptureReceiptInjector implements MembersInjector
{
	public static void injectCaptureCallback( CaptureReceiptActivity target, ReceiptCaptureCallback callback)
	{
		target.captureCallback = callback;
	}
}
