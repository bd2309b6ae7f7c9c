/*
 * Manages one ServiceConnection per middleware slot, kept in a Vector indexed by the
 * hwDef.HWDEF_MW_* constants. hwardSvr first gives each slot a bind action and a socket name, then
 * calls bind. bind binds the slots in the order TPEG, TCON, TCONEXT and passes each socket name to
 * native code. When a binding comes up, its slot marks itself connected and broadcasts its index
 * so listeners learn which middleware is reachable.
 */
package com.pritabex.sundo.happyteam.happywayard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pritabex.sundo.inavi3d.R;

import java.util.Vector;

public class hwMWMng {
	
	private static final String TAG = "happywayard";
	
	/**
	 * A slot's position in the vector equals the index its hwServConn was built with.
	 */
	Vector<hwServConn> _connlist = null;
	
	public class hwServConn implements ServiceConnection {
		
		private static final String TAG = "happywayard";
		
		private hwardSvr _service = null;
		
		private String _bindname;
		private String _sockname;
		
		/**
		 * This is 1 while the bound service is connected and 0 otherwise; it is read and written
		 * under this object's monitor.
		 */
		private int _connected = 0;
		private int _myindex = -1;
		
		public hwServConn(int idx) {
			_myindex = idx;
		}

		public int bind(hwardSvr service) {
			if (service == null || _myindex == -1) {
				return -1;
			} else {

				synchronized (this) {
					// A slot that is already connected returns 0 without binding again or
					// resending its socket name.
					if (this._connected == 1) {
						return 0;
					}
				}
				
				_service = service;
				
				// The slot's bind name is the intent action, and setPackage limits matching to the
				// service's own package.
				Intent trfint = new Intent(hwardSvr.class.getName());
				trfint.setAction(_bindname);
				trfint.setPackage(service.getPackageName());
				service.bindService(trfint, this, Context.BIND_AUTO_CREATE);

				// bindService is asynchronous, so native code receives the socket name, keyed by
				// slot index, before the connection callback arrives.
				service.hwjni().setudsname(_myindex, _sockname);
				
				return 0;
			}
		}
		
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			
			synchronized (this) {
				_connected = 1;
			}
			
			// The action and the extra key come from string resources; the extra carries the slot
			// index, for example 1 for TPEG.
			Intent intent = new Intent(_service.getString(R.string.act_mwconn));
			intent.putExtra(_service.getString(R.string.act_mwconn_mwtype), _myindex);
			_service.sendBroadcast(intent);			
			
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			
			synchronized (this) {
				_connected = 0;
			}
			
		}

		public synchronized int connected() {
			return _connected;
		}
		public String bindname() {
			return _bindname;
		}
		public void bindname(String name) {
			
			if (name == null) {
				_bindname = null;
			} else {
				// A non-null name is stored only when none is set, so the first name wins; passing
				// null clears it so that a new name can be set.
				if (_bindname == null) {
					_bindname = new String(name);
				}
			}
		}
		
		public String sockname() {
			return _sockname;
		}
		public void sockname(String name) {
			
			if (name == null) {
				_sockname = null;
			} else {
				if (_sockname == null) {
					_sockname = new String(name);
				}
			}
		}
		
		public int myindex() {
			return _myindex;
		}
		public void myindex(int idx) {
			_myindex = idx;
		}
		
	}
	
	public hwMWMng(int mwcnt) {
		
		_connlist = new Vector<hwServConn>();
		// Slot i gets index i, so getitem(hwDef.HWDEF_MW_TPEG) returns the TPEG connection.
		for (int i=0; i < mwcnt; i++)
			_connlist.add(new hwServConn(i));
		
	}
	
	public hwServConn getitem(int loc) {
		return _connlist.elementAt(loc);
	}	
	
	public int bind(hwardSvr service) {
		
		//bind order: tpeg / tcon / tconext
		_connlist.elementAt(hwDef.HWDEF_MW_TPEG).bind(service);
		_connlist.elementAt(hwDef.HWDEF_MW_TCON).bind(service);
		_connlist.elementAt(hwDef.HWDEF_MW_TCONEXT).bind(service);
		
		return 0;
		
	}
	
}
