package com.intellij.openapi.ui.popup;

import host.Host;

import javax.swing.*;
import java.awt.Window;
import java.util.List;
import java.util.function.Consumer;

/**
 * Host stand-in: makes popups as undecorated windows. A chooser popup asks its choice through Host.ask
 * (the answer is the item's position in the list), so that it runs without a person.
 */
public class JBPopupFactory {
  private static final JBPopupFactory INSTANCE = new JBPopupFactory();

  public static JBPopupFactory getInstance() {
    return INSTANCE;
  }

  public <T> PopupChooserBuilder<T> createPopupChooserBuilder(List<? extends T> items) {
    return new PopupChooserBuilder<>() {
      private ListCellRenderer<? super T> renderer;
      private T selected;
      private Consumer<? super T> callback;

      @Override public PopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> r) { renderer = r; return this; }

      @Override public PopupChooserBuilder<T> setSelectedValue(T value, boolean shouldScroll) { selected = value; return this; }

      @Override public PopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> c) { callback = c; return this; }

      private String adText;

      @Override public PopupChooserBuilder<T> setAdText(String text) { adText = text; return this; }

      @Override
      public JBPopup createPopup() {
        JList<T> list = new JList<>(new Vector<T>(items));
        if (renderer != null) list.setCellRenderer(renderer);
        list.setSelectedValue(selected, true);
        JComponent content = new JScrollPane(list);
        if (adText != null) {
          JPanel panel = new JPanel(new java.awt.BorderLayout());
          panel.add(content, java.awt.BorderLayout.CENTER);
          panel.add(new JLabel(adText), java.awt.BorderLayout.SOUTH);
          content = panel;
        }
        return new WindowPopup(content) {
          @Override
          public void showInFocusCenter() {
            String answer = Host.ask("choose one of " + items, String.valueOf(items.indexOf(selected)));
            if (answer == null || callback == null) return;
            int index = Integer.parseInt(answer.trim());
            if (index >= 0 && index < items.size()) callback.accept(items.get(index));
          }

          @Override
          public void showUnderneathOf(JComponent component) {
            showInFocusCenter();
          }

          @Override
          public void show(com.intellij.ui.awt.RelativePoint point) {
            showInFocusCenter();
          }
        };
      }
    };
  }

  /** How the items of an action popup are picked from the keyboard. */
  public enum ActionSelectionAid { NUMBERING, ALPHA_NUMBERING, SPEEDSEARCH, MNEMONICS }

  /** A popup listing the group's actions; the chosen one (asked by its position) is performed with the context. */
  public JBPopup createActionGroupPopup(String title, com.intellij.openapi.actionSystem.ActionGroup group,
                                        com.intellij.openapi.actionSystem.DataContext dataContext, ActionSelectionAid selectionAidMethod,
                                        boolean showDisabledActions) {
    List<com.intellij.openapi.actionSystem.AnAction> actions = List.of(group.getChildren(null));
    List<String> texts = actions.stream().map(com.intellij.openapi.actionSystem.AnAction::getTemplateText).toList();
    return createPopupChooserBuilder(texts).setItemChosenCallback(text -> {
      com.intellij.openapi.actionSystem.AnAction action = actions.get(texts.indexOf(text));
      action.actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent.createEvent(
        action, dataContext, null, "popup", com.intellij.openapi.actionSystem.ActionUiKind.NONE, null));
    }).createPopup();
  }

  private static final class Vector<T> extends java.util.Vector<T> {
    Vector(List<? extends T> items) {
      super(items);
    }
  }

  public ComponentPopupBuilder createComponentPopupBuilder(JComponent content, JComponent preferredFocus) {
    return new ComponentPopupBuilder() {
      @Override public ComponentPopupBuilder setRequestFocus(boolean requestFocus) { return this; }

      @Override public ComponentPopupBuilder setCancelOnClickOutside(boolean cancel) { return this; }

      @Override public JBPopup createPopup() { return new WindowPopup(content); }
    };
  }

  /** A popup shown as an undecorated window under its owner. */
  private static class WindowPopup implements JBPopup {
    private final JComponent content;
    private JWindow window;
    private boolean disposed;
    private java.awt.Dimension size;
    private final List<JBPopupListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    WindowPopup(JComponent content) {
      this.content = content;
    }

    @Override
    public void showUnderneathOf(JComponent component) {
      Window owner = SwingUtilities.getWindowAncestor(component);
      window = new JWindow(owner);
      window.getContentPane().add(content);
      window.pack();
      java.awt.Point p = component.getLocationOnScreen();
      window.setLocation(p.x, p.y + component.getHeight());
      window.setVisible(true);
    }

    @Override
    public void showInFocusCenter() {
      window = new JWindow();
      window.getContentPane().add(content);
      window.pack();
      window.setLocationRelativeTo(null);
      window.setVisible(true);
    }

    @Override public void closeOk(java.awt.event.InputEvent e) { cancel(); }

    @Override
    public void show(com.intellij.ui.awt.RelativePoint point) {
      cancel();
      disposed = false;
      Window owner = point.getComponent() == null ? null : SwingUtilities.getWindowAncestor(point.getComponent());
      window = new JWindow(owner);
      window.getContentPane().add(content);
      if (size != null) window.setSize(size);
      else window.pack();
      window.setLocation(point.getScreenPoint());
      for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this, true));
      window.setVisible(true);
    }

    @Override public boolean isDisposed() { return disposed; }

    @Override
    public java.awt.Point getLocationOnScreen() {
      return window != null ? window.getLocation() : new java.awt.Point();
    }

    @Override
    public void setLocation(java.awt.Point screenPoint) {
      if (window != null) window.setLocation(screenPoint);
    }

    @Override
    public void setSize(java.awt.Dimension size) {
      this.size = size;
      if (window != null) window.setSize(size);
    }

    @Override public void addListener(JBPopupListener listener) { listeners.add(listener); }

    @Override
    public void cancel() {
      boolean wasShown = window != null;
      if (window != null) window.dispose();
      window = null;
      disposed = true;
      if (wasShown) for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, false));
    }

    @Override public boolean isVisible() { return window != null && window.isVisible(); }

    @Override public JComponent getContent() { return content; }

    @Override public void dispose() { cancel(); }
  }
}
