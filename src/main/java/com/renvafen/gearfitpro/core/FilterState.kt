/*
 * Holds three notification filter flags in one lazily created shared instance. NotificationService
 * reads notificationsEnabled to choose which allow-list a package must pass.
 */
package com.renvafen.gearfitpro.core

class FilterState {
    var notificationsEnabled = false
    var whatsappEnabled = false
    var whitelistEnabled = false
    private var ready = true

    /**
     * A fresh instance returns true, since every flag starts false.
     */
    fun isNoneEnabled(): Boolean {
        return !this.notificationsEnabled && !this.whatsappEnabled && !this.whitelistEnabled
    }

    companion object {
        private val TAG = FilterState::class.java.simpleName
        private var instance: FilterState? = null

        fun getInstance(): FilterState {
            if (instance == null) {
                instance =
                    FilterState()
            }
            return instance as FilterState
        }
    }
}
