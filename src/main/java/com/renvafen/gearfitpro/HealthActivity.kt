/*
 * Shows health data synced from a watch: a ring for today's steps, a pedometer line chart, running
 * and cycling line charts filtered by spinners, and a combined bar and line sleep chart. On
 * creation it wires up the views and registers a sync listener on the shared DeviceDataParser
 * singleton. It then either broadcasts a sync request or draws the already parsed data through
 * refreshAll. Each loader reads from that repository, builds MPAndroidChart data sets and posts a
 * Runnable from an overridable factory with runOnUiThread. A banner ad is attached only when a
 * network is up, and stored consent decides whether non-personalized ads are requested.
 */
package com.renvafen.gearfitpro

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Switch
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import com.renvafen.gearfitpro.core.FilterState
import com.renvafen.gearfitpro.core.AesHexCipher
import com.renvafen.gearfitpro.data.DeviceDataParser
import com.renvafen.gearfitpro.data.SensorReading
import com.renvafen.gearfitpro.protocol.AppService
import com.renvafen.gearfitpro.protocol.NotificationPacket
import com.renvafen.gearfitpro.protocol.PortConfig
import com.renvafen.gearfitprolittle.R
import kotlin.jvm.internal.Ref

/**
 * Open, so a subclass can replace the protected Runnable factories while reusing every loader's
 * data building unchanged.
 */
open class HealthActivity : AppCompatActivity() {
    
    /**
     * The same singleton instance is shared with the rest of the app; onCreate registers this
     * activity's sync listener on it and onDestroy clears it again.
     */
    private val repository: DeviceDataParser = DeviceDataParser.getInstance()
    /**
     * Stays null unless setupAd got past its network and FilterState checks, so every lifecycle
     * use goes through a safe call.
     */
    private var adView: AdView? = null
    /**
     * Holds views by resource id for findCachedView; a stored null fails the elvis test, so a
     * missing view is looked up again on every call.
     */
    private val viewCache = HashMap<Int, View?>()
    
    /**
     * Sends through LocalBroadcastManager, so only receivers registered in this same process with
     * action GLOBAL get the command, its "comando" verb and the "datos" payload bytes.
     */
    private fun sendCommand(target: AppService, data: ByteArray) {
        val intent = Intent("GLOBAL")
        intent.putExtra("comando", "send")
        // The target travels as its enum ordinal. The receiver must decode it with the same
        // AppService order, so reordering that enum changes which target is addressed.
        intent.putExtra("wingtipapp", target.ordinal)
        intent.putExtra("datos", data)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }
    
    /**
     * Shows the progress indicator before sending, so feedback appears even though the reply only
     * arrives later through the repository.
     */
    private fun requestHealthSync() {
        runOnUiThread(progressShower())
        // The payload is a single byte holding the sync-request data type's enum ordinal, so it
        // depends on that enum's order just as the target does.
        val syncRequest = byteArrayOf(
            NotificationPacket.WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_SYNC_REQUEST.ordinal.toByte()
        )
        sendCommand(AppService.HEALTH, syncRequest)
    }
    
    private fun setupAd() {
        // Ads load only when a network is up and FilterState reports isNoneEnabled as true.
        // Otherwise adView stays null.
        if (!isConnected() || !FilterState.getInstance().isNoneEnabled()) {
            return
        }
        
        adView = AdView(this)
        // Any stored "tipobanner" value other than exactly "BANNER" selects SMART_BANNER; with
        // nothing stored, the default "BANNER" gives the fixed banner size.
        val prefs = PreferenceStore(applicationContext, "Preferencias")
        
        adView?.adSize = when (prefs.getString("tipobanner", "BANNER")) {
            "BANNER" -> AdSize.BANNER
            else -> AdSize.SMART_BANNER
        }
        
        // The ad unit id is kept as a hex string and turned into its usable form at run time by
        // AesHexCipher.decryptMessage.
        adView?.adUnitId = AesHexCipher.decryptMessage("2D70B4AD87F0875C11136C0F129FDFB57067FE50F2B206FDCBAB4E47BAC5E63FAED0175E8EBBF45269E273F8DD734B8E")
        
        // The ad view is put into the health layout before its listener is set and loadAd is
        // called.
        val adLayout = findViewById<LinearLayout>(IdResources.adlayouthealth)
        adLayout.addView(adView)
        
        adView?.adListener = AdLoadListener()
        adView?.loadAd(buildAdRequest().build())
    }
    
