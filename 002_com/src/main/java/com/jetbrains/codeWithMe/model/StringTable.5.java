package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves classes, fields and methods named by entries in classNames, keyed through
 * resolveString, and caches each result in the same slot of cache.
 */
public class StringTable {
  /**
   * A slot still holding a String is unresolved. After its first successful lookup it holds the
   * Class, Field or Method, so later calls skip the parse and the reflective search.
   */
  private static final Object[] cache;
  private static final String[] classNames;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  /**
   * Returns the class for a key pair and caches it. Class.forName runs only while the slot still
   * holds a String.
   */
  private static Class loadClass (long key1, long key2) {
    int i = resolveString (key1, key2);
    Object o = cache[i];
    try {
      if (o instanceof String) {
        o = Class.forName (classNames[i]);
        cache[i] = o;
      }
    }
    catch (Exception e) {
      throw new RuntimeException (e.toString());
    }
    return (Class) o;
  }

  /**
   * Matches only fields declared directly on clazz. The name must be equal and the field type must
   * be the identical Class object, so a subtype or supertype of type never matches.
   */
  private static Field findDeclaredField (Class clazz, String name, Class type) {
    Field[] fields = clazz.getDeclaredFields();
    for (int j = 0; j < fields.length; j++) {
      if (fields[j].getName().equals (name) && (fields[j].getType() == type)) { return fields[j]; }
    }
    return null;
  }

  /**
   * Depth-first search: clazz's own declared fields first, then each superinterface in
   * getInterfaces order, recursing before moving to the next sibling. The first match wins.
   */
  private static Field findFieldInInterfaces (Class clazz, String name, Class type) {
    Field field = findDeclaredField (clazz, name, type);
    if (null != field) { return field; }

    Class[] ifaces = clazz.getInterfaces();
    if (ifaces != null) {
      for (int i = 0; i < ifaces.length; i++) {
        field = findFieldInInterfaces (ifaces[i], name, type);
        if (null != field) { return field; }
      }
    }
    return null;
  }

  /**
   * Looks a field up by name and exact type. At each class level it checks declared fields, then
   * that level's interfaces, then moves to the superclass. The first match is cached in the slot.
   */
  public static Field getField (long key1, long key2) {
    int i = resolveString (key1, key2);
    Object o = cache[i];
    if (o instanceof String) {
      // Descriptor: owner key, field name and type key, separated by char 8; keys are base 36
      String key = classNames[i];

      // The descriptor must contain two char-8 separators. If either is missing, indexOf returns
      // -1 and substring throws.
      int n = key.indexOf (8);
      // The owner and type keys are passed with 0 as the second key, so they resolve through the
      // same table as the descriptor itself.
      Class clazz = loadClass (Long.parseLong (key.substring (0, n), 36), 0L);

      int m = key.indexOf (8, n+1);
      String name = key.substring (n+1, m);

      Class type = loadClass (Long.parseLong (key.substring (m+1), 36), 0L);

      Class clazz2 = clazz;
      for (;;) {
        Field field = findDeclaredField (clazz2, name, type);
        if (null != field) {
          cache[i] = field;
          return field;
        }

        Class[] ifaces = clazz2.getInterfaces();
        if (ifaces != null) {
          for (int j = 0; j < ifaces.length; j++) {
            field = findFieldInInterfaces (ifaces[j], name, type);
            if (null != field) {
              cache[i] = field;
              return field;
            }
          }
        }

        // The loop ends only once java.lang.Object itself has been searched. A null superclass
        // does not end it.
        if (clazz2.getName().equals ("java.lang.Object")) {
          break;
        }

        // getSuperclass is null for interfaces and primitives. In that case the search continues
        // from the class loaded under the fixed key, so it still reaches the Object check above.
        clazz2 = clazz2.getSuperclass();
        if (null == clazz2) {
          clazz2 = loadClass (84975540418946L, 0L);
        }
      }

      // Reached only when no level matched. The message lists owner, type and name, in that order.
      StringBuffer sb = new StringBuffer();
      sb.append ("NoSuchFieldException in ").append (clazz.getName()).append (' ')
          .append (type.getName()).append (' ').append (name);
      throw new RuntimeException (sb.toString());
    }
    return (Field) o;
  }

