package com.intellij.ide.T;

import com.intellij.ide.T.t.nm;
import com.intellij.ide.T.t.no;

import java.util.Date;

/** A licence source of the licence dialogs: it makes its licences' records and checks a licence against itself. */
public interface q {
  com.intellij.T.U.t T(String factory, long key);

  no T(String tag, char partitions, long key, String vendor, String project, int payload, int first, String statement,
       String timestamp, String hwid, int second);

  F T();

  nm T_4(long key);

  int T_5(long key);

  Y T(char keyHigh, int keyMid, int keyLow);

  Date T(long key);

  boolean T_3(long key);

  boolean n_3(long key);
}
