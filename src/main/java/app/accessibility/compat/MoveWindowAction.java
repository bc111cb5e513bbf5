package app.accessibility.compat;

import B2.b_2;

/**
 * Argument type for the move-window action; no members of its own.
 */
public abstract class MoveWindowAction extends b_2 {
}
