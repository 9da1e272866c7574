package com.renvafen.gearfitpro.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {#link DataComposer} implements for variable size payload composing
 * 
 */
public final class VariableComposer extends DataComposer {

	/**
	 * item interface to write to buffer
	 * 
	 */
	private interface Item {
		/**
		 * writes to buffer
		 * 
		 * @param buffer
		 */
		void writeTo(ByteBuffer buffer);

		/**
		 * get size of the item
		 * 
		 * @return
		 */
		int size();
	}

	/**
	 * byte item
	 * 
	 */
	private static class ByteItem implements Item {

		/**
		 * byte value
		 */
		final byte value;

		/**
		 * constructor
		 * 
		 * @param value
		 */
		ByteItem(byte value) {
			// Each item must write exactly size() bytes. toByteArray allocates the sum of these
			// sizes, so any mismatch overflows or underfills the buffer.
			this.value = value;
		}

		@Override
		public void writeTo(ByteBuffer buffer) {
			buffer.put(this.value);
		}

		@Override
		public int size() {
			return 1;
		}
	}

	/**
	 * boolean item
	 * 
	 */
	private static class BooleanItem implements Item {

		/**
		 * boolean value
		 */
		private final boolean mValue;

		/**
		 * constructor
		 * 
		 * @param value
		 */
		BooleanItem(boolean value) {
			this.mValue = value;
		}

		@Override
		public void writeTo(ByteBuffer buffer) {
			buffer.put((byte) (this.mValue ? 1 : 0));
		}

		@Override
		public int size() {
			return 1;
		}
	}

	/**
	 * int item
	 * 
	 */
	private static class IntItem implements Item {

		/**
		 * int value
		 */
		private final int mValue;

		/**
		 * constructor
		 * 
		 * @param value
		 */
		IntItem(int value) {
			this.mValue = value;
		}

		@Override
		public void writeTo(ByteBuffer buffer) {
			buffer.putInt(this.mValue);
		}

		@Override
		public int size() {
			return 4;
		}
	}

	/**
	 * float item
	 * 
	 */
	private static class FloatItem implements Item {

		/**
		 * float value
		 */
		private final float mValue;

		/**
		 * constructor
		 * 
		 * @param value
		 */
		FloatItem(float value) {
			this.mValue = value;
		}

		@Override
		public void writeTo(ByteBuffer buffer) {
			buffer.putFloat(this.mValue);
		}

		@Override
		public int size() {
			return 4;
		}
	}

	/**
	 * short item
	 * 
	 */
	private static class ShortItem implements Item {

		/**
		 * short value
		 */
		private final short mValue;

		/**
		 * constructor
		 * 
		 * @param value
		 */
		ShortItem(short value) {
			this.mValue = value;
		}

		@Override
		public void writeTo(ByteBuffer buffer) {
			buffer.putShort(this.mValue);
		}

		@Override
		public int size() {
			return 2;
		}
	}

	/**
	 * bytes item
	 * 
	 */
	private static class BytesItem implements Item {

		/**
		 * byte value array
		 */
		private final byte[] bytes;

		/**
		 * constructor
		 * 
		 * @param bytes
		 */
		BytesItem(byte[] bytes) {
			// Copies the input, so later changes to the caller's array do not alter the payload.
			this.bytes = Arrays.copyOf(bytes, bytes.length);
		}

		BytesItem(byte[] bytes, int offset, int length) {
			// Checked here, at write time, so a bad range fails when it is added rather than when
			// the payload is built.
			if (bytes.length < offset + length) {
				throw new IndexOutOfBoundsException();
			}
			this.bytes = Arrays.copyOfRange(bytes, offset, offset + length);
		}

		@Override
		public void writeTo(ByteBuffer buffer) {
			buffer.put(this.bytes);
		}

		@Override
		public int size() {
			return this.bytes.length;
		}
	}

	/**
	 * long item
	 * 
	 */
	private static class LongItem implements Item {

		/**
		 * long value
		 */
		private final long mValue;

		/**
		 * constructor
		 * 
		 * @param value
		 */
		LongItem(long value) {
			this.mValue = value;
		}

		@Override
		public void writeTo(ByteBuffer buffer) {
			buffer.putLong(this.mValue);
		}

		@Override
		public int size() {
			return 8;
		}
	}

	/**
	 * items for variable size payload
	 */
	private final List<Item> items = new ArrayList<>();

	/**
	 * payload size
	 */
	private int size = 0;

	/**
	 * adds item to items field
	 * 
	 * @param item
	 */
	private void addItem(Item item) {
		this.items.add(item);
		// The running total is the exact output length. Items are never removed, so it only grows.
		this.size += item.size();
	}

	/**
	 * write buffer object
	 * 
	 * @param bytes
	 * @param offset
	 */
	public void writeTo(byte[] bytes, int offset) {
		// bytes must hold at least offset + size bytes, or wrap throws IndexOutOfBoundsException.
		ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, this.size);
		// Set on every wrap, because a wrapped buffer starts big-endian whatever the array held
		// before.
		buffer.order(Encodings.BYTE_ORDER);

		// write all of messages
		for (int iter = 0, itemCount = this.items.size(); iter < itemCount; ++iter) {
			// Items are written in the order the write calls were made, which is the wire order.
			this.items.get(iter).writeTo(buffer);
		}
	}

	@Override
	public DataComposer writeBoolean(boolean value) {
		this.addItem(new BooleanItem(value));
		return this;
	}

	@Override
	public DataComposer writeByte(byte value) {
		this.addItem(new ByteItem(value));
		return this;
	}

	@Override
	public DataComposer writeBytes(byte[] bytes) {
		this.addItem(new BytesItem(bytes));
		return this;
	}

	@Override
	public DataComposer writeFloat(float value) {
		this.addItem(new FloatItem(value));
		return this;
	}

	@Override
	public DataComposer writeInt(int value) {
		this.addItem(new IntItem(value));
		return this;
	}

	@Override
	public DataComposer writeLong(long value) {
		this.addItem(new LongItem(value));
		return this;
	}

	@Override
	public DataComposer writeRange(byte[] bytes, int offset, int length) {
		this.addItem(new BytesItem(bytes, offset, length));
		return this;
	}

	@Override
	public DataComposer writeShort(short value) {
		this.addItem(new ShortItem(value));
		return this;
	}

	@Override
	public byte[] toByteArray() {

		// Sized exactly, so the buffer is full after writeTo and no trailing bytes remain.
		byte[] payload = new byte[this.size];

		this.writeTo(payload, 0);

		return payload;
	}

	@Override
	public String toString() {
		return "VariableDataComposer : Payload(" + this.size + ")";
	}
}
