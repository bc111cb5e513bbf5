package app.surveyor.choice;

/**
 * Receives the position of a row whose title or state icon was tapped in the image-choice list.
 */
public interface ChoiceSelectionHandler {
    void onChoiceClicked(int position);
}
