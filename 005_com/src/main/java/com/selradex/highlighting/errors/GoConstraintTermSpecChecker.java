package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoConstraintElem;
import com.selradex.psi.GoConstraintTerm;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Go's rules for the terms of an interface element: a term is no type parameter; a union of several terms holds
 * neither comparable nor an interface with methods, and its non-interface terms do not overlap.
 */
public final class GoConstraintTermSpecChecker extends GoErrorsChecker {
  public GoConstraintTermSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitConstraintTerm(@NotNull GoConstraintTerm o) {
    GoType type = o.getType();
    if (GoTypeUtil.isTypeParameter(type, o)) {
      myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.term.cannot.be.type.parameter",
                                                                         type.getText())).create();
    }
  }

  @Override
  public void visitConstraintElem(@NotNull GoConstraintElem o) {
    List<GoConstraintTerm> terms = o.getConstraintTermList();
    if (terms.size() < 2) return;
    // ~T covers T, so the two overlap: terms are compared by their type's text.
    Map<String, GoConstraintTerm> seen = new HashMap<>();
    for (GoConstraintTerm term : terms) {
      GoType type = term.getType();
      if (type == null) continue;
      PsiElement resolved = type.getTypeReferenceExpression() != null ? type.getTypeReferenceExpression().resolve() : null;
      if ("comparable".equals(type.getText()) && (resolved == null || GoPsiImplUtil.builtin(resolved))) {
        myHolder.newErrorAnnotation(term, GoInspectionMessageWithI18n.message("go.error.annotator.cannot.use.comparable.in.union"))
          .create();
        continue;
      }
      GoInterfaceType interfaceType = interfaceOf(type, resolved);
      if (interfaceType != null) {
        if (!interfaceType.getAllMethods().isEmpty()) {
          myHolder.newErrorAnnotation(term, GoInspectionMessageWithI18n.message(
            "go.error.annotator.cannot.use.interface.with.methods.in.union", type.getText())).create();
        }
        continue;
      }
      GoConstraintTerm previous = seen.putIfAbsent(type.getText(), term);
      if (previous != null) {
        myHolder.newErrorAnnotation(term, GoInspectionMessageWithI18n.message("go.error.annotator.overlapping.terms",
                                                                              previous.getText(), term.getText())).create();
      }
    }
  }

  private static @Nullable GoInterfaceType interfaceOf(@NotNull GoType type, @Nullable PsiElement resolved) {
    if (type instanceof GoInterfaceType interfaceType) return interfaceType;
    return resolved instanceof GoTypeSpec spec && spec.getSpecType().getType() instanceof GoInterfaceType interfaceType
           ? interfaceType : null;
  }
}
