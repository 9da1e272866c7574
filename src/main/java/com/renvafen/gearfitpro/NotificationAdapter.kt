/*
 * Backs a list of apps with one row per AppItem, showing its icon, its label and a switch. Each
 * getView call reads the switch state from the "Notificaciones" preference store or from
 * DeviceManager, as chosen by FilterState's notificationsEnabled flag. It then attaches
 * AppSwitchClickListener and SwitchCheckListener before setting that state. The companion exposes
 * the private context and activity to code outside the class.
 */
package com.renvafen.gearfitpro

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.renvafen.gearfitpro.core.DeviceManager
import com.renvafen.gearfitpro.core.FilterState
import com.renvafen.gearfitprolittle.R

/**
 * Adapter for the list of apps in the "Notifications" segment;
 * data is composed of an app's icon, a readable name and the current status
 * of its switch
 */
internal class NotificationAdapter(private val mContext: Context,
                                   private val items: List<AppItem>, private val activity: Activity) : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Row ids are positions, so an item's id changes if it moves in the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val preferenceStore = PreferenceStore(mContext, "Notificaciones")
        val purchaseManager = FilterState.getInstance()

        // A recycled row arrives as convertView and is reused; only a null one is inflated from
        // list_item.
        var view: View? = convertView
        if (view == null) {
            try {
                val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.list_item, parent, false)
            } catch (e: Exception) {
            }

        }

        val imageView = view!!.findViewById<View>(R.id.item_image) as ImageView
        val textView = view.findViewById<View>(R.id.item_text) as TextView
        val switch = view.findViewById<View>(R.id.item_switch) as Switch

        val item = items[position]
        imageView.setImageDrawable(item.image)
        textView.text = item.label

        val deviceManager = DeviceManager(mContext)
        var isChecked: Boolean

        // The switch state is read from the "Notificaciones" store or from DeviceManager,
        // depending on the notifications purchase flag.
        if (purchaseManager.notificationsEnabled) {
            // The item's packageName is the key in both sources and must be non-null. Two items
            // with the same package share one stored state.
            isChecked = preferenceStore.getBoolean(item.packageName!!)
        } else {
            isChecked = deviceManager.hasPackage(item.packageName!!)
        }

        // New listeners are attached on every bind. This replaces the ones left from the row's
        // earlier item when the view is recycled.
        switch.setOnClickListener(AppSwitchClickListener(this, switch, purchaseManager, item, preferenceStore))

        switch.setOnCheckedChangeListener(SwitchCheckListener(switch))

        // Set after the listeners, so SwitchCheckListener runs whenever a recycled switch's
        // current state differs from isChecked.
        switch.isChecked = isChecked
        return view
    }

    companion object {
        private val TAG = NotificationAdapter::class.java.simpleName

        @JvmStatic
        fun getContext(adapter: NotificationAdapter): Context = adapter.mContext

        @JvmStatic
        fun getActivity(adapter: NotificationAdapter): Activity = adapter.activity
    }
}