    /**
     * Builds the request from the consent value stored as an int in the "gdpr" preferences; only a
     * value equal to NON_PERSONALIZED's ordinal changes the request.
     */
    private fun buildAdRequest(): AdRequest.Builder {
        val builder = AdRequest.Builder()
        val prefs = PreferenceStore(this, "gdpr")
        val extras = Bundle()
        
        val consentStatus = prefs.getInt("consent")
        if (consentStatus == ConsentStatus.NON_PERSONALIZED.ordinal) {
            // For example, a stored consent equal to the NON_PERSONALIZED ordinal puts npa = "1"
            // into the extras; every other value leaves the bundle empty.
            extras.putString("npa", "1")
        }
        
        // Extras is new and is filled only by the consent test, so this attaches the AdMob network
        // extras exactly when non-personalized ads were chosen.
        if (extras.containsKey("npa")) {
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        
        return builder
    }
    
    /**
     * Reads the goal and the summary for the current moment, then posts the ring update; any
     * failure while reading leaves the ring as it was.
     */
    private fun loadTodaySummary() {
        try {
            val stepGoal = repository.getPedometerGoal()
            val summary = repository.getDailySummary(System.currentTimeMillis())
            // A step count of zero or below is treated as no steps, so the ring receives 0; for
            // example, -3 gives hasSteps false and steps 0.
            val hasSteps = summary.steps > 0
            
            runOnUiThread(stepsRing(
                stepGoal,
                hasSteps,
                if (hasSteps) summary.steps else 0
            ))
        } catch (e: Exception) {
        }
    }
    
    /**
     * Turns the pedometer records into three line series (steps, distance, calories) plotted
     * against record position, plus the totals texts from the summary.
     */
    private fun loadPedometerChart() {
        try {
            val summary = repository.getPedoSummary()
            val records = repository.getPedometerRecords()
            
            // A missing summary or an empty record list leaves the pedometer chart and totals
            // unchanged.
            if (records == null || records.isEmpty() || summary == null) {
                return
            }
            
            // Divides the summary distance by 1000 to get kilometres; the Float's own toString
            // plus " Km" forms the label text.
            val distanceKm: Float = (summary.distance / 1000).toFloat()
            val distanceStr = "$distanceKm Km"
            
            // The totals are posted before the chart data is built, so they still appear even if
            // building the chart fails later.
            runOnUiThread(totalsTexts(summary, distanceStr))
            
            val stepEntries = ArrayList<Entry>()
            val distanceEntries = ArrayList<Entry>()
            val caloriesEntries = ArrayList<Entry>()
            val timestamps = ArrayList<Long>()
            
            // X values are the positions 0, 1, 2… in record order, not times; timestamps is filled
            // in the same order, so timestamps[i] belongs to the entries at x = i.
            var index = 0
            for (record in records) {
                val y1 = index.toFloat()
                // Negative and NaN values are clamped to 0 so the lines never dip below the axis.
                val y2 = record.steps.toFloat().takeIf { it > 0f } ?: 0f
                stepEntries.add(Entry(y1, y2))
                timestamps.add(record.getTimeStamp())
                
                val y3 = index.toFloat()
                val y4 = record.getDistance().takeIf { it > 0f } ?: 0f
                distanceEntries.add(Entry(y3, y4))
                
                val y5 = index.toFloat()
                val y6 = record.getCalories().takeIf { it > 0f } ?: 0f
                caloriesEntries.add(Entry(y5, y6))
                
                index++
            }
            
            if (stepEntries.size == 0 || distanceEntries.size == 0 || caloriesEntries.size == 0 || timestamps.isEmpty()) {
                return
            }
            
            // Each series gets a fixed MATERIAL_COLORS slot, 0 to 2 here, so its colour does not
            // depend on the data.
            val stepSet = LineDataSet(stepEntries, getString(R.string.steps))
            stepSet.setColor(ColorTemplate.MATERIAL_COLORS[0])
            
            val distanceSet = LineDataSet(distanceEntries, getString(R.string.distance))
            distanceSet.setColor(ColorTemplate.MATERIAL_COLORS[1])
            
            val caloriesSet = LineDataSet(caloriesEntries, getString(R.string.calories))
            caloriesSet.setColor(ColorTemplate.MATERIAL_COLORS[2])
            
            val allSets = ArrayList<ILineDataSet>()
            allSets.add(stepSet)
            allSets.add(distanceSet)
            allSets.add(caloriesSet)
            
            if (allSets.isEmpty()) {
                return
            }
            
            // Every set gets the same style: no point circles, horizontally smoothed curves,
            // filled area and no value labels.
            for (set in allSets) {
                val lineSet = set as LineDataSet
                lineSet.setDrawCircles(false)
                lineSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                lineSet.setDrawFilled(true)
                lineSet.setDrawValues(false)
            }
            
            val lineData = LineData(allSets)
            runOnUiThread(pedometerChart(timestamps, lineData))
        } catch (e: Exception) {
        }
    }
    
    /**
     * Returns true only when an active network exists and its state is CONNECTED; for example, a
     * CONNECTING network counts as not connected.
     */
    private fun isConnected(): Boolean {
        var connected = false
        try {
            // Any failure while querying is reported as not connected.
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkInfo = cm?.activeNetworkInfo
            if (networkInfo != null && networkInfo.state == NetworkInfo.State.CONNECTED) {
                connected = true
            }
        } catch (e: Exception) {
        }
        return connected
    }
    
    /**
     * Exposes the activity's repository to the helper classes that receive this activity.
     */
    fun getRepository(): DeviceDataParser {
        return repository
    }
    
    // Views cached by id, as MainActivity.findCachedView does.
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }
    
