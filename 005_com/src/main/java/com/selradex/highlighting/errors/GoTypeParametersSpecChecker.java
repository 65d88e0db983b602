package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoFunctionType;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoMethodSpec;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeParamDefinition;
import com.selradex.psi.GoTypeParameterDeclaration;
import com.selradex.psi.GoTypeParameters;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.GoSdkVersion;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rules for type parameter lists: only generic functions and types declare them (Go 1.18 on), the list is not
 * empty, its non-blank names are unique, and a constraint is no bare type parameter.
 */
public final class GoTypeParametersSpecChecker extends GoErrorsChecker {
  public GoTypeParametersSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitTypeParameters(@NotNull GoTypeParameters o) {
    if (GoSdkUtil.featureSupported(o, true, GoSdkVersion::supportsGenerics) == GoSdkUtil.FeatureSupported.NO) {
      myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.type.parameters.require.go.1.18")).create();
      return;
    }
    String ownerKey = notAllowedOwnerKey(o);
    if (ownerKey != null) {
      myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message(ownerKey)).create();
      return;
    }
    List<GoTypeParamDefinition> definitions = GoPsiImplUtil.getTypeParamDefinitions(o);
    if (definitions.isEmpty()) {
      myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.empty.type.parameter.list")).create();
      return;
    }
    Set<String> names = new HashSet<>();
    for (GoTypeParamDefinition definition : definitions) {
      String name = definition.getName();
      if (name != null && !definition.isBlank() && !names.add(name)) {
        myHolder.newErrorAnnotation(definition.getIdentifier(),
                                    GoInspectionMessageWithI18n.message("go.error.annotator.type.parameter.redeclared", name)).create();
      }
    }
    for (GoTypeParameterDeclaration declaration : o.getTypeParameterDeclarationList()) {
      checkConstraint(declaration.getType());
    }
  }

  /** The key of the error when the list belongs to a method, an interface method, a function literal or a function type. */
  private static String notAllowedOwnerKey(@NotNull GoTypeParameters o) {
    if (!(o.getParent() instanceof GoSignature signature)) return null;
    PsiElement owner = signature.getParent();
    if (owner instanceof GoMethodDeclaration || owner instanceof GoMethodSpec) {
      return "go.error.annotator.method.cannot.have.type.parameters";
    }
    if (owner instanceof GoFunctionLit) return "go.error.annotator.function.literal.cannot.have.type.parameters";
    if (owner instanceof GoFunctionType) return "go.error.annotator.function.type.cannot.have.type.parameters";
    return null;
  }

  /** A constraint that is a type parameter itself, as U in [T any, U T], is rejected. */
  private void checkConstraint(GoType constraint) {
    if (GoTypeUtil.isTypeParameter(constraint, constraint)) {
      myHolder.newErrorAnnotation(constraint, GoInspectionMessageWithI18n.message(
        "go.error.annotator.cannot.use.type.parameter.as.constraint", constraint.getText())).create();
    }
  }
}
