/*
 * Binds a record type to a public static decoding method, which is looked up by reflection on
 * first use and cached for later calls.
 */
package com.zalveren.struct.provider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Names the public static method {@code parserClass.methodName(byte[])} that decodes one record
 * of type.
 */
public class DecoderEntry {
    private final String methodName;
    private final Class<?> type;
    private final Class<?> parserClass;
    private Method method;

    public DecoderEntry(String methodName, Class<?> type, Class<?> parserClass) {
        this.methodName = methodName;
        this.type = type;
        this.parserClass = parserClass;
    }

    public Class<?> getType() {
        return type;
    }

    public Object decode(byte[] data) {
        try {
            // getMethod finds only public methods, so a non-public decoder fails here as a missing
            // one.
            if (method == null) {
                method = parserClass.getMethod(methodName, byte[].class);
            }
            // The receiver is null because the method is static; the array is passed as its one
            // argument.
            return method.invoke(null, (Object) data);
        } catch (InvocationTargetException e) {
            // Unchecked failures from the decoder surface unchanged, while checked ones are
            // wrapped.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("no decoder " + parserClass.getName() + "." + methodName
                    + "(byte[])", e);
        }
    }
}
