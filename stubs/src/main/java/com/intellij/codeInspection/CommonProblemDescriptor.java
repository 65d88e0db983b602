package com.intellij.codeInspection;

/** Host stand-in: a problem an inspection found, with its fixes. */
public interface CommonProblemDescriptor {
  String getDescriptionTemplate();

  QuickFix<?>[] getFixes();
}
