// Stand-in for the MSA device-identifier SDK's MdidSdkHelper (a device service, not rebuilt): the
// stand-in device makes its ids once per install and answers each listener in its version's form.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_NO_ENTRY = 1008615;

    /**
     * Tells whether a certificate was given.
     */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    /**
     * The interfaces listener is one type across versions that answer in two forms: both are sent.
     */
    public static int InitSdk(Context context, boolean isDebug, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        Supplier supplier = new Supplier(context);
        listener.onSupport(supplier);
        listener.OnSupport(true, supplier);
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        if (!JLibrary.entered) {
            return INIT_ERROR_NO_ENTRY;
        }
        listener.OnSupport(true, new Supplier(context));
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isDebug, com.bun.supplier.IIdentifierListener listener) {
        if (!JLibrary.entered) {
            return INIT_ERROR_NO_ENTRY;
        }
        listener.OnSupport(true, new Supplier(context));
        return INIT_OK;
    }

    /**
     * The device's ids, made on first use and kept for the install.
     */
    public static class Supplier implements IdSupplier {
        private final SharedPreferences preferences;

        Supplier(Context context) {
            preferences = context.getSharedPreferences("msa_device_ids", Context.MODE_PRIVATE);
        }

        private String id(String name) {
            String id = preferences.getString(name, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString(name, id).apply();
            }
            return id;
        }

        @Override
        public String getOAID() {
            return id("oaid");
        }

        @Override
        public String getVAID() {
            return id("vaid");
        }

        @Override
        public String getAAID() {
            return id("aaid");
        }
    }
}
