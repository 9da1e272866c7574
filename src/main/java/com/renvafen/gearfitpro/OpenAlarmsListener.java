/*
 * On a click, starts AlarmsActivity from the fragment and returns true to mark the click handled.
 * The intent uses the activity's application context, or null when the fragment has no activity.
 */
package com.renvafen.gearfitpro;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.preference.Preference;

final class OpenAlarmsListener implements Preference.OnPreferenceClickListener {
   final PreferenciasFragment fragment;

   @Override
   public final boolean onPreferenceClick(Preference p) {
      Activity activity = this.fragment.getActivity();
      Intent intent = new Intent(activity != null?activity.getApplicationContext():null, AlarmsActivity.class);
      this.fragment.startActivity(intent);
      return true;
   }

   OpenAlarmsListener(PreferenciasFragment fragment) {
      this.fragment = fragment;
   }
}
