/*
 * Reads an Android system property by calling SystemProperties.get(key, default) through
 * reflection, and returns the empty default when the lookup fails.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MapUtil {
    public static DistanceCalculatorDelegate sHelper;

    public static String getSystemProperty(String key) {
        String value = "";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class, String.class);
            // invoke receives the Class as its receiver, which a static method ignores. value is
            // passed as the default, so an unset property returns it unchanged.
            Object object = method.invoke(clz, key, value);
            if (object instanceof String) {
                value = (String) object;
            }
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | IllegalArgumentException
                | InvocationTargetException
                | ClassCastException e) {
            // The listed reflection failures are logged with the key and not rethrown, so the
            // empty default is returned.
            MapLogger.error("MapUtil", "An exception occurred while reading SystemProperties: ".concat(key));
        }
        return value;
    }

}
