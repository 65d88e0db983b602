package com.selradex.intentions;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.Iconable;

import javax.swing.Icon;

/** A Go intention that may show its own icon instead of the intention bulb. */
public interface GoBulbCustomizerIntentionAction extends Iconable {
  @Override
  default Icon getIcon(int flags) {
    return AllIcons.Actions.IntentionBulb;
  }
}
