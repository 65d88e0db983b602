package com.intellij.util.diff;

import java.util.Objects;

/**
 * Host stand-in: the differences between two sequences (of lines), found through their longest common subsequence,
 * as a chain of changes in order.
 */
public final class Diff {
  /** The most cells of the comparison table, past the common head and tail. */
  private static final long MAX_CELLS = 25_000_000L;

  private Diff() {
  }

  /** At line0 of the first sequence, deleted lines are replaced by inserted lines at line1 of the second. */
  public static final class Change {
    public final int line0;
    public final int line1;
    public final int deleted;
    public final int inserted;
    public Change link;

    public Change(int line0, int line1, int deleted, int inserted, Change link) {
      this.line0 = line0;
      this.line1 = line1;
      this.deleted = deleted;
      this.inserted = inserted;
      this.link = link;
    }

    @Override
    public String toString() {
      return "change[inserted=" + inserted + ", deleted=" + deleted + ", line0=" + line0 + ", line1=" + line1 + "]";
    }
  }

  /** The changes that turn the first sequence into the second, or null when they are equal. */
  public static Change buildChanges(Object[] first, Object[] second) throws FilesTooBigForDiffException {
    int head = 0;
    while (head < first.length && head < second.length && Objects.equals(first[head], second[head])) head++;
    int tail = 0;
    while (tail < first.length - head && tail < second.length - head &&
           Objects.equals(first[first.length - 1 - tail], second[second.length - 1 - tail])) {
      tail++;
    }
    int n = first.length - head - tail;
    int m = second.length - head - tail;
    if ((long)(n + 1) * (m + 1) > MAX_CELLS) throw new FilesTooBigForDiffException();
    // common[i][j]: the length of the longest common subsequence of first[head+i..] and second[head+j..]
    int[][] common = new int[n + 1][m + 1];
    for (int i = n - 1; i >= 0; i--) {
      for (int j = m - 1; j >= 0; j--) {
        common[i][j] = Objects.equals(first[head + i], second[head + j])
                       ? common[i + 1][j + 1] + 1
                       : Math.max(common[i + 1][j], common[i][j + 1]);
      }
    }
    Change start = null;
    Change last = null;
    int i = 0;
    int j = 0;
    while (i < n || j < m) {
      if (i < n && j < m && Objects.equals(first[head + i], second[head + j])) {
        i++;
        j++;
        continue;
      }
      int fromI = i;
      int fromJ = j;
      while ((i < n || j < m) && !(i < n && j < m && Objects.equals(first[head + i], second[head + j]))) {
        if (j >= m || (i < n && common[i + 1][j] >= common[i][j + 1])) i++;
        else j++;
      }
      Change change = new Change(head + fromI, head + fromJ, i - fromI, j - fromJ, null);
      if (last == null) start = change;
      else last.link = change;
      last = change;
    }
    return start;
  }
}
