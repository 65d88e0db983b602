package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoTypeParamDefinition;
import com.selradex.psi.GoTypeParameterDeclaration;
import com.selradex.psi.GoTypeParameters;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rule for type inference in calls: each type parameter of a called generic function that is not given
 * explicitly must be inferable, from the types of the parameters (function argument inference) or from the core type
 * of the constraint of an inferable type parameter (constraint type inference).
 */
public final class GoTypeInferenceSpecChecker extends GoErrorsChecker {
  public GoTypeInferenceSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitCallExpr(@NotNull GoCallExpr o) {
    GoExpression callee = o.getExpression().unwrapParentheses();
    int explicit = 0;
    if (callee instanceof GoIndexOrSliceExpr index && GoPsiUtil.isCallOrConversionWithTypeInstantiation(index)) {
      explicit = GoInstantiationSpecChecker.typeArgumentCount(index);
      callee = index.getExpression();
    }
    if (!(callee instanceof GoReferenceExpression reference) || !(reference.resolve() instanceof GoFunctionDeclaration function)) {
      return;
    }
    GoSignature signature = function.getSignature();
    GoTypeParameters typeParameters = signature != null ? signature.getTypeParameters() : null;
    if (typeParameters == null) return;

    List<GoTypeParamDefinition> definitions = GoPsiImplUtil.getTypeParamDefinitions(typeParameters);
    Set<String> names = new HashSet<>();
    for (GoTypeParamDefinition definition : definitions) names.add(definition.getName());
    if (explicit >= definitions.size()) return;

    Set<String> known = new HashSet<>();
    for (int i = 0; i < explicit; i++) known.add(definitions.get(i).getName());
    known.addAll(namesUsedIn(signature.getParameters(), names));
    // Constraint type inference: S ~[]E ties S and E; a known S tells E, and a known E tells S (when ~[]E is a core type).
    boolean grew = true;
    while (grew) {
      grew = false;
      for (GoTypeParameterDeclaration declaration : typeParameters.getTypeParameterDeclarationList()) {
        if (declaration.getType() == null) continue;
        Set<String> used = namesUsedIn(declaration.getType(), names);
        List<String> declared = declaration.getTypeParamDefinitionList().stream().map(GoTypeParamDefinition::getName).toList();
        if (known.containsAll(declared)) {
          grew |= known.addAll(used);
        }
        else if (hasCoreType(declaration.getType().getText()) && known.containsAll(used)) {
          grew |= known.addAll(declared);
        }
      }
    }
    List<String> missing = definitions.stream().map(GoTypeParamDefinition::getName).filter(name -> !known.contains(name)).toList();
    if (!missing.isEmpty()) {
      myHolder.newErrorAnnotation(o.getExpression(), GoInspectionMessageWithI18n.message(
        "go.error.annotator.cannot.infer.type.parameters", function.getName(), String.join(", ", missing))).create();
    }
  }

  /** A constraint with a single type (a type literal or ~T, no union) whose type arguments then tell the type parameter. */
  private static boolean hasCoreType(@NotNull String constraint) {
    return !constraint.contains("|") && constraint.matches("(?s)\\s*(~|\\[|\\*|map\\[|chan\\b|func\\s*\\().*");
  }

  /** The type parameter names that unqualified type references under the element name. */
  private static @NotNull Set<String> namesUsedIn(@NotNull PsiElement element, @NotNull Set<String> names) {
    Set<String> result = new HashSet<>();
    for (GoTypeReferenceExpression reference : PsiTreeUtil.findChildrenOfType(element, GoTypeReferenceExpression.class)) {
      String name = reference.getIdentifier().getText();
      if (reference.getQualifier() == null && names.contains(name)) result.add(name);
    }
    return result;
  }
}
