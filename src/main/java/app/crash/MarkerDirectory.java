package app.crash;

import java.io.File;

/**
 * The folder that crash marker files are created in.
 */
public final class MarkerDirectory {
    public final File directory;

    public MarkerDirectory(File directory) {
        this.directory = directory;
    }
}
