/*
 * Models a surveyor list entry that Gson decodes from JSON, with nested tasks, task options and
 * task types, and lets the whole tree pass through an Android Parcel. Each level writes its own
 * fields in a fixed order, and its CREATOR reads them back in that same order. A parent writes a
 * child list as a count followed by each child's fields, and rebuilds it by reading the count and
 * calling the child's CREATOR that many times. Any change to a field list must be mirrored in both
 * writeToParcel and createFromParcel of that class.
 */
package com.qualevio.participant.features.surveyor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is declared non-null, which matches the !! on each string read in
 * createFromParcel, where a null string would throw.
 */
data class SurveyorListResponse(
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("code")
    val code: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("device_permissions")
    val devicePermissions: List<String>,
    @SerializedName("device_type")
    val deviceType: List<String>,
    @SerializedName("id")
    val id: String,
    @SerializedName("interview_script")
    val interviewScript: String,
    @SerializedName("is_demo")
    val isDemo: Boolean,
    @SerializedName("landing_page_url")
    val landingPageUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("recording_host")
    val recordingHost: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("tasks")
    val tasks: List<Task>,
    @SerializedName("type")
    val type: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SurveyorListResponse> {
        /**
         * Reads values in exactly the order writeToParcel writes them. A boolean comes back true
         * only when the stored int is 1, and each readString()!! throws if the parcel held a null
         * in that slot.
         */
        override fun createFromParcel(parcel: Parcel): SurveyorListResponse = SurveyorListResponse(
            parcel.readInt() == 1,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            parcel.createStringArrayList()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() == 1,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            // tasks are written as a count followed by each task's own fields
            List(parcel.readInt()) { Task.CREATOR.createFromParcel(parcel) },
            parcel.readString()!!
        )

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<SurveyorListResponse?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (active) 1 else 0)
        out.writeString(code)
        out.writeString(description)
        out.writeStringList(devicePermissions)
        out.writeStringList(deviceType)
        out.writeString(id)
        out.writeString(interviewScript)
        out.writeInt(if (isDemo) 1 else 0)
        out.writeString(landingPageUrl)
        out.writeString(name)
        out.writeString(recordingHost)
        out.writeString(status)
        // Writes the size first and then each task inline with no per-task header. An empty list
        // writes just 0, so the reader builds an empty list and moves straight on to type.
        out.writeInt(tasks.size)
        tasks.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(type)
    }

    /**
     * 0 declares that the parcel contents hold no file descriptors, and the same holds for each
     * nested class.
     */
    override fun describeContents(): Int = 0

    data class Task(
        @SerializedName("description")
        val description: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("index")
        val index: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("recording_host")
        val recordingHost: String,
        @SerializedName("task_options")
        val taskOptions: List<TaskOption>,
        @SerializedName("task_type")
        val taskType: TaskType,
        @SerializedName("task_type_id")
        val taskTypeId: String
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Task> {
            /**
             * Reads four strings around the index int, then the options as a count plus entries,
             * then the TaskType inline and finally taskTypeId.
             */
            override fun createFromParcel(parcel: Parcel): Task = Task(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { TaskOption.CREATOR.createFromParcel(parcel) },
                TaskType.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Task?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(description)
            out.writeString(id)
            out.writeString(imageUrl)
            out.writeInt(index)
            out.writeString(name)
            out.writeString(recordingHost)
            // For a task with two options, this writes 2 and then each option's five strings and
            // check flag in turn. The reader's List(2) call therefore consumes exactly those
            // twelve values before it reads the TaskType.
            out.writeInt(taskOptions.size)
            taskOptions.forEach {
                it.writeToParcel(out, flags)
            }
            // TaskType is written inline with no presence marker, so the reader always expects one
            // here.
            taskType.writeToParcel(out, flags)
            out.writeString(taskTypeId)
        }

        override fun describeContents(): Int = 0

        /**
         * value and isChecked are mutable, so selection state can change after decoding. isChecked
         * has no SerializedName, so Gson matches it by its field name, and parcels carry it as an
         * int flag.
         */
        data class TaskOption(
            @SerializedName("description")
            val description: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("label")
            val label: String,
            @SerializedName("task_id")
            val taskId: String,
            @SerializedName("value")
            var value: String,
            var isChecked: Boolean = false
        ) : Parcelable {
            companion object CREATOR : Parcelable.Creator<TaskOption> {
                override fun createFromParcel(parcel: Parcel): TaskOption = TaskOption(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() == 1
                )

                override fun newArray(size: Int): Array<TaskOption?> = arrayOfNulls(size)
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(description)
                out.writeString(id)
                out.writeString(label)
                out.writeString(taskId)
                out.writeString(value)
                out.writeInt(if (isChecked) 1 else 0)
            }

            override fun describeContents(): Int = 0
        }

        data class TaskType(
            @SerializedName("description")
            val description: String,
            @SerializedName("is_active")
            val isActive: Boolean,
            @SerializedName("is_image_required")
            val isImageRequired: Boolean,
            @SerializedName("type")
            val type: String
        ) : Parcelable {
            companion object CREATOR : Parcelable.Creator<TaskType> {
                /**
                 * The two flags sit between the two strings and are both plain ints. Swapping
                 * isActive and isImageRequired in only one of the two methods would silently
                 * exchange their values rather than fail.
                 */
                override fun createFromParcel(parcel: Parcel): TaskType = TaskType(
                    parcel.readString()!!,
                    parcel.readInt() == 1,
                    parcel.readInt() == 1,
                    parcel.readString()!!
                )

                override fun newArray(size: Int): Array<TaskType?> = arrayOfNulls(size)
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(description)
                out.writeInt(if (isActive) 1 else 0)
                out.writeInt(if (isImageRequired) 1 else 0)
                out.writeString(type)
            }

            override fun describeContents(): Int = 0
        }
    }
}
