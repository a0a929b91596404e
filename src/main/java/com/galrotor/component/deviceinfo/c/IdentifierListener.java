package com.galrotor.component.deviceinfo.c;

/**
 * Told when a device identifier has a new value.
 */
public interface IdentifierListener {

    void onIdChanged(String newId);
}
