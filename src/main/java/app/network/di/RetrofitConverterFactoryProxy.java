/*
 * Static bridge that takes the converter factory from a NetworkModule and rejects a null result
 * through Dagger's provides check.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public abstract class RetrofitConverterFactoryProxy implements Factory {

    public static Converter.Factory proxyConverterFactory(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideConverterFactory());
    }
}
