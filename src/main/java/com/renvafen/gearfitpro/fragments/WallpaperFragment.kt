package com.renvafen.gearfitpro.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvafen.gearfitpro.IdResources
import com.renvafen.gearfitpro.PreferenceStore
import com.renvafen.gearfitpro.core.DeviceManager
import com.samsung.android.sdk.cup.ScupSpiCodec
import com.renvafen.gearfitprolittle.R

/**
 * The wallpaper tab (page 2 of MainPagerAdapter): one page per saved image, reloaded on the local
 * "WACTUALIZAR" broadcast, and an add button whose free uses are counted in "veces2".
 */
class WallpaperFragment : Fragment() {
    private lateinit var mContext: Context
    private val refreshReceiver = RefreshReceiver(this)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context != null) mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_wallpaper, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(IdResources.floatingActionButton).setOnClickListener(AddImageClickListener(this))
        LocalBroadcastManager.getInstance(mContext.applicationContext).registerReceiver(refreshReceiver, IntentFilter("WACTUALIZAR"))
        refreshImages()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(mContext.applicationContext).unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }

    /** Shows one com.renvafen.gearfitpro.WallpaperFragment page per saved image. */
    fun refreshImages() {
        val images = DeviceManager(mContext.applicationContext).getImages()
        view?.findViewById<ViewPager>(IdResources.fragmentwall)?.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount() = images.size
            override fun getItem(position: Int) = com.renvafen.gearfitpro.WallpaperFragment.newInstance(images[position])
        }
    }

    /** Lets the user pick an image; onActivityResult adds it. */
    fun proceed() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && uri != null) addImage(uri)
    }

    /**
     * Makes the watch image and its preview with the image codec, saves the three files a
     * NotificationPayload names (image bytes, preview bytes, preview bitmap), inserts the row,
     * counts the use in "veces2" and reloads the tab.
     */
    private fun addImage(uri: Uri) {
        val picked = mContext.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        val image = ScupSpiCodec.encode(Bitmap.createScaledBitmap(picked, WATCH_WIDTH, WATCH_HEIGHT, true)) ?: return
        val previewBitmap = Bitmap.createScaledBitmap(picked, WATCH_WIDTH / 4, WATCH_HEIGHT / 4, true)
        val preview = ScupSpiCodec.encode(previewBitmap) ?: return
        val name = "wall" + System.currentTimeMillis()
        mContext.openFileOutput("$name.img", Context.MODE_PRIVATE).use { it.write(image) }
        mContext.openFileOutput("$name.pre", Context.MODE_PRIVATE).use { it.write(preview) }
        mContext.openFileOutput("$name.png", Context.MODE_PRIVATE).use { previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        DeviceManager(mContext.applicationContext).insertImage("$name.img", "$name.pre", "$name.png")
        val store = PreferenceStore(mContext.applicationContext, "Preferencias")
        store.putInt("veces2", store.getIntOrDefault("veces2", 0) + 1)
        refreshImages()
    }

    /** The free adds are used up: offer the "imagenes" purchase (BuyImagesListener). */
    fun onUsageLimitReached() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.unlock_this_feature)
            .setMessage(getString(R.string.mcompra_imagenes) + "\n" + getString(R.string.anyremoveallads))
            .setPositiveButton(R.string.unlock, BuyImagesListener(this))
            .setNegativeButton(R.string.No, null)
            .show()
    }

    companion object {
        private const val PICK_IMAGE = 2001
        /** Gear Fit screen size in pixels; the preview is a quarter of it each way. */
        private const val WATCH_WIDTH = 432
        private const val WATCH_HEIGHT = 128

        fun newInstance(): Fragment = WallpaperFragment()

        @JvmStatic fun contextOf(fragment: WallpaperFragment): Context = fragment.mContext
        @JvmStatic fun getMContext(fragment: WallpaperFragment): Context = fragment.mContext
    }
}
