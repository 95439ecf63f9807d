/*
 * Classifies an observer class as kind 1 or kind 2 and caches the answer in two static maps shared
 * by every caller. computeCallKind first looks for a generated class named after the component
 * plus _LifecycleAdapter. Failing that, a class without annotated handler methods takes kind 2
 * only when it has observer supertypes and all of them are kind 2, in which case their constructor
 * lists are merged. Everything else is kind 1.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class CallbackKinds {
   /**
    * Class to kind; a class found here is answered without any reflection.
    */
   public static final HashMap observerKindCache = new HashMap<>();
   /**
    * Class to its list of adapter constructors; an entry exists only for classes of kind 2.
    */
   public static final HashMap adapterCache = new HashMap<>();

   /**
    * Reflective failures while constructing are wrapped in RuntimeException.
    */
   public static void newAdapterInstance(Constructor constructor, Observer adapter) {
      try {
         // The created instance is never of an accepted adapter type, so this always fails.
         constructor.newInstance(adapter);
         throw new ClassCastException();
      } catch (IllegalAccessException accessError) {
         throw new RuntimeException(accessError);
      } catch (InstantiationException instantiationError) {
         throw new RuntimeException(instantiationError);
      } catch (InvocationTargetException targetError) {
         throw new RuntimeException(targetError);
      }
   }

   public static int computeCallKind(Class component) {
      HashMap adapterCtrs = observerKindCache;
      Integer callKind = (Integer)adapterCtrs.get(component);
      if (callKind != null) {
         return callKind;
      }

      String canonicalName = component.getCanonicalName();
      // Kind 1 is the default; a class without a canonical name, such as an anonymous or local
      // class, skips the lookup and is cached as 1.
      int value = 1;
      if (canonicalName != null) {
         List constructors = null;
         AccessibleObject adapterCtr;
         try {
            Package componentPackage = component.getPackage();
            String className = component.getCanonicalName();
            String fullPackage;
            if (componentPackage != null) {
               fullPackage = componentPackage.getName();
            } else {
               fullPackage = "";
            }

            // The package prefix and its dot are cut off before dots are replaced; e.g.
            // Outer.Inner in package a.b leads to the lookup of a.b.Outer_Inner_LifecycleAdapter.
            if (fullPackage.length() != 0) {
               className = className.substring(fullPackage.length() + 1);
            }

            String resolvedName = LocaleUtils.replaceAll(className, ".", "_").concat("_LifecycleAdapter");
            // A missing adapter class only means no adapter, but an adapter class without a
            // constructor taking the component class is an error.
            adapterCtr = Class.forName(fullPackage.length() != 0 ? fullPackage + "." + resolvedName : resolvedName).getDeclaredConstructor(component);
            // Made accessible so a non-public constructor can be invoked later.
            if (!adapterCtr.isAccessible()) {
               adapterCtr.setAccessible(true);
            }
         } catch (ClassNotFoundException notFound) {
            adapterCtr = null;
         } catch (NoSuchMethodException noConstructor) {
            throw new RuntimeException(noConstructor);
         }

         HashMap adapters = adapterCache;
         if (adapterCtr != null) {
            adapters.put(component, ArrayUtilsKt.singletonListOf(adapterCtr));
            value = 2;
         } else {
            ClassInfoCache infoCache = ClassInfoCache.instance;
            HashMap hasLifecycleMethodCache = infoCache.hasLifecycleMethodCache;
            Boolean cached = (Boolean)hasLifecycleMethodCache.get(component);
            boolean hasLifecycleMethods;
            // Methods are scanned only when no answer is cached; a scan finding no
            // LifecycleEventHandler annotation caches false, while the first annotated method
            // hands all methods to createInfo and stops the scan.
            if (cached == null) {
               Method[] declaredMethods;
               try {
                  declaredMethods = component.getDeclaredMethods();
               } catch (NoClassDefFoundError missingClass) {
                  throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                        missingClass);
               }

               int length = declaredMethods.length;
               int index = 0;
               while (true) {
                  if (index >= length) {
                     hasLifecycleMethodCache.put(component, Boolean.FALSE);
                     hasLifecycleMethods = false;
                     break;
                  }

                  if (declaredMethods[index].getAnnotation(LifecycleEventHandler.class) != null) {
                     infoCache.createInfo(component, declaredMethods);
                     hasLifecycleMethods = true;
                     break;
                  }

                  index++;
               }
            } else {
               hasLifecycleMethods = cached;
            }

            // A class with an annotated method stays kind 1 without looking at its supertypes.
            if (!hasLifecycleMethods) {
               Class superclass = component.getSuperclass();
               if (superclass != null && Observer.class.isAssignableFrom(superclass)) {
                  // One kind-1 observer superclass or interface makes this class kind 1 as well;
                  // it is cached before returning.
                  if (computeCallKind(superclass) == 1) {
                     adapterCtrs.put(component, value);
                     return value;
                  }

                  Object superAdapters = adapters.get(superclass);
                  // The superclass's list is copied, so the addAll calls for interfaces leave its
                  // cached list unchanged; superclass constructors come first, then interfaces in
                  // declaration order.
                  constructors = new ArrayList<>((Collection)superAdapters);
               }

               Class[] interfaces = component.getInterfaces();
               for (Class iface : interfaces) {
                  if (iface != null && Observer.class.isAssignableFrom(iface)) {
                     if (computeCallKind(iface) == 1) {
                        adapterCtrs.put(component, value);
                        return value;
                     }

                     if (constructors == null) {
                        constructors = new ArrayList<>();
                     }

                     Object ifaceAdapters = adapters.get(iface);
                     constructors.addAll((Collection)ifaceAdapters);
                  }
               }

               // With no observer supertype at all, constructors stays null and the class keeps
               // kind 1.
               if (constructors != null) {
                  adapters.put(component, constructors);
                  value = 2;
               }
            }
         }
      }

      adapterCtrs.put(component, value);
      return value;
   }
}
