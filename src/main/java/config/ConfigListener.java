package config;

import android.content.Context;

import core.VersionSelection;
import core.VersionSource;

/**
 * Picks the version of a module to load.
 */
public interface ConfigListener {
    VersionSelection compareVersions(Context context, String moduleId, VersionSource versions);
}
