/*
 * Invoking with an author id returns that author's quotes from the repository as a Result, with no
 * local processing.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.model.Quote
import com.cyrino.domain.repository.AppRepository

class GetQuotesFromAuthorUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(authorId: Long): Result<List<Quote>> {
        return repository.getQuotesFromAuthor(authorId)
    }
}
