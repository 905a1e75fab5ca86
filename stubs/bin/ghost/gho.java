// Stand-in for the game's native runtime (library "yrf" and its Java entry point), which can't be
// had here: it only records that the runtime was started, so that the Application can come up.
package bin.ghost;

public class gho {
    private static boolean started;

    public static void z(boolean flag) {
        started = true;
    }
}
