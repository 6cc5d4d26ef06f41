/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view;

public abstract class CameraBase
{
}
