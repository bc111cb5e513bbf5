package app.accessibility.compat;

import B2.b_2;

/**
 * Argument type for the set-progress action; no members of its own.
 */
public abstract class SetProgressAction extends b_2 {
}