    // The runnables that draw a sync's results; HealthActivityPro draws through its own ones.
    protected open fun progressShower(): Runnable = ShowHealthProgressRunnable(this)
    /**
     * Each factory only wraps its arguments in a Runnable; the loaders post these with
     * runOnUiThread, so the view changes themselves run on the UI thread.
     */
    protected open fun stepsRing(goal: Int, hasSteps: Boolean, steps: Int): Runnable = StepsChartUpdater(this, goal, hasSteps, steps)
    protected open fun totalsTexts(summary: SensorReading, distance: String): Runnable = TotalsTextUpdater(this, summary, distance)
    protected open fun pedometerChart(timestamps: ArrayList<Long>, data: LineData): Runnable =
        PedometerChartUpdater(this, timestamps, Ref.ObjectRef<String>(), data)
    protected open fun cyclingChart(timestamps: ArrayList<Long>, data: LineData): Runnable = CyclingChartUpdater(this, timestamps, data)
    protected open fun runningChart(timestamps: ArrayList<Long>, data: LineData): Runnable = RunningChartUpdater(this, timestamps, data)
    protected open fun sleepChart(timestamps: ArrayList<Long>, data: CombinedData): Runnable = SleepChartRunnable(this, timestamps, data)
    
    /**
     * Runs every loader in turn; each one catches its own errors, so a failure in one does not
     * stop the later ones. Running and cycling are drawn with filterType 0, which shows all their
     * series whatever the spinners show.
     */
    fun refreshAll() {
        loadTodaySummary()
        loadPedometerChart()
        loadRunningChart()
        loadCyclingChart()
        loadSleepChart()
    }
    
