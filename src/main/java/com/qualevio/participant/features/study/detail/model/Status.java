package com.qualevio.participant.features.study.detail.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each constant stores its own name as its status string, so getStatus on STOP returns "STOP".
 * Renaming a constant leaves that string unchanged.
 */
public enum Status {
    CREATED("CREATED"),
    COMPLETED("COMPLETED"),
    STOP("STOP");

    private static final EnumEntries<Status> ENTRIES;
    private final String status;

    static {
        Intrinsics.checkNotNullParameter(values(), "entries");
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    Status(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }

    public static EnumEntries<Status> getEntries() {
        return ENTRIES;
    }
}
