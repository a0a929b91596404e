package com.galrotor.component.deviceinfo.a;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class DeviceInfoHelper {
    /**
     * Null means the value has not been read yet. After an exception it holds the empty string, so
     * the read is not retried. A null result from Settings leaves it null, so that read is retried
     * on the next call.
     */
    public static String androidId;
    /**
     * Built once from the first Context passed in, and every caller afterwards receives this same
     * Rect instance.
     */
    public static Rect screenRect;
    public static long cachedMemory = -1;
    public static Boolean cachedSupported;
    public static String serial;
    public static String imei;
    public static String meid;
    public static String oaid;
    public static String vaid;
    public static String aaid;
    public static String cachedVersion;
    public static String cachedName;
    public static String[] cachedArray;

    public DeviceInfoHelper() {
    }

    /**
     * Returns the cached ID. It returns an empty string when the setting read gives null or
     * throws.
     */
    public static String getAndroidId(Context context) {
        if (androidId == null) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Throwable th) {
                androidId = "";
                th.printStackTrace();
            }
        }
        if (androidId != null) {
            return androidId;
        }
        return "";
    }

    /**
     * Uses the maximum window metrics on API 30 and up, the display's real size from API 17, and a
     * reflective getRealSize call below that. The Rect is stored before it is filled, so if
     * reflection fails it stays all zeros, and that empty Rect is cached and returned on every
     * later call.
     */
    public static Rect getScreenRect(Context context) {
        if (screenRect == null) {
            screenRect = new Rect();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics metrics = wm.getMaximumWindowMetrics();
                screenRect.set(metrics.getBounds());
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Point size = new Point();
                    //noinspection ConstantConditions
                    wm.getDefaultDisplay().getRealSize(size);
                    screenRect.set(0, 0, size.x, size.y);
                } else {
                    try {
                        Method getRealSize = Display.class.getMethod("getRealSize", Point.class);
                        Point point = new Point();
                        //noinspection ConstantConditions
                        getRealSize.invoke(wm.getDefaultDisplay(), point);
                        screenRect.set(0, 0, point.x, point.y);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return screenRect;
    }

    /**
     * Scans /proc/meminfo until both a MemTotal line and a MemAvailable line have been seen, or
     * until an empty line or end of file. The counter i reaches 2 only after two matching lines.
     * Each line is split on whitespace and field 1 holds the number, so "MemTotal:  3891200 kB"
     * gives 3891200. A line that never appears leaves its value at 0.
     */
    public static long[] getMemoryInfo() {
        long[] result = new long[2];
        BufferedReader reader = null;
        long memTotal = 0;
        long memAvailable = 0;

        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String line = reader.readLine();
            for (int i = 0; !TextUtils.isEmpty(line) && i < 2; line = reader.readLine()) {
                if (line.contains("MemTotal")) {
                    memTotal = Long.parseLong(line.split("\\s+")[1]);
                    i++;
                } else if (line.contains("MemAvailable")) {
                    memAvailable = Long.parseLong(line.split("\\s+")[1]);
                    i++;
                }
            }
        } catch (IOException e) {
            // keep whatever was read before the failure
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Both kB figures are scaled by 1000, so 3891200 becomes 3891200000.
        result[0] = memTotal * 1000;
        result[1] = memAvailable * 1000;
        return result;
    }

    /**
     * Returns the size and free space of the primary external storage volume, in bytes, as {total,
     * available}. For example, 4096-byte blocks times 1000000 blocks gives 4096000000. On failure,
     * any slot not yet set stays 0.
     */
    public static long[] getStorageInfo() {
        long[] result = new long[2];

        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The long getters exist from API 18. Older releases use the int getters, and the
                // block size is cast to long before multiplying so that large volumes do not
                // overflow int.
                result[0] = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
                result[1] = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
            } else {
                //noinspection deprecation
                result[0] = (long) statFs.getBlockSize() * statFs.getBlockCount();
                //noinspection deprecation
                result[1] = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A subclass supplies the two onResult methods. Incoming transactions are unpacked in
     * onTransact and dispatched to those methods.
     */
    public abstract static class OaidCallbackStub extends Binder implements OaidCallback {
        static final String DESCRIPTOR = "com.hihonor.cloudservice.oaid.IOAIDCallBack";

        /**
         * Construct the stub and attach it to the interface.
         */
        public OaidCallbackStub() {
            // Registering this object as the local interface for DESCRIPTOR lets
            // queryLocalInterface return it directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Transaction 1 carries, in order, an int, a long, an int used as a boolean flag, a
            // float, a double and a string. Transaction 2 carries an int, then a presence flag,
            // then an optional Bundle. The reads must follow exactly the order in which the sender
            // wrote the values.
            switch (code) {
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    int i = data.readInt();
                    long l = data.readLong();
                    boolean l_limit = data.readInt() != 0;
                    float conf = data.readFloat();
                    double delta = data.readDouble();
                    String oaid = data.readString();
                    this.onResult(i, l, l_limit, conf, delta, oaid);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    int i = data.readInt();
                    Bundle bundle;
                    // A nonzero int means a Bundle follows. Zero means none was written, and
                    // onResult receives null.
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    this.onResult(i, bundle);
                    reply.writeNoException();
                    return true;
                }
                // Answers with the descriptor without enforcing the interface.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Unrecognised codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
