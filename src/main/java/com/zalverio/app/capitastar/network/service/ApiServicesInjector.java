package com.zalverio.app.capitastar.network.service;

import dagger.MembersInjector;

import retrofit2.c_2;
import retrofit2.i_2;

/**
 * Static helpers write the package-private injected fields directly, so they must stay in this
 * package.
 */
public abstract class ApiServicesInjector implements MembersInjector<ApiServices> {
    public static void injectCallAdapterFactory(ApiServices instance, c_2.a_2 callAdapterFactory) {
        instance.callAdapterFactory = callAdapterFactory;
    }

    public static void injectConverterFactory(ApiServices instance, i_2.a_2 converterFactory) {
        instance.converterFactory = converterFactory;
    }
}
