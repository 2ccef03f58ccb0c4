/*
 * Wraps one SharedPreferences file in typed getters and setters; the file is named after the app
 * package and opened in private mode through MyApplication.appContext. Each call reopens the file.
 * Getters return a fallback when the key is missing. Setters write with commit, which blocks until
 * the write finishes and returns whether it succeeded.
 */
package com.cyrino.presentation.helpers

import android.content.Context
import com.cyrino.application.MyApplication

object PreferencesHelper {

    fun getString(pKey: String?): String {
        val settings = MyApplication.appContext.getSharedPreferences(MyApplication.appContext.packageName, Context.MODE_PRIVATE)
        // A missing key reads as the empty string. Because putString with a null value removes the
        // key, setString(key, null) also reads back as empty.
        return settings.getString(pKey, "") ?: ""
    }

    fun setString(pKey: String?, pValue: String?): Boolean {
        val settings = MyApplication.appContext.getSharedPreferences(MyApplication.appContext.packageName, Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putString(pKey, pValue)
        return editor.commit()
    }

    fun getInt(pKey: String?): Int {
        // Missing keys read as 0; a key stored under another type makes SharedPreferences throw
        // ClassCastException.
        return getInt(pKey, 0)
    }

    fun getInt(pKey: String?, defaultValue : Int): Int {
        val settings = MyApplication.appContext.getSharedPreferences(MyApplication.appContext.packageName, Context.MODE_PRIVATE)
        return settings.getInt(pKey, defaultValue)
    }

    fun setInt(pKey: String?, pValue: Int): Boolean {
        val settings = MyApplication.appContext.getSharedPreferences(MyApplication.appContext.packageName, Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putInt(pKey, pValue)
        return editor.commit()
    }

    fun getBoolean(pKey: String?, defaultValue: Boolean): Boolean {
        val settings = MyApplication.appContext.getSharedPreferences(MyApplication.appContext.packageName, Context.MODE_PRIVATE)
        return settings.getBoolean(pKey, defaultValue)
    }

    fun getBoolean(pKey: String?): Boolean {
        val settings = MyApplication.appContext.getSharedPreferences(MyApplication.appContext.packageName, Context.MODE_PRIVATE)
        // Unlike the other one-argument getters, a missing boolean reads as true, not false.
        return settings.getBoolean(pKey, true)
    }

    fun setBoolean(pKey: String?, valueDefault: Boolean): Boolean {
        val settings = MyApplication.appContext.getSharedPreferences(MyApplication.appContext.packageName, Context.MODE_PRIVATE)
        val editor = settings.edit()
        // valueDefault is the value that gets stored, not a fallback.
        editor.putBoolean(pKey, valueDefault)
        return editor.commit()
    }

    fun getFloat(pKey: String?): Float {
        return getFloat(pKey, 0f)
    }

    fun getFloat(pKey: String?, defaultValue : Float): Float {
        val settings = MyApplication.appContext.getSharedPreferences(MyApplication.appContext.packageName, Context.MODE_PRIVATE)
        return settings.getFloat(pKey, defaultValue)
    }

    fun setFloat(pKey: String?, pValue: Float): Boolean {
        val settings = MyApplication.appContext.getSharedPreferences(MyApplication.appContext.packageName, Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putFloat(pKey, pValue)
        return editor.commit()
    }
}
