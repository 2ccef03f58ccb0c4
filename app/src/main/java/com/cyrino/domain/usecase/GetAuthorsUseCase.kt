/*
 * Invoking the instance fetches every author from the repository and returns its Result list
 * unchanged.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.model.Author
import com.cyrino.domain.repository.AppRepository

class GetAuthorsUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(): Result<List<Author>> {
        return repository.getAllAuthors()
    }
}
