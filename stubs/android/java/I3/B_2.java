// Stand-in for an outside library's type that its one user, RemoteConfig, names without reading a member; which library is not known.
package I3;

/**
 * The RemoteConfig constructor's type argument, stored as a C_2.
 */
public class B_2 extends C_2 {
}
