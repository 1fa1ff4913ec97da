/*
 * Parcelable holder for an IResultReceiver binder that lets results be sent back across processes.
 * When it is read from a parcel it wraps the incoming binder as an interface. When it is written
 * without a receiver, it first creates a local ResultStub whose send calls onReceiveResult, which
 * subclasses override. Writing a receiver that came from a parcel sends the same binder back out,
 * so results still reach its origin.
 */
package com.sytatia.security;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

@SuppressLint("BanParcelableUsage")
public class ParcelableResultReceiver implements Parcelable
{
    public IResultReceiver receiver;

    public ParcelableResultReceiver(Parcel parcel)
    {
        IBinder binder = parcel.readStrongBinder();
        if (binder == null)
        {
            receiver = null;
        } else
        {
            // Stub.asInterface returns the local object when the binder lives in this process and
            // a proxy otherwise.
            receiver = IResultReceiver.Stub.asInterface(binder);
        }
    }

    @Override
    public final int describeContents()
    {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    public void onReceiveResult(int resultCode, Bundle resultData)
    {
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        // The lock makes concurrent writers share one stub instead of each creating its own.
        synchronized (this)
        {
            // A receiver built in this process has no binder until its first write. After that
            // write, every later write sends the same stub.
            if (receiver == null)
                receiver = new ResultStub();
            out.writeStrongBinder(receiver.asBinder());
        }
    }

    public static final Creator<ParcelableResultReceiver> CREATOR = 
        new Creator<ParcelableResultReceiver>() 
        {
            @Override
            public final ParcelableResultReceiver createFromParcel(Parcel in) 
            {
                return new ParcelableResultReceiver(in);
            }

            @Override
            public final ParcelableResultReceiver[] newArray(int size) 
            {
                return new ParcelableResultReceiver[size];
            }
    };

    public final class ResultStub extends IResultReceiver.Stub
    {
        @Override
        public final void send(int resultCode, Bundle resultData)
        {
            // Calls go to the enclosing instance's onReceiveResult, which does nothing unless
            // overridden.
            onReceiveResult(resultCode, resultData);
        }
    }
}
