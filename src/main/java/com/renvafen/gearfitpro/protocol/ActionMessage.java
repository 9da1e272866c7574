/*
 * Builds the payload for a delete or read action: a type byte taken from an enum ordinal, then the
 * request id. Until one of the encode methods runs, getPayload returns only a reserved type byte.
 */
package com.renvafen.gearfitpro.protocol;

public class ActionMessage extends NotificationPacket {
    private byte[] payload;

    public ActionMessage(long requestId) {
        super.requestId = requestId;
    }

    public void encodeDelete() {
        // The ordinal itself is the wire code, so reordering MessageDataType's constants changes
        // the bytes sent.
        int dataType = MessageDataType.DATA_TYPE_DELETE_ACTION.ordinal();
        DataComposer writer = DataComposer.create();
        writer.writeByte((byte) dataType);
        writer.writeLong(requestId);
        payload = writer.toByteArray();
    }

    public void encodeRead() {
        int dataType = MessageDataType.DATA_TYPE_READ_ACTION.ordinal();
        DataComposer writer = DataComposer.create();
        writer.writeByte((byte) dataType);
        writer.writeLong(requestId);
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
