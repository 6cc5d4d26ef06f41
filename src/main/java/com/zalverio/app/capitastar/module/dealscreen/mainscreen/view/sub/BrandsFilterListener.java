/*
 * Declares no methods; the fragment only stores an instance of it.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub;

public interface BrandsFilterListener {
}
