package com.evradex.client.singleton

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.evradex.Duration
import com.evradex.client.ViewController
import com.evradex.client.controllers.AlertViewController
import com.evradex.client.controllers.PurchaseViewController

/**
 * The Android side of App: unwinding the activity's controller stack with the controllers' hooks,
 * delayed blocks, permissions, purchases and the media session behind the system's media controls.
 * initialize and deinitialize follow the activity's onCreate and onDestroy.
 */
object AppHelper : AppHelperInterface {
    val instance get() = this

    private var mediaSession: MediaSessionCompat? = null
    private var mediaSeekAllowed = true
    private var hasMediaControls = false

    /**
     * The media session lives as long as the app's screens, so it is kept while the activity is
     * only recreated (for example when the orientation changes).
     */
    fun initialize() {
        if (mediaSession == null) {
            mediaSession = MediaSessionCompat(activity.applicationContext, "evradex")
        }
    }

    fun deinitialize() {
        if (!activity.isChangingConfigurations) {
            mediaSession?.release()
            mediaSession = null
            hasMediaControls = false
        }
    }

    override fun popViewController(callback: () -> Unit) {
        App.runOnMainThread {
            val top = activity.viewControllers.lastOrNull()
            activity.popViewController {
                top?.let { removed(listOf(it)) }
                callback()
            }
        }
    }

    override fun unwindToViewController(name: String, block: () -> Unit) {
        App.runOnMainThread {
            unwindToIndex(activity.viewControllers.indexOfFirst { it::class.simpleName == name }, block)
        }
    }

    /**
     * Keeps the controllers up to index and removes the others; -1 removes them all.
     */
    fun unwindToIndex(index: Int, callback: () -> Unit = {}) {
        App.runOnMainThread {
            val removed = activity.viewControllers.drop(index + 1)
            activity.unwindToViewController(index) {
                removed(removed)
                callback()
            }
        }
    }

    /**
     * Tells the removed controllers, top first, then the one now on top. Removing only alerts
     * leaves the screen under them as it was, so it is not told.
     */
    private fun removed(controllers: List<ViewController>) {
        controllers.asReversed().forEach {
            it.onDisappear()
            it.onDestroy()
        }
        if (controllers.any { it !is AlertViewController }) {
            activity.viewControllers.lastOrNull()?.onUnwind()
        }
    }

    /**
     * Runs the block on the main thread after delay seconds, if the activity still runs then. An
     * animated block runs on the first animation frame after the delay, in step with drawing.
     */
    override fun runAfter(delay: Double, animated: Boolean, block: () -> Unit) {
        val run = Runnable {
            if (!activity.isRunning()) return@Runnable
            if (animated) activity.window.decorView.postOnAnimation(block) else block()
        }
        mainHandler.postDelayed(run, (delay * 1000).toLong())
    }

    /**
     * Asks for the notification permission where the system requires one (Android 13 on) and it is
     * not granted yet; the block runs without waiting for the answer.
     */
    override fun requestNotificationsAuthorization(block: () -> Unit) {
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE_NOTIFICATIONS)
        }
        block()
    }

    /**
     * Opens the membership screen; the block runs when it closes.
     */
    override fun goToPurchase(block: () -> Unit) {
        App.pushViewController(PurchaseViewController(onPop = block))
    }

    /**
     * Starts the store purchase of the product; a failure to start it is reported to the
     * controller.
     */
    fun payInApp(productId: String, controller: PurchaseViewController) {
        try {
            activity.payInApp(productId)
        } catch (e: Exception) {
            controller.onPurchaseResult(e.message ?: e.toString())
        }
    }

    fun setMediaControls(
        playHandler: (() -> Boolean)?,
        pauseHandler: (() -> Boolean)?,
        seekHandler: ((Double) -> Unit)?,
        skipForwardsHandler: (() -> Unit)?,
        skipBackwardsHandler: (() -> Unit)?,
    ) {
        val session = mediaSession ?: return
        session.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() {
                playHandler?.invoke()
            }

            override fun onPause() {
                pauseHandler?.invoke()
            }

            override fun onSeekTo(pos: Long) {
                if (mediaSeekAllowed) seekHandler?.invoke(pos / 1000.0)
            }

            override fun onSkipToNext() {
                skipForwardsHandler?.invoke()
            }

            override fun onSkipToPrevious() {
                skipBackwardsHandler?.invoke()
            }
        })
        var actions = 0L
        if (playHandler != null) actions = actions or PlaybackStateCompat.ACTION_PLAY
        if (pauseHandler != null) actions = actions or PlaybackStateCompat.ACTION_PAUSE
        if (seekHandler != null && mediaSeekAllowed) actions = actions or PlaybackStateCompat.ACTION_SEEK_TO
        if (skipForwardsHandler != null) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        if (skipBackwardsHandler != null) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        availableActions = actions
        hasSeekHandler = seekHandler != null
        hasMediaControls = true
        session.isActive = true
    }

    private var availableActions = 0L
    private var hasSeekHandler = false

    fun setMediaSeekAllowed(allowed: Boolean) {
        mediaSeekAllowed = allowed
        availableActions = if (allowed && hasSeekHandler) availableActions or PlaybackStateCompat.ACTION_SEEK_TO else availableActions and PlaybackStateCompat.ACTION_SEEK_TO.inv()
    }

    fun updateNowPlaying(playing: Boolean, currentTime: Duration, duration: Duration) {
        val session = mediaSession ?: return
        if (!hasMediaControls) return
        session.setMetadata(
            MediaMetadataCompat.Builder()
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration.millis)
                .build(),
        )
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(availableActions)
                .setState(
                    if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                    currentTime.millis,
                    if (playing) 1f else 0f,
                )
                .build(),
        )
    }

    fun clearMediaControls() {
        val session = mediaSession ?: return
        session.setCallback(null)
        session.isActive = false
        hasMediaControls = false
        availableActions = 0L
        hasSeekHandler = false
    }

    private const val REQUEST_CODE_NOTIFICATIONS = 17921
}
