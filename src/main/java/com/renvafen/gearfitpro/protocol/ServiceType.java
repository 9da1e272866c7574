/*
 * Names the two service kinds: Health and Notification.
 */
package com.renvafen.gearfitpro.protocol;

public enum ServiceType {
    Health,
    Notification
}
