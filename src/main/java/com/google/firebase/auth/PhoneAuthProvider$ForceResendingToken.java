/*
 * Lets a token with no state of its own cross a Parcel: writeToParcel writes an empty
 * SafeParcelable object, and the static CREATOR rebuilds instances on the reading side.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.cloudmessaging.c_2;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Parcelable token with no fields of its own.
 *
 * @see PhoneAuthProvider
 */
@SafeParcelable.Class(
    creator = "DefaultForceResendingTokenCreator"
)
public class PhoneAuthProvider$ForceResendingToken extends AbstractSafeParcelable {
    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    @NonNull
    public static final Parcelable.Creator<PhoneAuthProvider$ForceResendingToken> CREATOR = new c_2(22);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header reserves a length slot; finishing it straight after records an object body
        // with zero fields.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
