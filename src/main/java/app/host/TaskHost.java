package app.host;

/**
 * Marks the screen that hosts the surveyor task pages (SurveyorTaskActivity). The pages cast
 * their activity to it before they reach the screen's buttons.
 */
public interface TaskHost {
}
