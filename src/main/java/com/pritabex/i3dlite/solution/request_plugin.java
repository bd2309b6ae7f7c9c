/*
 * Binder interface through which one side reports a navigation status code, registers a
 * plugin_request_inavi callback object and asks whether a process id belongs to an authorised app.
 * Stub and Proxy follow the same pattern as plugin_request_inavi: codes consecutive from
 * FIRST_CALL_TRANSACTION, a checked interface token, and a reply that carries the exception status
 * and, for IsAuthApp, an int for the boolean. Each Proxy method obtains its own request and reply
 * parcels and recycles both in finally.
 */
package com.pritabex.i3dlite.solution;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls from the navigation into the solution plugin service (AIDL style, written like
 * tconRemoteResultCallBack): navigation status, callback registration, app authorisation.
 */
public interface request_plugin extends IInterface {
	public abstract class Stub extends Binder implements request_plugin {
		private static final String DESCRIPTOR = "com.pritabex.i3dlite.solution.request_plugin";
		/**
		 * Numbering follows declaration order from FIRST_CALL_TRANSACTION; both processes must use
		 * the same order.
		 */
		static final int TRANSACTION_setINaviStatus = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_RegisterINAVIResponseCallBack = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_IsAuthApp = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Same lookup as plugin_request_inavi: the local object within one process, a Proxy across
		 * processes, null for a null binder.
		 */
		public static request_plugin asInterface(IBinder obj) {
			if(obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if(iin != null && iin instanceof request_plugin)
				return (request_plugin) iin;
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch(code)
			{
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_setINaviStatus:
					data.enforceInterface(DESCRIPTOR);
					setINaviStatus(data.readInt());
					reply.writeNoException();
					return true;
				case TRANSACTION_RegisterINAVIResponseCallBack:
					data.enforceInterface(DESCRIPTOR);
					// The callback arrives as a raw binder and is wrapped by
					// plugin_request_inavi.Stub.asInterface: the local object in the same process,
					// a Proxy otherwise, and null when the sender passed null.
					RegisterINAVIResponseCallBack(plugin_request_inavi.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_IsAuthApp:
					data.enforceInterface(DESCRIPTOR);
					boolean auth = IsAuthApp(data.readInt());
					reply.writeNoException();
					// The answer is written after the exception status as 1 or 0.
					reply.writeInt(auth ? 1 : 0);
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements request_plugin {
			private IBinder mRemote;
			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public void setINaviStatus(int status) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_setINaviStatus, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void RegisterINAVIResponseCallBack(plugin_request_inavi cb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is written as a null binder, which the serving side turns
					// back into null.
					_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_RegisterINAVIResponseCallBack, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean IsAuthApp(int pid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(pid);
					mRemote.transact(Stub.TRANSACTION_IsAuthApp, _data, _reply, 0);
					_reply.readException();
					// readException must come before readInt, because the status is written ahead
					// of the value.
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public void setINaviStatus(int status) throws RemoteException;
	public void RegisterINAVIResponseCallBack(plugin_request_inavi cb) throws RemoteException;
	public boolean IsAuthApp(int pid) throws RemoteException;
}
