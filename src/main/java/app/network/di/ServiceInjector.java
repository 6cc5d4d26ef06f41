/*
 * Injection entry point that supplies dependencies to a given ApiServices instance.
 */
package app.network.di;

import com.zalverio.app.capitastar.network.service.ApiServices;

public interface ServiceInjector {

    void inject(ApiServices apiService);
}
