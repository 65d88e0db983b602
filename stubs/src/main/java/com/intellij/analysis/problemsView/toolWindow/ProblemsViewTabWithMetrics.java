package com.intellij.analysis.problemsView.toolWindow;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.SimpleToolWindowPanel;

/**
 * Host stand-in: a tab of the Problems tool window (see ProblemsViewToolWindowUtils): its id, its title for a count of
 * problems, and whether it is shown. The host's usage metrics of the tab are not collected.
 */
public abstract class ProblemsViewTabWithMetrics extends SimpleToolWindowPanel {
  private boolean shown;

  protected ProblemsViewTabWithMetrics() {
    super(false, true);
  }

  public abstract Project getProject();

  public abstract String getTabId();

  public abstract String getName(int count);

  public abstract int getShownProblemsCount();

  /** The id under which the tab's usages are counted. */
  public abstract String getUsagesTabId();

  /** Told when the tab is shown or hidden in the tool window. */
  public void visibilityChangedTo(boolean visible) {
    shown = visible;
  }

  public boolean isShown() {
    return shown;
  }
}
