package core;

/**
 * Which version of a module to load: choice -1 the local one, 1 the remote one, 0 none.
 */
public final class VersionSelection {
    public int localVersion;
    public int remoteVersion;
    public int choice;
}
