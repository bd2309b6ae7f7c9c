/*
 * Binder interface with four calls: the map centre as a double array, GPS info as a byte array, a
 * close command and a readiness flag. Stub is the serving side. asInterface returns the local
 * object inside the same process and otherwise wraps the remote binder in Proxy. onTransact maps
 * each transaction code to the matching method. Proxy sends each call through its call helper,
 * which writes the interface token that the Stub's enforceInterface checks, waits for the reply
 * and rethrows any remote exception. Both sides must agree on the transaction numbering and on the
 * order of values in the reply.
 */
package com.pritabex.i3dlite.solution;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls from the solution plugin into the navigation (AIDL style, written like
 * tconRemoteResultCallBack): map centre, GPS info, close and ready state.
 */
public interface plugin_request_inavi extends IInterface {
	public abstract class Stub extends Binder implements plugin_request_inavi {
		private static final String DESCRIPTOR = "com.pritabex.i3dlite.solution.plugin_request_inavi";
		/**
		 * Codes are consecutive from FIRST_CALL_TRANSACTION in declaration order, so inserting a
		 * code in between renumbers the later ones for both sides.
		 */
		static final int TRANSACTION_getINaviCenterPos = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_getGPSInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_INaviClose = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_IsReady = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Inside the same process queryLocalInterface finds this Stub and calls go direct; a
		 * binder from another process gets a Proxy; a null binder gives null.
		 */
		public static plugin_request_inavi asInterface(IBinder obj) {
			if(obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if(iin != null && iin instanceof plugin_request_inavi)
				return (plugin_request_inavi) iin;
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
				// INTERFACE_TRANSACTION answers with the descriptor so a client can check which
				// interface the binder implements.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_getINaviCenterPos:
					// Rejects parcels whose token does not match DESCRIPTOR, so a call meant for
					// another interface fails here instead of reading wrong data.
					data.enforceInterface(DESCRIPTOR);
					double[] pos = getINaviCenterPos();
					reply.writeNoException();
					reply.writeDoubleArray(pos);
					return true;
				case TRANSACTION_getGPSInfo:
					data.enforceInterface(DESCRIPTOR);
					byte[] gps = getGPSInfo();
					reply.writeNoException();
					reply.writeByteArray(gps);
					return true;
				case TRANSACTION_INaviClose:
					data.enforceInterface(DESCRIPTOR);
					INaviClose();
					reply.writeNoException();
					return true;
				case TRANSACTION_IsReady:
					data.enforceInterface(DESCRIPTOR);
					boolean ready = IsReady();
					reply.writeNoException();
					// Booleans travel as an int, 1 for true and 0 for false; Proxy.IsReady reads
					// any non-zero value as true.
					reply.writeInt(ready ? 1 : 0);
					return true;
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements plugin_request_inavi {
			private IBinder mRemote;
			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Recycles the request parcel here, but returns the reply to the caller, which must
			 * read from it before recycling it.
			 */
			private Parcel call(int code, Parcel _reply) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(code, _data, _reply, 0);
					// Reads the status written by writeNoException, or rethrows the exception the
					// serving side wrote in its place.
					_reply.readException();
					return _reply;
				} finally {
					_data.recycle();
				}
			}

			public double[] getINaviCenterPos() throws RemoteException {
				Parcel _reply = Parcel.obtain();
				try {
					return call(Stub.TRANSACTION_getINaviCenterPos, _reply).createDoubleArray();
				} finally {
					_reply.recycle();
				}
			}

			public byte[] getGPSInfo() throws RemoteException {
				Parcel _reply = Parcel.obtain();
				try {
					return call(Stub.TRANSACTION_getGPSInfo, _reply).createByteArray();
				} finally {
					_reply.recycle();
				}
			}

			public void INaviClose() throws RemoteException {
				Parcel _reply = Parcel.obtain();
				try {
					// Nothing is read back, but the call still waits for the reply so remote
					// exceptions surface.
					call(Stub.TRANSACTION_INaviClose, _reply);
				} finally {
					_reply.recycle();
				}
			}

			public boolean IsReady() throws RemoteException {
				Parcel _reply = Parcel.obtain();
				try {
					return call(Stub.TRANSACTION_IsReady, _reply).readInt() != 0;
				} finally {
					_reply.recycle();
				}
			}
		}
	}

	public double[] getINaviCenterPos() throws RemoteException;
	public byte[] getGPSInfo() throws RemoteException;
	public void INaviClose() throws RemoteException;
	public boolean IsReady() throws RemoteException;
}
