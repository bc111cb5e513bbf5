/*
 * Callback that receives the adapter position of a tapped option.
 */
package app.surveyor.choice;

public interface ChoiceListener {
    void onChoiceSelected(int position);
}
