package com.galrotor.component.deviceinfo.a;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Transaction 2 calls the first method, and transaction 1 calls the second.
 */
public interface OaidCallback extends IInterface {

    void onResult(int i, Bundle bundle);

    void onResult(int i, long l, boolean l_limit, float conf, double delta, String oaid);

}
