package com.intellij.ui.components.fields;

import com.intellij.ui.components.JBTextField;

import javax.swing.JLabel;
import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Host stand-in: a text field whose extensions show as icon labels inside it; clicking one runs its action. */
public class ExtendableTextField extends JBTextField implements ExtendableTextComponent {
  public ExtendableTextField() {
    setLayout(new BorderLayout());
  }

  @Override
  public void addExtension(Extension extension) {
    JLabel label = new JLabel(extension.getIcon(false));
    Runnable action = extension.getActionOnClick();
    if (action != null) {
      label.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          action.run();
        }
      });
    }
    add(label, extension.isIconBeforeText() ? BorderLayout.WEST : BorderLayout.EAST);
  }
}
