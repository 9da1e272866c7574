/*
 * Static helpers that each build one byte array with VariableComposer: a leading type byte, an
 * int, then a fixed payload. In the flags, ODIN and config packets, that int equals the number of
 * payload bytes that follow. buildTimeSyncPacket collects the epoch time, the zone's raw offset,
 * DST flags and the DST transitions around now from TimeZoneTransitions. It then wraps that body
 * in an outer packet with type byte 1 and the body's byte length.
 */
package com.renvafen.gearfitpro;

import com.renvafen.gearfitpro.protocol.NotificationPacket;
import com.renvafen.gearfitpro.protocol.VariableComposer;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Builds outgoing packets
 */
@SuppressWarnings({
	"UnusedDeclaration",
	"UnnecessaryLocalVariable"
})
public class PacketBuilder
{
	//#region Fields
	protected final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
	//#endregion

	//#region Methods
	public static byte[] buildAlertStylePacket(Boolean bidirectional)
	{
		VariableComposer data = new VariableComposer();

		// The type byte is the ordinal of DATA_TYPE_ALERT_STYLE, so reordering that enum changes
		// the bytes sent.
		data.writeByte((byte) NotificationPacket.MessageDataType.DATA_TYPE_ALERT_STYLE.ordinal());
		// The Boolean is unboxed here, so a null argument throws NullPointerException.
		if (bidirectional) {
			data.writeInt(3);
		} else {
			data.writeInt(2);
		}

		return data.toByteArray();
	}

	public static byte[] buildFlagsPacket()
	{
		VariableComposer data = new VariableComposer();

		data.writeByte((byte) 78);
		// 2 matches the two single bytes written after it.
		data.writeInt(2);
		data.writeByte((byte) 1);
		data.writeByte((byte) 1);

		return data.toByteArray();
	}

	public static byte[] buildVersionPacket()
	{
		VariableComposer data = new VariableComposer();

		data.writeByte((byte) 0);
		data.writeInt(4);
		data.writeInt(3);

		return data.toByteArray();
	}

	public static byte[] buildOdinPacket()
	{
		VariableComposer data = new VariableComposer();
		data.writeByte((byte) 77);
		// 4 matches the four letters written next. getBytes uses the platform default charset.
		data.writeInt(4);
		data.writeBytes("ODIN".getBytes());
		return data.toByteArray();
	}

	public static byte[] buildConfigPacket()
	{
		VariableComposer data = new VariableComposer();

		data.writeByte((byte) 100);
		// 8 matches the eight single bytes that follow.
		data.writeInt(8);
		data.writeByte((byte) 4);
		data.writeByte((byte) 2);
		data.writeByte((byte) 1);
		data.writeByte((byte) 1);
		data.writeByte((byte) 4);
		data.writeByte((byte) 2);
		data.writeByte((byte) 5);
		data.writeByte((byte) 1);

		return data.toByteArray();
	}

	public static byte[] buildTimeSyncPacket(Boolean is24Hour)
	{
		int currentTime = (int) (System.currentTimeMillis() / 1000);

		Calendar calendar = Calendar.getInstance();
		TimeZone timeZone = calendar.getTimeZone();

		// getRawOffset leaves out daylight saving. Dividing by 60000 gives minutes, which are
		// split into whole hours and a remainder. Example: a +5:30 zone gives 330, so offsetHour
		// is 5 and offsetRest is 30. A -3:30 zone gives -210, so -3 and -30, because Java division
		// truncates toward zero.
		int offsetMin = timeZone.getRawOffset() / 60000;
		int offsetHour = offsetMin / 60;
		int offsetRest = offsetMin % 60;
		boolean dst = timeZone.inDaylightTime(calendar.getTime());
		boolean useDst = timeZone.useDaylightTime();
		long timeNow = calendar.getTimeInMillis();
		// Transition times come back in milliseconds and are cut to int seconds. When a zone has
		// no readable transitions, both helpers return timeNow itself.
		int previousTransition = (int) (TimeZoneTransitions.getPreviousTransitionMillis(timeZone, timeNow) / 1000);
		int nextTransition = (int) (TimeZoneTransitions.getNextTransitionMillis(timeZone, timeNow) / 1000);
		// DST savings are converted to seconds. Example: 3600000 ms becomes 3600.
		int saving = timeZone.getDSTSavings() / 1000;

		VariableComposer data = new VariableComposer();

		data.writeByte((byte) 1);
		data.writeInt(currentTime);
		data.writeInt(offsetHour);
		data.writeInt(offsetRest);

		data.writeByte((byte) 1);
		data.writeBoolean(is24Hour);
		data.writeBoolean(dst);

		data.writeByte((byte) 2);
		data.writeBoolean(useDst);
		data.writeInt(previousTransition);
		data.writeInt(nextTransition);
		data.writeInt(saving);

		// The body is serialized once to measure its length, and again when it is copied into the
		// outer packet.
		int length = data.toByteArray().length;

		VariableComposer notificationPacket = new VariableComposer();
		notificationPacket.writeByte((byte) 1);
		notificationPacket.writeInt(length);
		notificationPacket.writeBytes(data.toByteArray());

		return notificationPacket.toByteArray();
	}
	//#endregion
}
