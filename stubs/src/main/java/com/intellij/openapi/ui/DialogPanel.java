package com.intellij.openapi.ui;

import java.awt.LayoutManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import javax.swing.JPanel;

/** Host stand-in: a settings form panel; its bound components apply to, reset from and compare with their model. */
public class DialogPanel extends JPanel {
  private final List<Runnable> applyCallbacks = new CopyOnWriteArrayList<>();
  private final List<Runnable> resetCallbacks = new CopyOnWriteArrayList<>();
  private final List<BooleanSupplier> isModifiedCallbacks = new CopyOnWriteArrayList<>();

  public DialogPanel() {
  }

  public DialogPanel(LayoutManager layout) {
    super(layout);
  }

  public void registerBinding(Runnable apply, Runnable reset, BooleanSupplier isModified) {
    applyCallbacks.add(apply);
    resetCallbacks.add(reset);
    isModifiedCallbacks.add(isModified);
  }

  public void apply() {
    applyCallbacks.forEach(Runnable::run);
  }

  public void reset() {
    resetCallbacks.forEach(Runnable::run);
  }

  public boolean isModified() {
    for (BooleanSupplier supplier : isModifiedCallbacks) if (supplier.getAsBoolean()) return true;
    return false;
  }
}
