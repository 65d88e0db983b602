package com.intellij.ide.codewithme.ui2;

import com.intellij.ide.closing.ActionHandler;
import com.intellij.ide.session.ActionContext;
import com.intellij.ui.components.JBList;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import java.awt.Component;

public class SelectableLicenseList extends JBList<ActionContext> {
  /** The licences to choose from, each shown by its display name. */
  public SelectableLicenseList(DefaultListModel<ActionContext> model, ActionHandler actionHandler, long key) {
    super(model);
    setCellRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
        String text = value instanceof ActionContext context ? actionHandler.getDisplayName(context) : String.valueOf(value);
        return super.getListCellRendererComponent(list, text, index, selected, focused);
      }
    });
  }
}
