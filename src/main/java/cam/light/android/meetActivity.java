package cam.light.android;

/**
 * The random-meet screen of this version is not part of this tree; its running flag, which the
 * main screen reads, therefore stays false.
 */
public class meetActivity {
    public static boolean isRunning;
}
