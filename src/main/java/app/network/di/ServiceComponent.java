/*
 * Builds a ServiceInjector that fills an ApiServices instance with Retrofit's converter and call
 * adapter factories. Callers obtain a builder, may pass a NetworkModule, then call build; without
 * a module, build creates a default one. On each inject call, the resulting implementation asks
 * the module for factories through the proxy classes. It hands those factories to
 * ApiServicesInjector.
 */
package app.network.di;

import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.network.service.ApiServicesInjector;

import dagger.internal.Preconditions;

public final class ServiceComponent {
    private ServiceComponent() {
    }

    public static ServiceComponentBuilder builder() {

        return new ServiceComponentBuilder();
    }

    public static final class ServiceComponentBuilder {
        private NetworkModule networkModule;

        private ServiceComponentBuilder() {

        }

        public ServiceComponentBuilder networkModule(NetworkModule networkModule) {
            // A null module is rejected here at once rather than falling back to the default
            // created in build.
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public ServiceInjector build() {
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new ServiceComponentImpl(networkModule);
        }
    }

    private static final class ServiceComponentImpl implements ServiceInjector {
        private final ServiceComponentImpl self = this;
        private final NetworkModule module;

        private ServiceComponentImpl(NetworkModule module) {
            this.module = module;
        }

        @Override
        public void inject(ApiServices apiService) {
            injectService(apiService);
        }

        private ApiServices injectService(ApiServices instance) {
            ApiServicesInjector.injectConverterFactory(instance, RetrofitConverterFactoryProxy.proxyConverterFactory(module));
            ApiServicesInjector.injectCallAdapterFactory(instance, RetrofitCallAdapterFactoryProxy.proxyCallAdapterFactory(module));

            return instance;
        }
    }
}
