/*
 * Immutable holder for nine remote configuration values, each assigned once in the constructor.
 */
package app.remote.config;

import I3.B_2;
import I3.C_2;

public final class RemoteConfig {
    public final String id;
    public final String name;
    public final String description;
    public final String imageUrl;
    public final C_2 type;
    public final String label;
    public final String hint;
    public final String extra;
    public final int version;

    /**
     * Stores every argument as given with no checks, so nulls pass through; the type parameter and
     * the type field have different declared types.
     */
    public RemoteConfig(String id, String name, String description, String imageUrl, B_2 type, String label, String hint, String extra, int version) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.type = type;
        this.label = label;
        this.hint = hint;
        this.extra = extra;
        this.version = version;
    }
}
