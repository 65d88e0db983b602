package com.intellij.ide.dispatch;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.T.t.PP;
import com.intellij.ide.T.t.f4;
import com.intellij.ide.T.t.n1;
import com.intellij.ide.T.t.nF;
import com.intellij.ide.T.t.ne;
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

public class ErrorReportController {
   private static final Logger LOG;
   private final List<Consumer<String>> listeners;
   @NotNull
   private final com.intellij.ide.T.n.Tn context;
   @NotNull
   private final com.intellij.ide.T.T.Y model;
   @NotNull
   private final com.intellij.ide.T.H.H settings;
   @NotNull
   private final Runnable onFinish;
   @Nullable
   private com.intellij.ide.T.n.j reporter;
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   public ErrorReportController(@NotNull com.intellij.ide.T.n.Tn context, @NotNull com.intellij.ide.T.H.H settings, char keyHigh, int keyMiddle, int keyLow,
         @NotNull Runnable onFinish) {
      try {
         long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
         long requestKey = key ^ 0x7ad1544f72d8L;
         listeners = new ArrayList<>();
         this.context = context;
         Object[] requestArgs = f4.a(requestKey);
         Method requestMethod = f4.d(-585825623887567710L, key);
         nF request;
         try {
            request = (nF) requestMethod.invoke(context, requestArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         this.model = new com.intellij.ide.T.T.t(request, (com.intellij.ide.T.t.V) f4.c(-585570044611271485L, key).get(null));
         this.onFinish = onFinish;
         this.settings = settings;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Nullable
   public com.intellij.ide.T.n.j getReporter(long key) {
      try {
         return (com.intellij.ide.T.n.j) f4.c(7674621315154717838L, key).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @NlsSafe
   @NotNull
   public String getFullApplicationName2(long key) {
      String v = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
      return v;
   }

   @NotNull
   public String getVersionName2(long key) {
      String v = ApplicationInfoImpl.getShadowInstance().getVersionName();
      return v;
   }

   public List createActions(long key) {
      try {
         long labelKey = key ^ 0x3067b6c0f540L;
         int labelHigh = (int) (labelKey >>> 48);
         int labelMiddle = (int) (labelKey << 16 >>> 32);
         int labelLow = (int) (labelKey << 48 >>> 48);
         long nameKey = key ^ 0x1e3ee115e370L;
         long entryKey = key ^ 0x40a47e2fc501L;
         int entryHigh = (int) (entryKey >>> 48);
         int entryMiddle = (int) (entryKey << 16 >>> 32);
         int entryLow = (int) (entryKey << 48 >>> 48);
         long enabledKey = key ^ 0x746dfd64f29aL;
         int[] flags = a.T();

         Object[] contactArgs = f4.a((char) labelHigh, labelMiddle, labelLow,
               decodeString(1482925980 - 7186, -1482925980 - 17213, (int) key), new Object[0]);
         Method contactMethod = f4.d(-7032259335792558303L, key);
         String contactText;
         try {
            contactText = (String) contactMethod.invoke(null, contactArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         AbstractAction contactAction = new R(this, contactText);

         Object[] reportArgs = f4.a((char) labelHigh, labelMiddle, labelLow,
               decodeString(1482925980 - 7185, 1482925980 + 5638, (int) key), new Object[0]);
         Method reportMethod = f4.d(-7032259335792558303L, key);
         String reportText;
         try {
            reportText = (String) reportMethod.invoke(null, reportArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         n reportAction = new n(this, reportText);

         char submitHigh = (char) labelHigh;
         String submitPattern = decodeString(1482925980 - 7188, -1482925980 - -2262, (int) key);
         Object[] submitValues = new Object[1];
         Object[] nameArgs = f4.a(nameKey);
         Method nameMethod = f4.d(-7192898663002600306L, key);
         String name;
         try {
            name = (String) nameMethod.invoke(this, nameArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         submitValues[0] = name;
         Object[] submitArgs = f4.a(submitHigh, labelMiddle, labelLow, submitPattern, submitValues);
         Method submitMethod = f4.d(-7032259335792558303L, key);
         String submitText;
         try {
            submitText = (String) submitMethod.invoke(null, submitArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         AbstractAction submitAction = new T7(this, submitText);

         Object entrySource = f4.c(-7193258676075624789L, key).get(this);
         Object[] entryArgs = f4.a((char) entryHigh, entryMiddle, entryLow);
         Method entryMethod = f4.d(-7095038540832013862L, key);
         com.intellij.ide.T.Y entry;
         try {
            entry = (com.intellij.ide.T.Y) entryMethod.invoke(entrySource, entryArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (flags != null) {
            boolean enabled = false;
            if (entry != null) {
               Object[] enabledArgs = f4.a(enabledKey);
               Method enabledMethod = f4.d(-7186151263159207584L, key);
               try {
                  enabled = ((Boolean) enabledMethod.invoke(entry, enabledArgs)).booleanValue();
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            if (enabled) {
               submitAction.putValue(decodeString(1482925980 - 7187, -1482925980 - 8682, (int) key), true);
               Object[] listArgs = f4.a(new Action[]{submitAction, contactAction, reportAction});
               Method listMethod = f4.d(-7083024601613850546L, key);
               try {
                  return (List) listMethod.invoke(null, listArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            contactAction.putValue(decodeString(1482925980 - 7182, -1482925980 - 21930, (int) key), true);
         }

         Action[] actions = new Action[2];
         actions[0] = contactAction;
         actions[1] = reportAction;
         Object[] listArgs = f4.a(actions);
         Method listMethod = f4.d(-7083024601613850546L, key);
         try {
            return (List) listMethod.invoke(null, listArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void openReportUrl(long key) {
      try {
         long trackKey = key ^ 0x2a6aadf9048aL;
         long providerKey = key ^ 0x6aa3352fe1eaL;
         long probeKey = key ^ 0x2c8cc857cdc4L;
         int probeHigh = (int) (probeKey >>> 48);
         int probeMiddle = (int) (probeKey << 16 >>> 32);
         int probeLow = (int) (probeKey << 48 >>> 48);
         long contextKey = key ^ 0x5e8ec18456edL;
         int contextHigh = (int) (contextKey >>> 48);
         int contextMiddle = (int) (contextKey << 16 >>> 32);
         int contextLow = (int) (contextKey << 48 >>> 48);
         long urlKey = key ^ 0x620201f0ebe6L;

         Object tracker = f4.c(1136486699604462797L, key).get(this);
         Object[] trackArgs = f4.a(f4.c(1136328354202355447L, key).get(null), trackKey, f4.c(1136421940905991489L, key).get(null));
         Method trackMethod = f4.d(1136590387847357143L, key);
         try {
            trackMethod.invoke(tracker, trackArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] providerArgs = f4.a(providerKey);
         Method providerMethod = f4.d(1007644554633219571L, key);
         Object provider;
         try {
            provider = providerMethod.invoke(null, providerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] probeArgs = f4.a((char) probeHigh, probeMiddle, probeLow);
         Method probeMethod = f4.d(980363158083583923L, key);
         com.intellij.ide.T.U probe;
         try {
            probe = (com.intellij.ide.T.U) probeMethod.invoke(provider, probeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object contextSource = f4.c(1135038440907183431L, key).get(this);
         Object[] contextArgs = f4.a((char) contextHigh, contextMiddle, contextLow);
         Method contextMethod = f4.d(1037308009244201526L, key);
         Object contextValue;
         try {
            contextValue = contextMethod.invoke(contextSource, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] urlArgs = f4.a(contextValue, urlKey, false);
         Method urlMethod = f4.d(1010786450881627245L, key);
         String url;
         try {
            url = (String) urlMethod.invoke(probe, urlArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         BrowserUtil.browse(url);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void submit(Runnable onStart, char keyHigh, Runnable onDone, int keyMiddle, int keyLow) {
      try {
         long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
         long startKey = key ^ 0x413e7c1beb46L;
         long runKey = key ^ 0x344a75e6c474L;
         Object tracker = f4.c(3146317354490751137L, key).get(this);
         Object[] startArgs = f4.a(startKey);
         Method startMethod = f4.d(3146660840126212856L, key);
         try {
            startMethod.invoke(tracker, startArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         onStart.run();

         Object[] runArgs = f4.a(runKey, (Callable<Tc>) () -> {
            try {
               long callKey = 68091834536933L;
               Object[] callArgs = f4.a(callKey ^ 0xd6dd42b6ff3L);
               Method callMethod = f4.d(1162503939940132716L, callKey);
               try {
                  return (Tc) callMethod.invoke(this, callArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }, (Consumer<Tc>) submission -> {
            try {
               long successKey = 124369692985817L;
               long messageKey = successKey ^ 0x262cfdfc6374L;
               int messageHigh = (int) (messageKey >>> 48);
               int messageMiddle = (int) (messageKey << 16 >>> 32);
               int messageLow = (int) (messageKey << 48 >>> 48);
               long notifyKey = successKey ^ 0x49669df14befL;
               long storeKey = successKey ^ 0x56ef35135335L;
               int storeHigh = (int) (storeKey >>> 48);
               int storeMiddle = (int) (storeKey << 16 >>> 32);
               int storeLow = (int) (storeKey << 48 >>> 48);
               long saveKey = successKey ^ 0x16125f261bd1L;
               long refreshKey = successKey ^ 0x559342a93210L;
               long resetKey = successKey ^ 0x103ebd3d0510L;
               int[] successFlags = a.T();
               if (successFlags == null) {
                  return;
               }

               // a submission without a result only reports the failure
               if ((com.intellij.T.U.t) f4.c(727985866858640286L, successKey).get(submission) == null) {
                  ((Logger) f4.c(728394631353650320L, successKey).get(null))
                        .error(decodeString(325053600 - (char) -12569, 325053600 - (char) -19230, (int) successKey));
                  Object[] messageArgs = f4.a((char) messageHigh, messageMiddle, messageLow,
                        decodeString(325053600 - (char) -12566, -325053600 - -(char) -29139, (int) successKey),
                        new Object[0]);
                  Method messageMethod = f4.d(602483099260184853L, successKey);
                  Object message;
                  try {
                     message = messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  Object[] notifyArgs = f4.a(message, f4.c(728253054844525823L, successKey).get(null), notifyKey);
                  Method notifyMethod = f4.d(728380666824116376L, successKey);
                  try {
                     notifyMethod.invoke(this, notifyArgs);
                     onDone.run();
                     return;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               try {
                  Object modelTarget = f4.c(727471060210454687L, successKey).get(this);
                  Object modelSource = f4.c(727471060210454687L, successKey).get(this);
                  Object[] storeArgs = f4.a((char) storeHigh, storeMiddle, storeLow);
                  Method storeMethod = f4.d(845913954512017390L, successKey);
                  Object stored;
                  try {
                     stored = storeMethod.invoke(modelSource, storeArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  Object[] saveArgs = f4.a(stored, f4.c(727928495912705921L, successKey).get(submission), saveKey);
                  Method saveMethod = f4.d(603939954330872490L, successKey);
                  try {
                     saveMethod.invoke(modelTarget, saveArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  ((Runnable) f4.c(728116826182225577L, successKey).get(this)).run();
                  Object[] refreshArgs = f4.a(refreshKey);
                  Method refreshMethod = f4.d(728054055461735808L, successKey);
                  try {
                     refreshMethod.invoke(this, refreshArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  Object modelOwner = f4.c(727471060210454687L, successKey).get(this);
                  Object[] resetArgs = f4.a(false, resetKey);
                  Method resetMethod = f4.d(728214631485692889L, successKey);
                  try {
                     resetMethod.invoke(modelOwner, resetArgs);
                     return;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Exception failure) {
                  ((Logger) f4.c(728394631353650320L, successKey).get(null)).error(failure);
                  Object[] notifyArgs = f4.a(failure.getMessage(), f4.c(728253054844525823L, successKey).get(null), notifyKey);
                  Method notifyMethod = f4.d(728380666824116376L, successKey);
                  try {
                     notifyMethod.invoke(this, notifyArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } finally {
                  onDone.run();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }, (Consumer<Exception>) error -> {
            try {
               long errorKey = 118726914907858L;
               long detailKey = errorKey ^ 0x1ea67e0e6dd6L;
               long errorNotifyKey = errorKey ^ 0x5380cd38dce4L;
               int[] errorFlags = a.T();
               ((Logger) f4.c(-7128954219294663781L, errorKey).get(null)).error(error);
               String message = error.getMessage();
               boolean failure;
               if (errorFlags != null) {
                  // prefer the detailed message of the exception when it has one
                  if (error instanceof com.intellij.ide.T.m) {
                     com.intellij.ide.T.m exception = (com.intellij.ide.T.m) error;
                     Object[] detailArgs = f4.a(detailKey);
                     Method detailMethod = f4.d(-7150647599393926145L, errorKey);
                     String detail;
                     try {
                        detail = (String) detailMethod.invoke(exception, detailArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     if (!StringUtil.isEmpty(detail)) {
                        Object[] messageArgs = f4.a(detailKey);
                        Method messageMethod = f4.d(-7150647599393926145L, errorKey);
                        try {
                           message = (String) messageMethod.invoke(exception, messageArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     }
                  }
                  failure = error instanceof To;
               } else {
                  failure = error instanceof com.intellij.ide.T.m;
               }

               com.intellij.ide.T.H.f feature;
               if (failure) {
                  feature = (com.intellij.ide.T.H.f) f4.c(-7127087397683379474L, errorKey).get(null);
               } else {
                  feature = (com.intellij.ide.T.H.f) f4.c(-7129096308533474316L, errorKey).get(null);
               }
               Object[] notifyArgs = f4.a(message, feature, errorNotifyKey);
               Method notifyMethod = f4.d(-7129021475786727533L, errorKey);
               try {
                  notifyMethod.invoke(this, notifyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               onDone.run();
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Method runMethod = f4.d(3146698067792259249L, key);
         try {
            runMethod.invoke(null, runArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private void openSupportUrl(long key) {
      try {
         long infoKey = key ^ 0x37518311d622L;
         long buildKey = key ^ 0x30f6048c0318L;
         long numberKey = key ^ 0x72f1222ed103L;
         long entryKey = key ^ 0x37c77ba6125L;
         int entryHigh = (int) (entryKey >>> 48);
         int entryMiddle = (int) (entryKey << 16 >>> 32);
         int entryLow = (int) (entryKey << 48 >>> 48);
         long nameKey = key ^ 0xd93d6e76ccbL;
         int nameHigh = (int) (nameKey >>> 48);
         int nameMiddle = (int) (nameKey << 16 >>> 32);
         int nameLow = (int) (nameKey << 48 >>> 48);
         long sourceKey = key ^ 0x2498d7f646edL;
         int sourceHigh = (int) (sourceKey >>> 48);
         int sourceMiddle = (int) (sourceKey << 16 >>> 32);
         int sourceLow = (int) (sourceKey << 48 >>> 48);
         long textKey = key ^ 0x5e8fb55546d6L;
         long linksKey = key ^ 0x717e7e69fa0cL;
         int linksHigh = (int) (linksKey >>> 48);
         int linksMiddle = (int) (linksKey << 16 >>> 32);
         int linksLow = (int) (linksKey << 48 >>> 48);
         long supportKey = key ^ 0x205d7b0fd5fL;
         long urlKey = key ^ 0x16e7bf1be8d9L;
         int[] flags = a.T();

         Object[] infoArgs = f4.a(infoKey);
         Method infoMethod = f4.d(4193839235364239931L, key);
         com.intellij.ide.T.l info;
         try {
            info = (com.intellij.ide.T.l) infoMethod.invoke(null, infoArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] buildArgs = f4.a(buildKey);
         Method buildMethod = f4.d(4193772258737975658L, key);
         Object build;
         try {
            build = buildMethod.invoke(info, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] numberArgs = f4.a(numberKey);
         Method numberMethod = f4.d(4210835687628597018L, key);
         int number;
         try {
            number = (Integer) numberMethod.invoke(build, numberArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         String version = Integer.toString(number);

         Object entrySource = f4.c(4037523797103977103L, key).get(this);
         Object[] entryArgs = f4.a((char) entryHigh, entryMiddle, entryLow);
         Method entryMethod = f4.d(4156013016922793470L, key);
         com.intellij.ide.T.Y entry;
         try {
            entry = (com.intellij.ide.T.Y) entryMethod.invoke(entrySource, entryArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         String name;
         Object value = entry;
         if (key <= 0L) {
            name = (String) value;
         } else if (flags != null && value == null) {
            name = null;
         } else {
            Object[] nameArgs = f4.a((char) nameHigh, nameMiddle, nameLow);
            Method nameMethod = f4.d(4198633636750437636L, key);
            try {
               value = nameMethod.invoke(value, nameArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            name = (String) value;
         }

         Object textOwner = f4.c(4037566591915564907L, key).get(this);
         Object[] sourceArgs = f4.a((char) sourceHigh, sourceMiddle, sourceLow);
         Method sourceMethod = f4.d(4161088962304626890L, key);
         Object source;
         try {
            source = sourceMethod.invoke(textOwner, sourceArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] textArgs = f4.a(textKey);
         Method textMethod = f4.d(4169792755082675202L, key);
         String text;
         try {
            text = (String) textMethod.invoke(source, textArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] linksArgs = f4.a((char) linksHigh, linksMiddle, linksLow);
         Method linksMethod = f4.d(4202613729487849595L, key);
         Object links;
         try {
            links = linksMethod.invoke(info, linksArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] supportArgs = f4.a(supportKey);
         Method supportMethod = f4.d(4158337924266666246L, key);
         Object support;
         try {
            support = supportMethod.invoke(links, supportArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] urlArgs = f4.a(name, version, urlKey, text);
         Method urlMethod = f4.d(4133643565483707481L, key);
         String url;
         try {
            url = (String) urlMethod.invoke(support, urlArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (flags != null && url == null) {
            return;
         }
         BrowserUtil.browse(url);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void editProxySettings(char keyHigh, int keyMiddle, int keyLow, JComponent component) {
      try {
         long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
         long eventKey = key ^ 0x3004533c98b9L;
         int eventHigh = (int) (eventKey >>> 48);
         int eventMiddle = (int) (eventKey << 16 >>> 32);
         int eventLow = (int) (eventKey << 48 >>> 48);
         Object statistics = f4.c(-5005480336093349504L, key).get(this);
         Object[] eventArgs = f4.a(f4.c(-5005638731122789446L, key).get(null), (char) eventHigh, eventMiddle, eventLow);
         Method eventMethod = f4.d(-5005393222870813005L, key);
         try {
            eventMethod.invoke(statistics, eventArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         HttpConfigurable.editConfigurable(component);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void addListener(Consumer listener, long key) {
      try {
         Object listenerList = f4.c(-2897306308453855959L, key).get(this);
         Object[] addArgs = f4.a(listener);
         Method addMethod = f4.d(-3052139363125516948L, key);
         try {
            addMethod.invoke(listenerList, addArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private Tc createSubmission(long key) throws com.intellij.ide.T.m {
      try {
         long typeKey = key ^ 0x748add7bb565L;
         long taskKey = key ^ 0x7ae8b080f78bL;
         long errorTextKey = key ^ 0x67b1e71416bbL;
         int errorHigh = (int) (errorTextKey >>> 48);
         int errorMiddle = (int) (errorTextKey << 16 >>> 32);
         int errorLow = (int) (errorTextKey << 48 >>> 48);
         long failureKey = key ^ 0x64ff5d70dacaL;
         long sourceKey = key ^ 0x30968fb70132L;
         int sourceHigh = (int) (sourceKey >>> 48);
         int sourceMiddle = (int) (sourceKey << 16 >>> 32);
         int sourceLow = (int) (sourceKey << 48 >>> 48);
         long paramsKey = key ^ 0x799078a1d447L;
         int paramsHigh = (int) (paramsKey >>> 48);
         int paramsMiddle = (int) (paramsKey << 16 >>> 32);
         int paramsLow = (int) (paramsKey << 48 >>> 48);
         long fillKey = key ^ 0x78453919ed92L;
         long assetKey = key ^ 0x243197f6fecfL;
         long senderKey = key ^ 0x90028f46dfL;
         int senderHigh = (int) (senderKey >>> 48);
         int senderMiddle = (int) (senderKey << 16 >>> 32);
         int senderLow = (int) (senderKey << 48 >>> 48);
         long currentKey = key ^ 0x4c3376295570L;
         long updateKey = key ^ 0x558631944998L;
         int updateHigh = (int) (updateKey >>> 48);
         int updateMiddle = (int) (updateKey << 16 >>> 32);
         int updateLow = (int) (updateKey << 48 >>> 48);
         int[] flags = a.T();

         boolean useTask = false;
         if (flags != null) {
            Object store = f4.c(9211907851031533748L, key).get(this);
            Object[] typeArgs = f4.a(typeKey);
            Method typeMethod = f4.d(9116956383853528724L, key);
            com.intellij.ide.T.T.W type;
            try {
               type = (com.intellij.ide.T.T.W) typeMethod.invoke(store, typeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            useTask = type == (com.intellij.ide.T.T.W) f4.c(9120250951140528308L, key).get(null);
         }

         if (useTask) {
            Object[] taskArgs = f4.a(f4.c(9211900343134250320L, key).get(this), taskKey);
            Method taskMethod = f4.d(9212006776942846359L, key);
            com.intellij.ide.T.t.TY task;
            try {
               task = (com.intellij.ide.T.t.TY) taskMethod.invoke(null, taskArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (task == null) {
               Object[] errorArgs = f4.a((char) errorHigh, errorMiddle, errorLow,
                     decodeString(163051080 - (char) -29228, -163051080 - -(char) -25730, (int) key), new Object[0]);
               Method errorMethod = f4.d(9048631819900820698L, key);
               String errorText;
               try {
                  errorText = (String) errorMethod.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               throw new To(failureKey, errorText);
            }

            Object store = f4.c(9211907851031533748L, key).get(this);
            Object[] sourceArgs = f4.a((char) sourceHigh, sourceMiddle, sourceLow);
            Method sourceMethod = f4.d(9106344774741661461L, key);
            com.intellij.ide.T.n.W source;
            try {
               source = (com.intellij.ide.T.n.W) sourceMethod.invoke(store, sourceArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            char paramsChar = (char) paramsHigh;
            n1 config = (n1) f4.c(9044438618771023507L, key).get(null);
            Object[] listArgs = f4.d();
            Method listMethod = f4.d(9058270648662356483L, key);
            List list;
            try {
               list = (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] fillArgs = f4.a(fillKey, new PP(source, paramsChar, config, paramsMiddle, list, paramsLow));
            Method fillMethod = f4.d(9044591214610967719L, key);
            try {
               fillMethod.invoke(task, fillArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] assetArgs = f4.a(assetKey);
            Method assetMethod = f4.d(9044649941599326500L, key);
            ne asset;
            try {
               asset = (ne) assetMethod.invoke(task, assetArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            return new Tc(task, asset);
         }

         Object[] senderArgs = f4.a((char) senderHigh, senderMiddle, f4.c(9211900343134250320L, key).get(this), senderLow);
         Method senderMethod = f4.d(9212072857444685303L, key);
         com.intellij.ide.T.t.TS sender;
         try {
            sender = (com.intellij.ide.T.t.TS) senderMethod.invoke(null, senderArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object state = sender;
         if (key >= 0L) {
            if (flags != null) {
               if (state == null) {
                  Object[] errorArgs = f4.a((char) errorHigh, errorMiddle, errorLow,
                        decodeString(163051080 - (char) -29231, 163051080 - 32270, (int) key), new Object[0]);
                  Method errorMethod = f4.d(9048631819900820698L, key);
                  String errorText;
                  try {
                     errorText = (String) errorMethod.invoke(null, errorArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  throw new To(failureKey, errorText);
               }

               Object[] currentArgs = f4.a(currentKey);
               Method currentMethod = f4.d(9050090958271766644L, key);
               Object current;
               try {
                  current = currentMethod.invoke(sender, currentArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] updateArgs = f4.a((char) updateHigh, updateMiddle, current, updateLow);
               Method updateMethod = f4.d(9050155033667248619L, key);
               try {
                  updateMethod.invoke(sender, updateArgs);
                  state = sender;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            Object[] resultArgs = f4.d();
            Method resultMethod = f4.d(9050005722140008866L, key);
            try {
               state = resultMethod.invoke(state, resultArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         com.intellij.T.U.t result = (com.intellij.T.U.t) state;
         return new Tc(sender, result);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private void notifyListeners(String message, com.intellij.ide.T.H.f feature, long key) {
      try {
         long logKey = key ^ 0x609ffb069a32L;
         Object statistics = f4.c(4752104264758133498L, key).get(this);
         Object[] logArgs = f4.a(logKey, feature);
         Method logMethod = f4.d(4751455076182691915L, key);
         try {
            logMethod.invoke(statistics, logArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         ((List) f4.c(4753180143525337877L, key).get(this)).forEach((Consumer<Consumer>) listener -> {
            try {
               long listenerKey = 98821375537871L;
               Object[] listenerArgs = f4.a(message);
               Method listenerMethod = f4.d(3689988408284568146L, listenerKey);
               try {
                  listenerMethod.invoke(listener, listenerArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static com.intellij.ide.T.t.TY findReportTask(com.intellij.ide.T.n.Tn context, long key) {
      try {
         long handlerKey = key ^ 0x6d9a9f7bd171L;
         int handlerHigh = (int) (handlerKey >>> 48);
         int handlerMiddle = (int) (handlerKey << 16 >>> 32);
         int handlerLow = (int) (handlerKey << 48 >>> 48);
         long itemsKey = key ^ 0x4797470a46daL;

         Object[] handlerArgs = f4.a((char) handlerHigh, handlerMiddle, handlerLow);
         Method handlerMethod = f4.d(-8504641939548367446L, key);
         Object handler;
         try {
            handler = handlerMethod.invoke(context, handlerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] itemsArgs = f4.a(itemsKey, handler);
         Method itemsMethod = f4.d(-8508064978305186774L, key);
         Object items;
         try {
            items = itemsMethod.invoke(context, itemsArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] streamArgs = f4.d();
         Method streamMethod = f4.d(-8515968084951710788L, key);
         Object stream;
         try {
            stream = streamMethod.invoke(items, streamArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] filterArgs = f4.a((Predicate<com.intellij.ide.T.Z>) item -> item instanceof com.intellij.ide.T.t.TY);
         Method filterMethod = f4.d(-8515802758333000792L, key);
         Object filtered;
         try {
            filtered = filterMethod.invoke(stream, filterArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] mapArgs = f4.a((Function<com.intellij.ide.T.Z, com.intellij.ide.T.t.TY>) item -> (com.intellij.ide.T.t.TY) item);
         Method mapMethod = f4.d(-8491116091103333858L, key);
         Object mapped;
         try {
            mapped = mapMethod.invoke(filtered, mapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] firstArgs = f4.d();
         Method firstMethod = f4.d(-8554683148548026543L, key);
         Object first;
         try {
            first = firstMethod.invoke(mapped, firstArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] orElseArgs = f4.a(null);
         Method orElseMethod = f4.d(-8554829925658510353L, key);
         Object task;
         try {
            task = orElseMethod.invoke(first, orElseArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return (com.intellij.ide.T.t.TY) task;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static com.intellij.ide.T.t.TS findReportSender(char keyHigh, int keyMiddle, com.intellij.ide.T.n.Tn context, int keyLow) {
      try {
         long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
         long handlerKey = key ^ 0x17e22d746025L;
         int handlerHigh = (int) (handlerKey >>> 48);
         int handlerMiddle = (int) (handlerKey << 16 >>> 32);
         int handlerLow = (int) (handlerKey << 48 >>> 48);
         long itemsKey = key ^ 0x3deff505f78eL;

         Object[] handlerArgs = f4.a((char) handlerHigh, handlerMiddle, handlerLow);
         Method handlerMethod = f4.d(4083932873598117118L, key);
         Object handler;
         try {
            handler = handlerMethod.invoke(context, handlerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] itemsArgs = f4.a(itemsKey, handler);
         Method itemsMethod = f4.d(4087365767117550974L, key);
         Object items;
         try {
            items = itemsMethod.invoke(context, itemsArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] streamArgs = f4.d();
         Method streamMethod = f4.d(4072747602652459752L, key);
         Object stream;
         try {
            stream = streamMethod.invoke(items, streamArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] filterArgs = f4.a((Predicate<com.intellij.ide.T.Z>) item -> item instanceof com.intellij.ide.T.t.TS);
         Method filterMethod = f4.d(4072856026859873020L, key);
         Object filtered;
         try {
            filtered = filterMethod.invoke(stream, filterArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] mapArgs = f4.a((Function<com.intellij.ide.T.Z, com.intellij.ide.T.t.TS>) item -> (com.intellij.ide.T.t.TS) item);
         Method mapMethod = f4.d(4286587503841968970L, key);
         Object mapped;
         try {
            mapped = mapMethod.invoke(filtered, mapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] firstArgs = f4.d();
         Method firstMethod = f4.d(4040805807171436037L, key);
         Object first;
         try {
            first = firstMethod.invoke(mapped, firstArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] orElseArgs = f4.a(null);
         Method orElseMethod = f4.d(4040672224132303547L, key);
         Object sender;
         try {
            sender = orElseMethod.invoke(first, orElseArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return (com.intellij.ide.T.t.TS) sender;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static void runInBackground(long key, Callable callable, Consumer consumer, Consumer errorConsumer) {
      try {
         Application application = ApplicationManager.getApplication();
         Object[] args = f4.a((Runnable) () -> {
            try {
               long callKey = 15045180628083L;
               try {
                  Object[] callArgs = f4.d();
                  Method callMethod = f4.d(-6938428447852548173L, callKey);
                  Object result;
                  try {
                     result = callMethod.invoke(callable, callArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  SwingUtilities.invokeLater(() -> {
                     try {
                        long deliverKey = 107035399888656L;
                        Object[] deliverArgs = f4.a(result);
                        Method deliverMethod = f4.d(2227663684859950989L, deliverKey);
                        try {
                           deliverMethod.invoke(consumer, deliverArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                     }
                  });
               } catch (Exception failure) {
                  SwingUtilities.invokeLater(() -> {
                     try {
                        long failKey = 22346223340479L;
                        Object[] failArgs = f4.a(failure);
                        Method failMethod = f4.d(5351742394663707426L, failKey);
                        try {
                           failMethod.invoke(errorConsumer, failArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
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
         Method method = f4.d(-1341461868834670420L, key);
         try {
            method.invoke(application, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static String decodeString(int id, int seed, int key) {
      int index = (id ^ key ^ 5223) & '\uffff';
      if (decodedStrings[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int shift;
         switch (chars[0] & 0xff) {
            case '\u0000':
               shift = 97;
               break;
            case '\u0001':
               shift = 16;
               break;
            case '\u0002':
               shift = 99;
               break;
            case '\u0003':
               shift = 192;
               break;
            case '\u0004':
               shift = 25;
               break;
            case '\u0005':
               shift = 65;
               break;
            case '\u0006':
               shift = 223;
               break;
            case '\u0007':
               shift = 20;
               break;
            case '\b':
               shift = 250;
               break;
            case '\t':
               shift = 178;
               break;
            case '\n':
               shift = 233;
               break;
            case '\u000b':
               shift = 117;
               break;
            case '\f':
               shift = 123;
               break;
            case '\r':
               shift = 132;
               break;
            case '\u000e':
               shift = 17;
               break;
            case '\u000f':
               shift = 113;
               break;
            case '\u0010':
               shift = 248;
               break;
            case '\u0011':
               shift = 169;
               break;
            case '\u0012':
               shift = 227;
               break;
            case '\u0013':
               shift = 66;
               break;
            case '\u0014':
               shift = 146;
               break;
            case '\u0015':
               shift = 176;
               break;
            case '\u0016':
               shift = 104;
               break;
            case '\u0017':
               shift = 235;
               break;
            case '\u0018':
               shift = 166;
               break;
            case '\u0019':
               shift = 79;
               break;
            case '\u001a':
               shift = 91;
               break;
            case '\u001b':
               shift = 212;
               break;
            case '\u001c':
               shift = 183;
               break;
            case '\u001d':
               shift = 68;
               break;
            case '\u001e':
               shift = 148;
               break;
            case '\u001f':
               shift = 130;
               break;
            case ' ':
               shift = 199;
               break;
            case '!':
               shift = 72;
               break;
            case '"':
               shift = 142;
               break;
            case '#':
               shift = 87;
               break;
            case '$':
               shift = 27;
               break;
            case '%':
               shift = 38;
               break;
            case '&':
               shift = 22;
               break;
            case '\'':
               shift = 110;
               break;
            case '(':
               shift = 30;
               break;
            case ')':
               shift = 19;
               break;
            case '*':
               shift = 44;
               break;
            case '+':
               shift = 6;
               break;
            case ',':
               shift = 196;
               break;
            case '-':
               shift = 241;
               break;
            case '.':
               shift = 156;
               break;
            case '/':
               shift = 93;
               break;
            case '0':
               shift = 4;
               break;
            case '1':
               shift = 221;
               break;
            case '2':
               shift = 177;
               break;
            case '3':
               shift = 154;
               break;
            case '4':
               shift = 82;
               break;
            case '5':
               shift = 200;
               break;
            case '6':
               shift = 252;
               break;
            case '7':
               shift = 2;
               break;
            case '8':
               shift = 15;
               break;
            case '9':
               shift = 5;
               break;
            case ':':
               shift = 11;
               break;
            case ';':
               shift = 51;
               break;
            case '<':
               shift = 48;
               break;
            case '=':
               shift = 210;
               break;
            case '>':
               shift = 152;
               break;
            case '?':
               shift = 29;
               break;
            case '@':
               shift = 240;
               break;
            case 'A':
               shift = 9;
               break;
            case 'B':
               shift = 230;
               break;
            case 'C':
               shift = 253;
               break;
            case 'D':
               shift = 213;
               break;
            case 'E':
               shift = 94;
               break;
            case 'F':
               shift = 52;
               break;
            case 'G':
               shift = 198;
               break;
            case 'H':
               shift = 165;
               break;
            case 'I':
               shift = 40;
               break;
            case 'J':
               shift = 60;
               break;
            case 'K':
               shift = 143;
               break;
            case 'L':
               shift = 114;
               break;
            case 'M':
               shift = 124;
               break;
            case 'N':
               shift = 195;
               break;
            case 'O':
               shift = 172;
               break;
            case 'P':
               shift = 234;
               break;
            case 'Q':
               shift = 144;
               break;
            case 'R':
               shift = 226;
               break;
            case 'S':
               shift = 134;
               break;
            case 'T':
               shift = 149;
               break;
            case 'U':
               shift = 34;
               break;
            case 'V':
               shift = 63;
               break;
            case 'W':
               shift = 71;
               break;
            case 'X':
               shift = 184;
               break;
            case 'Y':
               shift = 126;
               break;
            case 'Z':
               shift = 67;
               break;
            case '[':
               shift = 225;
               break;
            case '\\':
               shift = 151;
               break;
            case ']':
               shift = 18;
               break;
            case '^':
               shift = 103;
               break;
            case '_':
               shift = 115;
               break;
            case '`':
               shift = 26;
               break;
            case 'a':
               shift = 237;
               break;
            case 'b':
               shift = 164;
               break;
            case 'c':
               shift = 90;
               break;
            case 'd':
               shift = 182;
               break;
            case 'e':
               shift = 55;
               break;
            case 'f':
               shift = 181;
               break;
            case 'g':
               shift = 118;
               break;
            case 'h':
               shift = 49;
               break;
            case 'i':
               shift = 160;
               break;
            case 'j':
               shift = 80;
               break;
            case 'k':
               shift = 232;
               break;
            case 'l':
               shift = 92;
               break;
            case 'm':
               shift = 173;
               break;
            case 'n':
               shift = 119;
               break;
            case 'o':
               shift = 207;
               break;
            case 'p':
               shift = 231;
               break;
            case 'q':
               shift = 57;
               break;
            case 'r':
               shift = 13;
               break;
            case 's':
               shift = 208;
               break;
            case 't':
               shift = 37;
               break;
            case 'u':
               shift = 107;
               break;
            case 'v':
               shift = 179;
               break;
            case 'w':
               shift = 14;
               break;
            case 'x':
               shift = 112;
               break;
            case 'y':
               shift = 76;
               break;
            case 'z':
               shift = 138;
               break;
            case '{':
               shift = 145;
               break;
            case '|':
               shift = 190;
               break;
            case '}':
               shift = 108;
               break;
            case '~':
               shift = 168;
               break;
            case '\u007f':
               shift = 219;
               break;
            case '\u0080':
               shift = 186;
               break;
            case '\u0081':
               shift = 116;
               break;
            case '\u0082':
               shift = 185;
               break;
            case '\u0083':
               shift = 75;
               break;
            case '\u0084':
               shift = 74;
               break;
            case '\u0085':
               shift = 180;
               break;
            case '\u0086':
               shift = 247;
               break;
            case '\u0087':
               shift = 188;
               break;
            case '\u0088':
               shift = 39;
               break;
            case '\u0089':
               shift = 187;
               break;
            case '\u008a':
               shift = 45;
               break;
            case '\u008b':
               shift = 236;
               break;
            case '\u008c':
               shift = 228;
               break;
            case '\u008d':
               shift = 47;
               break;
            case '\u008e':
               shift = 1;
               break;
            case '\u008f':
               shift = 78;
               break;
            case '\u0090':
               shift = 140;
               break;
            case '\u0091':
               shift = 220;
               break;
            case '\u0092':
               shift = 3;
               break;
            case '\u0093':
               shift = 83;
               break;
            case '\u0094':
               shift = 102;
               break;
            case '\u0095':
               shift = 159;
               break;
            case '\u0096':
               shift = 203;
               break;
            case '\u0097':
               shift = 147;
               break;
            case '\u0098':
               shift = 21;
               break;
            case '\u0099':
               shift = 136;
               break;
            case '\u009a':
               shift = 81;
               break;
            case '\u009b':
               shift = 163;
               break;
            case '\u009c':
               shift = 222;
               break;
            case '\u009d':
               shift = 54;
               break;
            case '\u009e':
               shift = 229;
               break;
            case '\u009f':
               shift = 53;
               break;
            case '\u00a0':
               shift = 135;
               break;
            case '\u00a1':
               shift = 131;
               break;
            case '\u00a2':
               shift = 36;
               break;
            case '\u00a3':
               shift = 239;
               break;
            case '\u00a4':
               shift = 46;
               break;
            case '\u00a5':
               shift = 89;
               break;
            case '\u00a6':
               shift = 121;
               break;
            case '\u00a7':
               shift = 251;
               break;
            case '\u00a8':
               shift = 175;
               break;
            case '\u00a9':
               shift = 105;
               break;
            case '\u00aa':
               shift = 96;
               break;
            case '\u00ab':
               shift = 206;
               break;
            case '\u00ac':
               shift = 109;
               break;
            case '\u00ad':
               shift = 56;
               break;
            case '\u00ae':
               shift = 218;
               break;
            case '\u00af':
               shift = 100;
               break;
            case '\u00b0':
               shift = 86;
               break;
            case '\u00b1':
               shift = 127;
               break;
            case '\u00b2':
               shift = 211;
               break;
            case '\u00b3':
               shift = 204;
               break;
            case '\u00b4':
               shift = 120;
               break;
            case '\u00b5':
               shift = 73;
               break;
            case '\u00b6':
               shift = 129;
               break;
            case '\u00b7':
               shift = 33;
               break;
            case '\u00b8':
               shift = 88;
               break;
            case '\u00b9':
               shift = 189;
               break;
            case '\u00ba':
               shift = 61;
               break;
            case '\u00bb':
               shift = 224;
               break;
            case '\u00bc':
               shift = 0;
               break;
            case '\u00bd':
               shift = 191;
               break;
            case '\u00be':
               shift = 244;
               break;
            case '\u00bf':
               shift = 255;
               break;
            case '\u00c0':
               shift = 32;
               break;
            case '\u00c1':
               shift = 209;
               break;
            case '\u00c2':
               shift = 28;
               break;
            case '\u00c3':
               shift = 59;
               break;
            case '\u00c4':
               shift = 98;
               break;
            case '\u00c5':
               shift = 69;
               break;
            case '\u00c6':
               shift = 141;
               break;
            case '\u00c7':
               shift = 242;
               break;
            case '\u00c8':
               shift = 197;
               break;
            case '\u00c9':
               shift = 23;
               break;
            case '\u00ca':
               shift = 8;
               break;
            case '\u00cb':
               shift = 84;
               break;
            case '\u00cc':
               shift = 214;
               break;
            case '\u00cd':
               shift = 170;
               break;
            case '\u00ce':
               shift = 42;
               break;
            case '\u00cf':
               shift = 62;
               break;
            case '\u00d0':
               shift = 215;
               break;
            case '\u00d1':
               shift = 153;
               break;
            case '\u00d2':
               shift = 155;
               break;
            case '\u00d3':
               shift = 41;
               break;
            case '\u00d4':
               shift = 205;
               break;
            case '\u00d5':
               shift = 202;
               break;
            case '\u00d6':
               shift = 150;
               break;
            case '\u00d7':
               shift = 133;
               break;
            case '\u00d8':
               shift = 122;
               break;
            case '\u00d9':
               shift = 95;
               break;
            case '\u00da':
               shift = 158;
               break;
            case '\u00db':
               shift = 243;
               break;
            case '\u00dc':
               shift = 139;
               break;
            case '\u00dd':
               shift = 106;
               break;
            case '\u00de':
               shift = 174;
               break;
            case '\u00df':
               shift = 43;
               break;
            case '\u00e0':
               shift = 111;
               break;
            case '\u00e1':
               shift = 12;
               break;
            case '\u00e2':
               shift = 7;
               break;
            case '\u00e3':
               shift = 171;
               break;
            case '\u00e4':
               shift = 58;
               break;
            case '\u00e5':
               shift = 246;
               break;
            case '\u00e6':
               shift = 216;
               break;
            case '\u00e7':
               shift = 50;
               break;
            case '\u00e8':
               shift = 245;
               break;
            case '\u00e9':
               shift = 101;
               break;
            case '\u00ea':
               shift = 162;
               break;
            case '\u00eb':
               shift = 35;
               break;
            case '\u00ec':
               shift = 137;
               break;
            case '\u00ed':
               shift = 193;
               break;
            case '\u00ee':
               shift = 85;
               break;
            case '\u00ef':
               shift = 70;
               break;
            case '\u00f0':
               shift = 125;
               break;
            case '\u00f1':
               shift = 249;
               break;
            case '\u00f2':
               shift = 217;
               break;
            case '\u00f3':
               shift = 128;
               break;
            case '\u00f4':
               shift = 201;
               break;
            case '\u00f5':
               shift = 157;
               break;
            case '\u00f6':
               shift = 77;
               break;
            case '\u00f7':
               shift = 254;
               break;
            case '\u00f8':
               shift = 161;
               break;
            case '\u00f9':
               shift = 238;
               break;
            case '\u00fa':
               shift = 167;
               break;
            case '\u00fb':
               shift = 24;
               break;
            case '\u00fc':
               shift = 64;
               break;
            case '\u00fd':
               shift = 31;
               break;
            case '\u00fe':
               shift = 10;
               break;
            default:
               shift = 194;
         }

         int mixed = seed ^ key;
         int evenMask = (mixed & 255) - shift;
         if (evenMask < 0) {
            evenMask += 256;
         }

         int oddMask = ((mixed & '\uffff') >>> 8) - shift;
         if (oddMask < 0) {
            oddMask += 256;
         }

         for (int i = 0; i < chars.length; ++i) {
            if (i % 2 == 0) {
               chars[i] ^= evenMask;
               evenMask = (evenMask >>> 3 | evenMask << 5) ^ chars[i];
               evenMask &= 255;
            } else {
               chars[i] ^= oddMask;
               oddMask = (oddMask >>> 3 | oddMask << 5) ^ chars[i];
               oddMask &= 255;
            }
         }

         decodedStrings[index] = new String(chars).intern();
      }

      return decodedStrings[index];
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   // Builds the encoded string table chunk by chunk, then creates the logger
   static {
      long key = 32941305758117L;
      String[] strings = new String[20];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0018';
      int offset = -1;
      outer:
      while (true) {
         int salt = 1;
         offset++;
         String chunk = data.substring(offset, offset + chunkLength);
         int stage = -1;
         while (true) {
            char[] chars = chunk.toCharArray();
            int position = 0;
            boolean check = chars.length > 1;
            while (true) {
               if (check) {
                  if (chars.length <= position) {
                     String decoded = new String(chars).intern();
                     switch (stage) {
                        case 0:
                           strings[count++] = decoded;
                           if ((offset += chunkLength) < dataLength) {
                              chunkLength = data.charAt(offset);
                              break;
                           }
                           encodedStrings = strings;
                           decodedStrings = new String[20];
                           LOG = Logger.getInstance(decodeString(-1093385940 - 11105, -1093385940 - -8009, (int) key));
                           break outer;
                        default:
                           strings[count++] = decoded;
                           if ((offset += chunkLength) < dataLength) {
                              chunkLength = data.charAt(offset);
                              continue outer;
                           }
                           data = "";
                           dataLength = "".length();
                           chunkLength = '\u000f';
                           offset = -1;
                           break;
                     }
                     salt = 17;
                     offset++;
                     chunk = data.substring(offset, offset + chunkLength);
                     stage = 0;
                     break;
                  }
                  check = false;
                  continue;
               }

               int mask;
               switch (position % 7) {
                  case 0:
                     mask = 120;
                     break;
                  case 1:
                     mask = 107;
                     break;
                  case 2:
                     mask = 105;
                     break;
                  case 3:
                     mask = 72;
                     break;
                  case 4:
                     mask = 40;
                     break;
                  case 5:
                     mask = 14;
                     break;
                  default:
                     mask = 30;
                     break;
               }
               chars[position] = (char) (chars[position] ^ (salt ^ mask));
               position++;
               check = true;
            }
         }
      }
   }
}
