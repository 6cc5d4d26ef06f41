/*
 * Dagger module that supplies Retrofit with an RxJava call adapter factory and a Gson converter
 * factory; neither provider method carries a scope annotation.
 */
package app.network.di;

import dagger.Provides;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    @Provides
    public CallAdapter.Factory provideCallAdapterFactory() {
        return RxJavaCallAdapterFactory.create();
    }

    @Provides
    public Converter.Factory provideConverterFactory() {
        return GsonConverterFactory.create();
    }
}
