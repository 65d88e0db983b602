package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFunctionType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeParameter;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;

import org.jetbrains.annotations.NotNull;

/**
 * Reports calls of values that are not functions, such as {@code x()} where x is an int. Go allows a call only
 * when the core type of the called expression is a function type; a callee that names a type is a conversion.
 */
public final class GoNonFunctionCallInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoNonFunctionCallInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitCallExpr(@NotNull GoCallExpr o) {
    // T(x) is a conversion, not a call, and is judged by the conversion checks.
    if (GoPsiUtil.getTypeIfConversion(o) != null) return;
    GoExpression callee = o.getExpression();
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    ResolveState state = GoPsiImplUtil.createContextOnElement(context);
    GoType type = callee.getGoType(state);
    // Unknown types, C types and type parameters (whose core type needs their constraint) stay quiet.
    if (type == null || GoTypeUtil.isCType(type, context) || GoTypeUtil.isNamedUnresolved(type, context)) return;
    GoType underlying = GoPsiImplUtil.unwrapGoParType(type.getUnderlyingType(context));
    if (underlying == null || underlying instanceof GoFunctionType || underlying instanceof GoTypeParameter) return;
    if (GoTypeUtil.isNamedUnresolved(underlying, context)) return;
    String typeText = type.getPresentationText();
    myHolder.registerProblem(callee, GoInspectionMessageWithI18n.message("go.inspection.problem.non.function.call",
                                                                         callee.getText(), typeText != null ? typeText : type.getText()));
  }
}
