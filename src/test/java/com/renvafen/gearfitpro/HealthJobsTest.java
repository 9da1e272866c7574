/*
 * Drives the health screens with the data a watch sends in a sync. Each test assembles sections
 * into a HEALTH frame and hands it straight to WingtipDataHandler through sync, or, in the
 * connection test, lets a StandInWatch send it to a running GearFitProService. It then opens
 * HealthActivity or HealthActivityPro and checks texts, charts, dialogs, stored rows and
 * broadcasts. Parsed data lives in the DeviceDataParser singleton, so a screen opened after a sync
 * shows that sync. setUp and the @After method reset the shared state between tests.
 */
package com.renvafen.gearfitpro;

import static com.renvafen.gearfitpro.watch.StandInWatch.bytes;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.Field;
import com.hookedonplay.decoviewlib.DecoView;
import com.renvafen.gearfitpro.core.DatabaseHelper;
import com.renvafen.gearfitpro.core.FilterState;
import com.renvafen.gearfitpro.core.GearFitProService;
import com.renvafen.gearfitpro.core.WingtipDataHandler;
import com.renvafen.gearfitpro.data.DeviceDataParser;
import com.renvafen.gearfitpro.fragments.MainFragment;
import com.renvafen.gearfitpro.watch.StandInWatch;
import com.renvafen.gearfitprolittle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The health screens, with the sync data a watch sends. */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {
    /**
     * Receivers, broadcasts, preferences and the database are reached through this application
     * context.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Intents caught by the receivers that listen registers, in arrival order; tests read them by
     * index or search them.
     */
    private final List<Intent> sent = new ArrayList<>();
    /**
     * The activity built by the last open call; v and text look views up in it.
     */
    private HealthActivity screen;
    private ServiceController<GearFitProService> service;
    private StandInWatch watch;

    @Before
    public void setUp() {
        PhoneJobsTest.freshState();
    }

    @After
    public void noPurchaseNoScreenNoLink() throws Exception {
        // openFromHomeWhileConnectedProWithGoogleFitFlag turns the whitelist flag on, and
        // googleFitSwitchIsAPurchaseGate expects the plain screen's purchase offer, so the flag is
        // switched back off here.
        FilterState.Companion.getInstance().setWhitelistEnabled(false);
        DeviceDataParser.Companion.getInstance().setSyncListener(ok -> { }); // the parser outlives the test's screens
        if (watch != null && watch.isConnected()) {
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("GLOBAL").putExtra("comando", "desconectar"));
            StandInWatch.await(5, () -> !watch.isConnected());
        }
        if (service != null) service.destroy();
    }

    // ---- what the watch sends: sections of a sync transfer (type byte, then little-endian fields) ----

    private static int secs(long millis) { return (int) (millis / 1000); }

    /**
     * Builds a local time from a 1-based month, as the tests write dates. Calendar counts months
     * from 0, hence month - 1, and seconds and milliseconds are zeroed so that equal arguments
     * give equal times; for example, at(2024, 3, 5, 23, 0) is 5 March 2024 at 23:00:00.000.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long today(int hour) {
        // Calendar.MONTH is 0-based, so + 1 hands at the 1-based month it expects; today(0) is the
        // start of the current day.
        Calendar c = Calendar.getInstance();
        return at(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), hour, 0);
    }

    private static byte[] profile(float height, float weight) {
        // Section type 0, the user profile, stamped today at 08:00 in seconds. Its height and
        // weight are the values the parser test and the pro test read back.
        return bytes((byte) 0, 44, secs(today(8)), 1, height, weight, 0, 0, 0, 0, 0, 0);
    }

    private static byte[] goal(int steps) {
        // Section type 1. Its steps value becomes the daily goal: goal(1000) gives the ring a
        // maximum of 1000, and goal(8000) is read back through getPedometerGoal.
        return bytes((byte) 1, 12, secs(today(0)), steps, secs(today(0)));
    }

    /** Pedometer records: time, steps, distance 0.8 m a step, 0.05 kcal a step. */
    private static byte[] pedometer(long[] times, int... steps) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Section type 4 and its record count, then each record's time in seconds, steps, distance
        // and calories; for example, 100 steps give 80.0 and 5.0.
        b.writeBytes(bytes((byte) 4, times.length));
        for (int i = 0; i < times.length; i++) b.writeBytes(bytes(secs(times[i]), steps[i], steps[i] * 0.8f, steps[i] * 0.05f));
        return b.toByteArray();
    }

    /** Workout results of these types, an hour apart: distance 1000*(i+1), "calories" 10*(i+1), speed 8, heart rate 120+i. */
    private static byte[] workouts(int... types) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Section type 12 and its count. Record i is dated 5 March 2024 at 10:00 plus i hours, and
        // the type is its seventh field. Type 18003 is what the running chart keeps, and 18004 is
        // what the cycling chart keeps.
        b.writeBytes(bytes((byte) 12, types.length));
        for (int i = 0; i < types.length; i++)
            b.writeBytes(bytes(secs(at(2024, 3, 5, 10 + i, 0)), 1800, 10f * (i + 1), 120 + i, 1000f * (i + 1), (byte) 0,
                    types[i], 8f, 9f, 5f, 4f, 150, 80f, 90f));
        return b.toByteArray();
    }

    /** Two sleep epochs (efficiency 50 over samples 1-3, 80 over samples 4-5) and their five samples. */
    private static byte[] sleep() {
        long t = at(2024, 3, 5, 23, 0);
        // Section type 5 lists each epoch as start, end, efficiency, first sample and sample
        // count, so (1, 3) covers samples 1-3 and (4, 2) covers samples 4-5. Section type 6 then
        // lists five samples as number, time and value, at 23:00, 23:20, 23:40, 00:00 and 00:30.
        return bytes((byte) 5, 2, secs(t), secs(t + 3600_000), 50f, 1, 3, secs(t + 3600_000), secs(t + 7200_000), 80f, 4, 2,
                (byte) 6, 5, 1, secs(t), 10, 2, secs(t + 1200_000), 40, 3, secs(t + 2400_000), 90, 4, secs(t + 3600_000), 60, 5,
                secs(t + 5400_000), 20);
    }

    private static byte[] payload(byte[]... sections) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // A fixed header goes first, then the sections in argument order, so one payload can carry
        // any mix of them.
        b.writeBytes(bytes(4, 0, (byte) 0));
        for (byte[] s : sections) b.writeBytes(s);
        return b.toByteArray();
    }

    /** The watch's sync data as the app's link hands it on: one frame, through WingtipDataHandler. */
    private void sync(byte[]... sections) {
        // Skips the Bluetooth link: the frame goes straight to a new WingtipDataHandler, which
        // feeds the shared parser, so the screen opened next reads this data.
        new WingtipDataHandler(app).onDataReceived(StandInWatch.frame(StandInWatch.HEALTH, payload(sections)));
    }

    // ---- the screen ----

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private HealthActivity open(Class<? extends HealthActivity> screenClass) {
        // setup takes the activity through create, start and resume. idle then runs the work those
        // steps posted to the main looper, so charts and texts are filled before the test looks.
        screen = Robolectric.buildActivity(screenClass).setup().get();
        idle();
        return screen;
    }

    /**
     * Views come from the screen that the last open built, so reopening redirects every later
     * lookup.
     */
    private View v(int id) { return screen.findCachedView(id); }
    private String text(int id) { return ((TextView) v(id)).getText().toString(); }
    private LineData lines(int id) { return ((LineChart) v(id)).getData(); }

    private void listen(String action) {
        // Appends each intent of this action to sent; tests register it before the broadcast they
        // wait for.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { sent.add(i); }
        }, new IntentFilter(action));
    }

    private static List<String> labels(LineData data) {
        // Gives the dataset labels in chart order, which is how the tests see which series a
        // filter left.
        List<String> l = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) l.add(data.getDataSetByIndex(i).getLabel());
        return l;
    }


    @Test
    public void openFromHomeWhileConnectedProWithGoogleFitFlag() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment home = MainFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View button = home.getView().findViewById(IdResources.btnhealth);
        // While no "conectado" has arrived, the button starts nothing. The same button then opens
        // HealthActivity once connected, and HealthActivityPro once the whitelist flag is on.
        button.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("GUI_MAIN").putExtra("comando", "conectado"));
        idle();
        button.performClick();
        assertEquals(HealthActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        FilterState.Companion.getInstance().setWhitelistEnabled(true); // this test's own "googlefit" purchase
        button.performClick();
        assertEquals(HealthActivityPro.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void syncAsksTheWatchShowsProgressUntilParsedThenRefreshes() throws Exception {
        service = Robolectric.buildService(GearFitProService.class).create().startCommand(0, 1);
        watch = new StandInWatch("00:11:22:33:44:55", true);
        listen("GLOBAL");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("GLOBAL").putExtra("comando", "conectar")
                .putExtra("mac", "00:11:22:33:44:55"));
        idle();
        assertTrue(watch.acceptConnection(5));
        watch.hello();
        assertTrue(StandInWatch.await(5, () -> sent.stream().anyMatch(i -> "conectado".equals(i.getStringExtra("comando")))));
        open(HealthActivity.class);
        // The sync menu item sends a HEALTH frame to the watch and shows the progress bar until
        // the answer has been parsed.
        shadowOf(screen).clickMenuItem(R.id.synchealth);
        idle();
        assertNotNull(watch.awaitFrame(StandInWatch.HEALTH, 0)); // the sync request
        assertEquals(View.VISIBLE, v(IdResources.progressHealth).getVisibility());
        long[] times = new long[126]; // a 2052-byte frame: the link reads 1024, 1024, then its last 4 bytes
        int[] steps = new int[126];
        for (int i = 0; i < 126; i++) {
            // Builds 126 records of 10 steps each, ten minutes apart, the last one ten minutes
            // before today began, so the total is 126 × 10 = 1260.
            times[i] = today(0) - (126 - i) * 600_000L;
            steps[i] = 10;
        }
        watch.healthSync(goal(1000), pedometer(times, steps));
        assertTrue(StandInWatch.await(5, () -> v(IdResources.progressHealth).getVisibility() == View.INVISIBLE)); // the link thread parses
        assertEquals("1260", text(IdResources.txtpasostotales));
    }

    @Test
    public void todaysStepsRingMovesToTodaysSum() {
        // The 50 steps fall an hour before midnight, so today's ring shows only 100 + 200 = 300
        // against the goal of 1000.
        sync(goal(1000), pedometer(new long[]{today(0) - 3600_000, today(9), today(10)}, 50, 100, 200));
        open(HealthActivity.class);
        DecoView ring = (DecoView) v(IdResources.graficopasoshoy);
        assertEquals(1000f, ring.getChartSeries(1).getSeriesItem().getMaxValue(), 0f);
        assertEquals("300", text(IdResources.txtpasosdiariosgrafico));
    }

    @Test
    public void totalsOverAllRecords() {
        sync(pedometer(new long[]{today(0) - 3600_000, today(9)}, 100, 200));
        open(HealthActivity.class);
        assertEquals("300", text(IdResources.txtpasostotales));
        // 300 steps at 0.8 m each are 240 m, shown as 0.24 Km; at 0.05 kcal each they make 15.0.
        assertEquals("0.24 Km", text(IdResources.txtdistanciatotal));
        assertEquals("15.0", text(IdResources.txtcaloriastotales));
    }

    @Test
    public void pedometerChartOnePointPerRecordDayThenTimeLabels() {
        // The zero-step record still gets a point. The second record falls on the same day as the
        // first, so its label is a time, while the third starts a new day and shows its date. The
        // third record's distance is 300 × 0.8 = 240.
        sync(pedometer(new long[]{at(2024, 3, 5, 10, 0), at(2024, 3, 5, 15, 30), at(2024, 3, 6, 9, 0)}, 100, 0, 300));
        open(HealthActivity.class);
        LineData data = lines(IdResources.chart_pedometer);
        assertEquals(List.of(app.getString(R.string.steps), app.getString(R.string.distance), app.getString(R.string.calories)), labels(data));
        assertEquals(3, data.getDataSetByIndex(0).getEntryCount());
        assertEquals(240f, data.getDataSetByIndex(1).getEntryForIndex(2).getY(), 0.01f);
        LineChart chart = (LineChart) v(IdResources.chart_pedometer);
        assertEquals(List.of("05/03", "15:30", "06/03"),
                List.of(chart.getXAxis().getFormattedLabel(0), chart.getXAxis().getFormattedLabel(1), chart.getXAxis().getFormattedLabel(2)));
    }

    @Test
    public void runningChartKeepsRunningWorkoutsAndFilters() {
        sync(pedometer(new long[]{today(9)}, 100), workouts(18003, 18004, 18003)); // filters wait for the totals
        open(HealthActivity.class);
        LineData data = lines(IdResources.chart_correr);
        // Four series share the running chart. Only the first and third workouts are of type
        // 18003, so the first series has two points, and its second point is the third workout's
        // distance, 3000.
        assertEquals(4, data.getDataSetCount());
        assertEquals(2, data.getDataSetByIndex(0).getEntryCount());
        assertEquals(3000f, data.getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f); // third workout, second running one
        Spinner filter = (Spinner) v(IdResources.spinnercorrer);
        // Spinner position 4 leaves only the heart-rate series, whose second point is 120 + 2 =
        // 122, from the third workout.
        filter.getOnItemSelectedListener().onItemSelected(filter, null, 4, 4); // heart rate only
        assertEquals(List.of(app.getString(R.string.avgheartrate)), labels(lines(IdResources.chart_correr)));
        assertEquals(122f, lines(IdResources.chart_correr).getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
    }

    @Test
    public void cyclingChartKeepsCyclingWorkoutsAndFilters() {
        sync(pedometer(new long[]{today(9)}, 100), workouts(18003, 18004, 18003));
        open(HealthActivity.class);
        assertEquals(1, lines(IdResources.chart_bici).getDataSetByIndex(0).getEntryCount());
        assertEquals(app.getString(R.string.cycling), ((LineChart) v(IdResources.chart_bici)).getDescription().getText());
        Spinner filter = (Spinner) v(IdResources.spinnerbici);
        // Only the second workout is of type 18004, and spinner position 1 leaves its distance,
        // 1000 × 2 = 2000.
        filter.getOnItemSelectedListener().onItemSelected(filter, null, 1, 1); // distance only
        assertEquals(List.of(app.getString(R.string.distance)), labels(lines(IdResources.chart_bici)));
        assertEquals(2000f, lines(IdResources.chart_bici).getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
    }

    @Test
    public void sleepChartBarsEfficiencyLineAndLimitLines() {
        sync(sleep());
        open(HealthActivity.class);
        // The bars are the five samples, so bar 2 is the 23:40 value, 90. The efficiency line has
        // one point per epoch; the second sits at x 3 (sample 4 counted from 0) with efficiency
        // 80. Label 1 is a time because samples 0 and 1 share the date 05/03.
        CombinedChart chart = (CombinedChart) v(IdResources.chart_sleep);
        CombinedData data = chart.getData();
        assertEquals(5, data.getBarData().getDataSetByIndex(0).getEntryCount());
        assertEquals(90f, data.getBarData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0f);
        assertEquals(3f, data.getLineData().getDataSetByIndex(0).getEntryForIndex(1).getX(), 0f);
        assertEquals(80f, data.getLineData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
        assertEquals(30f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        assertEquals(app.getString(R.string.deepsleep), chart.getAxisLeft().getLimitLines().get(1).getLabel());
        assertEquals("05/03", chart.getXAxis().getFormattedLabel(0));
        assertEquals("23:20", chart.getXAxis().getFormattedLabel(1));
    }

    @Test
    public void menuInfoExplainsMalformedData() {
        open(HealthActivity.class);
        shadowOf(screen).clickMenuItem(R.id.synchealthinfo);
        assertEquals("If you have problems trying to reset your Gear Fit, it may contain malformed data.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void googleFitSwitchIsAPurchaseGate() {
        sync(pedometer(new long[]{today(9)}, 100));
        open(HealthActivity.class);
        listen("GUI");
        Switch fit = (Switch) v(IdResources.switchsyncfit);
        // On the plain screen the switch does not stay on. It offers the purchase instead, and
        // Unlock sends "compragooglefit" on the local GUI broadcast.
        fit.performClick();
        assertFalse(fit.isChecked());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.unlock_this_feature), shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("compragooglefit", sent.get(0).getStringExtra("comando"));
    }

    @Test
    public void proScreenKeepsSwitchStoresBodyAndUploadsToGoogleFit() {
        sync(pedometer(new long[]{today(9)}, 100));
        open(HealthActivityPro.class);
        Switch fit = (Switch) v(IdResources.switchsyncfit);
        // On the pro screen the switch is stored as "syncgooglefit", and a reopened screen reads
        // it back as checked.
        fit.performClick();
        assertTrue(new PreferenceStore(app, "Preferencias").getBoolean("syncgooglefit"));
        open(HealthActivityPro.class);
        assertTrue(((Switch) v(IdResources.switchsyncfit)).isChecked());
        Fitness.INSERTED.clear();
        // Runs AsyncTasks on the calling thread, so work the sync starts as an AsyncTask finishes
        // before the checks below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The profile's height 172.5 and weight 68 land in row 1 of DatabaseHelper, and the
        // screen, still open, refreshes to 100 + 250 = 350.
        sync(profile(172.5f, 68f), pedometer(new long[]{today(9), today(10)}, 100, 250));
        idle();
        assertEquals("350", text(IdResources.txtpasostotales));
        try (Cursor c = DatabaseHelper.Companion.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT height, weight FROM " + DatabaseHelper.Companion.getTableName() + " WHERE id = 1", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(172.5f, c.getFloat(0), 0f);
            assertEquals(68f, c.getFloat(1), 0f);
        }
        // Point 1 of the first inserted dataset is the 10:00 record with its 250 steps.
        List<DataPoint> points = Fitness.INSERTED.get(0).getDataPoints();
        assertEquals(250, points.get(1).getValue(Field.FIELD_STEPS).asInt());
        assertEquals(today(10), points.get(1).getStartTime(TimeUnit.MILLISECONDS));
    }

    // ---- rules ----

    @Test
    public void parserReadsEverySectionAcrossSeveralReads() {
        // One frame holding every section type the tests build, plus a type 7 section with one
        // record of 72.
        byte[] frame = StandInWatch.frame(StandInWatch.HEALTH, payload(profile(180f, 75f), goal(8000), sleep(),
                bytes((byte) 7, 1, secs(today(9)), 72), workouts(18004), pedometer(new long[]{today(9)}, 42)));
        DeviceDataParser parser = DeviceDataParser.Companion.getInstance();
        WingtipDataHandler link = new WingtipDataHandler(app);
        // Splitting the frame in half shows that the parser holds a partial frame as pending and
        // completes it when the rest arrives.
        int half = frame.length / 2;
        link.onDataReceived(java.util.Arrays.copyOfRange(frame, 0, half));
        assertTrue(parser.isPending());
        link.onDataReceived(java.util.Arrays.copyOfRange(frame, half, frame.length));
        assertFalse(parser.isPending());
        assertEquals(75f, parser.getUserProfile().getWeight(), 0f);
        assertEquals(8000, parser.getPedometerGoal());
        assertEquals(2, parser.getSleepResults().size());
        assertEquals(5, parser.getSleepRecords().size());
        assertEquals(72, parser.getHeartRateRecords().get(0).getCount());
        assertEquals(18004, parser.getCoachingResults().get(0).getSteps());
        assertEquals(42, parser.getPedometerRecords().get(0).getSteps());
    }

}
