package com.intellij.ide.remote.proxy;

import com.intellij.ide.reporting.ActionContext;
import com.intellij.ide.reporting.Channel;
import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ide.remote.proxy.Context;
import com.intellij.ide.dialogs.Dispatcher;
import com.intellij.ide.stats.recorder.Descriptor;
import com.intellij.license.remote.RemoteResult;
import com.jetbrains.codeWithMe.model.Reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ProxyBase extends ReflectiveStore {
  @NotNull
  protected final ActionContext owner;
  protected final Dispatcher context;
  private boolean active;
  private static final String[] encoded;
  private static final String[] decodedCache;

  static {
    // Decodes the length-prefixed string table in two passes with different salts.
    String[] decoded = new String[14];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    int chunkLength = '>';
    int position = -1;
    int salt = 25;
    boolean secondPass = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mix;
        switch (index % 7) {
          case 0:
            mix = 65;
            break;
          case 1:
            mix = 39;
            break;
          case 2:
            mix = 116;
            break;
          case 3:
            mix = 45;
            break;
          case 4:
            mix = 109;
            break;
          case 5:
            mix = 23;
            break;
          default:
            mix = 49;
            break;
        }
        chars[index] = (char) (chars[index] ^ (salt ^ mix));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondPass) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      chunkLength = '\u0007';
      position = -1;
      salt = 48;
      secondPass = true;
    }
    encoded = decoded;
    decodedCache = new String[14];
  }

  protected ProxyBase(@NotNull char keyHigh,
                      @NotNull ActionContext context,
                      @NotNull ComponentHost host,
                      @NotNull Dispatcher ctx,
                      @NotNull Context poorer,
                      int keyMiddle,
                      char keyLow) {
    super(poorer,
          (char) ((((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x6f9276a8d11eL) >>> 48),
          (int) ((((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x6f9276a8d11eL) << 16 >>> 32),
          (char) ((((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x6f9276a8d11eL) << 48 >>> 48));
    // The three key parts are packed back into one 48-bit key.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long resetKey = key ^ 0x135e497473c6L;
    long storeKey = key ^ 0x75142a05f252L;
    long mergeKey = key ^ 0x4ed0626a70e4L;
    long listenerKey = key ^ 0x6c5b6d0c0568L;
    int listenerHigh = (int) (listenerKey >>> 48);
    int listenerMiddle = (int) (listenerKey << 16 >>> 32);
    int listenerLow = (int) (listenerKey << 48 >>> 48);
    long mapKey = key ^ 0x7e625f3dd129L;
    try {
      this.owner = context;
      this.context = ctx;
      Object[] clearPrimaryArgs = Reflect.args(Reflect.field(3807449043199450204L, key).get(null), resetKey, null);
      Method clearPrimary = Reflect.method(3808588264623593010L, key);
      try {
        clearPrimary.invoke(this, clearPrimaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clearSecondaryArgs = Reflect.args(Reflect.field(3759913434244326494L, key).get(null), resetKey, null);
      Method clearSecondary = Reflect.method(3808588264623593010L, key);
      try {
        clearSecondary.invoke(this, clearSecondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] storeInitialArgs = Reflect.args(Reflect.field(3805682394128345372L, key).get(null), storeKey, null);
      Method storeInitial = Reflect.method(4019160705029679686L, key);
      try {
        storeInitial.invoke(this, storeInitialArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] combineArgs = Reflect.args(Reflect.field(3756483249426753429L, key).get(null),
          Reflect.field(3759913434244326494L, key).get(null),
          Reflect.field(3807449043199450204L, key).get(null), mergeKey,
          (BiFunction<Event, Event, Event>) (previous, current) -> {
            try {
              long lambdaKey = 29074889077226L;
              boolean checksEnabled = Flags.checksEnabled();
              if (!checksEnabled) {
                return current;
              }
              if (current != null) {
                Reflect.field(8484878986223245880L, lambdaKey).setBoolean(this, true);
                return current;
              }
              Reflect.field(8484878986223245880L, lambdaKey).setBoolean(this, false);
              return previous;
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      Method combine = Reflect.method(3762630023942001539L, key);
      try {
        combine.invoke(this, combineArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] eventListenerArgs = Reflect.args(Reflect.field(3756483249426753429L, key).get(null),
          (Consumer<Event>) event -> {
            try {
              long lambdaKey = 49089335442553L;
              long notifyKey = lambdaKey ^ 0x31f41af9f91eL;
              if (event != null) {
                return;
              }
              Flags flags;
              if (Reflect.field(-5164662646711347285L, lambdaKey).getBoolean(this)) {
                flags = (Flags) Reflect.field(-4751609794161256828L, lambdaKey).get(null);
              } else {
                flags = (Flags) Reflect.field(-4686619992163635578L, lambdaKey).get(null);
              }
              Object[] notifyArgs = Reflect.args(flags, notifyKey, null);
              Method notifyMethod = Reflect.method(-4754973878712673046L, lambdaKey);
              try {
                notifyMethod.invoke(this, notifyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, (char) listenerHigh, listenerMiddle, (char) listenerLow);
      Method addEventListener = Reflect.method(3973647953779658410L, key);
      try {
        addEventListener.invoke(this, eventListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] convertMappingArgs = Reflect.args(Reflect.field(3805993466402398767L, key).get(null),
          Reflect.field(3808875760260428336L, key).get(null),
          (Function<ComponentHost, CardEvent>) this::convert, mapKey);
      Method mapConvert = Reflect.method(3762065954798999739L, key);
      try {
        mapConvert.invoke(this, convertMappingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] storeResultArgs = Reflect.args(Reflect.field(3808399723279165474L, key).get(null), storeKey, null);
      Method storeResult = Reflect.method(4019160705029679686L, key);
      try {
        storeResult.invoke(this, storeResultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cardListenerArgs = Reflect.args(Reflect.field(3805993466402398767L, key).get(null),
          (Consumer<CardEvent>) card -> {
            try {
              long lambdaKey = 109472379130191L;
              long checkKey = lambdaKey ^ 0x3e736795ad72L;
              long valueKey = lambdaKey ^ 0x1a9ee7ee8f0fL;
              int valueHigh = (int) (valueKey >>> 48);
              int valueMiddle = (int) (valueKey << 16 >>> 32);
              int valueLow = (int) (valueKey << 48 >>> 48);
              long updateKey = lambdaKey ^ 0x188b7fab95bcL;
              boolean skipChecks = Flags.skipChecks();
              Object value = card;
              if (!skipChecks) {
                Object[] checkArgs = Reflect.args(checkKey);
                Method checkMethod = Reflect.method(5998174371212502012L, lambdaKey);
                boolean handled;
                try {
                  handled = (Boolean) checkMethod.invoke(card, checkArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (handled) {
                  return;
                }
                Object[] valueArgs = Reflect.args((char) valueHigh, valueMiddle, (char) valueLow);
                Method valueMethod = Reflect.method(5998698367841996227L, lambdaKey);
                try {
                  value = valueMethod.invoke(card, valueArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              if (value != null) {
                Object[] updateArgs = Reflect.args(Reflect.field(5995499199031824332L, lambdaKey).get(null), updateKey, null);
                Method updateMethod = Reflect.method(5776008095820860840L, lambdaKey);
                try {
                  updateMethod.invoke(this, updateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, (char) listenerHigh, listenerMiddle, (char) listenerLow);
      Method addCardListener = Reflect.method(3973647953779658410L, key);
      try {
        addCardListener.invoke(this, cardListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] actionMappingArgs = Reflect.args(Reflect.field(3841270749673532931L, key).get(null),
          Reflect.field(3808399723279165474L, key).get(null),
          (Function<RemoteResult, Runnable>) result -> {
            long lambdaKey = 15222457185812L;
            return result != null ? (() -> {
              try {
                long actionKey = 64603031006562L;
                Object[] actionArgs = Reflect.args(actionKey ^ 0x16a38a41b702L);
                Method actionMethod = Reflect.method(-1636831703229991137L, actionKey);
                try {
                  actionMethod.invoke(this, actionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            }) : null;
          }, mapKey);
      Method mapAction = Reflect.method(3762065954798999739L, key);
      try {
        mapAction.invoke(this, actionMappingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] storeHostArgs = Reflect.args(Reflect.field(3808875760260428336L, key).get(null), storeKey, host);
      Method storeHost = Reflect.method(4019160705029679686L, key);
      try {
        storeHost.invoke(this, storeHostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] descriptionMappingArgs = Reflect.args(Reflect.field(3763752694496111537L, key).get(null),
          Reflect.field(3808875760260428336L, key).get(null),
          (Function<ComponentHost, String>) component -> {
            try {
              long lambdaKey = 4810338935530L;
              Object[] describeArgs = Reflect.args(component, ctx, lambdaKey ^ 0x4ed3ccff5c76L);
              Method describeMethod = Reflect.method(2792409180480451316L, lambdaKey);
              try {
                return (String) describeMethod.invoke(null, describeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, mapKey);
      Method mapDescription = Reflect.method(3762065954798999739L, key);
      try {
        mapDescription.invoke(this, descriptionMappingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected final CardEvent<RemoteResult> convert(@NotNull ComponentHost host) {
    try {
      long key = 122833355385801L;
      long convertKey = key ^ 0x2338311f9ab0L;
      boolean skipChecks = Flags.skipChecks();
      if (!skipChecks && host == null) {
        Object[] errorArgs = Reflect.args(4);
        Method error = Reflect.method(-5772645238812699298L, key);
        try {
          error.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] resolveArgs = Reflect.args(convertKey, host, Reflect.field(-6217006625208989898L, key).get(this));
      Method resolve = Reflect.method(-6305582589540790803L, key);
      Object resolved;
      try {
        resolved = resolve.invoke(null, resolveArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = Reflect.args(resolved);
      Method wrap = Reflect.method(-6217027861844631550L, key);
      try {
        return (CardEvent<RemoteResult>) wrap.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public static RemoteResult create(@NotNull long key, @NotNull ComponentHost host, @NotNull Dispatcher context) {
    try {
      long requestKey = key ^ 0x2e0e9518c68eL;
      int requestHigh = (int) (requestKey >>> 48);
      int requestMiddle = (int) (requestKey << 16 >>> 32);
      int requestLow = (int) (requestKey << 48 >>> 48);
      boolean skipChecks = Flags.skipChecks();
      if (host == null) {
        Object[] hostErrorArgs = Reflect.args(5);
        Method hostError = Reflect.method(3842505639455068142L, key);
        try {
          hostError.invoke(null, hostErrorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = context;
      if (!skipChecks) {
        if (result == null) {
          Object[] contextErrorArgs = Reflect.args(6);
          Method contextError = Reflect.method(3842505639455068142L, key);
          try {
            contextError.invoke(null, contextErrorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] requestArgs = Reflect.args((char) requestHigh, host, requestMiddle, (char) requestLow);
        Method request = Reflect.method(3527225351429067319L, key);
        Object response;
        try {
          response = request.invoke(context, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] wrapArgs = Reflect.args(response);
        Method wrap = Reflect.method(3522783945972502844L, key);
        Object wrapped;
        try {
          wrapped = wrap.invoke(null, wrapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] mapArgs = Reflect.args((Function<Channel, RemoteResult>) channel -> {
          try {
            long lambdaKey = 14815483575351L;
            Object[] channelArgs = Reflect.args(lambdaKey ^ 0x2bd5248dee2aL);
            Method channelMethod = Reflect.method(-4774691927670520745L, lambdaKey);
            try {
              return (RemoteResult) channelMethod.invoke(channel, channelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
        Method map = Reflect.method(3522680199684566259L, key);
        Object mapped;
        try {
          mapped = map.invoke(wrapped, mapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] unwrapArgs = Reflect.args(null);
        Method unwrap = Reflect.method(3636539372991684286L, key);
        try {
          result = unwrap.invoke(mapped, unwrapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (RemoteResult) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected static String describe(final ComponentHost host, @NotNull final Dispatcher ctx, long key) {
    try {
      boolean checksEnabled = Flags.checksEnabled();
      Object result = ctx;
      if (key >= 0L) {
        if (checksEnabled && result == null) {
          Object[] errorArgs = Reflect.args(7);
          Method error = Reflect.method(8842347853340721163L, key);
          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] describeArgs = Reflect.args(host);
        Method describeMethod = Reflect.method(9220729082601122807L, key);
        try {
          result = describeMethod.invoke(ctx, describeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (String) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void refresh(long key) {
    try {
      long loadKey = key ^ 0x79fd785db0fcL;
      long storeKey = key ^ 0x5779e3199e93L;
      Object pending = Reflect.field(6345774774844853998L, key).get(null);
      Object[] loadArgs = Reflect.args(loadKey, Reflect.field(6348673816677074147L, key).get(null));
      Method load = Reflect.method(6624060222791942363L, key);
      Object loaded;
      try {
        loaded = load.invoke(this, loadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = Reflect.args((RemoteResult) loaded);
      Method wrap = Reflect.method(6346114810714755499L, key);
      Object wrapped;
      try {
        wrapped = wrap.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] storeArgs = Reflect.args(pending, storeKey, wrapped);
      Method store = Reflect.method(6559439188152600199L, key);
      try {
        store.invoke(this, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clearArgs = Reflect.args(Reflect.field(6348673816677074147L, key).get(null), storeKey, null);
      Method clear = Reflect.method(6559439188152600199L, key);
      try {
        clear.invoke(this, clearArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  boolean matches(long key) {
    try {
      long hostKey = key ^ 0x3f56bfc9fbcL;
      long targetKey = key ^ 0x7c73bdfb9ff5L;
      int targetHigh = (int) (targetKey >>> 48);
      int targetMiddle = (int) (targetKey << 16 >>> 32);
      int targetLow = (int) (targetKey << 48 >>> 48);
      Object[] hostArgs = Reflect.args(hostKey, Reflect.field(8600327412151382449L, key).get(null));
      Method hostMethod = Reflect.method(8407404277272555419L, key);
      Object hostValue;
      try {
        hostValue = hostMethod.invoke(this, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ComponentHost host = (ComponentHost) hostValue;
      Object holder = Reflect.field(8597926617987078623L, key).get(this);
      Object[] targetArgs = Reflect.args((char) targetHigh, targetMiddle, (char) targetLow);
      Method targetMethod = Reflect.method(8383095854522437646L, key);
      ComponentHost target;
      try {
        target = (ComponentHost) targetMethod.invoke(holder, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return host.equals(target);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isReady(long key) {
    try {
      long readyKey = key ^ 0x5ab6a6b70ff3L;
      boolean skipChecks = Flags.skipChecks();
      Object[] readyArgs = Reflect.args(readyKey);
      Method readyMethod = Reflect.method(8692293753423712004L, key);
      boolean ready;
      try {
        ready = (Boolean) readyMethod.invoke(this, readyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && !skipChecks) {
        if (!ready) {
          return false;
        }
        Object state = Reflect.field(8692332393823463822L, key).get(this);
        Object[] stateArgs = Reflect.noArgs();
        Method stateMethod = Reflect.method(8696478361484039784L, key);
        try {
          ready = (Boolean) stateMethod.invoke(state, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return ready;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  void apply(@NotNull Descriptor eigenInfo, long key) {
    try {
      long enabledKey = key ^ 0x272ca9b5dd53L;
      long applyKey = key ^ 0xa5d590d6c80L;
      boolean checksEnabled = Flags.checksEnabled();
      if (eigenInfo == null) {
        Object[] errorArgs = Reflect.args(8);
        Method error = Reflect.method(-6027664251763026204L, key);
        try {
          error.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key < 0L) {
        return;
      }
      if (checksEnabled) {
        Object[] enabledArgs = Reflect.args(enabledKey);
        Method enabledMethod = Reflect.method(-6196594064517227100L, key);
        boolean enabled;
        try {
          enabled = (Boolean) enabledMethod.invoke(this, enabledArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!enabled) {
          return;
        }
      }
      Object[] applyArgs = Reflect.args(Reflect.field(-6190980279280584843L, key).get(null), applyKey, eigenInfo);
      Method applyMethod = Reflect.method(-6263220564659784556L, key);
      try {
        applyMethod.invoke(this, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void argumentError(int i) {
    long key = 46249626040553L;
    boolean skipChecks = Flags.skipChecks();
    String format =
    decryptString(-1418177400 - -9289, -1418177400 - -7869, (int)key);
    Object[] arrayOfObject = new Object[3];
    if (!skipChecks) {
      switch (i) {
        case 1:
          arrayOfObject[0] =
          decryptString(-1418177400 - -9291, 1418177400 + 20657, (int)key);
          break;
        case 2:
          arrayOfObject[0] =
          decryptString(-1418177400 - -9290, 1418177400 - 1592, (int)key);
          break;
        case 3:
          arrayOfObject[0] =
          decryptString(-1418177400 - -9293, -1418177400 - -8538, (int)key);
          break;
        case 4:
        case 5:
          arrayOfObject[0] =
          decryptString(-1418177400 - -9292, 1418177400 - 2522, (int)key);
          break;
        case 6:
        case 7:
          arrayOfObject[0] =
          decryptString(-1418177400 - -9295, 1418177400 + 3759, (int)key);
          break;
        case 8:
          arrayOfObject[0] =
          decryptString(-1418177400 - -9294, -1418177400 - -6810, (int)key);
          break;
        default:
          arrayOfObject[0] =
          decryptString(-1418177400 - -9288, 1418177400 + 12748, (int)key);
          break;
      }
    }
    arrayOfObject[1] =
    decryptString(-1418177400 - -9297, 1418177400 + 13718, (int)key);
    if (!skipChecks) {
      switch (i) {
        case 4:
          arrayOfObject[2] =
          decryptString(-1418177400 - -9299, -1418177400 - 19106, (int)key);
          break;
        case 5:
        case 6:
          arrayOfObject[2] =
          decryptString(-1418177400 - -9298, -1418177400 - -7504, (int)key);
          break;
        case 7:
          arrayOfObject[2] =
          decryptString(-1418177400 - -9301, -1418177400 - -5804, (int)key);
          break;
        case 8:
          arrayOfObject[2] =
          decryptString(-1418177400 - -9300, 1418177400 + 9383, (int)key);
          break;
        default:
          arrayOfObject[2] =
          decryptString(-1418177400 - -9296, -1418177400 - 17685, (int)key);
          break;
      }
    }
    String str = String.format(format, arrayOfObject);
    throw new IllegalArgumentException(str);
  }

  private static IllegalArgumentException checked(IllegalArgumentException illegalArgumentException) {
    return illegalArgumentException;
  }

  private static String decryptString(int intA, int intB, int k) {
    int i = ((intA ^ k ^ 0xFFFF8038) & 0xFFFF);
    if (decodedCache[i] == null) {
      char[] chars = encoded[i].toCharArray();
      int offset = 80;
      switch (chars[0] & 0xFF) {
        case 0:
          offset = 168;
          break;
        case 1:
          offset = 51;
          break;
        case 2:
          offset = 177;
          break;
        case 3:
          offset = 178;
          break;
        case 4:
          offset = 169;
          break;
        case 5:
          offset = 2;
          break;
        case 6:
          offset = 77;
          break;
        case 7:
          offset = 175;
          break;
        case 8:
          offset = 154;
          break;
        case 9:
          offset = 207;
          break;
        case 10:
          offset = 134;
          break;
        case 11:
          offset = 114;
          break;
        case 12:
          offset = 238;
          break;
        case 13:
          offset = 171;
          break;
        case 14:
          offset = 43;
          break;
        case 15:
          offset = 227;
          break;
        case 16:
          offset = 143;
          break;
        case 17:
          offset = 229;
          break;
        case 18:
          offset = 246;
          break;
        case 19:
          offset = 181;
          break;
        case 20:
          offset = 191;
          break;
        case 21:
          offset = 86;
          break;
        case 22:
          offset = 149;
          break;
        case 23:
          offset = 139;
          break;
        case 24:
          offset = 48;
          break;
        case 25:
          offset = 82;
          break;
        case 26:
          offset = 148;
          break;
        case 27:
          offset = 245;
          break;
        case 28:
          offset = 0;
          break;
        case 29:
          offset = 126;
          break;
        case 30:
          offset = 4;
          break;
        case 31:
          offset = 6;
          break;
        case 32:
          offset = 182;
          break;
        case 33:
          offset = 203;
          break;
        case 34:
          offset = 201;
          break;
        case 35:
          offset = 21;
          break;
        case 36:
          offset = 40;
          break;
        case 37:
          offset = 161;
          break;
        case 38:
          offset = 29;
          break;
        case 39:
          offset = 230;
          break;
        case 40:
          offset = 33;
          break;
        case 41:
          offset = 118;
          break;
        case 42:
          offset = 66;
          break;
        case 43:
          offset = 164;
          break;
        case 44:
          offset = 9;
          break;
        case 45:
          offset = 14;
          break;
        case 46:
          offset = 24;
          break;
        case 47:
          offset = 244;
          break;
        case 48:
          offset = 232;
          break;
        case 49:
          offset = 252;
          break;
        case 50:
          offset = 25;
          break;
        case 51:
          offset = 159;
          break;
        case 52:
          offset = 196;
          break;
        case 53:
          offset = 205;
          break;
        case 54:
          offset = 49;
          break;
        case 55:
          offset = 146;
          break;
        case 56:
          offset = 27;
          break;
        case 57:
          offset = 188;
          break;
        case 58:
          offset = 109;
          break;
        case 59:
          offset = 192;
          break;
        case 60:
          offset = 195;
          break;
        case 61:
          offset = 199;
          break;
        case 62:
          offset = 41;
          break;
        case 63:
          offset = 65;
          break;
        case 64:
          offset = 67;
          break;
        case 65:
          offset = 219;
          break;
        case 66:
          offset = 250;
          break;
        case 67:
          offset = 158;
          break;
        case 68:
          offset = 62;
          break;
        case 69:
          offset = 52;
          break;
        case 70:
          offset = 136;
          break;
        case 71:
          offset = 7;
          break;
        case 72:
          offset = 157;
          break;
        case 73:
          offset = 132;
          break;
        case 74:
          offset = 34;
          break;
        case 75:
          offset = 212;
          break;
        case 76:
          offset = 211;
          break;
        case 77:
          offset = 184;
          break;
        case 78:
          offset = 140;
          break;
        case 79:
          offset = 87;
          break;
        case 80:
          offset = 83;
          break;
        case 81:
          offset = 110;
          break;
        case 82:
          offset = 69;
          break;
        case 83:
          offset = 198;
          break;
        case 84:
          offset = 179;
          break;
        case 85:
          offset = 12;
          break;
        case 86:
          offset = 100;
          break;
        case 87:
          offset = 247;
          break;
        case 88:
          offset = 85;
          break;
        case 89:
          offset = 151;
          break;
        case 90:
          offset = 210;
          break;
        case 91:
          offset = 71;
          break;
        case 92:
          offset = 165;
          break;
        case 93:
          offset = 248;
          break;
        case 94:
          offset = 64;
          break;
        case 95:
          offset = 129;
          break;
        case 96:
          offset = 101;
          break;
        case 97:
          offset = 70;
          break;
        case 98:
          offset = 200;
          break;
        case 99:
          offset = 10;
          break;
        case 100:
          offset = 107;
          break;
        case 101:
          offset = 155;
          break;
        case 102:
          offset = 131;
          break;
        case 103:
          offset = 241;
          break;
        case 104:
          offset = 166;
          break;
        case 105:
          offset = 234;
          break;
        case 106:
          offset = 133;
          break;
        case 107:
          offset = 106;
          break;
        case 108:
          offset = 1;
          break;
        case 109:
          offset = 76;
          break;
        case 110:
          offset = 215;
          break;
        case 111:
          offset = 208;
          break;
        case 112:
          offset = 162;
          break;
        case 113:
          offset = 20;
          break;
        case 114:
          offset = 163;
          break;
        case 115:
          offset = 221;
          break;
        case 116:
          offset = 170;
          break;
        case 117:
          offset = 251;
          break;
        case 118:
          offset = 15;
          break;
        case 119:
          offset = 185;
          break;
        case 120:
          offset = 23;
          break;
        case 121:
          offset = 90;
          break;
        case 122:
          offset = 224;
          break;
        case 123:
          offset = 194;
          break;
        case 124:
          offset = 19;
          break;
        case 125:
          offset = 150;
          break;
        case 126:
          offset = 5;
          break;
        case 127:
          offset = 122;
          break;
        case 128:
          offset = 119;
          break;
        case 129:
          offset = 97;
          break;
        case 130:
          offset = 231;
          break;
        case 131:
          offset = 225;
          break;
        case 132:
          offset = 78;
          break;
        case 133:
          offset = 152;
          break;
        case 134:
          offset = 124;
          break;
        case 135:
          offset = 236;
          break;
        case 136:
          offset = 216;
          break;
        case 137:
          offset = 42;
          break;
        case 138:
          offset = 57;
          break;
        case 139:
          offset = 138;
          break;
        case 140:
          offset = 145;
          break;
        case 141:
          offset = 142;
          break;
        case 142:
          offset = 204;
          break;
        case 143:
          offset = 176;
          break;
        case 144:
          offset = 180;
          break;
        case 145:
          offset = 213;
          break;
        case 146:
          offset = 18;
          break;
        case 147:
          offset = 47;
          break;
        case 148:
          offset = 13;
          break;
        case 149:
          offset = 30;
          break;
        case 150:
          offset = 220;
          break;
        case 151:
          offset = 141;
          break;
        case 152:
          offset = 235;
          break;
        case 153:
          offset = 243;
          break;
        case 154:
          offset = 173;
          break;
        case 155:
          offset = 130;
          break;
        case 156:
          offset = 45;
          break;
        case 157:
          offset = 38;
          break;
        case 158:
          offset = 60;
          break;
        case 159:
          offset = 214;
          break;
        case 160:
          offset = 254;
          break;
        case 161:
          offset = 242;
          break;
        case 162:
          offset = 81;
          break;
        case 163:
          offset = 39;
          break;
        case 164:
          offset = 59;
          break;
        case 165:
          offset = 223;
          break;
        case 166:
          offset = 160;
          break;
        case 167:
          offset = 253;
          break;
        case 168:
          offset = 17;
          break;
        case 169:
          offset = 94;
          break;
        case 170:
          offset = 102;
          break;
        case 171:
          offset = 226;
          break;
        case 172:
          offset = 125;
          break;
        case 173:
          offset = 186;
          break;
        case 174:
          offset = 217;
          break;
        case 175:
          offset = 98;
          break;
        case 176:
          offset = 172;
          break;
        case 177:
          offset = 121;
          break;
        case 178:
          offset = 190;
          break;
        case 179:
          offset = 54;
          break;
        case 180:
          offset = 53;
          break;
        case 181:
          offset = 55;
          break;
        case 182:
          offset = 8;
          break;
        case 183:
          offset = 127;
          break;
        case 184:
          offset = 108;
          break;
        case 185:
          offset = 79;
          break;
        case 186:
          offset = 189;
          break;
        case 187:
          offset = 72;
          break;
        case 188:
          offset = 144;
          break;
        case 189:
          offset = 167;
          break;
        case 190:
          offset = 174;
          break;
        case 191:
          offset = 193;
          break;
        case 192:
          offset = 237;
          break;
        case 193:
          offset = 32;
          break;
        case 194:
          offset = 88;
          break;
        case 195:
          offset = 68;
          break;
        case 196:
          offset = 37;
          break;
        case 197:
          offset = 153;
          break;
        case 198:
          offset = 137;
          break;
        case 199:
          offset = 228;
          break;
        case 200:
          offset = 22;
          break;
        case 201:
          offset = 61;
          break;
        case 202:
          offset = 44;
          break;
        case 203:
          offset = 93;
          break;
        case 204:
          offset = 50;
          break;
        case 205:
          offset = 113;
          break;
        case 206:
          offset = 249;
          break;
        case 207:
          offset = 35;
          break;
        case 208:
          offset = 117;
          break;
        case 209:
          offset = 187;
          break;
        case 210:
          offset = 104;
          break;
        case 211:
          offset = 26;
          break;
        case 212:
          offset = 222;
          break;
        case 213:
          offset = 73;
          break;
        case 214:
          offset = 11;
          break;
        case 215:
          offset = 56;
          break;
        case 216:
          offset = 218;
          break;
        case 217:
          offset = 31;
          break;
        case 218:
          offset = 95;
          break;
        case 219:
          offset = 202;
          break;
        case 220:
          offset = 99;
          break;
        case 221:
          offset = 233;
          break;
        case 222:
          offset = 36;
          break;
        case 223:
          offset = 103;
          break;
        case 224:
          offset = 147;
          break;
        case 225:
          offset = 183;
          break;
        case 226:
          offset = 156;
          break;
        case 227:
          offset = 239;
          break;
        case 228:
          offset = 128;
          break;
        case 229:
          offset = 206;
          break;
        case 230:
          offset = 112;
          break;
        case 231:
          offset = 240;
          break;
        case 232:
          offset = 96;
          break;
        case 233:
          offset = 58;
          break;
        case 234:
          offset = 197;
          break;
        case 235:
          offset = 120;
          break;
        case 236:
          offset = 89;
          break;
        case 237:
          offset = 135;
          break;
        case 238:
          offset = 116;
          break;
        case 239:
          offset = 75;
          break;
        case 240:
          offset = 92;
          break;
        case 241:
          offset = 16;
          break;
        case 242:
          offset = 84;
          break;
        case 243:
          offset = 28;
          break;
        case 244:
          offset = 46;
          break;
        case 245:
          offset = 111;
          break;
        case 246:
          offset = 105;
          break;
        case 247:
          offset = 91;
          break;
        case 248:
          offset = 123;
          break;
        case 249:
          offset = 3;
          break;
        case 250:
          offset = 63;
          break;
        case 251:
          offset = 209;
          break;
        case 252:
          offset = 74;
          break;
        case 253:
          offset = 255;
          break;
        case 254:
          offset = 115;
          break;
      }
      int lowByte = (intB ^ k) & 0xFF;
      int j = lowByte - offset;
      if (j < 0)
        j += 256; 
      int highByte = ((intB ^ k) & 0xFFFF) >>> 8;
      int n = highByte - offset;
      if (n < 0)
        n += 256; 
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char)(chars[pos] ^ j);
          j = (j >>> 3 | j << 5) & 0xFF;
          j = (j ^ chars[pos]) & 0xFF;
        } else {
          chars[pos] = (char)(chars[pos] ^ n);
          n = (n >>> 3 | n << 5) & 0xFF;
          n = (n ^ chars[pos]) & 0xFF;
        } 
      } 
      decodedCache[i] = (new String(chars)).intern();
    } 
    return decodedCache[i];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
