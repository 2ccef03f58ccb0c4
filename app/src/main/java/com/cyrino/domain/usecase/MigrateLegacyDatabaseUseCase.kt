/*
 * Invoking the instance runs the repository's legacy database migration and returns its
 * Result<Unit>.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.repository.AppRepository

class MigrateLegacyDatabaseUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        return repository.migrateLegacyDatabase()
    }
}
