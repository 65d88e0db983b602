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

      @Override
      public JBPopup createPopup() {
        JList<T> list = new JList<>(new Vector<T>(items));
        if (renderer != null) list.setCellRenderer(renderer);
        list.setSelectedValue(selected, true);
        return new WindowPopup(new JScrollPane(list)) {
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
        };
      }
    };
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
    public void cancel() {
      if (window != null) window.dispose();
      window = null;
    }

    @Override public boolean isVisible() { return window != null && window.isVisible(); }

    @Override public JComponent getContent() { return content; }

    @Override public void dispose() { cancel(); }
  }
}
