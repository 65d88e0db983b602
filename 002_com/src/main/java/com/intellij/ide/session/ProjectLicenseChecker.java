package com.intellij.ide.session;

import com.intellij.ide.session.ActionContext;
import com.intellij.ide.session.Descriptor;
import com.intellij.ide.licensing.ErrorReporter;
import com.intellij.ide.licensing.LicenseSource;
import com.intellij.ide.session.Snapshot;
import com.intellij.ide.license.info.LicenseInfo;
import com.intellij.ide.license.info.PluginInfo;
import com.intellij.ide.licensing.model.ProductInfo;
import com.intellij.ide.closing.ApplicationCallback;
import com.intellij.ide.closing.ErrorDialogHandler;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.jetbrains.codeWithMe.model.y;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class ProjectLicenseChecker extends Flags {
  private final Snapshot facadeHolder;
  private final LicenseSource licenseSource;
  private final ErrorReporter tokenHolder;
  private final BiConsumer<? super Project, Boolean> onProjectChanged;
  private final BiConsumer<? super Project, ? super LicensingFacade> onLicensed;
  private final Future<? extends Project> futureFrame;
  private final ActionContext context;
  private final String product;
  private final File scope;
  private final Collection<PluginInfo> plugins;
  private final String hostName;
  private volatile boolean active;
  private static final String[] encoded;
  private static final String[] decoded;

  // Builds the encrypted string table used by decode().
  static {
    String[] strings = new String[13];
    int count = 0;
    String data = "";
    int length = ""
        .length();
    char chunkLength = '\u0015';
    int pos = -1;
    outer: while (true) {
      int salt = 78;
      pos++;
      String chunk = data.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSalt = salt;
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
            int saltCopy = currentSalt;
            limit = limitCopy;
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int limitAfter = limit;
              switch (currentStage) {
                case 0:
                  strings[count++] = value;
                  if ((pos += chunkLength) < length) {
                    chunkLength = data.charAt(pos);
                    break;
                  }
                  encoded = strings;
                  decoded = new String[13];
                  break outer;
                default:
                  strings[count++] = value;
                  if ((pos += chunkLength) < length) {
                    chunkLength = data.charAt(pos);
                    continue outer;
                  }
                  data = "";
                  length = "".length();
                  chunkLength = '\u0006';
                  pos = -1;
                  break;
              }
              salt = 127;
              pos++;
              chunk = data.substring(pos, pos + chunkLength);
              stage = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int mixSalt = currentSalt;
          char[] source = buffer;
          int sourceIndex = index;
          while (true) {
            char[] target = source;
            int targetIndex = sourceIndex;
            int saltValue = mixSalt;
            char original = source[sourceIndex];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 86;
                break;
              case 1:
                mask = 21;
                break;
              case 2:
                mask = 27;
                break;
              case 3:
                mask = 25;
                break;
              case 4:
                mask = 14;
                break;
              case 5:
                mask = 88;
                break;
              default:
                mask = 120;
                break;
            }
            target[targetIndex] = (char) (original ^ (saltValue ^ mask));
            index++;
            if (currentSalt != 0) {
              ready = 1;
              break;
            }
            mixSalt = currentSalt;
            source = buffer;
            sourceIndex = currentSalt;
          }
        }
      }
    }
  }

  public ProjectLicenseChecker(ActionContext actionContext, int doLogin, String software, Collection plugins,
      char keyHigh, String hostName, Future projectFuture, int keyMid, @NotNull BiConsumer onProjectChanged,
      BiConsumer onLicensed, char keyLow, @NotNull File vendorPackDir) {
    super(new Lazy(() -> null), (((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x5f8ac07bb50fL));
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long superKey = key ^ 0x5f8ac07bb50fL;
    long requestKey = key ^ 0x3dd4163e64fcL;
    long snapshotKey = key ^ 0x5f91b8810f1dL;
    int snapshotHigh = (int) (snapshotKey >>> 48);
    int snapshotMid = (int) (snapshotKey << 16 >>> 32);
    int snapshotLow = (int) (snapshotKey << 48 >>> 48);
    long productKey = key ^ 0x38007fd35570L;
    int productHigh = (int) (productKey >>> 48);
    int productMid = (int) (productKey << 16 >>> 32);
    int productLow = (int) (productKey << 48 >>> 48);
    long infoKey = key ^ 0x4467d888384bL;
    long handlerKey = key ^ 0x4c427237839eL;
    int handlerHigh = (int) (handlerKey >>> 48);
    int handlerMid = (int) (handlerKey << 16 >>> 32);
    int handlerLow = (int) (handlerKey << 48 >>> 48);
    try {
      y.c(7076894007585061040L, key).setBoolean(this, true);
      context = actionContext;
      this.hostName = hostName;
      Object[] copyArgs = y.a(plugins);
      Method copyMethod = y.d(7003141365960479817L, key);
      Collection copied;
      try {
        copied = (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.plugins = copied;
      futureFrame = projectFuture;
      product = software;
      scope = vendorPackDir;
      licenseSource = new LicenseRequest(actionContext, software, doLogin, requestKey);
      facadeHolder = new Snapshot(actionContext, (char) snapshotHigh, snapshotMid, (char) snapshotLow);
      Object[] productArgs = y.a((char) productHigh, productMid, (char) productLow);
      Method productMethod = y.d(6998466868732593634L, key);
      String productName;
      try {
        productName = (String) productMethod.invoke(actionContext, productArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tokenHolder = new ErrorDialogHandler((char) handlerHigh, handlerMid, (char) handlerLow,
          new ProductInfo(productName, infoKey));
      this.onProjectChanged = onProjectChanged;
      this.onLicensed = onLicensed;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  protected boolean isActive(long key) {
    try {
      return y.c(-2760065899455511756L, key).getBoolean(this);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public ErrorReporter getTokenHolder(long key) {
    try {
      return (ErrorReporter) y.c(-4288724666617593427L, key).get(this);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  @NotNull
  public Snapshot getFacadeHolder(long key) {
    try {
      try {
        Snapshot snapshot = (Snapshot) y.c(5660297428468633616L, key).get(this);
        return snapshot;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public String describe(char keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long messageKey = key ^ 0x16229a3cd0a4L;
      Object[] messageArgs = y.a((char) (int) (messageKey >>> 48), (int) (messageKey << 16 >>> 32),
          decode(-1072152600 + -(char) -9376, 1072283670 - (char) -7723, (int) key),
          (char) (int) (messageKey << 48 >>> 48), new Object[]{});
      Method messageMethod = y.d(8248372255896857577L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  @NotNull
  public LicenseSource getLicenseSource(long key) {
    try {
      try {
        LicenseSource source = (LicenseSource) y.c(3188509314203050797L, key).get(this);
        return source;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  protected final boolean isShared(long key) {
    return false;
  }

  @Override
  public void applyLicense(@NotNull char keyHigh, int keyMid, @NotNull Descriptor descriptor, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long nodesKey = key ^ 0x2afe27d4d866L;
      long collectKey = key ^ 0x451c3d88c0f4L;
      long reportKey = key ^ 0x16949388be22L;
      long timeoutKey = key ^ 0x6e08603cfc44L;
      long scheduleKey = key ^ 0xa27aadfbd8eL;
      long contextKey = key ^ 0x6fb4809cf2d0L;
      long callbackKey = key ^ 0x3036acacdc9cL;
      boolean primary = Flags.isPrimary();
      Throwable failure;
      started: {
        Descriptor current = descriptor;
        try {
          Object[] startArgs = y.d();
          Method startMethod = y.d(-3066676056774982814L, key);
          try {
            startMethod.invoke(current, startArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          failure = e;
          break started;
        }
        Object[] nodeArgs = y.a(nodesKey, (Iterable<Object>) () -> {
          try {
            long lambdaKey = 84245996307357L;
            Object[] sourceArgs = y.a(y.c(85969716374991470L, lambdaKey).get(this), lambdaKey ^ 0x79dc18d50b02L);
            Method sourceMethod = y.d(177242062302155651L, lambdaKey);
            Object source;
            try {
              source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] mapArgs = y.a(source, (Function<PluginInfo, PluginNode>) plugin -> {
              try {
                long nodeKey = 24293008520161L;
                long infoKey = nodeKey ^ 0x26ff8c0ff432L;
                int infoHigh = (int) (infoKey >>> 48);
                int infoMid = (int) (infoKey << 16 >>> 32);
                int infoLow = (int) (infoKey << 48 >>> 48);
                long createKey = nodeKey ^ 0x64b281b10f6dL;
                return new PluginNode(this, (char) (int) (createKey >>> 48), (int) (createKey << 16 >>> 32), plugin,
                    (char) (int) (createKey << 48 >>> 48),
                    new LicenseInfo((char) infoHigh, plugin, infoMid,
                        (String) y.c(-5670742224314780703L, nodeKey).get(this),
                        (char) infoLow,
                        (File) y.c(-5670726966634441057L, nodeKey).get(this)));
              } catch (Throwable undeclared) {
                throw rethrow(undeclared);
              }
            });
            Method mapMethod = y.d(161776785105987207L, lambdaKey);
            try {
              return (Iterator) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        });
        Method registerMethod = y.d(-3089180345515044659L, key);
        try {
          registerMethod.invoke(this, nodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] collectArgs = y.a(true, collectKey, null);
        Method collectMethod = y.d(-3066741187489696727L, key);
        Collection collection;
        try {
          collection = (Collection) collectMethod.invoke(this, collectArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object result;
        InvocationTargetException invocationFailure;
        resolved: {
          fromNode: {
            IllegalArgumentException argumentFailure;
            failed: {
              scheduled: {
                IllegalArgumentException pending;
                try {
                  y.c(-3066897120011299840L, key).setBoolean(this, true);
                  result = collection;
                  if (keyLow < '\0') {
                    break resolved;
                  }
                  if (primary) {
                    break fromNode;
                  }
                  try {
                    Object[] emptyArgs = y.d();
                    Method isEmptyMethod = y.d(-3071336714589657309L, key);
                    Object target = result;
                    boolean empty;
                    try {
                      empty = (Boolean) isEmptyMethod.invoke(target, emptyArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (empty) {
                      try {
                        Object[] reportArgs = y.a(y.c(-3063165952770997219L, key).get(null), reportKey);
                        Method reportMethod = y.d(-3088916157005369626L, key);
                        try {
                          reportMethod.invoke(this, reportArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        if (!primary) {
                          return;
                        }
                      } catch (IllegalArgumentException e) {
                        argumentFailure = e;
                        break failed;
                      }
                    }
                    break scheduled;
                  } catch (IllegalArgumentException e) {
                    pending = e;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException rethrown) {
                    pending = rethrown;
                  }
                }
                try {
                  throw passThrough(pending);
                } catch (IllegalArgumentException e) {
                  argumentFailure = e;
                  break failed;
                }
              }
              try {
                Object timer = y.c(-3065971037552155078L, key).get(this);
                Object[] timeoutArgs = y.a(timeoutKey);
                Method timeoutMethod = y.d(-3066081008817247120L, key);
                long timeout;
                try {
                  timeout = (Long) timeoutMethod.invoke(null, timeoutArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] scheduleArgs = y.a(Math.min(Math.max(5000L, timeout), 900000L), scheduleKey, this);
                Method scheduleMethod = y.d(-3068854123143604263L, key);
                try {
                  scheduleMethod.invoke(timer, scheduleArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] iteratorArgs = y.d();
                Method iteratorMethod = y.d(-3047233459387330919L, key);
                Object iterator;
                try {
                  iterator = iteratorMethod.invoke(collection, iteratorArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] nextArgs = y.d();
                Method nextMethod = y.d(-3045349785921292269L, key);
                try {
                  result = (Object) nextMethod.invoke(iterator, nextArgs);
                  break fromNode;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                argumentFailure = e;
              }
            }
            throw passThrough(argumentFailure);
          }
          PluginNode node = (PluginNode) result;
          Object[] contextArgs = y.a(contextKey);
          Method contextMethod = y.d(-3063242066899191296L, key);
          try {
            result = contextMethod.invoke(node, contextArgs);
          } catch (InvocationTargetException e) {
            invocationFailure = e;
            throw invocationFailure.getTargetException();
          }
        }
        ActionContext nodeContext;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          nodeContext = (ActionContext) result;
        } catch (InvocationTargetException e) {
          invocationFailure = e;
          throw invocationFailure.getTargetException();
        }
        Object[] callbackArgs = y.a(callbackKey, y.c(-3008222140274246703L, key).get(this),
            (ApplicationCallback) application -> {
          try {
            long lambdaKey = 35886738957206L;
            Object[] applyArgs = y.a(lambdaKey ^ 0x71d5fa97c1efL, application, nodeContext, null);
            Method applyMethod = y.d(-2141696514752519613L, lambdaKey);
            try {
              applyMethod.invoke(this, applyArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        });
        Method callbackMethod = y.d(-3094630277584506010L, key);
        try {
          callbackMethod.invoke(null, callbackArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The descriptor failed to start: the same steps run, then the failure is rethrown.
      Object[] nodeArgs = y.a(nodesKey, (Iterable<Object>) () -> {
        try {
          long lambdaKey = 84245996307357L;
          Object[] sourceArgs = y.a(y.c(85969716374991470L, lambdaKey).get(this), lambdaKey ^ 0x79dc18d50b02L);
          Method sourceMethod = y.d(177242062302155651L, lambdaKey);
          Object source;
          try {
            source = sourceMethod.invoke(null, sourceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] mapArgs = y.a(source, (Function<PluginInfo, PluginNode>) plugin -> {
            try {
              long nodeKey = 24293008520161L;
              long infoKey = nodeKey ^ 0x26ff8c0ff432L;
              int infoHigh = (int) (infoKey >>> 48);
              int infoMid = (int) (infoKey << 16 >>> 32);
              int infoLow = (int) (infoKey << 48 >>> 48);
              long createKey = nodeKey ^ 0x64b281b10f6dL;
              return new PluginNode(this, (char) (int) (createKey >>> 48), (int) (createKey << 16 >>> 32), plugin,
                  (char) (int) (createKey << 48 >>> 48),
                  new LicenseInfo((char) infoHigh, plugin, infoMid,
                      (String) y.c(-5670742224314780703L, nodeKey).get(this),
                      (char) infoLow,
                      (File) y.c(-5670726966634441057L, nodeKey).get(this)));
            } catch (Throwable undeclared) {
              throw rethrow(undeclared);
            }
          });
          Method mapMethod = y.d(161776785105987207L, lambdaKey);
          try {
            return (Iterator) mapMethod.invoke(null, mapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method registerMethod = y.d(-3089180345515044659L, key);
      try {
        registerMethod.invoke(this, nodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectArgs = y.a(true, collectKey, null);
      Method collectMethod = y.d(-3066741187489696727L, key);
      Collection collection;
      try {
        collection = (Collection) collectMethod.invoke(this, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      finished: {
        Object result;
        InvocationTargetException invocationFailure;
        resolved: {
          fromNode: {
            IllegalArgumentException argumentFailure;
            scheduled: {
              IllegalArgumentException pending;
              checked: {
                try {
                  y.c(-3066897120011299840L, key).setBoolean(this, true);
                  result = collection;
                  if (keyMid <= 0) {
                    break resolved;
                  }
                  if (primary) {
                    break fromNode;
                  }
                  Object[] emptyArgs = y.d();
                  Method isEmptyMethod = y.d(-3071336714589657309L, key);
                  Object target = result;
                  boolean empty;
                  try {
                    empty = (Boolean) isEmptyMethod.invoke(target, emptyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!empty) {
                    break scheduled;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException rethrown) {
                    pending = rethrown;
                    break checked;
                  }
                }
                try {
                  try {
                    Object[] reportArgs = y.a(y.c(-3063165952770997219L, key).get(null), reportKey);
                    Method reportMethod = y.d(-3088916157005369626L, key);
                    try {
                      reportMethod.invoke(this, reportArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (primary) {
                      break scheduled;
                    }
                    break finished;
                  } catch (IllegalArgumentException e) {
                    pending = e;
                  }
                } catch (IllegalArgumentException e) {
                  argumentFailure = e;
                  throw passThrough(argumentFailure);
                }
              }
              try {
                throw passThrough(pending);
              } catch (IllegalArgumentException e) {
                argumentFailure = e;
                throw passThrough(argumentFailure);
              }
            }
            try {
              Object timer = y.c(-3065971037552155078L, key).get(this);
              Object[] timeoutArgs = y.a(timeoutKey);
              Method timeoutMethod = y.d(-3066081008817247120L, key);
              long timeout;
              try {
                timeout = (Long) timeoutMethod.invoke(null, timeoutArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] scheduleArgs = y.a(Math.min(Math.max(5000L, timeout), 900000L), scheduleKey, this);
              Method scheduleMethod = y.d(-3068854123143604263L, key);
              try {
                scheduleMethod.invoke(timer, scheduleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] iteratorArgs = y.d();
              Method iteratorMethod = y.d(-3047233459387330919L, key);
              Object iterator;
              try {
                iterator = iteratorMethod.invoke(collection, iteratorArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] nextArgs = y.d();
              Method nextMethod = y.d(-3045349785921292269L, key);
              try {
                result = (Object) nextMethod.invoke(iterator, nextArgs);
                break fromNode;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              argumentFailure = e;
            }
            throw passThrough(argumentFailure);
          }
          PluginNode node = (PluginNode) result;
          Object[] contextArgs = y.a(contextKey);
          Method contextMethod = y.d(-3063242066899191296L, key);
          try {
            result = contextMethod.invoke(node, contextArgs);
          } catch (InvocationTargetException e) {
            invocationFailure = e;
            throw invocationFailure.getTargetException();
          }
        }
        ActionContext nodeContext;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          nodeContext = (ActionContext) result;
        } catch (InvocationTargetException e) {
          invocationFailure = e;
          throw invocationFailure.getTargetException();
        }
        Object[] callbackArgs = y.a(callbackKey, y.c(-3008222140274246703L, key).get(this),
            (ApplicationCallback) application -> {
          try {
            long lambdaKey = 35886738957206L;
            Object[] applyArgs = y.a(lambdaKey ^ 0x71d5fa97c1efL, application, nodeContext, null);
            Method applyMethod = y.d(-2141696514752519613L, lambdaKey);
            try {
              applyMethod.invoke(this, applyArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        });
        Method callbackMethod = y.d(-3094630277584506010L, key);
        try {
          callbackMethod.invoke(null, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      throw failure;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  protected final void onDisabled(long key) {
    try {
      Object[] notifyArgs = y.a(false, key ^ 0x5e71ad1b825aL);
      Method notifyMethod = y.d(7433896717298862080L, key);
      try {
        notifyMethod.invoke(this, notifyArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  protected final void onEnabled(long key) {
    try {
      Object[] notifyArgs = y.a(true, key ^ 0x303c19696c04L);
      Method notifyMethod = y.d(-8541938846790031778L, key);
      try {
        notifyMethod.invoke(this, notifyArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void notifyProject(boolean enabled, long key) {
    boolean secondary = Flags.isSecondary();
    try {
      Object future = y.c(-1913228443669051165L, key).get(this);
      Object[] getArgs = y.a(10L, TimeUnit.MILLISECONDS);
      Method getMethod = y.d(-1855882165114052394L, key);
      Object value;
      try {
        value = getMethod.invoke(future, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Project project = (Project) value;
      Project current;
      try {
        current = project;
        if (secondary) {
          if (current == null) {
            return;
          }
          current = project;
        }
      } catch (Throwable e) {
        throw passThrough(e);
      }
      if (!current.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        Application target;
        try {
          target = application;
          if (key < 0L) {
            return;
          }
          if (secondary) {
            if (target == null) {
              return;
            }
            target = application;
          }
        } catch (Throwable e) {
          throw passThrough(e);
        }
        Object[] laterArgs = y.a((Runnable) () -> {
          try {
            long lambdaKey = 90621641620052L;
            try {
              if (!project.isDisposed()) {
                Object consumer = y.c(-504773731424707792L, lambdaKey).get(this);
                Object[] acceptArgs = y.a(project, Boolean.valueOf(enabled));
                Method acceptMethod = y.d(-346087505758710118L, lambdaKey);
                try {
                  acceptMethod.invoke(consumer, acceptArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return;
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        }, ModalityState.nonModal());
        Method laterMethod = y.d(-1853383659336304318L, key);
        Application receiver = target;
        try {
          laterMethod.invoke(receiver, laterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable e) {
      // failures while notifying are ignored
    }
  }

  @Override
  @NotNull
  public Deferred startLicenseCheckAsync(long key) {
    try {
      long superKey = key ^ 0L;
      long mapKey = key ^ 0x7d37bfbffd04L;
      boolean secondary = Flags.isSecondary();
      Deferred deferred = super.startLicenseCheckAsync(superKey);
      boolean flag = secondary;
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      failed: {
        unchanged: {
          boolean licensed;
          evaluated: {
            IllegalArgumentException pending;
            try {
              Object state = y.c(2538569204408782507L, key).get(this);
              Object[] firstArgs = y.d();
              Method firstMethod = y.d(2377626813478190809L, key);
              try {
                licensed = (Boolean) firstMethod.invoke(state, firstArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!flag) {
                break evaluated;
              }
              if (!licensed) {
                break unchanged;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException inner) {
                pending = inner;
                throw passThrough(pending);
              }
            }
            try {
              Object state = y.c(2538569204408782507L, key).get(this);
              Object[] secondArgs = y.d();
              Method secondMethod = y.d(2340575679673626838L, key);
              try {
                licensed = (Boolean) secondMethod.invoke(state, secondArgs);
                break evaluated;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              pending = e;
            }
            throw passThrough(pending);
          }
          try {
            if (licensed) {
              break unchanged;
            }
          } catch (IllegalArgumentException e) {
            failure = e;
            break failed;
          }
          try {
            Object[] mapArgs = y.a(GlobalScope.INSTANCE, deferred, (Function<Object, Object>) value -> {
              try {
                long lambdaKey = 20478522893420L;
                boolean primary = Flags.isPrimary();
                Object current;
                handled: {
                  try {
                    current = value;
                    if (primary) {
                      return current;
                    }
                    if (!(current instanceof LicensingFacade)) {
                      break handled;
                    }
                  } catch (Throwable e) {
                    throw passThrough(e);
                  }
                  try {
                    Object futureHolder = y.c(2793861471076223828L, lambdaKey).get(this);
                    Object[] getArgs = y.d();
                    Method getMethod = y.d(2704908391419654932L, lambdaKey);
                    Object resolved;
                    try {
                      resolved = getMethod.invoke(futureHolder, getArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Project project = (Project) resolved;
                    Application application = ApplicationManager.getApplication();
                    Object[] laterArgs = y.a((Runnable) () -> {
                      try {
                        long callbackKey = 107408434688544L;
                        Object consumer = y.c(8109550447744810511L, callbackKey).get(this);
                        Object[] acceptArgs = y.a(project, (LicensingFacade) value);
                        Method acceptMethod = y.d(8306398012755975918L, callbackKey);
                        try {
                          acceptMethod.invoke(consumer, acceptArgs);
                          return;
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                      }
                    }, ModalityState.any());
                    Method laterMethod = y.d(2733798821576719093L, lambdaKey);
                    try {
                      laterMethod.invoke(application, laterArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable e) {
                    // failures while notifying are ignored
                  }
                }
                current = value;
                return current;
              } catch (Throwable undeclared) {
                throw rethrow(undeclared);
              }
            }, mapKey);
            Method mapMethod = y.d(2340617100751107359L, key);
            Deferred mapped;
            try {
              mapped = (Deferred) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return mapped;
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
        }
        return deferred;
      }
      try {
        throw passThrough(failure);
      } catch (IllegalArgumentException e) {
        rethrown = e;
      }
      throw passThrough(rethrown);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  protected void stop(long key) {
    try {
      long disposeKey = key ^ 0x4c0739e4940L;
      long superKey = key ^ 0L;
      try {
        y.c(-2499130432005535785L, key).setBoolean(this, false);
        Object[] disposeArgs = y.a(y.c(-2421834488932106465L, key).get(this), disposeKey);
        Method disposeMethod = y.d(-2434141702233639807L, key);
        try {
          disposeMethod.invoke(null, disposeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        super.stop(superKey);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Throwable passThrough(Throwable e) {
    return e;
  }

  // Decrypts an entry of the string table and caches the result.
  private static String decode(int id, int seed, int key) {
    int index = (id ^ key ^ 0x1794) & 0xffff;
    if (decoded[index] == null) {
      char[] chars = encoded[index].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0:
          offset = 189;
          break;
        case 1:
          offset = 29;
          break;
        case 2:
          offset = 241;
          break;
        case 3:
          offset = 60;
          break;
        case 4:
          offset = 27;
          break;
        case 5:
          offset = 135;
          break;
        case 6:
          offset = 24;
          break;
        case 7:
          offset = 105;
          break;
        case 8:
          offset = 247;
          break;
        case 9:
          offset = 109;
          break;
        case 10:
          offset = 219;
          break;
        case 11:
          offset = 15;
          break;
        case 12:
          offset = 202;
          break;
        case 13:
          offset = 66;
          break;
        case 14:
          offset = 35;
          break;
        case 15:
          offset = 17;
          break;
        case 16:
          offset = 182;
          break;
        case 17:
          offset = 191;
          break;
        case 18:
          offset = 209;
          break;
        case 19:
          offset = 142;
          break;
        case 20:
          offset = 30;
          break;
        case 21:
          offset = 65;
          break;
        case 22:
          offset = 169;
          break;
        case 23:
          offset = 196;
          break;
        case 24:
          offset = 184;
          break;
        case 25:
          offset = 163;
          break;
        case 26:
          offset = 144;
          break;
        case 27:
          offset = 242;
          break;
        case 28:
          offset = 232;
          break;
        case 29:
          offset = 110;
          break;
        case 30:
          offset = 1;
          break;
        case 31:
          offset = 254;
          break;
        case 32:
          offset = 179;
          break;
        case 33:
          offset = 185;
          break;
        case 34:
          offset = 224;
          break;
        case 35:
          offset = 7;
          break;
        case 36:
          offset = 84;
          break;
        case 37:
          offset = 49;
          break;
        case 38:
          offset = 154;
          break;
        case 39:
          offset = 121;
          break;
        case 40:
          offset = 233;
          break;
        case 41:
          offset = 115;
          break;
        case 42:
          offset = 89;
          break;
        case 43:
          offset = 91;
          break;
        case 44:
          offset = 52;
          break;
        case 45:
          offset = 46;
          break;
        case 46:
          offset = 123;
          break;
        case 47:
          offset = 127;
          break;
        case 48:
          offset = 204;
          break;
        case 49:
          offset = 136;
          break;
        case 50:
          offset = 212;
          break;
        case 51:
          offset = 43;
          break;
        case 52:
          offset = 8;
          break;
        case 53:
          offset = 94;
          break;
        case 54:
          offset = 54;
          break;
        case 55:
          offset = 238;
          break;
        case 56:
          offset = 59;
          break;
        case 57:
          offset = 61;
          break;
        case 58:
          offset = 20;
          break;
        case 59:
          offset = 12;
          break;
        case 60:
          offset = 118;
          break;
        case 61:
          offset = 244;
          break;
        case 62:
          offset = 103;
          break;
        case 63:
          offset = 215;
          break;
        case 64:
          offset = 67;
          break;
        case 65:
          offset = 205;
          break;
        case 66:
          offset = 87;
          break;
        case 67:
          offset = 70;
          break;
        case 68:
          offset = 195;
          break;
        case 69:
          offset = 113;
          break;
        case 70:
          offset = 93;
          break;
        case 71:
          offset = 108;
          break;
        case 72:
          offset = 80;
          break;
        case 73:
          offset = 132;
          break;
        case 74:
          offset = 138;
          break;
        case 75:
          offset = 9;
          break;
        case 76:
          offset = 190;
          break;
        case 77:
          offset = 63;
          break;
        case 78:
          offset = 178;
          break;
        case 79:
          offset = 31;
          break;
        case 80:
          offset = 151;
          break;
        case 81:
          offset = 19;
          break;
        case 82:
          offset = 251;
          break;
        case 83:
          offset = 172;
          break;
        case 84:
          offset = 72;
          break;
        case 85:
          offset = 107;
          break;
        case 86:
          offset = 11;
          break;
        case 87:
          offset = 3;
          break;
        case 88:
          offset = 79;
          break;
        case 89:
          offset = 23;
          break;
        case 90:
          offset = 129;
          break;
        case 91:
          offset = 188;
          break;
        case 92:
          offset = 234;
          break;
        case 93:
          offset = 253;
          break;
        case 94:
          offset = 74;
          break;
        case 95:
          offset = 197;
          break;
        case 96:
          offset = 162;
          break;
        case 97:
          offset = 140;
          break;
        case 98:
          offset = 200;
          break;
        case 99:
          offset = 147;
          break;
        case 100:
          offset = 83;
          break;
        case 101:
          offset = 229;
          break;
        case 102:
          offset = 44;
          break;
        case 103:
          offset = 245;
          break;
        case 104:
          offset = 86;
          break;
        case 105:
          offset = 26;
          break;
        case 106:
          offset = 237;
          break;
        case 107:
          offset = 164;
          break;
        case 108:
          offset = 130;
          break;
        case 109:
          offset = 199;
          break;
        case 110:
          offset = 161;
          break;
        case 111:
          offset = 134;
          break;
        case 112:
          offset = 82;
          break;
        case 113:
          offset = 90;
          break;
        case 114:
          offset = 33;
          break;
        case 115:
          offset = 214;
          break;
        case 116:
          offset = 42;
          break;
        case 117:
          offset = 192;
          break;
        case 118:
          offset = 119;
          break;
        case 119:
          offset = 104;
          break;
        case 120:
          offset = 157;
          break;
        case 121:
          offset = 155;
          break;
        case 122:
          offset = 48;
          break;
        case 123:
          offset = 213;
          break;
        case 124:
          offset = 218;
          break;
        case 125:
          offset = 120;
          break;
        case 126:
          offset = 148;
          break;
        case 127:
          offset = 221;
          break;
        case 128:
          offset = 220;
          break;
        case 129:
          offset = 111;
          break;
        case 130:
          offset = 187;
          break;
        case 131:
          offset = 128;
          break;
        case 132:
          offset = 78;
          break;
        case 133:
          offset = 71;
          break;
        case 134:
          offset = 183;
          break;
        case 135:
          offset = 36;
          break;
        case 136:
          offset = 201;
          break;
        case 137:
          offset = 92;
          break;
        case 138:
          offset = 240;
          break;
        case 139:
          offset = 6;
          break;
        case 140:
          offset = 57;
          break;
        case 141:
          offset = 193;
          break;
        case 142:
          offset = 69;
          break;
        case 143:
          offset = 124;
          break;
        case 144:
          offset = 239;
          break;
        case 145:
          offset = 4;
          break;
        case 146:
          offset = 56;
          break;
        case 147:
          offset = 176;
          break;
        case 148:
          offset = 226;
          break;
        case 149:
          offset = 141;
          break;
        case 150:
          offset = 10;
          break;
        case 151:
          offset = 255;
          break;
        case 152:
          offset = 139;
          break;
        case 153:
          offset = 230;
          break;
        case 154:
          offset = 55;
          break;
        case 155:
          offset = 101;
          break;
        case 156:
          offset = 208;
          break;
        case 157:
          offset = 223;
          break;
        case 158:
          offset = 51;
          break;
        case 159:
          offset = 177;
          break;
        case 160:
          offset = 249;
          break;
        case 161:
          offset = 76;
          break;
        case 162:
          offset = 227;
          break;
        case 163:
          offset = 85;
          break;
        case 164:
          offset = 22;
          break;
        case 165:
          offset = 174;
          break;
        case 166:
          offset = 28;
          break;
        case 167:
          offset = 112;
          break;
        case 168:
          offset = 102;
          break;
        case 169:
          offset = 117;
          break;
        case 170:
          offset = 5;
          break;
        case 171:
          offset = 106;
          break;
        case 172:
          offset = 98;
          break;
        case 173:
          offset = 13;
          break;
        case 174:
          offset = 53;
          break;
        case 175:
          offset = 21;
          break;
        case 176:
          offset = 131;
          break;
        case 177:
          offset = 159;
          break;
        case 178:
          offset = 167;
          break;
        case 179:
          offset = 81;
          break;
        case 180:
          offset = 145;
          break;
        case 181:
          offset = 58;
          break;
        case 182:
          offset = 2;
          break;
        case 183:
          offset = 25;
          break;
        case 184:
          offset = 62;
          break;
        case 185:
          offset = 158;
          break;
        case 186:
          offset = 156;
          break;
        case 187:
          offset = 75;
          break;
        case 188:
          offset = 149;
          break;
        case 189:
          offset = 153;
          break;
        case 190:
          offset = 100;
          break;
        case 191:
          offset = 225;
          break;
        case 192:
          offset = 143;
          break;
        case 193:
          offset = 252;
          break;
        case 194:
          offset = 198;
          break;
        case 195:
          offset = 171;
          break;
        case 196:
          offset = 217;
          break;
        case 197:
          offset = 77;
          break;
        case 198:
          offset = 210;
          break;
        case 199:
          offset = 41;
          break;
        case 200:
          offset = 32;
          break;
        case 201:
          offset = 186;
          break;
        case 202:
          offset = 152;
          break;
        case 203:
          offset = 14;
          break;
        case 204:
          offset = 116;
          break;
        case 205:
          offset = 64;
          break;
        case 206:
          offset = 194;
          break;
        case 207:
          offset = 95;
          break;
        case 208:
          offset = 39;
          break;
        case 209:
          offset = 216;
          break;
        case 210:
          offset = 170;
          break;
        case 211:
          offset = 166;
          break;
        case 212:
          offset = 45;
          break;
        case 213:
          offset = 125;
          break;
        case 214:
          offset = 88;
          break;
        case 215:
          offset = 243;
          break;
        case 216:
          offset = 73;
          break;
        case 217:
          offset = 168;
          break;
        case 218:
          offset = 96;
          break;
        case 219:
          offset = 180;
          break;
        case 220:
          offset = 211;
          break;
        case 221:
          offset = 34;
          break;
        case 222:
          offset = 47;
          break;
        case 223:
          offset = 126;
          break;
        case 224:
          offset = 37;
          break;
        case 225:
          offset = 99;
          break;
        case 226:
          offset = 207;
          break;
        case 227:
          offset = 146;
          break;
        case 228:
          offset = 114;
          break;
        case 229:
          offset = 133;
          break;
        case 230:
          offset = 97;
          break;
        case 231:
          offset = 246;
          break;
        case 232:
          offset = 181;
          break;
        case 233:
          offset = 235;
          break;
        case 234:
          offset = 203;
          break;
        case 235:
          offset = 250;
          break;
        case 236:
          offset = 228;
          break;
        case 237:
          offset = 122;
          break;
        case 238:
          offset = 16;
          break;
        case 239:
          offset = 38;
          break;
        case 240:
          offset = 18;
          break;
        case 241:
          offset = 40;
          break;
        case 242:
          offset = 165;
          break;
        case 243:
          offset = 150;
          break;
        case 244:
          offset = 68;
          break;
        case 245:
          offset = 137;
          break;
        case 246:
          offset = 173;
          break;
        case 247:
          offset = 236;
          break;
        case 248:
          offset = 50;
          break;
        case 249:
          offset = 175;
          break;
        case 250:
          offset = 248;
          break;
        case 251:
          offset = 222;
          break;
        case 252:
          offset = 160;
          break;
        case 253:
          offset = 206;
          break;
        case 254:
          offset = 231;
          break;
        default:
          offset = 0;
          break;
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
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int current = pos;
        char original = chars[current];
        if (parity == 0) {
          chars[current] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[current] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decoded[index] = new String(chars).intern();
    }
    return decoded[index];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
