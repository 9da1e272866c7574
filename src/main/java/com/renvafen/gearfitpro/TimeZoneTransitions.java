/*
 * Finds the daylight-saving transitions around an instant by reading the zone object's private
 * mTransitions field through reflection, as an array of times in seconds. Both lookups scan the
 * array for the first transition after the instant. When the zone has no DST, or the field cannot
 * be read, both return the input time unchanged.
 */
package com.renvafen.gearfitpro;

import java.lang.reflect.Field;
import java.util.TimeZone;

public class TimeZoneTransitions
{
	public static long getPreviousTransitionMillis(TimeZone timeZone, long gmtTimeMillis) {
		int[] transitions = getTransitions(timeZone);
		if (transitions != null) {
			int gmtTimeSeconds = (int) (gmtTimeMillis / 1000);
			int length = transitions.length;
			for (int i = 0; i < length; i++) {
				if (gmtTimeSeconds < transitions[i]) {
					// Example: with transitions {100, 200}, a time of 150 s gives 100000 ms. A
					// time of 50 s stops at index 0 and gives 0. A time of 250 s finds nothing and
					// falls through to the input.
					return i == 0 ? 0 : ((long) transitions[i - 1]) * 1000;
				}
			}
		}
		return gmtTimeMillis;
	}

	private static int[] getTransitions(TimeZone timeZone) {
		if (!timeZone.useDaylightTime()) {
			return null;
		}
		try {
			Field transitions = timeZone.getClass().getDeclaredField("mTransitions");
			transitions.setAccessible(true);
			return (int[]) transitions.get(timeZone);
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ex) {
			return null;
		} catch(ClassCastException ex1) {
			// Where the field holds long[], the cast to int[] fails. The message is matched, and
			// each value is narrowed to int one by one.
			if (ex1.getMessage().contains("long[] cannot be cast to int[]")) {
				try {
					Field transitions = timeZone.getClass().getDeclaredField("mTransitions");
					transitions.setAccessible(true);
					long[] lTransitions = (long[]) transitions.get(timeZone);
					int[] result = new int[lTransitions.length];
					for (int i=0; i < lTransitions.length; i++) {
						result[i] = (int)lTransitions[i];
					}
					return result;
				} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ex) {
					return null;
				}
			}
		}
		// Reached for any other ClassCastException, so the callers fall back to the input time.
		return null;
	}

	public static long getNextTransitionMillis(TimeZone timeZone, long gmtTimeMillis) {
		int[] transitions = getTransitions(timeZone);
		if (transitions != null) {
			int gmtTimeSeconds = (int) (gmtTimeMillis / 1000);
			int length = transitions.length;
			for (int i = 0; i < length; i++) {
				if (gmtTimeSeconds < transitions[i]) {
					// Returns the first transition strictly after the instant, scaled to
					// milliseconds.
					return ((long) transitions[i]) * 1000;
				}
			}
		}
		return gmtTimeMillis;
	}
}
