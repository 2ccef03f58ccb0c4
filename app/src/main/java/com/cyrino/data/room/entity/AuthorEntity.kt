/*
 * Room row for an author. An id of 0 makes Room generate the key, and the defaults allow
 * construction with no arguments.
 */
package com.cyrino.data.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AuthorEntity.TABLE_NAME)
internal data class AuthorEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String = "",
    val language: String = "",
    val icon: String = ""
) {
    companion object {
        const val TABLE_NAME = "author"
    }
}
