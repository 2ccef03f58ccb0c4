/*
 * Sets a quote's favorite flag to status through the repository; the arguments pass through in the
 * same order.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.repository.AppRepository

class UpdateFavoriteStatusUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(status: Boolean, quoteId: Long): Result<Unit> {
        return repository.updateFavoriteStatus(status, quoteId)
    }
}