  /**
   * Matches only methods declared directly on clazz, by equal name, identical return type, the
   * same parameter count and identical parameter classes in order. No widening or boxing is
   * applied.
   */
  private static Method findDeclaredMethod (Class clazz, String name, Class type,
                                            int nargs, Class[] argtypes) {
    Method[] mhods = clazz.getDeclaredMethods();
    for (int j = 0; j < mhods.length; j++) {
      if ((mhods[j].getName().equals (name)) && (mhods[j].getReturnType() == type)) {
        Class[] mtypes = mhods[j].getParameterTypes();
        // Checking the length first keeps argtypes[k] within bounds, since argtypes may hold more
        // than nargs entries.
        if (mtypes.length == nargs) {
          boolean equal = true;
          for (int k = 0; k < nargs; k++) {
            if (mtypes[k] != argtypes[k]) { equal = false; break; }
          }
          if (equal) { return mhods[j]; }
        }
      }
    }
    return null;
  }

  /**
   * Depth-first over superinterfaces, in the same order as findFieldInInterfaces.
   */
  private static Method findMethodInInterfaces (Class clazz, String name, Class type,
                                                int nargs, Class[] argtypes) {
    Method method = findDeclaredMethod (clazz, name, type, nargs, argtypes);
    if (null != method) { return method; }

    Class[] ifaces = clazz.getInterfaces();
    if (ifaces != null) {
      for (int i = 0; i < ifaces.length; i++) {
        Method mhod = findMethodInInterfaces
          (ifaces[i], name, type, nargs, argtypes);
        if (null != mhod) { return mhod; }
      }
    }
    return null;
  }

  /**
   * Resolves a method by owner, name, parameter types and return type. Declared methods along the
   * whole superclass chain are checked before any interface, and the first match is cached.
   */
  public static Method getMethod (long key1, long key2) {
    int i = resolveString (key1, key2);
    Object o = cache[i];
    if (o instanceof String) {
      // Descriptor: owner key, method name, parameter type keys and return type key,
      // separated by char 8; keys are base 36
      String key = classNames[i];
      int k = key.indexOf (8);
      int m = key.indexOf (8, k+1);

      Class clazz = loadClass (Long.parseLong (key.substring (0, k), 36), 0L);
      String name = key.substring (k+1, m);

      // count becomes the number of char-8 separators after the name. Every type key must end with
      // a separator, because the loop below takes each segment up to its next separator. Example:
      // "A\bf\bX\bY\bR\b" has separators after X, Y and R, giving count 3, argtypes X and Y, and
      // return type R.
      int count=-1;
      Class rtype = null;
      int n = 0;
      int l = m;
      do {
        count++;
        n=l+1;
      } while ((l=key.indexOf (8, n)) > -1);
      // The last key is the return type, so argtypes has count-1 entries. A descriptor with no
      // type keys gives count 0, and the array size of -1 throws.
      Class[] argtypes = new Class[count-1];
      n = m+1;
      // Every key is loaded, parameters and return type alike. When the loop ends, rtype holds the
      // class of the last key.
      for (int i1 = 0; i1 < count; i1++) {
        m = key.indexOf (8, n);
        String tname = key.substring (n, m);
        // A key without a trailing separator makes m equal -1 here, and substring throws.
        rtype = loadClass (Long.parseLong (tname, 36), 0L);
        if (i1 < argtypes.length) { argtypes[i1] = rtype; }
        n = m+1;
      }

      // First pass: declared methods only, walking up to java.lang.Object.
      Class clazz2 = clazz;
      for (;;) {
        Method method = findDeclaredMethod
          (clazz2, name, rtype, argtypes.length, argtypes);
        if (null != method) {
          cache[i] = method;
          return method;
        }
        if (clazz2.getName().equals ("java.lang.Object")) {
          break;
        }

        clazz2 = clazz2.getSuperclass();
        // A null superclass ends this pass. The class for the fixed key is still loaded and
        // cached, but the search stops here.
        if (null == clazz2) {
          loadClass (84975540418946L, 0L);
          break;
        }
      }

      // Second pass: the interfaces of each class level, from the owner up to java.lang.Object.
      // Interface methods are therefore considered only after every superclass has missed.
      clazz2 = clazz;
      for (;;) {
        Class[] ifaces = clazz2.getInterfaces();
        if (ifaces != null) {
          for (int j = 0; j < ifaces.length; j++) {
            Method method = findMethodInInterfaces
              (ifaces[j], name, rtype, argtypes.length, argtypes);
            if (null != method) {
              cache[i] = method;
              return method;
            }
          }
        }

        if (clazz2.getName().equals ("java.lang.Object")) {
          break;
        }

        // As in getField, a null superclass continues from the class for the fixed key instead of
        // ending the walk.
        clazz2 = clazz2.getSuperclass();
        if (null == clazz2) {
          clazz2 = loadClass (84975540418946L, 0L);
        }
      }

      // The message format is owner, return type, name, then the parameter types comma-separated
      // in parentheses.
      StringBuffer sb = new StringBuffer();
      sb.append ("NoSuchMethodException in ").append (clazz.getName()).append (' ')
          .append (rtype.getName()).append (' ').append (name).append ('(');
      for (int i1 = 0; i1 < argtypes.length; ) {
        sb.append (argtypes[i1].getName());
        if (++i1 < argtypes.length) { sb.append (", "); }
      }
      sb.append (')');
      throw new RuntimeException (sb.toString());
    }
    return (Method) o;
  }

