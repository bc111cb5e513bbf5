package I3;

/**
 * Type of app.remote.config.RemoteConfig.type; nothing reads a member of it.
 */
public class C_2 {
}
