/*
 * Builds an alarm payload: type byte, request id, the length-prefixed alarm name, then the alarm
 * id and an action code. encodeAlarm must run before getPayload, or only a reserved type byte is
 * returned. The fields set in the constructor feed encodeAlarm; nothing else reads them.
 */
package com.renvafen.gearfitpro.protocol;

import java.util.ArrayList;
import java.util.List;

public class AlarmMessage extends NotificationPacket {
    /**
     * Holds only the name field; its FieldType decides the width of its length prefix.
     */
    private final List<DataField> parts;
    private byte[] payload;
    boolean snooze;
    int alarmId;

    public AlarmMessage(long requestId, String name, boolean snooze, int alarmId) {
        super.requestId = requestId;
        this.parts = new ArrayList<>();
        this.parts.add(new DataField(FieldType.BYTE, name));
        this.snooze = snooze;
        this.alarmId = alarmId;
    }

    public void encodeAlarm() {
        int dataType = NotiDataType.DATA_TYPE_ALARM.ordinal();
        DataComposer writer = DataComposer.create();
        writer.writeByte((byte) dataType);
        writer.writeLong(requestId);

        StringBuilder sizeLog = new StringBuilder();
        // Each field goes out as a length prefix followed by its bytes, with the prefix cast to
        // the field's width. A 300-byte name under BYTE would be prefixed with 44, since the cast
        // keeps only the low eight bits.
        for (DataField field : parts) {
            byte[] data = DataComposer.toBytes(field.getData());
            if (field.getDataType() == FieldType.BYTE) {
                writer.writeByte((byte) data.length);
            } else if (field.getDataType() == FieldType.SHORT) {
                writer.writeShort((short) data.length);
            }
            sizeLog.append(data.length).append(" ");
            writer.writeBytes(data);
        }

        // Two ints follow the name field: the alarm id, then the action.
        writer.writeInt(alarmId);
        
        // Snooze sends the SNOOZE ordinal; any other case sends DISMISS.
        if(snooze){
            writer.writeInt(AlarmActionType.ALARM_ACTION_TYPE_SNOOZE.ordinal());
        }else {
            writer.writeInt(AlarmActionType.ALARM_ACTION_TYPE_DISMISS.ordinal());
        }

        payload = writer.toByteArray();
    }

    @Override
    public byte[] getPayload() {
        if (payload != null) {
            return payload;
        }

        byte[] content = new byte[1];
        content[0] = (byte) NotiDataType.DATA_TYPE_RESERVED.ordinal();
        return content;
    }
}
