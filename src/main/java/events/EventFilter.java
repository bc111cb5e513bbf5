/*
 * Receives events about file entries and maps an entry to a cache file.
 */
package events;

import java.io.File;

import fileevents.FileEvent;
import files.FileEntry;

public interface EventFilter {
    void onFileEvent(FileEntry entry, FileEvent event);

    File getCacheFile(FileEntry entry);
}
