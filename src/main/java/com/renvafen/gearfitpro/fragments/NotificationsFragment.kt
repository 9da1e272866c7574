/*
 * Fills the notifications list each time the view is created. Every application the package
 * manager reports with flags 0 becomes an AppItem holding its icon, label, package name and the
 * context. The adapter receives the list already sorted, and it also gets the hosting activity.
 */
package com.renvafen.gearfitpro.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.renvafen.gearfitpro.AppItem
import com.renvafen.gearfitpro.NotificationAdapter
import com.renvafen.gearfitprolittle.R

/**
 * The notifications tab: every installed app, sorted by label, with a switch that says whether
 * its notifications go to the watch.
 */
class NotificationsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_notificaciones, container, false)
        val pm = requireContext().packageManager
        // Sorting on lowercase labels puts "bank" before "Camera", where a plain string sort would
        // put "Camera" first because uppercase letters come before lowercase ones.
        val items = pm.getInstalledApplications(0)
            .map { AppItem(pm.getApplicationIcon(it), pm.getApplicationLabel(it).toString(), it.packageName, requireContext()) }
            .sortedBy { it.label.lowercase() }
        (view.findViewById<View>(R.id.listanotificaciones) as ListView).adapter =
            NotificationAdapter(requireContext(), items, requireActivity())
        return view
    }

    companion object {
        fun newInstance() = NotificationsFragment()
    }
}
