package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoMethodSpec;
import com.intellij.psi.PsiElement;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rules for the methods an interface type lists explicitly: each has a unique, non-blank name. That none has type
 * parameters is GoTypeParametersSpecChecker's rule.
 */
public final class GoInterfaceTypeSpecChecker extends GoErrorsChecker {
  public GoInterfaceTypeSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitInterfaceType(@NotNull GoInterfaceType o) {
    Set<String> names = new HashSet<>();
    for (GoMethodSpec method : o.getMethodSpecList()) {
      PsiElement identifier = method.getIdentifier();
      String name = method.getName();
      // A spec without a name is an embedded type; the recursive-type and constraint checks judge those.
      if (identifier == null || name == null) continue;
      if ("_".equals(name)) {
        myHolder.newErrorAnnotation(identifier, GoInspectionMessageWithI18n.message("go.error.annotator.interface.method.blank.name"))
          .create();
      }
      else if (!names.add(name)) {
        myHolder.newErrorAnnotation(identifier, GoInspectionMessageWithI18n.message("go.error.annotator.duplicate.method", name)).create();
      }
    }
  }
}
