/*
 * Carries the game service's result for a standalone game's payment across a binder, in the same
 * shape as the pay call of the pay-and-recharge callback. Stub.onTransact unpacks one call and
 * runs payResult in the receiving process. Proxy packs the order number, success flag, code,
 * message and extra into a parcel. The read order in onTransact and the write order in Proxy.call
 * must stay the same.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The game service's answer to a standalone game's payment (binder interface in the form AIDL generates).
 */
public interface ISinglePayCallBack extends IInterface {

    void payResult(String orderNumber, boolean success, String code, String msg, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        private static final String DESCRIPTOR = ISinglePayCallBack.class.getName();
        /**
         * This is the only transaction. Its code equals the pay-and-recharge callback's payResult
         * code, but the descriptors differ, so enforceInterface keeps the two interfaces apart.
         */
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a binder from this process returns its own object, and any
         * other binder is wrapped in a Proxy.
         */
        public static ISinglePayCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISinglePayCallBack) {
                return (ISinglePayCallBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Any other code is left to Binder's default handling.
            if (code != TRANSACTION_payResult) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token that Proxy.call wrote before reading any field.
            data.enforceInterface(DESCRIPTOR);
            String first = data.readString();
            // Any non-zero int means success; the proxy writes 1 or 0.
            boolean success = data.readInt() != 0;
            String resultCode = data.readString();
            String msg = data.readString();
            String last = data.readString();
            payResult(first, success, resultCode, msg, last);
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ISinglePayCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Keeps a general code parameter although only payResult calls it. Writes must follow
             * onTransact's read order. The transact call blocks until the result comes back, and
             * readException rethrows any remote error.
             */
            private void call(int code, String first, boolean success, String resultCode, String msg, String last) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(first);
                    data.writeInt(success ? 1 : 0);
                    data.writeString(resultCode);
                    data.writeString(msg);
                    data.writeString(last);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally, so both parcels go back to the pool on error too.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void payResult(String orderNumber, boolean success, String code, String msg, String extra) throws RemoteException {
                call(TRANSACTION_payResult, orderNumber, success, code, msg, extra);
            }
        }
    }
}