    /**
     * Builds one bar per sleep record, showing its status, and one line point per sleep result,
     * showing its average, on a shared x axis; both lists must be non-empty.
     */
    fun loadSleepChart() {
        try {
            val sleepResults = repository.getSleepResults()
            val sleepRecords = repository.getSleepRecords()
            
            if (sleepResults == null || sleepResults.size == 0 || sleepRecords == null || sleepRecords.size == 0) {
                return
            }
            
            val startTimestamps = ArrayList<Long>()
            val endTimestamps = ArrayList<Long>()
            val timestamps = ArrayList<Long>()
            val epochEntries = ArrayList<Entry>()
            val stateEntries = ArrayList<BarEntry>()
            
            // X counts bars across all results, so results sit side by side. For example, a result
            // with index 1 and 3 samples gets its line point at x=0 and bars at 0, 1, 2; the next
            // result, with index 4 and 2 samples, gets its line point at 3 and bars at 3, 4.
            var x = 0
            for (epoch in sleepResults) {
                // The result index is 1-based into sleepRecords. An index or sample count that
                // runs past the list's end throws, and the outer catch leaves the chart undrawn.
                var i = epoch.getIndex() - 1
                val startTime = epoch.getStartTimeStamp()
                val endTime = epoch.getEndTimeStamp()
                val average = epoch.getAverage()
                val sampleCount = epoch.getSampleCount()
                
                // The line point takes the x value reached before this result's bars are added, so
                // it lines up with the result's first bar.
                epochEntries.add(Entry(x.toFloat(), average))
                startTimestamps.add(startTime)
                endTimestamps.add(endTime)
                
                val end = i + sampleCount
                while (i < end) {
                    val status = sleepRecords[i].getStatus()
                    stateEntries.add(BarEntry(x.toFloat(), status.toFloat()))
                    // X is advanced between the bar and its timestamp, but each record still adds
                    // exactly one of each, so timestamps[k] pairs with the bar at x = k.
                    x++
                    timestamps.add(sleepRecords[i].getTimeStamp())
                    i++
                }
            }
            
            if (epochEntries.size == 0 || startTimestamps.isEmpty() || endTimestamps.isEmpty() || timestamps.isEmpty() || stateEntries.isEmpty()) {
                return
            }
            
            val epochSet = LineDataSet(epochEntries, getString(R.string.efficiency))
            epochSet.setColor(ColorTemplate.MATERIAL_COLORS[3])
            
            val stateSet = BarDataSet(stateEntries, getString(R.string.status))
            stateSet.setColor(ColorTemplate.MATERIAL_COLORS[0])
            
            val lineSets = ArrayList<ILineDataSet>()
            lineSets.add(epochSet)
            
            val barSets = ArrayList<IBarDataSet>()
            barSets.add(stateSet)
            
            if (barSets.isEmpty() || lineSets.isEmpty()) {
                return
            }
            
            for (barSet in barSets) {
                val bar = barSet as BarDataSet
                bar.setDrawValues(false)
            }
            
            for (lineSet in lineSets) {
                // A line set that cannot be styled is skipped; the chart is still shown
                try {
                    val line = lineSet as LineDataSet
                    line.setDrawCircles(false)
                    line.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                    line.setDrawFilled(true)
                    line.setDrawValues(false)
                } catch (e: Exception) {
                }
            }
            
            val barData = BarData(barSets)
            val lineData = LineData(lineSets)
            
            // CombinedData keeps a separate slot for bar data and for line data, so both setData
            // calls are kept and the bars and line are drawn together.
            val combinedData = CombinedData()
            combinedData.setData(barData)
            combinedData.setData(lineData)
            
            runOnUiThread(sleepChart(timestamps, combinedData))
        } catch (e: Exception) {
        }
    }
    
