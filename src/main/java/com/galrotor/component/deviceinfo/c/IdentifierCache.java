package com.galrotor.component.deviceinfo.c;

/**
 * The device identifiers known in this process.
 */
public class IdentifierCache {
    public static volatile String oaid;
    public static volatile String vaid;
    public static volatile String aaid;
}
