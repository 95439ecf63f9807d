/*
 * Creates a Typeface from one font family by reflectively calling the platform's
 * createFromFamiliesWithDefault with a one-element family array, "sans-serif", and -1 for both int
 * arguments.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceCompatApi21Impl extends TypefaceCompatBaseImpl {
   @Override
   public final Typeface createTypeface(Object families) {
      Object params = null;
      Integer params2 = -1;
      try {
          // The array is built reflectively because the family class is known only at run time, as
          // elementClass.
          Object families1 = Array.newInstance(this.elementClass, 1);
          Array.set(families1, 0, families);

          params = createMethod.invoke(null, families1, "sans-serif", params2, params2);
      } catch (IllegalAccessException | InvocationTargetException e) {
          // Reflection errors are rethrown unchecked.
          throw new RuntimeException(e);
      }

      return (Typeface)params;
   }

   @Override
   public final Method findCreateFromFamiliesMethod(Class familyClass) throws NoSuchMethodException {
      Class<?> type = Array.newInstance(familyClass, 1).getClass();
      Method create = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", type, String.class,
              int.class, int.class);
      // setAccessible lets the declared method be invoked even if it is not public.
      create.setAccessible(true);
      return create;
   }
}
