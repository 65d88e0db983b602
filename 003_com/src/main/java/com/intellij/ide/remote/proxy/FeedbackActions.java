package com.intellij.ide.remote.proxy;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ide.reporting.ConnectionException;
import com.intellij.ide.reporting.ErrorReporter;
import com.intellij.ide.remote.LinkProvider;
import com.intellij.ide.remote.SessionComponent;
import com.intellij.ide.consent.ConsentController;
import com.intellij.ide.remote.consent.ConsentStatus;
import com.intellij.ide.consent.RemoteSessionStub;
import com.intellij.ide.license.BrowserHandle;
import com.intellij.ide.license.CodeWithMeSession;
import com.intellij.ide.license.ConsentContext;
import com.intellij.ide.license.LicensedAsset;
import com.intellij.ide.license.RequestFactory;
import com.intellij.ide.remote.model.RequestKind;
import com.intellij.ide.remote.model.SessionRequest;
import com.intellij.ide.dialogs.Dispatcher;
import com.intellij.ide.remote.proxy.SessionInfo;
import com.intellij.ide.remote.proxy.SessionState;
import com.intellij.ide.stats.recorder.EventRecorder;
import com.intellij.ide.remote.status.StatusKind;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.result.RemoteResult;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.Reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedbackActions {
  private static final Logger LOG;
  private final List<Consumer<String>> listeners;
  @NotNull
  private final Dispatcher session;
  @NotNull
  private final ConsentController model;
  @NotNull
  private final EventRecorder callbacks;
  @NotNull
  private final Runnable onDone;
  @Nullable
  private SessionState state;
  private static final String[] decodedStrings;
  private static final String[] stringCache;

  // Unpacks the string table and sets up the logger.
  static {
    long key = 66137151384809L;
    String[] strings = new String[20];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0018';
    int position = -1;
    outer: while (true) {
      int mask = 123;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        int stageCopy = stage;
        int stageAlias = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int maskCopy = mask;
        int ready;
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int maskAlias = maskCopy;
            limit = limitCopy;
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int limitAlias = limit;
              switch (stageCopy) {
                case 0:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  decodedStrings = strings;
                  stringCache = new String[20];
                  LOG = Logger.getInstance(str(1050001770 - 8758, -1050001770 - -6641, (int) key));
                  break outer;
                default:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue outer;
                  }
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '\u000f';
                  position = -1;
                  break;
              }
              mask = 100;
              position++;
              chunk = data.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int xorMask = maskCopy;
          char[] target = buffer;
          int at = index;
          while (true) {
            char[] targetAlias = target;
            int atAlias = at;
            int xorMaskAlias = xorMask;
            char original = target[at];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 48;
                break;
              case 1:
                salt = 8;
                break;
              case 2:
                salt = 61;
                break;
              case 3:
                salt = 98;
                break;
              case 4:
                salt = 63;
                break;
              case 5:
                salt = 87;
                break;
              default:
                salt = 82;
                break;
            }
            targetAlias[atAlias] = (char) (original ^ (xorMaskAlias ^ salt));
            index++;
            if (maskCopy != 0) {
              ready = 1;
              break;
            }
            xorMask = maskCopy;
            target = buffer;
            at = maskCopy;
          }
        }
      }
    }
  }

  public FeedbackActions(@NotNull long key, @NotNull Dispatcher session, @NotNull EventRecorder callbacks,
      @NotNull Runnable onDone) {
    try {
      long factoryKey = key ^ 0x2a582cdfc8beL;
      if (session == null) {
        throwFormatted(0);
      }
      if (callbacks == null) {
        throwFormatted(1);
      }
      if (onDone == null) {
        throwFormatted(2);
      }
      listeners = new ArrayList<>();
      this.session = session;
      Object[] args = Reflect.args(factoryKey);
      Method method = Reflect.method(3089435870407105740L, key);
      RequestFactory requestFactory;
      try {
        requestFactory = (RequestFactory) method.invoke(session, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      model = new RemoteSessionStub(requestFactory,
          (ConsentContext) Reflect.field(3085175162821911396L, key).get(null));
      this.onDone = onDone;
      this.callbacks = callbacks;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Nullable
  public SessionState getState(long key) {
    try {
      return (SessionState) Reflect.field(-7341649823475621651L, key).get(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @NlsSafe
  @NotNull
  public String getFullApplicationName(char keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      try {
        String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
        if (fullApplicationName == null) {
          Object[] args = Reflect.args(3);
          Method method = Reflect.method(-3108811503389387342L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return fullApplicationName;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @NotNull
  public String getVersionName(long key) {
    try {
      try {
        String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
        if (key >= 0L && versionName == null) {
          Object[] args = Reflect.args(4);
          Method method = Reflect.method(-416473130365093039L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return versionName;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public List createActions(long key) {
    try {
      long messageKey = key ^ 0x5d969fffe6dcL;
      int messageKeyHigh = (int) (messageKey >>> 48);
      int messageKeyMid = (int) (messageKey << 16 >>> 32);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long appNameKey = key ^ 0x3fff7ea09aebL;
      long hostKey = key ^ 0xd7372c1899bL;
      int hostKeyHigh = (int) (hostKey >>> 48);
      int hostKeyMid = (int) (hostKey << 16 >>> 32);
      int hostKeyLow = (int) (hostKey << 48 >>> 48);
      long checkKey = key ^ 0x6ed9b1c9d5a0L;
      Object[] args = Reflect.args((char) messageKeyHigh, messageKeyMid,
          str(965985900 + 2606, -965985900 - 6982, (int) key), (char) messageKeyLow, new Object[0]);
      Method method = Reflect.method(7074472130980007188L, key);
      String primaryText;
      try {
        primaryText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction primaryAction = new PrimaryAction(this, primaryText);
      boolean enabled = Flags.enabled();
      Object[] secondaryArgs = Reflect.args((char) messageKeyHigh, messageKeyMid,
          str(965985900 + 2607, 965985900 - 1099, (int) key), (char) messageKeyLow, new Object[0]);
      Method secondaryMethod = Reflect.method(7074472130980007188L, key);
      String secondaryText;
      try {
        secondaryText = (String) secondaryMethod.invoke(null, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SecondaryAction secondaryAction = new SecondaryAction(this, secondaryText);
      boolean enabledCopy = enabled;
      String template = str(965985900 + 2604, -965985900 - 2264, (int) key);
      Object[] templateArgs = new Object[1];
      Object[] appNameArgs = Reflect.args(appNameKey);
      Method appNameMethod = Reflect.method(6977898076963953218L, key);
      String appName;
      try {
        appName = (String) appNameMethod.invoke(this, appNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      templateArgs[0] = appName;
      Object[] applicationArgs = Reflect.args((char) messageKeyHigh, messageKeyMid, template, (char) messageKeyLow,
          templateArgs);
      Method applicationMethod = Reflect.method(7074472130980007188L, key);
      String applicationText;
      try {
        applicationText = (String) applicationMethod.invoke(null, applicationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction applicationAction = new ApplicationAction(this, applicationText);
      Object modelValue = Reflect.field(6977955811913206159L, key).get(this);
      Object[] hostArgs = Reflect.args((char) hostKeyHigh, hostKeyMid, (char) hostKeyLow);
      Method hostMethod = Reflect.method(7077631403921639008L, key);
      ComponentHost host;
      try {
        host = (ComponentHost) hostMethod.invoke(modelValue, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int actionCount;
      counted: {
        defaulted: {
          primaryMarked: {
            IllegalArgumentException error;
            IllegalArgumentException finalError;
            rethrown: {
              IllegalArgumentException pending;
              checked: {
                try {
                  if (!enabledCopy) {
                    break defaulted;
                  }
                  if (host == null) {
                    break primaryMarked;
                  }
                } catch (IllegalArgumentException ex) {
                  try {
                    throw passThrough(ex);
                  } catch (IllegalArgumentException inner) {
                    pending = inner;
                    break checked;
                  }
                }
                try {
                  try {
                    Object[] checkArgs = Reflect.args(checkKey);
                    Method checkMethod = Reflect.method(7032348722229726749L, key);
                    try {
                      actionCount = ((Boolean) checkMethod.invoke(host, checkArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (!enabledCopy) {
                      break counted;
                    }
                  } catch (IllegalArgumentException ex) {
                    pending = ex;
                    break checked;
                  }
                  if (actionCount == 0) {
                    break primaryMarked;
                  }
                } catch (IllegalArgumentException ex) {
                  error = ex;
                  break rethrown;
                }
                try {
                  applicationAction.putValue(str(965985900 + 2605, 965985900 - 14400, (int) key), true);
                  Object[] listArgs = Reflect.args(new Action[]{});
                  Method listMethod = Reflect.method(6991726984425099374L, key);
                  try {
                    return (List) listMethod.invoke(null, listArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                } catch (IllegalArgumentException ex) {
                  finalError = ex;
                  throw passThrough(finalError);
                }
              }
              try {
                throw passThrough(pending);
              } catch (IllegalArgumentException ex) {
                error = ex;
              }
            }
            try {
              throw passThrough(error);
            } catch (IllegalArgumentException ex) {
              finalError = ex;
            }
            throw passThrough(finalError);
          }
          primaryAction.putValue(str(965985900 + 2610, -965985900 - 9592, (int) key), true);
        }
        actionCount = 2;
      }
      Action[] actions = new Action[actionCount];
      actions[0] = primaryAction;
      actions[1] = secondaryAction;
      Object[] listArgs = Reflect.args(actions);
      Method listMethod = Reflect.method(6991726984425099374L, key);
      try {
        return (List) listMethod.invoke(null, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void openFeedbackPage(long key) {
    try {
      long eventKey = key ^ 0x3d0756ee60fdL;
      int eventKeyHigh = (int) (eventKey >>> 48);
      int eventKeyMid = (int) (eventKey << 16 >>> 32);
      int eventKeyLow = (int) (eventKey << 48 >>> 48);
      long providerKey = key ^ 0x28bc651f39dfL;
      long linkKey = key ^ 0x1c01220e28ccL;
      long hostKey = key ^ 0x170005903d4fL;
      int hostKeyHigh = (int) (hostKey >>> 48);
      int hostKeyMid = (int) (hostKey << 16 >>> 32);
      int hostKeyLow = (int) (hostKey << 48 >>> 48);
      long urlKey = key ^ 0x3818fde8299dL;
      int urlKeyHigh = (int) (urlKey >>> 48);
      int urlKeyMid = (int) (urlKey << 16 >>> 32);
      int urlKeyLow = (int) (urlKey << 48 >>> 48);
      Object recorder = Reflect.field(-3168711639578970225L, key).get(this);
      Object[] args = Reflect.args((char) eventKeyHigh,
          Reflect.field(-3170032858422721437L, key).get(null),
          Reflect.field(-3170111021763790920L, key).get(null), eventKeyMid, (char) eventKeyLow);
      Method method = Reflect.method(-3168806128184780524L, key);
      try {
        method.invoke(recorder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] providerArgs = Reflect.args(providerKey);
      Method providerMethod = Reflect.method(-2959205107546026310L, key);
      Object provider;
      try {
        provider = providerMethod.invoke(null, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = Reflect.args(linkKey);
      Method linkMethod = Reflect.method(-2959117461802277726L, key);
      LinkProvider linkResult;
      try {
        linkResult = (LinkProvider) linkMethod.invoke(provider, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LinkProvider linkProvider = linkResult;
      Object modelValue = Reflect.field(-3169769271032791717L, key).get(this);
      Object[] hostArgs = Reflect.args((char) hostKeyHigh, hostKeyMid, (char) hostKeyLow);
      Method hostMethod = Reflect.method(-2959755352792911180L, key);
      Object hostValue;
      try {
        hostValue = hostMethod.invoke(modelValue, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = Reflect.args((char) urlKeyHigh, urlKeyMid, hostValue, false, (char) urlKeyLow);
      Method urlMethod = Reflect.method(-2959044863083269109L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(linkProvider, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void submit(char keyHigh, int keyMid, Runnable statusRefresher, Runnable cleanup, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long busyKey = key ^ 0x32187b9e29ceL;
      int busyKeyHigh = (int) (busyKey >>> 48);
      int busyKeyMid = (int) (busyKey << 16 >>> 32);
      int busyKeyLow = (int) (busyKey << 48 >>> 48);
      long taskKey = key ^ 0x2e65fb3e82d2L;
      int taskKeyHigh = (int) (taskKey >>> 48);
      int taskKeyMid = (int) (taskKey << 16 >>> 32);
      int taskKeyLow = (int) (taskKey << 48 >>> 48);
      Object recorder = Reflect.field(1249885721382171345L, key).get(this);
      Object[] args = Reflect.args((char) busyKeyHigh, busyKeyMid, (char) busyKeyLow);
      Method method = Reflect.method(1250210571872671784L, key);
      try {
        method.invoke(recorder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      statusRefresher.run();
      Object[] taskArgs = Reflect.args((Callable<StatePair>) () -> {
        try {
          long lambdaKey = 114690197838122L;
          Object[] prepareArgs = Reflect.args(lambdaKey ^ 0x7aa9626b1d95L);
          Method prepareMethod = Reflect.method(6536111848423552077L, lambdaKey);
          try {
            return (StatePair) prepareMethod.invoke(this, prepareArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      }, (char) taskKeyHigh, (Consumer<StatePair>) statePair -> {
        try {
          long lambdaKey = 64978676189381L;
          long messageKey = lambdaKey ^ 0x41e55f7a0d57L;
          int messageKeyHigh = (int) (messageKey >>> 48);
          int messageKeyMid = (int) (messageKey << 16 >>> 32);
          int messageKeyLow = (int) (messageKey << 48 >>> 48);
          long notifyKey = lambdaKey ^ 0x35f629de8c01L;
          long stateKey = lambdaKey ^ 0x1100b2446210L;
          int stateKeyHigh = (int) (stateKey >>> 48);
          int stateKeyMid = (int) (stateKey << 16 >>> 32);
          int stateKeyLow = (int) (stateKey << 48 >>> 48);
          long applyKey = lambdaKey ^ 0x5a8d3b203987L;
          long reportKey = lambdaKey ^ 0x728378520cc1L;
          long finishKey = lambdaKey ^ 0x437a3c2fac57L;
          int finishKeyHigh = (int) (finishKey >>> 48);
          int finishKeyMid = (int) (finishKey << 16 >>> 32);
          int finishKeyLow = (int) (finishKey << 48 >>> 48);
          boolean disabled = Flags.disabled();
          checked: {
            Exception failure;
            try {
              if (disabled) {
                return;
              }
              try {
                if ((RemoteResult) Reflect.field(-8403809937088559497L, lambdaKey).get(statePair) == null) {
                  ((Logger) Reflect.field(-8403982865374932531L, lambdaKey).get(null))
                      .error(str(-115996950 - -13356, -115996950 - -1257, (int) lambdaKey));
                  Object[] messageArgs = Reflect.args((char) messageKeyHigh, messageKeyMid,
                      str(-115996950 - -13359, -115996950 - -448, (int) lambdaKey), (char) messageKeyLow,
                      new Object[0]);
                  Method messageMethod = Reflect.method(-8527972060810238305L, lambdaKey);
                  Object message;
                  try {
                    message = messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  Object[] notifyArgs = Reflect.args(notifyKey, message,
                      Reflect.field(-8404700071304694792L, lambdaKey).get(null));
                  Method notifyMethod = Reflect.method(-8403860373639933848L, lambdaKey);
                  try {
                    notifyMethod.invoke(this, notifyArgs);
                    cleanup.run();
                    return;
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                break checked;
              } catch (Exception ex) {
                failure = ex;
              }
            } catch (Exception ex) {
              try {
                throw passThrough(ex);
              } catch (Exception inner) {
                failure = inner;
              }
            }
            throw passThrough(failure);
          }
          try {
            Object receiver = Reflect.field(-8404366008114978300L, lambdaKey).get(this);
            Object stateOwner = Reflect.field(-8404366008114978300L, lambdaKey).get(this);
            Object[] stateArgs = Reflect.args((char) stateKeyHigh, stateKeyMid, (char) stateKeyLow);
            Method stateMethod = Reflect.method(-8524240762665964053L, lambdaKey);
            Object stateValue;
            try {
              stateValue = stateMethod.invoke(stateOwner, stateArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] applyArgs = Reflect.args(stateValue,
                Reflect.field(-8403739107163553763L, lambdaKey).get(statePair), applyKey);
            Method applyMethod = Reflect.method(-8548770481309162586L, lambdaKey);
            try {
              applyMethod.invoke(receiver, applyArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            ((Runnable) Reflect.field(-8404275262721088439L, lambdaKey).get(this)).run();
            Object[] reportArgs = Reflect.args(reportKey);
            Method reportMethod = Reflect.method(-8404200461698784762L, lambdaKey);
            try {
              reportMethod.invoke(this, reportArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object finishReceiver = Reflect.field(-8404366008114978300L, lambdaKey).get(this);
            Object[] finishArgs = Reflect.args((char) finishKeyHigh, finishKeyMid, false, (char) finishKeyLow);
            Method finishMethod = Reflect.method(-8404611096684001048L, lambdaKey);
            try {
              finishMethod.invoke(finishReceiver, finishArgs);
              return;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Exception ex) {
            ((Logger) Reflect.field(-8403982865374932531L, lambdaKey).get(null)).error(ex);
            Object[] notifyArgs = Reflect.args(notifyKey, ex.getMessage(),
                Reflect.field(-8404700071304694792L, lambdaKey).get(null));
            Method notifyMethod = Reflect.method(-8403860373639933848L, lambdaKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
          } finally {
            cleanup.run();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      }, (Consumer<Exception>) error -> {
        try {
          long lambdaKey = 4570841395766L;
          long messageKey = lambdaKey ^ 0x3137f0a3b840L;
          long notifyKey = lambdaKey ^ 0xac71457b6f2L;
          boolean enabled = Flags.enabled();
          ((Logger) Reflect.field(-5644082163401708738L, lambdaKey).get(null)).error(error);
          boolean enabledCopy = enabled;
          String message = error.getMessage();
          boolean matches;
          resolved: {
            plain: {
              try {
                matches = error instanceof ConnectionException;
                if (!enabledCopy) {
                  break resolved;
                }
                if (!matches) {
                  break plain;
                }
              } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
              }
              ConnectionException connectionException = (ConnectionException) error;
              try {
                Object[] detailArgs = Reflect.args(messageKey);
                Method detailMethod = Reflect.method(-5524954703361979734L, lambdaKey);
                String detail;
                try {
                  detail = (String) detailMethod.invoke(connectionException, detailArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                matches = StringUtil.isEmpty(detail);
                if (!enabledCopy) {
                  break resolved;
                }
                if (matches) {
                  break plain;
                }
              } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
              }
              Object[] detailArgs = Reflect.args(messageKey);
              Method detailMethod = Reflect.method(-5524954703361979734L, lambdaKey);
              try {
                message = (String) detailMethod.invoke(connectionException, detailArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            matches = error instanceof ProxyException;
          }
          StatusKind kind;
          chosen: {
            try {
              if (matches) {
                kind = (StatusKind) Reflect.field(-5644525367279622992L, lambdaKey).get(null);
                break chosen;
              }
            } catch (IllegalArgumentException ex) {
              throw passThrough(ex);
            }
            kind = (StatusKind) Reflect.field(-5643081932017776373L, lambdaKey).get(null);
          }
          StatusKind status = kind;
          Object[] notifyArgs = Reflect.args(notifyKey, message, status);
          Method notifyMethod = Reflect.method(-5644062886860100965L, lambdaKey);
          try {
            notifyMethod.invoke(this, notifyArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          cleanup.run();
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      }, taskKeyMid, (char) taskKeyLow);
      Method taskMethod = Reflect.method(1250294207749231558L, key);
      try {
        taskMethod.invoke(null, taskArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void reportProblem(long key) {
    try {
      long reporterKey = key ^ 0x5c3faa996a41L;
      long countSourceKey = key ^ 0x43e5bbbe0eb7L;
      long countKey = key ^ 0x56609d60a3d4L;
      long hostKey = key ^ 0x6383ca166ed1L;
      int hostKeyHigh = (int) (hostKey >>> 48);
      int hostKeyMid = (int) (hostKey << 16 >>> 32);
      int hostKeyLow = (int) (hostKey << 48 >>> 48);
      long nameKey = key ^ 0x382a59fb1754L;
      int nameKeyHigh = (int) (nameKey >>> 48);
      int nameKeyMid = (int) (nameKey << 16 >>> 32);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long infoKey = key ^ 0x3599ab37c416L;
      long versionKey = key ^ 0x43afb62c5d2eL;
      long builderKey = key ^ 0x6882ed887b52L;
      long linkKey = key ^ 0x9689e27e26eL;
      long urlKey = key ^ 0x3d3e8d0f9011L;
      int urlKeyHigh = (int) (urlKey >>> 48);
      int urlKeyMid = (int) (urlKey << 16 >>> 32);
      int urlKeyLow = (int) (urlKey << 48 >>> 48);
      int disabled = Flags.disabled() ? 1 : 0;
      Object[] args = Reflect.args(reporterKey);
      Method method = Reflect.method(-8831349816761721564L, key);
      ErrorReporter reporterResult;
      try {
        reporterResult = (ErrorReporter) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ErrorReporter reporter = reporterResult;
      int disabledCopy = disabled;
      Object[] countSourceArgs = Reflect.args(countSourceKey);
      Method countSourceMethod = Reflect.method(-8807227352675993788L, key);
      Object countSource;
      try {
        countSource = countSourceMethod.invoke(reporter, countSourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] countArgs = Reflect.args(countKey);
      Method countMethod = Reflect.method(-8823737226964030119L, key);
      int count;
      try {
        count = (Integer) countMethod.invoke(countSource, countArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String countText = Integer.toString(count);
      Object modelValue = Reflect.field(-8674844207071727931L, key).get(this);
      Object[] hostArgs = Reflect.args((char) hostKeyHigh, hostKeyMid, (char) hostKeyLow);
      Method hostMethod = Reflect.method(-8830817025724915414L, key);
      ComponentHost hostResult;
      try {
        hostResult = (ComponentHost) hostMethod.invoke(modelValue, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String name;
      resolved: {
        ComponentHost host;
        int high;
        lookup: {
          present: {
            checked: {
              IllegalArgumentException error;
              try {
                host = hostResult;
                high = disabledCopy;
                if (key <= 0L) {
                  break lookup;
                }
                if (high != 0) {
                  break present;
                }
                if (host != null) {
                  break checked;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw passThrough(ex);
                } catch (IllegalArgumentException inner) {
                  error = inner;
                  throw passThrough(error);
                }
              }
              try {
                name = null;
                break resolved;
              } catch (IllegalArgumentException ex) {
                error = ex;
              }
              throw passThrough(error);
            }
            host = hostResult;
          }
          high = (char) nameKeyHigh;
        }
        Object[] nameArgs = Reflect.args((char) high, nameKeyMid, (char) nameKeyLow);
        Method nameMethod = Reflect.method(-8823875165213189306L, key);
        ComponentHost nameSource = host;
        try {
          name = (String) nameMethod.invoke(nameSource, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String hostName = name;
      Object infoSource = Reflect.field(-8674905502209763193L, key).get(this);
      Object[] infoArgs = Reflect.args(infoKey);
      Method infoMethod = Reflect.method(-8835138800908319237L, key);
      Object info;
      try {
        info = infoMethod.invoke(infoSource, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] versionArgs = Reflect.args(versionKey);
      Method versionMethod = Reflect.method(-8768935368186634130L, key);
      String versionResult;
      try {
        versionResult = (String) versionMethod.invoke(info, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String version = versionResult;
      Object[] builderArgs = Reflect.args(builderKey);
      Method builderMethod = Reflect.method(-8831155505421813956L, key);
      Object builderSource;
      try {
        builderSource = builderMethod.invoke(reporter, builderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = Reflect.args(linkKey);
      Method linkMethod = Reflect.method(-8830996383910828736L, key);
      Object linkBuilder;
      try {
        linkBuilder = linkMethod.invoke(builderSource, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = Reflect.args(hostName, (char) urlKeyHigh, countText, urlKeyMid, (char) urlKeyLow, version);
      Method urlMethod = Reflect.method(-8823755079997453217L, key);
      String urlResult;
      try {
        urlResult = (String) urlMethod.invoke(linkBuilder, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String url;
      try {
        url = urlResult;
        if (disabledCopy == 0) {
          if (url == null) {
            return;
          }
          url = urlResult;
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      BrowserUtil.browse(url);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void editProxySettings(char keyHigh, int keyMid, char keyLow, JComponent parent) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long eventKey = key ^ 0x4851d210db39L;
      int eventKeyHigh = (int) (eventKey >>> 48);
      int eventKeyMid = (int) (eventKey << 16 >>> 32);
      int eventKeyLow = (int) (eventKey << 48 >>> 48);
      Object recorder = Reflect.field(-4108322225536703115L, key).get(this);
      Object[] args = Reflect.args(Reflect.field(-4108425426012940647L, key).get(null), (char) eventKeyHigh,
          eventKeyMid, (char) eventKeyLow);
      Method method = Reflect.method(-4108185924026684032L, key);
      try {
        method.invoke(recorder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HttpConfigurable.editConfigurable(parent);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void addListener(long key, Consumer listener) {
    try {
      Object target = Reflect.field(9086567666956245515L, key).get(this);
      Object[] args = Reflect.args(listener);
      Method method = Reflect.method(8998363782364405957L, key);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private StatePair prepareSubmission(long key) throws ConnectionException {
    try {
      long statusKey = key ^ 0x3f6aad3d0a2fL;
      long sessionKey = key ^ 0x5c6b89efb273L;
      long messageKey = key ^ 0x681a5f78c12dL;
      int messageKeyHigh = (int) (messageKey >>> 48);
      int messageKeyMid = (int) (messageKey << 16 >>> 32);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long exceptionKey = key ^ 0x2873c709291fL;
      int exceptionKeyHigh = (int) (exceptionKey >>> 48);
      int exceptionKeyMid = (int) (exceptionKey << 16 >>> 32);
      int exceptionKeyLow = (int) (exceptionKey << 48 >>> 48);
      long infoKey = key ^ 0x6ee5d36704adL;
      long requestKey = key ^ 0x180f7871b764L;
      long startKey = key ^ 0x4e8bb39cf643L;
      long assetKey = key ^ 0x1e53a55f63c4L;
      long handleKey = key ^ 0x2ea3a8cc3970L;
      int handleKeyHigh = (int) (handleKey >>> 48);
      int handleKeyMid = (int) (handleKey << 16 >>> 32);
      int handleKeyLow = (int) (handleKey << 48 >>> 48);
      long settingKey = key ^ 0xf8da11b35deL;
      long configureKey = key ^ 0x5e3cdbd8a054L;
      boolean disabled = Flags.disabled();
      FeedbackActions self;
      selfChosen: {
        sessionPath: {
          try {
            self = this;
            if (disabled) {
              break selfChosen;
            }
            Object sessionValue = Reflect.field(5127295485922793532L, key).get(self);
            Object[] statusArgs = Reflect.args(statusKey);
            Method statusMethod = Reflect.method(4985869769798482685L, key);
            ConsentStatus status;
            try {
              status = (ConsentStatus) statusMethod.invoke(sessionValue, statusArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (status != (ConsentStatus) Reflect.field(5037519632291485649L, key).get(null)) {
              break sessionPath;
            }
          } catch (ConnectionException ex) {
            throw passThrough(ex);
          }
          Object[] sessionArgs = Reflect.args(sessionKey, Reflect.field(5127234220949941886L, key).get(this));
          Method sessionMethod = Reflect.method(5126801671161568457L, key);
          CodeWithMeSession codeWithMeSession;
          try {
            codeWithMeSession = (CodeWithMeSession) sessionMethod.invoke(null, sessionArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          try {
            if (codeWithMeSession == null) {
              Object[] messageArgs = Reflect.args((char) messageKeyHigh, messageKeyMid,
                  str(-116128020 - -(char) -3966, 116128020 - (char) -8427, (int) key), (char) messageKeyLow,
                  new Object[0]);
              Method messageMethod = Reflect.method(5034082544399805157L, key);
              String message;
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              throw new ProxyException((char) exceptionKeyHigh, message, exceptionKeyMid, (char) exceptionKeyLow);
            }
          } catch (ConnectionException ex) {
            throw passThrough(ex);
          }
          Object sessionSource = Reflect.field(5127295485922793532L, key).get(this);
          Object[] infoArgs = Reflect.args(infoKey);
          Method infoMethod = Reflect.method(5032793948075459904L, key);
          SessionInfo info;
          try {
            info = (SessionInfo) infoMethod.invoke(sessionSource, infoArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          RequestKind kind = (RequestKind) Reflect.field(4985835006760253442L, key).get(null);
          Object[] itemsArgs = Reflect.noArgs();
          Method itemsMethod = Reflect.method(4986355779023554978L, key);
          List items;
          try {
            items = (List) itemsMethod.invoke(null, itemsArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] startArgs = Reflect.args(startKey, new SessionRequest(requestKey, info, kind, items));
          Method startMethod = Reflect.method(4983698667250175692L, key);
          try {
            startMethod.invoke(codeWithMeSession, startArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] assetArgs = Reflect.args(assetKey);
          Method assetMethod = Reflect.method(4986564606497510603L, key);
          LicensedAsset asset;
          try {
            asset = (LicensedAsset) assetMethod.invoke(codeWithMeSession, assetArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          return new StatePair(codeWithMeSession, asset);
        }
        self = this;
      }
      Object[] handleArgs = Reflect.args((char) handleKeyHigh, handleKeyMid, (char) handleKeyLow,
          Reflect.field(5127234220949941886L, key).get(self));
      Method handleMethod = Reflect.method(5126920175360566861L, key);
      BrowserHandle handle;
      try {
        handle = (BrowserHandle) handleMethod.invoke(null, handleArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object value;
      InvocationTargetException failure;
      resolved: {
        configured: {
          present: {
            ConnectionException error;
            try {
              if (false) {
                throw (ConnectionException) null;
              }
              value = handle;
              if (key < 0L) {
                break resolved;
              }
              if (disabled) {
                break configured;
              }
              if (value != null) {
                break present;
              }
            } catch (ConnectionException ex) {
              try {
                throw passThrough(ex);
              } catch (ConnectionException inner) {
                error = inner;
                throw passThrough(error);
              }
            }
            try {
              Object[] messageArgs = Reflect.args((char) messageKeyHigh, messageKeyMid,
                  str(-116128020 - -(char) -3967, -116128020 - -(char) -15470, (int) key), (char) messageKeyLow,
                  new Object[0]);
              Method messageMethod = Reflect.method(5034082544399805157L, key);
              String message;
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              throw new ProxyException((char) exceptionKeyHigh, message, exceptionKeyMid, (char) exceptionKeyLow);
            } catch (ConnectionException ex) {
              error = ex;
            }
            throw passThrough(error);
          }
          Object[] settingArgs = Reflect.args(settingKey);
          Method settingMethod = Reflect.method(4984453985626245301L, key);
          Object setting;
          try {
            setting = settingMethod.invoke(handle, settingArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] configureArgs = Reflect.args(configureKey, setting);
          Method configureMethod = Reflect.method(4989937174186192449L, key);
          try {
            configureMethod.invoke(handle, configureArgs);
            value = handle;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object[] resultArgs = Reflect.noArgs();
        Method resultMethod = Reflect.method(4986311317847751780L, key);
        Object owner = value;
        try {
          value = resultMethod.invoke(owner, resultArgs);
        } catch (InvocationTargetException ex) {
          failure = ex;
          throw failure.getTargetException();
        }
      }
      RemoteResult result;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        result = (RemoteResult) value;
      } catch (InvocationTargetException ex) {
        failure = ex;
        throw failure.getTargetException();
      }
      return new StatePair(handle, result);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void notifyListeners(long key, String message, StatusKind status) {
    try {
      long recordKey = key ^ 0x1193aca99c3bL;
      Object recorder = Reflect.field(529254852538475729L, key).get(this);
      Object[] args = Reflect.args(status, recordKey);
      Method method = Reflect.method(529754409107549850L, key);
      try {
        method.invoke(recorder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((List) Reflect.field(528006502153413441L, key).get(this))
          .forEach((Consumer<Consumer>) listener -> {
            try {
              long lambdaKey = 103854761724942L;
              Object[] listenerArgs = Reflect.args(message);
              Method acceptMethod = Reflect.method(5586491767560840522L, lambdaKey);
              try {
                acceptMethod.invoke(listener, listenerArgs);
                return;
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          });
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static CodeWithMeSession dispatch(long key, Dispatcher session) {
    try {
      long projectKey = key ^ 0x64943ba91c19L;
      int projectKeyHigh = (int) (projectKey >>> 48);
      int projectKeyMid = (int) (projectKey << 16 >>> 32);
      int projectKeyLow = (int) (projectKey << 48 >>> 48);
      long componentsKey = key ^ 0x5fcc8015e763L;
      Object[] args = Reflect.args((char) projectKeyHigh, projectKeyMid, (char) projectKeyLow);
      Method method = Reflect.method(-595981876467952670L, key);
      Object project;
      try {
        project = method.invoke(session, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] componentsArgs = Reflect.args(project, componentsKey);
      Method componentsMethod = Reflect.method(-606906233345246180L, key);
      Object components;
      try {
        components = componentsMethod.invoke(session, componentsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = Reflect.noArgs();
      Method streamMethod = Reflect.method(-802797455752639500L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(components, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = Reflect.args(
          (Predicate<SessionComponent>) component -> component instanceof CodeWithMeSession);
      Method filterMethod = Reflect.method(-802921131556028412L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = Reflect.args(
          (Function<SessionComponent, CodeWithMeSession>) component -> (CodeWithMeSession) component);
      Method mapMethod = Reflect.method(-808833964631717377L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = Reflect.noArgs();
      Method firstMethod = Reflect.method(-768893819180551461L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = Reflect.args(null);
      Method fallbackMethod = Reflect.method(-737861053400164085L, key);
      Object found;
      try {
        found = fallbackMethod.invoke(first, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (CodeWithMeSession) found;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static BrowserHandle findAction(char keyHigh, int keyMid, char keyLow, Dispatcher session) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long projectKey = key ^ 0x165c1a8a971aL;
      int projectKeyHigh = (int) (projectKey >>> 48);
      int projectKeyMid = (int) (projectKey << 16 >>> 32);
      int projectKeyLow = (int) (projectKey << 48 >>> 48);
      long componentsKey = key ^ 0x2d04a1366c60L;
      Object[] args = Reflect.args((char) projectKeyHigh, projectKeyMid, (char) projectKeyLow);
      Method method = Reflect.method(8987451391218620641L, key);
      Object project;
      try {
        project = method.invoke(session, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] componentsArgs = Reflect.args(project, componentsKey);
      Method componentsMethod = Reflect.method(8975857912758925087L, key);
      Object components;
      try {
        components = componentsMethod.invoke(session, componentsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = Reflect.noArgs();
      Method streamMethod = Reflect.method(9212272739810099447L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(components, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = Reflect.args(
          (Predicate<SessionComponent>) component -> component instanceof BrowserHandle);
      Method filterMethod = Reflect.method(9212114910456138503L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = Reflect.args(
          (Function<SessionComponent, BrowserHandle>) component -> (BrowserHandle) component);
      Method mapMethod = Reflect.method(9206768325839323900L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = Reflect.noArgs();
      Method firstMethod = Reflect.method(9103786871801805272L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = Reflect.args(null);
      Method fallbackMethod = Reflect.method(9133833857796100616L, key);
      Object found;
      try {
        found = fallbackMethod.invoke(first, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (BrowserHandle) found;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Hands the producer to the application and reports its result or failure on the event dispatch thread.
  private static void runInBackground(Callable producer, char keyHigh, Consumer consumer, Consumer errorHandler,
      int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Application application = ApplicationManager.getApplication();
      Object[] args = Reflect.args((Runnable) () -> {
        try {
          long lambdaKey = 96764852953597L;
          try {
            Object[] callArgs = Reflect.noArgs();
            Method callMethod = Reflect.method(-2133821914025020296L, lambdaKey);
            Object result;
            try {
              result = callMethod.invoke(producer, callArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long resultKey = 8400786717145L;
                Object[] resultArgs = Reflect.args(result);
                Method acceptMethod = Reflect.method(8669549668035563677L, resultKey);
                try {
                  acceptMethod.invoke(consumer, resultArgs);
                  return;
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
              }
            });
          } catch (Exception ex) {
            SwingUtilities.invokeLater(() -> {
              try {
                long errorKey = 89395049354549L;
                Object[] errorArgs = Reflect.args(ex);
                Method errorMethod = Reflect.method(6105820699368930417L, errorKey);
                try {
                  errorMethod.invoke(errorHandler, errorArgs);
                  return;
                } catch (InvocationTargetException inner) {
                  throw inner.getTargetException();
                }
              } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
              }
            });
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method method = Reflect.method(-7878730372148296943L, key);
      try {
        method.invoke(application, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Throws the error for a null argument (0 to 2) or a null result (3 and 4).
  private static void throwFormatted(int index) {
    try {
      long key = 119143098607683L;
      boolean enabled = Flags.enabled();
      String template;
      templateChosen: {
        try {
          switch (index) {
            case 3:
            case 4:
              break;
            default:
              template = str(-705811950 - -12683, -705811950 - -18230, (int) key);
              break templateChosen;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        template = str(-705811950 - -12682, 705811950 + 7716, (int) key);
      }
      int argCount;
      countChosen: {
        IllegalArgumentException error;
        try {
          argCount = index;
          if (!enabled) {
            break countChosen;
          }
          switch (argCount) {
            case 3:
            case 4:
              argCount = 2;
              break countChosen;
            default:
              break;
          }
        } catch (IllegalArgumentException ex) {
          try {
            throw passThrough(ex);
          } catch (IllegalArgumentException inner) {
            error = inner;
            throw passThrough(error);
          }
        }
        try {
          argCount = 3;
          break countChosen;
        } catch (IllegalArgumentException ex) {
          error = ex;
        }
        throw passThrough(error);
      }
      Object[] formatArgs;
      firstSet: {
        IllegalArgumentException outerError;
        stateCase: {
          IllegalArgumentException caseError;
          caseFailed: {
            secondCase: {
              IllegalArgumentException pendingError;
              pendingFailed: {
                firstCase: {
                  IllegalArgumentException lastError;
                  defaultFailed: {
                    try {
                      formatArgs = new Object[argCount];
                      if (!enabled) {
                        break firstSet;
                      }
                      switch (index) {
                        case 1:
                          break firstCase;
                        case 2:
                          break secondCase;
                        case 3:
                        case 4:
                          break stateCase;
                        default:
                          break;
                      }
                    } catch (IllegalArgumentException ex) {
                      try {
                        throw passThrough(ex);
                      } catch (IllegalArgumentException inner) {
                        lastError = inner;
                        break defaultFailed;
                      }
                    }
                    try {
                      try {
                        formatArgs[0] = str(-705811950 - -12681, 705811950 - 21299, (int) key);
                        if (!enabled) {
                          break firstCase;
                        }
                        break firstSet;
                      } catch (IllegalArgumentException ex) {
                        lastError = ex;
                      }
                    } catch (IllegalArgumentException ex) {
                      pendingError = ex;
                      break pendingFailed;
                    }
                  }
                  try {
                    throw passThrough(lastError);
                  } catch (IllegalArgumentException ex) {
                    pendingError = ex;
                    break pendingFailed;
                  }
                }
                try {
                  try {
                    formatArgs[0] = str(-705811950 - -12680, 705811950 + 10409, (int) key);
                    if (!enabled) {
                      break secondCase;
                    }
                    break firstSet;
                  } catch (IllegalArgumentException ex) {
                    pendingError = ex;
                  }
                } catch (IllegalArgumentException ex) {
                  caseError = ex;
                  break caseFailed;
                }
              }
              try {
                throw passThrough(pendingError);
              } catch (IllegalArgumentException ex) {
                caseError = ex;
                break caseFailed;
              }
            }
            try {
              try {
                formatArgs[0] = str(-705811950 - -12679, 705811950 - 21520, (int) key);
                if (!enabled) {
                  break stateCase;
                }
                break firstSet;
              } catch (IllegalArgumentException ex) {
                caseError = ex;
              }
            } catch (IllegalArgumentException ex) {
              outerError = ex;
              throw passThrough(outerError);
            }
          }
          try {
            throw passThrough(caseError);
          } catch (IllegalArgumentException ex) {
            outerError = ex;
            throw passThrough(outerError);
          }
        }
        try {
          formatArgs[0] = str(-705811950 - -12678, 705811950 - 17790, (int) key);
          break firstSet;
        } catch (IllegalArgumentException ex) {
          outerError = ex;
        }
        throw passThrough(outerError);
      }
      secondSet: {
        IllegalArgumentException outerError;
        fourthCase: {
          IllegalArgumentException caseError;
          secondFailed: {
            try {
              switch (index) {
                case 3:
                  break;
                case 4:
                  break fourthCase;
                default:
                  formatArgs[1] = str(-705811950 - -12661, 705811950 - 671, (int) key);
                  if (!enabled) {
                    break;
                  }
                  break secondSet;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              } catch (IllegalArgumentException inner) {
                caseError = inner;
                break secondFailed;
              }
            }
            try {
              try {
                formatArgs[1] = str(-705811950 - -12660, 705811950 + 25, (int) key);
                if (!enabled) {
                  break fourthCase;
                }
                break secondSet;
              } catch (IllegalArgumentException ex) {
                caseError = ex;
              }
            } catch (IllegalArgumentException ex) {
              outerError = ex;
              throw passThrough(outerError);
            }
          }
          try {
            throw passThrough(caseError);
          } catch (IllegalArgumentException ex) {
            outerError = ex;
            throw passThrough(outerError);
          }
        }
        try {
          formatArgs[1] = str(-705811950 - -12659, 705811950 - 11930, (int) key);
          break secondSet;
        } catch (IllegalArgumentException ex) {
          outerError = ex;
        }
        throw passThrough(outerError);
      }
      try {
        switch (index) {
          case 3:
          case 4:
            break;
          default:
            formatArgs[2] = str(-705811950 - -12658, -705811950 - 7996, (int) key);
            break;
        }
      } catch (IllegalArgumentException ex) {
        try {
          throw passThrough(ex);
        } catch (IllegalArgumentException inner) {
          throw passThrough(inner);
        }
      }
      RuntimeException failure;
      created: {
        String message;
        try {
          message = String.format(template, formatArgs);
          switch (index) {
            case 3:
            case 4:
              break;
            default:
              failure = new IllegalArgumentException(message);
              break created;
          }
        } catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
        failure = new IllegalStateException(message);
      }
      throw failure;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static Exception passThrough(Exception e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String str(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffb3d4) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = decodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 21;
          break;
        case 1:
          shift = 68;
          break;
        case 2:
          shift = 31;
          break;
        case 3:
          shift = 242;
          break;
        case 4:
          shift = 110;
          break;
        case 5:
          shift = 5;
          break;
        case 6:
          shift = 170;
          break;
        case 7:
          shift = 28;
          break;
        case 8:
          shift = 247;
          break;
        case 9:
          shift = 215;
          break;
        case 10:
          shift = 74;
          break;
        case 11:
          shift = 167;
          break;
        case 12:
          shift = 151;
          break;
        case 13:
          shift = 18;
          break;
        case 14:
          shift = 43;
          break;
        case 15:
          shift = 220;
          break;
        case 16:
          shift = 254;
          break;
        case 17:
          shift = 94;
          break;
        case 18:
          shift = 218;
          break;
        case 19:
          shift = 101;
          break;
        case 20:
          shift = 207;
          break;
        case 21:
          shift = 102;
          break;
        case 22:
          shift = 84;
          break;
        case 23:
          shift = 71;
          break;
        case 24:
          shift = 216;
          break;
        case 25:
          shift = 188;
          break;
        case 26:
          shift = 56;
          break;
        case 27:
          shift = 158;
          break;
        case 28:
          shift = 182;
          break;
        case 29:
          shift = 79;
          break;
        case 30:
          shift = 222;
          break;
        case 31:
          shift = 144;
          break;
        case 32:
          shift = 17;
          break;
        case 33:
          shift = 196;
          break;
        case 34:
          shift = 103;
          break;
        case 35:
          shift = 50;
          break;
        case 36:
          shift = 125;
          break;
        case 37:
          shift = 238;
          break;
        case 38:
          shift = 55;
          break;
        case 39:
          shift = 34;
          break;
        case 40:
          shift = 245;
          break;
        case 41:
          shift = 105;
          break;
        case 42:
          shift = 89;
          break;
        case 43:
          shift = 136;
          break;
        case 44:
          shift = 61;
          break;
        case 45:
          shift = 72;
          break;
        case 46:
          shift = 147;
          break;
        case 47:
          shift = 98;
          break;
        case 48:
          shift = 243;
          break;
        case 49:
          shift = 76;
          break;
        case 50:
          shift = 154;
          break;
        case 51:
          shift = 141;
          break;
        case 52:
          shift = 252;
          break;
        case 53:
          shift = 193;
          break;
        case 54:
          shift = 109;
          break;
        case 55:
          shift = 90;
          break;
        case 56:
          shift = 66;
          break;
        case 57:
          shift = 70;
          break;
        case 58:
          shift = 44;
          break;
        case 59:
          shift = 166;
          break;
        case 60:
          shift = 200;
          break;
        case 61:
          shift = 115;
          break;
        case 62:
          shift = 8;
          break;
        case 63:
          shift = 63;
          break;
        case 64:
          shift = 81;
          break;
        case 65:
          shift = 146;
          break;
        case 66:
          shift = 168;
          break;
        case 67:
          shift = 121;
          break;
        case 68:
          shift = 137;
          break;
        case 69:
          shift = 57;
          break;
        case 70:
          shift = 162;
          break;
        case 71:
          shift = 197;
          break;
        case 72:
          shift = 13;
          break;
        case 73:
          shift = 47;
          break;
        case 74:
          shift = 199;
          break;
        case 75:
          shift = 138;
          break;
        case 76:
          shift = 91;
          break;
        case 77:
          shift = 58;
          break;
        case 78:
          shift = 255;
          break;
        case 79:
          shift = 6;
          break;
        case 80:
          shift = 140;
          break;
        case 81:
          shift = 192;
          break;
        case 82:
          shift = 51;
          break;
        case 83:
          shift = 210;
          break;
        case 84:
          shift = 228;
          break;
        case 85:
          shift = 229;
          break;
        case 86:
          shift = 153;
          break;
        case 87:
          shift = 24;
          break;
        case 88:
          shift = 251;
          break;
        case 89:
          shift = 249;
          break;
        case 90:
          shift = 69;
          break;
        case 91:
          shift = 54;
          break;
        case 92:
          shift = 111;
          break;
        case 93:
          shift = 221;
          break;
        case 94:
          shift = 73;
          break;
        case 95:
          shift = 38;
          break;
        case 96:
          shift = 7;
          break;
        case 97:
          shift = 159;
          break;
        case 98:
          shift = 78;
          break;
        case 99:
          shift = 234;
          break;
        case 100:
          shift = 116;
          break;
        case 101:
          shift = 187;
          break;
        case 102:
          shift = 180;
          break;
        case 103:
          shift = 42;
          break;
        case 104:
          shift = 149;
          break;
        case 105:
          shift = 155;
          break;
        case 106:
          shift = 67;
          break;
        case 107:
          shift = 92;
          break;
        case 108:
          shift = 181;
          break;
        case 109:
          shift = 164;
          break;
        case 110:
          shift = 82;
          break;
        case 111:
          shift = 9;
          break;
        case 112:
          shift = 127;
          break;
        case 113:
          shift = 194;
          break;
        case 114:
          shift = 19;
          break;
        case 115:
          shift = 183;
          break;
        case 116:
          shift = 184;
          break;
        case 117:
          shift = 161;
          break;
        case 118:
          shift = 231;
          break;
        case 119:
          shift = 201;
          break;
        case 120:
          shift = 53;
          break;
        case 121:
          shift = 14;
          break;
        case 122:
          shift = 177;
          break;
        case 123:
          shift = 106;
          break;
        case 124:
          shift = 204;
          break;
        case 125:
          shift = 32;
          break;
        case 126:
          shift = 99;
          break;
        case 127:
          shift = 133;
          break;
        case 128:
          shift = 45;
          break;
        case 129:
          shift = 15;
          break;
        case 130:
          shift = 203;
          break;
        case 131:
          shift = 104;
          break;
        case 132:
          shift = 41;
          break;
        case 133:
          shift = 1;
          break;
        case 134:
          shift = 118;
          break;
        case 135:
          shift = 173;
          break;
        case 136:
          shift = 16;
          break;
        case 137:
          shift = 176;
          break;
        case 138:
          shift = 123;
          break;
        case 139:
          shift = 214;
          break;
        case 140:
          shift = 172;
          break;
        case 141:
          shift = 46;
          break;
        case 142:
          shift = 160;
          break;
        case 143:
          shift = 178;
          break;
        case 144:
          shift = 248;
          break;
        case 145:
          shift = 75;
          break;
        case 146:
          shift = 224;
          break;
        case 147:
          shift = 124;
          break;
        case 148:
          shift = 49;
          break;
        case 149:
          shift = 213;
          break;
        case 150:
          shift = 112;
          break;
        case 151:
          shift = 80;
          break;
        case 152:
          shift = 134;
          break;
        case 153:
          shift = 189;
          break;
        case 154:
          shift = 12;
          break;
        case 155:
          shift = 10;
          break;
        case 156:
          shift = 119;
          break;
        case 157:
          shift = 208;
          break;
        case 158:
          shift = 226;
          break;
        case 159:
          shift = 217;
          break;
        case 160:
          shift = 235;
          break;
        case 161:
          shift = 52;
          break;
        case 162:
          shift = 145;
          break;
        case 163:
          shift = 27;
          break;
        case 164:
          shift = 0;
          break;
        case 165:
          shift = 113;
          break;
        case 166:
          shift = 25;
          break;
        case 167:
          shift = 250;
          break;
        case 168:
          shift = 77;
          break;
        case 169:
          shift = 2;
          break;
        case 170:
          shift = 100;
          break;
        case 171:
          shift = 175;
          break;
        case 172:
          shift = 20;
          break;
        case 173:
          shift = 253;
          break;
        case 174:
          shift = 36;
          break;
        case 175:
          shift = 206;
          break;
        case 176:
          shift = 171;
          break;
        case 177:
          shift = 87;
          break;
        case 178:
          shift = 33;
          break;
        case 179:
          shift = 130;
          break;
        case 180:
          shift = 97;
          break;
        case 181:
          shift = 205;
          break;
        case 182:
          shift = 237;
          break;
        case 183:
          shift = 244;
          break;
        case 184:
          shift = 227;
          break;
        case 185:
          shift = 60;
          break;
        case 186:
          shift = 143;
          break;
        case 187:
          shift = 83;
          break;
        case 188:
          shift = 150;
          break;
        case 189:
          shift = 88;
          break;
        case 190:
          shift = 96;
          break;
        case 191:
          shift = 142;
          break;
        case 192:
          shift = 93;
          break;
        case 193:
          shift = 37;
          break;
        case 194:
          shift = 198;
          break;
        case 195:
          shift = 129;
          break;
        case 196:
          shift = 107;
          break;
        case 197:
          shift = 185;
          break;
        case 198:
          shift = 22;
          break;
        case 199:
          shift = 230;
          break;
        case 200:
          shift = 11;
          break;
        case 201:
          shift = 85;
          break;
        case 202:
          shift = 128;
          break;
        case 203:
          shift = 62;
          break;
        case 204:
          shift = 195;
          break;
        case 205:
          shift = 236;
          break;
        case 206:
          shift = 23;
          break;
        case 207:
          shift = 169;
          break;
        case 208:
          shift = 139;
          break;
        case 209:
          shift = 190;
          break;
        case 210:
          shift = 186;
          break;
        case 211:
          shift = 232;
          break;
        case 212:
          shift = 95;
          break;
        case 213:
          shift = 29;
          break;
        case 214:
          shift = 3;
          break;
        case 215:
          shift = 65;
          break;
        case 216:
          shift = 4;
          break;
        case 217:
          shift = 212;
          break;
        case 218:
          shift = 179;
          break;
        case 219:
          shift = 219;
          break;
        case 220:
          shift = 241;
          break;
        case 221:
          shift = 152;
          break;
        case 222:
          shift = 223;
          break;
        case 223:
          shift = 225;
          break;
        case 224:
          shift = 148;
          break;
        case 225:
          shift = 174;
          break;
        case 226:
          shift = 108;
          break;
        case 227:
          shift = 26;
          break;
        case 228:
          shift = 114;
          break;
        case 229:
          shift = 135;
          break;
        case 230:
          shift = 86;
          break;
        case 231:
          shift = 165;
          break;
        case 232:
          shift = 246;
          break;
        case 233:
          shift = 209;
          break;
        case 234:
          shift = 48;
          break;
        case 235:
          shift = 163;
          break;
        case 236:
          shift = 59;
          break;
        case 237:
          shift = 30;
          break;
        case 238:
          shift = 64;
          break;
        case 239:
          shift = 211;
          break;
        case 240:
          shift = 35;
          break;
        case 241:
          shift = 157;
          break;
        case 242:
          shift = 40;
          break;
        case 243:
          shift = 39;
          break;
        case 244:
          shift = 117;
          break;
        case 245:
          shift = 240;
          break;
        case 246:
          shift = 156;
          break;
        case 247:
          shift = 239;
          break;
        case 248:
          shift = 202;
          break;
        case 249:
          shift = 122;
          break;
        case 250:
          shift = 131;
          break;
        case 251:
          shift = 191;
          break;
        case 252:
          shift = 233;
          break;
        case 253:
          shift = 120;
          break;
        case 254:
          shift = 126;
          break;
        default:
          shift = 132;
          break;
      }
      int offset = shift;
      int mixed;
      int even = ((mixed = seed ^ key) & 0xff) - offset;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - offset;
      if (odd < 0) {
        odd += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char original = chars[at];
        if (parity == 0) {
          chars[at] = (char) (original ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (original ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[position]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
