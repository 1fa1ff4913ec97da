package com.sytatia.security;

import android.os.Parcelable;

import java.lang.reflect.Method;

/**
 * Reads and writes numbered fields of versioned objects; the caches hold the reflective read and
 * write methods and the parcelizer classes found so far.
 */
public abstract class VersionedParcelBase {
    public final ArrayMap<String, Method> readMethodCache;
    public final ArrayMap<String, Method> writeMethodCache;
    public final ArrayMap<String, Class> parcelizerCache;

    public VersionedParcelBase(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        this.readMethodCache = readCache;
        this.writeMethodCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    public abstract VersionedParcelBase createSubParcel();

    /** Moves to the field with this id; false when there is none. */
    public abstract boolean seekToField(int fieldId);

    public abstract void setOutputField(int fieldId);

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] value);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable value);

    public abstract void writeString(String value);
}
