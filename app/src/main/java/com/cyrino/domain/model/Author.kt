/*
 * Immutable author record: name, lang, iconName, and an id that defaults to 0.
 */
package com.cyrino.domain.model

class Author(

    val name:String,
    val lang:String,
    val iconName:String,
    val id:Long = 0
)
