package com.galrotor.component.deviceinfo.d;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class MiitSupplierProvider extends MiitProvider {

    @Override
    public int fetchDeviceId(final Context context, String customKey, final MiitProvider.Callback callback) {
        // Only the four checked reflection exceptions are caught. A runtime exception, such as a
        // ClassCastException from unboxing a non-Integer result, propagates to the caller.
        int code = 0;
        try {
            Class<?> jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntry = jLibrary.getMethod("InitEntry", Context.class);
            initEntry.invoke(null, context);

            Class<?> idHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> listenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
            Method initSdk = idHelper.getMethod("InitSdk", Context.class, boolean.class, listenerClass);

            // The listener wraps OnSupport's second argument and stores it on the ProviderCallback
            // target. Other listener methods return null.
            Object listener = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{listenerClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (TextUtils.equals(method.getName(), "OnSupport")) {
                        SupplierWrapper supplier = new SupplierWrapper(args[1]);
                        ((ProviderCallback) callback).target.supplier = supplier;
                    }
                    return null;
                }
            });

            // Passes true for the boolean argument, as the JLibrary variant does.
            Object result = initSdk.invoke(null, context, true, listener);
            if (result != null) {
                code = (int) result;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return code;
    }
}
