package com.intellij.codeInspection;

import com.intellij.codeInspection.options.OptPane;
import com.intellij.psi.PsiElement;
import org.jdom.Element;

/** Host stand-in: an inspection as the profile knows it. */
public abstract class InspectionProfileEntry {
  public String getShortName() {
    String name = getClass().getSimpleName();
    return name.endsWith("Inspection") ? name.substring(0, name.length() - "Inspection".length()) : name;
  }

  public String getDisplayName() {
    return getShortName();
  }

  public String getGroupDisplayName() {
    return "";
  }

  public String getID() {
    return getShortName();
  }

  public boolean isEnabledByDefault() {
    return true;
  }

  public OptPane getOptionsPane() {
    return OptPane.EMPTY;
  }

  public void readSettings(Element node) {
  }

  public void writeSettings(Element node) {
  }

  public boolean isSuppressedFor(PsiElement element) {
    return false;
  }
}
