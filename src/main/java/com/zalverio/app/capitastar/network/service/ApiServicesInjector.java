/*
 * Static setters that write the injected factories straight into ApiServices' fields, which is why
 * those fields are package-private rather than private.
 */
package com.zalverio.app.capitastar.network.service;

import dagger.MembersInjector;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public abstract class ApiServicesInjector implements MembersInjector<ApiServices> {
    public static void injectCallAdapterFactory(ApiServices instance, CallAdapter.Factory callAdapterFactory) {
        instance.callAdapterFactory = callAdapterFactory;
    }

    public static void injectConverterFactory(ApiServices instance, Converter.Factory converterFactory) {
        instance.converterFactory = converterFactory;
    }
}
