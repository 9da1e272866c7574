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
     * @param dd        the data for the packet
     * @param ww        the data for the packet
     * @param th        the data for the packet
     * @param rr        the data for the packet
     * @param bb        the data for the packet
     * @param ff        the data for the packet
     * @param enabled   flag written after the data fields
     * @param timestamp timestamp written at the end of the packet
     */
    public DataPacket(long requestId, String dd, String ww, String th, String rr, String bb, String ff, boolean enabled, long timestamp) {
        this.requestId = requestId;

        this.entries = new ArrayList<>();
        this.entries.add(new DataField(FieldType.BYTE, dd));
        this.entries.add(new DataField(FieldType.BYTE, ww));
        this.entries.add(new DataField(FieldType.BYTE, th));
        this.entries.add(new DataField(FieldType.BYTE, rr));
        this.entries.add(new DataField(FieldType.BYTE, bb));
        this.entries.add(new DataField(FieldType.SHORT, ff));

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
