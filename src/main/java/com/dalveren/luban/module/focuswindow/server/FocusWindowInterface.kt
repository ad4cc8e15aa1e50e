package com.dalveren.luban.module.focuswindow.server

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * The binder interface of CoreService: the app hands it each window status. [Stub] is the
 * service's side, [Stub.Proxy] the app's side when the service runs in its own process.
 */
interface FocusWindowInterface : IInterface {

    fun sendStatus(status: Int, eventTime: Long)

    abstract class Stub : Binder(), FocusWindowInterface {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code == TRANSACTION_SEND_STATUS) {
                data.enforceInterface(DESCRIPTOR)
                sendStatus(data.readInt(), data.readLong())
                return true
            }
            return super.onTransact(code, data, reply, flags)
        }

        /** Sends one-way calls, so the app never waits on the service. */
        class Proxy(private val remote: IBinder) : FocusWindowInterface {
            override fun asBinder(): IBinder = remote

            override fun sendStatus(status: Int, eventTime: Long) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeInt(status)
                    data.writeLong(eventTime)
                    remote.transact(TRANSACTION_SEND_STATUS, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }
        }

        companion object {
            const val DESCRIPTOR = "com.dalveren.luban.module.focuswindow.server.FocusWindowInterface"
            const val TRANSACTION_SEND_STATUS = IBinder.FIRST_CALL_TRANSACTION
        }
    }
}
