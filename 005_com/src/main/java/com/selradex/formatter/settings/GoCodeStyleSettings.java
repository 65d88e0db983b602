package com.selradex.formatter.settings;

import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CustomCodeStyleSettings;

/**
 * The Go options of a project's code style.
 */
@SuppressWarnings("PublicField")
public final class GoCodeStyleSettings extends CustomCodeStyleSettings {
  /** Reformatting a Go file also runs gofmt over it. */
  public boolean RUN_GO_FMT_ON_REFORMAT = true;
  /** A comment made by the IDE gets a space after "//". */
  public boolean ADD_LEADING_SPACE_TO_COMMENTS = true;

  public GoCodeStyleSettings(CodeStyleSettings container) {
    super("GoCodeStyleSettings", container);
  }
}
