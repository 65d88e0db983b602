package com.intellij.diff;

import com.intellij.diff.requests.SimpleDiffRequest;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import java.awt.GridLayout;

/** Host stand-in: a panel showing a diff request's two sides next to each other, each under its title. */
public class DiffRequestPanel {
  private final JPanel myPanel = new JPanel(new GridLayout(1, 2));

  public void setRequest(SimpleDiffRequest request) {
    myPanel.removeAll();
    myPanel.add(side(request.getTitle1(), request.getContent1().getText()));
    myPanel.add(side(request.getTitle2(), request.getContent2().getText()));
    myPanel.revalidate();
  }

  private static JComponent side(String title, String text) {
    JTextArea area = new JTextArea(text);
    area.setEditable(false);
    area.setBorder(BorderFactory.createTitledBorder(title));
    return area;
  }

  public JComponent getComponent() {
    return myPanel;
  }
}
