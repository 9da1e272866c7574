/*
 * On a click, tells the fragment's listener that ad settings changed, ignoring any exception from
 * that call, and always reports the click as handled.
 */
package com.renvafen.gearfitpro;

import android.support.v7.preference.Preference;

final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
  final PreferenciasFragment fragment;

  @Override
  public final boolean onPreferenceClick(Preference p) {
    try {
      PreferenciasFragment.getListener(this.fragment).onAdsSettingsChanged();
    } catch (Exception e) {
    }
    return true;
  }

  PreferenceClickListener(PreferenciasFragment fragment) {
    this.fragment = fragment;
  }
}