    /**
     * Sets up the progress bar, ring background, spinners and sync switch. It registers the sync
     * listener, then syncs or draws cached data and finally sets up the ad. An exception at any
     * step skips everything after it, except inside the two spinner blocks, which catch their own
     * errors.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health)
        
        try {
            val progressBar = findViewById<ProgressBar>(IdResources.progressHealth)
            // The progress bar starts hidden; requestHealthSync shows it through progressShower.
            progressBar.visibility = View.INVISIBLE
            
            val decoView = findViewById<DecoView>(IdResources.graficopasoshoy)
            // The ring's grey background track covers 0 to 100 at 32 px width; it starts invisible
            // and the show event below reveals it over 1000 ms with no delay.
            val backSeries = SeriesItem.Builder(Color.argb(255, 218, 218, 218))
            backSeries.setRange(0f, 100f, 100f)
            backSeries.setInitialVisibility(false)
            backSeries.setLineWidth(32f)
            decoView.addSeries(backSeries.build())
            
            val showEvent = DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
            showEvent.setDelay(0L)
            showEvent.setDuration(1000L)
            decoView.addEvent(showEvent.build())
            
            try {
                // This option order defines the filterType values that loadCyclingChart expects.
                val cyclingOptions = arrayOf(
                    getString(R.string.all),
                    getString(R.string.distance),
                    getString(R.string.calories),
                    getString(R.string.speed),
                    getString(R.string.avgheartrate)
                )
                
                val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, cyclingOptions)
                val cyclingSpinner = findViewById<Spinner>(IdResources.spinnerbici)
                cyclingSpinner.adapter = adapter
                // The spinner listener gets this activity so that a selection can redraw the
                // cycling chart with the matching filter.
                cyclingSpinner.onItemSelectedListener = CyclingSpinnerListener(this)
            } catch (e: Exception) {
            }
            
            try {
                val runningOptions = arrayOf(
                    getString(R.string.all),
                    getString(R.string.distance),
                    getString(R.string.calories),
                    getString(R.string.speed),
                    getString(R.string.avgheartrate)
                )
                
                val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, runningOptions)
                val runningSpinner = findViewById<Spinner>(IdResources.spinnercorrer)
                runningSpinner.adapter = adapter
                runningSpinner.onItemSelectedListener = RunningSpinnerListener(this)
            } catch (e: Exception) {
            }
            
            val syncSwitch = findViewById<Switch>(IdResources.switchsyncfit)
            syncSwitch.setOnClickListener(HealthSyncSwitchListener(this))
            
            // The listener is registered before any sync request is sent, so it is already in
            // place when the repository reports back.
            repository.setSyncListener(HealthStateListener(this))
            
            // A sync is requested when the repository has never parsed data or its data has
            // expired; otherwise the parsed data is drawn at once.
            if (!repository.isParsed) {
                requestHealthSync()
            } else if (repository.isExpired) {
                requestHealthSync()
            } else {
                refreshAll()
            }
            
            // Keeps the screen on while this window is shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            
            // Connectivity is checked here and again inside setupAd; both checks must pass for an
            // ad to load.
            if (isConnected()) {
                setupAd()
            }
        } catch (e: Exception) {
        }
    }
    
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.healthmenu, menu)
        return true
    }
    
    /**
     * Clearing the listener stops the long-lived singleton from keeping a reference to this
     * destroyed activity; the ad view, if any, is destroyed before super.
     */
    override fun onDestroy() {
        repository.setSyncListener(null)
        adView?.destroy()
        super.onDestroy()
    }
    
    /**
     * Home goes back, the sync item starts a new sync, and the info item shows a fixed message
     * with an OK button; these return true, and other ids go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.synchealth -> requestHealthSync()
            R.id.synchealthinfo -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("")
                builder.setMessage("If you have problems trying to reset your Gear Fit, it may contain malformed data.")
                builder.setPositiveButton("OK", DismissClickListener.INSTANCE)
                val dialog = builder.create()
                dialog.show()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
    
    /**
     * Ad pausing and resuming follow the activity lifecycle; with no ad view these calls do
     * nothing.
     */
    override fun onPause() {
        adView?.pause()
        super.onPause()
    }
    
    override fun onResume() {
        adView?.resume()
        super.onResume()
    }
    
    override fun onStart() {
        super.onStart()
    }
    
    override fun onStop() {
        super.onStop()
    }
    
