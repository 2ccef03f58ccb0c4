/*
 * Invoking the instance returns the repository's random quote wrapped in Result, forwarded without
 * change.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.model.Quote
import com.cyrino.domain.repository.AppRepository

class GetRandomQuoteUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(): Result<Quote> {
        return repository.getRandomQuote()
    }
}
