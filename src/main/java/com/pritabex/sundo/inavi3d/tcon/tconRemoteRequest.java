/*
 * Defines the binder interface for requests to TConService and its two ends: Stub, which the
 * service extends to answer transactions, and Proxy, which asInterface hands to clients in another
 * process. Each Proxy method writes the interface token, usually a callback binder, and then its
 * arguments; call sends them synchronously and reads back one int. onTransact reads the same
 * fields in the same order and writes the int result. Both sides must keep the descriptor, the
 * transaction codes and the field order identical.
 */
package com.pritabex.sundo.inavi3d.tcon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Requests to TConService (AIDL style, written like tconRemoteResultCallBack). Results come back
 * through the given tconRemoteResultCallBack.
 */
public interface tconRemoteRequest extends IInterface {
	public abstract class Stub extends Binder implements tconRemoteRequest {
		/**
		 * Every Proxy call writes this string as the interface token, and enforceInterface checks
		 * it. A different string on either side makes every call fail.
		 */
		private static final String DESCRIPTOR = "com.pritabex.sundo.inavi3d.tcon.tconRemoteRequest";
		/**
		 * The eight codes run consecutively from FIRST_CALL_TRANSACTION, and the range check in
		 * onTransact relies on this. A new code must extend the run and that check together.
		 */
		static final int TRANSACTION_InitResource = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_InitTRF = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getCTTData = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getRTMData = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_requestTconSpeedData = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_requestTconRTMData = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_requestAllTconData = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_requestRP = IBinder.FIRST_CALL_TRANSACTION + 7;

