/*
 * Builds one ApiService on first use and hands out that same service afterwards: Gson turns bodies
 * into beans, and the RxJava adapter makes each call an Observable.
 */
package com.dompetelang.common.network;

import com.dompetelang.app.App;
import com.lion.tek.R;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiService service;

    /** The server's address is the string resource api_base_url. */
    public static synchronized ApiService getService() {
        // Synchronized, so concurrent first calls still build one service; App.onCreate must have
        // run first.
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(App.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
