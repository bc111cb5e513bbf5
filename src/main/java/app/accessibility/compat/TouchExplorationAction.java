/*
 * Empty abstract argument type, paired with id 131072 in AccessibilityActionCompat.
 */
package app.accessibility.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class TouchExplorationAction extends AccessibilityViewCommand.CommandArguments {
}
