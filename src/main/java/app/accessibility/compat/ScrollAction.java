package app.accessibility.compat;

import B2.b_2;

/**
 * Argument type for actions 1024 and 2048; no members of its own.
 */
public abstract class ScrollAction extends b_2 {
}
