/*
 * Writes payload values into a ByteBuffer whose capacity is fixed when the composer is created,
 * using the shared Encodings byte order. Each write advances the buffer position and returns this,
 * so calls can be chained. toByteArray hands back the whole backing array at full capacity, so any
 * bytes that were never written stay zero. A write past capacity makes ByteBuffer throw
 * BufferOverflowException.
 */
package com.renvafen.gearfitpro.protocol;

import java.nio.ByteBuffer;

/**
 * {#link DataComposer} implements for fixed size payload composing
 * 
 */
final class FixedPayloadComposer extends DataComposer {

	/**
	 * buffer for payload
	 */
	private final ByteBuffer buffer;

	/**
	 * capacity of the payload
	 */
	private final int capacity;

	/**
	 * constructor
	 * 
	 * @param capacity
	 *            payload capacity
	 */
	public FixedPayloadComposer(int capacity) {

		// create buffer
		this.buffer = ByteBuffer.allocate(capacity);
		// The order must be set before any multi-byte put, because a new ByteBuffer defaults to
		// big-endian.
		this.buffer.order(Encodings.BYTE_ORDER);
		this.capacity = capacity;
	}

	@Override
	public DataComposer writeBoolean(boolean value) {
		this.buffer.put((byte) (value ? 1 : 0));
		return this;
	}

	@Override
	public DataComposer writeByte(byte value) {
		this.buffer.put(value);
		return this;
	}

	@Override
	public DataComposer writeBytes(byte[] bytes) {
		this.buffer.put(bytes);
		return this;
	}

	@Override
	public DataComposer writeFloat(float value) {
		this.buffer.putFloat(value);
		return this;
	}

	@Override
	public DataComposer writeInt(int value) {
		this.buffer.putInt(value);
		return this;
	}

	@Override
	public DataComposer writeLong(long value) {
		this.buffer.putLong(value);
		return this;
	}

	@Override
	public DataComposer writeRange(byte[] bytes, int offset, int length) {
		this.buffer.put(bytes, offset, length);
		return this;
	}

	@Override
	public DataComposer writeShort(short value) {
		this.buffer.putShort(value);
		return this;
	}

	@Override
	public byte[] toByteArray() {
		// This is the backing array itself, not a copy, so later writes through this composer also
		// change the array already returned.
		return this.buffer.array();
	}

	@Override
	public String toString() {
		return "FixedDataComposer : Payload(" + this.capacity + ")";
	}
}
