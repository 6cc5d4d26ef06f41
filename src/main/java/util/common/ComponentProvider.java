/*
 * Static factories that each build one dependency-injection component from its builder with a
 * newly created module and return it typed as its injector interface. Nothing is cached, so every
 * call runs the builder again with a fresh module, and callers that need one shared component must
 * keep the returned instance.
 */
package util.common;

import components.StorageComponent;
import components.StorageInjector;
import components.StorageModule;
import app.dealdetail.di.DealDetailActivityInjector;
import app.dealdetail.di.DealDetailComponent;
import app.dealdetail.di.DealDetailModule;
import di.AppComponent;
import app.di.factory.AppMembersInjector;
import app.di.factory.DependencyModule;
import app.memberprivileges.inject.MembershipPrivilegesComponent;
import app.memberprivileges.inject.MembershipPrivilegesInjector;
import app.memberprivileges.inject.MembershipPrivilegesModule;
import app.network.di.NetworkModule;
import app.network.di.ServiceComponent;
import app.network.di.ServiceInjector;

public class ComponentProvider {

    /**
     * Returns the DealDetailComponent typed as a DealDetailActivityInjector.
     */
    public static DealDetailActivityInjector provideCoreComponent() {
        return DealDetailComponent.builder().dealDetailModule(new DealDetailModule()).build();
    }

    public static StorageInjector provideStorageComponent() {
        return StorageComponent.builder().storageModule(new StorageModule()).build();
    }

    public static MembershipPrivilegesInjector provideCryptoComponent() {
        return MembershipPrivilegesComponent.builder().membershipPrivilegesModule(new MembershipPrivilegesModule()).build();
    }

    public static AppMembersInjector provideSessionComponent() {
        return AppComponent.builder().dependencyModule(new DependencyModule()).build();
    }

    public static ServiceInjector provideTrackingComponent() {
        return ServiceComponent.builder().networkModule(new NetworkModule()).build();
    }
}
