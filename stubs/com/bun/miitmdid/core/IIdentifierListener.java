// Stand-in for the MSA device-identifier SDK's listener of its JLibrary version (a device service,
// not rebuilt).
package com.bun.miitmdid.core;

import com.bun.supplier.IdSupplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
