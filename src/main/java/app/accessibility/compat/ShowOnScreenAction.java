/*
 * Empty abstract argument type, paired with id 2097152 in AccessibilityActionCompat.
 */
package app.accessibility.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class ShowOnScreenAction extends AccessibilityViewCommand.CommandArguments {
}
