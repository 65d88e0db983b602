package com.intellij.ide.license;

import com.intellij.ide.reporting.ApplicationInfoSource;
import com.intellij.ide.reporting.Channel;
import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ide.reporting.ErrorReporter;
import com.intellij.ide.reporting.FeedbackListener;
import com.intellij.ide.dialogs.AppLifecycleTask;
import com.intellij.ide.dialogs.ErrorReportDialogs;
import com.intellij.ide.n.remote.FeedbackFormatter;
import com.intellij.ide.n.remote.FeedbackItem;
import com.intellij.ide.n.remote.RemoteSession;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.jetbrains.codeWithMe.model.Reflect;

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

public class RemoteProjectSession extends Registry2 {
  private final Channel sessionContext;
  private final ApplicationInfoSource sessionSettings;
  private final ErrorReporter sessionRegistry;
  private final BiConsumer<? super Project, Boolean> projectOpenCallback;
  private final BiConsumer<? super Project, ? super LicensingFacade> licensingCallback;
  private final Future<? extends Project> projectFuture;
  private final ComponentHost sessionHost;
  private final String sessionName;
  private final File sessionFile;
  private final Collection<FeedbackItem> projectDescriptors;
  private final String sessionTitle;
  private volatile boolean sessionActive;

  public RemoteProjectSession(ComponentHost sessionHost,
                              int mode,
                              String sessionName,
                              long key,
                              Collection descriptors,
                              String title,
                              Future future,
                              BiConsumer openCallback,
                              @NotNull BiConsumer licensingCallback,
                              @NotNull File sessionFile) {
    super(key ^ 0x59cf3b33a765L, new SessionSupplier(() -> null));
    if (sessionFile == null) {
      throwFormatted(0);
    }
    long settingsKey = key ^ 0xfb5b0ec28c8L;
    long channelKey = key ^ 0x506d8e4b678aL;
    long hostQueryKey = key ^ 0x1192e159dd94L;
    long formatterKey = key ^ 0xb6a6f9d7888L;
    long reporterKey = key ^ 0x199a688d563eL;

    try {
      Reflect.field(3262741272884171205L, key).setBoolean(this, true);
      this.sessionHost = sessionHost;
      this.sessionTitle = title;
      Object[] descriptorArgs = Reflect.args(descriptors);
      Method descriptorMethod = Reflect.method(3322308496972113193L, key);
      Collection copiedDescriptors;
      try {
        copiedDescriptors = (Collection) descriptorMethod.invoke(null, descriptorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.projectDescriptors = copiedDescriptors;
      this.projectFuture = future;
      this.sessionName = sessionName;
      this.sessionFile = sessionFile;
      this.sessionSettings = new SessionStateHolder(sessionHost, settingsKey, sessionName, mode);
      this.sessionContext = new Channel(channelKey, sessionHost);
      Object[] hostArgs = Reflect.args(hostQueryKey);
      Method hostMethod = Reflect.method(3345559412413296971L, key);
      String hostValue;
      try {
        hostValue = (String) hostMethod.invoke(sessionHost, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.sessionRegistry = new ErrorReportDialogs(new FeedbackFormatter(formatterKey, hostValue), reporterKey);
      this.projectOpenCallback = openCallback;
      this.licensingCallback = licensingCallback;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }


  @Override
  protected boolean canHandle(char keyHigh, int keyMid, char keyLow) {
    try {
      return Reflect.field(1106921260378321886L,
                           (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48).getBoolean(this);
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  @Override
  protected final void canHandleInit(char keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object[] closeArgs = Reflect.args(key ^ 0x298cb1301ebfL, false);
      Method closeMethod = Reflect.method(-7164907862858878304L, key);
      try {
        closeMethod.invoke(this, closeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  @Override
  protected final boolean shouldSkipInit(char keyHigh, int keyMid, char keyLow) {
    return false;
  }

  @Override
  protected final void onInitialize(long n) {
    try {
      Object[] closeArgs = Reflect.args(n ^ 0x5aff097246e1L, true);
      Method closeMethod = Reflect.method(-4265101050502518018L, n);
      try {
        closeMethod.invoke(this, closeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  @Override
  protected void onDetach(char keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long detachKey = key ^ 0x415a1838b6fbL;
      int detachHigh = (int) (detachKey >>> 48);
      int detachMid = (int) (detachKey << 16 >>> 32);
      int detachLow = (int) (detachKey << 48 >>> 48);
      long superKey = key ^ 0L;
      int superHigh = (int) (superKey >>> 48);
      int superMid = (int) (superKey << 16 >>> 32);
      int superLow = (int) (superKey << 48 >>> 48);

      try {
        Reflect.field(-991994701287027015L, key).setBoolean(this, false);
        Object[] detachArgs = Reflect.args((char) detachHigh, detachMid,
                                           Reflect.field(-1060489303811517516L, key).get(this), (char) detachLow);
        Method detachMethod = Reflect.method(-967524066200261572L, key);
        try {
          detachMethod.invoke(null, detachArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        super.onDetach((char) superHigh, superMid, (char) superLow);
      }

    } catch (Throwable error) {
      throw rethrow(error);
    }

  }

  @Override
  public ErrorReporter getRegistry(long n) {
    try {
      return (ErrorReporter) Reflect.field(-145353901914795866L, n).get(this);
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  @Override
  public @NotNull Channel getFacade(long n) {
    try {
      try {
        Channel channel = (Channel) Reflect.field(3886480785668866515L, n).get(this);
        if (n >= 0L && channel == null) {
          Object[] errorArgs = Reflect.args(1);
          Method errorMethod = Reflect.method(3884779865762356108L, n);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return channel;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  @Override
  public String getHostName(long n) {
    try {
      long formatKey = n ^ 0x36e55bb9da5fL;
      Object[] formatArgs = Reflect.args((char) (int) (formatKey >>> 48), (int) (formatKey << 16 >>> 32),
                                         decryptString(36306390 + 14208, 36306390 + 27509, (int) n),
                                         (char) (int) (formatKey << 48 >>> 48), new Object[]{});
      Method formatMethod = Reflect.method(6822664916746432919L, n);
      try {
        return (String) formatMethod.invoke(null, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  @Override
  public @NotNull ApplicationInfoSource getSettings(long n) {
    try {
      try {
        ApplicationInfoSource settings = (ApplicationInfoSource) Reflect.field(-8638730335441603888L, n).get(this);
        if (n >= 0L && settings == null) {
          Object[] errorArgs = Reflect.args(2);
          Method errorMethod = Reflect.method(-8639897046008437123L, n);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return settings;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  @Override
  public void runSession(@NotNull long key, @NotNull FeedbackListener listener) {
    try {
      long iterableKey = key ^ 0x56694a4def88L;
      long childrenKey = key ^ 0x5c3962ed0ea7L;
      long emptyKey = key ^ 0x2c20d6bcb266L;
      long timeoutKey = key ^ 0x7ecd1db4a165L;
      long scheduleKey = key ^ 0x433122d11abbL;
      long entryKey = key ^ 0x504f3c82b43fL;
      long lifecycleKey = key ^ 0xb9b623492ddL;

      String[] guard = Registry2.flowGuard();
      Throwable failure;
      recover:
      {
        FeedbackListener current;
        listenerReady:
        {
          listenerChecked:
          {
            IllegalArgumentException e1;
            try {
              current = listener;
              if (guard != null) {
                break listenerReady;
              }

              try {
                if (current == null) {
                  Object[] errorArgs = Reflect.args(3);
                  Method errorMethod = Reflect.method(6602183494804157946L, key);
                  try {
                    errorMethod.invoke(null, errorArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                }

                break listenerChecked;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw unwrap(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
              }
            }

            throw unwrap(e1);
          }

          try {
            current = listener;
          } catch (Throwable e1) {
            failure = e1;
            break recover;
          }
        }

        try {
          Object[] listenerArgs = Reflect.noArgs();
          Method listenerMethod = Reflect.method(6407420081666991131L, key);
          FeedbackListener receiver = current;
          try {
            listenerMethod.invoke(receiver, listenerArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable e1) {
          failure = e1;
          break recover;
        }

        // Entries are created lazily from the project descriptors.
        Object[] args = Reflect.args((Iterable<Object>) () -> {
          try {
            long sourceSeed = 4569513043007L;
            Object source = Reflect.field(-6443699372213058901L, sourceSeed).get(this);
            Object[] sourceArgs = Reflect.noArgs();
            Method sourceMethod = Reflect.method(-6529541235972020949L, sourceSeed);
            Object view;
            try {
              view = sourceMethod.invoke(source, sourceArgs);
            } catch (InvocationTargetException e6) {
              throw e6.getTargetException();
            }
            Object[] mapArgs = Reflect.args(view, (Function<FeedbackItem, FeedbackEntry>) item -> {
              try {
                long itemSeed = 77806218716077L;
                long sessionKey = itemSeed ^ 0x5a629f0edc5dL;
                return new FeedbackEntry(this, item, itemSeed ^ 0x677f649ac2f5L,
                                         new RemoteSession(item, (char) (int) (sessionKey >>> 48),
                                                           (String) Reflect.field(2379000940098932315L, itemSeed).get(this),
                                                           (int) (sessionKey << 16 >>> 32),
                                                           (char) (int) (sessionKey << 48 >>> 48),
                                                           (File) Reflect.field(2378945863002079436L, itemSeed).get(this)));
              } catch (Throwable error) {
                throw rethrow(error);
              }
            });
            Method mapMethod = Reflect.method(-6496515189824584351L, sourceSeed);
            try {
              return (Iterator) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException e6) {
              throw e6.getTargetException();
            }
          } catch (Throwable error) {
            throw rethrow(error);
          }
        }, iterableKey);
        Method method = Reflect.method(6574961300472464653L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        Object[] childrenArgs = Reflect.args(childrenKey, true, null);
        Method childrenMethod = Reflect.method(6400864206922770349L, key);
        Collection children;
        try {
          children = (Collection) childrenMethod.invoke(this, childrenArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        Object result;
        InvocationTargetException e1;
        castHost:
        {
          castEntry:
          {
            IllegalArgumentException e2;
            failed:
            {
              schedule:
              {
                IllegalArgumentException e3;
                try {
                  Reflect.field(6407447614814509171L, key).setBoolean(this, true);
                  result = children;
                  if (key < 0L) {
                    break castHost;
                  }
                  if (guard != null) {
                    break castEntry;
                  }
                  try {
                    Object[] checkArgs = Reflect.noArgs();
                    Method checkMethod = Reflect.method(6405928497752896408L, key);
                    Object checkTarget = result;
                    boolean matched;
                    try {
                      matched = (Boolean) checkMethod.invoke(checkTarget, checkArgs);
                    } catch (InvocationTargetException e4) {
                      throw e4.getTargetException();
                    }
                    if (matched) {
                      try {
                        Object[] callArgs = Reflect.args(emptyKey,
                                                         Reflect.field(6408296543845197548L, key).get(null));
                        Method callMethod = Reflect.method(6574833246659899924L, key);
                        try {
                          callMethod.invoke(this, callArgs);
                        } catch (InvocationTargetException e4) {
                          throw e4.getTargetException();
                        }
                        if (guard == null) {
                          return;
                        }
                      } catch (IllegalArgumentException e4) {
                        e2 = e4;
                        break failed;
                      }
                    }
                    break schedule;
                  } catch (IllegalArgumentException e4) {
                    e3 = e4;
                  }
                } catch (IllegalArgumentException e4) {
                  try {
                    throw unwrap(e4);
                  } catch (IllegalArgumentException e5) {
                    e3 = e5;
                  }
                }
                try {
                  throw unwrap(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break failed;
                }
              }
              try {
                Object scheduler = Reflect.field(6400802074622120181L, key).get(this);
                Object[] timeoutArgs = Reflect.args(timeoutKey);
                Method timeoutMethod = Reflect.method(6400996252053247651L, key);
                long timeout;
                try {
                  timeout = (Long) timeoutMethod.invoke(null, timeoutArgs);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
                Object[] scheduleArgs = Reflect.args(Math.min(Math.max(5000L, timeout), 900000L), this, scheduleKey);
                Method scheduleMethod = Reflect.method(6409670808737463109L, key);
                try {
                  scheduleMethod.invoke(scheduler, scheduleArgs);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
                Object[] cursorArgs = Reflect.noArgs();
                Method cursorMethod = Reflect.method(6370666090513471520L, key);
                Object cursor;
                try {
                  cursor = cursorMethod.invoke(children, cursorArgs);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
                Object[] nextArgs = Reflect.noArgs();
                Method nextMethod = Reflect.method(6370518268739281421L, key);
                try {
                  result = nextMethod.invoke(cursor, nextArgs);
                  break castEntry;
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
              } catch (IllegalArgumentException e3) {
                e2 = e3;
              }
            }
            throw unwrap(e2);
          }
          FeedbackEntry entry = (FeedbackEntry) result;
          Object[] entryArgs = Reflect.args(entryKey);
          Method entryMethod = Reflect.method(6408259884223467733L, key);
          try {
            result = entryMethod.invoke(entry, entryArgs);
          } catch (InvocationTargetException e2) {
            e1 = e2;
            throw e1.getTargetException();
          }
        }
        ComponentHost host;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          host = (ComponentHost) result;
        } catch (InvocationTargetException e2) {
          e1 = e2;
          throw e1.getTargetException();
        }
        Object[] lifecycleArgs = Reflect.args(Reflect.field(6600124741057379268L, key).get(this), lifecycleKey,
                                              (AppLifecycleTask) application -> {
          try {
            long taskSeed = 54053993905465L;
            Object[] taskArgs = Reflect.args(application, taskSeed ^ 0x35076fd9f954L, host, null);
            Method taskMethod = Reflect.method(-59829011968643943L, taskSeed);
            try {
              taskMethod.invoke(this, taskArgs);
              return;
            } catch (InvocationTargetException e6) {
              throw e6.getTargetException();
            }
          } catch (Throwable error) {
            throw rethrow(error);
          }
        });
        Method lifecycleMethod = Reflect.method(6562043155662572134L, key);
        try {
          lifecycleMethod.invoke(null, lifecycleArgs);
          return;
        } catch (InvocationTargetException e2) {
          throw e2.getTargetException();
        }
      }

      Object[] args = Reflect.args((Iterable<Object>) () -> {
        try {
          long sourceSeed = 4569513043007L;
          Object source = Reflect.field(-6443699372213058901L, sourceSeed).get(this);
          Object[] sourceArgs = Reflect.noArgs();
          Method sourceMethod = Reflect.method(-6529541235972020949L, sourceSeed);
          Object view;
          try {
            view = sourceMethod.invoke(source, sourceArgs);
          } catch (InvocationTargetException e6) {
            throw e6.getTargetException();
          }
          Object[] mapArgs = Reflect.args(view, (Function<FeedbackItem, FeedbackEntry>) item -> {
            try {
              long itemSeed = 77806218716077L;
              long sessionKey = itemSeed ^ 0x5a629f0edc5dL;
              return new FeedbackEntry(this, item, itemSeed ^ 0x677f649ac2f5L,
                                       new RemoteSession(item, (char) (int) (sessionKey >>> 48),
                                                         (String) Reflect.field(2379000940098932315L, itemSeed).get(this),
                                                         (int) (sessionKey << 16 >>> 32),
                                                         (char) (int) (sessionKey << 48 >>> 48),
                                                         (File) Reflect.field(2378945863002079436L, itemSeed).get(this)));
            } catch (Throwable error) {
              throw rethrow(error);
            }
          });
          Method mapMethod = Reflect.method(-6496515189824584351L, sourceSeed);
          try {
            return (Iterator) mapMethod.invoke(null, mapArgs);
          } catch (InvocationTargetException e6) {
            throw e6.getTargetException();
          }
        } catch (Throwable error) {
          throw rethrow(error);
        }
      }, iterableKey);
      Method method = Reflect.method(6574961300472464653L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] childrenArgs = Reflect.args(childrenKey, true, null);
      Method childrenMethod = Reflect.method(6400864206922770349L, key);
      Collection children;
      try {
        children = (Collection) childrenMethod.invoke(this, childrenArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      finish:
      {
        Object result;
        InvocationTargetException e1;
        castHostAgain:
        {
          castEntryAgain:
          {
            IllegalArgumentException e2;
            scheduleAgain:
            {
              IllegalArgumentException e3;
              failedAgain:
              {
                try {
                  Reflect.field(6407447614814509171L, key).setBoolean(this, true);
                  result = children;
                  if (key <= 0L) {
                    break castHostAgain;
                  }
                  if (guard != null) {
                    break castEntryAgain;
                  }
                  Object[] checkArgs = Reflect.noArgs();
                  Method checkMethod = Reflect.method(6405928497752896408L, key);
                  Object checkTarget = result;
                  boolean matched;
                  try {
                    matched = (Boolean) checkMethod.invoke(checkTarget, checkArgs);
                  } catch (InvocationTargetException e4) {
                    throw e4.getTargetException();
                  }
                  if (!matched) {
                    break scheduleAgain;
                  }
                } catch (IllegalArgumentException e4) {
                  try {
                    throw unwrap(e4);
                  } catch (IllegalArgumentException e5) {
                    e3 = e5;
                    break failedAgain;
                  }
                }
                try {
                  try {
                    Object[] callArgs = Reflect.args(emptyKey, Reflect.field(6408296543845197548L, key).get(null));
                    Method callMethod = Reflect.method(6574833246659899924L, key);
                    try {
                      callMethod.invoke(this, callArgs);
                    } catch (InvocationTargetException e4) {
                      throw e4.getTargetException();
                    }
                    if (guard != null) {
                      break scheduleAgain;
                    }
                    break finish;
                  } catch (IllegalArgumentException e4) {
                    e3 = e4;
                  }
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  throw unwrap(e2);
                }
              }
              try {
                throw unwrap(e3);
              } catch (IllegalArgumentException e4) {
                e2 = e4;
                throw unwrap(e2);
              }
            }
            try {
              Object scheduler = Reflect.field(6400802074622120181L, key).get(this);
              Object[] timeoutArgs = Reflect.args(timeoutKey);
              Method timeoutMethod = Reflect.method(6400996252053247651L, key);
              long timeout;
              try {
                timeout = (Long) timeoutMethod.invoke(null, timeoutArgs);
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
              Object[] scheduleArgs = Reflect.args(Math.min(Math.max(5000L, timeout), 900000L), this, scheduleKey);
              Method scheduleMethod = Reflect.method(6409670808737463109L, key);
              try {
                scheduleMethod.invoke(scheduler, scheduleArgs);
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
              Object[] cursorArgs = Reflect.noArgs();
              Method cursorMethod = Reflect.method(6370666090513471520L, key);
              Object cursor;
              try {
                cursor = cursorMethod.invoke(children, cursorArgs);
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
              Object[] nextArgs = Reflect.noArgs();
              Method nextMethod = Reflect.method(6370518268739281421L, key);
              try {
                result = nextMethod.invoke(cursor, nextArgs);
                break castEntryAgain;
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
            } catch (IllegalArgumentException e3) {
              e2 = e3;
            }
            throw unwrap(e2);
          }
          FeedbackEntry entry = (FeedbackEntry) result;
          Object[] entryArgs = Reflect.args(entryKey);
          Method entryMethod = Reflect.method(6408259884223467733L, key);
          try {
            result = entryMethod.invoke(entry, entryArgs);
          } catch (InvocationTargetException e2) {
            e1 = e2;
            throw e1.getTargetException();
          }
        }
        ComponentHost host;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          host = (ComponentHost) result;
        } catch (InvocationTargetException e2) {
          e1 = e2;
          throw e1.getTargetException();
        }
        Object[] lifecycleArgs = Reflect.args(Reflect.field(6600124741057379268L, key).get(this), lifecycleKey,
                                              (AppLifecycleTask) application -> {
          try {
            long taskSeed = 54053993905465L;
            Object[] taskArgs = Reflect.args(application, taskSeed ^ 0x35076fd9f954L, host, null);
            Method taskMethod = Reflect.method(-59829011968643943L, taskSeed);
            try {
              taskMethod.invoke(this, taskArgs);
              return;
            } catch (InvocationTargetException e6) {
              throw e6.getTargetException();
            }
          } catch (Throwable error) {
            throw rethrow(error);
          }
        });
        Method lifecycleMethod = Reflect.method(6562043155662572134L, key);
        try {
          lifecycleMethod.invoke(null, lifecycleArgs);
        } catch (InvocationTargetException e2) {
          throw e2.getTargetException();
        }
      }
      throw failure;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  private void closeProject(long n, boolean success) {

    String[] guard = Registry2.flowGuard();
    try {
      Object future = Reflect.field(-9066797184824892816L, n).get(this);
      Object[] getArgs = Reflect.args(10L, TimeUnit.MILLISECONDS);
      Method getMethod = Reflect.method(-9146315618069004634L, n);
      Object value;
      try {
        value = getMethod.invoke(future, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Project project = (Project) value;
      Project checkedProject;
      try {
        checkedProject = project;
        if (guard == null) {
          if (checkedProject == null) {
            return;
          }
          checkedProject = project;
        }
      } catch (Throwable e) {
        throw unwrap(e);
      }
      if (!checkedProject.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        Application target;
        Object[] invokeArgs;
        prepare:
        {
          try {
            target = application;
            invokeArgs = guard;
            if (n < 0L) {
              break prepare;
            }
            if (invokeArgs == null) {
              if (target == null) {
                return;
              }
              target = application;
            }
          } catch (Throwable e) {
            throw unwrap(e);
          }
          invokeArgs = Reflect.args((Runnable) () -> {
            try {
              long callbackSeed = 83983234147180L;
              try {
                if (!project.isDisposed()) {
                  Object callback = Reflect.field(-6791105296276129430L, callbackSeed).get(this);
                  Object[] callbackArgs = Reflect.args(project, Boolean.valueOf(success));
                  Method callbackMethod = Reflect.method(-6710337219350174899L, callbackSeed);
                  try {
                    callbackMethod.invoke(callback, callbackArgs);
                  } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                }
                return;
              } catch (IllegalArgumentException e1) {
                throw unwrap(e1);
              }
            } catch (Throwable error) {
              throw rethrow(error);
            }
          }, ModalityState.nonModal());
        }
        Method invokeMethod = Reflect.method(-9123506871717561645L, n);
        Application receiver = target;
        Object[] callArgs = invokeArgs;
        try {
          invokeMethod.invoke(receiver, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable e) {
    }
  }

  @Override
  public @NotNull Deferred startLicenseCheck(long n) {
    try {
      long superKey = n ^ 0L;
      long mapKey = n ^ 0xfbee72d024cL;

      String[] guard = Registry2.flowGuard();
      Deferred result = super.startLicenseCheck(superKey);
      String[] guardCopy = guard;
      IllegalArgumentException e;
      IllegalArgumentException e1;
      fail:
      {
        passThrough:
        {
          boolean booleanValue;
          checked:
          {
            IllegalArgumentException e2;
            try {
              Object state = Reflect.field(-8774117946277353888L, n).get(this);
              Object[] stateArgs = Reflect.noArgs();
              Method stateMethod = Reflect.method(-8851171121445877326L, n);
              try {
                booleanValue = (Boolean) stateMethod.invoke(state, stateArgs);
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
              if (guardCopy != null) {
                break checked;
              }
              if (!booleanValue) {
                break passThrough;
              }
            } catch (IllegalArgumentException e3) {
              try {
                throw unwrap(e3);
              } catch (IllegalArgumentException e4) {
                e2 = e4;
                throw unwrap(e2);
              }
            }
            try {
              Object state = Reflect.field(-8774117946277353888L, n).get(this);
              Object[] stateArgs = Reflect.noArgs();
              Method stateMethod = Reflect.method(-8739115959377301051L, n);
              try {
                booleanValue = (Boolean) stateMethod.invoke(state, stateArgs);
                break checked;
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
            } catch (IllegalArgumentException e3) {
              e2 = e3;
            }
            throw unwrap(e2);
          }
          try {
            if (booleanValue) {
              break passThrough;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            break fail;
          }
          try {
            // Forwards a resolved LicensingFacade to the licensing callback on the UI thread.
            Object[] mapArgs = Reflect.args(GlobalScope.INSTANCE, result, mapKey, (Function<Object, Object>) value -> {
              try {
                long facadeSeed = 15364305491509L;
                String[] lambdaGuard = Registry2.flowGuard();
                Object outcome;
                notifyFacade:
                {
                  try {
                    outcome = value;
                    if (lambdaGuard != null) {
                      return outcome;
                    }
                    if (!(outcome instanceof LicensingFacade)) {
                      break notifyFacade;
                    }
                  } catch (Throwable e5) {
                    throw unwrap(e5);
                  }
                  try {
                    Object projectSource = Reflect.field(-7739123165421947707L, facadeSeed).get(this);
                    Object[] projectArgs = Reflect.noArgs();
                    Method projectMethod = Reflect.method(-7776837435584220550L, facadeSeed);
                    Object projectValue;
                    try {
                      projectValue = projectMethod.invoke(projectSource, projectArgs);
                    } catch (InvocationTargetException e5) {
                      throw e5.getTargetException();
                    }
                    Project project = (Project) projectValue;
                    Application app = ApplicationManager.getApplication();
                    Object[] laterArgs = Reflect.args((Runnable) () -> {
                      try {
                        long callbackSeed = 24732189085339L;
                        Object callback = Reflect.field(5491634696216203049L, callbackSeed).get(this);
                        Object[] callbackArgs = Reflect.args(project, (LicensingFacade) value);
                        Method callbackMethod = Reflect.method(5699109364682591930L, callbackSeed);
                        try {
                          callbackMethod.invoke(callback, callbackArgs);
                          return;
                        } catch (InvocationTargetException e6) {
                          throw e6.getTargetException();
                        }
                      } catch (Throwable error) {
                        throw rethrow(error);
                      }
                    }, ModalityState.any());
                    Method laterMethod = Reflect.method(-7505366060922082202L, facadeSeed);
                    try {
                      laterMethod.invoke(app, laterArgs);
                    } catch (InvocationTargetException e5) {
                      throw e5.getTargetException();
                    }
                  } catch (Throwable e5) {
                  }
                }
                outcome = value;
                return outcome;
              } catch (Throwable error) {
                throw rethrow(error);
              }
            });
            Method mapMethod = Reflect.method(-8739092781013739815L, n);
            Deferred mapped;
            try {
              mapped = (Deferred) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            if (n > 0L && mapped == null) {
              Object[] errorArgs = Reflect.args(5);
              Method errorMethod = Reflect.method(-8774170254319261602L, n);
              try {
                errorMethod.invoke(null, errorArgs);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
            }
            return mapped;
          } catch (IllegalArgumentException e2) {
            throw unwrap(e2);
          }
        }
        try {
          try {
            if (result != null) {
              return result;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            break fail;
          }
          Object[] errorArgs = Reflect.args(4);
          Method errorMethod = Reflect.method(-8774170254319261602L, n);
          try {
            errorMethod.invoke(null, errorArgs);
            return result;
          } catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
        } catch (IllegalArgumentException e2) {
          e1 = e2;
          throw unwrap(e1);
        }
      }
      try {
        throw unwrap(e);
      } catch (IllegalArgumentException e2) {
        e1 = e2;
      }
      throw unwrap(e1);
    } catch (Throwable error) {
      throw rethrow(error);
    }

  }

  private static void throwFormatted(int code) {
    try {
      long seed = 52616687347636L;
      String[] guard = Registry2.flowGuard();
      String pattern;
      pickPattern:
      {
        try {
          switch (code) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              pattern = decryptString(-957073140 - -(char) -11231, 956942070 + (char) -1707, (int) seed);
              break pickPattern;
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
        pattern = decryptString(-957073140 - -(char) -11232, -956942070 + -(char) -11559, (int) seed);
      }
      int argCount;
      countArgs:
      {
        IllegalArgumentException e;
        try {
          argCount = code;
          if (guard != null) {
            break countArgs;
          }
          switch (argCount) {
            case 1:
            case 2:
            case 4:
            case 5:
              argCount = 2;
              break countArgs;
            default:
              break;
          }
        } catch (IllegalArgumentException e1) {
          try {
            throw unwrap(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          argCount = 3;
          break countArgs;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      Object[] formatArgs;
      firstArg:
      {
        IllegalArgumentException e;
        firstCaseThree:
        {
          IllegalArgumentException e1;
          firstRethrow:
          {
            firstAlternate:
            {
              IllegalArgumentException e2;
              firstCaught:
              {
                try {
                  formatArgs = new Object[argCount];
                  if (guard != null) {
                    break firstArg;
                  }
                  switch (code) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                      break firstAlternate;
                    case 3:
                      break firstCaseThree;
                    default:
                      break;
                  }
                } catch (IllegalArgumentException e3) {
                  try {
                    throw unwrap(e3);
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break firstCaught;
                  }
                }
                try {
                  try {
                    formatArgs[0] = decryptString(-957073140 - -(char) -11233, 956942070 + (char) -11628, (int) seed);
                    if (guard != null) {
                      break firstAlternate;
                    }
                    break firstArg;
                  } catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                } catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break firstRethrow;
                }
              }
              try {
                throw unwrap(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break firstRethrow;
              }
            }
            try {
              try {
                formatArgs[0] = decryptString(-957073140 - -(char) -11234, 956942070 + (char) -10703, (int) seed);
                if (guard != null) {
                  break firstCaseThree;
                }
                break firstArg;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            throw unwrap(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          formatArgs[0] = decryptString(-957073140 - -(char) -11235, -956942070 + -(char) -15382, (int) seed);
          break firstArg;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      secondArg:
      {
        IllegalArgumentException e;
        secondLast:
        {
          IllegalArgumentException e1;
          secondRethrow:
          {
            secondAlternate:
            {
              IllegalArgumentException e2;
              secondCaught:
              {
                try {
                  switch (code) {
                    case 1:
                      break;
                    case 2:
                      break secondAlternate;
                    case 4:
                    case 5:
                      break secondLast;
                    default:
                      formatArgs[1] = decryptString(-957073140 - -(char) -11236, 957073140 - (char) -4924, (int) seed);
                      if (guard != null) {
                        break;
                      }
                      break secondArg;
                  }
                } catch (IllegalArgumentException e3) {
                  try {
                    throw unwrap(e3);
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break secondCaught;
                  }
                }
                try {
                  try {
                    formatArgs[1] = decryptString(-957073140 - -(char) -11237, 956942070 + (char) -11274, (int) seed);
                    if (guard != null) {
                      break secondAlternate;
                    }
                    break secondArg;
                  } catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                } catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break secondRethrow;
                }
              }
              try {
                throw unwrap(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break secondRethrow;
              }
            }
            try {
              try {
                formatArgs[1] = decryptString(-957073140 - -(char) -11238, -956942070 + -(char) -54, (int) seed);
                if (guard != null) {
                  break secondLast;
                }
                break secondArg;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            throw unwrap(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          formatArgs[1] = decryptString(-957073140 - -(char) -11239, 957073140 - (char) -11601, (int) seed);
          break secondArg;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      thirdArg:
      {
        IllegalArgumentException e;
        thirdCaseThree:
        {
          IllegalArgumentException e1;
          thirdCaught:
          {
            try {
              switch (code) {
                case 1:
                case 2:
                case 4:
                case 5:
                  break;
                case 3:
                  break thirdCaseThree;
                default:
                  formatArgs[2] = decryptString(-957073140 - -(char) -11240, 956942070 + (char) -13157, (int) seed);
                  if (guard != null) {
                    break;
                  }
                  break thirdArg;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw unwrap(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break thirdCaught;
              }
            }
            try {
              try {
                if (guard != null) {
                  break thirdCaseThree;
                }
                break thirdArg;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            throw unwrap(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          formatArgs[2] = decryptString(-957073140 - -(char) -11241, -956942070 + -(char) -10032, (int) seed);
          break thirdArg;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      RuntimeException e;
      buildException:
      {
        String message;
        try {
          message = String.format(pattern, formatArgs);
          switch (code) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              e = new IllegalArgumentException(message);
              break buildException;
          }
        } catch (IllegalArgumentException e1) {
          throw unwrap(e1);
        }
        e = new IllegalStateException(message);
      }
      throw e;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static Throwable unwrap(Throwable exc) {

    return exc;
  }

  private static final String[] stringTable;
  private static final String[] decodedStringCache;

  // Decodes the encrypted string table.
  static {
    String[] table = new String[13];
    int tableIndex = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0015';
    int position = -1;
    decoding:
    while (true) {
      int seed = 60;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        int passCopy = pass;
        char[] chunkChars = chunk.toCharArray();
        int chunkCharCount = chunkChars.length;
        int charIndex = 0;
        int limit = chunkCharCount;
        char[] buffer = chunkChars;
        int currentSeed = seed;
        int ready;
        if (chunkCharCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = currentSeed;
            limit = limitCopy;
            if (limitCopy <= charIndex) {
              String decoded = new String(buffer).intern();
              int decodedLimit = limit;
              switch (currentPass) {
                case 0:
                  table[tableIndex++] = decoded;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  stringTable = table;
                  decodedStringCache = new String[13];
                  break decoding;
                default:
                  table[tableIndex++] = decoded;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue decoding;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0006';
                  position = -1;
                  break;
              }
              seed = 94;
              position++;
              chunk = data.substring(position, position + chunkLength);
              pass = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int mixSeed = currentSeed;
          char[] target = buffer;
          int targetIndex = charIndex;
          while (true) {
            char[] output = target;
            int outputIndex = targetIndex;
            int outputSeed = mixSeed;
            char original = target[targetIndex];
            int mask;
            switch (charIndex % 7) {
              case 0:
                mask = 16;
                break;
              case 1:
                mask = 89;
                break;
              case 2:
                mask = 102;
                break;
              case 3:
                mask = 110;
                break;
              case 4:
                mask = 7;
                break;
              case 5:
                mask = 21;
                break;
              default:
                mask = 103;
                break;
            }
            output[outputIndex] = (char) (original ^ (outputSeed ^ mask));
            charIndex++;
            if (currentSeed != 0) {
              ready = 1;
              break;
            }
            mixSeed = currentSeed;
            target = buffer;
            targetIndex = currentSeed;
          }
        }
      }
    }
  }

  private static String decryptString(int slotKey, int seedKey, int salt) {
    int slot = (slotKey ^ salt ^ 0x6a9b) & 0xffff;
    if (decodedStringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 38;
          break;
        case 1:
          shift = 13;
          break;
        case 2:
          shift = 251;
          break;
        case 3:
          shift = 232;
          break;
        case 4:
          shift = 23;
          break;
        case 5:
          shift = 133;
          break;
        case 6:
          shift = 239;
          break;
        case 7:
          shift = 33;
          break;
        case 8:
          shift = 146;
          break;
        case 9:
          shift = 164;
          break;
        case 10:
          shift = 210;
          break;
        case 11:
          shift = 29;
          break;
        case 12:
          shift = 1;
          break;
        case 13:
          shift = 84;
          break;
        case 14:
          shift = 131;
          break;
        case 15:
          shift = 175;
          break;
        case 16:
          shift = 11;
          break;
        case 17:
          shift = 186;
          break;
        case 18:
          shift = 230;
          break;
        case 19:
          shift = 233;
          break;
        case 20:
          shift = 152;
          break;
        case 21:
          shift = 138;
          break;
        case 22:
          shift = 75;
          break;
        case 23:
          shift = 102;
          break;
        case 24:
          shift = 246;
          break;
        case 25:
          shift = 204;
          break;
        case 26:
          shift = 191;
          break;
        case 27:
          shift = 156;
          break;
        case 28:
          shift = 226;
          break;
        case 29:
          shift = 179;
          break;
        case 30:
          shift = 35;
          break;
        case 31:
          shift = 185;
          break;
        case 32:
          shift = 9;
          break;
        case 33:
          shift = 126;
          break;
        case 34:
          shift = 83;
          break;
        case 35:
          shift = 15;
          break;
        case 36:
          shift = 208;
          break;
        case 37:
          shift = 77;
          break;
        case 38:
          shift = 213;
          break;
        case 39:
          shift = 211;
          break;
        case 40:
          shift = 17;
          break;
        case 41:
          shift = 39;
          break;
        case 42:
          shift = 65;
          break;
        case 43:
          shift = 45;
          break;
        case 44:
          shift = 154;
          break;
        case 45:
          shift = 2;
          break;
        case 46:
          shift = 36;
          break;
        case 47:
          shift = 46;
          break;
        case 48:
          shift = 160;
          break;
        case 49:
          shift = 171;
          break;
        case 50:
          shift = 241;
          break;
        case 51:
          shift = 71;
          break;
        case 52:
          shift = 92;
          break;
        case 53:
          shift = 136;
          break;
        case 54:
          shift = 247;
          break;
        case 55:
          shift = 26;
          break;
        case 56:
          shift = 43;
          break;
        case 57:
          shift = 201;
          break;
        case 58:
          shift = 187;
          break;
        case 59:
          shift = 107;
          break;
        case 60:
          shift = 117;
          break;
        case 61:
          shift = 212;
          break;
        case 62:
          shift = 180;
          break;
        case 63:
          shift = 10;
          break;
        case 64:
          shift = 158;
          break;
        case 65:
          shift = 14;
          break;
        case 66:
          shift = 159;
          break;
        case 67:
          shift = 30;
          break;
        case 68:
          shift = 99;
          break;
        case 69:
          shift = 197;
          break;
        case 70:
          shift = 163;
          break;
        case 71:
          shift = 93;
          break;
        case 72:
          shift = 18;
          break;
        case 73:
          shift = 150;
          break;
        case 74:
          shift = 44;
          break;
        case 75:
          shift = 63;
          break;
        case 76:
          shift = 215;
          break;
        case 77:
          shift = 237;
          break;
        case 78:
          shift = 37;
          break;
        case 79:
          shift = 209;
          break;
        case 80:
          shift = 6;
          break;
        case 81:
          shift = 249;
          break;
        case 82:
          shift = 188;
          break;
        case 83:
          shift = 85;
          break;
        case 84:
          shift = 148;
          break;
        case 85:
          shift = 95;
          break;
        case 86:
          shift = 3;
          break;
        case 87:
          shift = 47;
          break;
        case 88:
          shift = 149;
          break;
        case 89:
          shift = 69;
          break;
        case 90:
          shift = 178;
          break;
        case 91:
          shift = 112;
          break;
        case 92:
          shift = 228;
          break;
        case 93:
          shift = 124;
          break;
        case 94:
          shift = 80;
          break;
        case 95:
          shift = 100;
          break;
        case 96:
          shift = 106;
          break;
        case 97:
          shift = 244;
          break;
        case 98:
          shift = 193;
          break;
        case 99:
          shift = 170;
          break;
        case 100:
          shift = 56;
          break;
        case 101:
          shift = 205;
          break;
        case 102:
          shift = 168;
          break;
        case 103:
          shift = 101;
          break;
        case 104:
          shift = 49;
          break;
        case 105:
          shift = 165;
          break;
        case 106:
          shift = 142;
          break;
        case 107:
          shift = 82;
          break;
        case 108:
          shift = 54;
          break;
        case 109:
          shift = 118;
          break;
        case 110:
          shift = 198;
          break;
        case 111:
          shift = 70;
          break;
        case 112:
          shift = 103;
          break;
        case 113:
          shift = 8;
          break;
        case 114:
          shift = 7;
          break;
        case 115:
          shift = 240;
          break;
        case 116:
          shift = 217;
          break;
        case 117:
          shift = 184;
          break;
        case 118:
          shift = 219;
          break;
        case 119:
          shift = 105;
          break;
        case 120:
          shift = 214;
          break;
        case 121:
          shift = 196;
          break;
        case 122:
          shift = 135;
          break;
        case 123:
          shift = 248;
          break;
        case 124:
          shift = 94;
          break;
        case 125:
          shift = 127;
          break;
        case 126:
          shift = 67;
          break;
        case 127:
          shift = 190;
          break;
        case 128:
          shift = 162;
          break;
        case 129:
          shift = 72;
          break;
        case 130:
          shift = 122;
          break;
        case 131:
          shift = 177;
          break;
        case 132:
          shift = 130;
          break;
        case 133:
          shift = 223;
          break;
        case 134:
          shift = 109;
          break;
        case 135:
          shift = 88;
          break;
        case 136:
          shift = 216;
          break;
        case 137:
          shift = 245;
          break;
        case 138:
          shift = 113;
          break;
        case 139:
          shift = 250;
          break;
        case 140:
          shift = 173;
          break;
        case 141:
          shift = 19;
          break;
        case 142:
          shift = 110;
          break;
        case 143:
          shift = 200;
          break;
        case 144:
          shift = 169;
          break;
        case 145:
          shift = 60;
          break;
        case 146:
          shift = 235;
          break;
        case 147:
          shift = 207;
          break;
        case 148:
          shift = 195;
          break;
        case 149:
          shift = 174;
          break;
        case 150:
          shift = 114;
          break;
        case 151:
          shift = 116;
          break;
        case 152:
          shift = 40;
          break;
        case 153:
          shift = 238;
          break;
        case 154:
          shift = 91;
          break;
        case 155:
          shift = 134;
          break;
        case 156:
          shift = 34;
          break;
        case 157:
          shift = 252;
          break;
        case 158:
          shift = 22;
          break;
        case 159:
          shift = 229;
          break;
        case 160:
          shift = 137;
          break;
        case 161:
          shift = 51;
          break;
        case 162:
          shift = 4;
          break;
        case 163:
          shift = 194;
          break;
        case 164:
          shift = 218;
          break;
        case 165:
          shift = 161;
          break;
        case 166:
          shift = 129;
          break;
        case 167:
          shift = 139;
          break;
        case 168:
          shift = 25;
          break;
        case 169:
          shift = 108;
          break;
        case 170:
          shift = 53;
          break;
        case 171:
          shift = 145;
          break;
        case 172:
          shift = 28;
          break;
        case 173:
          shift = 66;
          break;
        case 174:
          shift = 115;
          break;
        case 175:
          shift = 119;
          break;
        case 176:
          shift = 132;
          break;
        case 177:
          shift = 68;
          break;
        case 178:
          shift = 31;
          break;
        case 179:
          shift = 0;
          break;
        case 180:
          shift = 90;
          break;
        case 181:
          shift = 254;
          break;
        case 182:
          shift = 227;
          break;
        case 183:
          shift = 202;
          break;
        case 184:
          shift = 89;
          break;
        case 185:
          shift = 140;
          break;
        case 186:
          shift = 231;
          break;
        case 187:
          shift = 147;
          break;
        case 188:
          shift = 24;
          break;
        case 189:
          shift = 181;
          break;
        case 190:
          shift = 87;
          break;
        case 191:
          shift = 143;
          break;
        case 192:
          shift = 253;
          break;
        case 193:
          shift = 155;
          break;
        case 194:
          shift = 221;
          break;
        case 195:
          shift = 50;
          break;
        case 196:
          shift = 192;
          break;
        case 197:
          shift = 183;
          break;
        case 198:
          shift = 236;
          break;
        case 199:
          shift = 220;
          break;
        case 200:
          shift = 111;
          break;
        case 201:
          shift = 81;
          break;
        case 202:
          shift = 21;
          break;
        case 203:
          shift = 153;
          break;
        case 204:
          shift = 73;
          break;
        case 205:
          shift = 234;
          break;
        case 206:
          shift = 182;
          break;
        case 207:
          shift = 41;
          break;
        case 208:
          shift = 242;
          break;
        case 209:
          shift = 123;
          break;
        case 210:
          shift = 32;
          break;
        case 211:
          shift = 76;
          break;
        case 212:
          shift = 42;
          break;
        case 213:
          shift = 255;
          break;
        case 214:
          shift = 62;
          break;
        case 215:
          shift = 222;
          break;
        case 216:
          shift = 121;
          break;
        case 217:
          shift = 5;
          break;
        case 218:
          shift = 166;
          break;
        case 219:
          shift = 176;
          break;
        case 220:
          shift = 57;
          break;
        case 221:
          shift = 79;
          break;
        case 222:
          shift = 78;
          break;
        case 223:
          shift = 172;
          break;
        case 224:
          shift = 48;
          break;
        case 225:
          shift = 52;
          break;
        case 226:
          shift = 224;
          break;
        case 227:
          shift = 64;
          break;
        case 228:
          shift = 20;
          break;
        case 229:
          shift = 203;
          break;
        case 230:
          shift = 59;
          break;
        case 231:
          shift = 61;
          break;
        case 232:
          shift = 74;
          break;
        case 233:
          shift = 199;
          break;
        case 234:
          shift = 144;
          break;
        case 235:
          shift = 12;
          break;
        case 236:
          shift = 58;
          break;
        case 237:
          shift = 97;
          break;
        case 238:
          shift = 167;
          break;
        case 239:
          shift = 225;
          break;
        case 240:
          shift = 125;
          break;
        case 241:
          shift = 27;
          break;
        case 242:
          shift = 128;
          break;
        case 243:
          shift = 151;
          break;
        case 244:
          shift = 157;
          break;
        case 245:
          shift = 120;
          break;
        case 246:
          shift = 189;
          break;
        case 247:
          shift = 141;
          break;
        case 248:
          shift = 98;
          break;
        case 249:
          shift = 206;
          break;
        case 250:
          shift = 16;
          break;
        case 251:
          shift = 243;
          break;
        case 252:
          shift = 55;
          break;
        case 253:
          shift = 96;
          break;
        case 254:
          shift = 104;
          break;
        default:
          shift = 86;
          break;
      }

      int offset = shift;
      int mixed;
      int evenKey = ((mixed = seedKey ^ salt) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int charPosition = index;
        char current = chars[charPosition];
        if (parity == 0) {
          chars[charPosition] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[charPosition] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }

      decodedStringCache[slot] = new String(chars).intern();
    }

    return decodedStringCache[slot];
  }
}
