package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.impl.GoTypeUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rules for type definitions (type T U): the given type U is no bare type parameter, and a package-level type
 * may not be named init.
 */
public final class GoTypeDeclarationsSpecChecker extends GoErrorsChecker {
  public GoTypeDeclarationsSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitTypeSpec(@NotNull GoTypeSpec o) {
    if (o.isTypeAlias()) return;
    if ("init".equals(o.getName()) && o.getParent() != null && o.getParent().getParent() instanceof GoFile) {
      myHolder.newErrorAnnotation(o.getIdentifier(), GoInspectionMessageWithI18n.message("go.error.annotator.type.cannot.be.named.init"))
        .create();
    }
    GoType type = o.getSpecType().getType();
    if (GoTypeUtil.isTypeParameter(type, o)) {
      myHolder.newErrorAnnotation(type, GoInspectionMessageWithI18n.message("go.error.annotator.type.parameter.as.rhs.of.type.declaration"))
        .create();
    }
  }
}
