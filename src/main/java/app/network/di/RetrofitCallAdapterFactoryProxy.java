/*
 * Static bridge that takes the call adapter factory from a NetworkModule and rejects a null result
 * through Dagger's provides check.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RetrofitCallAdapterFactoryProxy implements Factory {

    public static retrofit2.CallAdapter.Factory proxyCallAdapterFactory(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCallAdapterFactory());
    }
}
