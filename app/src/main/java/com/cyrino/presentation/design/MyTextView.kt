/*
 * A TextView whose three constructors each finish by handing the view to
 * FontStyleHelper.applyTypeFaces, whichever creation path is taken.
 */
package com.cyrino.presentation.design

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.cyrino.presentation.helpers.FontStyleHelper

class MyTextView : TextView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        FontStyleHelper.applyTypeFaces(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        FontStyleHelper.applyTypeFaces(this)
    }

    constructor(context: Context) : super(context) {
        // The context-only path, used when no attributes are given, still gets the same helper
        // call.
        FontStyleHelper.applyTypeFaces(this)
    }


}
