package com.intellij.T.U;

import com.intellij.ide.T.l;

import java.util.Date;

/**
 * The base of a licence's data as the licence dialogs read it: its texts, dates and flags, each read with its lookup
 * key. The class also holds the entries that the licence classes' obfuscated control flow checks: present
 * (non-null) once loaded.
 */
public abstract class n {
  private static l[] entries = new l[0];

  public static l[] T() {
    return entries;
  }

  public abstract String H(long seed);

  public abstract String P_3(long seed);

  public abstract boolean t_2(long seed);

  public abstract Date n_3(long seed);

  public abstract boolean f(long seed);

  public abstract boolean P_4(long seed);

  public abstract boolean U(long seed);

  public abstract boolean T_3(long seed);

  public abstract boolean n_4(long seed);

  public abstract Date P(long seed);

  public abstract int T(long seed);
}
