package app.surveyor.choice;

/**
 * Receives the position of a tapped row in the single-choice list.
 */
public interface ListSelectListener {
    void selectSingleOption(int position);
}
