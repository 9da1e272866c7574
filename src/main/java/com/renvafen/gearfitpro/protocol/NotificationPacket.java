/*
 * Provides shared pieces for notification packets: type enums, a generic field encoder, and a
 * constructor that tags every packet with ServiceType.Notification through PacketBase. encode
 * writes a type byte, the 8-byte request id, each field as a length prefix followed by its bytes,
 * and finally the timestamp in seconds as a 4-byte int. Subclasses supply getPayload, and
 * MessagePacket uses the ordinals of MessageDataType as its leading type byte.
 */
package com.renvafen.gearfitpro.protocol;

import java.util.List;

/**
 * Base class for notification packets such as the message packet
 */
public abstract class NotificationPacket extends PacketBase {

	public static enum SyncDataType {
		DATA_TYPE_USER_PROFILE,
		DATA_TYPE_PEDOMETER_PROFILE,
		DATA_TYPE_COACHING_PROFILE,
		DATA_TYPE_PEDO_RESULTRECORD,
		DATA_TYPE_PEDO_INFO,
		DATA_TYPE_SLEEP_RESULTRECORD,
		DATA_TYPE_SLEEP_INFO,
		DATA_TYPE_HEARTRATE_RESULTRECORD,
		DATA_TYPE_COACHING_VARS,
		DATA_TYPE_COACHING_EXERCISERESULT,
		DATA_TYPE_COACHING_RUNNINGEXERCISE,
		DATA_TYPE_COACHING_ENERGYEXERCISE,
		DATA_TYPE_COACHING_RESULTRECORD,
		DATA_TYPE_GPS_INFO,
		STRUCT_TYPE_DASHBOARD_PEDO_RESULT,
		STRUCT_TYPE_DASHBOARD_COACHING_RESULT,
		STRUCT_TYPE_DASHBOARD_HRM_RESULT,
		STRUCT_TYPE_DASHBOARD_SLEEP_RESULT
	}

	/**
	 * This enum is separate from MessageDataType: its DATA_TYPE_RESERVED has ordinal 5, while in
	 * MessageDataType that constant has ordinal 49.
	 */
	public static enum NotiDataType {
		DATA_TYPE_NOTI_END,
		DATA_TYPE_ALARM,
		DATA_TYPE_SPLANNER,
		DATA_TYPE_ALARM_ACTION,
		DATA_TYPE_SPLANNER_ACTION,
		DATA_TYPE_RESERVED
	}

	public static enum CallDataType {
		DATA_TYPE_INCOMING_CALL,
		DATA_TYPE_CALL_CONNECTED,
		DATA_TYPE_CALL_ENDED,
		DATA_TYPE_CALL_ACTION,
		DATA_TYPE_REJECT_MESSAGE,
		DATA_TYPE_RESERVED
	}

	public static enum WingtipDataType {
		DATA_TYPE_HOST_TO_WINGTIP_SYNC_REQUEST,
		DATA_TYPE_HOST_TO_WINGTUP_SYNC_DONE,
		DATA_TYPE_HOST_TO_WINGTIP_SYNC_DATA,
		DATA_TYPE_WINGTIP_TO_HOST_SYNC_DONE,
		DATA_TYPE_WINGTIP_TO_HOST_SYNC_DATA,
		DATA_TYPE_WINGTIP_TO_HOST_SYNC_REQUEST,
		DATA_TYPE_WINGTIP_TO_HOST_GPS_HIKING_START,
		DATA_TYPE_WINGTIP_TO_HOST_GPS_CYCLING_START,
		DATA_TYPE_WINGTIP_TO_HOST_GPS_WALKING_START,
		DATA_TYPE_WINGTIP_TO_HOST_GPS_RUNNING_START,
		DATA_TYPE_WINGTIP_TO_HOST_GPS_END,
		DATA_TYPE_WINGTIP_TO_HOST_GPS_REQUEST,
		DATA_TYPE_HOST_TO_WINGTIP_GPS_READY,
		DATA_TYPE_HOST_TO_WINGTIP_GPS_DATA,
		DATA_TYPE_WINGTIP_TO_HOST_GPS_SUBSCRIBE,
		DATA_TYPE_WINGTIP_TO_HOST_GPS_UNSUBSCRIBE,
		DATA_TYPE_HOST_TO_WINGTIP_GPS_GPSON,
		DATA_TYPE_HOST_TO_WINGTIP_GPS_GPSOFF,
		DATA_TYPE_WINGTIP_TO_HOST_GPS_READY,
		DATA_TYPE_WINGTIP_TO_HOST_GPS_EXERCISE_START,
		DATA_TYPE_HOST_TO_WINGTIP_SET_HEALTH_APP,
		DATA_TYPE_WINGTIP_TO_HOST_SET_HEALTH_APP_DONE,
		DATA_TYPE_HOST_TO_WINGTIP_GPS_RESULT,
		DATA_TYPE_HOST_TO_WINGTIP_DASHBOARD_SYNC_REQUEST,
		DATA_TYPE_HOST_TO_WINGTIP_DASHBOARD_SYNC_DATA,
		DATA_TYPE_WINGTIP_TO_HOST_DASHBOARD_SYNC_DATA,
		DATA_TYPE_WINGTIP_TO_HOST_DASHBOARD_SYNC_DONE,
		DATA_TYPE_WINGTIP_TO_HOST_BAROMETER_READY,
		DATA_TYPE_HOST_TO_WINGTIP_BAROMETER_ON,
		DATA_TYPE_HOST_TO_WINGTIP_BAROMETER_OFF
	}


