package com.intellij.ide.reporting.B;

import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class sm {
  @NotNull
  private final com.intellij.ide.n.u s;
  @NotNull
  private final Collection<com.intellij.ide.n.m<?>> n;
  @Nullable
  private volatile com.intellij.ide.n.m<?> D;
  final nY this$0;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decrypts the packed string table that decodeString reads from.
  static {
    String[] strings = new String[15];
    int count = 0;
    String blob = "";
    int blobLength = ""
        .length();
    int partLength = '\u0003';
    int position = -1;
    int key = 105;
    boolean lastBlob = false;
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 13;
            break;
          case 1:
            mask = 40;
            break;
          case 2:
            mask = 15;
            break;
          case 3:
            mask = 90;
            break;
          case 4:
            mask = 66;
            break;
          case 5:
            mask = 61;
            break;
          default:
            mask = 66;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += partLength) < blobLength) {
        partLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = ""
          .length();
      partLength = '\n';
      position = -1;
      key = 81;
      lastBlob = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[15];
  }

  sm(long key, nY outer, @NotNull com.intellij.ide.n.u owner) {
    this(outer, key ^ 0x3a4bd1f2f9c2L, owner, List.of(new nL(key ^ 0x7998e5bf321dL, owner, outer),
                                                      new nw(outer, owner, key ^ 0x2e7055afd586L),
                                                      new nB(key ^ 0x1d71edc58aeL, owner, outer),
                                                      new nn(owner, key ^ 0x4711b8a12284L)));
  }

  protected sm(nY outer,
               long key,
               @NotNull com.intellij.ide.n.u owner,
               @NotNull Collection handlers) {
    try {
      long infoKey = key ^ 0x549041c4317dL;
      long firstCheckKey = key ^ 0x21666614fb3eL;
      long secondCheckKey = key ^ 0x5c8b0250071cL;
      long emptyCheckKey = key ^ 0x3dba94ac31bcL;
      String[] flags = nY.n_18();
      this$0 = outer;
      this.s = owner;
      Object[] infoArguments = com.jetbrains.codeWithMe.model.o.a(infoKey);
      Method infoMethod = com.jetbrains.codeWithMe.model.o.d(-662549188962963873L, key);
      Object info;
      try {
        info = infoMethod.invoke(owner, infoArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstCheckArguments = com.jetbrains.codeWithMe.model.o.a(firstCheckKey);
      Method firstCheckMethod = com.jetbrains.codeWithMe.model.o.d(-785018950093109201L, key);
      boolean enabled;
      try {
        enabled = (Boolean) firstCheckMethod.invoke(info, firstCheckArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        if (!enabled) {
          Object[] streamArguments = com.jetbrains.codeWithMe.model.o.d();
          Method streamMethod = com.jetbrains.codeWithMe.model.o.d(-784800849323111884L, key);
          Object stream;
          try {
            stream = streamMethod.invoke(handlers, streamArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] filterArguments = com.jetbrains.codeWithMe.model.o.a((Predicate<com.intellij.ide.n.m>) sm::n);
          Method filterMethod = com.jetbrains.codeWithMe.model.o.d(-784959756730121788L, key);
          Object filtered;
          try {
            filtered = filterMethod.invoke(stream, filterArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] listArguments = com.jetbrains.codeWithMe.model.o.d();
          Method listMethod = com.jetbrains.codeWithMe.model.o.d(-784847664276785410L, key);
          try {
            handlers = (List) listMethod.invoke(filtered, listArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] secondInfoArguments = com.jetbrains.codeWithMe.model.o.a(infoKey);
        Method secondInfoMethod = com.jetbrains.codeWithMe.model.o.d(-662549188962963873L, key);
        Object secondInfo;
        try {
          secondInfo = secondInfoMethod.invoke(owner, secondInfoArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondCheckArguments = com.jetbrains.codeWithMe.model.o.a(secondCheckKey);
        Method secondCheckMethod = com.jetbrains.codeWithMe.model.o.d(-786925211540790781L, key);
        try {
          enabled = (Boolean) secondCheckMethod.invoke(secondInfo, secondCheckArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!enabled) {
        Object[] streamArguments = com.jetbrains.codeWithMe.model.o.d();
        Method streamMethod = com.jetbrains.codeWithMe.model.o.d(-784800849323111884L, key);
        Object stream;
        try {
          stream = streamMethod.invoke(handlers, streamArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] filterArguments = com.jetbrains.codeWithMe.model.o.a((Predicate<com.intellij.ide.n.m>) sm::s);
        Method filterMethod = com.jetbrains.codeWithMe.model.o.d(-784959756730121788L, key);
        Object filtered;
        try {
          filtered = filterMethod.invoke(stream, filterArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] listArguments = com.jetbrains.codeWithMe.model.o.d();
        Method listMethod = com.jetbrains.codeWithMe.model.o.d(-784847664276785410L, key);
        try {
          handlers = (List) listMethod.invoke(filtered, listArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] lastInfoArguments = com.jetbrains.codeWithMe.model.o.a(infoKey);
      Method lastInfoMethod = com.jetbrains.codeWithMe.model.o.d(-662549188962963873L, key);
      Object lastInfo;
      try {
        lastInfo = lastInfoMethod.invoke(owner, lastInfoArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] emptyCheckArguments = com.jetbrains.codeWithMe.model.o.a(emptyCheckKey, lastInfo);
      Method emptyCheckMethod = com.jetbrains.codeWithMe.model.o.d(-787000466259941560L, key);
      boolean useEmpty;
      try {
        useEmpty = (Boolean) emptyCheckMethod.invoke(null, emptyCheckArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Collection result;
      if (useEmpty) {
        Object[] emptyArguments = com.jetbrains.codeWithMe.model.o.d();
        Method emptyMethod = com.jetbrains.codeWithMe.model.o.d(-684419064375215599L, key);
        try {
          result = (List) emptyMethod.invoke(null, emptyArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        result = handlers;
      }
      n = result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public com.intellij.ide.n.y n(long key) {
    try {
      long sourceKey = key ^ 0x3192bdad2b7aL;
      Object source = com.jetbrains.codeWithMe.model.o.c(-1220133609568000866L, key).get(this);
      Object[] arguments = com.jetbrains.codeWithMe.model.o.a(sourceKey);
      Method method = com.jetbrains.codeWithMe.model.o.d(-1384502812107688872L, key);
      try {
        return (com.intellij.ide.n.y) method.invoke(source, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public String s(char keyHigh, int keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long sourceKey = key ^ 0x5a5287fc98adL;
      long textKey = key ^ 0x137772a287d9L;
      Object[] sourceArguments = com.jetbrains.codeWithMe.model.o.a(sourceKey);
      Method sourceMethod = com.jetbrains.codeWithMe.model.o.d(8393791012735597639L, key);
      Object source;
      try {
        source = sourceMethod.invoke(this, sourceArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] textArguments = com.jetbrains.codeWithMe.model.o.a(textKey);
      Method textMethod = com.jetbrains.codeWithMe.model.o.d(8367919463787440902L, key);
      try {
        return (String) textMethod.invoke(source, textArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public String n() {
    try {
      long key = 48208059359106L;
      long sourceKey = key ^ 0x306998c03289L;
      long textKey = key ^ 0x5a6877004cd2L;
      int textKeyHigh = (int) (textKey >>> 48);
      int textKeyMiddle = (int) (textKey << 16 >>> 32);
      int textKeyLow = (int) (textKey << 48 >>> 48);
      Object[] sourceArguments = com.jetbrains.codeWithMe.model.o.a(sourceKey);
      Method sourceMethod = com.jetbrains.codeWithMe.model.o.d(-2424952763746871709L, key);
      Object source;
      try {
        source = sourceMethod.invoke(this, sourceArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] textArguments = com.jetbrains.codeWithMe.model.o.a((char) textKeyHigh, textKeyMiddle,
                                                                  (char) textKeyLow);
      Method textMethod = com.jetbrains.codeWithMe.model.o.d(-2446248393821339456L, key);
      try {
        return (String) textMethod.invoke(source, textArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public Date n(char keyHigh, int keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long sourceKey = key ^ 0x2facd9929c9bL;
      long dateKey = key ^ 0x5c0eef6e758aL;
      Object[] sourceArguments = com.jetbrains.codeWithMe.model.o.a(sourceKey);
      Method sourceMethod = com.jetbrains.codeWithMe.model.o.d(-395547640452385054L, key);
      Object source;
      try {
        source = sourceMethod.invoke(this, sourceArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dateArguments = com.jetbrains.codeWithMe.model.o.a(dateKey);
      Method dateMethod = com.jetbrains.codeWithMe.model.o.d(-471790331762019570L, key);
      try {
        return (Date) dateMethod.invoke(source, dateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public com.intellij.ide.n.u n_3(long key) {
    try {
      return (com.intellij.ide.n.u) com.jetbrains.codeWithMe.model.o.c(7343763620407848549L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public com.intellij.license.B.n n_4(long key) {
    try {
      long handlerKey = key ^ 0x64efa9edc707L;
      String[] flags = nY.n_18();
      Object[] handlerArguments = com.jetbrains.codeWithMe.model.o.a(handlerKey);
      Method handlerMethod = com.jetbrains.codeWithMe.model.o.d(-1474737634306140575L, key);
      com.intellij.ide.n.m handler;
      try {
        handler = (com.intellij.ide.n.m) handlerMethod.invoke(this, handlerArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArguments = flags;
      if (key > 0L) {
        if (flags == null && handler == null) {
          return null;
        }
        stateArguments = com.jetbrains.codeWithMe.model.o.d();
      }
      Method stateMethod = com.jetbrains.codeWithMe.model.o.d(-1498930886160805284L, key);
      try {
        return (com.intellij.license.B.n) stateMethod.invoke(handler, stateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public com.intellij.ide.n.m n_5(long key) {
    try {
      return (com.intellij.ide.n.m) com.jetbrains.codeWithMe.model.o.c(3418602078075759882L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void n(@Nullable com.intellij.ide.n.m handler, boolean notify, long key) {
    try {
      long activateKey = key ^ 0x60890290be69L;
      long reportKey = key ^ 0x31fd94537462L;
      long contextKey = key ^ 0xb54cfe0663fL;
      long errorKey = key ^ 0x27fe910b7aafL;
      long disposeKey = key ^ 0x47e781e85f2eL;
      long releaseKey = key ^ 0x4e6fc711d6e6L;
      int releaseKeyHigh = (int) (releaseKey >>> 48);
      int releaseKeyMiddle = (int) (releaseKey << 16 >>> 32);
      int releaseKeyLow = (int) (releaseKey << 48 >>> 48);
      long closeKey = key ^ 0x4e6fc711d6e6L;
      int closeKeyHigh = (int) (closeKey >>> 48);
      int closeKeyMiddle = (int) (closeKey << 16 >>> 32);
      int closeKeyLow = (int) (closeKey << 48 >>> 48);
      String[] flags = nY.n_18();
      com.intellij.ide.n.m previous = (com.intellij.ide.n.m) com.jetbrains.codeWithMe.model.o.c(-8562162573136786602L,
                                                                                                  key).get(this);
      com.jetbrains.codeWithMe.model.o.c(-8562162573136786602L, key).set(this, handler);

      boolean notifyNow = notify;
      if (flags == null && notify) {
        if (key <= 0L) {
          return;
        }
        notifyNow = handler instanceof com.intellij.ide.reporting.Y;
      }
      if (notifyNow) {
        Object[] stateArguments = com.jetbrains.codeWithMe.model.o.d();
        Method stateMethod = com.jetbrains.codeWithMe.model.o.d(-8473073718426569977L, key);
        com.intellij.license.B.n state;
        try {
          state = (com.intellij.license.B.n) stateMethod.invoke(handler, stateArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          com.intellij.ide.reporting.Y activated = (com.intellij.ide.reporting.Y) handler;
          Object[] activateArguments = com.jetbrains.codeWithMe.model.o.a(activateKey, state);
          Method activateMethod = com.jetbrains.codeWithMe.model.o.d(-8562063688990720219L, key);
          try {
            activateMethod.invoke(activated, activateArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (nZ error) {
          Logger logger = (Logger) com.jetbrains.codeWithMe.model.o.c(-8436085261395821812L, key).get(null);
          String message = error.getMessage();
          if (flags == null) {
            if (message == null) {
              message = decodeString(123730080 + (char) -1069, 123730080 + (char) -16625, (int) key);
            } else {
              message = error.getMessage();
            }
          }
          logger.error(decodeString(123730080 + (char) -1070, -123730080 + -(char) -5960, (int) key)
                       + message, error);
          Object reportSource = com.jetbrains.codeWithMe.model.o.c(-8561991962406388355L, key).get(this);
          Object[] reporterArguments = com.jetbrains.codeWithMe.model.o.a(reportKey);
          Method reporterMethod = com.jetbrains.codeWithMe.model.o.d(-8484439045227415540L, key);
          Object reporter;
          try {
            reporter = reporterMethod.invoke(reportSource, reporterArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] contextArguments = com.jetbrains.codeWithMe.model.o.a(contextKey);
          Method contextMethod = com.jetbrains.codeWithMe.model.o.d(-8435543976108080427L, key);
          Object context;
          try {
            context = contextMethod.invoke(this, contextArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] reportArguments = com.jetbrains.codeWithMe.model.o.a(context, error, errorKey);
          Method reportMethod = com.jetbrains.codeWithMe.model.o.d(-8561973785832912786L, key);
          try {
            reportMethod.invoke(reporter, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (flags == null && key > 0L && previous == handler) {
        return;
      }

      // Releases the previously active handler according to its kind.
      boolean matches = previous instanceof no;
      if (key > 0L && flags == null) {
        if (matches) {
          no disposed = (no) previous;
          Object[] arguments = com.jetbrains.codeWithMe.model.o.a(disposeKey);
          Method method = com.jetbrains.codeWithMe.model.o.d(-8456799969914754011L, key);
          try {
            method.invoke(disposed, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        matches = previous instanceof nB;
      }
      if (key >= 0L && flags == null) {
        if (matches) {
          nB released = (nB) previous;
          Object[] arguments = com.jetbrains.codeWithMe.model.o.a((char) releaseKeyHigh, releaseKeyMiddle, null,
                                                                  (char) releaseKeyLow);
          Method method = com.jetbrains.codeWithMe.model.o.d(-8479731021855201108L, key);
          try {
            method.invoke(released, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        matches = previous instanceof nw;
      }
      if (flags == null) {
        if (matches) {
          nw closed = (nw) previous;
          Object[] arguments = com.jetbrains.codeWithMe.model.o.a((char) closeKeyHigh, closeKeyMiddle, null,
                                                                  (char) closeKeyLow);
          Method method = com.jetbrains.codeWithMe.model.o.d(-8449089883953855388L, key);
          try {
            method.invoke(closed, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        if (key < 0L) {
          return;
        }
        matches = previous instanceof nn;
      }
      if (matches) {
        nn closed = (nn) previous;
        Object[] arguments = com.jetbrains.codeWithMe.model.o.a((char) closeKeyHigh, closeKeyMiddle, null,
                                                                (char) closeKeyLow);
        Method method = com.jetbrains.codeWithMe.model.o.d(-8449089883953855388L, key);
        try {
          method.invoke(closed, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public Collection n_6(char keyHigh, int keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      return (Collection) com.jetbrains.codeWithMe.model.o.c(5584467587986258990L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public com.intellij.ide.n.m n(long key, Class type) {
    try {
      long itemsKey = key ^ 0x25b1da1d7097L;
      int itemsKeyHigh = (int) (itemsKey >>> 48);
      int itemsKeyMiddle = (int) (itemsKey << 16 >>> 32);
      int itemsKeyLow = (int) (itemsKey << 48 >>> 48);
      String[] flags = nY.n_18();
      Object[] itemsArguments = com.jetbrains.codeWithMe.model.o.a((char) itemsKeyHigh, itemsKeyMiddle,
                                                                   (char) itemsKeyLow);
      Method itemsMethod = com.jetbrains.codeWithMe.model.o.d(4529232898562203192L, key);
      Object items;
      try {
        items = itemsMethod.invoke(this, itemsArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArguments = com.jetbrains.codeWithMe.model.o.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.o.d(4490137683891453465L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(items, iteratorArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArguments = com.jetbrains.codeWithMe.model.o.d();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.o.d(4490643257018708397L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return null;
        }
        Object[] nextArguments = com.jetbrains.codeWithMe.model.o.d();
        Method nextMethod = com.jetbrains.codeWithMe.model.o.d(4490559409667703860L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        com.intellij.ide.n.m item = (com.intellij.ide.n.m) next;
        if (key < 0L) {
          return (com.intellij.ide.n.m) (Object) type;
        }
        if (flags != null || type.isAssignableFrom(item.getClass())) {
          return (com.intellij.ide.n.m) type.cast(item);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static boolean s(com.intellij.ide.n.m handler) {
    String[] flags = nY.n_18();
    boolean result = handler instanceof nw;
    if (flags == null) {
      result = !result;
    }
    return result;
  }

  private static boolean n(com.intellij.ide.n.m handler) {
    String[] flags = nY.n_18();
    boolean result = handler instanceof nL;
    if (flags == null) {
      result = !result;
    }
    return result;
  }

  // Decodes the table entry selected by enc1 and key, caching the result.
  private static String decodeString(final int enc1, final int enc2, final int key) {
    int keyhash = (enc1 ^ key ^ 0x7f47) & 0xFFFF;
    if (decodedStrings[keyhash] == null) {
      final char[] chars = encodedStrings[keyhash].toCharArray();
      final int offset;
      switch (chars[0] & 0xFF) {
        case 0:
          offset = 91;
          break;
        case 1:
          offset = 0;
          break;
        case 2:
          offset = 6;
          break;
        case 3:
          offset = 172;
          break;
        case 4:
          offset = 109;
          break;
        case 5:
          offset = 117;
          break;
        case 6:
          offset = 237;
          break;
        case 7:
          offset = 20;
          break;
        case 8:
          offset = 9;
          break;
        case 9:
          offset = 64;
          break;
        case 10:
          offset = 25;
          break;
        case 11:
          offset = 107;
          break;
        case 12:
          offset = 110;
          break;
        case 13:
          offset = 106;
          break;
        case 14:
          offset = 88;
          break;
        case 15:
          offset = 69;
          break;
        case 16:
          offset = 150;
          break;
        case 17:
          offset = 215;
          break;
        case 18:
          offset = 250;
          break;
        case 19:
          offset = 171;
          break;
        case 20:
          offset = 16;
          break;
        case 21:
          offset = 103;
          break;
        case 22:
          offset = 186;
          break;
        case 23:
          offset = 196;
          break;
        case 24:
          offset = 158;
          break;
        case 25:
          offset = 31;
          break;
        case 26:
          offset = 85;
          break;
        case 27:
          offset = 177;
          break;
        case 28:
          offset = 151;
          break;
        case 29:
          offset = 220;
          break;
        case 30:
          offset = 163;
          break;
        case 31:
          offset = 56;
          break;
        case 32:
          offset = 81;
          break;
        case 33:
          offset = 59;
          break;
        case 34:
          offset = 198;
          break;
        case 35:
          offset = 201;
          break;
        case 36:
          offset = 55;
          break;
        case 37:
          offset = 80;
          break;
        case 38:
          offset = 75;
          break;
        case 39:
          offset = 98;
          break;
        case 40:
          offset = 211;
          break;
        case 41:
          offset = 142;
          break;
        case 42:
          offset = 124;
          break;
        case 43:
          offset = 168;
          break;
        case 44:
          offset = 66;
          break;
        case 45:
          offset = 159;
          break;
        case 46:
          offset = 12;
          break;
        case 47:
          offset = 1;
          break;
        case 48:
          offset = 216;
          break;
        case 49:
          offset = 26;
          break;
        case 50:
          offset = 45;
          break;
        case 51:
          offset = 116;
          break;
        case 52:
          offset = 35;
          break;
        case 53:
          offset = 5;
          break;
        case 54:
          offset = 135;
          break;
        case 55:
          offset = 221;
          break;
        case 56:
          offset = 17;
          break;
        case 57:
          offset = 38;
          break;
        case 58:
          offset = 203;
          break;
        case 59:
          offset = 126;
          break;
        case 60:
          offset = 182;
          break;
        case 61:
          offset = 129;
          break;
        case 62:
          offset = 27;
          break;
        case 63:
          offset = 149;
          break;
        case 64:
          offset = 54;
          break;
        case 65:
          offset = 166;
          break;
        case 66:
          offset = 48;
          break;
        case 67:
          offset = 43;
          break;
        case 68:
          offset = 223;
          break;
        case 69:
          offset = 204;
          break;
        case 70:
          offset = 67;
          break;
        case 71:
          offset = 3;
          break;
        case 72:
          offset = 225;
          break;
        case 73:
          offset = 194;
          break;
        case 74:
          offset = 155;
          break;
        case 75:
          offset = 246;
          break;
        case 76:
          offset = 65;
          break;
        case 77:
          offset = 130;
          break;
        case 78:
          offset = 241;
          break;
        case 79:
          offset = 165;
          break;
        case 80:
          offset = 226;
          break;
        case 81:
          offset = 202;
          break;
        case 82:
          offset = 176;
          break;
        case 83:
          offset = 212;
          break;
        case 84:
          offset = 191;
          break;
        case 85:
          offset = 97;
          break;
        case 86:
          offset = 161;
          break;
        case 87:
          offset = 210;
          break;
        case 88:
          offset = 82;
          break;
        case 89:
          offset = 206;
          break;
        case 90:
          offset = 152;
          break;
        case 91:
          offset = 77;
          break;
        case 92:
          offset = 160;
          break;
        case 93:
          offset = 139;
          break;
        case 94:
          offset = 51;
          break;
        case 95:
          offset = 40;
          break;
        case 96:
          offset = 52;
          break;
        case 97:
          offset = 47;
          break;
        case 98:
          offset = 112;
          break;
        case 99:
          offset = 183;
          break;
        case 100:
          offset = 63;
          break;
        case 101:
          offset = 7;
          break;
        case 102:
          offset = 141;
          break;
        case 103:
          offset = 255;
          break;
        case 104:
          offset = 23;
          break;
        case 105:
          offset = 8;
          break;
        case 106:
          offset = 39;
          break;
        case 107:
          offset = 113;
          break;
        case 108:
          offset = 73;
          break;
        case 109:
          offset = 62;
          break;
        case 110:
          offset = 122;
          break;
        case 111:
          offset = 114;
          break;
        case 112:
          offset = 254;
          break;
        case 113:
          offset = 249;
          break;
        case 114:
          offset = 236;
          break;
        case 115:
          offset = 102;
          break;
        case 116:
          offset = 209;
          break;
        case 117:
          offset = 170;
          break;
        case 118:
          offset = 71;
          break;
        case 119:
          offset = 244;
          break;
        case 120:
          offset = 205;
          break;
        case 121:
          offset = 128;
          break;
        case 122:
          offset = 207;
          break;
        case 123:
          offset = 200;
          break;
        case 124:
          offset = 228;
          break;
        case 125:
          offset = 104;
          break;
        case 126:
          offset = 13;
          break;
        case 127:
          offset = 90;
          break;
        case 128:
          offset = 217;
          break;
        case 129:
          offset = 248;
          break;
        case 130:
          offset = 239;
          break;
        case 131:
          offset = 195;
          break;
        case 132:
          offset = 99;
          break;
        case 133:
          offset = 34;
          break;
        case 134:
          offset = 235;
          break;
        case 135:
          offset = 14;
          break;
        case 136:
          offset = 18;
          break;
        case 137:
          offset = 79;
          break;
        case 138:
          offset = 123;
          break;
        case 139:
          offset = 37;
          break;
        case 140:
          offset = 153;
          break;
        case 141:
          offset = 49;
          break;
        case 142:
          offset = 105;
          break;
        case 143:
          offset = 197;
          break;
        case 144:
          offset = 89;
          break;
        case 145:
          offset = 30;
          break;
        case 146:
          offset = 15;
          break;
        case 147:
          offset = 84;
          break;
        case 148:
          offset = 214;
          break;
        case 149:
          offset = 70;
          break;
        case 150:
          offset = 137;
          break;
        case 151:
          offset = 229;
          break;
        case 152:
          offset = 184;
          break;
        case 153:
          offset = 78;
          break;
        case 154:
          offset = 234;
          break;
        case 155:
          offset = 94;
          break;
        case 156:
          offset = 136;
          break;
        case 157:
          offset = 213;
          break;
        case 158:
          offset = 238;
          break;
        case 159:
          offset = 127;
          break;
        case 160:
          offset = 230;
          break;
        case 161:
          offset = 222;
          break;
        case 162:
          offset = 10;
          break;
        case 163:
          offset = 233;
          break;
        case 164:
          offset = 11;
          break;
        case 165:
          offset = 227;
          break;
        case 166:
          offset = 208;
          break;
        case 167:
          offset = 224;
          break;
        case 168:
          offset = 144;
          break;
        case 169:
          offset = 44;
          break;
        case 170:
          offset = 185;
          break;
        case 171:
          offset = 251;
          break;
        case 172:
          offset = 243;
          break;
        case 173:
          offset = 50;
          break;
        case 174:
          offset = 83;
          break;
        case 175:
          offset = 199;
          break;
        case 176:
          offset = 95;
          break;
        case 177:
          offset = 92;
          break;
        case 178:
          offset = 118;
          break;
        case 179:
          offset = 173;
          break;
        case 180:
          offset = 218;
          break;
        case 181:
          offset = 46;
          break;
        case 182:
          offset = 240;
          break;
        case 183:
          offset = 21;
          break;
        case 184:
          offset = 179;
          break;
        case 185:
          offset = 154;
          break;
        case 186:
          offset = 148;
          break;
        case 187:
          offset = 193;
          break;
        case 188:
          offset = 87;
          break;
        case 189:
          offset = 164;
          break;
        case 190:
          offset = 181;
          break;
        case 191:
          offset = 41;
          break;
        case 192:
          offset = 245;
          break;
        case 193:
          offset = 140;
          break;
        case 194:
          offset = 187;
          break;
        case 195:
          offset = 120;
          break;
        case 196:
          offset = 42;
          break;
        case 197:
          offset = 121;
          break;
        case 198:
          offset = 115;
          break;
        case 199:
          offset = 119;
          break;
        case 200:
          offset = 29;
          break;
        case 201:
          offset = 86;
          break;
        case 202:
          offset = 101;
          break;
        case 203:
          offset = 60;
          break;
        case 204:
          offset = 134;
          break;
        case 205:
          offset = 189;
          break;
        case 206:
          offset = 190;
          break;
        case 207:
          offset = 138;
          break;
        case 208:
          offset = 19;
          break;
        case 209:
          offset = 192;
          break;
        case 210:
          offset = 180;
          break;
        case 211:
          offset = 4;
          break;
        case 212:
          offset = 53;
          break;
        case 213:
          offset = 33;
          break;
        case 214:
          offset = 76;
          break;
        case 215:
          offset = 175;
          break;
        case 216:
          offset = 174;
          break;
        case 217:
          offset = 242;
          break;
        case 218:
          offset = 162;
          break;
        case 219:
          offset = 219;
          break;
        case 220:
          offset = 22;
          break;
        case 221:
          offset = 132;
          break;
        case 222:
          offset = 32;
          break;
        case 223:
          offset = 143;
          break;
        case 224:
          offset = 146;
          break;
        case 225:
          offset = 147;
          break;
        case 226:
          offset = 232;
          break;
        case 227:
          offset = 58;
          break;
        case 228:
          offset = 96;
          break;
        case 229:
          offset = 74;
          break;
        case 230:
          offset = 145;
          break;
        case 231:
          offset = 253;
          break;
        case 232:
          offset = 169;
          break;
        case 233:
          offset = 231;
          break;
        case 234:
          offset = 100;
          break;
        case 235:
          offset = 188;
          break;
        case 236:
          offset = 36;
          break;
        case 237:
          offset = 28;
          break;
        case 238:
          offset = 68;
          break;
        case 239:
          offset = 125;
          break;
        case 240:
          offset = 167;
          break;
        case 241:
          offset = 157;
          break;
        case 242:
          offset = 247;
          break;
        case 243:
          offset = 72;
          break;
        case 244:
          offset = 2;
          break;
        case 245:
          offset = 57;
          break;
        case 246:
          offset = 108;
          break;
        case 247:
          offset = 133;
          break;
        case 248:
          offset = 61;
          break;
        case 249:
          offset = 93;
          break;
        case 250:
          offset = 252;
          break;
        case 251:
          offset = 111;
          break;
        case 252:
          offset = 156;
          break;
        case 253:
          offset = 178;
          break;
        case 254:
          offset = 131;
          break;
        default:
          offset = 24;
          break;
      }
      int counter = enc2 ^ key;
      int incr = (counter & 0xFF) - offset;
      if (incr < 0) {
        incr += 256;
      }
      int decr = ((counter & 0xFFFF) >>> 8) - offset;
      if (decr < 0) {
        decr += 256;
      }
      for (int posn = 0; posn < chars.length; ++posn) {
        if (posn % 2 == 0) {
          chars[posn] ^= incr;
          incr = ((incr >>> 3 | incr << 5) ^ chars[posn]) & 0xFF;
        }
        else {
          chars[posn] ^= decr;
          decr = ((decr >>> 3 | decr << 5) ^ chars[posn]) & 0xFF;
        }
      }
      decodedStrings[keyhash] = new String(chars).intern();
    }
    return decodedStrings[keyhash];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
