/*
 * Plays live streams from a list of categories read from an m3u asset, in an ExoPlayer under an
 * overlay menu. The menu has two lists: focusing a category fills the channel list with its
 * channels, and clicking a channel plays its URL. A click also stores that URL in shared
 * preferences and starts a 9-second timer that hides the menu while playback is active. On startup
 * the stored URL picks the first category and channel to show. OK/Enter and Back reopen the hidden
 * menu, and the player is paused in onStop and released in onDestroy.
 */
package com.velbenor.dev95radio

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import com.velbenor.dev95radio.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Nullable so onDestroy can drop it after release; every use goes through ?. so later calls do
     * nothing.
     */
    private var player: ExoPlayer? = null

    private lateinit var categoryAdapter: TvListAdapter<Category>
    private lateinit var channelAdapter: TvListAdapter<Channel>
    
    private var categories: List<Category> = emptyList()

    private val hideHandler = Handler(Looper.getMainLooper())
    /**
     * Hides only when playback runs or is requested; if the player is null or stopped when the
     * timer fires, the menu stays open.
     */
    private val hideRunnable = Runnable {
        if (player?.isPlaying == true || player?.playWhenReady == true) {
            hideMenu()
        }
    }
    /**
     * 9000 ms, measured from the latest channel choice or startup play.
     */
    private val hideDelayMillis = 9000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The player must exist before loadDataAndSetupLists, which may call playChannel during
        // startup.
        initPlayer()
        loadDataAndSetupLists()
        setupBackButtonBehavior()
    }

    private fun initPlayer() {
        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player
    }

    /**
     * The channel adapter is built before the category adapter because the category callbacks call
     * channelAdapter.updateData.
     */
    private fun loadDataAndSetupLists() {
        // Load data from assets
        categories = M3uParser.loadCategoriesFromAssets(this, "m3u")

        // Setup Channel Adapter
        channelAdapter = TvListAdapter(
            items = emptyList(),
            nameExtractor = { it.name },
            onItemClicked = { channel ->
                playChannel(channel)
                saveLastChannel(channel.url)
                hideMenuAfterDelay()
            }
        )
        binding.rvChannels.apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = channelAdapter
        }

        // Setup Category Adapter
        categoryAdapter = TvListAdapter(
            items = categories,
            nameExtractor = { it.name },
            onItemFocused = { category ->
                // Filter channel list on focus change
                if (category.channels.isNotEmpty()) {
                    // A category with no channels leaves the previous channel list on screen.
                    channelAdapter.updateData(category.channels)
                }
            },
            onItemClicked = { category ->
                // If clicked, we still update channels and move focus to the channel list once it
                // has laid out the new rows
                if (category.channels.isNotEmpty()) {
                    channelAdapter.updateData(category.channels)
                }
                binding.rvChannels.post { binding.rvChannels.requestFocus() }
            }
        )
        binding.rvCategories.apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = categoryAdapter
        }

        // Auto-Play first available channel (or last saved channel) on Startup 
        if (categories.isNotEmpty()) {
            val lastSavedUrl = getLastSavedChannelUrl()
            
            var targetChannel: Channel? = null
            var initialCategoryIndex = 0

            // Scans categories in order and stops at the first one holding the saved URL, so a URL
            // listed in several categories resolves to the earliest; e.g. a URL found only in
            // category 2 gives index 2, and no match keeps index 0 with no target.
            if (lastSavedUrl != null) {
                // Iterate to find the first position of the saved channel
                categories.forEachIndexed { index, category ->
                    if (targetChannel != null) return@forEachIndexed
                    val found = category.channels.find { it.url == lastSavedUrl }
                    if (found != null) {
                        targetChannel = found
                        initialCategoryIndex = index
                        return@forEachIndexed
                    }
                }
            }

            // The index is always valid here: it is 0 in a non-empty list or a position the scan
            // found.
            val displayCat = categories[initialCategoryIndex]
            channelAdapter.updateData(displayCat.channels)
            
            // Focus on category item in the UI so it stays selected
            binding.rvCategories.post {
                val holder = binding.rvCategories.findViewHolderForAdapterPosition(initialCategoryIndex)
                holder?.itemView?.requestFocus()
            }

            // Play channel (saved or first)
            val channelToPlay = targetChannel ?: displayCat.channels.firstOrNull()
            // If the chosen category is empty and no saved channel matched, nothing plays and the
            // menu stays open.
            if (channelToPlay != null) {
                playChannel(channelToPlay)
                hideMenuAfterDelay()
            }
        }
    }

    private fun playChannel(channel: Channel) {
        // Setting a new media item replaces the current stream, and playWhenReady starts output
        // once it is prepared.
        val mediaItem = MediaItem.fromUri(channel.url)
        player?.apply {
            setMediaItem(mediaItem)
            prepare()
            playWhenReady = true
        }
    }

    private fun hideMenu() {
        // GONE is the state that dispatchKeyEvent and the Back callback test to decide whether the
        // menu is hidden.
        binding.menuContainer.visibility = View.GONE
        // Focus moves to player
        binding.playerView.requestFocus()
    }

    private fun showMenu() {
        // Cancels any pending hide so a menu the user just opened is not closed by an older timer;
        // it stays open until the next channel click re-arms the timer.
        cancelHideDelay()
        binding.menuContainer.visibility = View.VISIBLE
        binding.rvCategories.requestFocus()
    }

    private fun hideMenuAfterDelay() {
        // Removing first means repeated clicks restart one 9-second window instead of queuing
        // several hides.
        cancelHideDelay()
        hideHandler.postDelayed(hideRunnable, hideDelayMillis)
    }

    private fun cancelHideDelay() {
        hideHandler.removeCallbacks(hideRunnable)
    }

    private fun saveLastChannel(url: String) {
        val prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
        prefs.edit().putString(KEY_LAST_CHANNEL_URL, url).apply()
    }

    private fun getLastSavedChannelUrl(): String? {
        val prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
        return prefs.getString(KEY_LAST_CHANNEL_URL, null)
    }

    // Capture OK/Enter button to open menu from player 
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down is handled here; when the menu is visible these keys pass through to super
        // so the focused row receives the click.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val keyCode = event.keyCode
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || 
                keyCode == KeyEvent.KEYCODE_ENTER || 
                keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                
                if (binding.menuContainer.visibility == View.GONE) {
                    showMenu()
                    return true // Consume event
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun setupBackButtonBehavior() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back has three steps: hidden menu opens, channel list focus returns to
                // categories, otherwise default handling.
                if (binding.menuContainer.visibility == View.GONE) {
                    // Show menu when in player 
                    showMenu()
                } else {
                    // Menu is visible
                    if (binding.rvChannels.hasFocus()) {
                        // Move focus back to category list 
                        binding.rvCategories.requestFocus()
                    } else {
                        // Otherwise fall back to the default back behaviour
                        isEnabled = false
                        // The callback is disabled first so the redispatched event skips it and
                        // reaches the default handler instead of looping.
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Stops the hide timer from firing while the activity is not visible.
        cancelHideDelay()
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelHideDelay()
        // Releasing frees the player's resources; nulling it makes every later ?. call a no-op.
        player?.release()
        player = null
    }

    companion object {
        private const val PREF_NAME = "MyTvPrefs"
        private const val KEY_LAST_CHANNEL_URL = "last_channel_url"
    }
}
