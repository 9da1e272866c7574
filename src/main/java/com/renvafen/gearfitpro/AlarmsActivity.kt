/*
 * Shows the stored alarms as a list. onCreate loads every alarm from AlarmStore into the shared
 * `alarms` list and passes that same list to AlarmAdapter. It also registers a local receiver for
 * "ACTUALIZAR_LISTA", which onDestroy removes. AlarmAdapter draws each Alarm as a row with a
 * zero-padded HH:mm time, shown in 12-hour form when the device is not set to 24-hour time, and
 * connects the row's controls to listener classes that receive the adapter and the row's views.
 * The companion helpers give those listeners the alarm list, new ids and the adapter's time
 * parsing.
 */
package com.renvafen.gearfitpro

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AppCompatActivity
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import com.renvafen.gearfitpro.alarms.AlarmStore
import com.renvafen.gearfitprolittle.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import net.cachapa.expandablelayout.ExpandableLayout

class AlarmsActivity : AppCompatActivity() {

    companion object {
        private val TAG = AlarmsActivity::class.java.simpleName

        /**
         * Returns the same list instance the adapter reads from, so callers that change it change
         * the rows the adapter reports.
         */
        @JvmStatic
        fun getAlarms(activity: AlarmsActivity) = activity.alarms

        @JvmStatic
        fun createIdFor(activity: AlarmsActivity) = activity.createId()
    }

    /**
     * Filled once in onCreate and passed by reference to AlarmAdapter, which keeps no copy of its
     * own.
     */
    private val alarms = ArrayList<Alarm>()
    private val alarmsReceiver = AlarmsRefreshReceiver(this)
    /**
     * Keyed by resource id, filled lazily by findCachedView and never cleared while the activity
     * lives.
     */
    private val viewCache = HashMap<Int, View?>()
    /**
     * Must only be read after setContentView in onCreate; before that the lookup finds nothing and
     * the non-null cast throws.
     */
    private val btnaddalarm get() = findCachedView(R.id.btnaddalarm) as FloatingActionButton
    private val listaalarmas get() = findCachedView(R.id.listaalarmas) as ListView

    /**
     * Views are cached by id for the life of the activity; a missing id is searched again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    /**
     * Defaults give a disabled, non-repeating alarm at 10:10. Only mensaje is mutable, so changing
     * any other field means building a new Alarm.
     */
    class Alarm(
        val hour: Int = 10,
        val minute: Int = 10,
        val enabled: Boolean = false,
        val repeat: Boolean = false,
        var mensaje: String = "",
        val id: String = "",
        val expanded: Boolean = false
    ) {
        /**
         * Pads each part to two digits, so hour 7 and minute 5 give "07:05"; parts that already
         * have two digits pass unchanged.
         */
        fun getTimeString(): String {
            val hours = hour.toString().let {
                if (it.length == 1) "0$it" else it
            }

            val minutes = minute.toString().let {
                if (it.length == 1) "0$it" else it
            }

            return "$hours:$minutes"
        }
    }

