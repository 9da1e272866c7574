/*
 * Builds a message notification payload from four text fields and a millisecond timestamp. The
 * constructor stores three BYTE-typed fields and one SHORT-typed field, and DataField may truncate
 * them. encodeMySingle or encodeMessage then serialises the fields through a variable-size
 * DataComposer into payload, and getPayload returns the stored bytes. Until one of the encoders
 * has run, getPayload returns a one-byte payload that holds only the ordinal of
 * MessageDataType.DATA_TYPE_RESERVED.
 */
package com.renvafen.gearfitpro.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification packet carrying message information. The title, sender name
 * and count fields are BYTE fields, the message info is a SHORT field.
 * 
 */
public class MessagePacket extends NotificationPacket {

	private byte[] payload;

	/**
	 * Data field of the packet
	 */
	private final List<DataField> fields;

	private final long timestamp;

	/**
	 * Constructor setting the initial value of fields
	 */
	public MessagePacket(long requestId, String title, String senderName,
			String totalNumOfSimNotiArrived, String messageInfo, long timestamp) {

		this.requestId = requestId;
		this.fields = new ArrayList<DataField>();

		// List order is wire order: both encoders emit title, sender name, count and message info
		// in exactly this sequence.
		this.fields.add(new DataField(FieldType.BYTE, title));
		this.fields.add(new DataField(FieldType.BYTE, senderName));
		this.fields.add(new DataField(FieldType.BYTE,
				totalNumOfSimNotiArrived));
		this.fields.add(new DataField(FieldType.SHORT, messageInfo));

		this.timestamp = timestamp;
	}

	/**
	 * Encodes the fields as a MYSINGLE payload
	 * 
	 * @param duplicateAllow
	 *            flag written after the request id
	 */
	public void encodeMySingle(boolean duplicateAllow) {

		int payloadType = NotificationPacket.MessageDataType.DATA_TYPE_MYSINGLE
				.ordinal();

		DataComposer composer = DataComposer.create();

		composer.writeByte((byte) payloadType);
		composer.writeLong(this.requestId);
		// The MySingle layout differs from encode in NotificationPacket only by this one-byte flag
		// between the request id and the fields.
		composer.writeBoolean(duplicateAllow);

		for (DataField field : this.fields) {
			byte[] data = DataComposer.toBytes(field.getData());
			// BYTE fields get a one-byte length prefix and SHORT fields a two-byte one. The prefix
			// counts encoded bytes, not characters, and the raw bytes follow it.
			if (field.getDataType() == FieldType.BYTE) {
				composer.writeByte((byte) data.length);
			} else if (field.getDataType() == FieldType.SHORT) {
				composer.writeShort((short) data.length);
			}

			composer.writeBytes(data);
		}

		DataComposer.writeTimestamp(composer, this.timestamp);

		this.payload = composer.toByteArray();
	}

	public void encodeMessage(int totalNumberOfSmsArrived) {
		int payloadType = NotificationPacket.MessageDataType.DATA_TYPE_MESSAGE
				.ordinal();

		DataComposer composer = DataComposer.create();

		composer.writeByte((byte) payloadType);
		composer.writeLong(this.requestId);

		for (DataField field : this.fields) {
			byte[] data = DataComposer.toBytes(field.getData());

			if (field.getDataType() == FieldType.BYTE) {
				composer.writeByte((byte) data.length);
			} else if (field.getDataType() == FieldType.SHORT) {
				composer.writeShort((short) data.length);
			}

			composer.writeBytes(data);
		}

		// The count comes after all the fields and before the timestamp, and only its low 8 bits
		// are kept.
		composer.writeByte((byte) totalNumberOfSmsArrived);

		DataComposer.writeTimestamp(composer, this.timestamp);

		this.payload = composer.toByteArray();
	}

	public byte[] getPayload() {
		byte[] returnPacket = null;

		// Returns whichever encoding ran last; calling an encoder again replaces the earlier
		// result.
		if (payload != null) {
			return payload;
		} else {
			returnPacket = new byte[1];
			returnPacket[0] = ((byte) NotificationPacket.MessageDataType.DATA_TYPE_RESERVED
					.ordinal());
			return returnPacket;
		}

	}

}
