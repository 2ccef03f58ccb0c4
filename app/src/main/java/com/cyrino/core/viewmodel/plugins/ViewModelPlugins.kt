package com.cyrino.core.viewmodel.plugins

/**
 * Singleton que gerencia plugins para ViewModel
 * Permite customizar o comportamento da implementação de LiveData
 */
object ViewModelPlugins {
    
    /**
     * Global and mutable; one assignment changes the factory for every later reader.
     */
    var factory: LiveDataFactory = DefaultLiveDataFactory()
}
