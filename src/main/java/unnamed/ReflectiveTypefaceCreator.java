/*
 * Creates a Typeface by calling Typeface's declared static createFromFamiliesWithDefault method
 * through reflection. findCreateMethod looks up the overload that takes an array of the given
 * type, a String and two ints, and makes it accessible. createTypeface wraps one family object in
 * a one-element array of elementType and invokes createMethod with it.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceCreator extends  TypefaceCreatorBase {

    @Override
    public final Typeface createTypeface(Object object) {
        Object[] args = new Object[4];
        Integer weight = -1;
        try {
            Object familyArray = args[0] = Array.newInstance(elementType, 1);
            // The fallback family is sans-serif, and both int arguments are -1.
            args[1] = "sans-serif";
            args[2] = (Integer)weight;
            args[3] = (Integer)weight;
            Array.set(familyArray, 0, object);
            return (Typeface) createMethod.invoke(null, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Access failures, and exceptions thrown inside the invoked method, are rethrown as
            // unchecked RuntimeException.
            throw new RuntimeException((Throwable)e);
        }
    }
    @Override
    public final Method findCreateMethod(Class type) throws NoSuchMethodException {
        Class[] typeParams = new Class[4];
        typeParams[0] = Array.newInstance(type, 1).getClass();
        typeParams[1] = String.class;
        typeParams[2] = int.class ;
        typeParams[3] = int.class;
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", typeParams);
        method.setAccessible(true);
        return method;
    }
}
