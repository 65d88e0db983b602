package com.intellij.execution.console;

import com.intellij.execution.filters.Filter;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.execution.ui.ExecutionConsoleEx;
import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.util.Disposer;

import javax.swing.JComponent;

/** Host stand-in: a console that passes everything to the console it wraps, and may lay out the run tab itself. */
public class ConsoleViewWrapperBase implements ConsoleView, ExecutionConsoleEx {
  private final ConsoleView delegate;

  public ConsoleViewWrapperBase(ConsoleView delegate) {
    this.delegate = delegate;
    Disposer.register(this, delegate);
  }

  public ConsoleView getDelegate() {
    return delegate;
  }

  @Override public void buildUi(RunnerLayoutUi layout) {}

  @Override public JComponent getComponent() { return delegate.getComponent(); }

  @Override public JComponent getPreferredFocusableComponent() { return delegate.getPreferredFocusableComponent(); }

  @Override public void print(String text, ConsoleViewContentType contentType) { delegate.print(text, contentType); }

  @Override public void clear() { delegate.clear(); }

  @Override public void scrollTo(int offset) { delegate.scrollTo(offset); }

  @Override public void attachToProcess(ProcessHandler processHandler) { delegate.attachToProcess(processHandler); }

  @Override public void setOutputPaused(boolean value) { delegate.setOutputPaused(value); }

  @Override public boolean isOutputPaused() { return delegate.isOutputPaused(); }

  @Override public boolean hasDeferredOutput() { return delegate.hasDeferredOutput(); }

  @Override public void performWhenNoDeferredOutput(Runnable runnable) { delegate.performWhenNoDeferredOutput(runnable); }

  @Override public void setHelpId(String helpId) { delegate.setHelpId(helpId); }

  @Override public void addMessageFilter(Filter filter) { delegate.addMessageFilter(filter); }

  @Override public void printHyperlink(String hyperlinkText, Object info) { delegate.printHyperlink(hyperlinkText, info); }

  @Override public int getContentSize() { return delegate.getContentSize(); }

  @Override public boolean canPause() { return delegate.canPause(); }

  @Override public AnAction[] createConsoleActions() { return delegate.createConsoleActions(); }

  @Override public void allowHeavyFilters() { delegate.allowHeavyFilters(); }

  @Override public void requestScrollingToEnd() { delegate.requestScrollingToEnd(); }

  @Override public void dispose() {}
}
