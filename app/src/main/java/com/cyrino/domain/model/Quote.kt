/*
 * Mutable quote record. The text-only constructors call this() with all defaults, then set only
 * the fields they receive, so omitted fields keep id 0, empty strings and favorite false.
 */
package com.cyrino.domain.model

class Quote (

    var id:Long = 0,
    var text:String = "",
    var authorName:String = "",
    var authorId:Long = 0,
    var favorite:Boolean = false){

    constructor(id:Long, text:String, authorName:String, authorId:Long) : this (id, text, authorName, authorId, false)

    /**
     * authorName stays empty, so the quote carries only its author id.
     */
    constructor(text:String, authorId:Long) : this (){
        this.text = text
        this.authorId = authorId
    }

    constructor(text:String, authorName:String) : this (){
        this.text = text
        this.authorName = authorName
    }

    constructor(text:String, authorName:String , authorId:Long) : this (){
        this.text = text
        this.authorName = authorName
        this.authorId = authorId
    }
}
