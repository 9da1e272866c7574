/*
 * Callback interface with one method receiving a boolean enabled flag.
 */
package com.renvafen.gearfitpro.data;

public interface StateListener {
    void onStateChanged(boolean enabled);
}
