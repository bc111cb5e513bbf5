package results;

import java.io.Serializable;

/**
 * Outcome of the baseline-profile installation.
 */
public interface ResultListener {
    void logResultCode(int resultCode, Serializable data);

    void logCompressedProfile();
}
