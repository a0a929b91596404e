package com.galrotor.component.deviceinfo.d;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class MiitJLibraryProvider extends MiitProvider {

    @Override
    public int fetchDeviceId(final Context context, String customKey, final MiitProvider.Callback callback) {
        int code = 0;
        try {
            Class<?> jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntry = jLibrary.getMethod("InitEntry", Context.class);
            // InitEntry runs before any MdidSdkHelper lookup. If JLibrary is absent, the
            // ClassNotFoundException skips everything and 0 is returned.
            initEntry.invoke(null, context);

            Class<?> idHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> listenerClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            Method initSdk = idHelper.getMethod("InitSdk", Context.class, boolean.class, listenerClass);

            // OnSupport's second argument is the supplier that ends up, wrapped, on the
            // ProviderCallback target.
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

            // Unlike the interfaces variant, this call passes true for the boolean argument.
            Object result = initSdk.invoke(null, context, true, listener);
            if (result != null) {
                code = (int) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
