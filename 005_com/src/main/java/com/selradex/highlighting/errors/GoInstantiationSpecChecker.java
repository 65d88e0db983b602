package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoParenthesesExpr;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeArguments;
import com.selradex.psi.GoTypeList;
import com.selradex.psi.GoTypeParameters;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoVarOrConstSpec;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.GoSdkVersion;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Go's rules for instantiation: a generic type is always instantiated where it is used, a generic function unless it
 * is called or its type is given by the context; type arguments go only to generic declarations, a type takes as
 * many as it has type parameters and a function no more.
 */
public final class GoInstantiationSpecChecker extends GoErrorsChecker {
  public GoInstantiationSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitType(@NotNull GoType o) {
    GoTypeReferenceExpression reference = o.getTypeReferenceExpression();
    if (reference == null || reference.getParent() != o) return;
    PsiElement resolved = reference.resolve();
    if (!(resolved instanceof GoTypeSpec spec)) return;
    GoTypeArguments arguments = o.getTypeArguments();
    if (arguments == null) {
      if (typeParameterCount(spec) > 0) reportNotInstantiated(reference, spec);
      return;
    }
    checkCount(arguments, spec, arguments.getTypeList().size(), true);
  }

  @Override
  public void visitReferenceExpression(@NotNull GoReferenceExpression o) {
    PsiElement resolved = o.resolve();
    if (!(resolved instanceof GoTypeSpec) && !(resolved instanceof GoFunctionDeclaration)) return;
    GoNamedElement declaration = (GoNamedElement)resolved;
    if (typeParameterCount(declaration) == 0) return;
    PsiElement parent = PsiTreeUtil.skipParentsOfType(o, GoParenthesesExpr.class);
    // Indexing instantiates it (counted below); a called function infers its type arguments.
    if (parent instanceof GoIndexOrSliceExpr) return;
    if (declaration instanceof GoFunctionDeclaration) {
      if (parent instanceof GoCallExpr call && PsiTreeUtil.isAncestor(call.getExpression(), o, false)) return;
      boolean reverseInference =
        GoSdkUtil.featureSupported(o, true, GoSdkVersion::supportsReverseTypeInference) == GoSdkUtil.FeatureSupported.YES;
      if (reverseInference && !(parent instanceof GoVarOrConstSpec<?> spec && spec.getType() == null)) return;
    }
    reportNotInstantiated(o, declaration);
  }

  @Override
  public void visitIndexOrSliceExpr(@NotNull GoIndexOrSliceExpr o) {
    GoNamedElement declaration = GoPsiUtil.resolveInstantiatedDeclaration(o);
    if (declaration instanceof GoTypeSpec || declaration instanceof GoFunctionDeclaration) {
      checkCount(o, declaration, typeArgumentCount(o), declaration instanceof GoTypeSpec);
    }
  }

  private void checkCount(@NotNull PsiElement anchor, @NotNull GoNamedElement declaration, int arguments, boolean exact) {
    int parameters = typeParameterCount(declaration);
    if (parameters == 0) {
      myHolder.newErrorAnnotation(anchor, GoInspectionMessageWithI18n.message("go.error.annotator.cannot.instantiate.non.generic",
                                                                              declaration.getName())).create();
    }
    else if (arguments > parameters || exact && arguments < parameters) {
      myHolder.newErrorAnnotation(anchor, GoInspectionMessageWithI18n.message("go.error.annotator.wrong.type.argument.count",
                                                                              arguments, declaration.getName(), parameters)).create();
    }
  }

  private void reportNotInstantiated(@NotNull PsiElement reference, @NotNull GoNamedElement declaration) {
    String key = declaration instanceof GoTypeSpec ? "go.error.annotator.generic.type.without.instantiation"
                                                   : "go.error.annotator.generic.function.without.instantiation";
    myHolder.newErrorAnnotation(reference, GoInspectionMessageWithI18n.message(key, declaration.getName())).create();
  }

  /** The type parameters of a generic type or function, or null for another declaration. */
  static @Nullable GoTypeParameters typeParameters(@Nullable PsiElement declaration) {
    if (declaration instanceof GoTypeSpec spec) return spec.getSpecType().getTypeParameters();
    GoSignature signature = declaration instanceof GoFunctionDeclaration function ? function.getSignature() : null;
    return signature != null ? signature.getTypeParameters() : null;
  }

  private static int typeParameterCount(@NotNull PsiElement declaration) {
    GoTypeParameters parameters = typeParameters(declaration);
    return parameters != null ? GoPsiImplUtil.getTypeParamDefinitions(parameters).size() : 0;
  }

  /** How many type arguments an instantiation such as F[int, string] gives: the types and expressions after the operand. */
  static int typeArgumentCount(@NotNull GoIndexOrSliceExpr o) {
    int count = Math.max(0, o.getExpressionList().size() - 1);
    for (GoType type : PsiTreeUtil.getChildrenOfTypeAsList(o, GoType.class)) {
      count += type instanceof GoTypeList list ? list.getTypeList().size() : 1;
    }
    return count;
  }
}
