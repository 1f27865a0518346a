/*
 * Defines four calls a client app makes to the game service and carries them across processes over
 * a binder. Stub.asInterface returns the local object when the binder lives in this process and
 * otherwise wraps it in Proxy, whose methods write a parcel headed by the interface token and send
 * it with transact. On the service side, Stub.onTransact checks the token, reads the arguments in
 * the order Proxy wrote them and calls the matching method. Transaction codes follow declaration
 * order from FIRST_CALL_TRANSACTION, so both sides must agree on that order.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The game service's interface for its client apps (binder interface in the form AIDL generates).
 */
public interface ExecuteServiceAIDL extends IInterface {

    /** Registers the client of a service from version 600 on. */
    void registerClient(IClient client, String packageName, String openId, int mode, int sdkVersion) throws RemoteException;

    /** Registers the callbacks of a service before version 600. */
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
            int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    /** Hands the service a binder whose death tells it this app's process died. */
    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    /** Runs a command of the client app. */
    void executeCommand(String packageName, int commandCode, Map params) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        /**
         * The interface's full class name serves both as the token written first in each call and
         * as the key queryLocalInterface looks up.
         */
        private static final String DESCRIPTOR = ExecuteServiceAIDL.class.getName();
        /**
         * The four codes run consecutively from FIRST_CALL_TRANSACTION (1) to 4; the range check
         * in onTransact relies on this, so a new call needs the next number and a wider check.
         */
        static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerProcessDeath = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_executeCommand = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface on a binder from this process
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only for a binder in this process; a remote binder gets a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // A descriptor query is answered with the descriptor and skips the token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 4 are left to Binder's own handling.
            if (code < TRANSACTION_registerClient || code > TRANSACTION_executeCommand) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the parcel does not start with DESCRIPTOR, so a parcel
            // meant for another interface is never read as one of these calls.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerClient:
                    // Reads run in the Proxy's write order: client binder, package, openId, mode,
                    // sdkVersion.
                    registerClient(IClient.Stub.asInterface(data.readStrongBinder()), data.readString(),
                            data.readString(), data.readInt(), data.readInt());
                    break;
                case TRANSACTION_registerCallBack:
                    registerCallBack(data.readString(), IAccountCallBack.Stub.asInterface(data.readStrongBinder()),
                            IPayAndRechargeCallBack.Stub.asInterface(data.readStrongBinder()), data.readInt(),
                            ISinglePayCallBack.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_registerProcessDeath:
                    registerProcessDeath(data.readStrongBinder(), data.readString());
                    break;
                // Only TRANSACTION_executeCommand can reach default, since the range check above
                // leaves just that code.
                default:
                    // The map is read with this class's loader, which must be able to load any
                    // parcelable values the caller put in it.
                    executeCommand(data.readString(), data.readInt(), data.readHashMap(getClass().getClassLoader()));
                    break;
            }
            // Writes the no-exception marker that the Proxy's readException reads before the call
            // returns.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends synchronously (flags 0), then rethrows any exception the remote side reported
             * in the reply. Both parcels are recycled in finally, so a caller must not touch data
             * after call returns.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Each call starts with the interface token that enforceInterface checks in the Stub.
             */
            private static Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void registerClient(IClient client, String packageName, String openId, int mode, int sdkVersion) throws RemoteException {
                Parcel data = begin();
                // A null client is sent as a null binder.
                data.writeStrongBinder(client == null ? null : client.asBinder());
                data.writeString(packageName);
                data.writeString(openId);
                data.writeInt(mode);
                data.writeInt(sdkVersion);
                call(TRANSACTION_registerClient, data);
            }

            @Override
            public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                    int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException {
                Parcel data = begin();
                data.writeString(packageName);
                // This order must match onTransact: package, account callback, pay callback,
                // orientation, single-pay callback.
                data.writeStrongBinder(accountCallBack == null ? null : accountCallBack.asBinder());
                data.writeStrongBinder(payCallBack == null ? null : payCallBack.asBinder());
                data.writeInt(orientation);
                data.writeStrongBinder(singlePayCallBack == null ? null : singlePayCallBack.asBinder());
                call(TRANSACTION_registerCallBack, data);
            }

            @Override
            public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(token);
                data.writeString(packageName);
                call(TRANSACTION_registerProcessDeath, data);
            }

            @Override
            public void executeCommand(String packageName, int commandCode, Map params) throws RemoteException {
                Parcel data = begin();
                data.writeString(packageName);
                data.writeInt(commandCode);
                // The Stub reads this map back with readHashMap, so it arrives as a HashMap.
                data.writeMap(params);
                call(TRANSACTION_executeCommand, data);
            }
        }
    }
}
