package com.app.divinesparks.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiService {

    /**
     * Must end with "/" so Retrofit resolves the relative endpoint paths beneath it. The system
     * property divinesparks.base_url points the app at another backend.
     */
    private static String BASE_URL = System.getProperty("divinesparks.base_url", "https://www.app-backend.example/api/");

    private static ApiService instance = null;

    Gson gson = new GsonBuilder().setLenient().create();

    OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(80, TimeUnit.SECONDS)
            .readTimeout(80, TimeUnit.SECONDS)
            .writeTimeout(80, TimeUnit.SECONDS)
            .build();

    /**
     * Scalars is registered before Gson because Retrofit uses the first converter that accepts a
     * type. String and primitive bodies stay raw, and everything else goes to Gson.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // Callbacks run on the main thread, where the screens and LiveData expect them.
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build();

    private ApiService() {}

    public static ApiService getInstance(){
        if (instance == null){
            instance = new ApiService();
        }
        return instance;
    }

    public FactoryApi createFactoryApi(){
        return retrofit.create(FactoryApi.class);
    }

}
