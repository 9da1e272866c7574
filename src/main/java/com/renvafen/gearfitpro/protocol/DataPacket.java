package com.renvafen.gearfitpro.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a sendable data request packet.
 */
public class DataPacket extends NotificationPacket {
    private final boolean enabled;

    private final List<DataField> entries;

    private final long timestamp;

    /**
     * payload stays null until build() runs.
     */
    private byte[] payload;

    /**
     * Create a data packet.
     *
     * @param requestId the request id
     * @param packageName the package of the notifying app
     * @param appName     the app's label
     * @param title       the notification title
     * @param sender      the sender line
     * @param subject     the subject line
     * @param body        the notification text
     * @param enabled   flag written after the data fields
     * @param timestamp timestamp written at the end of the packet
     */
    public DataPacket(long requestId, String packageName, String appName, String title, String sender, String subject, String body, boolean enabled, long timestamp) {
        this.requestId = requestId;

        this.entries = new ArrayList<>();
        this.entries.add(new DataField(FieldType.BYTE, packageName));
        this.entries.add(new DataField(FieldType.BYTE, appName));
        this.entries.add(new DataField(FieldType.BYTE, title));
        this.entries.add(new DataField(FieldType.BYTE, sender));
        this.entries.add(new DataField(FieldType.BYTE, subject));
        this.entries.add(new DataField(FieldType.SHORT, body));

        this.enabled = enabled;
        this.timestamp = timestamp;
    }

    @Override
    public byte[] getPayload() {
        // Before build(), a single byte holding the DATA_TYPE_RESERVED ordinal is returned.
        if (payload != null) {
            return payload;
        }

        return new byte[]{(byte) MessageDataType.DATA_TYPE_RESERVED.ordinal()};
    }

    @Override
    public void build() {
        // The kind byte is the enum ordinal, so reordering MessageDataType changes the wire format.
        int dataKind = MessageDataType.DATA_TYPE_GENERAL.ordinal();

        DataComposer writer = DataComposer.create();
        writer.writeByte((byte) dataKind);
        writer.writeLong(requestId);
        // Layout is kind byte, requestId, then each field as a length prefix and its bytes, then
        // the enabled flag and the timestamp.
        for (DataField entry : entries) {
            byte[] data = DataComposer.toBytes(entry.getData());

            if (entry.getDataType() == FieldType.BYTE) {
                // The cast keeps only the low 8 bits, so a 300-byte value gets a prefix of 44.
                writer.writeByte((byte) data.length);
            } else if (entry.getDataType() == FieldType.SHORT) {
                writer.writeShort((short) data.length);
            }
            writer.writeBytes(data);
        }
        writer.writeBoolean(enabled);
        DataComposer.writeTimestamp(writer, timestamp);

        // Each call replaces the earlier payload. The same bytes result every time, because all
        // inputs are final.
        payload = writer.toByteArray();
    }
}
