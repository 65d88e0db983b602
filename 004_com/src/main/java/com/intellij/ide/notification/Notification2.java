/*
 * Holds a notification's type, title, ttl, message and action list as final fields set once in the
 * constructor. It exposes them through NotificationData getters. Each getter reads a field through
 * a ReflectionHelper handle chosen by a long key, either passed in directly or packed from a char
 * and two ints.
 */
package com.intellij.ide.notification;

import com.intellij.ide.cache.GroupHolder;
import com.intellij.ide.cache.NotificationData;
import com.intellij.ide.core.cache.ReflectionHelper;

import java.util.Collection;
import java.util.List;

class Notification2 implements NotificationData {
  final GroupHolder type;
  final String title;
  final String ttl;
  final String message;
  final List actions;

  Notification2(GroupHolder notificationType, String k, String lang, String msg, List acts) {
    type = notificationType;
    title = k;
    ttl = lang;
    message = msg;
    actions = acts;
  }

  @Override
  public GroupHolder getType(long data) {
    try {
      return (GroupHolder) ReflectionHelper.field(9088559463616343017L, data).get(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public String getTitle(char param, int code, int lang) {
    try {
      // Packs param into the top 16 bits, code into bits 16 to 47 and lang's low 16 bits at the
      // bottom, the same layout the other packed getters use.
      long key = (long) param << 48 | (long) code << 32 >>> 16 | (long) lang << 48 >>> 48;
      // A nonzero ConsentFlags state, or a non-null first field, makes that first field the
      // result. Otherwise a second field serves as the fallback.
      if (ConsentFlags.getState() != 0
          || (String) ReflectionHelper.field(166672933643368173L, key).get(this) != null) {
        return (String) ReflectionHelper.field(166672933643368173L, key).get(this);
      }
      return (String) ReflectionHelper.field(166882072321737600L, key).get(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public String getMessage(char param, int code, int lang) {
    try {
      return (String) ReflectionHelper.field(8144086299701500060L,
              (long) param << 48 | (long) code << 32 >>> 16 | (long) lang << 48 >>> 48).get(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Collection getActions(long val) {
    try {
      // The value is cast to List, so a field holding any other type raises ClassCastException,
      // which is rethrown unchanged.
      return (List) ReflectionHelper.field(5960862202495605916L, val).get(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
