package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.GoInspectionUtil;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoLiteralValue;
import com.selradex.psi.GoFieldName;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoQualifier;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoReferenceExpressionBase;
import com.selradex.psi.GoResolvable;
import com.selradex.psi.GoStructType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeOwner;
import com.selradex.psi.GoTypeParameter;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Reports names that resolve to nothing: identifiers, qualified identifiers, type names and the field names of struct
 * literals. A selector is judged only when its qualifier is known (a package, or a value of a known type), so that
 * an unresolved qualifier is reported once, on itself. Blank identifiers and cgo's C package are left alone.
 */
public final class GoUnresolvedReferenceInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoUnresolvedReferenceInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitReferenceExpression(@NotNull GoReferenceExpression o) {
    check(o);
  }

  @Override
  public void visitTypeReferenceExpression(@NotNull GoTypeReferenceExpression o) {
    check(o);
  }

  @Override
  public void visitFieldName(@NotNull GoFieldName o) {
    if (o.resolve() != null) return;
    // Only keys of struct literals name fields (also where the literal's type is elided); other keys are expressions.
    GoLiteralValue literalValue = PsiTreeUtil.getParentOfType(o, GoLiteralValue.class);
    GoStructType type = GoInspectionUtil.findStructTypeForLiteralValue(literalValue);
    if (type == null) return;
    myHolder.registerProblem(o.getIdentifier(), GoInspectionMessageWithI18n.message("go.inspection.problem.unknown.field.in.struct.literal",
                                                                                    o.getIdentifier().getText()),
                             ProblemHighlightType.LIKE_UNKNOWN_SYMBOL);
  }

  private void check(@NotNull GoReferenceExpressionBase o) {
    PsiElement identifier = o.getIdentifier();
    if ("_".equals(identifier.getText()) || o.resolve() != null || !isQualifierKnown(o.getQualifier(), o)) return;
    myHolder.registerProblem(identifier, GoInspectionMessageWithI18n.message("go.inspection.problem.unresolved.reference", identifier.getText()),
                             ProblemHighlightType.LIKE_UNKNOWN_SYMBOL);
  }

  private static boolean isQualifierKnown(GoQualifier qualifier, @NotNull PsiElement context) {
    if (qualifier == null) return true;
    PsiElement resolve = qualifier instanceof GoResolvable resolvable ? resolvable.resolve() : null;
    // Names of the C pseudo-package come from cgo's preamble, which is not Go code.
    if (resolve instanceof GoImportSpec spec) return !spec.isCImport();
    // A package, or a type in a method expression T.M, lists its members in full.
    if (GoPsiUtil.isImportSpecOrPackage(resolve) || resolve instanceof GoTypeSpec) return true;
    if (resolve == null && qualifier instanceof GoResolvable) return false;
    GoType type = qualifier instanceof GoTypeOwner owner ? owner.getGoType(GoPsiImplUtil.createContextOnElement(context)) : null;
    // The members of a type parameter come from its constraint, which is not followed here.
    return type != null && !GoTypeUtil.isCType(type, context) && !GoTypeUtil.isNamedUnresolved(type, context) &&
           !(GoPsiImplUtil.unwrapPointerIfNeeded(type.getUnderlyingType(context)) instanceof GoTypeParameter);
  }
}
