/*
 * Fetches home, about-us and modalities content from the backend and hands each result to
 * observers through LiveData. Each getter builds header and form maps, enqueues an asynchronous
 * Retrofit call and at once returns a LiveData field owned by this repository. The value arrives
 * later in onResponse or onFailure. A result is published only when the reply has a body whose
 * status equals "1" ignoring case; every other outcome publishes null, so observers must treat
 * null as no data. Each endpoint reuses one field, so repeated calls update the same LiveData.
 */
package com.app.divinesparks.repository;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.app.divinesparks.model.responses.ResponseClass;
import com.app.divinesparks.model.responses.Result;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataRepository {

    /**
     * Shared by every call to getHomepageData, so an observer attached once also receives later
     * fetches.
     */
    private MutableLiveData<Result> homeResult = new MutableLiveData<>();
    private Application application;

    public DataRepository(Application application) {
        this.application = application;
    }

    /**
     * Returns before the request finishes. Until the callback runs, the LiveData holds its
     * previous value, which is null on the first call.
     */
    public MutableLiveData<Result> getHomepageData(@NonNull Context context) {
        ApiService apiService = ApiService.getInstance();
        HashMap<String,String> headerMap = Utilities.getHeaderMap();
        HashMap<String,String> paramsMap = new HashMap<>();
        // Both form fields come from values stored under these keys; nothing here checks whether
        // they are present.
        paramsMap.put("device_id", Utilities.getStringValue(context, "divine_spark_FCMTOKEN"));
        paramsMap.put("user_id", Utilities.getStringValue(context, "divine_spark_is_user_id"));
        Log.e("params_home",paramsMap.toString());
        Call<ResponseClass> call = apiService.createFactoryApi().getHomepageData(headerMap, paramsMap);
        call.enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(@NonNull Call<ResponseClass> call, @NonNull Response<ResponseClass> response) {
                Log.e("getHomepageData", "Response: " + new Gson().toJson(response.body()));
                // Retrofit leaves body() null for a non-2xx reply or an empty body. That case
                // publishes null and shows a toast, while a body with a failing status publishes
                // null silently.
                if (response.body() != null){
                   // For example, status "1" publishes getResult(), and "0" or "2" publishes null.
                   if (response.body().getStatus().equalsIgnoreCase("1")){
                       // setValue must run on the main thread. ApiService posts Retrofit callbacks
                       // through a main-looper Handler, which keeps this call legal.
                       homeResult.setValue(response.body().getResult());
                    } else {
                       homeResult.setValue(null);
                   }
                } else {
                    homeResult.setValue(null);
                    Toast.makeText(context, "Cannot Fetch Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseClass> call, @NonNull Throwable t) {
                // Reached on network errors, timeouts (80 seconds in ApiService) or a body Gson
                // cannot decode. Observers see null, as they do with a failing status.
                Toast.makeText(context, "Cannot Fetch Data", Toast.LENGTH_SHORT).show();
                Log.e("getHomepageData", " - > Error    "+t.getMessage());
                homeResult.setValue(null);
            }
        });
        return homeResult;
    }


    private MutableLiveData<Result> aboutResult = new MutableLiveData<>();
    public MutableLiveData<Result> getAboutusData(@NonNull Context context) {
        ApiService apiService = ApiService.getInstance();
        HashMap<String,String> headerMap = Utilities.getHeaderMap();
        HashMap<String,String> paramsMap = new HashMap<>();
        // Sends an empty form body. Unlike the home call, no user or device field is passed.
        Call<ResponseClass> call = apiService.createFactoryApi().getAboutusData(headerMap, paramsMap);
        call.enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(@NonNull Call<ResponseClass> call, @NonNull Response<ResponseClass> response) {
                Log.e("getAboutusData", "Response: " + new Gson().toJson(response.body()));
                if (response.body() != null){
                    if (response.body().getStatus().equalsIgnoreCase("1")){
                        aboutResult.setValue(response.body().getResult());
                    } else {
                        aboutResult.setValue(null);
                    }
                } else {
                    aboutResult.setValue(null);
                    Toast.makeText(context, "Cannot Fetch Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseClass> call, @NonNull Throwable t) {
                aboutResult.setValue(null);
                Toast.makeText(context, "Cannot Fetch Data", Toast.LENGTH_SHORT).show();
                Log.e("getAboutusData", " - > Error    "+t.getMessage());
            }
        });
        return aboutResult;
    }


    private MutableLiveData<Result> modalitiesResult = new MutableLiveData<>();
    /**
     * Same flow as getAboutusData, with its own empty form body, publishing into modalitiesResult.
     */
    public MutableLiveData<Result> getmodalitiesData(@NonNull Context context) {
        ApiService apiService = ApiService.getInstance();
        HashMap<String,String> headerMap = Utilities.getHeaderMap();
        HashMap<String,String> paramsMap = new HashMap<>();
        Call<ResponseClass> call = apiService.createFactoryApi().getmodalitiesData(headerMap, paramsMap);
        call.enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(@NonNull Call<ResponseClass> call, @NonNull Response<ResponseClass> response) {
                Log.e("getmodalitiesData", "Response: " + new Gson().toJson(response.body()));
                if (response.body() != null){
                    if (response.body().getStatus().equalsIgnoreCase("1")){
                        modalitiesResult.setValue(response.body().getResult());
                    } else {
                        modalitiesResult.setValue(null);
                    }
                } else {
                    modalitiesResult.setValue(null);
                    Toast.makeText(context, "Cannot Fetch Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseClass> call, @NonNull Throwable t) {
                modalitiesResult.setValue(null);
                Toast.makeText(context, "Cannot Fetch Data", Toast.LENGTH_SHORT).show();
                Log.e("getmodalitiesData", " - > Error    "+t.getMessage());
            }
        });
        return modalitiesResult;
    }

}
