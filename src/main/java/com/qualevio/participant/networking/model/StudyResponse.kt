/*
 * Describes a study as Gson decodes it from JSON, with each SerializedName tying a property to its
 * snake_case key. Nested Task and ParticipantValidation objects decode the same way, and read-only
 * properties leave values to the JSON or the defaults.
 */
package com.qualevio.participant.networking.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and keys missing from
 * the JSON keep these defaults, such as an empty type and status.
 */
data class StudyResponse(
    @field:SerializedName("tasks") val tasks: List<Task>? = null,
    @field:SerializedName("description") val description: String? = null,
    @field:SerializedName("active") val active: Boolean? = null,
    @field:SerializedName("created_at") val createdAt: String? = null,
    @field:SerializedName("id") val id: String? = null,
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("updated_at") val updatedAt: String? = null,
    @field:SerializedName("type") val type: String = "",
    @field:SerializedName("device_type") val deviceType: List<String> = ArrayList(),
    @field:SerializedName("device_permissions") val devicePermissions: List<String>? = listOf(),
    @field:SerializedName("participant_validation") val participantValidation: ParticipantValidation? = null,
    @field:SerializedName("status") val status: String = "",

) {
    data class Task(
        @field:SerializedName("deleted") val deleted: Boolean? = null,
        @field:SerializedName("description") val description: String? = null,
        @field:SerializedName("url") val url: String? = null,
        @field:SerializedName("created_at") val createdAt: String? = null,
        @field:SerializedName("id") val id: String? = null,
        @field:SerializedName("name") val name: String? = null,
        @field:SerializedName("updated_at") val updatedAt: String? = null
    )

    /**
     * Each contact entry is null when its key is absent; a present object says whether that detail
     * must be supplied.
     */
    data class ParticipantValidation(
        @field:SerializedName("email") val email: RequiredModel? = null,
        @field:SerializedName("name") val name: RequiredModel? = null,
        @field:SerializedName("phone_number") val phoneNumber: RequiredModel? = null
    ) {
        class RequiredModel {
            /**
             * The private setter leaves the value to Gson's reflective field writes; with no
             * "required" key it stays false.
             */
            @field:SerializedName("required")
            var required: Boolean = false
                private set
        }
    }
}
