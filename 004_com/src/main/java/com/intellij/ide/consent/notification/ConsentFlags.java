package com.intellij.ide.consent.notification;

import com.intellij.cache.store.Probe;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.cache.ActionProvider;
import com.intellij.ide.cache.GroupHolder;
import com.intellij.ide.cache.NotificationData;
import com.intellij.ide.consent.cache.ReflectionHelper;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.collections.proxy.ReflectiveHolder;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class ConsentFlags {
  private static int state;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Fills the table of encoded strings that decodeString reads lazily.
  static {
    String[] decoded = new String[21];
    int count = 0;
    setState(5);
    String source = "";
    int sourceLength = ""
      .length();
    char chunkLength = '\u000b';
    int position = -1;
    outer:
    while (true) {
      int seed = 71;
      position++;
      String chunk = source.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        int passCopy = pass;
        int passBackup = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int mode;
        if (charCount <= 1) {
          mode = 0;
        }
        else {
          mode = 1;
        }
        while (true) {
          if (mode != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedBackup = seedCopy;
            limit = limitCopy;
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int remaining = limit;
              switch (passCopy) {
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  encodedStrings = decoded;
                  decodedStrings = new String[21];
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    continue outer;
                  }
                  source = "";
                  sourceLength = ""
                    .length();
                  chunkLength = '\u0018';
                  position = -1;
                  break;
              }
              seed = 77;
              position++;
              chunk = source.substring(position, position + chunkLength);
              pass = 0;
              break;
            }
            mode = 0;
            continue;
          }
          int mixKey = seedCopy;
          char[] target = buffer;
          int offset = index;
          while (true) {
            char[] targetCopy = target;
            int offsetCopy = offset;
            int mixKeyCopy = mixKey;
            char current = target[offset];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 25;
                break;
              case 1:
                mask = 16;
                break;
              case 2:
                mask = 126;
                break;
              case 3:
                mask = 19;
                break;
              case 4:
                mask = 122;
                break;
              case 5:
                mask = 44;
                break;
              default:
                mask = 32;
                break;
            }
            targetCopy[offsetCopy] = (char) (current ^ (mixKeyCopy ^ mask));
            index++;
            if (seedCopy != 0) {
              mode = 1;
              break;
            }
            mixKey = seedCopy;
            target = buffer;
            offset = seedCopy;
          }
        }
      }
    }
  }

  public static void applyFocusTraversalKeys(JTextArea textArea, long key) {
    try {
      Object[] forwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(-1831047900 - -(char) -21760, -1831047900 - -(char) -27654,
        (int) key)));
      Method forwardMethod = ReflectionHelper.method(4383211364493062818L, key);

      Set<KeyStroke> forwardKeys;
      try {
        forwardKeys = (Set<KeyStroke>)forwardMethod.invoke(null, forwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      textArea.setFocusTraversalKeys(
        KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
        forwardKeys);
      Object[] backwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(-1831047900 - -(char) -21759, 1831047900 - (char) -8406,
        (int) key)));
      Method backwardMethod = ReflectionHelper.method(4383211364493062818L, key);

      Set<KeyStroke> backwardKeys;
      try {
        backwardKeys = (Set<KeyStroke>)backwardMethod.invoke(null, backwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      textArea.setFocusTraversalKeys(
        KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
        backwardKeys);
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  public static void showConsentNotification(@NlsContexts.NotificationTitle String title,
                                             @NlsContexts.NotificationContent long key,
                                             @NlsContexts.NotificationContent String content,
                                             NotificationType type) {
    try {
      long loadKey = key ^ 0x2a9486f80995L;
      long publishKey = key ^ 0x412ae549a989L;
      long groupKey = key ^ 0x33fc1da1ab78L;
      long titleKey = key ^ 0x7d469585d709L;
      int titleKeyHigh = (int) (titleKey >>> 48);
      int titleKeyMiddle = (int) (titleKey << 16 >>> 32);
      int titleKeyLow = (int) (titleKey << 48 >>> 48);
      long contentKey = key ^ 0x5b256ef3a45cL;
      int contentKeyHigh = (int) (contentKey >>> 48);
      int contentKeyMiddle = (int) (contentKey << 16 >>> 32);
      int contentKeyLow = (int) (contentKey << 48 >>> 48);
      long typeKey = key ^ 0x35d8fa69e9c2L;
      int typeKeyHigh = (int) (typeKey >>> 48);
      int typeKeyMiddle = (int) (typeKey << 16 >>> 32);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      int stateCode = computeStateCode();
      Object[] loadArgs = ReflectionHelper.args(title, loadKey, content);
      Method loadMethod = ReflectionHelper.method(-3341174833759710330L, key);
      NotificationData data;
      int localState;
      try {
        data = (NotificationData)loadMethod.invoke(null, loadArgs);
        localState = stateCode;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object target;
      InvocationTargetException invocationException;
      groupResolved:
      {
        groupLookup:
        {
          IllegalArgumentException failure;
          dataPresent:
          {
            IllegalArgumentException pending;
            publishFailed:
            {
              try {
                target = data;
                if (key <= 0L) {
                  break groupResolved;
                }
                if (localState != 0) {
                  break groupLookup;
                }
                if (target != null) {
                  break dataPresent;
                }
              }
              catch (IllegalArgumentException e) {
                try {
                  throw passThrough(e);
                }
                catch (IllegalArgumentException nested) {
                  pending = nested;
                  break publishFailed;
                }
              }
              try {
                try {
                  // Without parsed data the notification is published as given.
                  Object[] publishArgs = ReflectionHelper.args(publishKey, title, content, type,
                    (Function<Notification, Notification>) notification -> notification);
                  Method publishMethod = ReflectionHelper.method(-3340428287230247555L, key);
                  try {
                    publishMethod.invoke(null, publishArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (localState != 0) {
                    break dataPresent;
                  }
                  return;
                }
                catch (IllegalArgumentException e) {
                  pending = e;
                }
              }
              catch (IllegalArgumentException e) {
                failure = e;
                throw passThrough(failure);
              }
            }
            try {
              throw passThrough(pending);
            }
            catch (IllegalArgumentException e) {
              failure = e;
              throw passThrough(failure);
            }
          }
          try {
            target = data;
            break groupLookup;
          }
          catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        Object[] groupArgs = ReflectionHelper.args(groupKey);
        Method groupMethod = ReflectionHelper.method(-3340302972744712653L, key);
        Object receiver = target;
        try {
          target = groupMethod.invoke(receiver, groupArgs);
        }
        catch (InvocationTargetException e) {
          invocationException = e;
          throw invocationException.getTargetException();
        }
      }
      GroupHolder group;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        group = (GroupHolder) target;
      }
      catch (InvocationTargetException e) {
        invocationException = e;
        throw invocationException.getTargetException();
      }
      String resolvedTitle;
      String resolvedContent;
      NotificationType resolvedType;
      typeResolved:
      {
        GroupHolder typeSource;
        int typeSelector;
        typeFromGroup:
        {
          groupPresent:
          {
            groupChecked:
            {
              IllegalArgumentException failure;
              try {
                Object[] titleArgs = ReflectionHelper.args((char) titleKeyHigh, titleKeyMiddle, titleKeyLow);
                Method titleMethod = ReflectionHelper.method(-3340803263624329914L, key);
                try {
                  resolvedTitle = (String) titleMethod.invoke(data, titleArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] contentArgs = ReflectionHelper.args((char) contentKeyHigh, contentKeyMiddle, contentKeyLow);
                Method contentMethod = ReflectionHelper.method(-3340715348876137406L, key);
                try {
                  resolvedContent = (String) contentMethod.invoke(data, contentArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                typeSource = group;
                typeSelector = localState;
                if (key < 0L) {
                  break typeFromGroup;
                }
                if (typeSelector != 0) {
                  break groupPresent;
                }
                if (typeSource != null) {
                  break groupChecked;
                }
              }
              catch (IllegalArgumentException e) {
                try {
                  throw passThrough(e);
                }
                catch (IllegalArgumentException nested) {
                  failure = nested;
                  throw passThrough(failure);
                }
              }
              try {
                resolvedType = type;
                break typeResolved;
              }
              catch (IllegalArgumentException e) {
                failure = e;
              }
              throw passThrough(failure);
            }
            typeSource = group;
          }
          typeSelector = (char) typeKeyHigh;
        }
        Object[] typeArgs = ReflectionHelper.args((char) typeSelector, typeKeyMiddle, typeKeyLow);
        Method typeMethod = ReflectionHelper.method(-3340671216768205024L, key);
        GroupHolder typeReceiver = typeSource;
        try {
          resolvedType = (NotificationType) typeMethod.invoke(typeReceiver, typeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Adds the actions of the parsed data to the published notification.
      Function transformer = (Function<Notification, Notification>) notification -> {
        try {
          long actionBase = 18724715936960L;
          long actionsKey = actionBase ^ 0x2e73b9eaeb5eL;
          long actionKey = actionBase ^ 0x6e9ea710856eL;
          int lambdaState = computeStateCode();
          Object[] actionsArgs = ReflectionHelper.args(actionsKey);
          Method actionsMethod = ReflectionHelper.method(-4819379503066612763L, actionBase);
          Object actions;
          try {
            actions = actionsMethod.invoke(data, actionsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = ReflectionHelper.noArgs();
          Method iteratorMethod = ReflectionHelper.method(-4809220098925388100L, actionBase);
          Iterator iterator;
          int loopState;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
            loopState = lambdaState;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Notification result;
          while (true) {
            Object[] hasNextArgs = ReflectionHelper.noArgs();
            Method hasNextMethod = ReflectionHelper.method(-4779759548552853030L, actionBase);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = ReflectionHelper.noArgs();
            Method nextMethod = ReflectionHelper.method(-4779707630958349755L, actionBase);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            ActionProvider actionProvider = (ActionProvider) next;
            try {
              Object[] actionArgs = ReflectionHelper.args(actionKey);
              Method actionMethod = ReflectionHelper.method(-4819285822612065289L, actionBase);
              NotificationAction action;
              try {
                action = (NotificationAction) actionMethod.invoke(actionProvider, actionArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              result = notification.addAction(action);
              if (loopState != 0) {
                return result;
              }
              if (loopState == 0) {
                continue;
              }
            }
            catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            break;
          }
          result = notification;
          return result;
        }
        catch (Throwable cause) {
          throw sneakyThrow(cause);
        }
      };
      NotificationType finalType = resolvedType;
      Object[] publishArgs = ReflectionHelper.args(publishKey, resolvedTitle, resolvedContent, finalType, transformer);
      Method publishMethod = ReflectionHelper.method(-3340428287230247555L, key);
      try {
        publishMethod.invoke(null, publishArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  // Parses the notification XML; returns null when it does not match or cannot be read.
  private static NotificationData loadNotificationData(@NlsContexts.NotificationTitle String title, long key, String xml) {
    @NlsSafe int localState = computeStateCode();
    try {
      @NlsSafe Element element = JDOMUtil.load(xml);
      if (decodeString(543023010 - (char) -7477, -542891940 + -(char) -16446, (int) key).equals(element.getName())) {
        Namespace namespace = element.getNamespace();
        String primaryText = element.getChildText(decodeString(543023010 - (char) -7476, -542891940 + -(char) -13512,
          (int) key), namespace);
        String text;
        textResolved:
        {
          try {
            text = primaryText;
            if (localState != 0) {
              break textResolved;
            }
            if (text == null) {
              return null;
            }
          }
          catch (Throwable e) {
            throw passThrough(e);
          }
          text = element.getChildText(decodeString(543023010 - (char) -7471, -543023010 - -(char) -5626, (int) key),
            namespace);
        }
        String secondaryText = text;
        String kindText = element.getChildText(decodeString(543023010 - (char) -7470, 542891940 + (char) -21887, (int) key),
          namespace);
        GroupHolder group;
        groupResolved:
        {
          int matched;
          int stateCopy;
          Throwable failure;
          thirdCheck:
          {
            secondCheck:
            {
              Throwable pending;
              firstMismatch:
              {
                try {
                  matched = decodeString(543023010 - (char) -7473, -542891940 + -(char) -13894, (int) key)
                    .equals(kindText) ? 1 : 0;
                  stateCopy = localState;
                  if (key <= 0L) {
                    break thirdCheck;
                  }
                  if (stateCopy != 0) {
                    break secondCheck;
                  }
                  if (matched == 0) {
                    break firstMismatch;
                  }
                }
                catch (Throwable e) {
                  throw passThrough(e);
                }
                group = (GroupHolder) ReflectionHelper.field(-2866546641715477552L, key).get(null);
                try {
                  matched = localState;
                  if (key <= 0L) {
                    break secondCheck;
                  }
                  if (matched == 0) {
                    break groupResolved;
                  }
                }
                catch (Throwable e) {
                  pending = e;
                  throw passThrough(pending);
                }
              }
              try {
                matched = decodeString(543023010 - (char) -7472, -542891940 + -(char) -1081, (int) key)
                  .equals(kindText) ? 1 : 0;
                break secondCheck;
              }
              catch (Throwable e) {
                pending = e;
              }
              throw passThrough(pending);
            }
            try {
              stateCopy = localState;
            }
            catch (Throwable e) {
              failure = e;
              throw passThrough(failure);
            }
          }
          fourthCheck:
          {
            Throwable pending;
            secondMismatch:
            {
              try {
                if (stateCopy != 0) {
                  break fourthCheck;
                }
                if (matched == 0) {
                  break secondMismatch;
                }
              }
              catch (Throwable e) {
                failure = e;
                throw passThrough(failure);
              }
              group = (GroupHolder) ReflectionHelper.field(-2866644951412751601L, key).get(null);
              try {
                matched = localState;
                if (key <= 0L) {
                  break fourthCheck;
                }
                if (matched == 0) {
                  break groupResolved;
                }
              }
              catch (Throwable e) {
                pending = e;
                throw passThrough(pending);
              }
            }
            try {
              matched = decodeString(543023010 - (char) -7483, -543023010 - -(char) -6871, (int) key).equals(kindText)
                ? 1 : 0;
              break fourthCheck;
            }
            catch (Throwable e) {
              pending = e;
            }
            throw passThrough(pending);
          }
          if (matched != 0) {
            group = (GroupHolder) ReflectionHelper.field(-2866714284546151921L, key).get(null);
            if (localState == 0) {
              break groupResolved;
            }
          }
          group = null;
        }
        Element optionsElement = element.getChild(decodeString(543023010 - (char) -7482, 542891940 + (char) -13791, (int) key),
          namespace);
        Object options = optionsElement;
        List allOptions;
        optionsResolved:
        {
          InvocationTargetException invocationException;
          if (key > 0L) {
            if (options != null) {
              allOptions = new ArrayList<>();
              List children = optionsElement.getChildren(decodeString(543023010 - (char) -7485, 543023010 - (char) -728,
                (int) key), namespace);
              Object[] iteratorArgs = ReflectionHelper.noArgs();
              Method iteratorMethod = ReflectionHelper.method(-2837982956983813726L, key);
              Iterator iterator;
              try {
                iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              do {
                Object[] hasNextArgs = ReflectionHelper.noArgs();
                Method hasNextMethod = ReflectionHelper.method(-2846033972323963664L, key);
                boolean hasNext;
                try {
                  hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!hasNext) {
                  break;
                }
                Object[] nextArgs = ReflectionHelper.noArgs();
                Method nextMethod = ReflectionHelper.method(-2845949412975929489L, key);
                Object next;
                try {
                  next = nextMethod.invoke(iterator, nextArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Element optionElement = (Element) next;
                String option = optionElement.getChildText(decodeString(543023010 - (char) -7484,
                  -542891940 + -(char) -1752, (int) key), namespace);
                String optionText;
                optionResolved:
                {
                  Throwable failure;
                  optionFailed:
                  {
                    Throwable pending;
                    try {
                      if (localState != 0) {
                        break optionsResolved;
                      }
                      try {
                        optionText = option;
                        if (localState == 0) {
                          try {
                            if (optionText == null) {
                              continue;
                            }
                            optionText = optionElement.getChildText(decodeString(543023010 - (char) -7479,
                              -542891940 + -(char) -18450, (int) key), namespace);
                          }
                          catch (Throwable e) {
                            failure = e;
                            break optionFailed;
                          }
                        }
                        break optionResolved;
                      }
                      catch (Throwable e) {
                        pending = e;
                      }
                    }
                    catch (Throwable e) {
                      try {
                        throw passThrough(e);
                      }
                      catch (Throwable nested) {
                        pending = nested;
                      }
                    }
                    try {
                      throw passThrough(pending);
                    }
                    catch (Throwable e) {
                      failure = e;
                    }
                  }
                  throw passThrough(failure);
                }
                String text2 = optionText;
                try {
                  if (key > 0L && text2 != null) {
                    List optionList = allOptions;
                    Object[] addArgs = ReflectionHelper.args(new NamedText(option, text2));
                    Method addMethod = ReflectionHelper.method(-2863009182267692916L, key);
                    try {
                      addMethod.invoke(optionList, addArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                }
                catch (Throwable e) {
                  throw passThrough(e);
                }
              }
              while (localState == 0);
              if (key < 0L || localState == 0) {
                break optionsResolved;
              }
            }
            Object[] emptyArgs = ReflectionHelper.noArgs();
            Method emptyListMethod = ReflectionHelper.method(-2861640073949587457L, key);
            try {
              options = emptyListMethod.invoke(null, emptyArgs);
            }
            catch (InvocationTargetException e) {
              invocationException = e;
              throw invocationException.getTargetException();
            }
          }
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            allOptions = (List) options;
            break optionsResolved;
          }
          catch (InvocationTargetException e) {
            invocationException = e;
          }
          throw invocationException.getTargetException();
        }
        return new LoadedNotificationData(group, secondaryText, title, primaryText, allOptions);
      }
      return null;
    }
    catch (Throwable cause) {
      return null;
    }
  }

  public static void showInProductDialog(long key, Probe probe, NotificationData data) {
    try {
      long enabledKey = key ^ 0x3f456f0fef75L;
      long countKey = key ^ 0x674a41e277c4L;
      int countKeyHigh = (int) (countKey >>> 48);
      int countKeyMiddle = (int) (countKey << 16 >>> 32);
      int countKeyLow = (int) (countKey << 48 >>> 48);
      long titleKey = key ^ 0x71f2fb55412fL;
      int titleKeyHigh = (int) (titleKey >>> 48);
      int titleKeyMiddle = (int) (titleKey << 16 >>> 32);
      int titleKeyLow = (int) (titleKey << 48 >>> 48);
      long contentKey = key ^ 0x57910023327aL;
      int contentKeyHigh = (int) (contentKey >>> 48);
      int contentKeyMiddle = (int) (contentKey << 16 >>> 32);
      int contentKeyLow = (int) (contentKey << 48 >>> 48);
      long groupKey = key ^ 0x3f4873713d5eL;
      long typeKey = key ^ 0x396c94b97fe4L;
      int typeKeyHigh = (int) (typeKey >>> 48);
      int typeKeyMiddle = (int) (typeKey << 16 >>> 32);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      long publishKey = key ^ 0x4d9e8b993fafL;
      int currentState = getState();
      NotificationData titleSource;
      int titleSelector;
      titleSelected:
      {
        titleFromData:
        {
          IllegalArgumentException failure;
          notShown:
          {
            int flag;
            flagResolved:
            {
              IllegalArgumentException pending;
              IllegalArgumentException rethrown;
              checkFailed:
              {
                try {
                  Object[] enabledArgs = ReflectionHelper.args(enabledKey);
                  Method enabledMethod = ReflectionHelper.method(5152838081728304712L, key);
                  try {
                    flag = ((Boolean) enabledMethod.invoke(probe, enabledArgs)).booleanValue() ? 1 : 0;
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (currentState == 0) {
                    break flagResolved;
                  }
                  if (flag == 0) {
                    break notShown;
                  }
                }
                catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  }
                  catch (IllegalArgumentException nested) {
                    pending = nested;
                    break checkFailed;
                  }
                }
                try {
                  try {
                    titleSource = data;
                    titleSelector = currentState;
                    if (key <= 0L) {
                      break titleSelected;
                    }
                    if (titleSelector == 0) {
                      break titleFromData;
                    }
                  }
                  catch (IllegalArgumentException e) {
                    pending = e;
                    break checkFailed;
                  }
                  Object[] countArgs = ReflectionHelper.args((char) countKeyHigh, countKeyMiddle, countKeyLow);
                  Method countMethod = ReflectionHelper.method(5153745715270026895L, key);
                  NotificationData countReceiver = titleSource;
                  try {
                    flag = (Integer) countMethod.invoke(countReceiver, countArgs);
                    break flagResolved;
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                catch (IllegalArgumentException e) {
                  rethrown = e;
                  throw passThrough(rethrown);
                }
              }
              try {
                throw passThrough(pending);
              }
              catch (IllegalArgumentException e) {
                rethrown = e;
              }
              throw passThrough(rethrown);
            }
            IllegalArgumentException pending;
            dialogFailed:
            {
              try {
                if (key >= 0L) {
                  if (flag < 0) {
                    break notShown;
                  }
                  flag = InProductNotificationDialog.enabled() ? 1 : 0;
                }
                if (flag == 0) {
                  break notShown;
                }
              }
              catch (IllegalArgumentException e) {
                try {
                  throw passThrough(e);
                }
                catch (IllegalArgumentException nested) {
                  pending = nested;
                  break dialogFailed;
                }
              }
              try {
                try {
                  Application application = ApplicationManager.getApplication();
                  Object[] invokeArgs = ReflectionHelper.args((Runnable) () -> {
                    try {
                      long dialogKey = 70757530238686L;
                      long idKey = dialogKey ^ 0x291a0ce24f43L;
                      Object[] idArgs = ReflectionHelper.args((char) (int) (idKey >>> 48), (int) (idKey << 16 >>> 32),
                        (int) (idKey << 48 >>> 48));
                      Method idMethod = ReflectionHelper.method(9152024986374684168L, dialogKey);
                      int id;
                      try {
                        id = (Integer) idMethod.invoke(data, idArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] timeArgs = ReflectionHelper.noArgs();
                      Method timeMethod = ReflectionHelper.method(9200324375077197039L, dialogKey);
                      long time;
                      try {
                        time = (Long) timeMethod.invoke(null, timeArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      InProductNotificationDialog dialog = new InProductNotificationDialog(null, id, time);
                      dialog.show();
                      dialog.handleAction();
                    }
                    catch (Throwable cause) {
                      throw sneakyThrow(cause);
                    }
                  }, ModalityState.nonModal());
                  Method invokeMethod = ReflectionHelper.method(5129810250798195221L, key);
                  try {
                    invokeMethod.invoke(application, invokeArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (currentState == 0) {
                    break notShown;
                  }
                  return;
                }
                catch (IllegalArgumentException e) {
                  pending = e;
                }
              }
              catch (IllegalArgumentException e) {
                failure = e;
                throw passThrough(failure);
              }
            }
            try {
              throw passThrough(pending);
            }
            catch (IllegalArgumentException e) {
              failure = e;
              throw passThrough(failure);
            }
          }
          try {
            titleSource = data;
            break titleFromData;
          }
          catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        titleSelector = (char) titleKeyHigh;
      }
      Object[] titleArgs = ReflectionHelper.args((char) titleSelector, titleKeyMiddle, titleKeyLow);
      Method titleMethod = ReflectionHelper.method(5153553479052317536L, key);
      NotificationData titleReceiver = titleSource;
      Object notificationTitle;
      try {
        notificationTitle = titleMethod.invoke(titleReceiver, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = ReflectionHelper.args((char) contentKeyHigh, contentKeyMiddle, contentKeyLow);
      Method contentMethod = ReflectionHelper.method(5153641499012528740L, key);
      Object notificationContent;
      try {
        notificationContent = contentMethod.invoke(data, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ReflectionHelper.args(groupKey);
      Method groupMethod = ReflectionHelper.method(5152910243605129237L, key);
      Object group;
      try {
        group = groupMethod.invoke(data, groupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = ReflectionHelper.args((char) typeKeyHigh, typeKeyMiddle, typeKeyLow);
      Method typeMethod = ReflectionHelper.method(5153667796352641286L, key);
      Object notificationType;
      try {
        notificationType = typeMethod.invoke(group, typeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] publishArgs = ReflectionHelper.args(publishKey, notificationTitle, notificationContent, notificationType,
        (Function<Notification, Notification>) notification -> {
          try {
            long actionBase = 75492546150491L;
            long actionsKey = actionBase ^ 0x7bdcf385d7c5L;
            long actionKey = actionBase ^ 0x3b31ed7fb9f5L;
            int lambdaState = getState();
            Object[] actionsArgs = ReflectionHelper.args(actionsKey);
            Method actionsMethod = ReflectionHelper.method(-9113796567692392578L, actionBase);
            Object actions;
            try {
              actions = actionsMethod.invoke(data, actionsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] iteratorArgs = ReflectionHelper.noArgs();
            Method iteratorMethod = ReflectionHelper.method(-9090126192600866265L, actionBase);
            Iterator iterator;
            int loopState;
            try {
              iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
              loopState = lambdaState;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notification result;
            while (true) {
              Object[] hasNextArgs = ReflectionHelper.noArgs();
              Method hasNextMethod = ReflectionHelper.method(-9137320217333533375L, actionBase);
              boolean hasNext;
              try {
                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArgs = ReflectionHelper.noArgs();
              Method nextMethod = ReflectionHelper.method(-9137728239258579234L, actionBase);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              ActionProvider actionProvider = (ActionProvider) next;
              try {
                Object[] actionArgs = ReflectionHelper.args(actionKey);
                Method actionMethod = ReflectionHelper.method(-9113842276096897172L, actionBase);
                NotificationAction action;
                try {
                  action = (NotificationAction) actionMethod.invoke(actionProvider, actionArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                result = notification.addAction(action);
                if (loopState == 0) {
                  return result;
                }
                if (loopState != 0) {
                  continue;
                }
              }
              catch (IllegalArgumentException e) {
                throw passThrough(e);
              }
              break;
            }
            result = notification;
            return result;
          }
          catch (Throwable cause) {
            throw sneakyThrow(cause);
          }
        });
      Method publishMethod = ReflectionHelper.method(5152793759488535387L, key);
      try {
        publishMethod.invoke(null, publishArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  // Expires matching notifications of the same kind, then shows the new one once the application is available.
  public static void publishNotification(
    @NlsContexts.NotificationTitle long key,
    @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String title,
    @NlsContexts.NotificationContent String content,
    NotificationType type,
    Function transformer
  ) {
    try {
      long callbackKey = key ^ 0x6b91eb1221caL;
      Object[] callbackArgs = ReflectionHelper.args((char) (int) (callbackKey >>> 48), (int) (callbackKey << 16 >>> 32),
        (ApplicationCallback) application -> {
          try {
            long callbackBase = 58645556833811L;
            long expireKey = callbackBase ^ 0x20c9ce646898L;
            long notificationKey = callbackBase ^ 0x29a51895b1f3L;
            Object[] expireArgs = ReflectionHelper.args(expireKey, (Predicate<Notification>) notification -> {
              try {
                long matchKey = 22032301309878L;
                int matchState = getState();
                boolean matches;
                noMatch:
                {
                  titleChecked:
                  {
                    IllegalArgumentException failure;
                    try {
                      Object[] typeArgs = ReflectionHelper.args(type, notification.getType());
                      Method equalsMethod = ReflectionHelper.method(4475205400059192274L, matchKey);
                      try {
                        matches = (Boolean) equalsMethod.invoke(null, typeArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (matchState == 0) {
                        break titleChecked;
                      }
                      if (!matches) {
                        break noMatch;
                      }
                    }
                    catch (IllegalArgumentException e) {
                      try {
                        throw passThrough(e);
                      }
                      catch (IllegalArgumentException nested) {
                        failure = nested;
                        throw passThrough(failure);
                      }
                    }
                    try {
                      Object[] titleArgs = ReflectionHelper.args(title, notification.getTitle());
                      Method equalsMethod = ReflectionHelper.method(4475205400059192274L, matchKey);
                      try {
                        matches = (Boolean) equalsMethod.invoke(null, titleArgs);
                        break titleChecked;
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    catch (IllegalArgumentException e) {
                      failure = e;
                    }
                    throw passThrough(failure);
                  }
                  contentChecked:
                  {
                    IllegalArgumentException failure;
                    try {
                      if (matchState == 0) {
                        break contentChecked;
                      }
                      if (!matches) {
                        break noMatch;
                      }
                    }
                    catch (IllegalArgumentException e) {
                      try {
                        throw passThrough(e);
                      }
                      catch (IllegalArgumentException nested) {
                        failure = nested;
                        throw passThrough(failure);
                      }
                    }
                    try {
                      Object[] contentArgs = ReflectionHelper.args(content, notification.getContent());
                      Method equalsMethod = ReflectionHelper.method(4475205400059192274L, matchKey);
                      try {
                        matches = (Boolean) equalsMethod.invoke(null, contentArgs);
                        break contentChecked;
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    catch (IllegalArgumentException e) {
                      failure = e;
                    }
                    throw passThrough(failure);
                  }
                  try {
                    if (matchState == 0) {
                      return matches;
                    }
                    if (matches) {
                      return true;
                    }
                  }
                  catch (IllegalArgumentException e) {
                    throw passThrough(e);
                  }
                }
                matches = false;
                return matches;
              }
              catch (Throwable cause) {
                throw sneakyThrow(cause);
              }
            });
            Method expireMethod = ReflectionHelper.method(3444556863869335231L, callbackBase);
            try {
              expireMethod.invoke(null, expireArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] transformArgs = ReflectionHelper.args(new ExpirableNotification(notificationKey, title, content, type));
            Method transformMethod = ReflectionHelper.method(3417932419746196049L, callbackBase);
            Object transformed;
            try {
              transformed = transformMethod.invoke(transformer, transformArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notifications.Bus.notify((Notification) transformed);
          }
          catch (Throwable cause) {
            throw sneakyThrow(cause);
          }
        }, (int) (callbackKey << 48 >>> 48));
      Method callbackMethod = ReflectionHelper.method(8678289404870351888L, key);
      try {
        callbackMethod.invoke(null, callbackArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  public static void expireNotifications(long key, Predicate predicate) {
    try {
      int stateCode = computeStateCode();
      ExpirableNotification[] notifications = (ExpirableNotification[])NotificationsManager.getNotificationsManager()
        .getNotificationsOfType(ExpirableNotification.class, null);
      int length = notifications.length;
      int loopState = stateCode;
      int index = 0;
      while (index < length) {
        ExpirableNotification notification = notifications[index];
        int current;
        checked:
        {
          advanced:
          {
            notMatched:
            {
              IllegalArgumentException failure;
              try {
                current = loopState;
                if (key < 0L) {
                  break checked;
                }
                if (current != 0) {
                  break advanced;
                }
                Object[] testArgs = ReflectionHelper.args(notification);
                Method testMethod = ReflectionHelper.method(5130297443048538658L, key);
                boolean matches;
                try {
                  matches = (Boolean) testMethod.invoke(predicate, testArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!matches) {
                  break notMatched;
                }
              }
              catch (IllegalArgumentException e) {
                try {
                  throw passThrough(e);
                }
                catch (IllegalArgumentException nested) {
                  failure = nested;
                  throw passThrough(failure);
                }
              }
              try {
                notification.expire();
                break notMatched;
              }
              catch (IllegalArgumentException e) {
                failure = e;
              }
              throw passThrough(failure);
            }
            index++;
          }
          current = loopState;
        }
        if (current != 0) {
          break;
        }
      }
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  public static void dispatchTask(Consumer consumer, Runnable runnable, long key) {
    try {
      long dispatchKey = key ^ 0x1d559cbaf344L;
      Object[] dispatchArgs = ReflectionHelper.args((char) (int) (dispatchKey >>> 48), (int) (dispatchKey << 16 >>> 32),
        new ConsumerRunnable(consumer, runnable), (int) (dispatchKey << 48 >>> 48));
      Method dispatchMethod = ReflectionHelper.method(-6133606925914501474L, key);
      try {
        dispatchMethod.invoke(null, dispatchArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  // Runs the callback on the EDT once the application is ready, retrying later while it is not.
  public static void invokeLaterForApp(@NotNull char keyHigh, int keyMiddle, @NotNull ApplicationCallback callback, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      int stateCode = computeStateCode();
      ApplicationCallback checked;
      resolved:
      {
        present:
        {
          IllegalArgumentException failure;
          try {
            checked = callback;
            if (stateCode != 0) {
              break resolved;
            }
            if (checked != null) {
              break present;
            }
          }
          catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            }
            catch (IllegalArgumentException nested) {
              failure = nested;
              throw passThrough(failure);
            }
          }
          try {
            Object[] errorArgs = ReflectionHelper.args(0);
            Method errorMethod = ReflectionHelper.method(6476465751351487918L, key);
            try {
              errorMethod.invoke(null, errorArgs);
              break present;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        checked = callback;
      }
      final ApplicationCallback finalCallback = checked;
      SwingUtilities.invokeLater(() -> {
        try {
          long edtKey = 104223005408127L;
          long delayKey = edtKey ^ 0x71098c1669abL;
          long disposedKey = edtKey ^ 0x719de35c9119L;
          int lambdaState = computeStateCode();
          Application application = ApplicationManager.getApplication();
          int loopState = lambdaState;
          boolean occurred;
          occurredResolved:
          {
            IllegalArgumentException failure;
            ready:
            {
              Application checkedApplication;
              scheduled:
              {
                notReady:
                {
                  IllegalArgumentException pending;
                  IllegalArgumentException rethrown;
                  checkFailed:
                  {
                    try {
                      checkedApplication = application;
                      if (loopState != 0) {
                        break scheduled;
                      }
                      if (checkedApplication == null) {
                        break notReady;
                      }
                    }
                    catch (IllegalArgumentException e) {
                      try {
                        throw passThrough(e);
                      }
                      catch (IllegalArgumentException nested) {
                        pending = nested;
                        break checkFailed;
                      }
                    }
                    try {
                      try {
                        occurred = LoadingState.APP_READY.isOccurred();
                        if (loopState != 0) {
                          break occurredResolved;
                        }
                      }
                      catch (IllegalArgumentException e) {
                        pending = e;
                        break checkFailed;
                      }
                      if (!occurred) {
                        break notReady;
                      }
                      break ready;
                    }
                    catch (IllegalArgumentException e) {
                      rethrown = e;
                      throw passThrough(rethrown);
                    }
                  }
                  try {
                    throw passThrough(pending);
                  }
                  catch (IllegalArgumentException e) {
                    rethrown = e;
                  }
                  throw passThrough(rethrown);
                }
                checkedApplication = application;
              }
              try {
                Object[] scheduleArgs = ReflectionHelper.args(checkedApplication == null ? 3000L : 100L, (Runnable) () -> {
                  try {
                    long retryKey = 74410572275211L;
                    long callKey = retryKey ^ 0x6ba8a7450637L;
                    Object[] retryArgs = ReflectionHelper.args((char) (int) (callKey >>> 48), (int) (callKey << 16 >>> 32), finalCallback,
                      (int) (callKey << 48 >>> 48));
                    Method retryMethod = ReflectionHelper.method(6886700932416044013L, retryKey);
                    try {
                      retryMethod.invoke(null, retryArgs);
                      return;
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  catch (Throwable cause) {
                    throw sneakyThrow(cause);
                  }
                }, delayKey);
                Method scheduleMethod = ReflectionHelper.method(-378825433286034535L, edtKey);
                try {
                  scheduleMethod.invoke(null, scheduleArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (loopState == 0) {
                  return;
                }
              }
              catch (IllegalArgumentException e) {
                failure = e;
                throw passThrough(failure);
              }
            }
            try {
              occurred = application.isDisposed();
              break occurredResolved;
            }
            catch (IllegalArgumentException e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          IllegalArgumentException failure;
          try {
            if (occurred) {
              Object[] disposedArgs = ReflectionHelper.args(disposedKey);
              Method disposedMethod = ReflectionHelper.method(-387176781506028403L, edtKey);
              try {
                disposedMethod.invoke(finalCallback, disposedArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (loopState == 0) {
                return;
              }
            }
          }
          catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            }
            catch (IllegalArgumentException nested) {
              failure = nested;
              throw passThrough(failure);
            }
          }
          try {
            Object[] readyArgs = ReflectionHelper.args(application);
            Method readyMethod = ReflectionHelper.method(-377230085516031729L, edtKey);
            try {
              readyMethod.invoke(finalCallback, readyArgs);
              return;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        catch (Throwable cause) {
          throw sneakyThrow(cause);
        }
      });
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  public static void executeOnPool(@NotNull long key, @NotNull Runnable runnable) {
    try {
      try {
        if (key >= 0L && runnable == null) {
          Object[] errorArgs = ReflectionHelper.args(1);
          Method errorMethod = ReflectionHelper.method(9044990266751633865L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      IllegalArgumentException failure;
      scheduleLater:
      {
        try {
          LoadingState loadingState = LoadingState.APP_READY;
          if (key <= 0L) {
            return;
          }
          if (!loadingState.isOccurred()) {
            break scheduleLater;
          }
          Application application = ApplicationManager.getApplication();
          if (key <= 0L) {
            return;
          }
          if (application == null) {
            break scheduleLater;
          }
        }
        catch (IllegalArgumentException e) {
          try {
            throw passThrough(e);
          }
          catch (IllegalArgumentException nested) {
            failure = nested;
            throw passThrough(failure);
          }
        }
        ExecutorService executor = AppExecutorUtil.getAppExecutorService();
        Object[] executeArgs = ReflectionHelper.args(runnable);
        Method executeMethod = ReflectionHelper.method(9018880799588339247L, key);
        try {
          executeMethod.invoke(executor, executeArgs);
          return;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // Not ready yet: retry after a delay.
        ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
        Object[] scheduleArgs = ReflectionHelper.args((Runnable) () -> {
          try {
            long retryKey = 115827480300113L;
            Object[] retryArgs = ReflectionHelper.args(retryKey ^ 0x4ad5cfff60aL, runnable);
            Method retryMethod = ReflectionHelper.method(-8386157963790297254L, retryKey);
            try {
              retryMethod.invoke(null, retryArgs);
              return;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable cause) {
            throw sneakyThrow(cause);
          }
        }, 3000L, TimeUnit.MILLISECONDS);
        Method scheduleMethod = ReflectionHelper.method(9018656823249950577L, key);
        try {
          scheduleMethod.invoke(scheduler, scheduleArgs);
          return;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IllegalArgumentException e) {
        failure = e;
      }
      throw passThrough(failure);
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  public static void runOnAppStart(@NotNull long key, @NotNull Runnable runnable) {
    try {
      long delayKey = key ^ 0xba6e1403998L;
      try {
        if (runnable == null) {
          Object[] errorArgs = ReflectionHelper.args(2);
          Method errorMethod = ReflectionHelper.method(-6156126940759187746L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      IllegalArgumentException failure;
      done:
      {
        notReady:
        {
          Application application;
          resolved:
          {
            try {
              LoadingState loadingState = LoadingState.APP_READY;
              if (key < 0L) {
                break done;
              }
              if (!loadingState.isOccurred()) {
                break notReady;
              }
              application = ApplicationManager.getApplication();
              if (key <= 0L) {
                break resolved;
              }
              if (application == null) {
                break notReady;
              }
            }
            catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              }
              catch (IllegalArgumentException nested) {
                failure = nested;
                throw passThrough(failure);
              }
            }
            application = ApplicationManager.getApplication();
          }
          Application readyApplication = application;
          Application target;
          try {
            target = readyApplication;
            if (key > 0L) {
              if (!target.isDisposed()) {
                runnable.run();
                return;
              }
              target = readyApplication;
            }
          }
          catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
          target.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new RunnableLifecycleListener(runnable));
          return;
        }
        try {
          Object[] scheduleArgs = ReflectionHelper.args(3000L, (Runnable) () -> {
            try {
              long retryKey = 124276374148084L;
              Object[] retryArgs = ReflectionHelper.args(retryKey ^ 0x55627b4238b8L, runnable);
              Method retryMethod = ReflectionHelper.method(-7915867151265725637L, retryKey);
              try {
                retryMethod.invoke(null, retryArgs);
                return;
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable cause) {
              throw sneakyThrow(cause);
            }
          }, delayKey);
          Method scheduleMethod = ReflectionHelper.method(-6157160756894995542L, key);
          try {
            scheduleMethod.invoke(null, scheduleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (IllegalArgumentException e) {
          failure = e;
          throw passThrough(failure);
        }
      }
      try {
        return;
      }
      catch (IllegalArgumentException e) {
        failure = e;
      }
      throw passThrough(failure);
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  public static boolean runIfEdtIdle(Runnable runnable, long key) {
    try {
      long modalityKey = key ^ 0x18bce9c3c1e9L;
      Object[] runArgs = ReflectionHelper.args(runnable, (char) (int) (modalityKey >>> 48), (int) (modalityKey << 16 >>> 32),
        ModalityState.nonModal(), (int) (modalityKey << 48 >>> 48));
      Method runMethod = ReflectionHelper.method(7208674972164924947L, key);

      try {
        return (Boolean) runMethod.invoke(null, runArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  // Runs the runnable on the EDT unless the current modality does not accept the given one; returns whether it ran.
  public static boolean runInModality(Runnable runnable, @NotNull char keyHigh, int keyMiddle, @NotNull ModalityState modality, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long holderKey = key ^ 0x51a0ac91fbebL;
      long resultKey = key ^ 0x539c0b74a5adL;
      try {
        if (modality == null) {
          Object[] errorArgs = ReflectionHelper.args(3);
          Method errorMethod = ReflectionHelper.method(-6518589435908714042L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }

      ReflectiveHolder resultHolder = new ReflectiveHolder<>(Boolean.TRUE, holderKey);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long edtKey = 34840902480880L;
          long valueKey = edtKey ^ 0x277939db79f1L;
          int lambdaState = getState();
          Application application = ApplicationManager.getApplication();
          int loopState = lambdaState;
          IllegalArgumentException failure;
          accepted:
          {
            try {
              try {
                if (application == null || ModalityState.current().accepts(modality)) {
                  break accepted;
                }
              }
              catch (IllegalArgumentException e) {
                throw passThrough(e);
              }
              Object[] setArgs = ReflectionHelper.args(valueKey, Boolean.FALSE);
              Method setMethod = ReflectionHelper.method(-5610511230021243074L, edtKey);
              try {
                setMethod.invoke(resultHolder, setArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (loopState != 0) {
                return;
              }
            }
            catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              }
              catch (IllegalArgumentException nested) {
                failure = nested;
                throw passThrough(failure);
              }
            }
          }
          try {
            runnable.run();
            return;
          }
          catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        catch (Throwable cause) {
          throw sneakyThrow(cause);
        }
      });
      Object[] resultArgs = ReflectionHelper.args(resultKey);
      Method resultMethod = ReflectionHelper.method(-6519164427381353005L, key);

      Object result;
      try {
        result = resultMethod.invoke(resultHolder, resultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  // Builds the message for a null argument and throws it as IllegalArgumentException.
  private static void throwFormatError(int kind) {
    try {
      long key = 44298856887856L;
      String format;
      Object[] formatArgs;
      firstArgument:
      {
        try {
          format = decodeString(564125280 + (char) -2910, -564256350 - -(char) -6467, (int) key);
          formatArgs = new Object[3];
          switch (kind) {
            case 3:
              break;
            default:
              formatArgs[0] = decodeString(564125280 + (char) -2911, -564125280 + -(char) -5138, (int) key);
              break firstArgument;
          }
        }
        catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        formatArgs[0] = decodeString(564125280 + (char) -2912, 564256350 - (char) -1923, (int) key);
      }
      thirdArgument:
      {
        kindOne:
        {
          kindTwo:
          {
            try {
              formatArgs[1] = decodeString(564125280 + (char) -2881, -564125280 + -(char) -763, (int) key);
              switch (kind) {
                case 1:
                  break kindOne;
                case 2:
                  break kindTwo;
                case 3:
                  break;
                default:
                  formatArgs[2] = decodeString(564125280 + (char) -2882, -564125280 + -(char) -21303, (int) key);
                  break thirdArgument;
              }
            }
            catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            formatArgs[2] = decodeString(564125280 + (char) -2885, -564256350 - -(char) -7663, (int) key);
            break thirdArgument;
          }
          formatArgs[2] = decodeString(564125280 + (char) -2884, 564125280 + (char) -21085, (int) key);
          break thirdArgument;
        }
        formatArgs[2] = decodeString(564125280 + (char) -2883, -564125280 + -(char) -18929, (int) key);
      }
      String message = String.format(format, formatArgs);
      throw new IllegalArgumentException(message);
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  public static void setState(int value) {
    state = value;
  }

  public static int getState() {
    return state;
  }

  public static int computeStateCode() {
    try {
      int current = getState();
      try {
        if (current == 0) {
          return 123;
        }
        return 0;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable cause) {
      throw sneakyThrow(cause);
    }
  }

  // Returns the given throwable unchanged.
  private static Throwable passThrough(Throwable throwable) {
    return throwable;
  }

  // Decodes the string in the given slot once and caches it.
  private static String decodeString(int index, int key, int salt) {
    int slot = (index ^ salt ^ 0x253f) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 112; break;
        case 1: shift = 254; break;
        case 2: shift = 126; break;
        case 3: shift = 213; break;
        case 4: shift = 192; break;
        case 5: shift = 123; break;
        case 6: shift = 40; break;
        case 7: shift = 146; break;
        case 8: shift = 15; break;
        case 9: shift = 138; break;
        case 10: shift = 201; break;
        case 11: shift = 109; break;
        case 12: shift = 246; break;
        case 13: shift = 110; break;
        case 14: shift = 24; break;
        case 15: shift = 19; break;
        case 16: shift = 190; break;
        case 17: shift = 92; break;
        case 18: shift = 60; break;
        case 19: shift = 25; break;
        case 20: shift = 243; break;
        case 21: shift = 255; break;
        case 22: shift = 253; break;
        case 23: shift = 203; break;
        case 24: shift = 134; break;
        case 25: shift = 140; break;
        case 26: shift = 132; break;
        case 27: shift = 3; break;
        case 28: shift = 27; break;
        case 29: shift = 35; break;
        case 30: shift = 113; break;
        case 31: shift = 217; break;
        case 32: shift = 180; break;
        case 33: shift = 9; break;
        case 34: shift = 61; break;
        case 35: shift = 237; break;
        case 36: shift = 121; break;
        case 37: shift = 59; break;
        case 38: shift = 70; break;
        case 39: shift = 129; break;
        case 40: shift = 97; break;
        case 41: shift = 114; break;
        case 42: shift = 69; break;
        case 43: shift = 156; break;
        case 44: shift = 145; break;
        case 45: shift = 178; break;
        case 46: shift = 229; break;
        case 47: shift = 57; break;
        case 48: shift = 91; break;
        case 49: shift = 43; break;
        case 50: shift = 105; break;
        case 51: shift = 104; break;
        case 52: shift = 58; break;
        case 53: shift = 242; break;
        case 54: shift = 135; break;
        case 55: shift = 44; break;
        case 56: shift = 157; break;
        case 57: shift = 233; break;
        case 58: shift = 209; break;
        case 59: shift = 48; break;
        case 60: shift = 163; break;
        case 61: shift = 176; break;
        case 62: shift = 240; break;
        case 63: shift = 215; break;
        case 64: shift = 39; break;
        case 65: shift = 173; break;
        case 66: shift = 223; break;
        case 67: shift = 90; break;
        case 68: shift = 128; break;
        case 69: shift = 21; break;
        case 70: shift = 119; break;
        case 71: shift = 89; break;
        case 72: shift = 111; break;
        case 73: shift = 225; break;
        case 74: shift = 187; break;
        case 75: shift = 23; break;
        case 76: shift = 31; break;
        case 77: shift = 94; break;
        case 78: shift = 11; break;
        case 79: shift = 181; break;
        case 80: shift = 127; break;
        case 81: shift = 210; break;
        case 82: shift = 183; break;
        case 83: shift = 177; break;
        case 84: shift = 103; break;
        case 85: shift = 196; break;
        case 86: shift = 185; break;
        case 87: shift = 124; break;
        case 88: shift = 226; break;
        case 89: shift = 179; break;
        case 90: shift = 1; break;
        case 91: shift = 115; break;
        case 92: shift = 52; break;
        case 93: shift = 168; break;
        case 94: shift = 131; break;
        case 95: shift = 155; break;
        case 96: shift = 72; break;
        case 97: shift = 36; break;
        case 98: shift = 220; break;
        case 99: shift = 158; break;
        case 100: shift = 162; break;
        case 101: shift = 74; break;
        case 102: shift = 78; break;
        case 103: shift = 232; break;
        case 104: shift = 28; break;
        case 105: shift = 199; break;
        case 106: shift = 120; break;
        case 107: shift = 170; break;
        case 108: shift = 38; break;
        case 109: shift = 186; break;
        case 110: shift = 76; break;
        case 111: shift = 151; break;
        case 112: shift = 49; break;
        case 113: shift = 45; break;
        case 114: shift = 93; break;
        case 115: shift = 10; break;
        case 116: shift = 122; break;
        case 117: shift = 191; break;
        case 118: shift = 101; break;
        case 119: shift = 222; break;
        case 120: shift = 4; break;
        case 121: shift = 218; break;
        case 122: shift = 84; break;
        case 123: shift = 130; break;
        case 124: shift = 147; break;
        case 125: shift = 236; break;
        case 126: shift = 7; break;
        case 127: shift = 41; break;
        case 128: shift = 81; break;
        case 129: shift = 244; break;
        case 130: shift = 252; break;
        case 131: shift = 80; break;
        case 132: shift = 117; break;
        case 133: shift = 118; break;
        case 134: shift = 108; break;
        case 135: shift = 29; break;
        case 136: shift = 230; break;
        case 137: shift = 12; break;
        case 138: shift = 206; break;
        case 139: shift = 30; break;
        case 140: shift = 102; break;
        case 141: shift = 148; break;
        case 142: shift = 247; break;
        case 143: shift = 189; break;
        case 144: shift = 37; break;
        case 145: shift = 54; break;
        case 146: shift = 143; break;
        case 147: shift = 167; break;
        case 148: shift = 197; break;
        case 149: shift = 116; break;
        case 150: shift = 86; break;
        case 151: shift = 221; break;
        case 152: shift = 73; break;
        case 153: shift = 248; break;
        case 154: shift = 77; break;
        case 155: shift = 224; break;
        case 156: shift = 96; break;
        case 157: shift = 139; break;
        case 158: shift = 164; break;
        case 159: shift = 231; break;
        case 160: shift = 249; break;
        case 161: shift = 207; break;
        case 162: shift = 198; break;
        case 163: shift = 125; break;
        case 164: shift = 0; break;
        case 165: shift = 149; break;
        case 166: shift = 22; break;
        case 167: shift = 47; break;
        case 168: shift = 194; break;
        case 169: shift = 82; break;
        case 170: shift = 208; break;
        case 171: shift = 227; break;
        case 172: shift = 188; break;
        case 173: shift = 26; break;
        case 174: shift = 83; break;
        case 175: shift = 88; break;
        case 176: shift = 251; break;
        case 177: shift = 193; break;
        case 178: shift = 245; break;
        case 179: shift = 46; break;
        case 180: shift = 159; break;
        case 181: shift = 133; break;
        case 182: shift = 171; break;
        case 183: shift = 154; break;
        case 184: shift = 204; break;
        case 185: shift = 2; break;
        case 186: shift = 56; break;
        case 187: shift = 63; break;
        case 188: shift = 75; break;
        case 189: shift = 62; break;
        case 190: shift = 182; break;
        case 191: shift = 42; break;
        case 192: shift = 174; break;
        case 193: shift = 205; break;
        case 194: shift = 66; break;
        case 195: shift = 141; break;
        case 196: shift = 153; break;
        case 197: shift = 161; break;
        case 198: shift = 175; break;
        case 199: shift = 165; break;
        case 200: shift = 53; break;
        case 201: shift = 68; break;
        case 202: shift = 55; break;
        case 203: shift = 20; break;
        case 204: shift = 172; break;
        case 205: shift = 235; break;
        case 206: shift = 33; break;
        case 207: shift = 13; break;
        case 208: shift = 17; break;
        case 209: shift = 98; break;
        case 210: shift = 87; break;
        case 211: shift = 211; break;
        case 212: shift = 228; break;
        case 213: shift = 212; break;
        case 214: shift = 99; break;
        case 215: shift = 5; break;
        case 216: shift = 137; break;
        case 217: shift = 202; break;
        case 218: shift = 250; break;
        case 219: shift = 144; break;
        case 220: shift = 14; break;
        case 221: shift = 50; break;
        case 222: shift = 95; break;
        case 223: shift = 234; break;
        case 224: shift = 64; break;
        case 225: shift = 100; break;
        case 226: shift = 8; break;
        case 227: shift = 71; break;
        case 228: shift = 184; break;
        case 229: shift = 51; break;
        case 230: shift = 34; break;
        case 231: shift = 195; break;
        case 232: shift = 67; break;
        case 233: shift = 169; break;
        case 234: shift = 79; break;
        case 235: shift = 160; break;
        case 236: shift = 107; break;
        case 237: shift = 241; break;
        case 238: shift = 214; break;
        case 239: shift = 106; break;
        case 240: shift = 238; break;
        case 241: shift = 150; break;
        case 242: shift = 6; break;
        case 243: shift = 16; break;
        case 244: shift = 152; break;
        case 245: shift = 200; break;
        case 246: shift = 136; break;
        case 247: shift = 85; break;
        case 248: shift = 219; break;
        case 249: shift = 216; break;
        case 250: shift = 32; break;
        case 251: shift = 18; break;
        case 252: shift = 239; break;
        case 253: shift = 65; break;
        case 254: shift = 166; break;
        default: shift = 142; break;
      }
      int offset = shift;
      int mixed;
      int evenKey = ((mixed = key ^ salt) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int position = i;
        char c = chars[position];
        if (parity == 0) {
          chars[position] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[position] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
