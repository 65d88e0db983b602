package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;

import javax.swing.KeyStroke;

/** Host stand-in: the keymap; an action's keys are those registered on it. */
public class KeymapManager {
  private static final KeymapManager INSTANCE = new KeymapManager();

  public static KeymapManager getInstance() {
    return INSTANCE;
  }

  public Keymap getActiveKeymap() {
    return actionId -> {
      AnAction action = ActionManager.getInstance().getAction(actionId);
      return action == null ? new KeyStroke[0] : action.getShortcutSet().getShortcuts();
    };
  }

  /** Host stand-in: the keys of each action. */
  public interface Keymap {
    KeyStroke[] getShortcuts(String actionId);
  }
}
