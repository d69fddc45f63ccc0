/*
 * Builds one Retrofit-backed ApiService and shares it through a lazily created ApiClient
 * singleton. getApiService creates the service on its first call and caches it, and buildRetrofit
 * supplies the HTTP client, JSON conversion and RxJava2 call adapters.
 */
package com.telderex.phonelive.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiClient instance;

    private ApiService apiService;

    /**
     * The method is synchronized and also locks inside, so only one ApiClient is ever created.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService(String url) {
        // Only the first call decides the base URL, from the property or the given url; later
        // calls with a different url still get the cached service.
        if (apiService == null) {
            // The server setting (-Dphonelive.server=http://host:port/) points the app at another backend.
            Retrofit retrofit = buildRetrofit(System.getProperty("phonelive.server", url));
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    public Retrofit buildRetrofit(String url) {
        // Connections that take longer than 10 seconds fail; read and write timeouts keep OkHttp's
        // defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .build();

        // Retrofit rejects a base URL whose path does not end in "/", so url must end with a
        // slash.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }
}
