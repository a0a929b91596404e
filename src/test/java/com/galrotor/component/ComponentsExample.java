/*
 * Robolectric walkthrough that calls the crash helper, the device-info helper, the OAID callback
 * stub, the four MSA supplier providers and the identifier refresh listener in turn, printing what
 * each gives instead of asserting it. The steps do not depend on one another except at the end,
 * where IdentifierPreferences.init has to run before the refresh listener saves into the
 * preferences.
 */
package com.galrotor.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import com.galrotor.component.appquality.crash.CrashHelper;
import com.galrotor.component.deviceinfo.a.DeviceInfoHelper;
import com.galrotor.component.deviceinfo.c.IdentifierCache;
import com.galrotor.component.deviceinfo.c.IdentifierPreferences;
import com.galrotor.component.deviceinfo.c.IdentifierRefreshListener;
import com.galrotor.component.deviceinfo.d.MiitCertProvider;
import com.galrotor.component.deviceinfo.d.MiitInterfacesProvider;
import com.galrotor.component.deviceinfo.d.MiitJLibraryProvider;
import com.galrotor.component.deviceinfo.d.MiitProvider;
import com.galrotor.component.deviceinfo.d.MiitSupplierProvider;
import com.galrotor.component.deviceinfo.d.ProviderCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Uses the crash and device-info components as a caller does and prints what they give.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentsExample {

    @Test
    public void use() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // The cause and the suppressed exception make the stack list carry "Caused by:" and
        // "Suppressed:" sections, in the form CrashHelperTest pins down.
        RuntimeException crash = new RuntimeException("level failed to load", new IllegalStateException("missing asset"));
        crash.addSuppressed(new java.io.IOException("stream closed"));
        System.out.println("crash: " + CrashHelper.getCrashName(crash) + ": " + CrashHelper.getCrashMessage(crash));
        // The count 4 keeps only the first four lines of the list; 0, a negative count or one
        // above the list size would print every line.
        System.out.println(CrashHelper.getCrashStackTraceFromStringList(CrashHelper.getCrashStackTraceStringList(crash), 4));

        System.out.println("android id: " + DeviceInfoHelper.getAndroidId(context));
        System.out.println("screen: " + DeviceInfoHelper.getScreenRect(context));
        System.out.println("memory {total, available}: " + Arrays.toString(DeviceInfoHelper.getMemoryInfo()));
        System.out.println("storage {total, available}: " + Arrays.toString(DeviceInfoHelper.getStorageInfo()));

        // Both onResult overloads are implemented so that whichever transaction arrives is
        // printed; transaction 1 reaches the six-argument form and transaction 2 the Bundle form.
        DeviceInfoHelper.OaidCallbackStub stub = new DeviceInfoHelper.OaidCallbackStub() {
            public void onResult(int i, Bundle bundle) {
                System.out.println("OAID callback 2: " + i + ", " + bundle);
            }

            public void onResult(int i, long oaid, boolean limit, float delta, double conf, String vaid) {
                System.out.println("OAID callback 1: " + i + ", " + oaid + ", " + limit + ", " + vaid);
            }
        };
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDCallBack");
        // Transaction 2 reads an int argument and then a presence flag for the Bundle, so these
        // two zeros deliver onResult(0, null).
        data.writeInt(0);
        data.writeInt(0);
        stub.transact(2, data, Parcel.obtain(), 0);

        for (MiitProvider provider : new MiitProvider[]{new MiitCertProvider(), new MiitInterfacesProvider(),
                new MiitJLibraryProvider(), new MiitSupplierProvider()}) {
            // A fresh Target for each provider keeps one provider's supplier from being printed
            // for another.
            ProviderCallback.Target target = new ProviderCallback.Target();
            int code = provider.fetchDeviceId(context, "cert", new ProviderCallback(target));
            // Reading target.supplier right after fetchDeviceId relies on the supplier having been
            // delivered during that call; otherwise the field is still null.
            System.out.println(provider.getClass().getSimpleName() + ": code " + code + ", OAID " + target.supplier.getOAID());
        }

        // Opens the shared preferences the refresh listener writes into; without it
        // IdentifierPreferences.preferences stays null.
        IdentifierPreferences.init(context);
        // Kind 1 is the OAID slot. DeviceInfoTest shows that a changed, non-empty id reaches both
        // the static IdentifierCache.oaid and the saved "oaid" entry, and both are printed on the
        // next line.
        new IdentifierRefreshListener(new IdentifierCache(), null, 1).onIdChanged("refreshed-oaid");
        System.out.println("cached oaid: " + IdentifierCache.oaid + ", saved oaid: "
                + IdentifierPreferences.preferences.getString("oaid", null));
    }
}
