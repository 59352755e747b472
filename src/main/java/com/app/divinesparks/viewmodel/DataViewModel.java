/*
 * Hands each request for home page, Aboutus and modalities data straight to one DataRepository and
 * returns the LiveData it gives back for callers to observe.
 */
package com.app.divinesparks.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.app.divinesparks.model.responses.Result;
import com.app.divinesparks.repository.DataRepository;

public class DataViewModel extends AndroidViewModel {

    private DataRepository dataRepository;

    public DataViewModel(@NonNull Application application) {
        super(application);
        // Created once per view model, so all three getters share this repository.
        dataRepository = new DataRepository(application);
    }

    public LiveData<Result> getHomepageData(Context context) {
        return dataRepository.getHomepageData(context);
    }

    public LiveData<Result> getAboutusData(Context context) {
        return dataRepository.getAboutusData(context);
    }

    public LiveData<Result> getmodalitiesData(Context context) {
        return dataRepository.getmodalitiesData(context);
    }

}
