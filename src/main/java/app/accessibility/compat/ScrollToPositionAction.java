/*
 * Empty abstract argument type, paired with the scroll-to-position action in
 * AccessibilityActionCompat.
 */
package app.accessibility.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class ScrollToPositionAction extends AccessibilityViewCommand.CommandArguments {
}
