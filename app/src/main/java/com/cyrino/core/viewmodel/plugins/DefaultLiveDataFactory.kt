/*
 * Supplies LiveDataFactory's default containers: a MutableLiveData seeded with the initial state
 * and a new OneShotLiveData per call.
 */
package com.cyrino.core.viewmodel.plugins

import androidx.lifecycle.MutableLiveData
import com.cyrino.core.viewmodel.OneShotLiveData
import com.cyrino.core.viewmodel.UIAction
import com.cyrino.core.viewmodel.UIState

/**
 * Default implementation using standard AndroidX LiveData
 */
class DefaultLiveDataFactory : LiveDataFactory {
    /**
     * Observers receive initialState once they become active, since the value is set at
     * construction.
     */
    override fun <T : UIState> createMutableLiveData(initialState: T): MutableLiveData<T> {
        return MutableLiveData(initialState)
    }
    
    override fun <T : UIAction> createOneShotLiveData(): OneShotLiveData<T> {
        return OneShotLiveData()
    }
}
