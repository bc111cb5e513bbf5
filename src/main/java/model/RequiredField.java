package model;

/** Whether the study asks the participant for one field (name or email). */
public final class RequiredField {
    public final boolean enabled;

    public RequiredField(boolean enabled) {
        this.enabled = enabled;
    }
}
