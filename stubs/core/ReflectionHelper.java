// Stands in for the ads SDK's reflection helper: finds a public no-argument method by class and
// method name as given, or null when there is none.
package core;

import java.lang.reflect.Method;

public class ReflectionHelper {
    public Method findMethod(String className, String methodName) {
        try {
            return Class.forName(className).getMethod(methodName);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
