/*
 * An abstract base type that declares no fields or methods.
 */
package com.zalverio.app.capitastar.customviews.SwitchStyled;

public abstract class SwitchStyleBase {
}
