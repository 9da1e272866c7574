package com.renvafen.gearfitpro.protocol;

/**
 * class for containing the each field of the packet
 * 
 */
public class DataField {

	/**
	 * data type
	 */
	FieldType type;

	/**
	 * data field
	 */
	String mData;

	/**
	 * constructor for data field
	 * 
	 * @param type
	 * @param data
	 */
	public DataField(FieldType type, String data) {
		this.type = type;

		// With null data, mData stays null and no truncation happens.
		if (data == null) {
			return;
		}

		this.mData = data;

		if (this.type.equals(FieldType.SHORT)) {
			// Truncation counts chars, not encoded bytes. SHORT fields keep at most 250 chars and
			// BYTE fields at most 50. Other types are not cut.
			if (mData.length() > 250) {
				// cut out over 250 characters
				mData = mData.substring(0, 250);
			}
		} else if ((this.type.equals(FieldType.BYTE))) {
			if (mData.length() > 50) {
				// cut out over 50 characters
				mData = mData.substring(0, 50);
			}
		}
	}

	/**
	 * getter for the data field
	 * 
	 * @return data field
	 */
	public String getData() {
		return mData;
	}

	/**
	 * getter for the data type
	 * 
	 * @return data field type
	 */
	public FieldType getDataType() {
		return type;
	}

}
