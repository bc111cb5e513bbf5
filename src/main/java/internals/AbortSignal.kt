package internals

import java.util.concurrent.CancellationException

/** Thrown by a collector (owner) to stop the flow it collects once it needs no more values. */
class AbortSignal(val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
