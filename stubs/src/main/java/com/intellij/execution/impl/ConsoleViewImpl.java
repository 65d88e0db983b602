package com.intellij.execution.impl;

import com.intellij.execution.filters.Filter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.search.GlobalSearchScope;
import host.Host;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Host stand-in: a console: a text area that keeps what it is given; each complete line is also shown through
 * the launcher (Host.show, prefixed "console: "), so a run without a window prints the program's output.
 */
public class ConsoleViewImpl implements ConsoleView {
  private final Project project;
  private final StringBuilder text = new StringBuilder();
  private final StringBuilder pendingLine = new StringBuilder();
  private final List<Filter> filters = new CopyOnWriteArrayList<>();
  private JTextArea area;
  private JScrollPane component;
  private boolean paused;

  public ConsoleViewImpl(Project project, boolean viewer) {
    this.project = project;
  }

  public ConsoleViewImpl(Project project, GlobalSearchScope searchScope, boolean viewer, boolean usePredefinedMessageFilter) {
    this(project, viewer);
  }

  public String getText() {
    synchronized (text) {
      return text.toString();
    }
  }

  @Override
  public void print(String s, ConsoleViewContentType contentType) {
    synchronized (text) {
      text.append(s);
      pendingLine.append(s);
      int newline;
      while ((newline = pendingLine.indexOf("\n")) >= 0) {
        Host.show("console: " + pendingLine.substring(0, newline));
        pendingLine.delete(0, newline + 1);
      }
    }
    if (area != null) javax.swing.SwingUtilities.invokeLater(() -> area.append(s));
  }

  private void flushLine() {
    synchronized (text) {
      if (pendingLine.length() > 0) {
        Host.show("console: " + pendingLine);
        pendingLine.setLength(0);
      }
    }
  }

  @Override
  public void clear() {
    synchronized (text) {
      text.setLength(0);
      pendingLine.setLength(0);
    }
    if (area != null) javax.swing.SwingUtilities.invokeLater(() -> area.setText(""));
  }

  @Override
  public void scrollTo(int offset) {}

  @Override
  public void attachToProcess(ProcessHandler processHandler) {
    processHandler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(ProcessEvent event, Key outputType) {
        print(event.getText(), ConsoleViewContentType.getConsoleViewType(outputType));
      }

      @Override
      public void processTerminated(ProcessEvent event) {
        flushLine();
      }
    });
  }

  @Override
  public void setOutputPaused(boolean value) {
    paused = value;
  }

  @Override
  public boolean isOutputPaused() {
    return paused;
  }

  @Override
  public boolean hasDeferredOutput() {
    return false;
  }

  @Override
  public void performWhenNoDeferredOutput(Runnable runnable) {
    runnable.run();
  }

  @Override
  public void setHelpId(String helpId) {}

  @Override
  public void addMessageFilter(Filter filter) {
    filters.add(filter);
  }

  @Override
  public void printHyperlink(String hyperlinkText, Object info) {
    print(hyperlinkText, ConsoleViewContentType.NORMAL_OUTPUT);
  }

  @Override
  public int getContentSize() {
    synchronized (text) {
      return text.length();
    }
  }

  @Override
  public boolean canPause() {
    return false;
  }

  @Override
  public AnAction[] createConsoleActions() {
    return new AnAction[0];
  }

  @Override
  public void allowHeavyFilters() {}

  @Override
  public JComponent getComponent() {
    if (component == null) {
      area = new JTextArea(getText());
      area.setEditable(false);
      component = new JScrollPane(area);
    }
    return component;
  }

  @Override
  public JComponent getPreferredFocusableComponent() {
    return getComponent();
  }

  @Override
  public void dispose() {
    flushLine();
  }
}
