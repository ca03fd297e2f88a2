/*
 * Each test seeds the "last_channel_url" preference if it needs to, builds the activity with
 * setup() and drains the paused main looper. Time moves only when idleFor steps that looper. The
 * tests check the 9-second hide timer by stepping the clock to just before it runs out and then
 * past it. Views and the ExoPlayer come from getters that look them up again on each access. Keys
 * go in as down/up pairs through dispatchKeyEvent. Back goes through the activity's back
 * dispatcher.
 */
package com.velbenor.dev95radio

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Drives the real MainActivity over the shipped playlists (Music, then News), one test a job. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Uptime taken just before setup(), so timer checks can count from start-up rather than from
     * after setup's own clock movement.
     */
    private var startedAt = 0L
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val categories get() = activity.findViewById<RecyclerView>(R.id.rvCategories)
    private val channels get() = activity.findViewById<RecyclerView>(R.id.rvChannels)
    private val menu get() = activity.findViewById<View>(R.id.menuContainer)
    /**
     * The cast to ExoPlayer gives access to isReleased in the stop test.
     */
    private val player get() = activity.findViewById<PlayerView>(R.id.playerView).player as ExoPlayer
    /**
     * With no current item, toString on the null URI gives the text "null", so the URL assertions
     * fail as a mismatch rather than throwing.
     */
    private val playingUrl get() = player.currentMediaItem?.localConfiguration?.uri.toString()

    private fun start(savedUrl: String? = null) {
        // commit writes synchronously, so the saved URL is stored before the activity is built.
        if (savedUrl != null) prefs().edit().putString("last_channel_url", savedUrl).commit()
        startedAt = SystemClock.uptimeMillis()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun prefs() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("MyTvPrefs", Context.MODE_PRIVATE)

    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Reads only the rows the list has laid out as children, and each row is cast to TextView.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    private fun row(list: RecyclerView, index: Int) = list.getChildAt(index)

    /**
     * Gives the text "null" when nothing focused is a TextView.
     */
    private fun focusedName() = (activity.window.decorView.findFocus() as? TextView)?.text.toString()

    private fun press(keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        // Running the tasks due now lets the key handling's posted work finish without moving the
        // clock.
        advance(0)
    }

    @Test
    fun startUpListsTheCategoriesAndFocusesTheFirst() {
        start()
        assertEquals(listOf("Music", "News"), names(categories))
        assertEquals(listOf("Music One", "Music Two"), names(channels))
        assertEquals("Music", focusedName())
    }

    @Test
    fun startUpPlaysTheFirstChannelAndHidesTheMenuAfterNineSeconds() {
        start()
        assertEquals("http://localhost:8000/music1.mp3", playingUrl)
        assertTrue(player.playWhenReady)
        // Start-up itself runs the clock on by a few frames, so the 9 s count from its start.
        advance(startedAt + 8900 - SystemClock.uptimeMillis())
        // If setup() took 30 ms, the advance above is 8870 ms, which lands 8.9 s after start, 100
        // ms before the hide.
        assertEquals(View.VISIBLE, menu.visibility)
        // This reaches 9.3 s, past the hide, after which focus is expected on the player view.
        advance(400)
        assertEquals(View.GONE, menu.visibility)
        assertTrue(activity.findViewById<View>(R.id.playerView).hasFocus())
    }

    @Test
    fun resumesTheSavedChannelInItsCategory() {
        start("http://localhost:8000/news2.mp3")
        assertEquals(listOf("News One", "News Two"), names(channels))
        assertEquals("News", focusedName())
        assertEquals("http://localhost:8000/news2.mp3", playingUrl)
    }

    @Test
    fun aSavedUrlThatNoCategoryHoldsFallsBackToTheFirstChannel() {
        start("http://localhost:8000/gone.mp3")
        assertEquals(listOf("Music One", "Music Two"), names(channels))
        assertEquals("http://localhost:8000/music1.mp3", playingUrl)
    }

    @Test
    fun focusingOrClickingACategoryShowsItsChannels() {
        start()
        row(categories, 1).requestFocus()
        advance(0)
        assertEquals(listOf("News One", "News Two"), names(channels))
        // The focused category row is painted opaque 0xFF4FC3F7, while the other row's color is 0.
        assertEquals(0xFF4FC3F7.toInt(), (row(categories, 1).background as ColorDrawable).color)
        assertEquals(0, (row(categories, 0).background as ColorDrawable).color)

        // A click on a category also moves focus to its first channel.
        row(categories, 0).performClick()
        advance(0)
        assertEquals(listOf("Music One", "Music Two"), names(channels))
        assertEquals("Music One", focusedName())
    }

    @Test
    fun clickingAChannelPlaysSavesItAndRestartsTheHideTimer() {
        start()
        advance(5000)
        row(channels, 1).performClick()
        assertEquals("http://localhost:8000/music2.mp3", playingUrl)
        assertEquals("http://localhost:8000/music2.mp3", prefs().getString("last_channel_url", null))
        // Trace: the clicks come at 5 s and 10 s. The menu is still shown at 18.99 s and gone at
        // 19 s, so the hide counts 9 s from the last click and not from start-up.
        advance(5000)
        row(channels, 0).performClick()
        advance(8990)
        assertEquals(View.VISIBLE, menu.visibility)
        advance(10)
        assertEquals(View.GONE, menu.visibility)
    }

    @Test
    fun okReopensTheHiddenMenuAndReachesTheFocusedRowWhenShown() {
        start()
        // At 9 s the menu is hidden; an OK key reopens it with focus in the categories, and it
        // stays shown 9 s later.
        advance(9000)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(View.VISIBLE, menu.visibility)
        assertTrue(categories.hasFocus())
        advance(9000)
        assertEquals(View.VISIBLE, menu.visibility)

        // With the menu shown, ENTER on the focused channel row plays that channel.
        row(channels, 1).requestFocus()
        press(KeyEvent.KEYCODE_ENTER)
        assertEquals("http://localhost:8000/music2.mp3", playingUrl)
        advance(9000)
        // NUMPAD_ENTER is checked as a third OK key that leaves the menu shown.
        press(KeyEvent.KEYCODE_NUMPAD_ENTER)
        assertEquals(View.VISIBLE, menu.visibility)
    }

    @Test
    fun backShowsTheMenuThenReturnsToCategoriesThenFinishes() {
        start()
        advance(9000)
        // Each back press does one step: it shows the hidden menu, then moves focus from channels
        // to categories, and only with categories focused does it finish the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, menu.visibility)

        row(channels, 0).requestFocus()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(categories.hasFocus())
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun stopPausesAndCancelsTheHideAndDestroyReleases() {
        start()
        // The player is captured once, since the getter would look it up again through the
        // activity's views after stop and destroy.
        val player = player
        controller.pause().stop()
        assertFalse(player.playWhenReady)
        // The menu is still visible past 9 s, so stopping cancelled the pending hide.
        advance(9000)
        assertEquals(View.VISIBLE, menu.visibility)
        controller.destroy()
        assertTrue(player.isReleased)
    }
}