	/**
	 * Encodes the payload type, request id, length-prefixed fields and timestamp
	 * 
	 * @param payloadType
	 * @param requestId
	 * @param fields
	 * @param timestamp
	 * @return encoded payload
	 */
	public byte[] encode(final int payloadType, final long requestId, final List<DataField> fields, final long timestamp) {

		final DataComposer composer = DataComposer.create();
		// The cast keeps only the low 8 bits of payloadType; the request id that follows always
		// takes 8 bytes.
		composer.writeByte((byte) payloadType);
		composer.writeLong(requestId);

		// Fields whose type is neither BYTE nor SHORT get no length prefix, only their raw bytes.
		// An empty BYTE field adds a single zero byte.
		for (final DataField field : fields) {
			final byte[] data = DataComposer.toBytes(field.getData());
			if (field.getDataType() == FieldType.BYTE) {
				composer.writeByte((byte) data.length);
			} else if (field.getDataType() == FieldType.SHORT) {
				composer.writeShort((short) data.length);
			}

			composer.writeBytes(data);
		}

		// The timestamp is divided by 1000 and stored as a 4-byte int, so 1,500,000 ms is written
		// as 1500.
		DataComposer.writeTimestamp(composer, timestamp);

		// The total size is 1 + 8 + (each field's prefix plus its data) + 4, so a packet with no
		// fields is 13 bytes.
		return composer.toByteArray();
	}

	/**
	 * The constructor is package-private, so only classes in this package can extend
	 * NotificationPacket.
	 */
	NotificationPacket() {
		super(ServiceType.Notification);
	}

	public abstract byte[] getPayload();

	/**
	 * Does nothing in this base class.
	 */
	public void build() {}

	/**
	 * The ordinals are sent on the wire: MessagePacket writes DATA_TYPE_MESSAGE (4) and
	 * DATA_TYPE_MYSINGLE (11) as its first byte. Inserting or reordering constants therefore
	 * changes those codes.
	 */
	public static enum MessageDataType {
		DATA_TYPE_INCOMING_CALL,
		DATA_TYPE_MISSED_CALL,
		DATA_TYPE_NOTI_END,
		DATA_TYPE_EMAIL,
		DATA_TYPE_MESSAGE,
		DATA_TYPE_ALARM,
		DATA_TYPE_SPLANNER,
		DATA_TYPE_WEATHER,
		DATA_TYPE_WATER_INTAKE,
		DATA_TYPE_DOSAGE_ALARM,
		DATA_TYPE_CHATON,
		DATA_TYPE_MYSINGLE,
		DATA_TYPE_GENERAL,

		DATA_TYPE_REJECT_ACTION,
		DATA_TYPE_ALARM_ACTION,
		DATA_TYPE_SPLANNER_ACTION,
		DATA_TYPE_DOSAGE_ACTION,
		DATA_TYPE_SMART_RELAY_REQUEST,
		DATA_TYPE_SMART_RELAY_RESPONSE,
		DATA_TYPE_READ_ACTION,

		DATA_TYPE_CONNECTION_ON,
		DATA_TYPE_CONNECTION_OFF,
		DATA_TYPE_DELETE_ACTION,

		DATA_TYPE_SHOW_ON_DEVICE_ACTION,
		DATA_TYPE_QUICK_REPLY_MESSAGE,
		DATA_TYPE_QUICK_REPLY_ACTION,
		DATA_TYPE_REJECT_MESSAGE,

		DATA_TYPE_LIMITATION_START,
		DATA_TYPE_LIMITATION_END,

		DATA_TYPE_TIME_FORMAT,

		DATA_TYPE_ALERT_STYLE,

		DATA_TYPE_EMAIL_REPLY_MESSAGE,
		DATA_TYPE_EMAIL_REPLY_ACTION,
		DATA_TYPE_IMAGE,
		DATA_TYPE_CALL_ACTION,
		DATA_TYPE_CMAS,
		DATA_TYPE_EAS,
		DATA_TYPE_SAFETY,
		DATA_TYPE_REPORT,

		DATA_TYPE_SYNC_START,
		DATA_TYPE_SYNC_END,

		DATA_TYPE_CALLER_INFO,

		DATA_TYPE_IMAGE_REQUEST,

		DATA_TYPE_SMART_RELAY_REMOTE_ON,
		DATA_TYPE_SMART_RELAY_REMOTE_OFF,

		DATA_TYPE_DELETE_APP_ACTION,
		DATA_TYPE_READ_ALL_ACTION,
		DATA_TYPE_READ_MYSINGLE_ACTION,
		DATA_TYPE_DELETE_BY_MAX_ACTION,

		/**
		 * Has ordinal 49, which MessagePacket.getPayload sends on its own before any encoding has
		 * run. Adding constants ahead of it changes that code.
		 */
		DATA_TYPE_RESERVED
	}

	public static enum CallActionType {
		CALL_ACTION_TYPE_ACCEPT,
		CALL_ACTION_TYPE_REJECT,
		CALL_ACTION_TYPE_REJECT_MESSAGE,
		CALL_ACTION_TYPE_RESERVED
	}

	public static enum AlarmActionType {
		ALARM_ACTION_TYPE_DISMISS,
		ALARM_ACTION_TYPE_SNOOZE,
		ALARM_ACTION_TYPE_RESERVED
	}

}
