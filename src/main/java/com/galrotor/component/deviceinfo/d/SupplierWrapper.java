/*
 * Wraps an untyped supplier object and reads each identifier by calling the public no-argument
 * getter of that name through reflection. A failed lookup or a null result gives an empty string
 * instead of an exception.
 */
package com.galrotor.component.deviceinfo.d;

/**
 * Holds the MSA SDK's supplier without its types; the ids are read by reflection.
 */
public class SupplierWrapper {
    private final Object supplier;

    public SupplierWrapper(Object supplier) {
        this.supplier = supplier;
    }

    public String getOAID() {
        return read("getOAID");
    }

    public String getVAID() {
        return read("getVAID");
    }

    public String getAAID() {
        return read("getAAID");
    }

    private String read(String getter) {
        try {
            // getMethod finds only public methods, inherited ones included; a getter the supplier
            // lacks throws NoSuchMethodException, which the catch turns into "".
            Object value = supplier.getClass().getMethod(getter).invoke(supplier);
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
