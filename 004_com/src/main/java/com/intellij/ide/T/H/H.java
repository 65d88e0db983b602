package com.intellij.ide.T.H;

import com.intellij.ide.T.l;
import com.intellij.ide.T.t.f4;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Methods and fields are resolved by key through f4 and called reflectively.
public class H {

  private static final AtomicInteger P;

  private final long T;
  private final int H;
  private volatile t n;
  private volatile P t;

  private static final String[] a;
  private static final String[] b;

  // Decodes the packed string table read by a(int, int, int).
  static {
    String[] decoded = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '*';
    int offset = -1;
    int salt = 56;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 73;
            break;
          case 1:
            mask = 112;
            break;
          case 2:
            mask = 50;
            break;
          case 3:
            mask = 126;
            break;
          case 4:
            mask = 1;
            break;
          case 5:
            mask = 102;
            break;
          default:
            mask = 72;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (salt ^ mask));
        pos++;
      }
      while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u000f';
      offset = -1;
      salt = 89;
      lastPart = true;
    }
    a = decoded;
    b = new String[15];
    P = new AtomicInteger(0);
  }

  H() {
    try {
      long key = 59860643822875L;
      Object[] args = f4.d();
      Method method = f4.d(4353688286234236714L, key);
      long longValue;
      try {
        longValue = (Long) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      T = longValue;
      Object target = f4.c(4475707135164007086L, key).get(null);
      args = f4.d();
      method = f4.d(4472963716557150042L, key);
      int intValue;
      try {
        intValue = (Integer) method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      H = intValue;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void T(VarargEventId id, long seed, List pairs) {
    try {
      Object[] args = f4.a(seed ^ 0x1652326327e2L, (Runnable) () -> id.log(pairs));
      Method method = f4.d(6518524216217405106L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private S T(long seed) {
    try {
      long addKey = seed ^ 0x311f53e53069L;
      try {
        S builder = new S();
        Object[] args = f4.a(f4.c(4928641624813217278L, seed).get(null),
                             Integer.valueOf(f4.c(4928834778072964347L, seed).getInt(this)), addKey);
        Method method = f4.d(4930274495538795978L, seed);
        Object partial;
        try {
          partial = method.invoke(builder, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        EventField field = (EventField) f4.c(4928900641700623123L, seed).get(null);
        args = f4.d();
        method = f4.d(5052501480836377951L, seed);
        long current;
        try {
          current = (Long) method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = f4.a(field, Long.valueOf(current - f4.c(4929043083233735213L, seed).getLong(this)), addKey);
        method = f4.d(4930274495538795978L, seed);
        S result;
        try {
          result = (S) method.invoke(partial, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (seed >= 0L && result == null) {
          args = f4.a(0);
          method = f4.d(4928961694081341142L, seed);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      }
      catch (IllegalStateException e) {
        throw a(e);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void J(char code, int phase, int step) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      Object[] args = f4.a(flags ^ 0x767b041f6169L);
      Method method = f4.d(-5481006202685009292L, flags);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(boolean noteEdited, long seed, boolean mouseFired, boolean lastFired) {
    try {
      long builderKey = seed ^ 0x75d0b08541bL;
      long addKey = seed ^ 0x364258ed6472L;
      long buildKey = seed ^ 0x4248d36ffcceL;
      long logKey = seed ^ 0x35b5058a48ccL;
      Object[] args = f4.a(builderKey);
      Method method = f4.d(1184593464308079899L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(1188094032754780074L, seed).get(null), Boolean.valueOf(noteEdited), addKey);
      method = f4.d(1184690609513447889L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(1187996029593514056L, seed).get(null), Boolean.valueOf(mouseFired), addKey);
      method = f4.d(1184690609513447889L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(1188798373947403156L, seed).get(null), Boolean.valueOf(lastFired), addKey);
      method = f4.d(1184690609513447889L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(1185404547849574222L, seed);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(1188728891253089691L, seed).get(null), logKey, pairs);
      method = f4.d(1185327852136670508L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(boolean editMode, long seed, boolean hinted) {
    try {
      long builderKey = seed ^ 0x423e1e7351baL;
      long addKey = seed ^ 0x73214d9661d3L;
      long buildKey = seed ^ 0x72bc614f96fL;
      long logKey = seed ^ 0x70d610f14d6dL;
      Object[] args = f4.a(builderKey);
      Method method = f4.d(1572248962129074362L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(1574258416017307065L, seed).get(null), Boolean.valueOf(editMode), addKey);
      method = f4.d(1572205653214184560L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(1574320182064024705L, seed).get(null), Boolean.valueOf(hinted), addKey);
      method = f4.d(1572205653214184560L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(1572356898727908079L, seed);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(1574390147446477994L, seed).get(null), logKey, pairs);
      method = f4.d(1572429196125315213L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void x(char code, int phase, int step) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      long builderKey = flags ^ 0x11a3f6e6d543L;
      long buildKey = flags ^ 0x54b62e817d96L;
      long logKey = flags ^ 0x234bf864c994L;
      Object eventId = f4.c(-7981057687340145052L, flags).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-7986971742944125885L, flags);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(-7986164336846809578L, flags);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(-7986228387212090252L, flags);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void U(char code, int phase, int step) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      long builderKey = flags ^ 0x5bb2bf8dde7aL;
      long buildKey = flags ^ 0x1ea767ea76afL;
      long logKey = flags ^ 0x695ab10fc2adL;
      Object eventId = f4.c(-7348455735886101778L, flags).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-7344850281281054854L, flags);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(-7344742310343516881L, flags);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(-7344670012969439411L, flags);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void Z(long seed) {
    try {
      long builderKey = seed ^ 0x44dc8fe943daL;
      long buildKey = seed ^ 0x1c9578eeb0fL;
      long logKey = seed ^ 0x7634816b5f0dL;
      Object eventId = f4.c(550940645648545359L, seed).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(554443011685354202L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(554546001001955471L, seed);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(554614449539560173L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void s(char code, int phase, int step) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      long builderKey = flags ^ 0x7934457df0a6L;
      long buildKey = flags ^ 0x3c219d1a5873L;
      long logKey = flags ^ 0x4bdc4bffec71L;
      Object eventId = f4.c(-5415116187022475546L, flags).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-5418398715266156122L, flags);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(-5418365476403055629L, flags);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(-5418288781259308655L, flags);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void n(boolean toggled, long seed, boolean muted) {
    try {
      Object[] args = f4.a(toggled, muted, seed ^ 0x7fb1fbcc696bL, null);
      Method method = f4.d(-2361566539007105918L, seed);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(boolean toggled, boolean muted, @Nullable long seed, @Nullable Set types) {
    try {
      long builderKey = seed ^ 0x39fac196f22cL;
      long addKey = seed ^ 0x8e59273c245L;
      long buildKey = seed ^ 0x7cef19f15af9L;
      long logKey = seed ^ 0xb12cf14eefbL;
      boolean flag = J.T();
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-5312070677433697492L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-5312452480164619491L, seed).get(null), Boolean.valueOf(toggled), addKey);
      method = f4.d(-5312027152695891994L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-5312522041060315095L, seed).get(null), Boolean.valueOf(muted), addKey);
      method = f4.d(-5312027152695891994L, seed);
      S params;
      try {
        params = (S) method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!flag) {
        return;
      }
      Object eventId = types;
      if (seed > 0L) {
        if (types != null) {
          Object field = f4.c(-5312340248772521445L, seed).get(null);
          args = f4.a(f4.c(-5312906950431861361L, seed).get(null));
          method = f4.d(-5460752055568214838L, seed);
          boolean contained;
          try {
            contained = (Boolean) method.invoke(types, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = f4.a(field, Boolean.valueOf(contained), addKey);
          method = f4.d(-5312027152695891994L, seed);
          try {
            method.invoke(params, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          field = f4.c(-5312404936087514646L, seed).get(null);
          args = f4.a(f4.c(-5312941575316871213L, seed).get(null));
          method = f4.d(-5460752055568214838L, seed);
          try {
            contained = (Boolean) method.invoke(types, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = f4.a(field, Boolean.valueOf(contained), addKey);
          method = f4.d(-5312027152695891994L, seed);
          try {
            method.invoke(params, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          field = f4.c(-5312141225617132407L, seed).get(null);
          args = f4.a(f4.c(-5312756353596287863L, seed).get(null));
          method = f4.d(-5460752055568214838L, seed);
          try {
            contained = (Boolean) method.invoke(types, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = f4.a(field, Boolean.valueOf(contained), addKey);
          method = f4.d(-5312027152695891994L, seed);
          try {
            method.invoke(params, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          field = f4.c(-5312237145400778347L, seed).get(null);
          args = f4.a(f4.c(-5312812515148061509L, seed).get(null));
          method = f4.d(-5460752055568214838L, seed);
          try {
            contained = (Boolean) method.invoke(types, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = f4.a(field, Boolean.valueOf(contained), addKey);
          method = f4.d(-5312027152695891994L, seed);
          try {
            method.invoke(params, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        eventId = f4.c(-5312584057778582541L, seed).get(null);
      }
      args = f4.a(buildKey);
      method = f4.d(-5313023253710999175L, seed);
      Object pairs;
      try {
        pairs = method.invoke(params, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(-5313086746426801381L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void P(char code, boolean viaMouse, int phase, int step) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      long builderKey = flags ^ 0x178f8470c253L;
      long addKey = flags ^ 0x2690d795f23aL;
      long buildKey = flags ^ 0x529a5c176a86L;
      long logKey = flags ^ 0x25678af2de84L;
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-8775099323866313901L, flags);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-8776136985730043422L, flags).get(null), Boolean.valueOf(viaMouse), addKey);
      method = f4.d(-8775038441102321767L, flags);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(-8774287553461468922L, flags);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-8775307257445386450L, flags).get(null), logKey, pairs);
      method = f4.d(-8774364798503406748L, flags);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(@NotNull T group, @Nullable long seed, @Nullable x context) {
    try {
      long builderKey = seed ^ 0x1a5905fe4fe5L;
      long addKey = seed ^ 0x2b46561b7f8cL;
      long buildKey = seed ^ 0x5f4cdd99e730L;
      long logKey = seed ^ 0x28b10b7c5332L;
      try {
        if (group == null) {
          Object[] args = f4.a(1);
          Method method = f4.d(829272366088952115L, seed);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId = f4.c(830601389640996952L, seed).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(832770651493435109L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(829128078505712012L, seed).get(null), group, addKey);
      method = f4.d(832814985699416623L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(830701310661269219L, seed).get(null), context, addKey);
      method = f4.d(832814985699416623L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(832455800420224176L, seed);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(832387901194878674L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(@NotNull T group, char code, int phase, int step) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      long builderKey = flags ^ 0x6ab1b229669bL;
      long addKey = flags ^ 0x5baee1cc56f2L;
      long buildKey = flags ^ 0x2fa46a4ece4eL;
      long logKey = flags ^ 0x5859bcab7a4cL;
      try {
        if (group == null) {
          Object[] args = f4.a(2);
          Method method = f4.d(2520989098539266125L, flags);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId = f4.c(2519976482612763304L, flags).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(2517767924697280411L, flags);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(2521971194659713266L, flags).get(null), group, addKey);
      method = f4.d(2517705953209185105L, flags);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(2518368485312423374L, flags);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(2518440774263805868L, flags);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void n(@NotNull T group, @Nullable x context, long seed) {
    try {
      long builderKey = seed ^ 0xb1740313a7eL;
      long addKey = seed ^ 0x3a0813d40a17L;
      long buildKey = seed ^ 0x4e02985692abL;
      long logKey = seed ^ 0x39ff4eb326a9L;
      try {
        if (group == null) {
          Object[] args = f4.a(3);
          Method method = f4.d(9086359266663132328L, seed);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId = f4.c(9087778238634739857L, seed).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(9085318664830088062L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(9086776230382791703L, seed).get(null), group, addKey);
      method = f4.d(9085398305998057396L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(9087190094106190712L, seed).get(null), context, addKey);
      method = f4.d(9085398305998057396L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(9085567416688032043L, seed);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(9085498967613164361L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(@Nullable long seed, @Nullable FusInputEvent event, @Nullable @NotNull x context, @NotNull T group) {
    try {
      long builderKey = seed ^ 0x69e8a2ca5376L;
      long addKey = seed ^ 0x58f7f12f631fL;
      long buildKey = seed ^ 0x2cfd7aadfba3L;
      long logKey = seed ^ 0x5b00ac484fa1L;
      try {
        if (group == null) {
          Object[] args = f4.a(4);
          Method method = f4.d(1662208020923516320L, seed);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId = f4.c(1663674969146821779L, seed).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(1665746713275996790L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(1663639869445962252L, seed).get(null), event, addKey);
      method = f4.d(1665684664461313724L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(1663039655867484784L, seed).get(null), context, addKey);
      method = f4.d(1665684664461313724L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(1662624487555106079L, seed).get(null), group, addKey);
      method = f4.d(1665684664461313724L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(1665779436797480995L, seed);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(1665856681595740737L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void t(char code, int phase, int step) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      long sendKey = flags ^ 0x24bce6fb4c8L;
      boolean flag = J.n();
      t pending = (t) f4.c(-6698754724667197377L, flags).get(this);
      if (!flag) {
        if (pending == null) {
          return;
        }
        pending = (t) f4.c(-6698754724667197377L, flags).get(this);
      }
      Object[] args = f4.a(sendKey);
      Method method = f4.d(-6695374298071070004L, flags);
      try {
        method.invoke(pending, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(@NotNull T group, @Nullable long seed, @Nullable x context, @Nullable String input, @Nullable FusInputEvent event) {
    try {
      long pendingKey = seed ^ 0x7bb44b1c59bL;
      long builderKey = seed ^ 0x7a8f85a4c59aL;
      long addKey = seed ^ 0x4b90d641f5f3L;
      long buildKey = seed ^ 0x3f9a5dc36d4fL;
      long logKey = seed ^ 0x48678b26d94dL;
      boolean flag = J.n();
      try {
        if (group == null) {
          Object[] args = f4.a(5);
          Method method = f4.d(-9080019891551136948L, seed);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw a(e);
      }
      t pending = new t(this, group, context, input, pendingKey, event);
      f4.c(-9080618257532855603L, seed).set(this, pending);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-9083205571683185510L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-9081404580055475044L, seed).get(null), context, addKey);
      method = f4.d(-9083303018645499824L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-9080683420673652141L, seed).get(null), input, addKey);
      method = f4.d(-9083303018645499824L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-9080808522820719392L, seed).get(null), event, addKey);
      method = f4.d(-9083303018645499824L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-9079600657941916685L, seed).get(null), group, addKey);
      method = f4.d(-9083303018645499824L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(-9083167857489459505L, seed);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-9080577028586920689L, seed).get(null), logKey, pairs);
      method = f4.d(-9083095568974662483L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (l.T() != null) {
        return;
      }
      J.T(!flag);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void H(char code, int phase, int step, boolean fired) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      long clearKey = flags ^ 0x11baf81defbcL;
      boolean flag = J.T();
      if (flag && (t) f4.c(815445434988646503L, flags).get(this) != null) {
        Object pending = f4.c(815445434988646503L, flags).get(this);
        Object[] args = f4.a(clearKey, fired);
        Method method = f4.d(814489651557378776L, flags);
        try {
          method.invoke(pending, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      f4.c(815445434988646503L, flags).set(this, null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void a(long seed) {
    try {
      long flushKey = seed ^ 0x2469df47ce58L;
      boolean flag = J.T();
      P counter = (P) f4.c(-7283470573500334902L, seed).get(this);
      if (flag) {
        if (counter == null) {
          return;
        }
        counter = (P) f4.c(-7283470573500334902L, seed).get(this);
      }
      Object[] args = f4.a(flushKey);
      Method method = f4.d(-7283417342445823490L, seed);
      try {
        method.invoke(counter, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void n(long seed, boolean fired) {
    try {
      long updateKey = seed ^ 0x6770ed2590acL;
      boolean flag = J.n();
      P counter = (P) f4.c(418466472693392367L, seed).get(this);
      if (!flag) {
        if (counter == null) {
          return;
        }
        counter = (P) f4.c(418466472693392367L, seed).get(this);
      }
      Object[] args = f4.a(updateKey, fired);
      Method method = f4.d(416900073149392825L, seed);
      try {
        method.invoke(counter, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void n(char code, int phase, int step) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      long resetKey = flags ^ 0x139f2697cbf7L;
      boolean flag = J.n();
      P counter = (P) f4.c(-8680768791996833370L, flags).get(this);
      if (!flag) {
        if (counter == null) {
          return;
        }
        counter = (P) f4.c(-8680768791996833370L, flags).get(this);
      }
      Object[] args = f4.a(resetKey);
      Method method = f4.d(-8682700999636188086L, flags);
      try {
        method.invoke(counter, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(char code, int phase, int step) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      long counterKey = flags ^ 0x1bd0ca1ea6a8L;
      P counter = new P(this, (char) (int) (counterKey >>> 48), (int) (counterKey << 16 >>> 32), (int) (counterKey << 48 >>> 48));
      f4.c(2970311049814920985L, flags).set(this, counter);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(long seed, boolean fired) {
    try {
      long clearKey = seed ^ 0x6067be01143dL;
      boolean flag = J.n();
      if (!flag && (P) f4.c(6250911677228036254L, seed).get(this) != null) {
        Object counter = f4.c(6250911677228036254L, seed).get(this);
        Object[] args = f4.a(clearKey, fired);
        Method method = f4.d(6248922126811778554L, seed);
        try {
          method.invoke(counter, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      f4.c(6250911677228036254L, seed).set(this, null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(char code, @NotNull boolean flag, @NotNull T group, @NotNull @Nullable s state, int phase, int step, @Nullable Z target) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      long builderKey = flags ^ 0x7bdab64433faL;
      long addKey = flags ^ 0x4ac5e5a10393L;
      long buildKey = flags ^ 0x3ecf6e239b2fL;
      long logKey = flags ^ 0x4932b8c62f2dL;
      try {
        if (group == null) {
          Object[] args = f4.a(6);
          Method method = f4.d(8619128075025507628L, flags);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId = state;
      if (phase >= 0) {
        try {
          if (eventId == null) {
            Object[] args = f4.a(7);
            Method method = f4.d(8619128075025507628L, flags);
            try {
              method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        catch (IllegalStateException e) {
          throw a(e);
        }
        eventId = f4.c(8619772847596383921L, flags).get(null);
      }
      Object[] args = f4.a(builderKey);
      Method method = f4.d(8615942429274110714L, flags);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(8619196710512509003L, flags).get(null), Boolean.valueOf(flag), addKey);
      method = f4.d(8615844938271565360L, flags);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(8619544558299571603L, flags).get(null), group, addKey);
      method = f4.d(8615844938271565360L, flags);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(8619655208534436046L, flags).get(null), state, addKey);
      method = f4.d(8615844938271565360L, flags);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(8619700047173585172L, flags).get(null), target, addKey);
      method = f4.d(8615844938271565360L, flags);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(8615979412748808367L, flags);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(8616052260171399885L, flags);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(boolean flag, @NotNull T group, long seed) {
    try {
      long builderKey = seed ^ 0x15ec522cabd1L;
      long addKey = seed ^ 0x24f301c99bb8L;
      long buildKey = seed ^ 0x50f98a4b0304L;
      long logKey = seed ^ 0x27045caeb706L;
      try {
        if (group == null) {
          Object[] args = f4.a(8);
          Method method = f4.d(-1173709526070362873L, seed);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId = f4.c(-1174153872817558175L, seed).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-1172457852251282735L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-1173496068575799200L, seed).get(null), Boolean.valueOf(flag), addKey);
      method = f4.d(-1172396722460115429L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-1173847214897726024L, seed).get(null), group, addKey);
      method = f4.d(-1172396722460115429L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(-1172776938623719292L, seed);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(-1172849226860766490L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(boolean enabled, long seed, s state) {
    try {
      long builderKey = seed ^ 0x19fa0a2f8cc3L;
      long addKey = seed ^ 0x28e559cabcaaL;
      long buildKey = seed ^ 0x5cefd2482416L;
      long logKey = seed ^ 0x2b1204ad9014L;
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-3987766093284194877L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-3988804308803256462L, seed).get(null), Boolean.valueOf(enabled), addKey);
      method = f4.d(-3987722575006557943L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-3988420572330469385L, seed).get(null), state, addKey);
      method = f4.d(-3987722575006557943L, seed);
      S params;
      try {
        params = (S) method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventId = f4.c(-3989799714638929508L, seed).get(null);
      args = f4.a(buildKey);
      method = f4.d(-3986959450743042154L, seed);
      Object pairs;
      try {
        pairs = method.invoke(params, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(-3987022943692751372L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(long seed, boolean enabled, @Nullable s state, @Nullable x context) {
    try {
      long builderKey = seed ^ 0x4e9716de40ccL;
      long addKey = seed ^ 0x7f88453b70a5L;
      long buildKey = seed ^ 0xb82ceb9e819L;
      long logKey = seed ^ 0x7c7f185c5c1bL;
      Object[] args = f4.a(builderKey);
      Method method = f4.d(335461757281831372L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(336570337284731773L, seed).get(null), Boolean.valueOf(enabled), addKey);
      method = f4.d(335399559085446406L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(335834779638307832L, seed).get(null), state, addKey);
      method = f4.d(335399559085446406L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(337324389786360266L, seed).get(null), context, addKey);
      method = f4.d(335399559085446406L, seed);
      S params;
      try {
        params = (S) method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventId = f4.c(337351360216196335L, seed).get(null);
      args = f4.a(buildKey);
      method = f4.d(334443871002084249L, seed);
      Object pairs;
      try {
        pairs = method.invoke(params, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(334507363986682363L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void P(long seed) {
    try {
      long builderKey = seed ^ 0x1b5ad8ec8445L;
      long buildKey = seed ^ 0x5e4f008b2c90L;
      long logKey = seed ^ 0x29b2d66e9892L;
      Object eventId = f4.c(-4595212920997209776L, seed).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-4598569407068648123L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(-4598884266866112752L, seed);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(-4598952157333457550L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(@Nullable char code, @Nullable x context, int phase, int step) {
    try {
      long flags = (long) code << 48 | (long) phase << 32 >>> 16 | (long) step << 48 >>> 48;
      long builderKey = flags ^ 0x1f38ecb7d489L;
      long addKey = flags ^ 0x2e27bf52e4e0L;
      long buildKey = flags ^ 0x5a2d34d07c5cL;
      long logKey = flags ^ 0x2dd0e235c85eL;
      Object eventId = f4.c(-8004883921998329639L, flags).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-8006664430422418039L, flags);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-8004238967696061041L, flags).get(null), context, addKey);
      method = f4.d(-8006619824527130301L, flags);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(-8006978740069640228L, flags);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(-8007055976781568578L, flags);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void H(long seed) {
    try {
      long builderKey = seed ^ 0x76bf547c41a3L;
      long buildKey = seed ^ 0x33aa8c1be976L;
      long logKey = seed ^ 0x44575afe5d74L;
      Object eventId = f4.c(423071067905142848L, seed).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(416851901823387811L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(417452428019942134L, seed);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(417515921004802196L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void q(long seed) {
    try {
      long builderKey = seed ^ 0x5e1ecbef39f1L;
      long buildKey = seed ^ 0x1b0b13889124L;
      long logKey = seed ^ 0x6cf6c56d2526L;
      Object eventId = f4.c(9047005182763726692L, seed).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(9050788538587705585L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(9050333525887400612L, seed);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(9050397026488731846L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void S(long seed) {
    try {
      long builderKey = seed ^ 0x2eff7cf48b7dL;
      long buildKey = seed ^ 0x6beaa49323a8L;
      long logKey = seed ^ 0x1c17727697aaL;
      Object eventId = f4.c(-3530302516364943585L, seed).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-3524439611626896771L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(-3524824797353080792L, seed);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(-3524901492370212278L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void f(long seed) {
    try {
      long builderKey = seed ^ 0x35ef79ef4388L;
      long buildKey = seed ^ 0x70faa188eb5dL;
      long logKey = seed ^ 0x707776d5f5fL;
      Object eventId = f4.c(573283693808019581L, seed).get(null);
      Object[] args = f4.a(builderKey);
      Method method = f4.d(568500050581392008L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(567547654428672221L, seed);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(eventId, logKey, pairs);
      method = f4.d(567475357290902207L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void T(long seed, f feature) {
    try {
      long builderKey = seed ^ 0x11ab3a679f6aL;
      long addKey = seed ^ 0x20b46982af03L;
      long buildKey = seed ^ 0x54bee20037bfL;
      long logKey = seed ^ 0x234334e583bdL;
      Object[] args = f4.a(builderKey);
      Method method = f4.d(-2665687270857976214L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-2660363516611509189L, seed).get(null), feature, addKey);
      method = f4.d(-2665626152879158624L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(-2665442883014026177L, seed);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(-2660439990953508809L, seed).get(null), logKey, pairs);
      method = f4.d(-2665506933782057379L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void n(@Nullable x context, long seed) {
    try {
      long builderKey = seed ^ 0x710c7bc22ebfL;
      long addKey = seed ^ 0x401328271ed6L;
      long buildKey = seed ^ 0x3419a3a5866aL;
      long logKey = seed ^ 0x43e475403268L;
      Object[] args = f4.a(builderKey);
      Method method = f4.d(7698045032105732031L, seed);
      Object builder;
      try {
        builder = method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(7700404558066284473L, seed).get(null), context, addKey);
      method = f4.d(7697966247916354421L, seed);
      try {
        builder = method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(buildKey);
      method = f4.d(7698641289427725802L, seed);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = f4.a(f4.c(7700845697991438011L, seed).get(null), logKey, pairs);
      method = f4.d(7698717984704028552L, seed);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds and throws the exception for the given check kind.
  private static void T(int kind) {
    long key = 56871528739618L;
    boolean flag = J.n();
    String format;
    switch (kind) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        format = a(1866830010 - (char) -16877, -1866698940 + -(char) -464, (int) key);
        break;
      default:
        format = a(1866830010 - (char) -16876, 1866830010 - (char) -24953, (int) key);
        break;
    }

    int size = kind;
    if (!flag) {
      switch (kind) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          size = 3;
          break;
        default:
          size = 2;
          break;
      }
    }

    Object[] args = new Object[size];
    if (!flag) {
      switch (kind) {
        case 1:
        case 4:
        case 5:
        case 6:
        case 8:
          args[0] = a(1866830010 - (char) -16875, 1866830010 - (char) -19243, (int) key);
          break;
        case 2:
        case 3:
          args[0] = a(1866830010 - (char) -16872, 1866830010 - (char) -24435, (int) key);
          break;
        case 7:
          args[0] = a(1866830010 - (char) -16873, -1866830010 - -(char) -6263, (int) key);
          break;
        default:
          args[0] = a(1866830010 - (char) -16874, 1866830010 - (char) -17888, (int) key);
          break;
      }
    }

    switch (kind) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        args[1] = a(1866830010 - (char) -16871, 1866830010 - (char) -1224, (int) key);
        break;
      default:
        args[1] = a(1866830010 - (char) -16870, 1866830010 - (char) -2488, (int) key);
        if (flag) {
          args[1] = a(1866830010 - (char) -16871, 1866830010 - (char) -1224, (int) key);
        }
        break;
    }

    // When the flag is set, every case falls through to the next one.
    switch (kind) {
      default:
        if (!flag) {
          break;
        }
      case 1:
        args[2] = a(1866830010 - (char) -16884, 1866698940 + (char) -1995, (int) key);
        if (!flag) {
          break;
        }
      case 2:
        args[2] = a(1866830010 - (char) -16885, 1866830010 - (char) -10725, (int) key);
        if (!flag) {
          break;
        }
      case 3:
        args[2] = a(1866830010 - (char) -16882, -1866830010 - -(char) -13784, (int) key);
        if (!flag) {
          break;
        }
      case 4:
        args[2] = a(1866830010 - (char) -16883, 1866698940 + (char) -1805, (int) key);
        if (!flag) {
          break;
        }
      case 5:
        args[2] = a(1866830010 - (char) -16880, 1866830010 - (char) -11084, (int) key);
        if (!flag) {
          break;
        }
      case 6:
      case 7:
        args[2] = a(1866830010 - (char) -16881, -1866830010 - -(char) -15194, (int) key);
        if (!flag) {
          break;
        }
      case 8:
        args[2] = a(1866830010 - (char) -16878, -1866830010 - -(char) -3827, (int) key);
        break;
    }

    String message = String.format(format, args);
    RuntimeException error;
    switch (kind) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        error = new IllegalArgumentException(message);
        break;
      default:
        error = new IllegalStateException(message);
        break;
    }
    throw error;
  }

  private static IllegalStateException a(IllegalStateException e) {
    return e;
  }

  // Decodes and caches one entry of the string table.
  private static String a(int index, int seed, int salt) {
    int slot = (index ^ salt ^ 0x6184) & 0xffff;
    if (b[slot] == null) {
      char[] data = a[slot].toCharArray();
      int key;
      switch (data[0] & 0xff) {
        case 0: key = 53; break;
        case 1: key = 162; break;
        case 2: key = 42; break;
        case 3: key = 174; break;
        case 4: key = 51; break;
        case 5: key = 133; break;
        case 6: key = 110; break;
        case 7: key = 28; break;
        case 8: key = 59; break;
        case 9: key = 246; break;
        case 10: key = 56; break;
        case 11: key = 220; break;
        case 12: key = 197; break;
        case 13: key = 11; break;
        case 14: key = 117; break;
        case 15: key = 195; break;
        case 16: key = 50; break;
        case 17: key = 157; break;
        case 18: key = 239; break;
        case 19: key = 122; break;
        case 20: key = 148; break;
        case 21: key = 209; break;
        case 22: key = 114; break;
        case 23: key = 211; break;
        case 24: key = 244; break;
        case 25: key = 32; break;
        case 26: key = 83; break;
        case 27: key = 107; break;
        case 28: key = 95; break;
        case 29: key = 19; break;
        case 30: key = 30; break;
        case 31: key = 212; break;
        case 32: key = 168; break;
        case 33: key = 128; break;
        case 34: key = 109; break;
        case 35: key = 147; break;
        case 36: key = 67; break;
        case 37: key = 33; break;
        case 38: key = 208; break;
        case 39: key = 165; break;
        case 40: key = 140; break;
        case 41: key = 21; break;
        case 42: key = 60; break;
        case 43: key = 163; break;
        case 44: key = 199; break;
        case 45: key = 152; break;
        case 46: key = 155; break;
        case 47: key = 143; break;
        case 48: key = 193; break;
        case 49: key = 224; break;
        case 50: key = 188; break;
        case 51: key = 213; break;
        case 52: key = 27; break;
        case 53: key = 223; break;
        case 54: key = 91; break;
        case 55: key = 218; break;
        case 56: key = 132; break;
        case 57: key = 151; break;
        case 58: key = 38; break;
        case 59: key = 74; break;
        case 60: key = 181; break;
        case 61: key = 6; break;
        case 62: key = 240; break;
        case 63: key = 235; break;
        case 64: key = 222; break;
        case 65: key = 233; break;
        case 66: key = 198; break;
        case 67: key = 119; break;
        case 68: key = 26; break;
        case 69: key = 99; break;
        case 70: key = 219; break;
        case 71: key = 4; break;
        case 72: key = 146; break;
        case 73: key = 207; break;
        case 74: key = 183; break;
        case 75: key = 20; break;
        case 76: key = 3; break;
        case 77: key = 98; break;
        case 78: key = 92; break;
        case 79: key = 167; break;
        case 80: key = 15; break;
        case 81: key = 23; break;
        case 82: key = 25; break;
        case 83: key = 47; break;
        case 84: key = 127; break;
        case 85: key = 138; break;
        case 86: key = 77; break;
        case 87: key = 81; break;
        case 88: key = 118; break;
        case 89: key = 173; break;
        case 90: key = 120; break;
        case 91: key = 71; break;
        case 92: key = 18; break;
        case 93: key = 229; break;
        case 94: key = 72; break;
        case 95: key = 103; break;
        case 96: key = 12; break;
        case 97: key = 210; break;
        case 98: key = 242; break;
        case 99: key = 190; break;
        case 100: key = 61; break;
        case 101: key = 101; break;
        case 102: key = 123; break;
        case 103: key = 79; break;
        case 104: key = 115; break;
        case 105: key = 172; break;
        case 106: key = 46; break;
        case 107: key = 8; break;
        case 108: key = 179; break;
        case 109: key = 253; break;
        case 110: key = 243; break;
        case 111: key = 201; break;
        case 112: key = 141; break;
        case 113: key = 93; break;
        case 114: key = 170; break;
        case 115: key = 35; break;
        case 116: key = 94; break;
        case 117: key = 70; break;
        case 118: key = 24; break;
        case 119: key = 185; break;
        case 120: key = 139; break;
        case 121: key = 241; break;
        case 122: key = 129; break;
        case 123: key = 144; break;
        case 124: key = 89; break;
        case 125: key = 108; break;
        case 126: key = 17; break;
        case 127: key = 52; break;
        case 128: key = 182; break;
        case 129: key = 186; break;
        case 130: key = 225; break;
        case 131: key = 215; break;
        case 132: key = 66; break;
        case 133: key = 97; break;
        case 134: key = 96; break;
        case 135: key = 153; break;
        case 136: key = 76; break;
        case 137: key = 37; break;
        case 138: key = 150; break;
        case 139: key = 31; break;
        case 140: key = 44; break;
        case 141: key = 62; break;
        case 142: key = 178; break;
        case 143: key = 247; break;
        case 144: key = 177; break;
        case 145: key = 75; break;
        case 146: key = 39; break;
        case 147: key = 204; break;
        case 148: key = 73; break;
        case 149: key = 205; break;
        case 150: key = 245; break;
        case 151: key = 232; break;
        case 152: key = 90; break;
        case 153: key = 189; break;
        case 154: key = 0; break;
        case 155: key = 40; break;
        case 156: key = 200; break;
        case 157: key = 130; break;
        case 158: key = 194; break;
        case 159: key = 10; break;
        case 160: key = 169; break;
        case 161: key = 65; break;
        case 162: key = 137; break;
        case 163: key = 113; break;
        case 164: key = 7; break;
        case 165: key = 161; break;
        case 166: key = 145; break;
        case 167: key = 175; break;
        case 168: key = 41; break;
        case 169: key = 134; break;
        case 170: key = 104; break;
        case 171: key = 13; break;
        case 172: key = 203; break;
        case 173: key = 68; break;
        case 174: key = 54; break;
        case 175: key = 166; break;
        case 176: key = 251; break;
        case 177: key = 231; break;
        case 178: key = 217; break;
        case 179: key = 49; break;
        case 180: key = 250; break;
        case 181: key = 63; break;
        case 182: key = 102; break;
        case 183: key = 202; break;
        case 184: key = 228; break;
        case 185: key = 234; break;
        case 186: key = 254; break;
        case 187: key = 236; break;
        case 188: key = 125; break;
        case 189: key = 36; break;
        case 190: key = 100; break;
        case 191: key = 106; break;
        case 192: key = 2; break;
        case 193: key = 192; break;
        case 194: key = 78; break;
        case 195: key = 80; break;
        case 196: key = 216; break;
        case 197: key = 88; break;
        case 198: key = 180; break;
        case 199: key = 176; break;
        case 200: key = 158; break;
        case 201: key = 55; break;
        case 202: key = 154; break;
        case 203: key = 196; break;
        case 204: key = 249; break;
        case 205: key = 149; break;
        case 206: key = 159; break;
        case 207: key = 34; break;
        case 208: key = 116; break;
        case 209: key = 248; break;
        case 210: key = 131; break;
        case 211: key = 16; break;
        case 212: key = 57; break;
        case 213: key = 64; break;
        case 214: key = 135; break;
        case 215: key = 142; break;
        case 216: key = 221; break;
        case 217: key = 230; break;
        case 218: key = 9; break;
        case 219: key = 111; break;
        case 220: key = 87; break;
        case 221: key = 58; break;
        case 222: key = 156; break;
        case 223: key = 124; break;
        case 224: key = 227; break;
        case 225: key = 160; break;
        case 226: key = 112; break;
        case 227: key = 82; break;
        case 228: key = 45; break;
        case 229: key = 206; break;
        case 230: key = 187; break;
        case 231: key = 48; break;
        case 232: key = 252; break;
        case 233: key = 237; break;
        case 234: key = 84; break;
        case 235: key = 238; break;
        case 236: key = 1; break;
        case 237: key = 226; break;
        case 238: key = 191; break;
        case 239: key = 86; break;
        case 240: key = 171; break;
        case 241: key = 85; break;
        case 242: key = 5; break;
        case 243: key = 121; break;
        case 244: key = 14; break;
        case 245: key = 255; break;
        case 246: key = 136; break;
        case 247: key = 164; break;
        case 248: key = 29; break;
        case 249: key = 214; break;
        case 250: key = 105; break;
        case 251: key = 69; break;
        case 252: key = 22; break;
        case 253: key = 184; break;
        case 254: key = 43; break;
        default: key = 126; break;
      }

      int mixed = seed ^ salt;
      int evenKey = (mixed & 0xff) - key;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - key;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ data[i]) & 0xff;
        }
        else {
          data[i] = (char) (data[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ data[i]) & 0xff;
        }
      }

      b[slot] = new String(data).intern();
    }

    return b[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
