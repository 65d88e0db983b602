package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoSpecType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.GoSdkVersion;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rules for alias declarations (type A = T): aliases need Go 1.9 and generic aliases Go 1.24, the aliased type is
 * no type parameter, and an alias does not denote itself through a chain of aliases.
 */
public final class GoTypeAliasesSpecChecker extends GoErrorsChecker {
  public GoTypeAliasesSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitTypeSpec(@NotNull GoTypeSpec o) {
    if (!o.isTypeAlias()) return;
    GoSpecType specType = o.getSpecType();
    if (GoSdkUtil.featureSupported(o, true, v -> v.isAtLeast(GoSdkVersion.GO_1_9)) == GoSdkUtil.FeatureSupported.NO) {
      myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.type.aliases.require.go.1.9")).create();
      return;
    }
    if (specType.getTypeParameters() != null &&
        GoSdkUtil.featureSupported(o, true, v -> v.isAtLeast(GoSdkVersion.GO_1_24)) == GoSdkUtil.FeatureSupported.NO) {
      myHolder.newErrorAnnotation(specType.getTypeParameters(),
                                  GoInspectionMessageWithI18n.message("go.error.annotator.generic.type.aliases.require.go.1.24")).create();
    }
    GoType aliased = specType.getType();
    if (GoTypeUtil.isTypeParameter(aliased, o)) {
      myHolder.newErrorAnnotation(aliased, GoInspectionMessageWithI18n.message("go.error.annotator.type.parameter.as.rhs.of.type.declaration"))
        .create();
    }
    else if (isRecursive(o)) {
      myHolder.newErrorAnnotation(o.getIdentifier(), GoInspectionMessageWithI18n.message("go.error.annotator.recursive.type.alias",
                                                                                        o.getName())).create();
    }
  }

  /** Follows the aliased type while it names another alias; true when the chain comes back to the spec. */
  private static boolean isRecursive(@NotNull GoTypeSpec spec) {
    Set<GoTypeSpec> visited = new HashSet<>();
    GoTypeSpec current = spec;
    while (visited.add(current)) {
      GoTypeReferenceExpression reference = current.getSpecType().getType().getTypeReferenceExpression();
      if (reference == null || !(reference.resolve() instanceof GoTypeSpec next) || !next.isTypeAlias()) return false;
      if (next.equals(spec)) return true;
      current = next;
    }
    return false;
  }
}
