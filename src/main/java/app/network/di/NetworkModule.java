package app.network.di;

import dagger.Provides;

import calladapter.DeviceInfoProvider;
import converter.ConverterFactoryProvider;

/**
 * Provider results must be non-null, because the proxies reject null returns.
 */
public class NetworkModule {

    @Provides
    public retrofit2.c_2.a_2 provideCallAdapterFactory() {
        return DeviceInfoProvider.create();
    }

    @Provides
    public retrofit2.i_2.a_2 provideConverterFactory() {
        return ConverterFactoryProvider.create();
    }
}
