package app.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One task of a study: its id, its text (the task description, shown as the title) and its URL
 * (extra "TaskDetailFragment.task", list "TaskDetailActivity.task").
 */
public final class StudyTaskItem implements Parcelable {
    public final String id;
    public final String title;
    public final String url;

    public StudyTaskItem(String id, String description, String url) {
        this.id = id;
        this.title = description;
        this.url = url;
    }

    public static final Parcelable.Creator<StudyTaskItem> CREATOR = new Parcelable.Creator<StudyTaskItem>() {
        @Override
        public StudyTaskItem createFromParcel(Parcel in) {
            return new StudyTaskItem(in.readString(), in.readString(), in.readString());
        }

        @Override
        public StudyTaskItem[] newArray(int size) {
            return new StudyTaskItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(url);
    }
}
