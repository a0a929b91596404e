package com.galrotor.component.deviceinfo.d;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class MiitInterfacesProvider extends MiitProvider {

    @Override
    public int fetchDeviceId(final Context context, String customKey, final MiitProvider.Callback callback) {
        int code = 0;
        try {
            Class<?> idHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Method initSdk = idHelper.getMethod("InitSdk", Context.class, boolean.class, listenerClass);

            // Only OnSupport is handled. Its second argument is the supplier, which is wrapped and
            // stored on the ProviderCallback target, and other methods return null.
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

            Object result = initSdk.invoke(null, context, false, listener);
            if (result != null) {
                code = (int) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
