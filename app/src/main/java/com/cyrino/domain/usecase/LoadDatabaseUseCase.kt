/*
 * Invoking the instance triggers the repository's database load and returns its Result<Unit>.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.repository.AppRepository

class LoadDatabaseUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        return repository.loadDataBase()
    }
}
