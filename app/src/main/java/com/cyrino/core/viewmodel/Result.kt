package com.cyrino.core.viewmodel

/**
 * Resultado de uma operação: Success com o dado ou Error com a exceção
 */
sealed class Result<out T>

data class Success<out T>(val data: T) : Result<T>()

data class Error(val exception: Throwable) : Result<Nothing>() {
    val message: String get() = exception.message ?: exception.toString()
}
