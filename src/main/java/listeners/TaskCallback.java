package listeners;

/**
 * The callback a screen hands to its commonCall (MultiRoleHolder(context, callback)): kind tells the screen
 * kind (5 = SurveyorTaskActivity), target is that screen. The surveyor API consumers reach the
 * screen through it.
 */
public final class TaskCallback {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
