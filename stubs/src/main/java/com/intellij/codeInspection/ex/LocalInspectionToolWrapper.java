package com.intellij.codeInspection.ex;

import com.intellij.codeInspection.LocalInspectionTool;

/** Host stand-in: a local inspection as the inspection engine holds it. */
public class LocalInspectionToolWrapper extends InspectionToolWrapper<LocalInspectionTool, Object> {
  public LocalInspectionToolWrapper(LocalInspectionTool tool) {
    super(tool, null);
  }
}