		public Stub() {
			// Registers this object under DESCRIPTOR so that asInterface in the same process
			// returns it directly instead of wrapping it in a Proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static tconRemoteRequest asInterface(IBinder obj) {
			// A null binder yields null; a local Stub is returned as is, and anything else is
			// wrapped in a Proxy that sends transactions.
			if(obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if(iin != null && iin instanceof tconRemoteRequest)
				return (tconRemoteRequest) iin;
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			if(code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Codes outside the eight go to Binder's default handling, so the default case below
			// only ever sees TRANSACTION_requestRP.
			if(code < TRANSACTION_InitResource || code > TRANSACTION_requestRP)
				return super.onTransact(code, data, reply, flags);
			// Throws SecurityException when the caller's token differs from DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			int _result;
			switch(code)
			{
				case TRANSACTION_InitResource:
					_result = InitResource(data.readInt());
					break;
				case TRANSACTION_InitTRF: {
					// Each case reads the callback binder first and then the ints in the order its
					// Proxy method writes them; getCTTData, for example, reads type, offset, then
					// cttsize.
					tconRemoteResultCallBack cb = tconRemoteResultCallBack.Stub.asInterface(data.readStrongBinder());
					_result = InitTRF(cb, data.readInt());
					break;
				}
				case TRANSACTION_getCTTData: {
					tconRemoteResultCallBack cb = tconRemoteResultCallBack.Stub.asInterface(data.readStrongBinder());
					int type = data.readInt();
					int offset = data.readInt();
					_result = getCTTData(cb, type, offset, data.readInt());
					break;
				}
				case TRANSACTION_getRTMData: {
					tconRemoteResultCallBack cb = tconRemoteResultCallBack.Stub.asInterface(data.readStrongBinder());
					int offset = data.readInt();
					_result = getRTMData(cb, offset, data.readInt());
					break;
				}
				case TRANSACTION_requestTconSpeedData: {
					tconRemoteResultCallBack cb = tconRemoteResultCallBack.Stub.asInterface(data.readStrongBinder());
					int reqType = data.readInt();
					_result = requestTconSpeedData(cb, reqType, data.readInt());
					break;
				}
				case TRANSACTION_requestTconRTMData:
					_result = requestTconRTMData(tconRemoteResultCallBack.Stub.asInterface(data.readStrongBinder()));
					break;
				case TRANSACTION_requestAllTconData:
					_result = requestAllTconData(tconRemoteResultCallBack.Stub.asInterface(data.readStrongBinder()));
					break;
				default: {
					tconRemoteResultCallBack cb = tconRemoteResultCallBack.Stub.asInterface(data.readStrongBinder());
					// Reads route_para, the two paths and the four ints exactly as Proxy.requestRP
					// writes them; a null array written by the proxy comes back as null.
					byte[] para = data.createByteArray();
					String mrpath = data.readString();
					String savepath = data.readString();
					int cacheMem = data.readInt();
					int expMem = data.readInt();
					int m0Cache = data.readInt();
					_result = requestRP(cb, para, mrpath, savepath, cacheMem, expMem, m0Cache, data.readInt());
					break;
				}
			}
			// The reply holds a no-exception header followed by the int, which Proxy.call reads
			// back with readException and then readInt.
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		private static class Proxy implements tconRemoteRequest {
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

			/**
			 * Starts a request with the token and the callback's binder (a null binder when cb is
			 * null), ready for the caller to append its arguments.
			 */
			private Parcel start(tconRemoteResultCallBack cb) {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
				return _data;
			}

			/**
			 * Sends synchronously (flags 0), rethrows any exception the reply carries, returns the
			 * int result, and recycles both parcels in finally, so _data must not be touched after
			 * this call.
			 */
			private int call(int code, Parcel _data) throws RemoteException {
				Parcel _reply = Parcel.obtain();
				try {
					mRemote.transact(code, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int InitResource(int check) throws RemoteException {
				// Builds its own parcel because this transaction carries no callback binder,
				// matching the onTransact case that reads only one int.
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(check);
				return call(Stub.TRANSACTION_InitResource, _data);
			}

			public int InitTRF(tconRemoteResultCallBack res, int check) throws RemoteException {
				Parcel _data = start(res);
				_data.writeInt(check);
				return call(Stub.TRANSACTION_InitTRF, _data);
			}

			public int getCTTData(tconRemoteResultCallBack res, int type, int offset, int cttsize) throws RemoteException {
				Parcel _data = start(res);
				_data.writeInt(type);
				_data.writeInt(offset);
				_data.writeInt(cttsize);
				return call(Stub.TRANSACTION_getCTTData, _data);
			}

			public int getRTMData(tconRemoteResultCallBack res, int offset, int rtmsize) throws RemoteException {
				Parcel _data = start(res);
				_data.writeInt(offset);
				_data.writeInt(rtmsize);
				return call(Stub.TRANSACTION_getRTMData, _data);
			}

			public int requestTconSpeedData(tconRemoteResultCallBack res, int req_type, int utc) throws RemoteException {
				Parcel _data = start(res);
				_data.writeInt(req_type);
				_data.writeInt(utc);
				return call(Stub.TRANSACTION_requestTconSpeedData, _data);
			}

			public int requestTconRTMData(tconRemoteResultCallBack res) throws RemoteException {
				return call(Stub.TRANSACTION_requestTconRTMData, start(res));
			}

			public int requestAllTconData(tconRemoteResultCallBack res) throws RemoteException {
				return call(Stub.TRANSACTION_requestAllTconData, start(res));
			}

			public int requestRP(tconRemoteResultCallBack res, byte[] route_para, String mrpath, String savepath,
					int cache_mem, int exp_mem, int m0_cache, int rp_etc) throws RemoteException {
				Parcel _data = start(res);
				_data.writeByteArray(route_para);
				_data.writeString(mrpath);
				_data.writeString(savepath);
				_data.writeInt(cache_mem);
				_data.writeInt(exp_mem);
				_data.writeInt(m0_cache);
				_data.writeInt(rp_etc);
				return call(Stub.TRANSACTION_requestRP, _data);
			}
		}
	}

	public int InitResource(int check) throws RemoteException;
	public int InitTRF(tconRemoteResultCallBack res, int check) throws RemoteException;
	public int getCTTData(tconRemoteResultCallBack res, int type, int offset, int cttsize) throws RemoteException;
	public int getRTMData(tconRemoteResultCallBack res, int offset, int rtmsize) throws RemoteException;
	public int requestTconSpeedData(tconRemoteResultCallBack res, int req_type, int utc) throws RemoteException;
	public int requestTconRTMData(tconRemoteResultCallBack res) throws RemoteException;
	public int requestAllTconData(tconRemoteResultCallBack res) throws RemoteException;
	public int requestRP(tconRemoteResultCallBack res, byte[] route_para, String mrpath, String savepath,
			int cache_mem, int exp_mem, int m0_cache, int rp_etc) throws RemoteException;
}
