/*
 * Language codes; toString gives the two-letter code used in queries.
 */
package com.cyrino.data.enums

enum class Lang(private val text: String) {
    PORTUGUESE("PT"),
    ENGLISH("EN");

    override fun toString() = text

}
