package com.pellaro.digitalcatalogue.network;

import android.os.Handler;
import android.os.Looper;

import java.net.CookieHandler;

import okhttp3.OkHttpClient;
import okhttp3.internal.JavaNetCookieJar;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    public static String CONFIG_BASE_URL = "https://config.catalog-service.example/";
    private static Retrofit retrofit = null;


    public static Retrofit getClient(String baseUrl) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Request bodies, headers and URLs carry passwords and session cookies, so nothing is logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // The process-wide store that UILApplication sets, so the login's session cookie goes with
        // the later calls (the server prices products for the session's user)
        CookieHandler cookieManager = CookieHandler.getDefault();
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                // Answers reach the callbacks on the main thread, as on a device, whatever VM runs the app
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit;
    }
}
