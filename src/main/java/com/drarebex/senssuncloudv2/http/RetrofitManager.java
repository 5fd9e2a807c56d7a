/*
 * Builds typed clients for the cloud API. A constructor fixes the base URL and an OkHttp client
 * whose interceptor adds the stored token, and create turns a service interface into a proxy that
 * sends its calls through both.
 */
package com.drarebex.senssuncloudv2.http;

import android.text.TextUtils;

import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.util.LocalConfig.PreferencesUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the cloud API services on APIConstant.BASE as it is when the manager is created. Replies
 * declared String come as plain text and all others through Gson; each call is an RxJava 1
 * Observable sent off the calling thread. The signed-in user's token (saved at login as
 * "member"/"TOKEN") goes with every request as the "token" parameter, unless the caller gave one.
 */
public class RetrofitManager {

    private final Retrofit retrofit;

    public RetrofitManager() {
        this(APIConstant.BASE);
    }

    /**
     * The services of another of the vendor's servers (the community's, CommentActivity). The
     * api.base setting, which points the app at a server on this machine, points these there too.
     */
    public RetrofitManager(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on every request, so a token saved after the service was built is still
                    // used.
                    String token = (String) PreferencesUtils.readConfig("member", "TOKEN", null);
                    // A request with no stored token, or one that already carries a token, goes
                    // out unchanged; otherwise with token abc, "a?id=3" becomes
                    // "a?id=3&token=abc".
                    if (TextUtils.isEmpty(token) || request.url().queryParameter("token") != null) {
                        return chain.proceed(request);
                    }
                    HttpUrl url = request.url().newBuilder().addQueryParameter("token", token).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                })
                .build();
        // With api.base set, every manager uses APIConstant.BASE, even one that was given another
        // host; Retrofit requires the chosen URL to end with a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(System.getProperty("api.base")) ? baseUrl : APIConstant.BASE)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createAsync())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
