package app.accessibility.compat;

import B2.b_2;

/**
 * Argument type for the scroll-to-position action; no members of its own.
 */
public abstract class ScrollToPositionAction extends b_2 {
}
