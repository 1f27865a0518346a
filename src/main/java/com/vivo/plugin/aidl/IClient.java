package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The client app's side, handed to a game service from version 600 on (binder interface in the form
 * AIDL generates; no call of it is made by this app, so it declares no method).
 */
public interface IClient extends IInterface {

    abstract class Stub extends Binder implements IClient {
        /**
         * The descriptor is the class's full name, so moving or renaming this interface changes
         * the name a remote peer must match.
         */
        private static final String DESCRIPTOR = IClient.class.getName();

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as itself. Any other
         * binder is wrapped in a Proxy that can only hand the binder back.
         */
        public static IClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IClient) {
                return (IClient) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IClient {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
