/*
 * A key listener that acts only on Enter. It reads a target and an argument list from its own
 * fields through ReflectiveAccess, then invokes a method on the target. Any failure is rethrown
 * unchecked.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ui.components.JBTextField;
import com.jetbrains.codeWithMe.model.ReflectiveAccess;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class TokenFieldKeyListener extends KeyAdapter {
  final JBTextField tokenField;

  final ConsentPanel2 panel;

  TokenFieldKeyListener(ConsentPanel2 panel, JBTextField tokenField) {
    this.panel = panel;
    this.tokenField = tokenField;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    try {
      long key = 29711349280610L;
      long argumentsKey = key ^ 0x2b671eeb1a50L;

      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
        // On Enter, invokes a method on one field of this listener with arguments built from another field.
        Object target = ReflectiveAccess.field(7752143158856577872L, key).get(this);
        Object[] arguments = ReflectiveAccess.arguments(ReflectiveAccess.field(7752183068342145960L, key).get(this), argumentsKey);
        Method method = ReflectiveAccess.method(7852360496228581475L, key);
        try {
          method.invoke(target, arguments);
        }
        catch (InvocationTargetException e) {
          // Rethrows the invoked method's own exception instead of the reflective wrapper.
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The cast to T lets a checked Throwable escape without a throws clause.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
