package fileevents;

/**
 * What happened to a FileEntry.
 */
public final class FileEvent {
}
