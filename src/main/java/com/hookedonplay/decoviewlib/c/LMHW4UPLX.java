package com.hookedonplay.decoviewlib.c;

import android.content.Context;
import android.util.DisplayMetrics;

public class LMHW4UPLX
{
	private static float Ctc = 3.0f;
	private static boolean Btc = false;

	public LMHW4UPLX()
	{
	}

	/**
	 * Until this runs, Ctc keeps 3.0; afterwards it holds the display's scaledDensity and Btc is
	 * true.
	 */
	public static void initialize(Context context)
	{
		Btc = true;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Ctc = metrics.scaledDensity;
	}
}
