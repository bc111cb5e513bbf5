/*
 * Holds one participant's study session identifiers and lets Android pass them between components
 * as a Parcelable, writing the seven constructor strings and rebuilding them in the same order.
 */
package com.qualevio.participant.common.models

import android.os.Parcel
import android.os.Parcelable

data class Session(
    val studyId: String,
    val studyName: String,
    val participantId: String,
    val sessionId: String,
    val channelId: String,
    val videoId: String,
    val screenShareId: String
) : Parcelable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and the parcel all leave it out;
     * an unparceled Session starts with an empty token.
     */
    var token: String = ""

    private class ParcelCreator : Parcelable.Creator<Session> {
        /**
         * A null read becomes an empty string.
         */
        override fun createFromParcel(source: Parcel) = Session(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: ""
        )

        override fun newArray(size: Int) = arrayOfNulls<Session?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Session> = ParcelCreator()
    }

    override fun describeContents() = 0

    /**
     * Parcels are read by position, so this order must match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(this@Session.studyId)
        writeString(this@Session.studyName)
        writeString(this@Session.participantId)
        writeString(this@Session.sessionId)
        writeString(this@Session.channelId)
        writeString(this@Session.videoId)
        writeString(this@Session.screenShareId)
    }
}
