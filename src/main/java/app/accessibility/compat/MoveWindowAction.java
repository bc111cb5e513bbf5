/*
 * Empty abstract argument type, paired with the move-window action in AccessibilityActionCompat.
 */
package app.accessibility.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class MoveWindowAction extends AccessibilityViewCommand.CommandArguments {
}
