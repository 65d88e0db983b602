package com.intellij.codeInsight.lookup.impl.actions;

import com.intellij.codeInsight.lookup.HostLookup;
import com.intellij.codeInsight.lookup.Lookup;
import com.intellij.codeInsight.lookup.LookupManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;

/** Host stand-in: chooses the current item of the editor's lookup. */
public class ChooseItemAction extends AnAction {
  @Override
  public void actionPerformed(AnActionEvent e) {
    Lookup lookup = LookupManager.getActiveLookup(e.getData(CommonDataKeys.EDITOR));
    if (lookup instanceof HostLookup hostLookup) hostLookup.choose();
  }
}
