/*
 * Lists the search message types, ending with a reserved value.
 */
package com.renvafen.gearfitpro.protocol;

public enum SearchDataType {
    DATA_TYPE_SEARCH_OPTION,
    DATA_TYPE_SEARCH_STATE,
    DATA_TYPE_RESERVED
}
