// Stand-in for the MSA device-identifier SDK's IdSupplier (a device service, not rebuilt).
package com.bun.supplier;

public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();
}
