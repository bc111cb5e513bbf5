/*
 * Carries a study's participant field requirements across a Parcel, encoding each of the two
 * fields as one int so that an absent field comes back as null.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which participant fields a study asks for; a null entry means the study's validation block did
 * not mention that field.
 */
public final class ParticipantValidation implements Parcelable {
    public final RequiredField email;
    public final RequiredField name;

    public ParticipantValidation(RequiredField email, RequiredField name) {
        this.email = email;
        this.name = name;
    }

    public static final Parcelable.Creator<ParticipantValidation> CREATOR = new Parcelable.Creator<ParticipantValidation>() {
        @Override
        public ParticipantValidation createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first int read is email and the
            // second is name, matching the order writeToParcel uses.
            return new ParticipantValidation(read(in), read(in));
        }

        @Override
        public ParticipantValidation[] newArray(int size) {
            return new ParticipantValidation[size];
        }
    };

    // -1 = absent, 0 = not required, 1 = required
    private static RequiredField read(Parcel in) {
        int value = in.readInt();
        // Any negative value reads as absent and only 1 reads as required; a value of 2, for
        // example, would become a not-required field.
        return value < 0 ? null : new RequiredField(value == 1);
    }

    private static void write(Parcel out, RequiredField field) {
        out.writeInt(field == null ? -1 : (field.enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, email);
        write(out, name);
    }
}
