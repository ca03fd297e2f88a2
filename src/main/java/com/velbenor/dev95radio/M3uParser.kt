/*
 * Reads the channel lists from the app's assets: each playlist file in the asset folder is one
 * category, named after the file without its .m3u, holding its m3u entries in file order.
 */
package com.velbenor.dev95radio

import android.content.Context

data class Channel(val name: String, val url: String)

data class Category(val name: String, val channels: List<Channel>)

object M3uParser {

    fun loadCategoriesFromAssets(context: Context, folder: String): List<Category> {
        val files = context.assets.list(folder) ?: return emptyList()
        return files.map { file ->
            val text = context.assets.open("$folder/$file").bufferedReader().use { it.readText() }
            Category(file.removeSuffix(".m3u"), parsePlaylist(text))
        }
    }

    /**
     * An `#EXTINF:<duration>[ attributes],<title>` line names the entry whose URL is the next line
     * that is neither blank nor a `#` line; a URL with no title before it is named by its URL.
     */
    internal fun parsePlaylist(text: String): List<Channel> {
        val channels = mutableListOf<Channel>()
        var title: String? = null
        for (line in text.lineSequence().map { it.trim() }) {
            when {
                line.startsWith("#EXTINF:") -> title = line.substringAfter(',', "").trim()
                line.isEmpty() || line.startsWith("#") -> Unit
                else -> {
                    channels.add(Channel(title?.takeIf { it.isNotEmpty() } ?: line, line))
                    title = null
                }
            }
        }
        return channels
    }
}
