/*
 * Sends play/pause and skip commands to one of three music players and relays the current track to
 * the local "GLOBAL" bus. The constructor reads the music stream's volume range, reads the chosen
 * player from "reproductorseleccionado" (default 0) and registers three receivers for the metadata
 * and state broadcasts of the stock player, Spotify and Poweramp. onTrackChanged turns a player's
 * artist and track extras into info and broadcasts it. Each command method branches on playerType:
 * it sends broadcasts for GOOGLE and SPOTIFY and starts Poweramp's service with a numeric cmd.
 * unregisterReceivers undoes the registrations made in the constructor.
 */
package com.renvafen.gearfitpro

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.content.LocalBroadcastManager

class MusicController(private val context: Context) {
    private val PACKAGE_NAME = "com.maxmpz.audioplayer"
    private val serviceClassName = "$PACKAGE_NAME.player.PlayerService"
    /**
     * Poweramp commands are addressed explicitly to this service component.
     */
    private val serviceComponent = ComponentName(PACKAGE_NAME, serviceClassName)
    private val apiCommandAction = "com.maxmpz.audioplayer.API_COMMAND"
    /**
     * Guess of Spotify's paused state, starting false; only togglePlayPause changes it.
     */
    private var paused: Boolean = false
    private val musicChangedReceiver = MusicChangedReceiver(this)
    private val spotifyReceiver = SpotifyMetaReceiver(this)
    private val powerampReceiver = PowerampTrackReceiver(this)
    /**
     * Stays null if init fails before getting the service. The volume getter then throws through
     * !!, while the setter swallows the error.
     */
    private var audioManager: AudioManager? = null
    private var maxVolume = 0
    private var initialVolume = 0
    /* Volume */
    var volume: Int
        get() = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        set(volume) {
            try {
                audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
            } catch (e: Exception) {
            }

        }
    /**
     * Last "artist - track" string built by onTrackChanged; null until the first track change.
     */
    var info: String? = null
        private set
    private var songPrefs: PreferenceStore? = null
    /**
     * Compared with PlayerType ordinals: 0 is GOOGLE, 1 is SPOTIFY, 2 is POWERAMP. Any other value
     * makes the command methods do nothing.
     */
    var playerType: Int = 0

    /**
     * The constant order fixes the ordinals that playerType is matched against, so reordering
     * changes which player a stored value selects.
     */
    enum class PlayerType {
        GOOGLE, SPOTIFY, POWERAMP
    }

    init {
        // An exception here silently stops the rest of init; for example, receivers after the
        // failing step stay unregistered.
        try {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            initialVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            songPrefs = PreferenceStore(context, "Cancion")
            val prefs = PreferenceStore(context, "Preferencias")
            playerType = prefs.getIntOrDefault("reproductorseleccionado", 0)
            context.registerReceiver(
                    musicChangedReceiver,
                    IntentFilter("com.android.music.metachanged").apply {
                        addAction("com.android.music.playstatechanged")
                    })
            context.registerReceiver(
                    spotifyReceiver,
                    IntentFilter("com.spotify.music.playbackstatechanged").apply {
                        addAction("com.spotify.music.metadatachanged")
                        addAction("com.spotify.music.queuechanged")
                    })
            context.registerReceiver(
                    powerampReceiver,
                    IntentFilter("com.maxmpz.audioplayer.TRACK_CHANGED").apply {
                        addAction("com.maxmpz.audioplayer.STATUS_CHANGED")
                    })
        } catch (e: Exception) {
        }
    }

    /**
     * An absent extra gives an empty part, and a present but null or empty one gives "Unknow". For
     * example, artist "A" with no track extra yields "A - ".
     */
    private fun buildTrackInfo(intent: Intent): String {
        val artist = if (intent.hasExtra("artist")) {
            intent.getStringExtra("artist")
                    .let { if (it.isNullOrEmpty()) "Unknow" else it }
        } else ""
        val track = if (intent.hasExtra("track")) {
            intent.getStringExtra("track")
                    .let { if (it.isNullOrEmpty()) "Unknow" else it }
        } else ""
        return "$artist - $track"
    }

    /**
     * Keeps the track a player reported and hands it to the watch over the local "GLOBAL" bus.
     */
    internal fun onTrackChanged(intent: Intent) {
        // info is stored before broadcasting, so the field and the message always match.
        info = buildTrackInfo(intent)
        val global = Intent("GLOBAL")
        global.putExtra("comando", "mediainfo")
        global.putExtra("info", info)
        LocalBroadcastManager.getInstance(context).sendBroadcast(global)
    }

    private fun createApiIntent(): Intent {
        return Intent(apiCommandAction).setComponent(serviceComponent)
    }

    fun skipToNext() {
        if (playerType == PlayerType.GOOGLE.ordinal) {
            val i = Intent("com.android.music.musicservicecommand")
            i.putExtra("command", "next")
            context.sendBroadcast(i)
        } else if (playerType == PlayerType.SPOTIFY.ordinal) {
            val i = Intent("com.spotify.mobile.android.ui.widget.NEXT")
            context.sendBroadcast(i)
        } else if (playerType == PlayerType.POWERAMP.ordinal) {
            val intent = createApiIntent()
            // Poweramp command numbers used here: 4 for next, 1 for play/pause, 5 for previous.
            intent.putExtra("cmd", 4)
            context.startService(intent)
        }
    }

    fun togglePlayPause() {
        if (playerType == PlayerType.GOOGLE.ordinal) {
            val i = Intent("com.android.music.musicservicecommand")
            i.putExtra("command", "togglepause")
            context.sendBroadcast(i)
        } else if (playerType == PlayerType.SPOTIFY.ordinal) {
            val i = Intent("com.spotify.mobile.android.ui.widget.PLAY")
            // Sends the current guess and then flips it, so the first toggle sends paused=false
            // and the second sends true.
            i.putExtra("paused", paused)
            paused = !paused
            context.sendBroadcast(i)
        } else if (playerType == PlayerType.POWERAMP.ordinal) {
            val intent = createApiIntent()
            intent.putExtra("cmd", 1)
            context.startService(intent)
        }
    }

    fun skipToPrevious() {
        if (playerType == PlayerType.GOOGLE.ordinal) {
            val i = Intent("com.android.music.musicservicecommand")
            i.putExtra("command", "previous")
            context.sendBroadcast(i)
        } else if (playerType == PlayerType.SPOTIFY.ordinal) {
            val i = Intent("com.spotify.mobile.android.ui.widget.PREVIOUS")
            context.sendBroadcast(i)
        } else if (playerType == PlayerType.POWERAMP.ordinal) {
            val intent = createApiIntent()
            intent.putExtra("cmd", 5)
            context.startService(intent)
        }
    }

    /**
     * Unregisters the receivers registered in the constructor.
     */
    fun unregisterReceivers() {
        // If one unregister call throws, for example for a receiver that was never registered, the
        // calls after it are skipped.
        try {
            context.unregisterReceiver(musicChangedReceiver)
            context.unregisterReceiver(spotifyReceiver)
            context.unregisterReceiver(powerampReceiver)
        } catch (e: Exception) {
        }
    }

    companion object {
        private val TAG = MusicController::class.java.simpleName
    }
}
