package com.qualevio.participant.networking.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every property has a default, so a no-argument instance is possible. type, status and deviceType
 * are never null; the rest need null checks.
 */
data class StudyResponse(
    @field:b_2("tasks") val tasks: List<Task>? = null,
    @field:b_2("description") val description: String? = null,
    @field:b_2("active") val active: Boolean? = null,
    @field:b_2("created_at") val createdAt: String? = null,
    @field:b_2("id") val id: String? = null,
    @field:b_2("name") val name: String? = null,
    @field:b_2("updated_at") val updatedAt: String? = null,
    @field:b_2("type") val type: String = "",
    @field:b_2("device_type") val deviceType: List<String> = ArrayList(),
    @field:b_2("device_permissions") val devicePermissions: List<String>? = listOf(),
    @field:b_2("participant_validation") val participantValidation: ParticipantValidation? = null,
    @field:b_2("status") val status: String = "",

) {
    data class Task(
        @field:b_2("deleted") val deleted: Boolean? = null,
        @field:b_2("description") val description: String? = null,
        @field:b_2("url") val url: String? = null,
        @field:b_2("created_at") val createdAt: String? = null,
        @field:b_2("id") val id: String? = null,
        @field:b_2("name") val name: String? = null,
        @field:b_2("updated_at") val updatedAt: String? = null
    )

    data class ParticipantValidation(
        @field:b_2("email") val email: RequiredModel? = null,
        @field:b_2("name") val name: RequiredModel? = null,
        @field:b_2("phone_number") val phoneNumber: RequiredModel? = null
    ) {
        /**
         * A plain class, so equality is by identity, and ParticipantValidation's generated equals
         * compares these references.
         */
        class RequiredModel {
            @field:b_2("required")
            var required: Boolean = false
                /**
                 * Only this class can assign required; other code reads it, and it starts false.
                 */
                private set
        }
    }
}
