/*
 * Reads tuning values from system properties.
 */
package unnamed;

public final class SystemPropertyUtils {

    private SystemPropertyUtils() {
    }

    /**
     * The property as a long, or the default when it is not set; a value that is not a number or
     * lies outside min..max is an error.
     */
    public static long readLong(String name, long defaultValue, long min, long max) {
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }
}
