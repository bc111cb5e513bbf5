package androidx.datastore.core;

/**
 * Stand-in for DataStore's internal final state (the real one is internal to its library): the data
 * store was closed by a failure.
 */
public final class Final {
    public Final(Throwable finalException) {
    }
}
