/*
 * Pairs an author row with every quote whose authorId equals the author's id, and holds an empty
 * list when none match.
 */
package com.cyrino.data.room.entity

import androidx.room.Embedded
import androidx.room.Relation

internal data class AuthorWithQuotesEntity(
    @Embedded val author: AuthorEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "authorId"
    )
    val quotes: List<QuoteEntity>
)
