package com.intellij.codeInspection.ex;

import com.intellij.codeInspection.InspectionProfileEntry;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Host stand-in: an inspection as registered: the tool and its description. */
public class InspectionToolWrapper<T extends InspectionProfileEntry, E> {
  private final T myTool;
  private final String myLanguage;

  public InspectionToolWrapper(T tool, String language) {
    myTool = tool;
    myLanguage = language;
  }

  public T getTool() {
    return myTool;
  }

  public String getShortName() {
    return myTool.getShortName();
  }

  public String getDisplayName() {
    return myTool.getDisplayName();
  }

  public String getLanguage() {
    return myLanguage;
  }

  /** The description from inspectionDescriptions/SHORT_NAME.html beside the tool's class, if there is one. */
  public String loadDescription() {
    try (InputStream in = myTool.getClass().getClassLoader().getResourceAsStream("inspectionDescriptions/" + getShortName() + ".html")) {
      return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      return null;
    }
  }
}
