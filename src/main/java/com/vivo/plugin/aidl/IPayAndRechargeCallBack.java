/*
 * Carries the game service's pay and recharge results across a binder. In the receiving process,
 * Stub.onTransact unpacks a call and hands it to payResult or rechargeResult. In the other
 * process, Proxy writes the same five values into a parcel. Both calls share one layout: the
 * interface token, a string, the success flag as an int, then three strings. The write order in
 * Proxy.call must therefore match the read order in onTransact.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The game service's answers to a payment or a recharge (binder interface in the form AIDL generates).
 */
public interface IPayAndRechargeCallBack extends IInterface {

    void payResult(String orderNumber, boolean success, String code, String msg, String extra) throws RemoteException;

    void rechargeResult(String payType, boolean success, String code, String msg, String other) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = IPayAndRechargeCallBack.class.getName();
        /**
         * Both sides must agree on these codes, so rechargeResult is always one past payResult,
         * which starts at FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_rechargeResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. If queryLocalInterface finds an IPayAndRechargeCallBack under
         * this descriptor, the object lives in this process and is returned itself, with no
         * parcels involved. Any other binder is wrapped in a Proxy.
         */
        public static IPayAndRechargeCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPayAndRechargeCallBack) {
                return (IPayAndRechargeCallBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor, so a caller can check which interface
            // this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes other than the two calls go to Binder's own handling, which returns false for
            // unknown ones.
            if (code != TRANSACTION_payResult && code != TRANSACTION_rechargeResult) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws a SecurityException before any field is read when the parcel's interface
            // token isn't this descriptor.
            data.enforceInterface(DESCRIPTOR);
            String first = data.readString();
            // The flag travels as an int: the proxy writes 1 or 0, and any non-zero value reads as
            // success.
            boolean success = data.readInt() != 0;
            String resultCode = data.readString();
            String msg = data.readString();
            String last = data.readString();
            // Both calls read the same fields, so only the dispatch differs. For a recharge, the
            // first value is the pay type and the last is the other value.
            if (code == TRANSACTION_payResult) {
                payResult(first, success, resultCode, msg, last);
            } else {
                rechargeResult(first, success, resultCode, msg, last);
            }
            // Tells the proxy's readException that the call ended without an error.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IPayAndRechargeCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Both calls share this method. It writes the token and the five values in the order
             * onTransact reads them, then transacts with flags 0, so the call blocks until the
             * other side returns. readException then rethrows any error the remote side wrote.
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
                    // Parcels come from a pool and are recycled in finally, so they go back to the
                    // pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void payResult(String orderNumber, boolean success, String code, String msg, String extra) throws RemoteException {
                call(TRANSACTION_payResult, orderNumber, success, code, msg, extra);
            }

            @Override
            public void rechargeResult(String payType, boolean success, String code, String msg, String other) throws RemoteException {
                call(TRANSACTION_rechargeResult, payType, success, code, msg, other);
            }
        }
    }
}
