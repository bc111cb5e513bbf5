// Stand-in for an outside library's type that its one user, RemoteConfig, names without reading a member; which library is not known.
package I3;

/**
 * Type of app.remote.config.RemoteConfig.type; nothing reads a member of it.
 */
public class C_2 {
}
