/*
 * Checks M3uParser two ways: reading the shipped "m3u" asset folder through a Robolectric
 * application context, and parsing playlist text given inline.
 */
package com.velbenor.dev95radio

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class M3uParserTest {

    @Test
    fun readsEachShippedPlaylistAsACategory() {
        val categories = M3uParser.loadCategoriesFromAssets(RuntimeEnvironment.getApplication(), "m3u")
        // Each category's name is its file name with ".m3u" removed, and the categories are
        // expected in Music, News order.
        assertEquals(listOf("Music", "News"), categories.map { it.name })
        assertEquals(
            listOf(
                Channel("News One", "http://localhost:8000/news1.mp3"),
                Channel("News Two", "http://localhost:8000/news2.mp3")
            ),
            categories[1].channels
        )
    }

    @Test
    fun namesEachUrlByItsExtinfTitleOrElseByItself() {
        // The comma inside "Talk, Live" survives because the title is cut at the first comma, the
        // one after the attributes; the blank line and the "#" comment sit between the title and
        // its URL and are skipped.
        val playlist = """
            #EXTM3U
            #EXTINF:-1 tvg-id="one" group-title="Talk",Talk, Live

            # a comment between title and URL
            http://localhost:8000/talk
            http://localhost:8000/bare
        """.trimIndent()
        assertEquals(
            listOf(
                Channel("Talk, Live", "http://localhost:8000/talk"),
                Channel("http://localhost:8000/bare", "http://localhost:8000/bare")
            ),
            M3uParser.parsePlaylist(playlist)
        )
        // Empty text has no lines that are URLs, so it gives no channels.
        assertEquals(emptyList<Channel>(), M3uParser.parsePlaylist(""))
    }
}
