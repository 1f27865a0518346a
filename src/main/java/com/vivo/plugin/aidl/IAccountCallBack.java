package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The client app's account callback, handed to a game service before version 600 (binder interface in the form
 * AIDL generates; no call of it is made by this app, so it declares no method).
 */
public interface IAccountCallBack extends IInterface {

    /**
     * With no onTransact of its own, Binder's default answers the interface query with the
     * descriptor set in the constructor and refuses other codes.
     */
    abstract class Stub extends Binder implements IAccountCallBack {
        /**
         * The class name; only a local lookup by this same descriptor returns the object directly.
         */
        private static final String DESCRIPTOR = IAccountCallBack.class.getName();

        public Stub() {
            // attachInterface makes queryLocalInterface in this process return this object.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * In this process the object itself comes back; across processes a Proxy wrapping the
         * binder, as ExecuteServiceAIDL.Stub builds for registerCallBack.
         */
        public static IAccountCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAccountCallBack) {
                return (IAccountCallBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAccountCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The binder as received, so passing it on refers to the same remote object.
                return remote;
            }
        }
    }
}