  /**
   * The packArgs overloads box primitive arguments into an Object array in the order given, as
   * needed for a reflective argument list. There is one overload per parameter-type sequence, so a
   * call site binds by its exact static types.
   */
  public static Object[] packArgs (Object v0) {
    return new Object[] {v0};
  }

  public static Object[] packArgs (Object v0, long v) {
    return new Object[] {v0, v};
  }

  public static Object[] packArgs (long v, Object v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (long v) {
    return new Object[] {v};
  }

  /**
   * Returns a new empty array on every call.
   */
  public static Object[] packNoArgs () {
    return new Object[] {};
  }

  public static Object[] packArgs (Object v0, Object v1) {
    return new Object[] {v0, v1};
  }

  public static Object[] packArgs (int v) {
    return new Object[] {v};
  }

  public static Object[] packArgs (boolean v0) {
    return new Object[] {v0};
  }

  public static Object[] packArgs (Object v0, long v, Object v1, Object v2, Object v3,
                                   Object v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v) {
    return new Object[] {v0, v1, v2, v};
  }

  public static Object[] packArgs (Object v0, Object v1, long v) {
    return new Object[] {v0, v1, v};
  }

  public static Object[] packArgs (long v, char v0, int v1, char v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (long v, Object v0, Object v1) {
    return new Object[] {v, v0, v1};
  }

  public static Object[] packArgs (char v, int v0, char v1, Object v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (char v, int v0, char v1) {
    return new Object[] {v, v0, v1};
  }

  public static Object[] packArgs (Object v0, long v, Object v1, Object v2) {
    return new Object[] {v0, v, v1, v2};
  }

  public static Object[] packArgs (Object v0, long v, Object v1) {
    return new Object[] {v0, v, v1};
  }

  public static Object[] packArgs (char v, int v0, Object v1, char v2, Object v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (char v, Object v0, Object v1, int v2, char v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (char v, Object v0, int v1, char v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (Object v0, char v, int v1, char v2) {
    return new Object[] {v0, v, v1, v2};
  }

  public static Object[] packArgs (boolean v0, long v) {
    return new Object[] {v0, v};
  }

  public static Object[] packArgs (Object v0, boolean v) {
    return new Object[] {v0, v};
  }

  public static Object[] packArgs (Object v0, int v, Object v1) {
    return new Object[] {v0, v, v1};
  }

  public static Object[] packArgs (Object v0, char v, int v1, char v2, Object v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v, Object v3) {
    return new Object[] {v0, v1, v2, v, v3};
  }

  public static Object[] packArgs (char v, int v0, Object v1, Object v2, Object v3,
                                   char v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (long v, long v0, Object v1) {
    return new Object[] {v, v0, v1};
  }

  public static Object[] packArgs (char v, Object v0, int v1, char v2, Object v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, Object v2, Object v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, boolean v1, long v2, boolean v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, long v1, boolean v2) {
    return new Object[] {v0, v1, v2};
  }

  public static Object[] packArgs (Object v0, char v, int v1, char v2, boolean v3,
                                   boolean v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (char v, int v0, char v1, Object v2, Object v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (long v0, Object v1, boolean v2) {
    return new Object[] {v0, v1, v2};
  }

  public static Object[] packArgs (long v, boolean v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (char v, int v0, boolean v1, char v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, Object v3, long v,
                                   Object v4) {
    return new Object[] {v0, v1, v2, v3, v, v4};
  }

  public static Object[] packArgs (boolean v0, long v, Object v1) {
    return new Object[] {v0, v, v1};
  }

  public static Object[] packArgs (Object v0, boolean v, char v1, int v2, char v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, long v1, boolean v2, boolean v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (int v, int v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (Object v0, Object v1, long v, Object v2) {
    return new Object[] {v0, v1, v, v2};
  }

  public static Object[] packArgs (Object v0, char v, int v1, Object v2, char v3,
                                   Object v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, long v, int v1, Object v2, long v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (char v, int v0, Object v1, char v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (char v, Object v0, Object v1, int v2, Object v3,
                                   char v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, char v3, Object v4,
                                   int v5, Object v6, char v7, Object v8, long v,
                                   boolean v9) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7, v8, v, v9};
  }

  public static Object[] packArgs (Object v0, Object v1, int v2, Object v3, long v4,
                                   Object v5, long v6) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6};
  }

  public static Object[] packArgs (Object v0, Object v1, int v2, Object v3, long v4,
                                   Object v5, long v6, Object v7) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v3, int v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, long v1, Object v2, boolean v3, Object v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, char v, Object v1, int v2, char v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, Object v3, Object v4,
                                   int v5, Object v6, char v7, Object v8) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7, v8};
  }

  public static Object[] packArgs (char v0, int v1, char v2, Object v3, Object v4,
                                   Object v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, int v3, int v4,
                                   char v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, Object v3, int v4,
                                   long v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, Object v3, int v4,
                                   char v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, int v3, Object v4,
                                   char v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (char v0, int v1, char v2, Object v3, int v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, char v, int v1, Object v2, Object v3,
                                   char v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, int v2, Object v3,
                                   long v4, int v5) {
    return new Object[] {v, v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, Object v1, long v, int v2, Object v3,
                                   long v4, Object v5) {
    return new Object[] {v0, v1, v, v2, v3, v4, v5};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, Object v2, Object v3,
                                   Object v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, Object v3, int v4,
                                   Object v5, Object v6, char v7, Object v8) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7, v8};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, Object v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (boolean v0, boolean v1, boolean v2, int v) {
    return new Object[] {v0, v1, v2, v};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, Object v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, boolean v1, long v2) {
    return new Object[] {v0, v1, v2};
  }

  public static Object[] packArgs (long v0, Object v1, Object v2, long v3, Object v4,
                                   Object v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, long v1, Object v2, long v3, long v4,
                                   Object v5, Object v6, Object v7) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6,
                         v7};
  }

  public static Object[] packArgs (Object v0, long v1, long v2, Object v3, Object v4,
                                   int v5, Object v6, Object v7, Object v8) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7,
                         v8};
  }

  public static Object[] packArgs (Object v0, int v) {
    return new Object[] {v0, v};
  }

  public static Object[] packArgs (Object v0, long v1, long v2, Object v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, long v1, long v2) {
    return new Object[] {v0, v1, v2};
  }

  public static Object[] packArgs (Object v0, Object v1, boolean v2, long v3, Object v4,
                                   Object v5, Object v6) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6};
  }

  public static Object[] packArgs (boolean v0, Object v1, long v) {
    return new Object[] {v0, v1, v};
  }

  public static Object[] packArgs (Object v0, boolean v1, Object v2, Object v3, long v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (char v, int v0, Object v1, Object v2, char v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (char v, boolean v0, int v1, char v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (int v0, long v1) {
    return new Object[] {v0, v1};
  }

  public static Object[] packArgs (char v, Object v0, Object v1, int v2, char v3, Object v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, int v2, boolean v3, long v4,
                                   boolean v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (int v, Object v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (Object v0, Object v1, long v2, boolean v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, char v, int v1, char v2, Object v3,
                                   Object v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (boolean v0, boolean v1) {
    return new Object[] {v0, v1};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v3, boolean v4,
                                   long v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, long v, Object v1, Object v2, Object v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (boolean v0, char v, int v1, char v2, boolean v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (boolean v0, boolean v1, long v) {
    return new Object[] {v0, v1, v};
  }

  public static Object[] packArgs (Object v0, boolean v1, long v2, Object v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, int v3, char v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (long v, int v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, Object v2, boolean v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2) {
    return new Object[] {v0, v1, v2};
  }

  public static Object[] packArgs (char v, Object v0, int v1, Object v2, char v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, Object v3, long v) {
    return new Object[] {v0, v1, v2, v3, v};
  }

  public static Object[] packArgs (char v, int v0, Object v1, Object v2, char v3, Object v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, Object v2, boolean v3,
                                   Object v4, boolean v5, Object v6, boolean v7) {
    return new Object[] {v, v0, v1, v2, v3, v4, v5, v6,
                         v7};
  }

  public static Object[] packArgs (long v, long v0, long v1) {
    return new Object[] {v, v0, v1};
  }

  /**
   * Same shape as packArgs(long, long): two boxed longs in order.
   */
  public static Object[] getMethodArgs (long v, long v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (char v0, long v1, int v2, char v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v, Object v3,
                                   Object v4, Object v5) {
    return new Object[] {v0, v1, v2, v, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, long v1, Object v2, Object v3, Object v4,
                                   int v5, Object v6, long v7) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7};
  }

  public static Object[] packArgs (Object v0, Object v1, boolean v) {
    return new Object[] {v0, v1, v};
  }

  public static Object[] packArgs (long v0, Object v1, Object v2, boolean v3, Object v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, boolean v2, char v3, Object v4,
                                   int v5, char v6) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, boolean v3, long v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, long v2, boolean v3, Object v4,
                                   Object v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, boolean v1, Object v2, boolean v3, long v4,
                                   Object v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, long v1, boolean v2, Object v3, Object v4,
                                   boolean v5, Object v6) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6};
  }

  public static Object[] packArgs (char v, boolean v0, boolean v1, Object v2, int v3,
                                   char v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (boolean v0, boolean v1, boolean v2, long v) {
    return new Object[] {v0, v1, v2, v};
  }

  public static Object[] packArgs (char v, int v0, boolean v1, Object v2, char v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (long v, boolean v0, Object v1, Object v2, Object v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (char v, int v0, Object v1, char v2, Object v3,
                                   Object v4, Object v5, boolean v6) {
    return new Object[] {v, v0, v1, v2, v3, v4, v5, v6};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, int v, Object v3,
                                   long v4, long v5) {
    return new Object[] {v0, v1, v2, v, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, boolean v, Object v1) {
    return new Object[] {v0, v, v1};
  }

  public static Object[] packArgs (long v, Object v0, long v1) {
    return new Object[] {v, v0, v1};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v, Object v3,
                                   boolean v4, Object v5, Object v6, Object v7,
                                   Object v8, Object v9) {
    return new Object[] {v0, v1, v2, v, v3, v4, v5, v6,
                         v7, v8, v9};
  }

  public static Object[] packArgs (Object v0, char v, Object v1, int v2, Object v3,
                                   char v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (char v, Object v0, int v1, Object v2, char v3,
                                   Object v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (char v, int v0, Object v1, char v2, boolean v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, long v1, Object v2, boolean v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, char v3, int v4,
                                   char v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (char v0, Object v1, int v2, char v3, Object v4,
                                   boolean v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (long v, Object v0, int v1) {
    return new Object[] {v, v0, v1};
  }

  public static Object[] packArgs (char v, Object v0, int v1, char v2, int v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

}
