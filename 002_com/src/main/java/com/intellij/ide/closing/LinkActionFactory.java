/*
 * Defines one factory contract that turns client settings, a link target, project flags packed
 * into a long and an action context into a LinkAction.
 */
package com.intellij.ide.closing;

import org.jetbrains.annotations.NotNull;

import com.intellij.ide.session.ActionContext;
import com.intellij.ide.codewithme.ui.ClientSettings;

public interface LinkActionFactory {
  /**
   * Implementations must return a LinkAction and never null, as the annotation requires.
   */
  @NotNull
  LinkAction create(@NotNull ClientSettings clientSettings, 
                    @NotNull LinkTarget target, 
                    @NotNull long projectFlagsAsBits, 
                    @NotNull ActionContext invokeActionContext);
}
