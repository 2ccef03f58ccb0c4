package com.cyrino.core.viewmodel

/**
 * Marca as ações de evento único enviadas por um BaseViewModel
 */
interface UIAction
