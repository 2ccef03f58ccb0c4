package com.cyrino.core.viewmodel

/**
 * Marca os estados de tela guardados por um BaseViewModel
 */
interface UIState
