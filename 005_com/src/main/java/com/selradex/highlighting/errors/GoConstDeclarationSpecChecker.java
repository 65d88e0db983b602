package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoConstDeclaration;
import com.selradex.psi.GoConstDefinition;
import com.selradex.psi.GoConstSpec;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoType;
import com.selradex.psi.impl.GoCType;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Go's constant declarations. The first spec of a group, and every spec with a type, needs its values; a spec without
 * values repeats the previous list, so it must name as many constants as that list has values; the type is a boolean,
 * numeric or string type. {@code iota} exists only inside constant declarations. That the values are constant is
 * GoInvalidVarAssignInVarOrConstSpecInspection's rule.
 */
public final class GoConstDeclarationSpecChecker extends GoErrorsChecker {
  public GoConstDeclarationSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitConstDeclaration(@NotNull GoConstDeclaration o) {
    List<GoExpression> previous = null;
    for (GoConstSpec spec : o.getConstSpecList()) {
      List<GoExpression> values = spec.getExpressionList();
      List<GoConstDefinition> names = spec.getConstDefinitionList();
      if (!values.isEmpty()) {
        previous = values;
        checkType(spec.getType());
      }
      else if (previous == null || spec.getType() != null) {
        myHolder.newErrorAnnotation(spec, GoInspectionMessageWithI18n.message("go.error.annotator.missing.init.expr.for.const.declaration"))
          .create();
      }
      else if (names.size() > previous.size()) {
        myHolder.newErrorAnnotation(names.get(previous.size()),
                                    GoInspectionMessageWithI18n.message("go.error.annotator.missing.init.expr.for.const.declaration"))
          .create();
      }
      else if (names.size() < previous.size()) {
        myHolder.newErrorAnnotation(spec, GoInspectionMessageWithI18n.message("go.error.annotator.extra.init.expr.for.const.declaration"))
          .create();
      }
    }
  }

  @Override
  public void visitReferenceExpression(@NotNull GoReferenceExpression o) {
    if (o.getQualifier() == null && o.getIdentifier().textMatches("iota") && GoPsiImplUtil.builtin(o.resolve())
        && PsiTreeUtil.getParentOfType(o, GoConstSpec.class) == null) {
      myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.iota.outside.constant.declaration")).create();
    }
  }

  private void checkType(GoType type) {
    if (type == null) return;
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(type);
    if (GoAddressOperatorsSpecChecker.isUnknown(type, context)) return;
    GoType underlying = type.getUnderlyingType(context);
    if (underlying instanceof GoCType || GoTypeUtil.isConstantType(underlying, context)) return;
    myHolder.newErrorAnnotation(type, GoInspectionMessageWithI18n.message("go.error.annotator.invalid.constant.type", type.getText()))
      .create();
  }
}
