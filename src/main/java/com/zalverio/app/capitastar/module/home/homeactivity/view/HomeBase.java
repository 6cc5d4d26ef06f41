/*
 * Empty abstract base type with no members or behaviour.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

public abstract class HomeBase {
}
