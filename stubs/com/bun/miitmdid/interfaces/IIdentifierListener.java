// Stand-in for the MSA device-identifier SDK's listener of its interfaces versions (a device
// service, not rebuilt): the versions with a certificate answer onSupport, the older ones
// OnSupport.
package com.bun.miitmdid.interfaces;

import com.bun.supplier.IdSupplier;

public interface IIdentifierListener {

    void onSupport(IdSupplier supplier);

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
