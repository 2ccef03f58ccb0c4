/*
 * Builds a one-entry zip whose "assets/" path makes it readable as an asset archive, attaches it
 * to a fresh AssetManager, and hands FileHandler a ContextWrapper that serves those assets, so the
 * parser reads only the test text. The test then compares every parsed author and quote with the
 * expected rows.
 */
package com.cyrino.data

import android.content.ContextWrapper
import android.content.res.AssetManager
import com.cyrino.data.datasource.file.FileHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class FileHandlerTest {

    /**
     * Clears Koin's global context after each test, because it lives for the whole process and a
     * second start would fail.
     */
    @After
    fun tearDown() = stopKoin()

    /** Lines with fewer than four fields or a blank author, language or icon are skipped; blank quotes are dropped. */
    @Test
    fun skipsShortLinesAndBlankFields() {
        val app = RuntimeEnvironment.getApplication()
        val apk = File(app.cacheDir, "quotes-test.zip")
        ZipOutputStream(apk.outputStream()).use {
            it.putNextEntry(ZipEntry("assets/quotes-test.txt"))
            // Expected: trailing and empty "||" fields add no quote, and a blank line, a
            // three-field line and lines with a blank author, language or icon are skipped, so
            // only Mine, Seneca and Last remain.
            it.write(("Mine|EN|icon_pen_new|\n" +
                "Seneca|EN|icon_seneca|First.||Second.|\n" +
                "\n" +
                "Short|EN|icon_short\n" +
                "|EN|icon_x|Nameless.\n" +
                "Nolang||icon_x|No language.\n" +
                "Noicon|EN||No icon.\n" +
                "Last|PT|icon_last|Only one.").toByteArray())
        }
        // AssetManager has no public constructor, so reflection creates it and calls addAssetPath
        // to register the zip.
        val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, apk.path)
        val context = object : ContextWrapper(app) {
            override fun getAssets() = assets
        }

        val parsed = FileHandler(context, "quotes-test.txt").getDataBaseMap()

        assertEquals(listOf(
            listOf("Mine", "EN", "icon_pen_new"),
            listOf("Seneca", "EN", "icon_seneca", "First.", "Second."),
            listOf("Last", "PT", "icon_last", "Only one.")
        ), parsed.map { listOf(it.author.name, it.author.lang, it.author.iconName) + it.quotes.map { q -> q.text } })
        // Each parsed quote carries its author's name, here twice for Seneca's two kept quotes.
        assertEquals(listOf("Seneca", "Seneca"), parsed[1].quotes.map { it.authorName })
    }
}
