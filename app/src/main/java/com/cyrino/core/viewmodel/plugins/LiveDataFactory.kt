package com.cyrino.core.viewmodel.plugins

import androidx.lifecycle.MutableLiveData
import com.cyrino.core.viewmodel.OneShotLiveData
import com.cyrino.core.viewmodel.UIAction
import com.cyrino.core.viewmodel.UIState

/**
 * Interface para criação de instâncias de LiveData
 * Permite que diferentes implementações sejam fornecidas
 */
interface LiveDataFactory {
    /**
     * Cria um MutableLiveData para armazenar estados da UI
     */
    fun <T : UIState> createMutableLiveData(initialState: T): MutableLiveData<T>
    
    /**
     * Cria um OneShotLiveData para armazenar ações de evento único
     */
    fun <T : UIAction> createOneShotLiveData(): OneShotLiveData<T>
}
