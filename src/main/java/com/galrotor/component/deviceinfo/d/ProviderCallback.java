package com.galrotor.component.deviceinfo.d;

/**
 * The providers hand the supplier to target.supplier.
 */
public class ProviderCallback implements MiitProvider.Callback {
    public final Target target;

    public ProviderCallback(Target target) {
        this.target = target;
    }

    public static class Target {
        public volatile SupplierWrapper supplier;
    }
}
