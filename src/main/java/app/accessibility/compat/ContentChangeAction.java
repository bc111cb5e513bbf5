package app.accessibility.compat;

import B2.b_2;

/**
 * Argument type for actions 256 and 512; no members of its own.
 */
public abstract class ContentChangeAction extends b_2 {
}
