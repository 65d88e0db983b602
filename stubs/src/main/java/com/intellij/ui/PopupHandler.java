package com.intellij.ui;

import com.intellij.openapi.actionSystem.*;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Host stand-in: shows an action group as the component's context menu. */
public abstract class PopupHandler extends MouseAdapter {
  public static void installPopupMenu(JComponent component, ActionGroup group, String place) {
    installPopupMenu(component, group, place, null);
  }

  public static void installPopupMenu(JComponent component, ActionGroup group, String place, PopupMenuListener listener) {
    component.addMouseListener(new MouseAdapter() {
      @Override public void mousePressed(MouseEvent e) { show(e); }

      @Override public void mouseReleased(MouseEvent e) { show(e); }

      private void show(MouseEvent e) {
        if (!e.isPopupTrigger()) return;
        DataContext context = ActionToolbar.getDataContextFor(component);
        JPopupMenu menu = new JPopupMenu();
        if (listener != null) menu.addPopupMenuListener(listener);
        AnActionEvent event = AnActionEvent.createEvent(context, null, place, ActionUiKind.POPUP, e);
        for (AnAction action : group.getChildren(event)) {
          if (action == null) continue;
          if (action instanceof Separator) {
            menu.addSeparator();
            continue;
          }
          AnActionEvent actionEvent = AnActionEvent.createEvent(action, context, null, place, ActionUiKind.POPUP, e);
          action.update(actionEvent);
          if (!actionEvent.getPresentation().isVisible()) continue;
          JMenuItem item = new JMenuItem(actionEvent.getPresentation().getText(), actionEvent.getPresentation().getIcon());
          item.setEnabled(actionEvent.getPresentation().isEnabled());
          item.addActionListener(a -> action.actionPerformed(actionEvent));
          menu.add(item);
        }
        menu.show(component, e.getX(), e.getY());
      }
    });
  }

  /** Whether the mouse event asks for a context menu. */
  public static boolean isPopupEvent(java.awt.event.MouseEvent e) {
    return e.isPopupTrigger();
  }
}
