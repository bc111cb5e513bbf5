package symbols

/** A unique marker object (such as NONE or PENDING) that stands for "no value" in a flow. */
class Marker(val symbol: String, val kind: Int) {
    override fun toString(): String = "<$symbol>"
}
