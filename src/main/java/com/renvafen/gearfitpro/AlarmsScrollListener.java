/*
 * Hides the add-alarm floating button while the list is scrolled to its end, and shows it again
 * otherwise.
 */
package com.renvafen.gearfitpro;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AbsListView;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmsScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hides only when the last row is visible and the list does not fit on screen. For
        // example, 5 + 5 == 10 with 5 of 10 visible hides the button. A list showing all 10 rows,
        // or an empty list (0 + 0 == 0 but 0 == 0), keeps it shown.
        if (firstVisibleItem + visibleItemCount == totalItemCount && visibleItemCount != totalItemCount) {
            // hide FloatingActionButton
            ((FloatingActionButton)activity.findCachedView(IdResources.btnaddalarm)).hide();
        } else {
            FloatingActionButton btnAddAlarm = (FloatingActionButton)activity.findCachedView(IdResources.btnaddalarm);
            Intrinsics.checkExpressionValueIsNotNull(btnAddAlarm, "btnaddalarm");
            // Calling show only when the button is not already visible avoids restarting its
            // animation on every scroll callback.
            if (btnAddAlarm.getVisibility() != View.VISIBLE) {
                // show FloatingActionButton
                ((FloatingActionButton)activity.findCachedView(IdResources.btnaddalarm)).show();
            }

        }
    }

    AlarmsScrollListener(AlarmsActivity activity) {
        this.activity = activity;
    }

    final AlarmsActivity activity;
}
