package app.accessibility.compat;

import B2.b_2;

/**
 * Argument type for action 2097152; no members of its own.
 */
public abstract class ShowOnScreenAction extends b_2 {
}
