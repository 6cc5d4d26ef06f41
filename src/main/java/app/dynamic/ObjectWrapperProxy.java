/*
 * Client-side wrapper that pairs a remote IBinder with the IObjectWrapper descriptor and declares
 * no methods of its own.
 */
package app.dynamic;

import android.os.IBinder;

import app.binder.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements ObjectWrapper {
    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
