package app.internet;

import java.io.File;

/**
 * The folder that crash marker files are created in.
 */
public final class CheckInternetBinding {
    public final File directory;

    public CheckInternetBinding(File directory) {
        this.directory = directory;
    }
}
