/*
 * Holds one screen state and a stream of single-delivery actions. Subclasses change the state only
 * through pure reducers and emit actions only through sendAction, while the UI observes the
 * read-only LiveData views.
 */
package com.cyrino.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrino.core.viewmodel.plugins.ViewModelPlugins

/**
 * ViewModel com um estado (state) e ações de evento único (action)
 */
abstract class BaseViewModel<S : UIState, A : UIAction>(initialState: S) : ViewModel() {

    private val mutableState: MutableLiveData<S> = ViewModelPlugins.factory.createMutableLiveData(initialState)
    private val mutableAction: OneShotLiveData<A> = ViewModelPlugins.factory.createOneShotLiveData()

    val state: LiveData<S> = mutableState
    val action: LiveData<A> = mutableAction

    /**
     * The reducer receives the current state and returns its replacement. The !! throws if the
     * LiveData holds no value. LiveData.setValue must be called on the main thread.
     */
    protected fun setState(reducer: (S) -> S) {
        mutableState.value = reducer(mutableState.value!!)
    }

    protected fun sendAction(action: () -> A) {
        mutableAction.value = action()
    }
}
