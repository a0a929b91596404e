/*
 * Robolectric tests for the device-info component: the DeviceInfoHelper readers, the two binder
 * transactions of the OAID callback stub, the four MSA providers, the rules by which a refreshed
 * id reaches the cache and the preferences, and DelegatingDeviceIdProvider forwarding.
 * IdentifierCache's fields and DelegatingDeviceIdProvider.delegate are static, so these tests set
 * them explicitly before they rely on them.
 */
package com.galrotor.component.deviceinfo.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.provider.Settings;

import com.galrotor.component.deviceinfo.c.DeviceIdProvider;
import com.galrotor.component.deviceinfo.c.IdentifierCache;
import com.galrotor.component.deviceinfo.c.IdentifierListener;
import com.galrotor.component.deviceinfo.c.IdentifierPreferences;
import com.galrotor.component.deviceinfo.c.IdentifierRefreshListener;
import com.galrotor.component.deviceinfo.d.DelegatingDeviceIdProvider;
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
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheDevice() {
        // Robolectric's settings provider stores this value, and the helper is expected to return
        // exactly it.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceInfoHelper.getAndroidId(context));

        Rect screen = DeviceInfoHelper.getScreenRect(context);
        assertTrue(screen.width() > 0 && screen.height() > 0);

        long[] memory = DeviceInfoHelper.getMemoryInfo();
        // Index 0 is total memory and index 1 is available memory; both must be positive, with
        // available no larger than total.
        assertTrue(memory[0] > 0 && memory[1] > 0 && memory[1] <= memory[0]);

        // registerStats takes blockCount 1000, freeBlocks 300 and availableBlocks 200. The
        // expected result is {1000 × block size, 200 × block size}, so storage info reports
        // available blocks, not the 300 free ones.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 300, 200);
        assertArrayEquals(new long[]{1000L * ShadowStatFs.BLOCK_SIZE, 200L * ShadowStatFs.BLOCK_SIZE},
                DeviceInfoHelper.getStorageInfo());
    }

    @Test
    public void oaidCallbackStubReceivesBothTransactions() throws Exception {
        List<Object> results = new ArrayList<>();
        DeviceInfoHelper.OaidCallbackStub stub = new DeviceInfoHelper.OaidCallbackStub() {
            public void onResult(int i, Bundle bundle) {
                results.add(i + ":" + (bundle == null ? null : bundle.getString("oaid")));
            }

            public void onResult(int i, long oaid, boolean limit, float delta, double conf, String vaid) {
                results.add(Arrays.asList(i, oaid, limit, delta, conf, vaid));
            }
        };

        // The parcel layout for transaction 1 is the interface token, then int i, long oaid, an
        // int read as the limit flag, float, double and String, matching the six onResult
        // parameters.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DeviceInfoHelper.OaidCallbackStub.DESCRIPTOR);
        data.writeInt(0);
        data.writeLong(42L);
        // A 1 here is read back as limit = true, as the expected list shows.
        data.writeInt(1);
        data.writeFloat(0.5f);
        data.writeDouble(0.25);
        data.writeString("v-1");
        // transact returns true only when the stub handled the code.
        assertTrue(stub.transact(1, data, Parcel.obtain(), 0));

        Bundle bundle = new Bundle();
        bundle.putString("oaid", "o-1");
        // Transaction 2 carries int i and then a presence flag: 1 followed by the parcelled
        // Bundle, or 0 alone, which arrives as a null Bundle and is recorded as "2:null".
        for (Bundle sent : new Bundle[]{bundle, null}) {
            data = Parcel.obtain();
            data.writeInterfaceToken(DeviceInfoHelper.OaidCallbackStub.DESCRIPTOR);
            data.writeInt(2);
            data.writeInt(sent == null ? 0 : 1);
            if (sent != null) {
                sent.writeToParcel(data, 0);
            }
            assertTrue(stub.transact(2, data, Parcel.obtain(), 0));
        }
        assertEquals(Arrays.asList(Arrays.asList(0, 42L, true, 0.5f, 0.25, "v-1"), "2:o-1", "2:null"), results);
        // queryLocalInterface with the stub's own descriptor returns the stub itself.
        assertSame(stub, stub.queryLocalInterface(DeviceInfoHelper.OaidCallbackStub.DESCRIPTOR));
    }

    @Test
    public void eachMiitProviderDeliversTheSupplier() {
        // Holds the previous provider's OAID so each later provider must report the same value;
        // null before the first provider.
        String oaid = null;
        for (MiitProvider provider : new MiitProvider[]{new MiitCertProvider(), new MiitInterfacesProvider(),
                new MiitJLibraryProvider(), new MiitSupplierProvider()}) {
            ProviderCallback.Target target = new ProviderCallback.Target();
            // Each provider must return init code 0 and fill target.supplier before fetchDeviceId
            // returns.
            assertEquals(0, provider.fetchDeviceId(context, "cert", new ProviderCallback(target)));
            String read = target.supplier.getOAID();
            assertFalse(read.isEmpty());
            if (oaid != null) {
                assertEquals(oaid, read);
            }
            oaid = read;
        }
    }

    @Test
    public void refreshedIdsUpdateTheCacheAndPreferences() {
        // Has to run first, because the refresh listener writes into this preferences instance.
        IdentifierPreferences.init(context);
        SharedPreferences preferences = IdentifierPreferences.preferences;
        IdentifierCache cache = new IdentifierCache();

        // Kind 1 is the OAID. Because "new-oaid" differs from "old", it reaches the static
        // IdentifierCache.oaid, which is read through the class, not the instance passed in, and
        // the saved "oaid" entry.
        new IdentifierRefreshListener(cache, "old", 1).onIdChanged("new-oaid");
        assertEquals("new-oaid", IdentifierCache.oaid);
        assertEquals("new-oaid", preferences.getString("oaid", null));

        IdentifierCache.vaid = "kept";
        // Old and new are both "same", so nothing changes: the preset vaid "kept" stays and no
        // "vaid" entry is written.
        new IdentifierRefreshListener(cache, "same", 2).onIdChanged("same");
        assertEquals("kept", IdentifierCache.vaid);
        assertNull(preferences.getString("vaid", null));

        preferences.edit().putString("aaid", "saved").apply();
        // An empty new id still reaches the cache (aaid becomes "") but is not saved, so the
        // preset "saved" survives.
        new IdentifierRefreshListener(cache, "old", 3).onIdChanged("");
        assertEquals("", IdentifierCache.aaid);
        assertEquals("saved", preferences.getString("aaid", null));

        // An unknown kind such as 9 touches neither store: oaid keeps "new-oaid" and "other" is
        // saved under no key.
        new IdentifierRefreshListener(cache, "old", 9).onIdChanged("other");
        assertEquals("new-oaid", IdentifierCache.oaid);
        assertFalse(preferences.getAll().containsValue("other"));
    }

    @Test
    public void delegatingProviderForwardsToItsDelegate() {
        List<String> calls = new ArrayList<>();
        IdentifierListener listener = newId -> { };
        // The static delegate is installed before the provider is built. It records each call, the
        // key as given and whether the listener arrived as the same instance.
        DelegatingDeviceIdProvider.delegate = new DeviceIdProvider() {
            public void init(Context context, String customKey) {
                calls.add("init:" + customKey);
            }

            public void addListener(IdentifierListener l) {
                calls.add("add:" + (l == listener));
            }

            public void removeListener(IdentifierListener l) {
                calls.add("remove:" + (l == listener));
            }

            public void setListener(IdentifierListener l) {
                calls.add("set:" + (l == listener));
            }
        };
        DelegatingDeviceIdProvider provider = new DelegatingDeviceIdProvider();
        provider.init(context, "key");
        provider.addListener(listener);
        provider.removeListener(listener);
        provider.setListener(listener);
        // All four calls reach the delegate in call order, with the key and the listener
        // unchanged.
        assertEquals(Arrays.asList("init:key", "add:true", "remove:true", "set:true"), calls);
    }
}
