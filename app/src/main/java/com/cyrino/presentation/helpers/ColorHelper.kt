/*
 * Holds a fixed palette of colour values resolved from the app's colour resources through
 * MyApplication.appContext.
 */
package com.cyrino.presentation.helpers

import com.cyrino.application.MyApplication
import com.cyrino.frases.R

object ColorHelper {

    /**
     * Built once, when the object is first used, so appContext must already be set by then. It
     * holds 26 resolved colour ints in declaration order, so index 0 is Black and index 25 is
     * GhostWhite.
     */
    val colorArray: Array<Int> = arrayOf(
            getColor(R.color.Black),
            getColor(R.color.white),
            getColor(R.color.Red),
            getColor(R.color.DarkRed),
            getColor(R.color.Brown),
            getColor(R.color.Indigo),
            getColor(R.color.Blue),
            getColor(R.color.Medium_blue),
            getColor(R.color.Navy),
            getColor(R.color.Purple),
            getColor(R.color.Magenta),
            getColor(R.color.DeepPink),
            getColor(R.color.Pink),
            getColor(R.color.Orange),
            getColor(R.color.Yellow),
            getColor(R.color.LawnGreen),
            getColor(R.color.DarkGreen),
            getColor(R.color.Green),
            getColor(R.color.SeaGreen),
            getColor(R.color.Cyan),
            getColor(R.color.Turquoise),
            getColor(R.color.SlateGray),
            getColor(R.color.Gray),
            getColor(R.color.DarkGray),
            getColor(R.color.Silver),
            getColor(R.color.GhostWhite)
    )

    /**
     * Resolves a colour resource id to its ARGB int using the application context's resources.
     */
    fun getColor(resource: Int): Int {
        return MyApplication.appContext.resources.getColor(resource)
    }
}
