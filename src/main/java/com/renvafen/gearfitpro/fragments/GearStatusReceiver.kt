/*
 * Receives broadcasts whose "comando" string extra names an event from the Gear device side, and
 * turns each into view changes on the MainFragment passed in at construction. Views are looked up
 * by IdResources ids on each call, and fragment state is read and written through MainFragment's
 * static helpers. Commands are tested by separate ifs rather than else branches, so a value
 * matching two blocks runs both, as "mensaje" does. The fragment's view must exist when a
 * broadcast arrives, since every block calls requireView.
 */
package com.renvafen.gearfitpro.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.design.widget.FloatingActionButton
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.renvafen.gearfitpro.GearInfo
import com.renvafen.gearfitpro.DevicesInfo
import com.renvafen.gearfitpro.IdResources
import com.renvafen.gearfitpro.core.DeviceManager
import com.renvafen.gearfitprolittle.R

class GearStatusReceiver(private val fragment: MainFragment) : BroadcastReceiver() {
    // Updates the fragment's views according to the "comando" extra.
    override fun onReceive(context: Context, intent: Intent) {
        // Any exception, such as requireView with no view, a failed cast or a missing extra hit by
        // !!, is swallowed; views already changed by that broadcast stay changed and the later
        // steps are skipped.
        try {
            // A broadcast without the "comando" extra changes nothing.
            if (intent.hasExtra("comando")) {
                val command = intent.getStringExtra("comando")
                // Search succeeded: the spinner stops, the label takes the "gearname" extra and
                // searching is allowed again.
                if (command == "encontrado") {
                    val progressBar: ProgressBar = fragment.requireView().findViewById(IdResources.progressBar)
                    progressBar.visibility = View.INVISIBLE
                    val txtgear: TextView = fragment.requireView().findViewById(IdResources.txtgear)
                    txtgear.text = intent.getStringExtra("gearname")
                    val btnbuscargear: FloatingActionButton =
                        fragment.requireView().findViewById(IdResources.btnbuscargear)
                    btnbuscargear.isEnabled = true
                    MainFragment.displaySnackbar(fragment, "Dispositivo encontrado")
                }
                // Search failed: the same views as "encontrado" are reset, but the label gets the
                // fixed text "Gear Fit".
                if (command == "noencontrado") {
                    val progressBar: ProgressBar = fragment.requireView().findViewById(IdResources.progressBar)
                    progressBar.visibility = View.INVISIBLE
                    val txtgear: TextView = fragment.requireView().findViewById(IdResources.txtgear)
                    txtgear.text = "Gear Fit"
                    val btnbuscargear: FloatingActionButton =
                        fragment.requireView().findViewById(IdResources.btnbuscargear)
                    btnbuscargear.isEnabled = true
                    MainFragment.displaySnackbar(fragment, "Dispositivo no encontrado")
                }
                // Connected: the connect button turns into a disconnect button, while search and
                // the device spinner are disabled so the target cannot change during the
                // connection.
                if (command == "conectado") {
                    val btnconectar: Button = fragment.requireView().findViewById(IdResources.btnconectar)
                    btnconectar.text = fragment.resources.getString(R.string.Desconectar)
                    val connectButton: Button = fragment.requireView().findViewById(IdResources.btnconectar)
                    connectButton.isEnabled = true
                    // The connected flag is stored before the information request is sent.
                    MainFragment.setConnected(fragment, true)
                    val btnbuscargear: FloatingActionButton =
                        fragment.requireView().findViewById(IdResources.btnbuscargear)
                    btnbuscargear.isEnabled = false
                    val progressBar: ProgressBar = fragment.requireView().findViewById(IdResources.progressBar)
                    progressBar.visibility = View.INVISIBLE
                    val spinner: Spinner = fragment.requireView().findViewById(IdResources.spinner)
                    spinner.isEnabled = false
                    MainFragment.sendInformationRequest(fragment)
                    MainFragment.displaySnackbar(fragment, fragment.resources.getString(R.string.conectado))
                }
                // Disconnected mirrors "conectado", restoring the connect label and re-enabling
                // search and the spinner, but shows no snackbar.
                if (command == "desconectado") {
                    val progressBar: ProgressBar = fragment.requireView().findViewById(IdResources.progressBar)
                    progressBar.visibility = View.INVISIBLE
                    val btnconectar: Button = fragment.requireView().findViewById(IdResources.btnconectar)
                    btnconectar.text = fragment.resources.getString(R.string.conectar)
                    val connectButton: Button = fragment.requireView().findViewById(IdResources.btnconectar)
                    connectButton.isEnabled = true
                    MainFragment.setConnected(fragment, false)
                    val searchButton: FloatingActionButton =
                        fragment.requireView().findViewById(IdResources.btnbuscargear)
                    searchButton.isEnabled = true
                    val spinner: Spinner = fragment.requireView().findViewById(IdResources.spinner)
                    spinner.isEnabled = true
                    MainFragment.sendInformationRequest(fragment)
                }
                // "mensaje" also matches the block further down, so one broadcast shows this
                // snackbar and then an alert.
                if (command == "mensaje") MainFragment.displaySnackbar(fragment, intent.getStringExtra("mensaje"))
                // extras!! throws when the intent has no extras, which the catch absorbs; a
                // missing "batpercent" key gives Bundle.getInt's default of 0.
                if (command == "bateria") MainFragment.updateBattery(fragment, intent.extras!!.getInt("batpercent"))
                // Copies the four version strings one-to-one into their TextViews.
                if (command == "gearversion") {
                    val swVersion = intent.getStringExtra("swversion")
                    val modelNumber = intent.getStringExtra("modelnumber")
                    val cscSku = intent.getStringExtra("cscsku")
                    val serialNumber = intent.getStringExtra("serialnumber")
                    val txtversion: TextView = fragment.requireView().findViewById(IdResources.txtversion)
                    txtversion.text = swVersion
                    val txtmodel: TextView = fragment.requireView().findViewById(IdResources.txtmodel)
                    txtmodel.text = modelNumber
                    val txtcsc: TextView = fragment.requireView().findViewById(IdResources.txtcsc)
                    txtcsc.text = cscSku
                    val txtserial: TextView = fragment.requireView().findViewById(IdResources.txtserial)
                    txtserial.text = serialNumber
                }
                // The connection state follows gearInfo.isEnabled. The spinner is usable only
                // while not connected.
                if (command == "info") {
                    // A missing or differently typed "gearinfo" extra makes this cast throw, so
                    // none of the info updates happen.
                    val gearInfo = intent.getSerializableExtra("gearinfo") as GearInfo
                    MainFragment.setConnected(fragment, gearInfo.isEnabled)
                    val spinner: Spinner = fragment.requireView().findViewById(IdResources.spinner)
                    spinner.isEnabled = !MainFragment.isConnected(fragment)
                    MainFragment.displayDeviceInfo(fragment, gearInfo)
                }
                // Device list received: it is stored in the fragment, read back for saving and for
                // the spinner, and both buttons are enabled.
                if (command == "dispositivos") {
                    val progressBar: ProgressBar = fragment.requireView().findViewById(IdResources.progressBar)
                    progressBar.visibility = View.INVISIBLE
                    MainFragment.setDevices(fragment, intent.getSerializableExtra("datos") as DevicesInfo)
                    // DeviceManager is built on the application context, not the fragment's own
                    // context.
                    val deviceManager = DeviceManager(MainFragment.getFragmentContext(fragment).applicationContext)
                    // getDevices!! relies on setDevices on the line above having just stored a
                    // non-null list.
                    deviceManager.saveDevices(MainFragment.getDevices(fragment)!!)
                    MainFragment.fillSpinner(fragment, MainFragment.getDevices(fragment))
                    val btnbuscargear: FloatingActionButton =
                        fragment.requireView().findViewById(IdResources.btnbuscargear)
                    btnbuscargear.isEnabled = true
                    val btnconectar: Button = fragment.requireView().findViewById(IdResources.btnconectar)
                    btnconectar.isEnabled = true
                }
                if (command == "mensaje") {
                    val titulo = intent.getStringExtra("titulo")
                    val mensaje = intent.getStringExtra("mensaje")
                    // The alert takes both the "titulo" and "mensaje" extras, while the earlier
                    // snackbar used only "mensaje".
                    MainFragment.displayAlert(fragment, titulo, mensaje)
                    return
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
