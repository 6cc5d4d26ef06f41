/*
 * Sets the activity's presenter field to the given presenter through one static method, in the
 * member-injection shape of Dagger's MembersInjector; the class is abstract, so it is never
 * instantiated directly.
 */
package app.dorrovio.inject;

import app.dorrovio.mallshop.DorroVioMallShopContract;

import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.view.DorroVioSelectMallShopActivity;

import dagger.MembersInjector;

public abstract class DorroVioActivityMembersInjector
    implements MembersInjector<DorroVioSelectMallShopActivity> {
    public static void injectPresenter(
            DorroVioSelectMallShopActivity instance, DorroVioMallShopContract presenter) {
        instance.presenter = presenter;
    }
}
