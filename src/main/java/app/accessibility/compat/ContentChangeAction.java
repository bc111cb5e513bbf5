/*
 * Empty abstract argument type, given as the argument class for ids 256 and 512.
 */
package app.accessibility.compat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class ContentChangeAction extends AccessibilityViewCommand.CommandArguments {
}
