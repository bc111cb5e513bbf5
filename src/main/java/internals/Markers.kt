package internals

import symbols.Marker

/** Markers shared by the flow helpers of app.flow. */
object Markers {
    /** Stands for "nothing collected yet" in app.flow.firstElement. */
    @JvmField
    val EMPTY = Marker("NULL", 2)
}
