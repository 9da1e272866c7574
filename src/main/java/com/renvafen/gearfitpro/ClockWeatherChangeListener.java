/*
 * On any change to its preference, sends a local broadcast with action GLOBAL, comando
 * clockweather and cambiatemp cambia, then returns true to accept the value. The new value itself
 * is not sent. The broadcast manager is taken from the application context of the fragment's
 * activity.
 */
package com.renvafen.gearfitpro;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.Preference;

final class ClockWeatherChangeListener implements Preference.OnPreferenceChangeListener {
  final PreferenciasFragment fragment;

  @Override
  public final boolean onPreferenceChange(Preference p, Object newValue) {
    Intent intent = new Intent("GLOBAL");
    intent.putExtra("comando", "clockweather");
    intent.putExtra("cambiatemp", "cambia");
    Activity a = this.fragment.getActivity();
    if(a != null) {
      LocalBroadcastManager.getInstance(a.getApplicationContext()).sendBroadcast(intent);
      return true;
    } else {
      throw null;
    }
  }

  ClockWeatherChangeListener(PreferenciasFragment fragment) {
    this.fragment = fragment;
  }
}
