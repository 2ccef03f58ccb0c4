/*
 * Mutable row data for a list: item id, text, icon id and a delete-icon flag. Author and highlight
 * start empty.
 */
package com.cyrino.domain.model

class ItemListView(var itemId : Long,var text:String, var iconId:Int, var showIconDelete:Boolean = false){

    var author:String = ""

    var highlight:String = ""

    constructor(itemId : Long, text:String, iconId:Int) : this(itemId, text, iconId, false)

    /**
     * Sets the author after delegating; highlight stays empty.
     */
    constructor(id : Long, quote:String, author:String, imageId:Int, showIconDelete:Boolean = false) : this(id, quote, imageId, showIconDelete){
        this.author = author
    }
}
