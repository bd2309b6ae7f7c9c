/*
 * Defines a binder interface with one call, result(retmsg, msgid, dat), which carries a result
 * code, a message id and optional bytes across processes. Stub is the receiving side: it unpacks a
 * transaction and calls the implementor's result. Proxy packs the same fields in the same order
 * and sends them. asInterface returns the local object within one process and a Proxy otherwise.
 */
package com.pritabex.sundo.inavi3d.tcon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface tconRemoteResultCallBack extends IInterface{
	public abstract class Stub extends Binder implements
			tconRemoteResultCallBack {
		private static final String DESCRIPTOR = 
			"com.pritabex.sundo.inavi3d.tcon.tconRemoteResultCallBack";
		static final int TRANSACTION_result = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static tconRemoteResultCallBack asInterface(IBinder obj) {
			if(obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if(iin != null && iin instanceof tconRemoteResultCallBack)
				return (tconRemoteResultCallBack) iin;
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
				case TRANSACTION_result:
					data.enforceInterface(DESCRIPTOR);
					int arg0 = data.readInt();
					int arg1 = data.readInt();
					// Fields are read in the order Proxy writes them. The array is written back
					// after the call, so changes that result makes to it reach the caller, in and
					// out.
					byte[] arg2 = data.createByteArray();
					int _result = result(arg0, arg1, arg2);
					reply.writeNoException();
					reply.writeInt(_result);
					reply.writeByteArray(arg2);
					return true;

			}
			return super.onTransact(code, data, reply, flags);
		}
		private static class Proxy implements tconRemoteResultCallBack {
			private IBinder mRemote;
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			
			public IBinder asBinder() {
				return mRemote;
			}
			
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
			
			public int result(int retmsg, int msgid, byte[] dat) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(retmsg);
					_data.writeInt(msgid);
					_data.writeByteArray(dat);
					// Flag 0 makes the call synchronous: the caller waits until the remote result
					// has returned.
					mRemote.transact(Stub.TRANSACTION_result, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					// Copies the returned bytes into the caller's own array instead of creating a
					// new one.
					_reply.readByteArray(dat);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
		}
	}
	public int result(int retmsg, int msgid ,byte[] dat) throws RemoteException;
}
