/*
 * Wraps constructor and static-method reflection so that every failure reaches the caller as null
 * after a printed stack trace, never as an exception.
 */
package com.android.sns.sdk.base.ref;

import java.lang.reflect.Constructor;

/**
 * 反射工具类. A missing class, constructor or method prints its stack trace and gives null.
 */
public class ReflectHelper {

    public static Object createInstanceByClass(Class<?> clazz, Class<?>[] types, Object[] args) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor(types);
            // Lets a private constructor, such as a singleton's, be called.
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object createInstanceByName(String className, Class<?>[] types, Object[] args) {
        try {
            // Only the class lookup is caught here; constructor failures already come back as null
            // from createInstanceByClass.
            return createInstanceByClass(Class.forName(className), types, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Static methods, looked up by class name.
     */
    public static class Static {

        public static Object invokeMethodWithReturn(String className, String method) {
            return invoke(className, method, new Class<?>[0], new Object[0]);
        }

        public static void invokeMethod(String className, String method, Class<?>[] types, Object[] args) {
            invoke(className, method, types, args);
        }

        private static Object invoke(String className, String method, Class<?>[] types, Object[] args) {
            try {
                // getMethod sees public methods only; a null target works for a static method,
                // while an instance method throws NullPointerException, which is caught and gives
                // null.
                return Class.forName(className).getMethod(method, types).invoke(null, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
