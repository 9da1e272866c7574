package com.renvafen.gearfitpro

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Track changes of the stock music player (com.android.music). */
class MusicChangedReceiver(private val controller: MusicController) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = controller.onTrackChanged(intent)
}

/** Track changes reported by Spotify (com.spotify.music). */
class SpotifyMetaReceiver(private val controller: MusicController) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = controller.onTrackChanged(intent)
}

/**
 * Track changes reported by Poweramp (com.maxmpz.audioplayer). Poweramp carries the track as a
 * Bundle extra "track" with "artist" and "title", handed on as the extras the others send.
 */
class PowerampTrackReceiver(private val controller: MusicController) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val track = intent.getBundleExtra("track")
        controller.onTrackChanged(if (track == null) intent else Intent(intent)
                .putExtra("artist", track.getString("artist")).putExtra("track", track.getString("title")))
    }
}
