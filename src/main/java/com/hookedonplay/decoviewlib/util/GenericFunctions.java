package com.hookedonplay.decoviewlib.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class GenericFunctions
{
	private static float mScaledDensity = 3.0f;
	private static boolean mInitialized = false;

	public GenericFunctions()
	{
	}

	/**
	 * Until this runs, mScaledDensity keeps 3.0; afterwards it holds the display's scaledDensity
	 * and mInitialized is true.
	 */
	public static void initialize(Context context)
	{
		mInitialized = true;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		mScaledDensity = metrics.scaledDensity;
	}
}
