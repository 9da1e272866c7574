/*
 * Builds call payloads of three kinds: call ended, missed call and incoming call. The constructor
 * fixes the caller name, number and timestamp; each encode method overwrites the one stored
 * payload, and getPayload returns whichever ran last. Without any encode call it returns a
 * reserved type byte.
 */
package com.renvafen.gearfitpro.protocol;

import java.util.ArrayList;
import java.util.List;

public class CallMessage extends NotificationPacket {
    private final List<DataField> parts;
    private final long timestamp;
    private byte[] payload;

    public CallMessage(long requestId, String callerName, String phoneNumber, long timestamp) {
        super.requestId = requestId;
        this.parts = new ArrayList<>();
        // List order is wire order: caller name, then phone number, each with a one-byte length.
        this.parts.add(new DataField(FieldType.BYTE, callerName));
        this.parts.add(new DataField(FieldType.BYTE, phoneNumber));
        this.timestamp = timestamp;
    }

    /**
     * Carries only the type byte: no request id and no caller fields.
     */
    public void encodeCallEnded() {
        int dataType = CallDataType.DATA_TYPE_CALL_ENDED.ordinal();
        DataComposer writer = DataComposer.create();
        writer.writeByte((byte) dataType);
        payload = writer.toByteArray();
    }

    public void encodeMissedCall() {
        // Passes the missed-call type from MessageDataType to the inherited encode helper; the
        // other two encoders use CallDataType codes.
        payload = encode(MessageDataType.DATA_TYPE_MISSED_CALL.ordinal(), requestId, parts, timestamp);
    }

    public void encodeIncomingCall(boolean isKnown) {
        int dataType = CallDataType.DATA_TYPE_INCOMING_CALL.ordinal();
        DataComposer writer = DataComposer.create();
        writer.writeByte((byte) dataType);
        writer.writeLong(requestId);
        // The flag is inverted on the wire: a known caller sends 0 and an unknown caller sends 1.
        if(isKnown){
            writer.writeByte((byte) 0);
        }else {
            writer.writeByte((byte) 1);
        }

        // Each field is written as a one-byte length and then its bytes, caller name first.
        for (DataField field : parts) {
            byte[] data = DataComposer.toBytes(field.getData());
            if (field.getDataType() == FieldType.BYTE) {
                writer.writeByte((byte) data.length);
            } else if (field.getDataType() == FieldType.SHORT) {
                writer.writeShort((short) data.length);
            }
            writer.writeBytes(data);
        }

        // The timestamp comes last, after both variable-length fields.
        DataComposer.writeTimestamp(writer, timestamp);
        payload = writer.toByteArray();
    }

    @Override
    public byte[] getPayload() {
        if (payload != null) {
            return payload;
        }

        byte[] content = new byte[1];
        content[0] = (byte) MessageDataType.DATA_TYPE_RESERVED.ordinal();
        return content;
    }
}
