package com.cyrino.domain.model

class ItemListView(var itemId : Long,var text:String, var iconId:Int, var showIconDelete:Boolean = false){

    var author:String = ""
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var highlight:String = ""

    constructor(itemId : Long, text:String, iconId:Int) : this(itemId, text, iconId, false)

    /**
     * author has no primary-constructor parameter, so this overload sets it after delegating.
     */
    constructor(itemId : Long, text:String, author:String, iconId:Int, showIconDelete:Boolean = false) : this(itemId, text, iconId, showIconDelete){
        this.author = author
    }
}
