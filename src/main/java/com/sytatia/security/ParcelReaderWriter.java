/*
 * Writes and reads numbered fields in a Parcel. Each field is framed by a header of two ints: the
 * field's total size, header included, and its id. Writing runs setOutputField, then the value
 * writes, then the next setOutputField, which back-patches the previous field's size; a final
 * closeField call is needed to patch the last field. Reading calls seekToField, which hops from
 * header to header using those sizes, and then the matching read method. createSubParcel gives
 * nested data its own reader over the same parcel and caches.
 */
package com.sytatia.security;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public final class ParcelReaderWriter extends VersionedParcelBase {
    /**
     * Id of the field being written, or -1 before the first setOutputField.
     */
    public int currentField;
    /**
     * Id from the last header read, or -1 before any header has been read.
     */
    public int currentTag;
    public final int endPosition;
    public final Parcel parcel;
    public final String prefix;
    /**
     * Start of the next unread header while reading; it only moves forward.
     */
    public int position;
    /**
     * Header start offset for each written field id, which closeField uses to find where to patch.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final int startPosition;

    // Writes the length of the field just finished into its header slot
    public final void closeField() {
        int field = this.currentField;
        if (field >= 0) {
            // Example: a header written at offset 100 whose data ends at 120 gets 20 written at
            // 100. seekToField later uses that 20 to hop to 120.
            int start = this.offsets.get(field);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(start);
            this.parcel.writeInt(dataPosition - start);
            // Restores the write position so later writes append after the field instead of
            // overwriting it.
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public final ParcelReaderWriter createSubParcel() {
        int dataPosition = this.parcel.dataPosition();
        int end = this.position;
        // Before any header has been read, position still equals start, so the sub-reader is
        // bounded by this reader's end. Otherwise it stops at the end of the current field.
        if (end == this.startPosition) {
            end = this.endPosition;
        }
        return new ParcelReaderWriter(this.parcel, dataPosition, end, this.prefix + "  ", this.readMethodCache, this.writeMethodCache, this.parcelizerCache);
    }

    @Override
    public final boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        int length = this.parcel.readInt();
        // -1 is what writeByteArray stores for null; a length of 0 gives an empty array, which is
        // distinct from null.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    // Skips forward through field headers until the requested field id is reached
    @Override
    public final boolean seekToField(int fieldId) {
        while (true) {
            if (this.position >= this.endPosition) {
                // At the end of the range only the last header read can still match; if no header
                // was read, currentTag is -1.
                return this.currentTag == fieldId;
            }
            if (this.currentTag == fieldId) {
                return true;
            }
            if (String.valueOf(this.currentTag).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Reading the header leaves the parcel positioned at the field's data, so the read
            // that follows returns that field's value.
            this.parcel.setDataPosition(this.position);
            int fieldSize = this.parcel.readInt();
            this.currentTag = this.parcel.readInt();
            this.position += fieldSize;
        }
    }

    @Override
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        // Classes are resolved with this class's own loader.
        return this.parcel.readParcelable(ParcelReaderWriter.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return this.parcel.readString();
    }

    @Override
    public final void setOutputField(int fieldId) {
        closeField();
        this.currentField = fieldId;
        this.offsets.put(fieldId, this.parcel.dataPosition());
        // Placeholder size, replaced by closeField once the field's data has been written.
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public final void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        if (bytes == null) {
            this.parcel.writeInt(-1);
            return;
        }
        this.parcel.writeInt(bytes.length);
        this.parcel.writeByteArray(bytes);
    }

    @Override
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public final void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void writeString(String value) {
        this.parcel.writeString(value);
    }

    public ParcelReaderWriter(Parcel parcel) {
        // Covers the parcel from its current position to its data size, with empty method and
        // class caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelReaderWriter(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.currentField = -1;
        this.currentTag = -1;
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.position = start;
        this.prefix = prefix;
    }
}
