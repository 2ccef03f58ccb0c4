package com.cyrino.domain.model

/**
 * Domain model representing an author with their quotes
 * This is a pure business model without any data layer dependencies
 */
data class AuthorWithQuotes(

    val author: Author,

    val quotes: List<Quote>

)
