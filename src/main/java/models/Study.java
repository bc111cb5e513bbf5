/*
 * Serialises a study's fields in a fixed order: three strings, then a flagged task list, a flagged
 * validation block and a list of permission strings. createFromParcel must read in exactly the
 * order writeToParcel writes, because a Parcel holds no field names.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.StudyTaskItem;
import model.ParticipantValidation;

import java.util.ArrayList;
import java.util.List;

/**
 * A study as the participant flow carries it between screens (extras "StudyTaskActivity.study",
 * "StudyDetailActivity.study", "PermissionRequestActivity.study", "study").
 * permissions is the list of the study's media permissions (CAMERA, MICROPHONE, SCREEN_SHARING).
 */
public final class Study implements Parcelable {
    public final String id;
    public final String name;
    public final String description;
    public final List<StudyTaskItem> tasks;
    public final ParticipantValidation validation;
    public final List<String> permissions;

    public Study(String id, String name, String description, List<StudyTaskItem> tasks,
                 ParticipantValidation validation, List<String> permissions) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.tasks = tasks;
        this.validation = validation;
        this.permissions = permissions;
    }

    public static final Parcelable.Creator<Study> CREATOR = new Parcelable.Creator<Study>() {
        @Override
        public Study createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            String description = in.readString();
            List<StudyTaskItem> tasks = null;
            // The int flag tells a null task list (0) apart from a present one, which may be
            // empty.
            if (in.readInt() != 0) {
                tasks = in.createTypedArrayList(StudyTaskItem.CREATOR);
            }
            ParticipantValidation validation = null;
            if (in.readInt() != 0) {
                // Validation is read inline through its own creator, which consumes the two ints
                // it wrote, so the permissions that follow start at the right position.
                validation = ParticipantValidation.CREATOR.createFromParcel(in);
            }
            List<String> permissions = in.createStringArrayList();
            return new Study(id, name, description, tasks, validation, permissions);
        }

        @Override
        public Study[] newArray(int size) {
            return new Study[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(description);
        // Unlike permissions, a null task list survives the round trip as null through the 0 flag.
        if (tasks == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeTypedList(tasks);
        }
        if (validation == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            validation.writeToParcel(out, flags);
        }
        // A null permission list is written as an empty one, so after a round trip permissions is
        // an empty list, not null.
        out.writeStringList(permissions == null ? new ArrayList<String>() : permissions);
    }
}
