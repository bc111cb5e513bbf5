/*
 * Empty abstract argument type, paired with the set-progress action in AccessibilityActionCompat.
 */
package app.accessibility.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class SetProgressAction extends AccessibilityViewCommand.CommandArguments {
}
