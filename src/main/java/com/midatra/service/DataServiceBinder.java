/*
 * Binder returned from DataService.onBind that holds the service and passes every transaction to
 * the default Binder handling.
 */
package com.midatra.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

class DataServiceBinder extends Binder {

	final DataService service;

	DataServiceBinder(DataService service) {
		this.service = service;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		return super.onTransact(code, data, reply, flags);
	}

}
