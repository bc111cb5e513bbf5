package app.accessibility.compat;

import B2.b_2;

/**
 * Argument type for action 131072; no members of its own.
 */
public abstract class TouchExplorationAction extends b_2 {
}
