/*
 * An EditText whose every constructor first builds the platform widget, then passes itself to
 * FontStyleHelper.applyTypeFaces.
 */
package com.cyrino.presentation.design

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

import com.cyrino.presentation.helpers.FontStyleHelper

class MyEditText : EditText {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Called after super returns, so the helper receives a view already set up from attrs.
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
        FontStyleHelper.applyTypeFaces(this)
    }


}
