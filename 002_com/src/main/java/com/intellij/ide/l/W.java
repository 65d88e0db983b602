package com.intellij.ide.l;

import com.intellij.ide.closing.w;
import com.intellij.ide.l.n.M;
import com.intellij.t.l.L;
import java.util.List;

public interface W {
  N t(O context, long key, boolean searchAll, boolean option);
  boolean t(O context, boolean searchAll, long key, boolean option);
  void t(O context, char keyHigh, int keyMid, char keyLow, boolean searchAll, boolean option);
  void t(O context, long key);
  void t(long key, O context, M callback);
  List t(O context, long key, L value);
  String t(long key, O context, boolean option);
  String D(O context, long key, boolean searchAll);
  String L(long key, O context, boolean searchAll);
  String m(long key, O context, boolean option);
  String l(O context, long key, boolean option);
  w t(long key);
  String t(long key, O context);
  String D(O context, char keyHigh, int keyMid, char keyLow);
  String m(O context, long key);
  String t(O context, char keyHigh, String text, int keyMid, char keyLow);
  String t(long key, String text);
}
