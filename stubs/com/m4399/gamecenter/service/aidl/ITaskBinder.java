// Stand-in for the 4399 game-center app's AIDL interface (written by hand, in-process binders only).
package com.m4399.gamecenter.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITaskBinder extends IInterface {

    void registerCallback(ISdkTaskCallback callback) throws RemoteException;

    void unregisterCallback(ISdkTaskCallback callback) throws RemoteException;

    void requestUdid() throws RemoteException;

    abstract class Stub extends Binder implements ITaskBinder {
        private static final String DESCRIPTOR = "com.m4399.gamecenter.service.aidl.ITaskBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local interface of an in-process binder; null for any other binder. */
        public static ITaskBinder asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ITaskBinder ? (ITaskBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
