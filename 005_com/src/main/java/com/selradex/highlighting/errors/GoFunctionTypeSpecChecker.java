package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoParameterDeclaration;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoSignature;
import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Go's function types (the signature of every function, method, literal and function type): within a parameter or
 * result list the names are either all present or all absent, and only the final incoming parameter, with a single
 * name, may be variadic.
 */
public final class GoFunctionTypeSpecChecker extends GoErrorsChecker {
  public GoFunctionTypeSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitSignature(@NotNull GoSignature o) {
    checkList(o.getParameters(), true);
    GoResult result = o.getResult();
    GoParameters results = result != null ? result.getParameters() : null;
    if (results != null) checkList(results, false);
  }

  private void checkList(@NotNull GoParameters parameters, boolean incoming) {
    List<GoParameterDeclaration> declarations = parameters.getParameterDeclarationList();
    boolean named = false;
    boolean unnamed = false;
    for (GoParameterDeclaration declaration : declarations) {
      if (declaration.getParamDefinitionList().isEmpty()) unnamed = true;
      else named = true;
    }
    if (named && unnamed) {
      myHolder.newErrorAnnotation(parameters, GoInspectionMessageWithI18n.message("go.error.annotator.mixed.named.and.unnamed.parameters"))
        .create();
    }
    for (int i = 0; i < declarations.size(); i++) {
      GoParameterDeclaration declaration = declarations.get(i);
      PsiElement dots = declaration.getTripleDot();
      if (dots == null) continue;
      if (!incoming) {
        myHolder.newErrorAnnotation(dots, GoInspectionMessageWithI18n.message("go.error.annotator.dots.in.result")).create();
      }
      else if (i < declarations.size() - 1 || declaration.getParamDefinitionList().size() > 1) {
        myHolder.newErrorAnnotation(dots, GoInspectionMessageWithI18n.message("go.error.annotator.dots.only.with.final.parameter")).create();
      }
    }
  }
}
