/*
 * Rings and vibrates the phone while this screen is shown, including over the lock screen, and
 * puts the ring volume back when it ends. onCreate registers a local receiver for
 * "pararbusquedamovil", saves the ring stream's current and maximum volume, loads a bundled raw
 * sound as a looping Ringtone and starts ringing with handleRingState(1). handleRingState(2) stops
 * sound and vibration and restores the saved volume, and runAction lets code holding the instance
 * apply either state. A back press also sends a two-byte search-state message on the local
 * "GLOBAL" bus.
 */
package com.renvafen.gearfitpro

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.support.annotation.AnyRes
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.crashlytics.android.Crashlytics
import com.renvafen.gearfitpro.protocol.AppService
import com.renvafen.gearfitpro.protocol.DataComposer
import com.renvafen.gearfitpro.protocol.SearchDataType
import com.renvafen.gearfitprolittle.R

class FindPhoneActivity : AppCompatActivity() {

    private lateinit var mVibrator: Vibrator
    private lateinit var mAudiomanager: AudioManager
    private lateinit var mRingtone: Ringtone
    /**
     * Ring-stream volume read once in onCreate before it is raised, so that state 2 can restore
     * it.
     */
    private var originalVolume: Int = 0
    private var maxVolume: Int = 0

    /**
     * Built with this activity, registered on the local bus in onCreate and unregistered in
     * onDestroy, so it only listens while the activity exists.
     */
    private val receiver: BroadcastReceiver = FindPhoneStopReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_phone)
        try {
            // Any exception in this block is logged, and the steps after it are skipped.
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(receiver, IntentFilter("pararbusquedamovil"))
            // These flags let the screen wake and show above the keyguard, so the ringing screen
            // is visible on a locked phone.
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            mVibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            mAudiomanager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            originalVolume = mAudiomanager.getStreamVolume(AudioManager.STREAM_RING)
            maxVolume = mAudiomanager.getStreamMaxVolume(AudioManager.STREAM_RING)
            // getResourceUri turns the raw resource id into an android.resource URI that
            // RingtoneManager can open.
            val uri = getResourceUri(R.raw.aviso1)
            mRingtone = RingtoneManager.getRingtone(applicationContext, uri)
            // Looping keeps the sound going until state 2 stops it.
            mRingtone.isLooping = true
            handleRingState(1)
        } catch (e: Exception) {
            Crashlytics.log(e.message)
        }

    }

    public override fun onBackPressed() {
        super.onBackPressed()
        // Back press stops the ring and reports the search state; onDestroy then stops again,
        // which only re-applies the saved volume and the speaker off.
        handleRingState(2)
        sendSearchState()
    }

    override fun onDestroy() {
        super.onDestroy()
        handleRingState(2)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
    }

    private fun getResourceUri(@AnyRes resId: Int): Uri {
        return Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build()
    }

    /**
     * State 1 starts ringing and state 2 stops it; any other value does nothing. Exceptions, such
     * as reading a lateinit field that onCreate never set, are logged and not thrown.
     */
    private fun handleRingState(ringState: Int) {
        try {
            when (ringState) {
                1 -> {
                    if (mRingtone != null) {
                        // The ring stream is raised to its maximum and the speaker is turned on
                        // before playback starts.
                        mAudiomanager.setStreamVolume(AudioManager.STREAM_RING, maxVolume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
                        mAudiomanager.isSpeakerphoneOn = true
                        mRingtone.play()
                    }
                    // Pattern {500, 500} with repeat index 0 waits 500 ms, vibrates 500 ms and
                    // repeats until cancel() is called in state 2.
                    mVibrator.vibrate(longArrayOf(500, 500), 0)
                }
                2 -> {
                    if (mRingtone != null) {
                        mRingtone.stop()
                    }
                    if (mVibrator != null) {
                        mVibrator.cancel()
                    }
                    if (mAudiomanager != null) {
                        mAudiomanager.setStreamVolume(AudioManager.STREAM_RING, originalVolume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
                        mAudiomanager.isSpeakerphoneOn = false
                    }
                }
            }
        } catch (e: Exception) {
            Crashlytics.log(e.message)
        }
    }

    private fun sendSearchState() {
        // Payload of exactly two bytes: the search-state type's ordinal, then 1. It travels with
        // command "send" and the FIND_MY_WINGTIP service ordinal under "wingtipapp".
        val out = DataComposer.createFixed(2)
        out.writeByte(SearchDataType.DATA_TYPE_SEARCH_STATE.ordinal.toByte())
        out.writeByte(1.toByte())
        val intent = Intent("GLOBAL")
        intent.putExtra("comando", "send")
        intent.putExtra("wingtipapp", AppService.FIND_MY_WINGTIP.ordinal)
        intent.putExtra("datos", out.toByteArray())
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    companion object {
        private val TAG = FindPhoneActivity::class.java.simpleName

        @JvmStatic
        fun runAction(activity: FindPhoneActivity, ringState: Int) {
            activity.handleRingState(ringState)
        }
    }
}
