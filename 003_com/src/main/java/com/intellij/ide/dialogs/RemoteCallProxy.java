package com.intellij.ide.dialogs;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.reporting.Channel;
import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ide.reporting.ComputeError;
import com.intellij.ide.reporting.ConnectionException;
import com.intellij.ide.reporting.Event;
import com.intellij.ide.license.ProxyMarker;
import com.intellij.ide.reporting.SessionError;
import com.intellij.ide.reporting.SessionMismatchException;
import com.intellij.ide.consent.ConsentController;
import com.intellij.ide.license.consent.ConsentState;
import com.intellij.ide.license.ActionHandle;
import com.intellij.ide.license.AssetEntry;
import com.intellij.ide.license.BrowserHandle;
import com.intellij.ide.license.CodeWithMeSession;
import com.intellij.ide.license.DisposeEvent;
import com.intellij.ide.license.LicensedAsset;
import com.intellij.ide.license.RequestFactory;
import com.intellij.ide.license.SessionCallback;
import com.intellij.ide.license.SessionEvent;
import com.intellij.ide.license.SessionRequest2;
import com.intellij.ide.license.remote.StatusQuery;
import com.intellij.ide.license.remote.StatusResult;
import com.intellij.license.result.RemoteResult;
import com.jetbrains.codeWithMe.model.Reflect;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteCallProxy {
  private static final Logger log;

  private static final String[] encoded;

  private static final String[] decoded;

  @NotNull
  private final ExecutorService executor;

  @NotNull
  private final ConsentController model;

  @NotNull
  private final Context handler;

  @NotNull
  private final ComponentHost context;

  @Nullable
  private final CodeWithMeSession sessionProvider;

  @Nullable
  private final BrowserHandle browserProvider;

  @Nullable
  private final ActionHandle actionProvider;

  @Nullable
  private final DisposeEvent disposeProvider;

  static {
    String[] strings = new String[18];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '0';
    int offset = -1;
    outer:
    while (true) {
      int seed = 66;
      offset++;
      String chunk = blob.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int savedMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int xorSeed = seed;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = xorSeed;
            limit = limitCopy;
            if (limitCopy <= position) {
              String decodedChunk = new String(buffer).intern();
              int finalLimit = limit;
              switch (currentMode) {
                case 0:
                  strings[count++] = decodedChunk;
                  if ((offset += chunkLength) < blobLength) {
                    chunkLength = blob.charAt(offset);
                    break;
                  }
                  encoded = strings;
                  decoded = new String[18];
                  log = Logger.getInstance(RemoteCallProxy.class);
                  break outer;
                default:
                  strings[count++] = decodedChunk;
                  if ((offset += chunkLength) < blobLength) {
                    chunkLength = blob.charAt(offset);
                    continue outer;
                  }
                  blob = "";
                  blobLength = "".length();
                  chunkLength = '\u0010';
                  offset = -1;
                  break;
              }
              seed = 119;
              offset++;
              chunk = blob.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorKey = xorSeed;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] targetCopy = target;
            int indexCopy = index;
            int keyValue = xorKey;
            char current = target[index];
            int salt;
            switch (position % 7) {
              case 0:
                salt = 25;
                break;
              case 1:
                salt = 77;
                break;
              case 2:
                salt = 125;
                break;
              case 3:
                salt = 84;
                break;
              case 4:
                salt = 86;
                break;
              case 5:
                salt = 22;
                break;
              default:
                salt = 91;
                break;
            }
            targetCopy[indexCopy] = (char) (current ^ (keyValue ^ salt));
            position++;
            if (xorSeed != 0) {
              pending = 1;
              break;
            }
            xorKey = xorSeed;
            target = buffer;
            index = xorSeed;
          }
        }
      }
    }
  }

  public RemoteCallProxy(@NotNull char seedHigh, @NotNull int seedMid, @NotNull ConsentController controller,
                         @NotNull Context handler, char seedLow, @NotNull ComponentHost host) {
    try {
      long key = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      long hostKey = key ^ 0x52f95c961ea1L;
      if (controller == null) {
        throwFormatted(0);
      }
      if (handler == null) {
        throwFormatted(1);
      }
      if (host == null) {
        throwFormatted(2);
      }
      this.executor = AppExecutorUtil.getAppExecutorService();
      this.model = controller;
      this.handler = handler;
      this.context = host;
      Object[] args = Reflect.args(host, hostKey);
      Method method = Reflect.method(1031844155262731742L, key);
      Collection events;
      try {
        events = (Collection) method.invoke(handler, args);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Collection collection = events;
      this.browserProvider = (BrowserHandle) ContainerUtil.find(collection, item -> isBrowserHandle((Event) item));
      this.sessionProvider = (CodeWithMeSession) ContainerUtil.find(collection, item -> isSession((Event) item));
      this.actionProvider = (ActionHandle) ContainerUtil.find(collection, item -> isActionHandle((Event) item));
      this.disposeProvider = (DisposeEvent) ContainerUtil.find(collection, item -> isDisposeEvent((Event) item));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public CompletableFuture dispatch(long key, List list) {
    try {
      long packedKey = key ^ 0x7b475c3a01beL;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMid = (int) (packedKey << 16 >>> 32);
      int keyLow = (int) (packedKey << 48 >>> 48);
      long stateKey = key ^ 0x2c37ae7fcabcL;
      long lookupKey = key ^ 0x7db8d025c43eL;
      long requestKey = key ^ 0xb527b3377f7L;
      long asyncKey = key ^ 0x69fce343963dL;
      ProxyMarker[] markers = ServiceRegistry.markers();
      unavailable: {
        InvocationTargetException invocationError;
        IllegalStateException stateError;
        failed: {
          Object value;
          verified: {
            present: {
              IllegalStateException error;
              try {
                if (markers == null) {
                  break unavailable;
                }
                value = (CodeWithMeSession) Reflect.field(-8747704957868693091L, key).get(this);
                if (key <= 0L) {
                  break verified;
                }
                if (value != null) {
                  break present;
                }
              } catch (IllegalStateException caught) {
                try {
                  throw wrap(caught);
                } catch (IllegalStateException rethrown) {
                  error = rethrown;
                  throw wrap(error);
                }
              }
              try {
                ((Logger) Reflect.field(-8747618458824239039L, key).get(null))
                    .error(new IllegalStateException(decryptString(-95025750 - -9481, -95025750 - -25566,
                        (int) key)));
                break unavailable;
              } catch (IllegalStateException caught) {
                error = caught;
              }
              throw wrap(error);
            }
            try {
              Object[] args = Reflect.args(decryptString(-95025750 - -9480, 95025750 - 3993, (int) key));
              Method method = Reflect.method(-8760921876479395923L, key);
              try {
                value = method.invoke(list, args);
              } catch (InvocationTargetException caught) {
                invocationError = caught;
                break failed;
              }
            } catch (IllegalStateException caught) {
              stateError = caught;
              throw wrap(stateError);
            }
          }
          try {
            boolean available;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              available = (Boolean) value;
            } catch (InvocationTargetException caught) {
              invocationError = caught;
              break failed;
            }
            if (!available) {
              Object[] formatArgs = Reflect.args((char) keyHigh, keyMid,
                  decryptString(-95025750 - -9479, 95025750 - 16013, (int) key), (char) keyLow, new Object[0]);
              Method formatMethod = Reflect.method(-8840649382174709130L, key);
              String message;
              try {
                message = (String) formatMethod.invoke(null, formatArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              Object[] failArgs = Reflect.args(new IllegalStateException(message));
              Method failMethod = Reflect.method(-8736994075610707948L, key);
              try {
                return (CompletableFuture) failMethod.invoke(null, failArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            }
          } catch (IllegalStateException caught) {
            stateError = caught;
            throw wrap(stateError);
          }
          try {
            Object controller = Reflect.field(-8748151108332007776L, key).get(this);
            Object[] stateArgs = Reflect.args(stateKey);
            Method stateMethod = Reflect.method(-8817399913950168466L, key);
            ConsentState state;
            try {
              state = (ConsentState) stateMethod.invoke(controller, stateArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            if (state != (ConsentState) Reflect.field(-8828235907224529086L, key).get(null)) {
              Object[] formatArgs = Reflect.args((char) keyHigh, keyMid,
                  decryptString(-95025750 - -9478, 95025750 - 11454, (int) key), (char) keyLow, new Object[0]);
              Method formatMethod = Reflect.method(-8840649382174709130L, key);
              String message;
              try {
                message = (String) formatMethod.invoke(null, formatArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              Object[] failArgs = Reflect.args(new IllegalStateException(message));
              Method failMethod = Reflect.method(-8736994075610707948L, key);
              try {
                return (CompletableFuture) failMethod.invoke(null, failArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            }
          } catch (IllegalStateException caught) {
            throw wrap(caught);
          }
          Object controller = Reflect.field(-8748151108332007776L, key).get(this);
          Object[] lookupArgs = Reflect.args(lookupKey);
          Method lookupMethod = Reflect.method(-8841973223067957805L, key);
          ResourceLookup lookup;
          try {
            lookup = (ResourceLookup) lookupMethod.invoke(controller, lookupArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
          SessionRequest2 request = new SessionRequest2(requestKey, lookup,
              (RequestFactory) Reflect.field(-8817707657910128662L, key).get(null), list);
          Object[] asyncArgs = Reflect.args((ThrowableComputable) () -> {
            long innerKey = 104909756216051L;
            long storeKey = innerKey ^ 0x30781b7000fL;
            long findKey = innerKey ^ 0x1b74f925a108L;
            Object session = Reflect.field(-5744703746479677630L, innerKey).get(this);
            Object[] storeArgs = Reflect.args(storeKey, request);
            Method storeMethod = Reflect.method(-5519748464111306624L, innerKey);
            try {
              storeMethod.invoke(session, storeArgs);
            } catch (InvocationTargetException innerError) {
              throw innerError.getTargetException();
            }
            Object[] findArgs = Reflect.args(findKey, Reflect.field(-5744703746479677630L, innerKey).get(this));
            Method findMethod = Reflect.method(-5744856712512844692L, innerKey);
            try {
              return (RemoteResult) findMethod.invoke(this, findArgs);
            } catch (InvocationTargetException innerError) {
              throw innerError.getTargetException();
            }
          }, asyncKey);
          Method asyncMethod = Reflect.method(-8747997191607789036L, key);
          try {
            return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
        try {
          throw invocationError.getTargetException();
        } catch (IllegalStateException caught) {
          stateError = caught;
        }
        throw wrap(stateError);
      }
      Object[] failArgs = Reflect.args(new NotAvailableException());
      Method failMethod = Reflect.method(-8736994075610707948L, key);
      try {
        return (CompletableFuture) failMethod.invoke(null, failArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public CompletableFuture resolveSession(long key) {
    try {
      long asyncKey = key ^ 0x387e9e2fe6c7L;
      ProxyMarker[] markers = ServiceRegistry.markers();
      RemoteCallProxy target;
      ready: {
        present: {
          IllegalStateException error;
          try {
            target = this;
            if (markers == null) {
              break ready;
            }
            if ((BrowserHandle) Reflect.field(-692584261448904912L, key).get(target) != null) {
              break present;
            }
          } catch (IllegalStateException caught) {
            try {
              throw wrap(caught);
            } catch (IllegalStateException rethrown) {
              error = rethrown;
              throw wrap(error);
            }
          }
          try {
            ((Logger) Reflect.field(-693441257362560837L, key).get(null))
                .error(new IllegalStateException(decryptString(-2026211130 - 7801, 2026211130 + 9890, (int) key)));
            Object[] failArgs = Reflect.args(new NotAvailableException());
            Method failMethod = Reflect.method(-700969793772816146L, key);
            try {
              return (CompletableFuture) failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          } catch (IllegalStateException caught) {
            error = caught;
          }
          throw wrap(error);
        }
        target = this;
      }
      Object[] args = Reflect.args((ThrowableComputable) () -> {
        long innerKey = 83169094094515L;
        long handleKey = innerKey ^ 0x56cff7bf3fd2L;
        long applyKey = innerKey ^ 0x77e8d7caa58L;
        long findKey = innerKey ^ 0xfba9daa5d48L;
        long openKey = innerKey ^ 0x1a16e3fbe60aL;
        Object handle = Reflect.field(5478182363374908757L, innerKey).get(this);
        Object sameHandle = Reflect.field(5478182363374908757L, innerKey).get(this);
        Object[] handleArgs = Reflect.args(handleKey);
        Method handleMethod = Reflect.method(5701573895437173433L, innerKey);
        Object handleValue;
        try {
          handleValue = handleMethod.invoke(sameHandle, handleArgs);
        } catch (InvocationTargetException innerError) {
          throw innerError.getTargetException();
        }
        Object[] applyArgs = Reflect.args(applyKey, handleValue);
        Method applyMethod = Reflect.method(5707054885439431757L, innerKey);
        try {
          applyMethod.invoke(handle, applyArgs);
        } catch (InvocationTargetException innerError) {
          throw innerError.getTargetException();
        }
        Object[] findArgs = Reflect.args(findKey, Reflect.field(5478182363374908757L, innerKey).get(this));
        Method findMethod = Reflect.method(5478135882465194028L, innerKey);
        RemoteResult found;
        try {
          found = (RemoteResult) findMethod.invoke(this, findArgs);
        } catch (InvocationTargetException innerError) {
          throw innerError.getTargetException();
        }
        RemoteResult result = found;
        Object[] openArgs = Reflect.args(Reflect.field(5478182363374908757L, innerKey).get(this), openKey);
        Method openMethod = Reflect.method(5477965943384625981L, innerKey);
        try {
          openMethod.invoke(this, openArgs);
          return result;
        } catch (InvocationTargetException innerError) {
          throw innerError.getTargetException();
        }
      }, asyncKey);
      Method asyncMethod = Reflect.method(-692833727374021906L, key);
      RemoteCallProxy receiver = target;
      try {
        return (CompletableFuture) asyncMethod.invoke(receiver, args);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void openUrlFrom(BrowserHandle handle, long key) {
    try {
      Object[] sourceArgs = Reflect.args(handle);
      Method sourceMethod = Reflect.method(-6259039862040868612L, key);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] mapArgs = Reflect.args((Function<BrowserHandle, RemoteResult>) mappedHandle -> {
        try {
          long innerKey = 17161227421505L;
          Object[] resultArgs = Reflect.noArgs();
          Method resultMethod = Reflect.method(5101719402502766490L, innerKey);
          try {
            return (RemoteResult) resultMethod.invoke(mappedHandle, resultArgs);
          } catch (InvocationTargetException innerError) {
            throw innerError.getTargetException();
          }
        } catch (Throwable thrownInner) {
          throw rethrow(thrownInner);
        }
      });
      Method mapMethod = Reflect.method(-6259141707130424013L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(source, mapArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] filterArgs = Reflect.args((Predicate<RemoteResult>) candidate -> {
        try {
          long innerKey = 47936219540551L;
          long statusKey = innerKey ^ 0x417fb93663dbL;
          long queryKey = innerKey ^ 0x1a9c70a04214L;
          int queryHigh = (int) (queryKey >>> 48);
          int queryMid = (int) (queryKey << 16 >>> 32);
          int queryLow = (int) (queryKey << 48 >>> 48);
          ProxyMarker[] innerMarkers = ServiceRegistry.markers();
          boolean equals;
          rejected: {
            RemoteResult checked;
            matched: {
              IllegalStateException innerError;
              try {
                checked = candidate;
                if (innerMarkers == null) {
                  break matched;
                }
                if (!(checked instanceof StatusResult)) {
                  break rejected;
                }
              } catch (IllegalStateException caughtInner) {
                try {
                  throw wrap(caughtInner);
                } catch (IllegalStateException rethrownInner) {
                  innerError = rethrownInner;
                  throw wrap(innerError);
                }
              }
              try {
                checked = candidate;
                break matched;
              } catch (IllegalStateException caughtInner) {
                innerError = caughtInner;
              }
              throw wrap(innerError);
            }
            StatusResult status = (StatusResult) checked;
            Boolean expected = Boolean.TRUE;
            Object[] statusArgs = Reflect.args(statusKey);
            Method statusMethod = Reflect.method(7867433419743887417L, innerKey);
            Object statusValue;
            try {
              statusValue = statusMethod.invoke(status, statusArgs);
            } catch (InvocationTargetException invocationInner) {
              throw invocationInner.getTargetException();
            }
            StatusQuery query = new StatusQuery();
            try {
              Object[] queryArgs = Reflect.args((char) queryHigh, query, queryMid, (char) queryLow);
              Method queryMethod = Reflect.method(7867496997689045070L, innerKey);
              Object answer;
              try {
                answer = queryMethod.invoke(statusValue, queryArgs);
              } catch (InvocationTargetException invocationInner) {
                throw invocationInner.getTargetException();
              }
              equals = expected.equals(answer);
              if (innerMarkers == null) {
                return equals;
              }
              if (equals) {
                return true;
              }
            } catch (IllegalStateException caughtInner) {
              throw wrap(caughtInner);
            }
          }
          equals = false;
          return equals;
        } catch (Throwable thrownInner) {
          throw rethrow(thrownInner);
        }
      });
      Method filterMethod = Reflect.method(-6258966373623373413L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(mapped, filterArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Object[] actionArgs = Reflect.args((Consumer<RemoteResult>) accepted -> {
        try {
          long innerKey = 48566345864274L;
          long detailKey = innerKey ^ 0x6b325227e0deL;
          long numberKey = innerKey ^ 0x33d158103382L;
          long baseKey = innerKey ^ 0x5d9b9c8b8702L;
          int baseHigh = (int) (baseKey >>> 48);
          int baseMid = (int) (baseKey << 16 >>> 32);
          int baseLow = (int) (baseKey << 48 >>> 48);
          long serviceKey = innerKey ^ 0x398e6fe9fa17L;
          long viewKey = innerKey ^ 0xd3328f8eb04L;
          long composerKey = innerKey ^ 0x6cd95b577238L;
          long urlKey = innerKey ^ 0x588f487f0047L;
          int urlHigh = (int) (urlKey >>> 48);
          int urlMid = (int) (urlKey << 16 >>> 32);
          int urlLow = (int) (urlKey << 48 >>> 48);
          Object[] detailArgs = Reflect.args(detailKey);
          Method detailMethod = Reflect.method(1575512438737300157L, innerKey);
          Object detail;
          try {
            detail = detailMethod.invoke(handle, detailArgs);
          } catch (InvocationTargetException invocationInner) {
            throw invocationInner.getTargetException();
          }
          Object[] numberArgs = Reflect.args(numberKey);
          Method numberMethod = Reflect.method(1575604628397735183L, innerKey);
          int number;
          try {
            number = (Integer) numberMethod.invoke(detail, numberArgs);
          } catch (InvocationTargetException invocationInner) {
            throw invocationInner.getTargetException();
          }
          String numberText = Integer.toString(number);
          ProxyMarker[] innerMarkers = ServiceRegistry.markers();
          Object controller = Reflect.field(1649651830044427612L, innerKey).get(this);
          Object[] baseArgs = Reflect.args((char) baseHigh, baseMid, (char) baseLow);
          Method baseMethod = Reflect.method(1575461589885324048L, innerKey);
          String baseText;
          try {
            baseText = (String) baseMethod.invoke(controller, baseArgs);
          } catch (InvocationTargetException invocationInner) {
            throw invocationInner.getTargetException();
          }
          String base = baseText;
          Object[] serviceArgs = Reflect.args(serviceKey);
          Method serviceMethod = Reflect.method(1524146935731342706L, innerKey);
          Object service;
          try {
            service = serviceMethod.invoke(null, serviceArgs);
          } catch (InvocationTargetException invocationInner) {
            throw invocationInner.getTargetException();
          }
          Object[] viewArgs = Reflect.args(viewKey);
          Method viewMethod = Reflect.method(1524199551775827818L, innerKey);
          Object view;
          try {
            view = viewMethod.invoke(service, viewArgs);
          } catch (InvocationTargetException invocationInner) {
            throw invocationInner.getTargetException();
          }
          Object[] composerArgs = Reflect.args(composerKey);
          Method composerMethod = Reflect.method(1524356469998023958L, innerKey);
          Object composer;
          try {
            composer = composerMethod.invoke(view, composerArgs);
          } catch (InvocationTargetException invocationInner) {
            throw invocationInner.getTargetException();
          }
          Object[] urlArgs = Reflect.args(base, (char) urlHigh, numberText, urlMid, (char) urlLow, null);
          Method urlMethod = Reflect.method(1575657545560005641L, innerKey);
          String url;
          ProxyMarker[] markersCopy;
          try {
            url = (String) urlMethod.invoke(composer, urlArgs);
            markersCopy = innerMarkers;
          } catch (InvocationTargetException invocationInner) {
            throw invocationInner.getTargetException();
          }
          String browseTarget;
          try {
            browseTarget = url;
            if (markersCopy != null) {
              if (browseTarget == null) {
                return;
              }
              browseTarget = url;
            }
          } catch (IllegalStateException caughtInner) {
            throw wrap(caughtInner);
          }
          BrowserUtil.browse(browseTarget);
        } catch (Throwable thrownInner) {
          throw rethrow(thrownInner);
        }
      });
      Method actionMethod = Reflect.method(-6258896355142241205L, key);
      try {
        actionMethod.invoke(filtered, actionArgs);
        return;
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public CompletableFuture createSession(char seedHigh, List list, int seedMid, char seedLow) {
    try {
      long key = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      long lookupKey = key ^ 0x4d4cd6a53a10L;
      long requestKey = key ^ 0x3ba67db389d9L;
      long asyncKey = key ^ 0x5908e5c36813L;
      ProxyMarker[] markers = ServiceRegistry.markers();
      unavailable: {
        present: {
          IllegalStateException error;
          try {
            if (markers == null) {
              break unavailable;
            }
            if ((CodeWithMeSession) Reflect.field(8698658992610662323L, key).get(this) != null) {
              break present;
            }
          } catch (IllegalStateException caught) {
            try {
              throw wrap(caught);
            } catch (IllegalStateException rethrown) {
              error = rethrown;
              throw wrap(error);
            }
          }
          try {
            ((Logger) Reflect.field(8697585232009848431L, key).get(null))
                .error(new IllegalStateException(decryptString(-53083350 - -(char) -11921, 53083350 - (char) -9778,
                    (int) key)));
            break unavailable;
          } catch (IllegalStateException caught) {
            error = caught;
          }
          throw wrap(error);
        }
        Object controller = Reflect.field(8698247614202556558L, key).get(this);
        Object[] lookupArgs = Reflect.args(lookupKey);
        Method lookupMethod = Reflect.method(8891566671828106237L, key);
        ResourceLookup lookup;
        try {
          lookup = (ResourceLookup) lookupMethod.invoke(controller, lookupArgs);
        } catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
        SessionRequest2 request = new SessionRequest2(requestKey, lookup,
            (RequestFactory) Reflect.field(8902522641498556095L, key).get(null), list);
        Object[] asyncArgs = Reflect.args((ThrowableComputable) () -> {
          long innerKey = 6799082119844L;
          long storeKey = innerKey ^ 0x5a42bda85058L;
          long findKey = innerKey ^ 0x4231c53af15fL;
          Object session = Reflect.field(-2300794996054929643L, innerKey).get(this);
          Object[] storeArgs = Reflect.args(storeKey, request);
          Method storeMethod = Reflect.method(-2075399384509683497L, innerKey);
          try {
            storeMethod.invoke(session, storeArgs);
          } catch (InvocationTargetException innerError) {
            throw innerError.getTargetException();
          }
          Object[] findArgs = Reflect.args(findKey, Reflect.field(-2300794996054929643L, innerKey).get(this));
          Method findMethod = Reflect.method(-2300932569594061765L, innerKey);
          try {
            return (RemoteResult) findMethod.invoke(this, findArgs);
          } catch (InvocationTargetException innerError) {
            throw innerError.getTargetException();
          }
        }, asyncKey);
        Method asyncMethod = Reflect.method(8698401496567030842L, key);
        try {
          return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
        } catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
      }
      Object[] failArgs = Reflect.args(new NotAvailableException());
      Method failMethod = Reflect.method(8687943794706413114L, key);
      try {
        return (CompletableFuture) failMethod.invoke(null, failArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public CompletableFuture fetchSession(@NotNull LicensedAsset asset, long key) {
    try {
      long asyncKey = key ^ 0x4f9789bb5d20L;
      ProxyMarker[] markers = ServiceRegistry.markers();
      try {
        if (asset == null) {
          Object[] reportArgs = Reflect.args(3);
          Method reportMethod = Reflect.method(5586257127758436810L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
      } catch (IllegalStateException caught) {
        throw wrap(caught);
      }
      RemoteCallProxy target;
      Object[] args;
      ready: {
        build: {
          present: {
            IllegalStateException error;
            try {
              target = this;
              args = markers;
              if (key <= 0L) {
                break ready;
              }
              if (args == null) {
                break build;
              }
              if ((CodeWithMeSession) Reflect.field(5585816878924227200L, key).get(target) != null) {
                break present;
              }
            } catch (IllegalStateException caught) {
              try {
                throw wrap(caught);
              } catch (IllegalStateException rethrown) {
                error = rethrown;
                throw wrap(error);
              }
            }
            try {
              ((Logger) Reflect.field(5586452763347866460L, key).get(null))
                  .error(new IllegalStateException(decryptString(-1867616430 - -29272, 1867616430 - 31347,
                      (int) key)));
              Object[] failArgs = Reflect.args(new NotAvailableException());
              Method failMethod = Reflect.method(5594262689106936585L, key);
              try {
                return (CompletableFuture) failMethod.invoke(null, failArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            } catch (IllegalStateException caught) {
              error = caught;
            }
            throw wrap(error);
          }
          target = this;
        }
        args = Reflect.args((ThrowableComputable) () -> {
          long innerKey = 15970485394730L;
          long storeKey = innerKey ^ 0x500cab6a80f8L;
          int storeHigh = (int) (storeKey >>> 48);
          int storeMid = (int) (storeKey << 16 >>> 32);
          int storeLow = (int) (storeKey << 48 >>> 48);
          long findKey = innerKey ^ 0x4a98a6feced1L;
          Object session = Reflect.field(-2332891488022531941L, innerKey).get(this);
          Object[] storeArgs = Reflect.args((char) storeHigh, storeMid, asset, (char) storeLow);
          Method storeMethod = Reflect.method(-2571573034057023822L, innerKey);
          try {
            storeMethod.invoke(session, storeArgs);
          } catch (InvocationTargetException innerError) {
            throw innerError.getTargetException();
          }
          Object[] findArgs = Reflect.args(findKey, Reflect.field(-2332891488022531941L, innerKey).get(this));
          Method findMethod = Reflect.method(-2333011195503828043L, innerKey);
          Object found;
          try {
            found = findMethod.invoke(this, findArgs);
          } catch (InvocationTargetException innerError) {
            throw innerError.getTargetException();
          }
          return (LicensedAsset) found;
        }, asyncKey);
      }
      Method asyncMethod = Reflect.method(5586144194493321481L, key);
      RemoteCallProxy receiver = target;
      Object[] invokeArgs = args;
      try {
        return (CompletableFuture) asyncMethod.invoke(receiver, invokeArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public CompletableFuture connectTo(@NotNull String input, long key) {
    try {
      long asyncKey = key ^ 0x525ad7b9ca5eL;
      ProxyMarker[] markers = ServiceRegistry.markers();
      try {
        if (input == null) {
          Object[] reportArgs = Reflect.args(4);
          Method reportMethod = Reflect.method(-2668309593208418636L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
      } catch (IllegalStateException caught) {
        throw wrap(caught);
      }
      RemoteCallProxy target;
      Object[] args;
      ready: {
        build: {
          present: {
            IllegalStateException error;
            try {
              target = this;
              args = markers;
              if (key < 0L) {
                break ready;
              }
              if (args == null) {
                break build;
              }
              if ((BrowserHandle) Reflect.field(-2667792973523459159L, key).get(target) != null) {
                break present;
              }
            } catch (IllegalStateException caught) {
              try {
                throw wrap(caught);
              } catch (IllegalStateException rethrown) {
                error = rethrown;
                throw wrap(error);
              }
            }
            try {
              ((Logger) Reflect.field(-2668087019181456350L, key).get(null))
                  .error(new IllegalStateException(decryptString(-827575980 - -17792, 827575980 - 19815, (int) key)));
              Object[] failArgs = Reflect.args(new NotAvailableException());
              Method failMethod = Reflect.method(-2676038077613190025L, key);
              try {
                return (CompletableFuture) failMethod.invoke(null, failArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            } catch (IllegalStateException caught) {
              error = caught;
            }
            throw wrap(error);
          }
          target = this;
        }
        args = Reflect.args((ThrowableComputable) () -> {
          long innerKey = 9396667814213L;
          long connectKey = innerKey ^ 0x4451083ff5aeL;
          long statusKey = innerKey ^ 0x626d696c1ed9L;
          long queryKey = innerKey ^ 0x398ea0fa3f16L;
          int queryHigh = (int) (queryKey >>> 48);
          int queryMid = (int) (queryKey << 16 >>> 32);
          int queryLow = (int) (queryKey << 48 >>> 48);
          long waitKey = innerKey ^ 0x60cc33e60354L;
          long findKey = innerKey ^ 0x4c9518e902beL;
          ProxyMarker[] innerMarkers = ServiceRegistry.markers();
          Object handle = Reflect.field(1436695535209032355L, innerKey).get(this);
          Object[] connectArgs = Reflect.args(connectKey, input.trim());
          Method connectMethod = Reflect.method(1208595283882359739L, innerKey);
          ConnectionException failure;
          ProxyMarker[] markersCopy;
          try {
            connectMethod.invoke(handle, connectArgs);
            failure = null;
            markersCopy = innerMarkers;
          } catch (InvocationTargetException innerError) {
            throw innerError.getTargetException();
          }
          done: {
            try {
              Object current = Reflect.field(1436695535209032355L, innerKey).get(this);
              Object[] resultArgs = Reflect.noArgs();
              Method resultMethod = Reflect.method(1209486791975135646L, innerKey);
              RemoteResult result;
              try {
                result = (RemoteResult) resultMethod.invoke(current, resultArgs);
              } catch (InvocationTargetException innerError) {
                throw innerError.getTargetException();
              }
              Object outcome;
              resolved: {
                Throwable problem;
                pending: {
                  try {
                    outcome = result;
                    if (markersCopy == null) {
                      break resolved;
                    }
                    if (!(outcome instanceof StatusResult)) {
                      break pending;
                    }
                  } catch (Throwable caughtInner) {
                    throw wrap(caughtInner);
                  }
                  StatusResult status = (StatusResult) result;
                  outcome = Boolean.TRUE;
                  if (markersCopy == null) {
                    break resolved;
                  }
                  Object[] statusArgs = Reflect.args(statusKey);
                  Method statusMethod = Reflect.method(1165480203016043835L, innerKey);
                  Object statusValue;
                  try {
                    statusValue = statusMethod.invoke(status, statusArgs);
                  } catch (InvocationTargetException innerError) {
                    throw innerError.getTargetException();
                  }
                  StatusQuery query = new StatusQuery();
                  try {
                    Object[] queryArgs = Reflect.args((char) queryHigh, query, queryMid, (char) queryLow);
                    Method queryMethod = Reflect.method(1165541455246085452L, innerKey);
                    Object answer;
                    try {
                      answer = queryMethod.invoke(statusValue, queryArgs);
                    } catch (InvocationTargetException innerError) {
                      throw innerError.getTargetException();
                    }
                    if (((Boolean) outcome).equals(answer)) {
                      break done;
                    }
                  } catch (Throwable caughtInner) {
                    problem = caughtInner;
                    throw wrap(problem);
                  }
                }
                try {
                  Object[] waitArgs = Reflect.args((ThrowableComputable) () -> {
                    long nestedKey = 119784218760313L;
                    long awaitKey = nestedKey ^ 0x2ae775311478L;
                    try {
                      Object nestedHandle = Reflect.field(1642774278032404383L, nestedKey).get(this);
                      Object[] awaitArgs = Reflect.args(awaitKey);
                      Method awaitMethod = Reflect.method(1643393224899149663L, nestedKey);
                      try {
                        awaitMethod.invoke(nestedHandle, awaitArgs);
                        return null;
                      } catch (InvocationTargetException nestedError) {
                        throw nestedError.getTargetException();
                      }
                    } catch (ConnectionException connectionError) {
                      return connectionError;
                    }
                  }, waitKey);
                  Method waitMethod = Reflect.method(1437167078330060669L, innerKey);
                  Object future;
                  try {
                    future = waitMethod.invoke(this, waitArgs);
                  } catch (InvocationTargetException innerError) {
                    throw innerError.getTargetException();
                  }
                  Object[] timeoutArgs = Reflect.args(5000L, TimeUnit.MILLISECONDS);
                  Method getMethod = Reflect.method(1437120708161379513L, innerKey);
                  try {
                    outcome = getMethod.invoke(future, timeoutArgs);
                    break resolved;
                  } catch (InvocationTargetException innerError) {
                    throw innerError.getTargetException();
                  }
                } catch (Throwable caughtInner) {
                  problem = caughtInner;
                }
                throw wrap(problem);
              }
              failure = (ConnectionException) outcome;
            } catch (Throwable ignored) {
            }
          }
          ConnectionException pendingFailure;
          finish: {
            try {
              pendingFailure = failure;
              if (markersCopy == null) {
                break finish;
              }
              if (pendingFailure != null) {
                pendingFailure = failure;
                break finish;
              }
            } catch (Throwable caughtInner) {
              throw wrap(caughtInner);
            }
            Object[] findArgs = Reflect.args(findKey, Reflect.field(1436695535209032355L, innerKey).get(this));
            Method findMethod = Reflect.method(1436785307984588762L, innerKey);
            try {
              return (RemoteResult) findMethod.invoke(this, findArgs);
            } catch (InvocationTargetException innerError) {
              throw innerError.getTargetException();
            }
          }
          throw pendingFailure;
        }, asyncKey);
      }
      Method asyncMethod = Reflect.method(-2667286286835906953L, key);
      RemoteCallProxy receiver = target;
      Object[] invokeArgs = args;
      try {
        return (CompletableFuture) asyncMethod.invoke(receiver, invokeArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public CompletableFuture collectList(char seedHigh, int seedMid, char seedLow) {
    try {
      long key = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      long asyncKey = key ^ 0xc58e1bc41f5L;
      ProxyMarker[] markers = ServiceRegistry.markers();
      RemoteCallProxy target;
      ready: {
        present: {
          IllegalStateException error;
          try {
            target = this;
            if (markers == null) {
              break ready;
            }
            if ((CodeWithMeSession) Reflect.field(5859619707907210837L, key).get(target) != null) {
              break present;
            }
          } catch (IllegalStateException caught) {
            try {
              throw wrap(caught);
            } catch (IllegalStateException rethrown) {
              error = rethrown;
              throw wrap(error);
            }
          }
          try {
            ((Logger) Reflect.field(5859837323719364489L, key).get(null))
                .error(new IllegalStateException(decryptString(-123074730 - 2519, 123074730 + 4676, (int) key)));
            Object[] failArgs = Reflect.args(new NotAvailableException());
            Method failMethod = Reflect.method(5870322859216723932L, key);
            try {
              return (CompletableFuture) failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          } catch (IllegalStateException caught) {
            error = caught;
          }
          throw wrap(error);
        }
        target = this;
      }
      Object[] args = Reflect.args((ThrowableComputable) () -> {
        long innerKey = 121637430199869L;
        long currentKey = innerKey ^ 0x62154865a146L;
        long lookupKey = innerKey ^ 0x12a33e5dc62fL;
        long requestKey = innerKey ^ 0x7fda6b316201L;
        long storeKey = innerKey ^ 0x32cd5ea634c1L;
        long listKey = innerKey ^ 0x3a8202169005L;
        int listHigh = (int) (listKey >>> 48);
        int listMid = (int) (listKey << 16 >>> 32);
        int listLow = (int) (listKey << 48 >>> 48);
        long restoreKey = innerKey ^ 0x302a2ba0dbefL;
        int restoreHigh = (int) (restoreKey >>> 48);
        int restoreMid = (int) (restoreKey << 16 >>> 32);
        int restoreLow = (int) (restoreKey << 48 >>> 48);
        Object session = Reflect.field(-8896711892070290548L, innerKey).get(this);
        Object[] currentArgs = Reflect.args(currentKey);
        Method currentMethod = Reflect.method(-8668960546618665399L, innerKey);
        LicensedAsset current;
        try {
          current = (LicensedAsset) currentMethod.invoke(session, currentArgs);
        } catch (InvocationTargetException innerError) {
          throw innerError.getTargetException();
        }
        List list;
        collected: {
          List emptyList;
          try {
            try {
              Object storeTarget = Reflect.field(-8896711892070290548L, innerKey).get(this);
              Object controller = Reflect.field(-8896511482454979407L, innerKey).get(this);
              Object[] lookupArgs = Reflect.args(lookupKey);
              Method lookupMethod = Reflect.method(-8693513910344693822L, innerKey);
              ResourceLookup lookup;
              try {
                lookup = (ResourceLookup) lookupMethod.invoke(controller, lookupArgs);
              } catch (InvocationTargetException innerError) {
                throw innerError.getTargetException();
              }
              Object[] storeArgs = Reflect.args(storeKey, new SessionRequest2(lookup, requestKey));
              Method storeMethod = Reflect.method(-8670594977275704242L, innerKey);
              try {
                storeMethod.invoke(storeTarget, storeArgs);
              } catch (InvocationTargetException innerError) {
                throw innerError.getTargetException();
              }
              Object listTarget = Reflect.field(-8896711892070290548L, innerKey).get(this);
              Object[] listArgs = Reflect.args((char) listHigh, listMid, (char) listLow);
              Method listMethod = Reflect.method(-8692526432106956537L, innerKey);
              try {
                list = (List) listMethod.invoke(listTarget, listArgs);
                break collected;
              } catch (InvocationTargetException innerError) {
                throw innerError.getTargetException();
              }
            } catch (SessionMismatchException mismatch) {
              Object[] emptyArgs = Reflect.noArgs();
              Method emptyMethod = Reflect.method(-8669037378040460512L, innerKey);
              try {
                emptyList = (List) emptyMethod.invoke(null, emptyArgs);
              } catch (InvocationTargetException innerError) {
                throw innerError.getTargetException();
              }
            }
          } catch (Throwable failure) {
            Object restoreTarget = Reflect.field(-8896711892070290548L, innerKey).get(this);
            Object[] restoreArgs = Reflect.args((char) restoreHigh, restoreMid, current, (char) restoreLow);
            Method restoreMethod = Reflect.method(-8694040932296366683L, innerKey);
            try {
              restoreMethod.invoke(restoreTarget, restoreArgs);
            } catch (InvocationTargetException restoreError) {
              throw restoreError.getTargetException();
            }
            throw failure;
          }
          Object restoreTarget = Reflect.field(-8896711892070290548L, innerKey).get(this);
          Object[] restoreArgs = Reflect.args((char) restoreHigh, restoreMid, current, (char) restoreLow);
          Method restoreMethod = Reflect.method(-8694040932296366683L, innerKey);
          try {
            restoreMethod.invoke(restoreTarget, restoreArgs);
            return emptyList;
          } catch (InvocationTargetException innerError) {
            throw innerError.getTargetException();
          }
        }
        Object restoreTarget = Reflect.field(-8896711892070290548L, innerKey).get(this);
        Object[] restoreArgs = Reflect.args((char) restoreHigh, restoreMid, current, (char) restoreLow);
        Method restoreMethod = Reflect.method(-8694040932296366683L, innerKey);
        try {
          restoreMethod.invoke(restoreTarget, restoreArgs);
          return list;
        } catch (InvocationTargetException innerError) {
          throw innerError.getTargetException();
        }
      }, asyncKey);
      Method asyncMethod = Reflect.method(5859389012466568668L, key);
      RemoteCallProxy receiver = target;
      try {
        return (CompletableFuture) asyncMethod.invoke(receiver, args);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public CompletableFuture runInBackground(@NotNull long key, @NotNull @Nullable String message,
                                           @Nullable Runnable runnable) {
    try {
      long asyncKey = key ^ 0x35532a02009dL;
      ProxyMarker[] markers = ServiceRegistry.markers();
      try {
        if (message == null) {
          Object[] reportArgs = Reflect.args(5);
          Method reportMethod = Reflect.method(1169569785951831159L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        }
      } catch (IllegalStateException caught) {
        throw wrap(caught);
      }
      RemoteCallProxy target;
      Object[] args;
      ready: {
        build: {
          present: {
            IllegalStateException error;
            try {
              target = this;
              args = markers;
              if (key < 0L) {
                break ready;
              }
              if (args == null) {
                break build;
              }
              if ((ActionHandle) Reflect.field(1169613601912579699L, key).get(target) != null) {
                break present;
              }
            } catch (IllegalStateException caught) {
              try {
                throw wrap(caught);
              } catch (IllegalStateException rethrown) {
                error = rethrown;
                throw wrap(error);
              }
            }
            try {
              ((Logger) Reflect.field(1169365749012106977L, key).get(null))
                  .error(new IllegalStateException(decryptString(857197800 - 4305, -857197800 - -6254, (int) key)));
              Object[] failArgs = Reflect.args(new NotAvailableException());
              Method failMethod = Reflect.method(1161834704472219316L, key);
              try {
                return (CompletableFuture) failMethod.invoke(null, failArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            } catch (IllegalStateException caught) {
              error = caught;
            }
            throw wrap(error);
          }
          target = this;
        }
        args = Reflect.args((ThrowableComputable) () -> {
          long innerKey = 103429260625255L;
          long startKey = innerKey ^ 0x91306de117dL;
          long callbackKey = innerKey ^ 0x324ad634bdceL;
          long runKey = innerKey ^ 0x2bc23ce4b7b5L;
          int runHigh = (int) (runKey >>> 48);
          int runMid = (int) (runKey << 16 >>> 32);
          int runLow = (int) (runKey << 48 >>> 48);
          long findKey = innerKey ^ 0x1a0f4db3d69cL;
          long checkKey = innerKey ^ 0x379d917e28cdL;
          long messageKey = innerKey ^ 0x5c47e5b4d631L;
          long finishKey = innerKey ^ 0x2d7bbf85ebc8L;
          ProxyMarker[] innerMarkers = ServiceRegistry.markers();
          try {
            Object handle = Reflect.field(-4048649914156568168L, innerKey).get(this);
            Object[] startArgs = Reflect.args(startKey);
            Method startMethod = Reflect.method(-4255857876653563274L, innerKey);
            try {
              startMethod.invoke(handle, startArgs);
            } catch (InvocationTargetException innerError) {
              throw innerError.getTargetException();
            }
            Object runTarget = Reflect.field(-4048649914156568168L, innerKey).get(this);
            Object[] runArgs = Reflect.args((char) runHigh,
                new SessionCallback(message, callbackKey, (Consumer<SessionEvent>) event -> {
                  try {
                    long callbackSeed = 36960922455575L;
                    ProxyMarker[] callbackMarkers = ServiceRegistry.markers();
                    Runnable action;
                    run: {
                      IllegalStateException callbackError;
                      try {
                        if (event == null) {
                          return;
                        }
                        action = runnable;
                        if (callbackMarkers == null) {
                          break run;
                        }
                      } catch (IllegalStateException caughtCallback) {
                        try {
                          throw wrap(caughtCallback);
                        } catch (IllegalStateException rethrownCallback) {
                          callbackError = rethrownCallback;
                          throw wrap(callbackError);
                        }
                      }
                      try {
                        if (action == null) {
                          return;
                        }
                        action = runnable;
                        break run;
                      } catch (IllegalStateException caughtCallback) {
                        callbackError = caughtCallback;
                      }
                      throw wrap(callbackError);
                    }
                    action.run();
                  } catch (Throwable thrownCallback) {
                    throw rethrow(thrownCallback);
                  }
                }), runMid, (char) runLow);
            Method runMethod = Reflect.method(-4255637917865270466L, innerKey);
            try {
              runMethod.invoke(runTarget, runArgs);
            } catch (InvocationTargetException innerError) {
              throw innerError.getTargetException();
            }
            Object[] findArgs = Reflect.args(findKey, Reflect.field(-4048649914156568168L, innerKey).get(this));
            Method findMethod = Reflect.method(-4048126684951397384L, innerKey);
            Object found;
            try {
              found = findMethod.invoke(this, findArgs);
            } catch (InvocationTargetException innerError) {
              throw innerError.getTargetException();
            }
            return (AssetEntry) found;
          } catch (SessionError sessionError) {
            SessionError pending;
            rethrowIt: {
              finish: {
                SessionError finishError;
                check: {
                  skip: {
                    SessionError checkError;
                    try {
                      pending = sessionError;
                      if (innerMarkers == null) {
                        break skip;
                      }
                      Object[] checkArgs = Reflect.args(checkKey);
                      Method checkMethod = Reflect.method(-4256149588575772024L, innerKey);
                      SessionError checked = pending;
                      boolean flagged;
                      try {
                        flagged = (Boolean) checkMethod.invoke(checked, checkArgs);
                      } catch (InvocationTargetException innerError) {
                        throw innerError.getTargetException();
                      }
                      if (flagged) {
                        break check;
                      }
                    } catch (SessionError caughtError) {
                      try {
                        throw wrap(caughtError);
                      } catch (SessionError rethrownError) {
                        checkError = rethrownError;
                        throw wrap(checkError);
                      }
                    }
                    try {
                      if (false) {
                        throw (SessionError) null;
                      }
                      pending = sessionError;
                      break skip;
                    } catch (SessionError caughtError) {
                      checkError = caughtError;
                    }
                    throw wrap(checkError);
                  }
                  try {
                    if (innerMarkers == null) {
                      break rethrowIt;
                    }
                    Object[] messageArgs = Reflect.args(messageKey);
                    Method messageMethod = Reflect.method(-4255926869790612031L, innerKey);
                    SessionError source = pending;
                    String text;
                    try {
                      text = (String) messageMethod.invoke(source, messageArgs);
                    } catch (InvocationTargetException innerError) {
                      throw innerError.getTargetException();
                    }
                    if (text != null) {
                      break finish;
                    }
                  } catch (SessionError caughtError) {
                    try {
                      throw wrap(caughtError);
                    } catch (SessionError rethrownError) {
                      finishError = rethrownError;
                      throw wrap(finishError);
                    }
                  }
                }
                try {
                  Object finishTarget = Reflect.field(-4048649914156568168L, innerKey).get(this);
                  Object[] finishArgs = Reflect.args(finishKey);
                  Method finishMethod = Reflect.method(-4256022677454703034L, innerKey);
                  try {
                    finishMethod.invoke(finishTarget, finishArgs);
                    break finish;
                  } catch (InvocationTargetException innerError) {
                    throw innerError.getTargetException();
                  }
                } catch (SessionError caughtError) {
                  finishError = caughtError;
                }
                throw wrap(finishError);
              }
              pending = sessionError;
            }
            throw pending;
          } catch (Throwable failure) {
            Object finishTarget = Reflect.field(-4048649914156568168L, innerKey).get(this);
            Object[] finishArgs = Reflect.args(finishKey);
            Method finishMethod = Reflect.method(-4256022677454703034L, innerKey);
            try {
              finishMethod.invoke(finishTarget, finishArgs);
            } catch (InvocationTargetException finishFailure) {
              throw finishFailure.getTargetException();
            }
            throw failure;
          }
        }, asyncKey);
      }
      Method asyncMethod = Reflect.method(1168827353268997300L, key);
      RemoteCallProxy receiver = target;
      Object[] invokeArgs = args;
      try {
        return (CompletableFuture) asyncMethod.invoke(receiver, invokeArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public CompletableFuture getCurrentSession(long key) {
    try {
      long asyncKey = key ^ 0x584500d2ec73L;
      ProxyMarker[] markers = ServiceRegistry.markers();
      RemoteCallProxy target;
      ready: {
        present: {
          IllegalStateException error;
          try {
            target = this;
            if (markers == null) {
              break ready;
            }
            if ((DisposeEvent) Reflect.field(-228095301497960112L, key).get(target) != null) {
              break present;
            }
          } catch (IllegalStateException caught) {
            try {
              throw wrap(caught);
            } catch (IllegalStateException rethrown) {
              error = rethrown;
              throw wrap(error);
            }
          }
          try {
            ((Logger) Reflect.field(-228550112673996273L, key).get(null))
                .error(new IllegalStateException(decryptString(432531000 - (char) -27328,
                    -432531000 - -(char) -27542, (int) key)));
            Object[] failArgs = Reflect.args(new NotAvailableException());
            Method failMethod = Reflect.method(-220175467672931750L, key);
            try {
              return (CompletableFuture) failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          } catch (IllegalStateException caught) {
            error = caught;
          }
          throw wrap(error);
        }
        target = this;
      }
      Object[] args = Reflect.args((ThrowableComputable) () -> {
        long innerKey = 69037629333481L;
        Object[] findArgs = Reflect.args(innerKey ^ 0x7ad4deba4c12L,
            Reflect.field(6728002088785209563L, innerKey).get(this));
        Method findMethod = Reflect.method(6727334277013873014L, innerKey);
        try {
          return (RemoteResult) findMethod.invoke(this, findArgs);
        } catch (InvocationTargetException innerError) {
          throw innerError.getTargetException();
        }
      }, asyncKey);
      Method asyncMethod = Reflect.method(-227731540614111142L, key);
      RemoteCallProxy receiver = target;
      try {
        return (CompletableFuture) asyncMethod.invoke(receiver, args);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private RemoteResult findFirst(long key, Event event) throws Exception {
    try {
      long registerKey = key ^ 0x258af02ca2b9L;
      long channelKey = key ^ 0x269f3761e40cL;
      int channelHigh = (int) (channelKey >>> 48);
      int channelMid = (int) (channelKey << 16 >>> 32);
      int channelLow = (int) (channelKey << 48 >>> 48);
      long resultKey = key ^ 0x62b296ca41e6L;
      ProxyMarker[] markers = ServiceRegistry.markers();
      Object registry = Reflect.field(1246704183869501276L, key).get(this);
      Object[] registerArgs = Reflect.args(Reflect.field(1246887606880371445L, key).get(this), event, registerKey);
      Method registerMethod = Reflect.method(1324856044789463192L, key);
      try {
        registerMethod.invoke(registry, registerArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      ProxyMarker[] markersCopy = markers;
      Object channelSource = Reflect.field(1246704183869501276L, key).get(this);
      Object[] channelArgs = Reflect.args((char) channelHigh, Reflect.field(1246887606880371445L, key).get(this),
          channelMid, (char) channelLow);
      Method channelMethod = Reflect.method(1328896507769237685L, key);
      Channel channel;
      try {
        channel = (Channel) channelMethod.invoke(channelSource, channelArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
      Channel found;
      Object[] resultArgs;
      ready: {
        build: {
          present: {
            Exception error;
            try {
              found = channel;
              resultArgs = markersCopy;
              if (key < 0L) {
                break ready;
              }
              if (resultArgs == null) {
                break build;
              }
              if (found != null) {
                break present;
              }
            } catch (Exception caught) {
              try {
                throw wrap(caught);
              } catch (Exception rethrown) {
                error = rethrown;
                throw wrap(error);
              }
            }
            try {
              return null;
            } catch (Exception caught) {
              error = caught;
            }
            throw wrap(error);
          }
          found = channel;
        }
        resultArgs = Reflect.args(resultKey);
      }
      Method resultMethod = Reflect.method(1328750570286197659L, key);
      Channel receiver = found;
      Object[] invokeArgs = resultArgs;
      try {
        return (RemoteResult) resultMethod.invoke(receiver, invokeArgs);
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private CompletableFuture runAsync(ThrowableComputable computable, long key) {
    try {
      CompletableFuture future = new CompletableFuture<>();
      Object executorRef = Reflect.field(1199320324682969595L, key).get(this);
      Object[] args = Reflect.args((Runnable) () -> {
        try {
          long innerKey = 7880635819014L;
          long cancelKey = innerKey ^ 0x11ef8888a8c0L;
          try {
            Object[] completeArgs = Reflect.args(computable.compute());
            Method completeMethod = Reflect.method(-6507844298686134062L, innerKey);
            try {
              completeMethod.invoke(future, completeArgs);
            } catch (InvocationTargetException completeError) {
              throw completeError.getTargetException();
            }
          } catch (ComputeError computeError) {
            Object controller = Reflect.field(-6434988028326285686L, innerKey).get(this);
            Object[] cancelArgs = Reflect.args(cancelKey);
            Method cancelMethod = Reflect.method(-6515241856466848297L, innerKey);
            try {
              cancelMethod.invoke(controller, cancelArgs);
            } catch (InvocationTargetException cancelError) {
              throw cancelError.getTargetException();
            }
            Object[] failArgs = Reflect.args(computeError);
            Method failMethod = Reflect.method(-6434118115200858327L, innerKey);
            try {
              failMethod.invoke(future, failArgs);
            } catch (InvocationTargetException failError) {
              throw failError.getTargetException();
            }
          } catch (Throwable failure) {
            Object[] failArgs = Reflect.args(failure);
            Method failMethod = Reflect.method(-6434118115200858327L, innerKey);
            try {
              failMethod.invoke(future, failArgs);
            } catch (InvocationTargetException failError) {
              throw failError.getTargetException();
            }
          }
        } catch (Throwable thrownInner) {
          throw rethrow(thrownInner);
        }
      });
      Method submitMethod = Reflect.method(1388688673885689139L, key);
      try {
        submitMethod.invoke(executorRef, args);
        return future;
      } catch (InvocationTargetException caught) {
        throw caught.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static boolean isDisposeEvent(final Event event) {
    return event instanceof DisposeEvent;
  }

  private static boolean isActionHandle(final Event event) {
    return event instanceof ActionHandle;
  }

  private static boolean isSession(final Event event) {
    return event instanceof CodeWithMeSession;
  }

  private static boolean isBrowserHandle(final Event event) {
    return event instanceof BrowserHandle;
  }

  // Throws an IllegalArgumentException built from the string table for the given argument index.
  private static void throwFormatted(int index) {
    try {
      long key = 109304918926081L;
      ProxyMarker[] markers = ServiceRegistry.markers();
      String format;
      Object[] formatArgs;
      filled: {
        IllegalStateException fiveError;
        caseFive: {
          IllegalStateException fourError;
          fourFailed: {
            caseFour: {
              IllegalStateException threeError;
              threeFailed: {
                caseThree: {
                  IllegalStateException twoError;
                  twoFailed: {
                    caseTwo: {
                      IllegalStateException oneError;
                      oneFailed: {
                        caseOne: {
                          IllegalStateException zeroError;
                          zeroFailed: {
                            try {
                              format = decryptString(1998817500 - (char) -17596, -1998817500 - -(char) -9615,
                                  (int) key);
                              formatArgs = new Object[3];
                              if (markers == null) {
                                break filled;
                              }
                              switch (index) {
                                case 1:
                                  break caseOne;
                                case 2:
                                  break caseTwo;
                                case 3:
                                  break caseThree;
                                case 4:
                                  break caseFour;
                                case 5:
                                  break caseFive;
                                default:
                                  break;
                              }
                            } catch (IllegalStateException caught) {
                              try {
                                throw wrap(caught);
                              } catch (IllegalStateException rethrown) {
                                zeroError = rethrown;
                                break zeroFailed;
                              }
                            }
                            try {
                              try {
                                formatArgs[0] = decryptString(1998817500 - (char) -17597,
                                    -1998817500 - -(char) -10648, (int) key);
                                if (markers == null) {
                                  break caseOne;
                                }
                                break filled;
                              } catch (IllegalStateException caught) {
                                zeroError = caught;
                              }
                            } catch (IllegalStateException caught) {
                              oneError = caught;
                              break oneFailed;
                            }
                          }
                          try {
                            throw wrap(zeroError);
                          } catch (IllegalStateException caught) {
                            oneError = caught;
                            break oneFailed;
                          }
                        }
                        try {
                          try {
                            formatArgs[0] = decryptString(1998817500 - (char) -17594,
                                -1998817500 - -(char) -20257, (int) key);
                            if (markers == null) {
                              break caseTwo;
                            }
                            break filled;
                          } catch (IllegalStateException caught) {
                            oneError = caught;
                          }
                        } catch (IllegalStateException caught) {
                          twoError = caught;
                          break twoFailed;
                        }
                      }
                      try {
                        throw wrap(oneError);
                      } catch (IllegalStateException caught) {
                        twoError = caught;
                        break twoFailed;
                      }
                    }
                    try {
                      try {
                        formatArgs[0] = decryptString(1998817500 - (char) -17595, -1998817500 - -(char) -12195,
                            (int) key);
                        if (markers == null) {
                          break caseThree;
                        }
                        break filled;
                      } catch (IllegalStateException caught) {
                        twoError = caught;
                      }
                    } catch (IllegalStateException caught) {
                      threeError = caught;
                      break threeFailed;
                    }
                  }
                  try {
                    throw wrap(twoError);
                  } catch (IllegalStateException caught) {
                    threeError = caught;
                    break threeFailed;
                  }
                }
                try {
                  try {
                    formatArgs[0] = decryptString(1998817500 - (char) -17592, 1998817500 - (char) -21410, (int) key);
                    if (markers == null) {
                      break caseFour;
                    }
                    break filled;
                  } catch (IllegalStateException caught) {
                    threeError = caught;
                  }
                } catch (IllegalStateException caught) {
                  fourError = caught;
                  break fourFailed;
                }
              }
              try {
                throw wrap(threeError);
              } catch (IllegalStateException caught) {
                fourError = caught;
                break fourFailed;
              }
            }
            try {
              try {
                formatArgs[0] = decryptString(1998817500 - (char) -17593, -1998817500 - -(char) -11434, (int) key);
                if (markers == null) {
                  break caseFive;
                }
                break filled;
              } catch (IllegalStateException caught) {
                fourError = caught;
              }
            } catch (IllegalStateException caught) {
              fiveError = caught;
              throw wrap(fiveError);
            }
          }
          try {
            throw wrap(fourError);
          } catch (IllegalStateException caught) {
            fiveError = caught;
            throw wrap(fiveError);
          }
        }
        try {
          formatArgs[0] = decryptString(1998817500 - (char) -17590, 1998817500 - (char) -18596, (int) key);
          break filled;
        } catch (IllegalStateException caught) {
          fiveError = caught;
        }
        throw wrap(fiveError);
      }
      detailsFilled: {
        IllegalStateException detailFiveError;
        detailFive: {
          IllegalStateException detailFourError;
          detailFourFailed: {
            detailFour: {
              IllegalStateException detailThreeError;
              detailThreeFailed: {
                detailThree: {
                  IllegalStateException detailDefaultError;
                  detailDefaultFailed: {
                    try {
                      formatArgs[1] = decryptString(1998817500 - (char) -17591, 1998817500 - (char) -12713, (int) key);
                      if (markers == null) {
                        break detailsFilled;
                      }
                      switch (index) {
                        case 3:
                          break detailThree;
                        case 4:
                          break detailFour;
                        case 5:
                          break detailFive;
                        default:
                          break;
                      }
                    } catch (IllegalStateException caught) {
                      try {
                        throw wrap(caught);
                      } catch (IllegalStateException rethrown) {
                        detailDefaultError = rethrown;
                        break detailDefaultFailed;
                      }
                    }
                    try {
                      try {
                        formatArgs[2] = decryptString(1998817500 - (char) -17588, -1998817500 - -(char) -11307,
                            (int) key);
                        if (markers == null) {
                          break detailThree;
                        }
                        break detailsFilled;
                      } catch (IllegalStateException caught) {
                        detailDefaultError = caught;
                      }
                    } catch (IllegalStateException caught) {
                      detailThreeError = caught;
                      break detailThreeFailed;
                    }
                  }
                  try {
                    throw wrap(detailDefaultError);
                  } catch (IllegalStateException caught) {
                    detailThreeError = caught;
                    break detailThreeFailed;
                  }
                }
                try {
                  try {
                    formatArgs[2] = decryptString(1998817500 - (char) -17589, 1998817500 - (char) -19310, (int) key);
                    if (markers == null) {
                      break detailFour;
                    }
                    break detailsFilled;
                  } catch (IllegalStateException caught) {
                    detailThreeError = caught;
                  }
                } catch (IllegalStateException caught) {
                  detailFourError = caught;
                  break detailFourFailed;
                }
              }
              try {
                throw wrap(detailThreeError);
              } catch (IllegalStateException caught) {
                detailFourError = caught;
                break detailFourFailed;
              }
            }
            try {
              try {
                formatArgs[2] = decryptString(1998817500 - (char) -17586, -1998817500 - -(char) -12140, (int) key);
                if (markers == null) {
                  break detailFive;
                }
                break detailsFilled;
              } catch (IllegalStateException caught) {
                detailFourError = caught;
              }
            } catch (IllegalStateException caught) {
              detailFiveError = caught;
              throw wrap(detailFiveError);
            }
          }
          try {
            throw wrap(detailFourError);
          } catch (IllegalStateException caught) {
            detailFiveError = caught;
            throw wrap(detailFiveError);
          }
        }
        try {
          formatArgs[2] = decryptString(1998817500 - (char) -17587, -1998817500 - -(char) -11924, (int) key);
          break detailsFilled;
        } catch (IllegalStateException caught) {
          detailFiveError = caught;
        }
        throw wrap(detailFiveError);
      }
      String text = String.format(format, formatArgs);
      throw new IllegalArgumentException(text);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Throwable wrap(final Throwable t) {
    return t;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decryptString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffae9f) & 0xffff;
    if (RemoteCallProxy.decoded[slot] == null) {
      char[] chars = encoded[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 30; break;
        case 1: offset = 47; break;
        case 2: offset = 205; break;
        case 3: offset = 254; break;
        case 4: offset = 237; break;
        case 5: offset = 190; break;
        case 6: offset = 214; break;
        case 7: offset = 144; break;
        case 8: offset = 201; break;
        case 9: offset = 229; break;
        case 10: offset = 28; break;
        case 11: offset = 78; break;
        case 12: offset = 118; break;
        case 13: offset = 76; break;
        case 14: offset = 165; break;
        case 15: offset = 171; break;
        case 16: offset = 75; break;
        case 17: offset = 226; break;
        case 18: offset = 131; break;
        case 19: offset = 200; break;
        case 20: offset = 57; break;
        case 21: offset = 11; break;
        case 22: offset = 184; break;
        case 23: offset = 154; break;
        case 24: offset = 178; break;
        case 25: offset = 149; break;
        case 26: offset = 109; break;
        case 27: offset = 206; break;
        case 28: offset = 216; break;
        case 29: offset = 140; break;
        case 30: offset = 169; break;
        case 31: offset = 209; break;
        case 32: offset = 224; break;
        case 33: offset = 105; break;
        case 34: offset = 146; break;
        case 35: offset = 139; break;
        case 36: offset = 17; break;
        case 37: offset = 69; break;
        case 38: offset = 198; break;
        case 39: offset = 116; break;
        case 40: offset = 173; break;
        case 41: offset = 15; break;
        case 42: offset = 100; break;
        case 43: offset = 92; break;
        case 44: offset = 227; break;
        case 45: offset = 130; break;
        case 46: offset = 111; break;
        case 47: offset = 66; break;
        case 48: offset = 14; break;
        case 49: offset = 235; break;
        case 50: offset = 51; break;
        case 51: offset = 21; break;
        case 52: offset = 186; break;
        case 53: offset = 27; break;
        case 54: offset = 42; break;
        case 55: offset = 44; break;
        case 56: offset = 4; break;
        case 57: offset = 161; break;
        case 58: offset = 203; break;
        case 59: offset = 31; break;
        case 60: offset = 20; break;
        case 61: offset = 112; break;
        case 62: offset = 50; break;
        case 63: offset = 12; break;
        case 64: offset = 56; break;
        case 65: offset = 60; break;
        case 66: offset = 128; break;
        case 67: offset = 10; break;
        case 68: offset = 202; break;
        case 69: offset = 61; break;
        case 70: offset = 220; break;
        case 71: offset = 107; break;
        case 72: offset = 98; break;
        case 73: offset = 147; break;
        case 74: offset = 219; break;
        case 75: offset = 19; break;
        case 76: offset = 193; break;
        case 77: offset = 108; break;
        case 78: offset = 8; break;
        case 79: offset = 6; break;
        case 80: offset = 26; break;
        case 81: offset = 117; break;
        case 82: offset = 253; break;
        case 83: offset = 84; break;
        case 84: offset = 99; break;
        case 85: offset = 134; break;
        case 86: offset = 35; break;
        case 87: offset = 245; break;
        case 88: offset = 65; break;
        case 89: offset = 89; break;
        case 90: offset = 102; break;
        case 91: offset = 29; break;
        case 92: offset = 197; break;
        case 93: offset = 45; break;
        case 94: offset = 34; break;
        case 95: offset = 13; break;
        case 96: offset = 241; break;
        case 97: offset = 88; break;
        case 98: offset = 172; break;
        case 99: offset = 204; break;
        case 100: offset = 106; break;
        case 101: offset = 122; break;
        case 102: offset = 104; break;
        case 103: offset = 16; break;
        case 104: offset = 157; break;
        case 105: offset = 217; break;
        case 106: offset = 194; break;
        case 107: offset = 115; break;
        case 108: offset = 59; break;
        case 109: offset = 64; break;
        case 110: offset = 43; break;
        case 111: offset = 160; break;
        case 112: offset = 46; break;
        case 113: offset = 142; break;
        case 114: offset = 72; break;
        case 115: offset = 246; break;
        case 116: offset = 228; break;
        case 117: offset = 168; break;
        case 118: offset = 251; break;
        case 119: offset = 174; break;
        case 120: offset = 218; break;
        case 121: offset = 175; break;
        case 122: offset = 239; break;
        case 123: offset = 195; break;
        case 124: offset = 188; break;
        case 125: offset = 150; break;
        case 126: offset = 125; break;
        case 127: offset = 73; break;
        case 128: offset = 141; break;
        case 129: offset = 67; break;
        case 130: offset = 80; break;
        case 131: offset = 192; break;
        case 132: offset = 93; break;
        case 133: offset = 74; break;
        case 134: offset = 166; break;
        case 135: offset = 252; break;
        case 136: offset = 54; break;
        case 137: offset = 114; break;
        case 138: offset = 85; break;
        case 139: offset = 9; break;
        case 140: offset = 7; break;
        case 141: offset = 248; break;
        case 142: offset = 250; break;
        case 143: offset = 133; break;
        case 144: offset = 179; break;
        case 145: offset = 36; break;
        case 146: offset = 90; break;
        case 147: offset = 221; break;
        case 148: offset = 148; break;
        case 149: offset = 18; break;
        case 150: offset = 95; break;
        case 151: offset = 48; break;
        case 152: offset = 1; break;
        case 153: offset = 156; break;
        case 154: offset = 121; break;
        case 155: offset = 77; break;
        case 156: offset = 185; break;
        case 157: offset = 119; break;
        case 158: offset = 126; break;
        case 159: offset = 191; break;
        case 160: offset = 152; break;
        case 161: offset = 153; break;
        case 162: offset = 87; break;
        case 163: offset = 70; break;
        case 164: offset = 53; break;
        case 165: offset = 138; break;
        case 166: offset = 120; break;
        case 167: offset = 123; break;
        case 168: offset = 243; break;
        case 169: offset = 159; break;
        case 170: offset = 234; break;
        case 171: offset = 170; break;
        case 172: offset = 145; break;
        case 173: offset = 222; break;
        case 174: offset = 81; break;
        case 175: offset = 182; break;
        case 176: offset = 230; break;
        case 177: offset = 232; break;
        case 178: offset = 240; break;
        case 179: offset = 158; break;
        case 180: offset = 96; break;
        case 181: offset = 124; break;
        case 182: offset = 91; break;
        case 183: offset = 208; break;
        case 184: offset = 0; break;
        case 185: offset = 183; break;
        case 186: offset = 24; break;
        case 187: offset = 223; break;
        case 188: offset = 255; break;
        case 189: offset = 151; break;
        case 190: offset = 132; break;
        case 191: offset = 196; break;
        case 192: offset = 212; break;
        case 193: offset = 79; break;
        case 194: offset = 39; break;
        case 195: offset = 23; break;
        case 196: offset = 127; break;
        case 197: offset = 199; break;
        case 198: offset = 101; break;
        case 199: offset = 97; break;
        case 200: offset = 71; break;
        case 201: offset = 244; break;
        case 202: offset = 5; break;
        case 203: offset = 40; break;
        case 204: offset = 86; break;
        case 205: offset = 181; break;
        case 206: offset = 225; break;
        case 207: offset = 113; break;
        case 208: offset = 63; break;
        case 209: offset = 110; break;
        case 210: offset = 136; break;
        case 211: offset = 176; break;
        case 212: offset = 177; break;
        case 213: offset = 94; break;
        case 214: offset = 62; break;
        case 215: offset = 215; break;
        case 216: offset = 242; break;
        case 217: offset = 211; break;
        case 218: offset = 249; break;
        case 219: offset = 32; break;
        case 220: offset = 207; break;
        case 221: offset = 52; break;
        case 222: offset = 163; break;
        case 223: offset = 22; break;
        case 224: offset = 135; break;
        case 225: offset = 213; break;
        case 226: offset = 129; break;
        case 227: offset = 38; break;
        case 228: offset = 210; break;
        case 229: offset = 2; break;
        case 230: offset = 25; break;
        case 231: offset = 236; break;
        case 232: offset = 37; break;
        case 233: offset = 233; break;
        case 234: offset = 143; break;
        case 235: offset = 164; break;
        case 236: offset = 103; break;
        case 237: offset = 82; break;
        case 238: offset = 162; break;
        case 239: offset = 83; break;
        case 240: offset = 41; break;
        case 241: offset = 189; break;
        case 242: offset = 58; break;
        case 243: offset = 55; break;
        case 244: offset = 187; break;
        case 245: offset = 3; break;
        case 246: offset = 238; break;
        case 247: offset = 167; break;
        case 248: offset = 68; break;
        case 249: offset = 247; break;
        case 250: offset = 137; break;
        case 251: offset = 49; break;
        case 252: offset = 33; break;
        case 253: offset = 231; break;
        case 254: offset = 180; break;
        default: offset = 155; break;
      }
      int shift = offset;
      int mixed;
      int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int current = position;
        char character = chars[current];
        if (parity == 0) {
          chars[current] = (char) (character ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[current] = (char) (character ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      RemoteCallProxy.decoded[slot] = new String(chars).intern();
    }
    return RemoteCallProxy.decoded[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
