/*
 * Shows a wallpaper preview and sends the wallpaper as one binary packet inside a local broadcast.
 * The NotificationPayload that newInstance stores in the arguments names three files in
 * app-internal storage: getName gives the full image bytes, getTitle the preview bytes and getBody
 * the bitmap shown on screen. onAttach must set mContext before onViewCreated loads those files.
 * The companion accessors expose the private fields and sendPacket to the long-click and
 * send-button listeners that the fragment attaches.
 */
package com.renvafen.gearfitpro

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.renvafen.gearfitpro.core.NotificationPayload
import com.renvafen.gearfitpro.protocol.DataComposer
import com.renvafen.gearfitpro.protocol.AppService
import com.renvafen.gearfitprolittle.R
import java.io.IOException

class WallpaperFragment : Fragment() {

    private lateinit var mContext: Context
    private var wallpaperStruct: NotificationPayload? = null
    private var imageBytes: ByteArray? = null
    private var previewBytes: ByteArray? = null
    private var previewBitmap: Bitmap? = null

    /**
     * Reads the whole file in a single call, sizing the buffer from the channel size. Returns null
     * if the file cannot be opened or read.
     */
    private fun readFileBytes(name: String): ByteArray? {
        return try {
            val `in` = mContext.getApplicationContext().openFileInput(name)
            val buffer = ByteArray(`in`.channel.size().toInt())
            `in`.read(buffer)
            `in`.close()
            buffer
        } catch (e: IOException) {
            null
        }

    }

    /**
     * decodeFile needs a full path, so the name is joined to filesDir. A missing or undecodable
     * file yields null, which leaves the ImageView empty.
     */
    private fun loadPreviewBitmap(name: String): Bitmap? {
        try {
            return BitmapFactory.decodeFile(mContext.getApplicationContext().filesDir.toString() + "/" + name)
        } catch (e: Exception) {
            return null
        }

    }

    /**
     * Without arguments nothing loads and all four fields stay null. Any failure, such as a wrong
     * type under "struct", is dropped and keeps whatever fields were already set.
     */
    private fun loadArguments() {
        try {
            val args = arguments ?: return
            val wStruct = args.getSerializable("struct") as NotificationPayload
            wallpaperStruct = wStruct
            imageBytes = readFileBytes(wStruct.getName())
            previewBytes = readFileBytes(wStruct.getTitle())
            previewBitmap = loadPreviewBitmap(wStruct.getBody())
        } catch (e: Exception) {

        }

    }

    /**
     * mContext is lateinit, so the later file reads and the broadcast depend on this having run
     * with a non-null context.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context != null) {
            mContext = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            return inflater.inflate(R.layout.fragment_fondos, container, false)
        } catch (e: Exception) {
            return null
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are loaded here, after onAttach has set mContext and before the preview is
        // bound.
        loadArguments()
        val imgPreview = requireView().findViewById<ImageView>(IdResources.imagen_preview)
        imgPreview.setImageBitmap(previewBitmap)
        imgPreview.setOnLongClickListener(ImageLongClickListener(this))
        (view.findViewById<View>(R.id.btnenviarwallpaper) as Button).setOnClickListener(SendWallpaperClickListener(this))
    }

    /** The view of this page (support-fragment 28 has no requireView). */
    private fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View")

    /**
     * Sends only when id is -1 and both arrays are present; any other call returns without
     * sending.
     */
    private fun sendPacket(id: Int, previewWW: ByteArray?, imageWW: ByteArray?) {
        if (id != -1 || previewWW == null || imageWW == null) {
            return
        }

        // Type byte, id, then each byte array prefixed with its length
        val wallMsg = DataComposer.createFixed(1 + 4 + previewWW.size + 4 + imageWW.size + 4)
        wallMsg.writeByte(15)
        wallMsg.writeInt(id)
        wallMsg.writeInt(previewWW.size)
        wallMsg.writeBytes(previewWW)
        wallMsg.writeInt(imageWW.size)
        wallMsg.writeBytes(imageWW)

        // The broadcast carries a "send" command, the STATUS_MANAGER ordinal under "wingtipapp"
        // and the packet under "datos". It goes through LocalBroadcastManager, so only receivers
        // registered in this app process get it.
        val intent = Intent("GLOBAL")
        intent.putExtra("comando", "send")
        intent.putExtra("wingtipapp", AppService.STATUS_MANAGER.ordinal)
        intent.putExtra("datos", wallMsg.toByteArray())
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val TAG = WallpaperFragment::class.java.simpleName

        /**
         * Stores the payload as a Serializable argument so it survives re-creation of the
         * fragment. If that fails, a fragment without arguments is returned, and it then loads
         * nothing.
         */
        fun newInstance(wallpapperStruct: NotificationPayload): Fragment {
            try {
                val fragment = WallpaperFragment()
                val args = Bundle()
                args.putSerializable("struct", wallpapperStruct)
                fragment.arguments = args
                return fragment
            } catch (e: Exception) {
                return WallpaperFragment()
            }

        }

        /**
         * These give the listener objects the fragment's private send path and state. The byte and
         * struct getters return null until loadArguments has filled them.
         */
        @JvmStatic
        fun sendWallpaper(wallpaperFragment: WallpaperFragment, id: Int, previewWW: ByteArray?, imageWW: ByteArray?) {
            wallpaperFragment.sendPacket(id, previewWW, imageWW)
        }

        @JvmStatic fun getImageBytes(fragment: WallpaperFragment) = fragment.imageBytes
        @JvmStatic fun getPreviewBytes(fragment: WallpaperFragment) = fragment.previewBytes
        @JvmStatic fun getContext(fragment: WallpaperFragment) = fragment.mContext
        @JvmStatic fun getWallpaperStruct(fragment: WallpaperFragment) = fragment.wallpaperStruct
    }


}
