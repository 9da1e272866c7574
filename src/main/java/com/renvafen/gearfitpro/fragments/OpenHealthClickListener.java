/*
 * Click handler that opens a health screen in a new task, but only while the main fragment reports
 * a connection. When there is no connection the click does nothing. Any exception during the check
 * or the launch is swallowed.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.Intent;
import android.view.View;

import com.renvafen.gearfitpro.HealthActivity;
import com.renvafen.gearfitpro.HealthActivityPro;
import com.renvafen.gearfitpro.core.FilterState;

final class OpenHealthClickListener implements View.OnClickListener {
    final MainFragment mainFragment;

    OpenHealthClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (MainFragment.isConnected(mainFragment)) {
                Intent intent;
                // The lite edition opens the pro screen only when it is unlocked
                if ("lite".equals("lite")) {
                    // With the filter's whitelist enabled the pro health activity is chosen,
                    // otherwise the plain one.
                    if (!FilterState.Companion.getInstance().getWhitelistEnabled()) {
                        intent = new Intent(MainFragment.getFragmentContext(mainFragment).getApplicationContext(), HealthActivity.class);
                    } else {
                        intent = new Intent(MainFragment.getFragmentContext(mainFragment).getApplicationContext(), HealthActivityPro.class);
                    }
                } else {
                    intent = new Intent(MainFragment.getFragmentContext(mainFragment).getApplicationContext(), HealthActivity.class);
                }
                // The activity is started from the application context, which is not an activity,
                // so Android requires the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainFragment.getFragmentContext(mainFragment).getApplicationContext().startActivity(intent);
            }
        } catch (Exception ex) {
            // Ignored
        }
    }
}