    class AlarmAdapter(
        private val context: Context,
        private val items: List<Alarm>
    ) : BaseAdapter() {

        companion object {
            private val TAG = AlarmAdapter::class.java.simpleName

            @JvmStatic
            fun getContext(adapter: AlarmAdapter) = adapter.context

            @JvmStatic
            fun hourOf(adapter: AlarmAdapter, time: String) = adapter.parseHour(time)

            @JvmStatic
            fun minuteOf(adapter: AlarmAdapter, time: String) = adapter.parseMinute(time)

            @JvmStatic
            fun format12HourOf(adapter: AlarmAdapter, time: String) = adapter.format12Hour(time)
        }

        override fun getItem(position: Int): Any = items[position]

        /**
         * Row ids are list positions, so an id follows the slot and not the alarm; rows carry the
         * alarm's own id in txtid instead.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getCount(): Int = items.size

        /**
         * Takes the text before the first colon, so "07:05" gives 7; text that is not a number
         * throws.
         */
        private fun parseHour(timeString: String): Int = timeString.split(":")[0].toInt()

        /**
         * Keeps only the first two characters after the colon, so any suffix is ignored: "07:05PM"
         * gives 5. Fewer than two characters throws.
         */
        private fun parseMinute(timeString: String): Int =
            timeString.split(":")[1].substring(0, 2).toInt()

        /**
         * Parses an "HH:mm" string and formats it again as "hh:mma" in the default locale, so
         * "19:05" becomes "07:05PM" under an English locale. If parsing fails, the input is
         * returned unchanged.
         */
        private fun format12Hour(timeString: String): String =
            try {
                val `24HourFormat` = SimpleDateFormat("HH:mm", Locale.getDefault())
                val time = `24HourFormat`.parse(timeString)

                val `12HourFormat` = SimpleDateFormat("hh:mma", Locale.getDefault())

                `12HourFormat`.format(time)
            } catch (exception: Exception) {
                timeString
            }

        /**
         * Reuses convertView when one is given, otherwise inflates alarm_list without attaching it
         * to parent. Every call rebinds all fields and listeners for the alarm at this position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A failed inflation leaves the view null, which is reported as a NullPointerException below
            val view: View = (convertView ?: try {
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                inflater.inflate(R.layout.alarm_list, parent, false)
            } catch (exception: Exception) {
                convertView
            })!!

            val activadaswitch = view.findViewById(R.id.switchactivada) as Switch
            val explayout = view.findViewById(R.id.explayout) as ExpandableLayout
            val txthora = view.findViewById(R.id.txthora) as TextView
            val contenedor = view.findViewById(R.id.contenedorprincipal) as ConstraintLayout
            val checkrepetir = view.findViewById(R.id.checkrepetir) as CheckBox
            val txtmensaje = view.findViewById(R.id.txtmensaje) as TextView
            val imagenflecha = view.findViewById(R.id.imagenflecha) as ImageView
            val btneliminar = view.findViewById(R.id.btneliminar) as Button
            val txtid = view.findViewById(R.id.txtid) as TextView

            val alarm = items[position]

            val hour = alarm.hour
            val minutes = alarm.minute

            // Uses the same padding as Alarm.getTimeString, so the result is always in the "HH:mm"
            // shape that format12Hour expects.
            val hourString = if (hour < 10) "0$hour" else "$hour"

            val minuteString = if (minutes < 10) "0$minutes" else "$minutes"

            val timeString = "$hourString:$minuteString"

            // Read on every bind, so a change to the device's 24-hour setting shows up the next
            // time rows are drawn.
            val is24Format = DateFormat.is24HourFormat(context)

            val displayTime = if (!is24Format) format12Hour(timeString) else timeString

            val id = alarm.id
            txthora.text = displayTime
            // A recycled row's listeners still hold its previous alarm; they must not hear this one.
            activadaswitch.setOnCheckedChangeListener(null)
            checkrepetir.setOnCheckedChangeListener(null)
            activadaswitch.isChecked = alarm.enabled
            checkrepetir.isChecked = alarm.repeat
            txtmensaje.text = alarm.mensaje
            // Most listeners get this view rather than the Alarm, so they read the alarm id from
            // the row when the event happens.
            txtid.text = id

            // Expansion is applied only when the alarm asks for it; a false value leaves the
            // layout in the state it already has.
            if (alarm.expanded) {
                explayout.setExpanded(true)
            }

            // The checkbox and the switch each get their own AlarmSwitchListener, built from the
            // same row views.
            checkrepetir.setOnCheckedChangeListener(
                AlarmSwitchListener(
                    this,
                    txtid,
                    activadaswitch,
                    checkrepetir,
                    txtmensaje
                )
            )
            txtmensaje.onFocusChangeListener = AlarmFocusListener(
                this,
                txtid,
                activadaswitch,
                checkrepetir,
                txtmensaje,
                alarm
            )
            activadaswitch.setOnCheckedChangeListener(
                AlarmSwitchListener(
                    this,
                    txtid,
                    activadaswitch,
                    checkrepetir,
                    txtmensaje
                )
            )
            contenedor.setOnClickListener(
                ExpandToggleListener(
                    explayout,
                    imagenflecha
                )
            )
            // A short click passes the row's id view to ConfirmClickListener; a long click passes
            // the whole adapter to DeleteAllAlarmsListener.
            btneliminar.setOnClickListener(ConfirmClickListener(this, txtid))
            btneliminar.setOnLongClickListener(DeleteAllAlarmsListener(this))
            txthora.setOnClickListener(
                AlarmTimeClickListener(
                    this,
                    txtid,
                    txthora,
                    activadaswitch,
                    checkrepetir,
                    txtmensaje
                )
            )

            return view
        }
    }

    /**
     * Hashes a random UUID string with its dashes removed down to an Int and returns its decimal
     * text. The id is therefore a 32-bit number that may start with a minus sign, and distinct
     * UUIDs can hash to the same value.
     */
    private fun createId() = UUID.randomUUID()
        .toString()
        .replace("-", "")
        .hashCode()
        .toString()

    /**
     * The order matters: setContentView comes before any cached-view access, and alarms is filled
     * before the adapter is created, so the first draw already shows the stored alarms.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarms)
        // Registered through LocalBroadcastManager, so only broadcasts sent with this action
        // inside the app's own process reach the receiver.
        val actualizar_lista = IntentFilter("ACTUALIZAR_LISTA")
        LocalBroadcastManager.getInstance(this).registerReceiver(alarmsReceiver, actualizar_lista)
        val alarmStore = AlarmStore(this)
        alarms.addAll(alarmStore.getAllAlarms())
        btnaddalarm.setOnClickListener(
            AddAlarmClickListener(this, alarmStore)
        )
        listaalarmas.adapter = AlarmAdapter(this, alarms)
        listaalarmas.setOnScrollListener(
            AlarmsScrollListener(this)
        )
        // Keeps the screen on while this activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmsReceiver)
    }

    /**
     * Returns true for every item, so any menu selection is reported as handled, not only the home
     * button that triggers back navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            if (item.itemId == android.R.id.home) {
                onBackPressed()
            }
        }
        return true
    }
}
