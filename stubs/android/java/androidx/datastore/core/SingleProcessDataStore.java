package androidx.datastore.core;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Stand-in for DataStore's SingleProcessDataStore (its members are internal to the library): the file
 * it owns, produced on first use and claimed in a process-wide set, and the state flow it publishes.
 */
public class SingleProcessDataStore {
    public static final Set<String> activeFiles = new LinkedHashSet<>();
    public static final Object activeFilesLock = new Object();

    public final Function0<File> produceFile;
    public final MutableStateFlow<Object> downstreamFlow;
    private File file;

    public SingleProcessDataStore(Function0<File> produceFile, MutableStateFlow<Object> downstreamFlow) {
        this.produceFile = produceFile;
        this.downstreamFlow = downstreamFlow;
    }

    public File getFile() {
        if (file == null) {
            file = produceFile.invoke();
        }
        return file;
    }
}
