/*
 * Room row for a quote, linked to its author through authorId and kept unique by its text.
 */
package com.cyrino.data.room.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * authorId must match an existing author id, and deleting that author deletes this quote as well.
 */
@Entity(
    tableName = QuoteEntity.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = AuthorEntity::class,
            parentColumns = ["id"],
            childColumns = ["authorId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["text"], unique = true)]
)
/**
 * authorName is stored beside authorId, and the foreign key does not keep it in step with the
 * author row.
 */
internal data class QuoteEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val text: String = "",
    val authorId: Long,
    val authorName: String,
    val favorite: Boolean = false,
) {
    companion object {
        const val TABLE_NAME = "quote"
    }
}
