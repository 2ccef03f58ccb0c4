/*
 * Parses a pipe-delimited UTF-8 asset into authors with their quotes. Each line must hold at least
 * three separators and non-empty author, language and icon fields. A line that passes becomes one
 * AuthorWithQuotes whose quotes are its remaining non-empty segments; any other line is skipped.
 */
package com.cyrino.data.datasource.file

import android.content.Context
import com.cyrino.domain.model.Author
import com.cyrino.domain.model.AuthorWithQuotes
import com.cyrino.domain.model.Quote
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class FileHandler(private val appContext: Context, private val filePath: String) {

    fun getDataBaseMap(): List<AuthorWithQuotes> {
        val fullDataBase = mutableListOf<AuthorWithQuotes>()
        var reader: BufferedReader? = null

        return try {
            reader = BufferedReader(InputStreamReader(appContext.assets.open(filePath), "UTF-8"))
            var line = reader.readLine()

            while (line != null) {
                // isValidLine guarantees at least three pipes, hence at least four elements,
                // before the indexes below are read; Kotlin's split keeps trailing empty segments.
                val lineArray = line.split("\\|".toRegex()).toTypedArray()
                
                // Validar linha antes de processar
                if (isValidLine(line)) {
                    val author = Author(lineArray[0], lineArray[1], lineArray[2])
                    val quotes = lineArray.copyOfRange(3, lineArray.size).toList()

                    if (validateFields(lineArray[0], lineArray[1], lineArray[2])) {
                        // Example: 'A|PT|ic|q1||q2' yields quotes q1 and q2, each built with the
                        // author name and 0L.
                        val authorWithQuotes = AuthorWithQuotes(
                            author,
                            quotes.filter { it.isNotEmpty() }.map { quote ->
                                Quote(quote, lineArray[0], 0L)
                            }
                        )
                        fullDataBase.add(authorWithQuotes)
                    }
                }
                line = reader.readLine()
            }
            
            fullDataBase
        } catch (e: IOException) {
            // A read failure returns the authors parsed so far, possibly none, instead of
            // throwing.
            e.printStackTrace()
            fullDataBase
        } finally {
            try {
                // reader stays null if opening the asset failed, so only an opened stream is
                // closed.
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun isValidLine(line: String): Boolean {
        // Verificar se a linha não está vazia e tem o formato esperado
        // Formato esperado: autor|idioma|icone|frase1|frase2|...
        if (line.isEmpty()) return false
        val parts = line.count { it == '|' }
        return parts >= 3 // Deve ter pelo menos autor|idioma|icone|
    }

    private fun validateFields(authorName: String, language: String, iconName: String): Boolean {
        // Validar campos obrigatórios
        if (authorName.isEmpty() || language.isEmpty() || iconName.isEmpty()) {
            return false
        }
        return true
    }
}
