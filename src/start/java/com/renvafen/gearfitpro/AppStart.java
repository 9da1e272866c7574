package com.renvafen.gearfitpro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.renvafen.gearfitpro.core.DeviceManager;
import com.renvafen.gearfitpro.core.GearFitProService;
import com.renvafen.gearfitpro.fragments.MainFragment;
import com.renvafen.gearfitpro.watch.StandInWatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (`mvn test -Pstart`): runs the app in its host, Robolectric. MainActivity ends the process at launch
 * (its package check stays in force), so the start begins behind it: a stand-in watch is bonded and saved as the
 * watch to reconnect to, GearFitProService is started as Android would, the home tab (MainFragment) is shown in a
 * plain support FragmentActivity, and what the screen shows is printed once the watch has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        StandInWatch watch = new StandInWatch("00:11:22:33:44:55", true);
        new PreferenceStore(ctx, "Preferencias").putBoolean("reconexion", true);
        new DeviceManager(ctx).setLocalMac(StandInWatch.NAME, "00:11:22:33:44:55");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment home = new MainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        Robolectric.buildService(GearFitProService.class).create().startCommand(0, 1);
        idle();
        if (watch.acceptConnection(10)) {
            watch.hello();
            idle();
            watch.battery(87, 0);
            watch.version("R750XXU1ANE1", "SM-R750", "R750OXA", "RFAW00012345");
            for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }
        }
        System.out.println("== The home tab shows:");
        print(home.getView());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
