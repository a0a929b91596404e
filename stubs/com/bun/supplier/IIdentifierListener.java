// Stand-in for the MSA device-identifier SDK's listener of its com.bun.supplier version (a device
// service, not rebuilt).
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
