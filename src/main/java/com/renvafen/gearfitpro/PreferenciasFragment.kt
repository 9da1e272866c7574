/*
 * Builds the settings screen from the preferencias XML, keeps its values in the "Preferencias"
 * shared preferences file, and attaches a listener to each of the fourteen preferences it looks
 * up. Listeners that send data or open screens receive the fragment itself and reach its activity
 * or stored context through it. The host activity is expected to implement OnAdsGPRDListener,
 * which getListener returns.
 */
package com.renvafen.gearfitpro

import android.content.Context
import android.os.Bundle
import android.support.v14.preference.SwitchPreference
import android.support.v7.preference.ListPreference
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceFragmentCompat
import com.renvafen.gearfitprolittle.R

/**
 * Fragment displaying the app's settings.
 */
class PreferenciasFragment : PreferenceFragmentCompat() {
    /**
     * Set in onAttach only when the host implements OnAdsGPRDListener. getListener must only be
     * used in that case, since otherwise this lateinit property is unset.
     */
    private lateinit var mListener: OnAdsGPRDListener

    /**
     * Context the fragment is attached to
     */
    private lateinit var mContext: Context

    companion object {
        private val TAG = PreferenciasFragment::class.java.simpleName

        /**
         * Gives the preference listeners access to the context the fragment is attached to
         */
        @JvmStatic
        fun getAppContext(fragment: PreferenciasFragment): Context {
            return fragment.mContext
        }

        @JvmStatic
        fun getListener(fragment: PreferenciasFragment): OnAdsGPRDListener = fragment.mListener
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A null context leaves mContext unset. The cast below then throws, is caught, and returns
        // early.
        if (context != null) mContext = context // local context reference

        try {
            // If the host does not implement the interface, the ClassCastException is caught and
            // mListener stays unset.
            mListener = mContext as OnAdsGPRDListener
        } catch (e: Exception) {
            return
        }

    }

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        // Must be set before inflating so that the preferences read and write the "Preferencias"
        // file rather than the default one.
        preferenceManager.sharedPreferencesName = "Preferencias"
        setPreferencesFromResource(R.xml.preferencias, rootKey)

        // Each key must exist in preferencias with the type it is cast to; a missing key makes the
        // cast throw, and the screen is not built.
        val previewSwitch = findPreference("preview_mensaje") as SwitchPreference
        val onlyLatestSwitch = findPreference("limitar_notificaciones") as SwitchPreference
        val flipSwitch = findPreference("mantener_pantalla_apagada") as SwitchPreference
        val silentSwitch = findPreference("silenciar_notificaciones") as SwitchPreference
        val reconnectSwitch = findPreference("reconexion") as SwitchPreference
        val langPreference = findPreference("lenguajes") as ListPreference
        val fontSizePreference = findPreference("font_sizes") as ListPreference
        val playerPreference = findPreference("reproductor") as ListPreference
        val clock24h = findPreference("formato_hora") as SwitchPreference
        val degree = findPreference("tipo_temperatura") as SwitchPreference
        val alarmSwitch = findPreference("notificar_alarmas") as SwitchPreference
        val alarmsButton = findPreference("boton_alarmas") as Preference
        val adsConsent = findPreference("adssettings") as Preference
        val smsSwitch = findPreference("notificar_sms") as SwitchPreference

        smsSwitch.setOnPreferenceChangeListener(AlwaysAcceptPreferenceListener.INSTANCE)
        alarmSwitch.setOnPreferenceChangeListener(DependentPreferenceListener(alarmsButton))
        // The change listener fires only on later toggles, so the button's initial enabled state
        // is set here from the saved switch value.
        if (!alarmSwitch.isChecked) alarmsButton.isEnabled = false

        alarmsButton.setOnPreferenceClickListener(OpenAlarmsListener(this))
        // previewSwitch and flipSwitch both send packets of the same alert-style type, with value
        // pairs 3/2 and 0/1 respectively.
        previewSwitch.setOnPreferenceChangeListener(AlertStyleAltListener(this))
        degree.setOnPreferenceChangeListener(ClockWeatherChangeListener(this))
        onlyLatestSwitch.setOnPreferenceChangeListener(AlwaysTruePreferenceListener.INSTANCE)
        silentSwitch.setOnPreferenceChangeListener(AcceptPreferenceChangeListener.INSTANCE)
        flipSwitch.setOnPreferenceChangeListener(AlertStyleListener(this))
        clock24h.setOnPreferenceChangeListener(TimeFormatListener(this))
        reconnectSwitch.setOnPreferenceChangeListener(AlwaysAcceptChangeListener.INSTANCE)
        fontSizePreference.setOnPreferenceChangeListener(WingtipDataPreferenceListener(this))
        langPreference.setOnPreferenceChangeListener(LanguagePreferenceListener(this))
        playerPreference.setOnPreferenceChangeListener(ReaderSelectionListener(this, playerPreference))
        adsConsent.setOnPreferenceClickListener(PreferenceClickListener(this))
    }

    interface OnAdsGPRDListener {
        fun onAdsSettingsChanged()
    }
}
