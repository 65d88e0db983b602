package com.intellij.ide.l.l.l;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.session.Lv;
import com.intellij.ide.session.lo;
import com.intellij.ide.session.tA;
import com.intellij.ide.session.tn;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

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

public class e {
  private static final Logger LOG;

  @NotNull private final com.intellij.ide.l.l.tC client;
  @NotNull private final com.intellij.ide.l.D.V remoteSession;
  @NotNull private final com.intellij.ide.l.t.j settings;
  @NotNull private final Runnable onDisconnect;
  private final List<Consumer<String>> listeners = new ArrayList<>();

  @Nullable private com.intellij.ide.l.l.tU currentUser;

  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Unpacks the encoded string table and creates the logger.
  static {
    long tableKey = 128536054466630L;
    String[] decoded = new String[20];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\u0018';
    int offset = -1;
    fill:
    while (true) {
      int seed = 59;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int phase = -1;
      while (true) {
        int phaseCopy = phase;
        int phaseSpare = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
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
            int maskCopy = mask;
            limit = limitCopy;
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (phaseCopy) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encryptedStrings = decoded;
                  decryptedStrings = new String[20];
                  LOG = Logger.getInstance(decryptString(568188450 + (char) -25318, -568188450 + -(char) -29851,
                                                         (int) tableKey));
                  break fill;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue fill;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u000f';
                  offset = -1;
                  break;
              }
              seed = 65;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorBase = mask;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] targetCopy = target;
            int positionCopy = position;
            int xorCopy = xorBase;
            char current = target[position];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 50;
                break;
              case 1:
                salt = 18;
                break;
              case 2:
                salt = 76;
                break;
              case 3:
                salt = 32;
                break;
              case 4:
                salt = 35;
                break;
              case 5:
                salt = 59;
                break;
              default:
                salt = 62;
                break;
            }
            targetCopy[positionCopy] = (char) (current ^ (xorCopy ^ salt));
            index++;
            if (mask != 0) {
              pending = 1;
              break;
            }
            xorBase = mask;
            target = buffer;
            position = mask;
          }
        }
      }
    }
  }

  public e(
    @NotNull com.intellij.ide.l.l.tC handler,
    @NotNull com.intellij.ide.l.t.j settings,
    @NotNull Runnable onDisconnect,
    long key
  ) {
    try {
      long contextKey = key ^ 0x4ecacce40dfaL;
      int contextHigh = (int) (contextKey >>> 48);
      int contextMiddle = (int) (contextKey << 16 >>> 32);
      int contextLow = (int) (contextKey << 48 >>> 48);
      if (handler == null) {
        throwFormattedError(0);
      }
      if (settings == null) {
        throwFormattedError(1);
      }
      if (onDisconnect == null) {
        throwFormattedError(2);
      }
      this.client = handler;
      Object[] contextArgs = com.jetbrains.codeWithMe.model.y.a((char) contextHigh, contextMiddle, (char) contextLow);
      Method contextMethod = com.jetbrains.codeWithMe.model.y.d(-8160323328352384762L, key);
      tA remoteContext;
      try {
        remoteContext = (tA) contextMethod.invoke(handler, contextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      this.remoteSession =
        new com.intellij.ide.l.D.R(remoteContext,
                                   (Lv) com.jetbrains.codeWithMe.model.y.c(-8160017632120674202L, key).get(null));
      this.onDisconnect = onDisconnect;
      this.settings = settings;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public com.intellij.ide.l.l.tU getCurrentUser(long key) {
    try {
      return (com.intellij.ide.l.l.tU) com.jetbrains.codeWithMe.model.y.c(8835050964052229179L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NlsSafe
  @NotNull
  public String getFullApplicationName2(long key) {
    try {
      try {
        String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
        if (key > 0L && fullApplicationName == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.y.a(3);
          Method errorMethod = com.jetbrains.codeWithMe.model.y.d(-8778893000292059679L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return fullApplicationName;
      } catch (IllegalArgumentException caught) {
        throw passException(caught);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public String getVersionName2(long key) {
    try {
      try {
        String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
        if (key > 0L && versionName == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.y.a(4);
          Method errorMethod = com.jetbrains.codeWithMe.model.y.d(915091864205344633L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return versionName;
      } catch (IllegalArgumentException caught) {
        throw passException(caught);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public List createActions(long key) {
    try {
      long textKey = key ^ 0x6100c3a9d301L;
      int textHigh = (int) (textKey >>> 48);
      int textMiddle = (int) (textKey << 16 >>> 32);
      int textLow = (int) (textKey << 48 >>> 48);
      long nameKey = key ^ 0x70e86197fa8L;
      long accountKey = key ^ 0x7482cb5dcc7fL;
      long checkKey = key ^ 0x3fbb4fdafe99L;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMiddle = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      String[] controlFlags = n.t();
      Object[] firstTextArgs = com.jetbrains.codeWithMe.model.y.a((char) textHigh, textMiddle,
                                                                  decryptString(-1719507330 - 25268, 1719507330 + 5695, (int) key),
                                                                  (char) textLow, new Object[0]);
      Method firstTextMethod = com.jetbrains.codeWithMe.model.y.d(8204835039037253708L, key);
      String firstText;
      try {
        firstText = (String) firstTextMethod.invoke(null, firstTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      AbstractAction action = new R(this, firstText);
      String[] flags = controlFlags;
      Object[] secondTextArgs = com.jetbrains.codeWithMe.model.y.a((char) textHigh, textMiddle,
                                                                   decryptString(-1719507330 - 25267, -1719507330 - -1645, (int) key),
                                                                   (char) textLow, new Object[0]);
      Method secondTextMethod = com.jetbrains.codeWithMe.model.y.d(8204835039037253708L, key);
      String secondText;
      try {
        secondText = (String) secondTextMethod.invoke(null, secondTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      V action2 = new V(this, secondText);
      String thirdTemplate = decryptString(-1719507330 - 25270, -1719507330 - 18311, (int) key);
      Object[] thirdTextValues = new Object[1];
      Object[] nameArgs = com.jetbrains.codeWithMe.model.y.a(nameKey);
      Method nameMethod = com.jetbrains.codeWithMe.model.y.d(8296784073563570513L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      thirdTextValues[0] = name;
      Object[] thirdTextArgs = com.jetbrains.codeWithMe.model.y.a((char) textHigh, textMiddle, thirdTemplate, (char) textLow,
                                                                  thirdTextValues);
      Method thirdTextMethod = com.jetbrains.codeWithMe.model.y.d(8204835039037253708L, key);
      String thirdText;
      try {
        thirdText = (String) thirdTextMethod.invoke(null, thirdTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      AbstractAction action3 = new td(this, thirdText);
      Object accountSource = com.jetbrains.codeWithMe.model.y.c(8296991301598195923L, key).get(this);
      Object[] accountArgs = com.jetbrains.codeWithMe.model.y.a(accountKey);
      Method accountMethod = com.jetbrains.codeWithMe.model.y.d(8260090333651435096L, key);
      com.intellij.ide.l.O accountInfoService;
      try {
        accountInfoService = (com.intellij.ide.l.O) accountMethod.invoke(accountSource, accountArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      int actionCount;
      counted:
      {
        bothActions:
        {
          markFirstAction:
          {
            IllegalArgumentException outerError;
            IllegalArgumentException lastError;
            rethrowOuter:
            {
              IllegalArgumentException innerError;
              rethrowInner:
              {
                try {
                  if (flags != null) {
                    break bothActions;
                  }
                  if (accountInfoService == null) {
                    break markFirstAction;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw passException(caught);
                  } catch (IllegalArgumentException rethrown) {
                    innerError = rethrown;
                    break rethrowInner;
                  }
                }
                try {
                  try {
                    Object[] checkArgs = com.jetbrains.codeWithMe.model.y.a((char) checkHigh, checkMiddle, (char) checkLow);
                    Method checkMethod = com.jetbrains.codeWithMe.model.y.d(8241995966170853026L, key);
                    try {
                      actionCount = ((Boolean) checkMethod.invoke(accountInfoService, checkArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (flags != null) {
                      break counted;
                    }
                  } catch (IllegalArgumentException caught) {
                    innerError = caught;
                    break rethrowInner;
                  }
                  if (actionCount == 0) {
                    break markFirstAction;
                  }
                } catch (IllegalArgumentException caught) {
                  outerError = caught;
                  break rethrowOuter;
                }
                try {
                  action3.putValue(decryptString(-1719507330 - 25269, -1719507330 - 23747, (int) key), true);
                  Object[] listArgs = com.jetbrains.codeWithMe.model.y.a(new Action[]{});
                  Method listMethod = com.jetbrains.codeWithMe.model.y.d(8265237443792623977L, key);
                  try {
                    return (List) listMethod.invoke(null, listArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                } catch (IllegalArgumentException caught) {
                  lastError = caught;
                  throw passException(lastError);
                }
              }
              try {
                throw passException(innerError);
              } catch (IllegalArgumentException caught) {
                outerError = caught;
              }
            }
            try {
              throw passException(outerError);
            } catch (IllegalArgumentException caught) {
              lastError = caught;
            }
            throw passException(lastError);
          }
          action.putValue(decryptString(-1719507330 - 25264, 1719507330 + 21925, (int) key), true);
        }
        actionCount = 2;
      }
      Action[] actions = new Action[actionCount];
      actions[0] = action;
      actions[1] = action2;
      Object[] listArgs = com.jetbrains.codeWithMe.model.y.a(actions);
      Method listMethod = com.jetbrains.codeWithMe.model.y.d(8265237443792623977L, key);
      try {
        return (List) listMethod.invoke(null, listArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void openBrowser(long key) {
    try {
      long eventKey = key ^ 0x75100c6641a4L;
      long serviceKey = key ^ 0xe35260c3990L;
      long urlsKey = key ^ 0x315f0520e388L;
      long userKey = key ^ 0x42877500999eL;
      long linkKey = key ^ 0x25f05a9b9a73L;
      Object logTarget = com.jetbrains.codeWithMe.model.y.c(2808335021217097466L, key).get(this);
      Object[] eventArgs = com.jetbrains.codeWithMe.model.y.a(com.jetbrains.codeWithMe.model.y.c(2808145216489954034L, key)
                                                                .get(null), com.jetbrains.codeWithMe.model.y.c(2808224576297354369L, key).get(null), eventKey);
      Method logMethod = com.jetbrains.codeWithMe.model.y.d(2808400719494283558L, key);
      try {
        logMethod.invoke(logTarget, eventArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] serviceArgs = com.jetbrains.codeWithMe.model.y.a(serviceKey);
      Method serviceMethod = com.jetbrains.codeWithMe.model.y.d(2606603621119598047L, key);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] urlsArgs = com.jetbrains.codeWithMe.model.y.a(urlsKey);
      Method urlsMethod = com.jetbrains.codeWithMe.model.y.d(2656090286521262555L, key);
      com.intellij.ide.l.W urls;
      try {
        urls = (com.intellij.ide.l.W) urlsMethod.invoke(service, urlsArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      com.intellij.ide.l.W urlProvider = urls;
      Object userSource = com.jetbrains.codeWithMe.model.y.c(2793889439952758066L, key).get(this);
      Object[] userArgs = com.jetbrains.codeWithMe.model.y.a(userKey);
      Method userMethod = com.jetbrains.codeWithMe.model.y.d(2828412714059246521L, key);
      Object user;
      try {
        user = userMethod.invoke(userSource, userArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] linkArgs = com.jetbrains.codeWithMe.model.y.a(user, linkKey, false);
      Method linkMethod = com.jetbrains.codeWithMe.model.y.d(2656756016201875257L, key);
      String str2;
      try {
        str2 = (String) linkMethod.invoke(urlProvider, linkArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      BrowserUtil.browse(str2);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void runTask(Runnable runnable, Runnable onDisconnect, long key) {
    try {
      long startKey = key ^ 0x3c53be5f0b60L;
      int startHigh = (int) (startKey >>> 48);
      int startMiddle = (int) (startKey << 16 >>> 32);
      int startLow = (int) (startKey << 48 >>> 48);
      long asyncKey = key ^ 0x7faf5c7284daL;
      int asyncHigh = (int) (asyncKey >>> 48);
      int asyncMiddle = (int) (asyncKey << 16 >>> 32);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      Object session = com.jetbrains.codeWithMe.model.y.c(-1346763877636379316L, key).get(this);
      Object[] startArgs = com.jetbrains.codeWithMe.model.y.a((char) startHigh, startMiddle, (char) startLow);
      Method startMethod = com.jetbrains.codeWithMe.model.y.d(-1347561192418132093L, key);
      try {
        startMethod.invoke(session, startArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      runnable.run();
      Object[] asyncArgs = com.jetbrains.codeWithMe.model.y.a((char) asyncHigh, (Callable<O>) () -> {
        try {
          long lambdaKey = 140007248776079L;
          long connectKey = lambdaKey ^ 0x18650b72ca56L;
          Object[] connectArgs = com.jetbrains.codeWithMe.model.y.a((char) (int) (connectKey >>> 48),
                                                                    (int) (connectKey << 16 >>> 32),
                                                                    (char) (int) (connectKey << 48 >>> 48));
          Method connectMethod = com.jetbrains.codeWithMe.model.y.d(5200759836324912102L, lambdaKey);
          try {
            return (O) connectMethod.invoke(this, connectArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (Consumer<O>) connection -> {
        try {
          long lambdaKey = 5168139252948L;
          long messageKey = lambdaKey ^ 0x31801731176cL;
          int messageHigh = (int) (messageKey >>> 48);
          int messageMiddle = (int) (messageKey << 16 >>> 32);
          int messageLow = (int) (messageKey << 48 >>> 48);
          long notifyKey = lambdaKey ^ 0x3ebf53ab479bL;
          long sessionKey = lambdaKey ^ 0x24021fc50812L;
          long connectKey = lambdaKey ^ 0x14f459c11803L;
          long refreshKey = lambdaKey ^ 0x7cee30acbb2L;
          long stateKey = lambdaKey ^ 0x25e3bf6cc4a4L;
          String[] controlFlags = n.t();
          checked:
          {
            Exception failure;
            try {
              if (controlFlags != null) {
                return;
              }
              try {
                if ((com.intellij.t.l.L) com.jetbrains.codeWithMe.model.y.c(-5238951497669061580L, lambdaKey)
                      .get(connection) == null) {
                  ((Logger) com.jetbrains.codeWithMe.model.y.c(-5239082490714992008L, lambdaKey).get(null))
                    .error(decryptString(1293660900 - (char) -5308, 1293529830 + (char) -8380, (int) lambdaKey));
                  Object[] messageArgs = com.jetbrains.codeWithMe.model.y.a((char) messageHigh, messageMiddle,
                                                                            decryptString(1293660900 - (char) -5323, 1293529830 + (char) -7418, (int) lambdaKey),
                                                                            (char) messageLow, new Object[0]);
                  Method messageMethod = com.jetbrains.codeWithMe.model.y.d(-5354712337466610655L, lambdaKey);
                  Object message;
                  try {
                    message = messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  Object[] notifyArgs = com.jetbrains.codeWithMe.model.y.a(message, notifyKey,
                                                                           com.jetbrains.codeWithMe.model.y.c(-5239211615326476606L, lambdaKey).get(null));
                  Method notifyMethod = com.jetbrains.codeWithMe.model.y.d(-5239012258552404621L, lambdaKey);
                  try {
                    notifyMethod.invoke(this, notifyArgs);
                    onDisconnect.run();
                    return;
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                break checked;
              } catch (Exception caught) {
                failure = caught;
              }
            } catch (Exception caught) {
              try {
                throw passException(caught);
              } catch (Exception rethrown) {
                failure = rethrown;
              }
            }
            throw passException(failure);
          }
          try {
            Object sessionHolder = com.jetbrains.codeWithMe.model.y.c(-5239510310647434050L, lambdaKey).get(this);
            Object sessionSource = com.jetbrains.codeWithMe.model.y.c(-5239510310647434050L, lambdaKey).get(this);
            Object[] sessionArgs = com.jetbrains.codeWithMe.model.y.a(sessionKey);
            Method sessionMethod = com.jetbrains.codeWithMe.model.y.d(-5274580591751808459L, lambdaKey);
            Object sessionValue;
            try {
              sessionValue = sessionMethod.invoke(sessionSource, sessionArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] connectArgs = com.jetbrains.codeWithMe.model.y.a(sessionValue, connectKey,
                                                                      com.jetbrains.codeWithMe.model.y.c(-5238822252056877913L, lambdaKey).get(connection));
            Method connectMethod = com.jetbrains.codeWithMe.model.y.d(-5396972045859637126L, lambdaKey);
            try {
              connectMethod.invoke(sessionHolder, connectArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            ((Runnable) com.jetbrains.codeWithMe.model.y.c(-5227491625523894897L, lambdaKey).get(this)).run();
            Object[] refreshArgs = com.jetbrains.codeWithMe.model.y.a(refreshKey);
            Method refreshMethod = com.jetbrains.codeWithMe.model.y.d(-5227468332001430279L, lambdaKey);
            try {
              refreshMethod.invoke(this, refreshArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object stateHolder = com.jetbrains.codeWithMe.model.y.c(-5239510310647434050L, lambdaKey).get(this);
            Object[] stateArgs = com.jetbrains.codeWithMe.model.y.a(false, stateKey);
            Method stateMethod = com.jetbrains.codeWithMe.model.y.d(-5239104709904350288L, lambdaKey);
            try {
              stateMethod.invoke(stateHolder, stateArgs);
              return;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Exception error) {
            ((Logger) com.jetbrains.codeWithMe.model.y.c(-5239082490714992008L, lambdaKey).get(null)).error(error);
            Object[] notifyArgs = com.jetbrains.codeWithMe.model.y.a(error.getMessage(), notifyKey,
                                                                     com.jetbrains.codeWithMe.model.y.c(-5239211615326476606L, lambdaKey).get(null));
            Method notifyMethod = com.jetbrains.codeWithMe.model.y.d(-5239012258552404621L, lambdaKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } finally {
            onDisconnect.run();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, asyncMiddle, (Consumer<Exception>) error -> {
        try {
          long lambdaKey = 30959205025153L;
          long detailKey = lambdaKey ^ 0x5c8a01ae6080L;
          int detailHigh = (int) (detailKey >>> 48);
          int detailMiddle = (int) (detailKey << 16 >>> 32);
          int detailLow = (int) (detailKey << 48 >>> 48);
          long notifyKey = lambdaKey ^ 0x26245edaf6ceL;
          String[] controlFlags = n.t();
          ((Logger) com.jetbrains.codeWithMe.model.y.c(440810294257083181L, lambdaKey).get(null)).error(error);
          String string = error.getMessage();
          String[] flags = controlFlags;
          boolean matches;
          resolved:
          {
            plainMessage:
            {
              try {
                matches = error instanceof com.intellij.ide.l.h;
                if (flags != null) {
                  break resolved;
                }
                if (!matches) {
                  break plainMessage;
                }
              } catch (IllegalArgumentException caught) {
                throw passException(caught);
              }
              com.intellij.ide.l.h connectionException = (com.intellij.ide.l.h) error;
              try {
                Object[] detailArgs = com.jetbrains.codeWithMe.model.y.a((char) detailHigh, detailMiddle, (char) detailLow);
                Method detailMethod = com.jetbrains.codeWithMe.model.y.d(304076999030139354L, lambdaKey);
                String detail;
                try {
                  detail = (String) detailMethod.invoke(connectionException, detailArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                matches = StringUtil.isEmpty(detail);
                if (flags != null) {
                  break resolved;
                }
                if (matches) {
                  break plainMessage;
                }
              } catch (IllegalArgumentException caught) {
                throw passException(caught);
              }
              Object[] detailArgs = com.jetbrains.codeWithMe.model.y.a((char) detailHigh, detailMiddle, (char) detailLow);
              Method detailMethod = com.jetbrains.codeWithMe.model.y.d(304076999030139354L, lambdaKey);
              try {
                string = (String) detailMethod.invoke(connectionException, detailArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            matches = error instanceof M;
          }
          com.intellij.ide.l.t.z eventValue;
          chosen:
          {
            try {
              if (matches) {
                eventValue = (com.intellij.ide.l.t.z) com.jetbrains.codeWithMe.model.y.c(441530526351927789L,
                                                                                         lambdaKey).get(null);
                break chosen;
              }
            } catch (IllegalArgumentException caught) {
              throw passException(caught);
            }
            eventValue = (com.intellij.ide.l.t.z) com.jetbrains.codeWithMe.model.y.c(441225565075986327L, lambdaKey)
              .get(null);
          }
          com.intellij.ide.l.t.z feedback = eventValue;
          Object[] notifyArgs = com.jetbrains.codeWithMe.model.y.a(string, notifyKey, feedback);
          Method notifyMethod = com.jetbrains.codeWithMe.model.y.d(440880526297961510L, lambdaKey);
          try {
            notifyMethod.invoke(this, notifyArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          onDisconnect.run();
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (char) asyncLow);
      Method asyncMethod = com.jetbrains.codeWithMe.model.y.d(-1347456760362336528L, key);
      try {
        asyncMethod.invoke(null, asyncArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void openBugReport(long key) {
    try {
      long serviceKey = key ^ 0x6f7eafc363aeL;
      long infoKey = key ^ 0x509482d651f2L;
      long numberKey = key ^ 0x3a6a6b1f1a8bL;
      long accountKey = key ^ 0x23ccfccfc3a0L;
      long accountTextKey = key ^ 0x78af6f05ab8L;
      long productKey = key ^ 0x5faa107d328eL;
      int productHigh = (int) (productKey >>> 48);
      int productMiddle = (int) (productKey << 16 >>> 32);
      int productLow = (int) (productKey << 48 >>> 48);
      long productTextKey = key ^ 0x191c0577f798L;
      long linksKey = key ^ 0x50148cefb9b6L;
      long templateKey = key ^ 0x45cbb526b3aL;
      long urlKey = key ^ 0x3053fe295c6cL;
      int urlHigh = (int) (urlKey >>> 48);
      int urlMiddle = (int) (urlKey << 16 >>> 32);
      int urlLow = (int) (urlKey << 48 >>> 48);
      Object[] serviceArgs = com.jetbrains.codeWithMe.model.y.a(serviceKey);
      Method serviceMethod = com.jetbrains.codeWithMe.model.y.d(9084575621704304609L, key);
      com.intellij.ide.l.R services;
      try {
        services = (com.intellij.ide.l.R) serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      com.intellij.ide.l.R m = services;
      Object[] infoArgs = com.jetbrains.codeWithMe.model.y.a(infoKey);
      Method infoMethod = com.jetbrains.codeWithMe.model.y.d(9084489883293304371L, key);
      Object info;
      try {
        info = infoMethod.invoke(m, infoArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] numberArgs = com.jetbrains.codeWithMe.model.y.a(numberKey);
      Method numberMethod = com.jetbrains.codeWithMe.model.y.d(9134072981118319886L, key);
      int number;
      try {
        number = (Integer) numberMethod.invoke(info, numberArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String numberText = Integer.toString(number);
      String[] controlFlags = n.t();
      Object accountSource = com.jetbrains.codeWithMe.model.y.c(9005935843199041292L, key).get(this);
      Object[] accountArgs = com.jetbrains.codeWithMe.model.y.a(accountKey);
      Method accountMethod = com.jetbrains.codeWithMe.model.y.d(9042923672569672071L, key);
      com.intellij.ide.l.O account;
      String[] flags;
      try {
        account = (com.intellij.ide.l.O) accountMethod.invoke(accountSource, accountArgs);
        flags = controlFlags;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String accountText;
      resolved:
      {
        com.intellij.ide.l.O textSource;
        Object[] textArgs;
        argsReady:
        {
          sourceReady:
          {
            accountPresent:
            {
              IllegalArgumentException failure;
              try {
                textSource = account;
                textArgs = flags;
                if (key < 0L) {
                  break argsReady;
                }
                if (textArgs != null) {
                  break sourceReady;
                }
                if (textSource != null) {
                  break accountPresent;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw passException(caught);
                } catch (IllegalArgumentException rethrown) {
                  failure = rethrown;
                  throw passException(failure);
                }
              }
              try {
                accountText = null;
                break resolved;
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
              throw passException(failure);
            }
            textSource = account;
          }
          textArgs = com.jetbrains.codeWithMe.model.y.a(accountTextKey);
        }
        Method textMethod = com.jetbrains.codeWithMe.model.y.d(9084431092842780823L, key);
        com.intellij.ide.l.O textReceiver = textSource;
        Object[] textArguments = textArgs;
        try {
          accountText = (String) textMethod.invoke(textReceiver, textArguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String str3 = accountText;
      Object productSource = com.jetbrains.codeWithMe.model.y.c(9006061028819112605L, key).get(this);
      Object[] productArgs = com.jetbrains.codeWithMe.model.y.a((char) productHigh, productMiddle, (char) productLow);
      Method productMethod = com.jetbrains.codeWithMe.model.y.d(9027926431793581382L, key);
      Object product;
      try {
        product = productMethod.invoke(productSource, productArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] productTextArgs = com.jetbrains.codeWithMe.model.y.a(productTextKey);
      Method productTextMethod = com.jetbrains.codeWithMe.model.y.d(9037554243718207861L, key);
      String productText;
      try {
        productText = (String) productTextMethod.invoke(product, productTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String str4 = productText;
      Object[] linksArgs = com.jetbrains.codeWithMe.model.y.a(linksKey);
      Method linksMethod = com.jetbrains.codeWithMe.model.y.d(9142928744837053413L, key);
      Object links;
      try {
        links = linksMethod.invoke(m, linksArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] templateArgs = com.jetbrains.codeWithMe.model.y.a(templateKey);
      Method templateMethod = com.jetbrains.codeWithMe.model.y.d(9033173187441195019L, key);
      Object template;
      try {
        template = templateMethod.invoke(links, templateArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] urlArgs = com.jetbrains.codeWithMe.model.y.a(str3, (char) urlHigh, urlMiddle, numberText, (char) urlLow, str4);
      Method urlMethod = com.jetbrains.codeWithMe.model.y.d(9022601557228963880L, key);
      String str5;
      try {
        str5 = (String) urlMethod.invoke(template, urlArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String target;
      try {
        target = str5;
        if (flags == null) {
          if (target == null) {
            return;
          }
          target = str5;
        }
      } catch (IllegalArgumentException caught) {
        throw passException(caught);
      }
      BrowserUtil.browse(target);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void openSettings(long key, JComponent component) {
    try {
      long eventKey = key ^ 0x5cd14f5e3425L;
      Object logTarget = com.jetbrains.codeWithMe.model.y.c(-2909279038577256541L, key).get(this);
      Object[] eventArgs = com.jetbrains.codeWithMe.model.y.a(com.jetbrains.codeWithMe.model.y.c(-2908878131611079765L,
                                                                                                 key).get(null), eventKey);
      Method logMethod = com.jetbrains.codeWithMe.model.y.d(-2909121823584297161L, key);
      try {
        logMethod.invoke(logTarget, eventArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      HttpConfigurable.editConfigurable(component);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void registerListener(long key, Consumer consumer) {
    try {
      Object listenerList = com.jetbrains.codeWithMe.model.y.c(-8021778301965115810L, key).get(this);
      Object[] addArgs = com.jetbrains.codeWithMe.model.y.a(consumer);
      Method addMethod = com.jetbrains.codeWithMe.model.y.d(-7881476000162951927L, key);
      try {
        addMethod.invoke(listenerList, addArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private O createConnection(char keyHigh, int keyMiddle, char keyLow) throws com.intellij.ide.l.h {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long kindKey = key ^ 0x36a546a39937L;
      int kindHigh = (int) (kindKey >>> 48);
      int kindMiddle = (int) (kindKey << 16 >>> 32);
      int kindLow = (int) (kindKey << 48 >>> 48);
      long entryKey = key ^ 0xa8ceeb42296L;
      long messageKey = key ^ 0x5203ab0d2261L;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMiddle = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long errorKey = key ^ 0x41b9c6d15aa8L;
      long configKey = key ^ 0x3be74f4bcc31L;
      int configHigh = (int) (configKey >>> 48);
      int configMiddle = (int) (configKey << 16 >>> 32);
      int configLow = (int) (configKey << 48 >>> 48);
      long requestKey = key ^ 0x2fbe0cf97336L;
      long startKey = key ^ 0x532b042c1554L;
      long resultKey = key ^ 0x3898791306L;
      long actionKey = key ^ 0x527eddbb491dL;
      long prepareKey = key ^ 0x1f690029f257L;
      int prepareHigh = (int) (prepareKey >>> 48);
      int prepareMiddle = (int) (prepareKey << 16 >>> 32);
      int prepareLow = (int) (prepareKey << 48 >>> 48);
      long applyKey = key ^ 0x1d1a7dbdd9a3L;
      String[] controlFlags = n.t();
      e owner;
      actionPath:
      {
        entryPath:
        {
          try {
            owner = this;
            if (controlFlags != null) {
              break actionPath;
            }
            Object kindSource = com.jetbrains.codeWithMe.model.y.c(-9059957638729143262L, key).get(owner);
            Object[] kindArgs = com.jetbrains.codeWithMe.model.y.a((char) kindHigh, kindMiddle, (char) kindLow);
            Method kindMethod = com.jetbrains.codeWithMe.model.y.d(-8964727253906867233L, key);
            com.intellij.ide.l.D.W kind;
            try {
              kind = (com.intellij.ide.l.D.W) kindMethod.invoke(kindSource, kindArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (kind != (com.intellij.ide.l.D.W) com.jetbrains.codeWithMe.model.y.c(-8962828047171346654L, key)
              .get(null)) {
              break entryPath;
            }
          } catch (com.intellij.ide.l.h caught) {
            throw passException(caught);
          }
          Object[] entryArgs = com.jetbrains.codeWithMe.model.y.a(com.jetbrains.codeWithMe.model.y.c(-9059862965613706829L,
                                                                                                     key).get(this), entryKey);
          Method entryMethod = com.jetbrains.codeWithMe.model.y.d(-9059151435126389754L, key);
          com.intellij.ide.session.I session;
          try {
            session = (com.intellij.ide.session.I) entryMethod.invoke(null, entryArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          try {
            if (session == null) {
              Object[] reasonArgs = com.jetbrains.codeWithMe.model.y.a((char) messageHigh, messageMiddle,
                                                                       decryptString(-249164070 - -(char) -7211, -249164070 - -(char) -25856, (int) key),
                                                                       (char) messageLow, new Object[0]);
              Method reasonMethod = com.jetbrains.codeWithMe.model.y.d(-9170068828240307924L, key);
              String reason;
              try {
                reason = (String) reasonMethod.invoke(null, reasonArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              throw new M(reason, errorKey);
            }
          } catch (com.intellij.ide.l.h caught) {
            throw passException(caught);
          }
          Object configSource = com.jetbrains.codeWithMe.model.y.c(-9059957638729143262L, key).get(this);
          Object[] configArgs = com.jetbrains.codeWithMe.model.y.a((char) configHigh, configMiddle, (char) configLow);
          Method configMethod = com.jetbrains.codeWithMe.model.y.d(-8937737553325558791L, key);
          com.intellij.ide.l.l.tw config;
          try {
            config = (com.intellij.ide.l.l.tw) configMethod.invoke(configSource, configArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          lo session2 = (lo) com.jetbrains.codeWithMe.model.y.c(-9202607171465896625L, key).get(null);
          Object[] extrasArgs = com.jetbrains.codeWithMe.model.y.d();
          Method extrasMethod = com.jetbrains.codeWithMe.model.y.d(-9189025124087632943L, key);
          List extras;
          try {
            extras = (List) extrasMethod.invoke(null, extrasArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] startArgs = com.jetbrains.codeWithMe.model.y.a(startKey, new tn(config, requestKey, session2, extras));
          Method startMethod = com.jetbrains.codeWithMe.model.y.d(-9203010511222187946L, key);
          try {
            startMethod.invoke(session, startArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] resultArgs = com.jetbrains.codeWithMe.model.y.a(resultKey);
          Method resultMethod = com.jetbrains.codeWithMe.model.y.d(-9203052157347171097L, key);
          com.intellij.ide.l.n.tQ entryResult;
          try {
            entryResult = (com.intellij.ide.l.n.tQ) resultMethod.invoke(session, resultArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          return new O(session, entryResult);
        }
        owner = this;
      }
      Object[] actionArgs = com.jetbrains.codeWithMe.model.y.a(com.jetbrains.codeWithMe.model.y.c(-9059862965613706829L,
                                                                                                  key).get(owner), actionKey);
      Method actionMethod = com.jetbrains.codeWithMe.model.y.d(-9059223273602565565L, key);
      com.intellij.ide.l.n.a actionProvider;
      try {
        actionProvider = (com.intellij.ide.l.n.a) actionMethod.invoke(null, actionArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      com.intellij.ide.l.n.a resultSource;
      Object[] resultArgs;
      argsReady:
      {
        prepared:
        {
          providerPresent:
          {
            com.intellij.ide.l.h failure;
            try {
              if (false) {
                throw (com.intellij.ide.l.h) null;
              }
              resultSource = actionProvider;
              resultArgs = controlFlags;
              if (keyHigh < '\0') {
                break argsReady;
              }
              if (resultArgs != null) {
                break prepared;
              }
              if (resultSource != null) {
                break providerPresent;
              }
            } catch (com.intellij.ide.l.h caught) {
              try {
                throw passException(caught);
              } catch (com.intellij.ide.l.h rethrown) {
                failure = rethrown;
                throw passException(failure);
              }
            }
            try {
              Object[] reasonArgs = com.jetbrains.codeWithMe.model.y.a((char) messageHigh, messageMiddle,
                                                                       decryptString(-249164070 - -(char) -7214, -249164070 - -(char) -15893, (int) key),
                                                                       (char) messageLow, new Object[0]);
              Method reasonMethod = com.jetbrains.codeWithMe.model.y.d(-9170068828240307924L, key);
              String reason;
              try {
                reason = (String) reasonMethod.invoke(null, reasonArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              throw new M(reason, errorKey);
            } catch (com.intellij.ide.l.h caught) {
              failure = caught;
            }
            throw passException(failure);
          }
          Object[] prepareArgs = com.jetbrains.codeWithMe.model.y.a((char) prepareHigh, prepareMiddle, (char) prepareLow);
          Method prepareMethod = com.jetbrains.codeWithMe.model.y.d(-9199180635036229511L, key);
          Object prepared;
          try {
            prepared = prepareMethod.invoke(actionProvider, prepareArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] applyArgs = com.jetbrains.codeWithMe.model.y.a(prepared, applyKey);
          Method applyMethod = com.jetbrains.codeWithMe.model.y.d(-9199245676640851482L, key);
          try {
            applyMethod.invoke(actionProvider, applyArgs);
            resultSource = actionProvider;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        resultArgs = com.jetbrains.codeWithMe.model.y.d();
      }
      Method resultMethod = com.jetbrains.codeWithMe.model.y.d(-9199384720410844225L, key);
      com.intellij.ide.l.n.a resultReceiver = resultSource;
      Object[] resultArguments = resultArgs;
      com.intellij.t.l.L r;
      try {
        r = (com.intellij.t.l.L) resultMethod.invoke(resultReceiver, resultArguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return new O(actionProvider, r);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void dispatchMessage(String message, long key, com.intellij.ide.l.t.z feedback) {
    try {
      long eventKey = key ^ 0x3173448a17aL;
      Object logTarget = com.jetbrains.codeWithMe.model.y.c(-1085809614055673619L, key).get(this);
      Object[] eventArgs = com.jetbrains.codeWithMe.model.y.a(eventKey, feedback);
      Method logMethod = com.jetbrains.codeWithMe.model.y.d(-1086428837697148742L, key);
      try {
        logMethod.invoke(logTarget, eventArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      ((List) com.jetbrains.codeWithMe.model.y.c(-1093270248077541855L, key).get(this))
        .forEach((Consumer<Consumer>) consumer -> {
          try {
            long lambdaKey = 33673047436277L;
            Object[] acceptArgs = com.jetbrains.codeWithMe.model.y.a(message);
            Method acceptMethod = com.jetbrains.codeWithMe.model.y.d(-1548897410032913026L, lambdaKey);
            try {
              acceptMethod.invoke(consumer, acceptArgs);
              return;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static com.intellij.ide.session.I findRemoteEntry(com.intellij.ide.l.l.tC handler, long key) {
    try {
      long sourceKey = key ^ 0x4d0d4d4d1f89L;
      long entriesKey = key ^ 0x7070080890caL;
      Object[] sourceArgs = com.jetbrains.codeWithMe.model.y.a(sourceKey);
      Method sourceMethod = com.jetbrains.codeWithMe.model.y.d(-6820835868345979474L, key);
      Object source;
      try {
        source = sourceMethod.invoke(handler, sourceArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] entriesArgs = com.jetbrains.codeWithMe.model.y.a(source, entriesKey);
      Method entriesMethod = com.jetbrains.codeWithMe.model.y.d(-6816743778024811820L, key);
      Object entries;
      try {
        entries = entriesMethod.invoke(handler, entriesArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] streamArgs = com.jetbrains.codeWithMe.model.y.d();
      Method streamMethod = com.jetbrains.codeWithMe.model.y.d(-6730293389841188254L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(entries, streamArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] filterArgs = com.jetbrains.codeWithMe.model.y.a((Predicate<com.intellij.ide.l.A>) handle1 -> handle1 instanceof com.intellij.ide.session.I);
      Method filterMethod = com.jetbrains.codeWithMe.model.y.d(-6729900537118677559L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.y.a((Function<com.intellij.ide.l.A, com.intellij.ide.session.I>) handle1 -> (com.intellij.ide.session.I) handle1);
      Method mapMethod = com.jetbrains.codeWithMe.model.y.d(-6734900765602878675L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = com.jetbrains.codeWithMe.model.y.d();
      Method firstMethod = com.jetbrains.codeWithMe.model.y.d(-6858297973547601649L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] fallbackArgs = com.jetbrains.codeWithMe.model.y.a(null);
      Method fallbackMethod = com.jetbrains.codeWithMe.model.y.d(-6891451250616840487L, key);
      Object found;
      try {
        found = fallbackMethod.invoke(first, fallbackArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return (com.intellij.ide.session.I) found;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static com.intellij.ide.l.n.a findRemoteAction(com.intellij.ide.l.l.tC handler, long key) {
    try {
      long sourceKey = key ^ 0x15ff7e427402L;
      long entriesKey = key ^ 0x28823b07fb41L;
      Object[] sourceArgs = com.jetbrains.codeWithMe.model.y.a(sourceKey);
      Method sourceMethod = com.jetbrains.codeWithMe.model.y.d(-3828942485054175707L, key);
      Object source;
      try {
        source = sourceMethod.invoke(handler, sourceArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] entriesArgs = com.jetbrains.codeWithMe.model.y.a(source, entriesKey);
      Method entriesMethod = com.jetbrains.codeWithMe.model.y.d(-3824304487142164129L, key);
      Object entries;
      try {
        entries = entriesMethod.invoke(handler, entriesArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] streamArgs = com.jetbrains.codeWithMe.model.y.d();
      Method streamMethod = com.jetbrains.codeWithMe.model.y.d(-3957985535752646167L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(entries, streamArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] filterArgs = com.jetbrains.codeWithMe.model.y.a((Predicate<com.intellij.ide.l.A>) handle1 -> handle1 instanceof com.intellij.ide.l.n.a);
      Method filterMethod = com.jetbrains.codeWithMe.model.y.d(-3958153984889598398L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.y.a((Function<com.intellij.ide.l.A, com.intellij.ide.l.n.a>) handle1 -> (com.intellij.ide.l.n.a) handle1);
      Method mapMethod = com.jetbrains.codeWithMe.model.y.d(-3962169736439758682L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = com.jetbrains.codeWithMe.model.y.d();
      Method firstMethod = com.jetbrains.codeWithMe.model.y.d(-3793941123384829308L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] fallbackArgs = com.jetbrains.codeWithMe.model.y.a(null);
      Method fallbackMethod = com.jetbrains.codeWithMe.model.y.d(-3758256725078006446L, key);
      Object found;
      try {
        found = fallbackMethod.invoke(first, fallbackArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return (com.intellij.ide.l.n.a) found;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Runs the task on a pooled thread and reports its result or failure on the Swing thread.
  private static void runAsync(
    char keyHigh,
    Callable task,
    Consumer onSuccess,
    int keyMiddle,
    Consumer onFailure,
    char keyLow
  ) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Application application = ApplicationManager.getApplication();
      Object[] poolArgs = com.jetbrains.codeWithMe.model.y.a((Runnable) () -> {
        try {
          long lambdaKey = 37660905666399L;
          try {
            Object[] callArgs = com.jetbrains.codeWithMe.model.y.d();
            Method callMethod = com.jetbrains.codeWithMe.model.y.d(8429709980062707105L, lambdaKey);
            Object result;
            try {
              result = (Object) callMethod.invoke(task, callArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long successKey = 125831376750708L;
                Object[] acceptArgs = com.jetbrains.codeWithMe.model.y.a(result);
                Method acceptMethod = com.jetbrains.codeWithMe.model.y.d(5260304224535942911L, successKey);
                try {
                  acceptMethod.invoke(onSuccess, acceptArgs);
                  return;
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          } catch (Exception e1) {
            SwingUtilities.invokeLater(() -> {
              try {
                long failureKey = 123020343424108L;
                Object[] acceptArgs = com.jetbrains.codeWithMe.model.y.a(e1);
                Method acceptMethod = com.jetbrains.codeWithMe.model.y.d(-5397485805001348377L, failureKey);
                try {
                  acceptMethod.invoke(onFailure, acceptArgs);
                  return;
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method poolMethod = com.jetbrains.codeWithMe.model.y.d(7532430711112903424L, key);
      try {
        poolMethod.invoke(application, poolArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void throwFormattedError(int type) {
    try {
      long key = 59369670823965L;
      String[] controlFlags = n.t();
      String msg;
      formatChosen:
      {
        try {
          switch (type) {
            case 3:
            case 4:
              break;
            default:
              msg = decryptString(337898460 - 18552, -337898460 - -24355, (int) key);
              break formatChosen;
          }
        } catch (IllegalArgumentException caught) {
          throw passException(caught);
        }
        msg = decryptString(337898460 - 18551, 337898460 + 319, (int) key);
      }
      int argCount;
      countChosen:
      {
        IllegalArgumentException failure;
        try {
          argCount = type;
          if (controlFlags != null) {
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
        } catch (IllegalArgumentException caught) {
          try {
            throw passException(caught);
          } catch (IllegalArgumentException rethrown) {
            failure = rethrown;
            throw passException(failure);
          }
        }
        try {
          argCount = 3;
          break countChosen;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw passException(failure);
      }
      Object[] args;
      firstArgReady:
      {
        IllegalArgumentException lastError;
        stateArg:
        {
          IllegalArgumentException thirdError;
          afterSecondFailure:
          {
            secondArg:
            {
              IllegalArgumentException secondError;
              afterFirstFailure:
              {
                firstArg:
                {
                  IllegalArgumentException firstError;
                  defaultFailure:
                  {
                    try {
                      args = new Object[argCount];
                      if (controlFlags != null) {
                        break firstArgReady;
                      }
                      switch (type) {
                        case 1:
                          break firstArg;
                        case 2:
                          break secondArg;
                        case 3:
                        case 4:
                          break stateArg;
                        default:
                          break;
                      }
                    } catch (IllegalArgumentException caught) {
                      try {
                        throw passException(caught);
                      } catch (IllegalArgumentException rethrown) {
                        firstError = rethrown;
                        break defaultFailure;
                      }
                    }
                    try {
                      try {
                        args[0] = decryptString(337898460 - 18554, -337898460 - -216, (int) key);
                        if (controlFlags != null) {
                          break firstArg;
                        }
                        break firstArgReady;
                      } catch (IllegalArgumentException caught) {
                        firstError = caught;
                      }
                    } catch (IllegalArgumentException caught) {
                      secondError = caught;
                      break afterFirstFailure;
                    }
                  }
                  try {
                    throw passException(firstError);
                  } catch (IllegalArgumentException caught) {
                    secondError = caught;
                    break afterFirstFailure;
                  }
                }
                try {
                  try {
                    args[0] = decryptString(337898460 - 18553, -337898460 - -94, (int) key);
                    if (controlFlags != null) {
                      break secondArg;
                    }
                    break firstArgReady;
                  } catch (IllegalArgumentException caught) {
                    secondError = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  thirdError = caught;
                  break afterSecondFailure;
                }
              }
              try {
                throw passException(secondError);
              } catch (IllegalArgumentException caught) {
                thirdError = caught;
                break afterSecondFailure;
              }
            }
            try {
              try {
                args[0] = decryptString(337898460 - 18556, -337898460 - -4250, (int) key);
                if (controlFlags != null) {
                  break stateArg;
                }
                break firstArgReady;
              } catch (IllegalArgumentException caught) {
                thirdError = caught;
              }
            } catch (IllegalArgumentException caught) {
              lastError = caught;
              throw passException(lastError);
            }
          }
          try {
            throw passException(thirdError);
          } catch (IllegalArgumentException caught) {
            lastError = caught;
            throw passException(lastError);
          }
        }
        try {
          args[0] = decryptString(337898460 - 18555, 337898460 - 18981, (int) key);
          break firstArgReady;
        } catch (IllegalArgumentException caught) {
          lastError = caught;
        }
        throw passException(lastError);
      }
      secondArgReady:
      {
        IllegalArgumentException lastError;
        stateSecondArg:
        {
          IllegalArgumentException firstError;
          secondArgFailure:
          {
            try {
              switch (type) {
                case 3:
                  break;
                case 4:
                  break stateSecondArg;
                default:
                  args[1] = decryptString(337898460 - 18526, -337898460 - -8137, (int) key);
                  if (controlFlags != null) {
                    break;
                  }
                  break secondArgReady;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw passException(caught);
              } catch (IllegalArgumentException rethrown) {
                firstError = rethrown;
                break secondArgFailure;
              }
            }
            try {
              try {
                args[1] = decryptString(337898460 - 18525, 337898460 + 4932, (int) key);
                if (controlFlags != null) {
                  break stateSecondArg;
                }
                break secondArgReady;
              } catch (IllegalArgumentException caught) {
                firstError = caught;
              }
            } catch (IllegalArgumentException caught) {
              lastError = caught;
              throw passException(lastError);
            }
          }
          try {
            throw passException(firstError);
          } catch (IllegalArgumentException caught) {
            lastError = caught;
            throw passException(lastError);
          }
        }
        try {
          args[1] = decryptString(337898460 - 18528, -337898460 - -21642, (int) key);
          break secondArgReady;
        } catch (IllegalArgumentException caught) {
          lastError = caught;
        }
        throw passException(lastError);
      }
      try {
        switch (type) {
          case 3:
          case 4:
            break;
          default:
            args[2] = decryptString(337898460 - 18527, 337898460 - 12209, (int) key);
            break;
        }
      } catch (IllegalArgumentException caught) {
        try {
          throw passException(caught);
        } catch (IllegalArgumentException rethrown) {
          throw passException(rethrown);
        }
      }
      RuntimeException error;
      errorChosen:
      {
        String text;
        try {
          text = String.format(msg, args);
          switch (type) {
            case 3:
            case 4:
              break;
            default:
              error = new IllegalArgumentException(text);
              break errorChosen;
          }
        } catch (IllegalArgumentException caught) {
          throw passException(caught);
        }
        error = new IllegalStateException(text);
      }
      throw error;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Exception passException(Exception exception) {
    return exception;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decryptString(int index, int salt, int key) {
    int slot = (index ^ key ^ 0x7373) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 5;
          break;
        case 1:
          shift = 165;
          break;
        case 2:
          shift = 248;
          break;
        case 3:
          shift = 7;
          break;
        case 4:
          shift = 91;
          break;
        case 5:
          shift = 46;
          break;
        case 6:
          shift = 114;
          break;
        case 7:
          shift = 222;
          break;
        case 8:
          shift = 250;
          break;
        case 9:
          shift = 212;
          break;
        case 10:
          shift = 178;
          break;
        case 11:
          shift = 40;
          break;
        case 12:
          shift = 62;
          break;
        case 13:
          shift = 63;
          break;
        case 14:
          shift = 182;
          break;
        case 15:
          shift = 206;
          break;
        case 16:
          shift = 32;
          break;
        case 17:
          shift = 139;
          break;
        case 18:
          shift = 215;
          break;
        case 19:
          shift = 60;
          break;
        case 20:
          shift = 230;
          break;
        case 21:
          shift = 123;
          break;
        case 22:
          shift = 37;
          break;
        case 23:
          shift = 200;
          break;
        case 24:
          shift = 168;
          break;
        case 25:
          shift = 31;
          break;
        case 26:
          shift = 183;
          break;
        case 27:
          shift = 233;
          break;
        case 28:
          shift = 19;
          break;
        case 29:
          shift = 87;
          break;
        case 30:
          shift = 142;
          break;
        case 31:
          shift = 234;
          break;
        case 32:
          shift = 64;
          break;
        case 33:
          shift = 190;
          break;
        case 34:
          shift = 170;
          break;
        case 35:
          shift = 2;
          break;
        case 36:
          shift = 203;
          break;
        case 37:
          shift = 185;
          break;
        case 38:
          shift = 137;
          break;
        case 39:
          shift = 172;
          break;
        case 40:
          shift = 73;
          break;
        case 41:
          shift = 211;
          break;
        case 42:
          shift = 148;
          break;
        case 43:
          shift = 79;
          break;
        case 44:
          shift = 97;
          break;
        case 45:
          shift = 205;
          break;
        case 46:
          shift = 209;
          break;
        case 47:
          shift = 27;
          break;
        case 48:
          shift = 223;
          break;
        case 49:
          shift = 240;
          break;
        case 50:
          shift = 76;
          break;
        case 51:
          shift = 78;
          break;
        case 52:
          shift = 54;
          break;
        case 53:
          shift = 171;
          break;
        case 54:
          shift = 251;
          break;
        case 55:
          shift = 112;
          break;
        case 56:
          shift = 119;
          break;
        case 57:
          shift = 221;
          break;
        case 58:
          shift = 96;
          break;
        case 59:
          shift = 204;
          break;
        case 60:
          shift = 77;
          break;
        case 61:
          shift = 67;
          break;
        case 62:
          shift = 109;
          break;
        case 63:
          shift = 193;
          break;
        case 64:
          shift = 53;
          break;
        case 65:
          shift = 157;
          break;
        case 66:
          shift = 90;
          break;
        case 67:
          shift = 69;
          break;
        case 68:
          shift = 9;
          break;
        case 69:
          shift = 161;
          break;
        case 70:
          shift = 140;
          break;
        case 71:
          shift = 23;
          break;
        case 72:
          shift = 225;
          break;
        case 73:
          shift = 163;
          break;
        case 74:
          shift = 169;
          break;
        case 75:
          shift = 134;
          break;
        case 76:
          shift = 59;
          break;
        case 77:
          shift = 124;
          break;
        case 78:
          shift = 102;
          break;
        case 79:
          shift = 21;
          break;
        case 80:
          shift = 104;
          break;
        case 81:
          shift = 88;
          break;
        case 82:
          shift = 218;
          break;
        case 83:
          shift = 127;
          break;
        case 84:
          shift = 121;
          break;
        case 85:
          shift = 82;
          break;
        case 86:
          shift = 12;
          break;
        case 87:
          shift = 61;
          break;
        case 88:
          shift = 45;
          break;
        case 89:
          shift = 247;
          break;
        case 90:
          shift = 228;
          break;
        case 91:
          shift = 84;
          break;
        case 92:
          shift = 143;
          break;
        case 93:
          shift = 41;
          break;
        case 94:
          shift = 138;
          break;
        case 95:
          shift = 72;
          break;
        case 96:
          shift = 162;
          break;
        case 97:
          shift = 22;
          break;
        case 98:
          shift = 243;
          break;
        case 99:
          shift = 131;
          break;
        case 100:
          shift = 188;
          break;
        case 101:
          shift = 51;
          break;
        case 102:
          shift = 210;
          break;
        case 103:
          shift = 14;
          break;
        case 104:
          shift = 133;
          break;
        case 105:
          shift = 150;
          break;
        case 106:
          shift = 17;
          break;
        case 107:
          shift = 217;
          break;
        case 108:
          shift = 136;
          break;
        case 109:
          shift = 213;
          break;
        case 110:
          shift = 115;
          break;
        case 111:
          shift = 173;
          break;
        case 112:
          shift = 108;
          break;
        case 113:
          shift = 239;
          break;
        case 114:
          shift = 35;
          break;
        case 115:
          shift = 249;
          break;
        case 116:
          shift = 179;
          break;
        case 117:
          shift = 201;
          break;
        case 118:
          shift = 89;
          break;
        case 119:
          shift = 252;
          break;
        case 120:
          shift = 156;
          break;
        case 121:
          shift = 155;
          break;
        case 122:
          shift = 47;
          break;
        case 123:
          shift = 39;
          break;
        case 124:
          shift = 189;
          break;
        case 125:
          shift = 75;
          break;
        case 126:
          shift = 199;
          break;
        case 127:
          shift = 147;
          break;
        case 128:
          shift = 187;
          break;
        case 129:
          shift = 98;
          break;
        case 130:
          shift = 116;
          break;
        case 131:
          shift = 100;
          break;
        case 132:
          shift = 141;
          break;
        case 133:
          shift = 95;
          break;
        case 134:
          shift = 154;
          break;
        case 135:
          shift = 118;
          break;
        case 136:
          shift = 192;
          break;
        case 137:
          shift = 253;
          break;
        case 138:
          shift = 245;
          break;
        case 139:
          shift = 44;
          break;
        case 140:
          shift = 58;
          break;
        case 141:
          shift = 196;
          break;
        case 142:
          shift = 6;
          break;
        case 143:
          shift = 194;
          break;
        case 144:
          shift = 246;
          break;
        case 145:
          shift = 160;
          break;
        case 146:
          shift = 86;
          break;
        case 147:
          shift = 146;
          break;
        case 148:
          shift = 26;
          break;
        case 149:
          shift = 8;
          break;
        case 150:
          shift = 195;
          break;
        case 151:
          shift = 177;
          break;
        case 152:
          shift = 42;
          break;
        case 153:
          shift = 117;
          break;
        case 154:
          shift = 110;
          break;
        case 155:
          shift = 111;
          break;
        case 156:
          shift = 15;
          break;
        case 157:
          shift = 184;
          break;
        case 158:
          shift = 186;
          break;
        case 159:
          shift = 34;
          break;
        case 160:
          shift = 144;
          break;
        case 161:
          shift = 80;
          break;
        case 162:
          shift = 219;
          break;
        case 163:
          shift = 129;
          break;
        case 164:
          shift = 167;
          break;
        case 165:
          shift = 152;
          break;
        case 166:
          shift = 1;
          break;
        case 167:
          shift = 197;
          break;
        case 168:
          shift = 3;
          break;
        case 169:
          shift = 208;
          break;
        case 170:
          shift = 237;
          break;
        case 171:
          shift = 56;
          break;
        case 172:
          shift = 48;
          break;
        case 173:
          shift = 132;
          break;
        case 174:
          shift = 241;
          break;
        case 175:
          shift = 120;
          break;
        case 176:
          shift = 38;
          break;
        case 177:
          shift = 238;
          break;
        case 178:
          shift = 145;
          break;
        case 179:
          shift = 125;
          break;
        case 180:
          shift = 18;
          break;
        case 181:
          shift = 181;
          break;
        case 182:
          shift = 164;
          break;
        case 183:
          shift = 236;
          break;
        case 184:
          shift = 198;
          break;
        case 185:
          shift = 55;
          break;
        case 186:
          shift = 151;
          break;
        case 187:
          shift = 174;
          break;
        case 188:
          shift = 254;
          break;
        case 189:
          shift = 149;
          break;
        case 190:
          shift = 81;
          break;
        case 191:
          shift = 11;
          break;
        case 192:
          shift = 28;
          break;
        case 193:
          shift = 226;
          break;
        case 194:
          shift = 71;
          break;
        case 195:
          shift = 216;
          break;
        case 196:
          shift = 106;
          break;
        case 197:
          shift = 66;
          break;
        case 198:
          shift = 191;
          break;
        case 199:
          shift = 128;
          break;
        case 200:
          shift = 231;
          break;
        case 201:
          shift = 83;
          break;
        case 202:
          shift = 158;
          break;
        case 203:
          shift = 235;
          break;
        case 204:
          shift = 36;
          break;
        case 205:
          shift = 176;
          break;
        case 206:
          shift = 101;
          break;
        case 207:
          shift = 57;
          break;
        case 208:
          shift = 153;
          break;
        case 209:
          shift = 74;
          break;
        case 210:
          shift = 180;
          break;
        case 211:
          shift = 214;
          break;
        case 212:
          shift = 13;
          break;
        case 213:
          shift = 244;
          break;
        case 214:
          shift = 242;
          break;
        case 215:
          shift = 85;
          break;
        case 216:
          shift = 175;
          break;
        case 217:
          shift = 4;
          break;
        case 218:
          shift = 93;
          break;
        case 219:
          shift = 107;
          break;
        case 220:
          shift = 126;
          break;
        case 221:
          shift = 33;
          break;
        case 222:
          shift = 159;
          break;
        case 223:
          shift = 130;
          break;
        case 224:
          shift = 229;
          break;
        case 225:
          shift = 105;
          break;
        case 226:
          shift = 43;
          break;
        case 227:
          shift = 94;
          break;
        case 228:
          shift = 20;
          break;
        case 229:
          shift = 166;
          break;
        case 230:
          shift = 207;
          break;
        case 231:
          shift = 122;
          break;
        case 232:
          shift = 24;
          break;
        case 233:
          shift = 10;
          break;
        case 234:
          shift = 50;
          break;
        case 235:
          shift = 49;
          break;
        case 236:
          shift = 65;
          break;
        case 237:
          shift = 220;
          break;
        case 238:
          shift = 68;
          break;
        case 239:
          shift = 70;
          break;
        case 240:
          shift = 113;
          break;
        case 241:
          shift = 232;
          break;
        case 242:
          shift = 16;
          break;
        case 243:
          shift = 30;
          break;
        case 244:
          shift = 202;
          break;
        case 245:
          shift = 0;
          break;
        case 246:
          shift = 224;
          break;
        case 247:
          shift = 52;
          break;
        case 248:
          shift = 103;
          break;
        case 249:
          shift = 135;
          break;
        case 250:
          shift = 92;
          break;
        case 251:
          shift = 99;
          break;
        case 252:
          shift = 255;
          break;
        case 253:
          shift = 227;
          break;
        case 254:
          shift = 29;
          break;
        default:
          shift = 25;
          break;
      }
      int offset = shift;
      int mixed;
      int evenMask = ((mixed = salt ^ key) & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
