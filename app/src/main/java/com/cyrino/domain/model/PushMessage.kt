/*
 * Serializable push payload whose string fields all default to empty. For example, title "A" and
 * body "B" print as "A > B".
 */
package com.cyrino.domain.model

import java.io.Serializable

class PushMessage : Serializable {

    var id:String = ""
    var url:String = ""
    var body:String = ""
    var title:String = ""
    var imgUrl:String = ""

    override fun toString(): String {
        return title + " > " + body
    }
}
