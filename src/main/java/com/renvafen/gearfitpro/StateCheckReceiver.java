/*
 * On any broadcast, and only while queryConnected is true, it sets up billing until billing is
 * checked. Once it is checked, it loads ads if isNoneEnabled and none are loaded yet. Remote
 * config is then initialized if not loaded. Exceptions are swallowed, so a failed step does not
 * break the receiver.
 */
package com.renvafen.gearfitpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvafen.gearfitpro.core.FilterState;

public final class StateCheckReceiver extends BroadcastReceiver {

  final MainActivity activity;

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      if (MainActivity.queryConnected(activity)) {
        if (MainActivity.isBillingChecked(activity)) {
          if (FilterState.Companion.getInstance().isNoneEnabled() && !MainActivity.isAdsLoaded(activity)) {
            MainActivity.triggerLoadAds(activity);
          }
        } else {
          activity.setupBillingClient();
        }

        if (!MainActivity.isRemoteConfigLoaded(activity)) {
          MainActivity.triggerInitRemoteConfig(activity);
        }

      }
    } catch (Exception ignored) {
    }

  }

  StateCheckReceiver(MainActivity  activity) {
    this.activity = activity;
  }

}
