package com.renvafen.gearfitpro.protocol;

/**
 * abstract class for composing payload
 * 
 */
public abstract class DataComposer {

	DataComposer() {
	}

	/**
	 * DataComposer creation method
	 * 
	 * @return variable size data composer
	 */
	public static DataComposer create() {
		// The variable composer sizes its output to exactly what was written, with no capacity to
		// choose up front.
		return new VariableComposer();
	}

	/**
	 * Writes a boolean value
	 * 
	 * @param value
	 * @return
	 */
	public abstract DataComposer writeBoolean(boolean value);

	/**
	 * Writes a byte value
	 * 
	 * @param value
	 * @return
	 */
	public abstract DataComposer writeByte(byte value);

	/**
	 * Writes byte values
	 * 
	 * @param bytes
	 * @return
	 */
	public abstract DataComposer writeBytes(byte[] bytes);

	/**
	 * Writes a float value
	 * 
	 * @param value
	 * @return
	 */
	public abstract DataComposer writeFloat(float value);

	/**
	 * Writes a int value
	 * 
	 * @param value
	 * @return
	 */
	public abstract DataComposer writeInt(int value);

	/**
	 * Writes a long value
	 * 
	 * @param value
	 * @return
	 */
	public abstract DataComposer writeLong(long value);

	/**
	 * Writes a range of bytes
	 * 
	 * @param bytes
	 * @param offset
	 * @param length
	 * @return
	 */
	public abstract DataComposer writeRange(byte[] bytes, int offset, int length);

	/**
	 * Writes a short value
	 * 
	 * @param value
	 * @return
	 */
	public abstract DataComposer writeShort(short value);

	/**
	 * Gets payload as a byte array
	 * 
	 * @return
	 */
	public abstract byte[] toByteArray();

	/**
	 * Writes timestamp (in seconds) to the packet
	 * 
	 * @param composer
	 * @param timestamp
	 */
	public static void writeTimestamp(DataComposer composer,
			long timestamp) {
		// Milliseconds are truncated to whole seconds, so 1500 gives 1. The int cast keeps the low
		// 32 bits, so seconds above 2147483647 wrap.
		long time = timestamp / 1000;
		composer.writeInt((int) time);

	}

	/**
	 * Converts string to byte array
	 * 
	 * @param str
	 * @return
	 */
	public static byte[] toBytes(String str) {
		return str.getBytes(Encodings.DEFAULT_CHARSET);
	}

	/**
	 * fixed size payload compose class creation
	 * 
	 * @param capacity
	 *            payload length
	 * @return data composer
	 */
	public static DataComposer createFixed(int capacity) {
		// The caller must know the total size. Output is always capacity bytes long, however much
		// was written.
		return new FixedPayloadComposer(capacity);
	}

	/**
	 * writes string with length byte
	 * 
	 * @param composer
	 * @param text
	 */
	public static void writeString(DataComposer composer, String text,
			int maxLength) {
		byte[] data = toBytes(text);
		// The length is capped by both maxLength and the encoded byte count, so an empty string
		// writes only a zero length byte.
		final int length = Math.min(maxLength, data.length);

		// The cast keeps the low 8 bits, so a maxLength above 255 can write a length byte that
		// does not match the bytes that follow.
		composer.writeByte((byte) length);
		if (length > 0) {
			// Skipped for length 0, so an empty string adds no data item.
			composer.writeRange(data, 0, length);
		}
	}

	/**
	 * writes string with length byte (max length : 255)
	 * 
	 * @param composer
	 * @param text
	 */
	public static void writeString(DataComposer composer, String text) {
		// 0xFF is the largest length one unsigned length byte can hold.
		writeString(composer, text, 0xFF);
	}
}
