package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RetrofitCallAdapterFactoryProxy implements Factory {

    /**
     * Throws if the provider returns null rather than injecting a null factory.
     */
    public static retrofit2.c_2.a_2 proxyCallAdapterFactory(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCallAdapterFactory());
    }
}