    /**
     * FilterType 0 shows all four series; 1 to 4 each show one series, matching the spinner
     * positions set in onCreate. For example, 3 keeps only the speed set. A value outside 0 to 4
     * leaves dataSets empty, and the method returns without drawing.
     */
    fun loadCyclingChart(filterType: Int = 0) {
        try {
            val coachingResults = repository.getCoachingResults()
            if (coachingResults == null || coachingResults.size == 0) {
                return
            }
            
            val distanceEntries = ArrayList<Entry>()
            val caloriesEntries = ArrayList<Entry>()
            val speedEntries = ArrayList<Entry>()
            val heartrateEntries = ArrayList<Entry>()
            val timestamps = ArrayList<Long>()
            
            var count = 0
            var index = 0
            for (epoch in coachingResults) {
                // Only epochs whose getSteps value equals PortConfig.secondaryPort are plotted.
                // Skipped epochs use no x slot, so the kept epochs sit at x = 0, 1, 2… with
                // timestamps in the same order.
                if (epoch.getSteps() == PortConfig.secondaryPort) {
                    val distance = epoch.getDistance().takeIf { it > 0f } ?: 0f
                    val calories = epoch.getSpeed().takeIf { it > 0f } ?: 0f
                    val speed = epoch.getCadence().takeIf { it > 0f } ?: 0f
                    // Heart rate is an Int; zero or negative values are plotted as 0, like the
                    // other values.
                    val heartrate = epoch.getHeartRate().takeIf { it > 0 } ?: 0
                    
                    distanceEntries.add(Entry(index.toFloat(), distance))
                    caloriesEntries.add(Entry(index.toFloat(), calories))
                    
                    // A cadence equal to plus or minus infinity is plotted as 0
                    // instead of its clamped value.
                    if (epoch.getCadence() == Float.POSITIVE_INFINITY || epoch.getCadence() == Float.NEGATIVE_INFINITY) {
                        speedEntries.add(Entry(index.toFloat(), 0f))
                    } else {
                        speedEntries.add(Entry(index.toFloat(), speed))
                    }
                    
                    heartrateEntries.add(Entry(index.toFloat(), heartrate.toFloat()))
                    timestamps.add(epoch.getTimeStamp())
                    count++
                    index++
                }
            }
            
            // No matching epoch means no chart update, so the previously drawn cycling chart stays
            // on screen.
            if (count == 0) {
                return
            }
            
            if (distanceEntries.size == 0 || caloriesEntries.size == 0 || speedEntries.size == 0 || heartrateEntries.size == 0 || timestamps.isEmpty()) {
                return
            }
            
            val dataSets = ArrayList<ILineDataSet>()
            
            if (filterType == 1 || filterType == 0) {
                val distanceSet = LineDataSet(distanceEntries, getString(R.string.distance))
                distanceSet.setColor(ColorTemplate.MATERIAL_COLORS[0])
                dataSets.add(distanceSet)
            }
            
            if (filterType == 2 || filterType == 0) {
                val caloriesSet = LineDataSet(caloriesEntries, getString(R.string.calories))
                caloriesSet.setColor(ColorTemplate.MATERIAL_COLORS[1])
                dataSets.add(caloriesSet)
            }
            
            if (filterType == 3 || filterType == 0) {
                val speedSet = LineDataSet(speedEntries, getString(R.string.speed))
                speedSet.setColor(ColorTemplate.MATERIAL_COLORS[2])
                dataSets.add(speedSet)
            }
            
            if (filterType == 4 || filterType == 0) {
                val heartrateSet = LineDataSet(heartrateEntries, getString(R.string.avgheartrate))
                heartrateSet.setColor(ColorTemplate.MATERIAL_COLORS[3])
                dataSets.add(heartrateSet)
            }
            
            if (dataSets.isEmpty()) {
                return
            }
            
            for (dataSet in dataSets) {
                // A line set that cannot be styled is skipped; the chart is still shown
                try {
                    val lineSet = dataSet as LineDataSet
                    lineSet.setDrawCircles(false)
                    lineSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                    lineSet.setDrawFilled(true)
                    lineSet.setDrawValues(false)
                } catch (e: Exception) {
                }
            }
            
            val lineData = LineData(dataSets)
            runOnUiThread(cyclingChart(timestamps, lineData))
        } catch (e: Exception) {
        }
    }
    
