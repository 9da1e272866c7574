/*
 * Extends HealthActivity by overriding its factory methods, each of which returns a Runnable that
 * builds one part of this screen: the progress bar, the step ring, the totals or a chart. onCreate
 * wires the two chart spinners, the Google Fit switch and a sync callback on the repository. It
 * then builds and connects a GoogleApiClient for the History API, which onDestroy disconnects.
 * ExerciseSyncTask takes that client and the parsed device data and writes step deltas on a
 * background thread.
 */
package com.renvafen.gearfitpro

import android.os.AsyncTask
import android.os.Bundle
import android.widget.Spinner
import android.widget.Switch
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.renvafen.gearfitpro.data.DeviceDataParser
import com.renvafen.gearfitpro.data.SensorReading
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * The health screen once "googlefit" is bought: HealthActivity's layout and loaders, drawn by this
 * screen's own helpers; its Google Fit switch is kept in "syncgooglefit" and uploads after a sync.
 */
class HealthActivityPro : HealthActivity() {
    /**
     * Null until onCreate builds it; getGoogleClient returns it as it stands, so callers may get
     * null before then.
     */
    private var googleClient: GoogleApiClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (getViewById(IdResources.spinnerbici) as Spinner).onItemSelectedListener = CyclingProSpinnerListener(this)
        (getViewById(IdResources.spinnercorrer) as Spinner).onItemSelectedListener = RunningProSpinnerListener(this)
        // The switch starts from the saved "syncgooglefit" value, and the same store object is
        // handed to its click listener.
        val prefs = PreferenceStore(applicationContext, "Preferencias")
        val fitSwitch = getViewById(IdResources.switchsyncfit) as Switch
        fitSwitch.isChecked = prefs.getBoolean("syncgooglefit")
        fitSwitch.setOnClickListener(GoogleFitSwitchListener(this, prefs))
        getRepository().setSyncListener(HealthSyncCallback(this))
        googleClient = GoogleApiClient.Builder(this).addApi(Fitness.HISTORY_API)
            .addScope(Fitness.SCOPE_ACTIVITY_READ_WRITE).build()
        // connect() returns at once, so the client may still be connecting when this method ends.
        googleClient?.connect()
    }

    override fun onDestroy() {
        // The ?. skips this when no client was built.
        googleClient?.disconnect()
        super.onDestroy()
    }

    override fun progressShower(): Runnable = ProgressBarShower(this)
    /**
     * hasSteps and steps are wrapped in Ref holders, the form StepGraphSetup's constructor takes.
     */
    override fun stepsRing(goal: Int, hasSteps: Boolean, steps: Int): Runnable =
        StepGraphSetup(this, goal, Ref.BooleanRef().apply { element = hasSteps }, Ref.IntRef().apply { element = steps })
    override fun totalsTexts(summary: SensorReading, distance: String): Runnable =
        StepTotalsUpdater(this, summary, Ref.ObjectRef<String>().apply { element = distance })
    /**
     * A fresh ObjectRef with a null element is created for each pedometer chart built.
     */
    override fun pedometerChart(timestamps: ArrayList<Long>, data: LineData): Runnable =
        PedometerChartSetup(this, timestamps, Ref.ObjectRef<String>(), data)
    override fun cyclingChart(timestamps: ArrayList<Long>, data: LineData): Runnable = BikeChartSetup(this, timestamps, data)
    override fun runningChart(timestamps: ArrayList<Long>, data: LineData): Runnable = RunningChartSetup(this, timestamps, data)
    override fun sleepChart(timestamps: ArrayList<Long>, data: CombinedData): Runnable = SleepChartInitializer(this, timestamps, data)

    /**
     * Lets the Pro spinner listeners reach findCachedView through this screen.
     */
    fun getViewById(id: Int) = findCachedView(id)
    fun getGoogleClient() = googleClient

    /** Uploads the pedometer records to Google Fit as step counts over each record's interval. */
    class ExerciseSyncTask(
        private val manager: DeviceDataParser,
        private val client: GoogleApiClient,
        private val activity: HealthActivityPro
    ) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            // The source is tagged with this app's package as raw step-count deltas, the type
            // every point below uses.
            val source = DataSource.Builder().setAppPackageName(activity).setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_RAW).build()
            val steps = DataSet.create(source)
            for (record in manager.getPedometerRecords()) {
                // Each point spans timeStamp to expiry in milliseconds; with no records, an empty
                // data set is still inserted.
                steps.add(steps.createDataPoint().setTimeInterval(record.timeStamp, record.expiry, TimeUnit.MILLISECONDS)
                    .setIntValues(record.steps))
            }
            // await() blocks this worker thread until the History API answers, so the task must
            // run off the main thread.
            Fitness.HistoryApi.insertData(client, steps).await()
            return null
        }
    }
}
