/*
 * Empty abstract argument type, paired with ids 1024 and 2048 in AccessibilityActionCompat.
 */
package app.accessibility.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class ScrollAction extends AccessibilityViewCommand.CommandArguments {
}
