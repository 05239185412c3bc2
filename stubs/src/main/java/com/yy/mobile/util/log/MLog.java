// Stand-in for the host app's logger: prints "tag: message" to stdout.
package com.yy.mobile.util.log;

public class MLog {
    public static void debug(String tag, String format, Object... args) {
        print(tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        print(tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        print(tag, format, args);
    }

    /** A trailing Throwable argument is printed too. */
    public static void error(String tag, String format, Object... args) {
        print(tag, format, args);
    }

    public static void error(String tag, Throwable t) {
        print(tag, "%s", t);
    }

    private static void print(String tag, String format, Object... args) {
        System.out.println(tag + ": " + (args.length > 0 ? String.format(format, args) : format));
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            ((Throwable) args[args.length - 1]).printStackTrace(System.out);
        }
    }
}
