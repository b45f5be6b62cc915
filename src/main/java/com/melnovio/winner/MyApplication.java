/*
 * Process start-up: initializes MMKV, then builds the g_2 chain with an OkHttpClient, a
 * ResponseErrorHandler, an HttpCacheInterceptor and the value 3, then initializes and starts
 * AppsFlyer.
 */
package com.melnovio.winner;

import android.app.Application;

import app.http.HttpCacheInterceptor;
import app.http.ResponseErrorHandler;
import b.d.b.g_2;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

import java.util.Map;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any MMKV store is opened, such as the one in HttpCacheUtils.getStorage.
        MMKV.initialize(this);

        g_2.G(new OkHttpClient.Builder().build())
                .x(false)
                .D(new ResponseErrorHandler())
                .t(new HttpCacheInterceptor(this))
                .B(3)
                .o();
        //appsflyer
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", new AppsFlyerConversionListener() {
            // All four conversion callbacks are empty, so attribution results arrive and are
            // dropped.
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }
            @Override
            public void onConversionDataFail(String errorMessage) {
            }
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }
            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        }, this);
        // start comes after init, as AppsFlyer requires.
        AppsFlyerLib.getInstance().start(this);
    }
}
