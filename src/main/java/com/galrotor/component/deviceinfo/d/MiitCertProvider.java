package com.galrotor.component.deviceinfo.d;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class MiitCertProvider extends MiitProvider {

    // native libraries are loaded best-effort; failures are ignored
    static {
        try {
            System.loadLibrary("nllvm1623827671");
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("nllvm1630571663641560568");
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("nllvm1632808251147706677");
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {

        }
    }

    public static final int _OK = 0;

    @Override
    public int fetchDeviceId(final Context context, String customKey, final MiitProvider.Callback callback) {
        // Stays 0 when a class or method is missing or any reflective call throws. Otherwise it
        // holds InitSdk's result, so 0 matches _OK in both cases.
        int code = 0;
        try {
            Class<?> idHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method initCert = idHelper.getMethod("InitCert", Context.class, String.class);
            // InitCert must run before InitSdk is looked up and called.
            initCert.invoke(null, context, customKey);
            Class<?> listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Method initSdk = idHelper.getMethod("InitSdk", Context.class, boolean.class, listenerClass);

            // The proxy implements the listener interface at runtime and reacts only to onSupport.
            // That method's first argument is wrapped in a SupplierWrapper and stored on the
            // callback's target, so the callback must be a ProviderCallback. Every other listener
            // method returns null.
            Object listener = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{listenerClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (TextUtils.equals(method.getName(), "onSupport")) {
                        SupplierWrapper supplier = new SupplierWrapper(args[0]);
                        ((ProviderCallback) callback).target.supplier = supplier;
                    }
                    return null;
                }
            });
            Object result = initSdk.invoke(idHelper, context, false, listener);
            // The result is unboxed as an Integer, and a null result keeps the default of 0.
            if (result != null) {
                code = (int) result;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

}
