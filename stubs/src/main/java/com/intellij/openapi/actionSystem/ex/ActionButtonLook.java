package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionButtonComponent;

import javax.swing.JComponent;
import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Graphics;

/** Host stand-in: how toolbar buttons paint their background: filled when hovered or pushed. */
public class ActionButtonLook {
  public static final ActionButtonLook SYSTEM_LOOK = new ActionButtonLook();

  public <T extends JComponent & ActionButtonComponent> void paintBackground(Graphics g, T component) {
    int state = component.getPopState();
    if (state == ActionButtonComponent.NORMAL) return;
    Color color = UIManager.getColor(state == ActionButtonComponent.PUSHED ? "ActionButton.pressedBackground" : "ActionButton.hoverBackground");
    g.setColor(color != null ? color : Color.LIGHT_GRAY);
    g.fillRect(0, 0, component.getWidth(), component.getHeight());
  }

  public void updateUI() {
  }
}
