/*
 * Stand-in for Google Play services (play-services-basement): a status code with an optional
 * message; a Result of its own.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Result, Parcelable {
    /** Success. */
    public static final Status a = new Status(CommonStatusCodes.SUCCESS);

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int code;
    private final String message;

    public Status(int code) {
        this(code, null);
    }

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    /** The message, if any. */
    public String b() {
        return message;
    }

    /** Whether the call succeeded: codes up to SUCCESS. */
    public boolean d() {
        return code <= CommonStatusCodes.SUCCESS;
    }

    /** The status code. */
    public int e() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the code, then the message, as a plain int and string, and CREATOR reads them back in
     * that order; Play services' Status instead writes tagged safe-parcel fields and also carries
     * a resolution PendingIntent.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(message);
    }

    @Override
    public String toString() {
        return "Status{code=" + code + (message == null ? "" : ", message=" + message) + "}";
    }

    public boolean isSuccess() {
        return d();
    }

    public String getStatusMessage() {
        return b();
    }

    public int getStatusCode() {
        return e();
    }
}
