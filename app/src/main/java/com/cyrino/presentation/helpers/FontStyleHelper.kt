/*
 * Applies a chosen typeface to text views. The choice is a numeric index, either read as a string
 * from the default shared preferences or passed in directly. getPathByIndex turns that index into
 * a font asset path, and getTypeFace turns the path into a Typeface. Each call rereads the
 * preference and loads the font again; nothing is cached between calls.
 */
package com.cyrino.presentation.helpers

import android.graphics.Typeface
import android.preference.PreferenceManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.cyrino.application.MyApplication
import com.cyrino.frases.R

object FontStyleHelper {

    private const val DEFAULT_FONT_STYLE_INDEX = "5"

    /**
     * A null view is accepted and skipped, since the private overload checks for null before
     * setting the typeface.
     */
    fun applyTypeFaces(view: TextView?) {
        applyTypeFaces(view, getFontStylePath())
    }

    fun applyTypeFaces(view: EditText) {
        view.typeface = getTypeFace(getFontStylePath())
    }

    fun applyTypeFaces(view: Button) {
        view.typeface = getTypeFace(getFontStylePath())
    }

    /**
     * The preference is read and the font loaded once per view, so n views mean n reads and n
     * loads.
     */
    fun applyTypeFaces(vararg listTextViews: TextView) {
        for (textView in listTextViews) {
            applyTypeFaces(textView, getFontStylePath())
        }
    }

    /**
     * Takes the index directly instead of reading the preference, so the stored choice is neither
     * used nor changed; for example, 7 gives fonts/comic.ttf.
     */
    fun applyFontStyle(view: TextView?, fontIndex: Int) {
        applyTypeFaces(view, getPathByIndex(fontIndex))
    }

    private fun applyTypeFaces(view: TextView?, fontPath: String) {
        if (view != null) {
            view.typeface = getTypeFace(fontPath)
        }
    }

    private fun getTypeFace(fontPath: String): Typeface {
        // This value from getPathByIndex maps to the system default typeface rather than an asset;
        // every other value must name a file in the app's assets.
        if (fontPath == "default") {
            return Typeface.DEFAULT
        } else {
            return Typeface.createFromAsset(MyApplication.appContext.assets, fontPath)
        }
    }

    private fun getFontStylePath(): String {
        val application = MyApplication.appContext
        // Used when the preference key has no stored value.
        val txtStyleIndexDefault = application.getString(R.string.text_style_index)
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(application)
        val styleIndex = sharedPrefs.getString(application.getString(R.string.pref_font), txtStyleIndexDefault)
        // The stored value must parse as a decimal integer, or Integer.parseInt throws
        // NumberFormatException; for example, a stored 12 selects fonts/edwardian_script_itc.ttf.
        return getPathByIndex(Integer.parseInt(styleIndex ?: ""))
    }

    private fun getPathByIndex(index: Int): String {
        var fontStyle: String
        // Indices 1 through 42 select an asset font; 0, negatives and anything above 42 fall back
        // to default.
        when (index) {
            1 -> fontStyle = "fonts/algerian.ttf"
            2 -> fontStyle = "fonts/bauhaus_93.ttf"
            3 -> fontStyle = "fonts/broadway.ttf"
            4 -> fontStyle = "fonts/chava_regular.ttf"
            5 -> fontStyle = "fonts/chicle_regular.ttf"
            6 -> fontStyle = "fonts/chiller.ttf"
            7 -> fontStyle = "fonts/comic.ttf"
            8 -> fontStyle = "fonts/curlz_mt.ttf"
            9 -> fontStyle = "fonts/domo_aregato.ttf"
            10 -> fontStyle = "fonts/domo_aregato_I.ttf"
            11 -> fontStyle = "fonts/eater_regular.ttf"
            12 -> fontStyle = "fonts/edwardian_script_itc.ttf"
            13 -> fontStyle = "fonts/enchanted_land.otf"
            14 -> fontStyle = "fonts/epitaph_regular.ttf"
            15 -> fontStyle = "fonts/forte.ttf"
            16 -> fontStyle = "fonts/great_vibes_regular.ttf"
            17 -> fontStyle = "fonts/harlowsi.ttf"
            18 -> fontStyle = "fonts/harrington.ttf"
            19 -> fontStyle = "fonts/heart_maze.ttf"
            20 -> fontStyle = "fonts/iceberg_regular.ttf"
            21 -> fontStyle = "fonts/imprint_mt_shadow.ttf"
            22 -> fontStyle = "fonts/japonesa.ttf"
            23 -> fontStyle = "fonts/japonesa_outline.ttf"
            24 -> fontStyle = "fonts/japonesa_shadow.ttf"
            25 -> fontStyle = "fonts/jokerman.ttf"
            26 -> fontStyle = "fonts/jolly_lodger_regular.ttf"
            27 -> fontStyle = "fonts/kenney_space.ttf"
            28 -> fontStyle = "fonts/love_letters.ttf"
            29 -> fontStyle = "fonts/lucida_calligraphy.ttf"
            30 -> fontStyle = "fonts/mad_lines.ttf"
            31 -> fontStyle = "fonts/maturas_script.ttf"
            32 -> fontStyle = "fonts/milonga_regular.ttf"
            33 -> fontStyle = "fonts/musicals.ttf"
            34 -> fontStyle = "fonts/old_english_text_mt.ttf"
            35 -> fontStyle = "fonts/papyrus.ttf"
            36 -> fontStyle = "fonts/roman_modern.ttf"
            37 -> fontStyle = "fonts/snap_itc.ttf"
            38 -> fontStyle = "fonts/star_war1.ttf"
            39 -> fontStyle = "fonts/star_war2.ttf"
            40 -> fontStyle = "fonts/through_the_night.ttf"
            41 -> fontStyle = "fonts/vivaldi.ttf"
            42 -> fontStyle = "fonts/vtks_love.ttf"
            else -> fontStyle = "default"
        }
        return fontStyle
    }
}
