package com.intellij.ui;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

/** Host stand-in: a banner inside a panel: a message with its status, action links and a close button. */
public class InlineBanner extends JPanel {
  private final JLabel message;
  private final JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEFT));
  private final JButton close = new JButton("x");
  private final EditorNotificationPanel.Status status;
  private Runnable closeAction;

  public InlineBanner(String message, EditorNotificationPanel.Status status) {
    super(new BorderLayout());
    this.status = status;
    this.message = new JLabel(message);
    setBorder(BorderFactory.createEtchedBorder());
    close.addActionListener(e -> {
      setVisible(false);
      if (closeAction != null) closeAction.run();
    });
    add(this.message, BorderLayout.CENTER);
    add(actions, BorderLayout.SOUTH);
    add(close, BorderLayout.EAST);
  }

  public InlineBanner(String message) {
    this(message, EditorNotificationPanel.Status.Info);
  }

  public EditorNotificationPanel.Status getStatus() {
    return status;
  }

  public InlineBanner setIcon(Icon icon) {
    message.setIcon(icon);
    return this;
  }

  /** Adds a link that runs the action. */
  public InlineBanner addAction(String name, Runnable action) {
    JButton link = new JButton(name);
    link.setBorderPainted(false);
    link.addActionListener(e -> action.run());
    actions.add(link);
    return this;
  }

  /** What the close button runs, after it hides the banner. */
  public InlineBanner setCloseAction(Runnable action) {
    closeAction = action;
    return this;
  }

  public InlineBanner showCloseButton(boolean show) {
    close.setVisible(show);
    return this;
  }
}
