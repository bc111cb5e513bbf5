package files;

/**
 * A file a listener is told about.
 */
public final class FileEntry {
}
