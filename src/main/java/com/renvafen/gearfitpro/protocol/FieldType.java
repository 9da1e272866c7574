package com.renvafen.gearfitpro.protocol;

/**
 * enum value for the data field type
 * 
 */
public enum FieldType {
	/**
	 * Only BYTE and SHORT get a length prefix in the shown encoders.
	 */
	BYTE,
	SHORT,
	INT,
	LONG,
	FLOAT,
	DOUBLE,
	BIT
};
