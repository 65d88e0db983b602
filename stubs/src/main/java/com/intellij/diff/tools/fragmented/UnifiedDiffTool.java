package com.intellij.diff.tools.fragmented;

import com.intellij.diff.DiffContext;
import com.intellij.diff.requests.SimpleDiffRequest;
import com.intellij.diff.tools.util.base.IgnorePolicy;
import com.intellij.diff.tools.util.base.TextDiffSettingsHolder;
import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import java.util.ArrayList;
import java.util.List;

/** Host stand-in: shows a diff as one text, removed lines with "-", added with "+". */
public final class UnifiedDiffTool {
  public static final UnifiedDiffTool INSTANCE = new UnifiedDiffTool();

  private UnifiedDiffTool() {
  }

  public Viewer createComponent(DiffContext context, SimpleDiffRequest request) {
    TextDiffSettingsHolder.TextDiffSettings settings = context.getUserData(TextDiffSettingsHolder.TextDiffSettings.KEY);
    boolean ignoreWhitespace = settings != null && settings.getIgnorePolicy() == IgnorePolicy.IGNORE_WHITESPACES;
    return new Viewer(unified(request.getContent1().getText(), request.getContent2().getText(), ignoreWhitespace));
  }

  /** The lines of both texts in order, the changed ones marked, from their longest common subsequence. */
  public static String unified(String before, String after, boolean ignoreWhitespace) {
    String[] a = before.split("\n", -1);
    String[] b = after.split("\n", -1);
    int[][] lcs = new int[a.length + 1][b.length + 1];
    for (int i = a.length - 1; i >= 0; i--) {
      for (int j = b.length - 1; j >= 0; j--) {
        lcs[i][j] = same(a[i], b[j], ignoreWhitespace) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
      }
    }
    List<String> lines = new ArrayList<>();
    int i = 0;
    int j = 0;
    while (i < a.length || j < b.length) {
      if (i < a.length && j < b.length && same(a[i], b[j], ignoreWhitespace)) {
        lines.add("  " + b[j]);
        i++;
        j++;
      }
      else if (j < b.length && (i == a.length || lcs[i][j + 1] >= lcs[i + 1][j])) {
        lines.add("+ " + b[j++]);
      }
      else {
        lines.add("- " + a[i++]);
      }
    }
    return String.join("\n", lines);
  }

  private static boolean same(String a, String b, boolean ignoreWhitespace) {
    return ignoreWhitespace ? a.replaceAll("\\s+", "").equals(b.replaceAll("\\s+", "")) : a.equals(b);
  }

  /** The diff's view. */
  public static final class Viewer implements Disposable {
    private final String myText;
    private JComponent myComponent;

    Viewer(String text) {
      myText = text;
    }

    public void init() {
      JTextArea area = new JTextArea(myText);
      area.setEditable(false);
      myComponent = new JScrollPane(area);
    }

    public JComponent getComponent() {
      return myComponent;
    }

    public String getText() {
      return myText;
    }

    @Override
    public void dispose() {
    }
  }
}
