package app.binder;

import java.security.SecureRandom;

/**
 * A shared SecureRandom instance.
 */
public final class SecureRandomHolder {
    /**
     * Created once at class load and shared by every caller.
     */
    public static final SecureRandom RANDOM = new SecureRandom();
}