    /**
     * Builds the running chart the same way as loadCyclingChart, with the same filter rules. The
     * one difference is the missing infinity check: a positive-infinite cadence passes the
     * positive test and is plotted unchanged.
     */
    fun loadRunningChart(filterType: Int = 0) {
        try {
            val coachingResults = repository.getCoachingResults()
            if (coachingResults == null || coachingResults.size == 0) {
                return
            }
            
            val distanceEntries = ArrayList<Entry>()
            val caloriesEntries = ArrayList<Entry>()
            val speedEntries = ArrayList<Entry>()
            val heartrateEntries = ArrayList<Entry>()
            val timestamps = ArrayList<Long>()
            
            var count = 0
            var index = 0
            for (epoch in coachingResults) {
                // This series keeps the PRIMARY_PORT epochs, and loadCyclingChart keeps the
                // SECONDARY_PORT ones. Both read the same coaching results.
                if (epoch.getSteps() == PortConfig.primaryPort) {
                    // Every value that is not positive, NaN included, becomes 0, because the
                    // takeIf test fails.
                    val distance = epoch.getDistance().takeIf { it > 0f } ?: 0f
                    val calories = epoch.getSpeed().takeIf { it > 0f } ?: 0f
                    val speed = epoch.getCadence().takeIf { it > 0f } ?: 0f
                    val heartrate = epoch.getHeartRate().takeIf { it > 0 } ?: 0
                    
                    distanceEntries.add(Entry(index.toFloat(), distance))
                    caloriesEntries.add(Entry(index.toFloat(), calories))
                    speedEntries.add(Entry(index.toFloat(), speed))
                    heartrateEntries.add(Entry(index.toFloat(), heartrate.toFloat()))
                    timestamps.add(epoch.getTimeStamp())
                    count++
                    index++
                }
            }
            
            // With no epoch of this kind, the method returns before anything is posted, and the
            // running chart keeps its previous content.
            if (count == 0) {
                return
            }
            
            if (distanceEntries.size == 0 || caloriesEntries.size == 0 || speedEntries.size == 0 || heartrateEntries.size == 0 || timestamps.isEmpty()) {
                return
            }
            
            val dataSets = ArrayList<ILineDataSet>()
            
            // Same filter numbering as loadCyclingChart. It must stay in step with the order of
            // runningOptions in onCreate.
            if (filterType == 1 || filterType == 0) {
                val distanceSet = LineDataSet(distanceEntries, getString(R.string.distance))
                distanceSet.setColor(ColorTemplate.MATERIAL_COLORS[0])
                dataSets.add(distanceSet)
            }
            
            if (filterType == 2 || filterType == 0) {
                val caloriesSet = LineDataSet(caloriesEntries, getString(R.string.calories))
                caloriesSet.setColor(ColorTemplate.MATERIAL_COLORS[1])
                dataSets.add(caloriesSet)
            }
            
            if (filterType == 3 || filterType == 0) {
                val speedSet = LineDataSet(speedEntries, getString(R.string.speed))
                speedSet.setColor(ColorTemplate.MATERIAL_COLORS[2])
                dataSets.add(speedSet)
            }
            
            if (filterType == 4 || filterType == 0) {
                val heartrateSet = LineDataSet(heartrateEntries, getString(R.string.avgheartrate))
                heartrateSet.setColor(ColorTemplate.MATERIAL_COLORS[3])
                dataSets.add(heartrateSet)
            }
            
            if (dataSets.isEmpty()) {
                return
            }
            
            // This styling loop has no inner try, so a set that fails the cast ends the whole
            // method through the outer catch, and nothing is posted.
            for (dataSet in dataSets) {
                val lineSet = dataSet as LineDataSet
                lineSet.setDrawCircles(false)
                lineSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                lineSet.setDrawFilled(true)
                lineSet.setDrawValues(false)
            }
            
            val lineData = LineData(dataSets)
            // The running chart gets only the filtered sets; the timestamps list still covers
            // every kept epoch, in x order.
            runOnUiThread(runningChart(timestamps, lineData))
        } catch (e: Exception) {
        }
    }
    
    companion object {
        private val TAG: String = HealthActivity::class.java.simpleName
    }
}
