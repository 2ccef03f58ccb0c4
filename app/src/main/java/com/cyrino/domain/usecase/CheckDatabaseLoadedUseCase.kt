/*
 * Callable wrapper that forwards to the repository's loaded check and returns its Result<Boolean>
 * unchanged.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.repository.AppRepository

class CheckDatabaseLoadedUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(): Result<Boolean> {
        return repository.checkDataBaseLoaded()
    }
}
