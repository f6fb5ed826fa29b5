/*
 * Carries an integer request code between screens sharing the activity's ViewModel. Observers get
 * the latest value, even when they start observing after it was set.
 */
package com.beltenia.gadgetapa.models;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped messages between screens: request code 1 asks the favorites list to reload.
 */
public class SharedViewModel extends ViewModel {

    private final MutableLiveData<Integer> requestCode = new MutableLiveData<>();

    public LiveData<Integer> getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int code) {
        // setValue must run on the main thread.
        requestCode.setValue(code);
    }
}
