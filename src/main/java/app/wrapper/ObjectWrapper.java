/*
 * Binder interface plumbing for the IObjectWrapper descriptor. The stub and the proxy both pass
 * the same descriptor string to their base classes. asInterface turns an IBinder into an
 * ObjectWrapper.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {

    class ObjectWrapperStub extends com.google.android.gms.internal.common.zzb implements ObjectWrapper {

        public static final class ObjectWrapperProxy extends com.google.android.gms.internal.common.zza implements ObjectWrapper {

            ObjectWrapperProxy(IBinder binder) {
                super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        // Returns the in-process implementation when available, otherwise a proxy to the remote binder.
        public static ObjectWrapper asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if (binder == null) {
                return null;
            }
            // For a binder in another process queryLocalInterface returns null, so control falls
            // through to the proxy.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof ObjectWrapper) {
                return (ObjectWrapper) local;
            }
            // A new proxy is created on every call; nothing is cached per binder.
            return new ObjectWrapperProxy(binder);
        }
    }
}
