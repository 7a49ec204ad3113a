/*
 * Sends every call on a dynamic proxy to the same method on AdCacheUpdater.INSTANCE, ignoring the
 * proxy itself.
 */
package app.ads3;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectiveProxyHandler implements InvocationHandler {
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException,
            InvocationTargetException {
        AdCacheUpdater target = AdCacheUpdater.INSTANCE;
        // Passes a copy of the argument array, and treats a null array as a call with no
        // arguments. An exception thrown by the target comes back wrapped in
        // InvocationTargetException.
        return args != null ? method.invoke(target, Arrays.copyOf(args, args.length)) : method.invoke(target, null);
    }
}
