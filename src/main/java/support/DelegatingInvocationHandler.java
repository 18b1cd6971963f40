/*
 * Lets a java.lang.reflect.Proxy stand in for an object whose interface may be loaded by a
 * different class loader. It resolves the interface again by name in the delegate's loader and
 * calls the matching method reflectively.
 */
package support;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Forwards each call to the same-named method with the same parameter types, looked up
// through the delegate's class loader.
public final class DelegatingInvocationHandler implements InvocationHandler {
    public final Object delegate;

    public DelegatingInvocationHandler(Object delegate) {
        this.delegate = delegate;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ClassLoader classLoader = delegate.getClass().getClassLoader();
        try {
            Class<?> declaringClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            Class<?>[] parameterTypes = method.getParameterTypes();
            // The lookup needs the same name and parameter types; any mismatch, or a class that
            // can't be found, ends in the RuntimeException below.
            Method targetMethod = declaringClass.getDeclaredMethod(method.getName(), parameterTypes);
            return targetMethod.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            // Unwrapping rethrows the delegate's own exception, so callers see it as if the call
            // were direct.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
