package com.intellij.ide.util.gotoByName;

/** Host stand-in: what a choose-by-name popup lists: the names, and the elements of a name. */
public interface ChooseByNameModel {
  String getPromptText();

  String[] getNames(boolean checkBoxState);

  Object[] getElementsByName(String name, boolean checkBoxState, String pattern);
}
