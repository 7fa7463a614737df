// Stand-in for the Facebook SDK's crash guard (its CrashShieldHandler), which is not served here.
// An object or class whose guarded code has thrown once is switched off from then on.
package guard;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ExceptionGuard {

    private static final Set<Object> disabled = Collections.synchronizedSet(new HashSet<>());

    public static boolean isDisabled(Object owner) {
        return disabled.contains(owner);
    }

    public static void handle(Object owner, Throwable error) {
        if (owner != null) {
            disabled.add(owner);
        }
    }
}
