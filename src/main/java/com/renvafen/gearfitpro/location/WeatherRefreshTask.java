package com.renvafen.gearfitpro.location;

import java.util.TimerTask;

/**
 * A timer task that asks the LocationTracker to update the location.
 */
public final class WeatherRefreshTask extends TimerTask
{
    final LocationTracker tracker;

    /**
     * Create the task referencing the LocationTracker.
     *
     * @param tracker the LocationTracker parent
     */
    WeatherRefreshTask(LocationTracker tracker)
    {
        super();
        this.tracker = tracker;
    }

    @Override
    public void run()
    {
        // Runs on the Timer's own background thread, not the main thread.
        tracker.updateLocation();
    }
}
