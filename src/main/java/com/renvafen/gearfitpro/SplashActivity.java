package com.renvafen.gearfitpro;

import android.support.v7.app.AppCompatActivity;

/**
 * The splash screen as far as PlayServicesErrorDialog uses it: the activity its "Exit" finishes.
 */
public final class SplashActivity extends AppCompatActivity {
}
