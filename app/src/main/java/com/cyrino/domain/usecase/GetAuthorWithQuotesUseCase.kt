/*
 * Invoking with an author id returns the repository's Result holding that author and their quotes,
 * passed through unchanged.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.model.AuthorWithQuotes
import com.cyrino.domain.repository.AppRepository

class GetAuthorWithQuotesUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(authorId: Long): Result<AuthorWithQuotes> {
        return repository.getAuthorWithQuotes(authorId)
    }
}
