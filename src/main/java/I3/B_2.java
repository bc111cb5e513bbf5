package I3;

/**
 * The RemoteConfig constructor's type argument, stored as a C_2.
 */
public class B_2 extends C_2 {
}
