package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoChannelType;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoForClause;
import com.selradex.psi.GoForStatement;
import com.selradex.psi.GoFunctionType;
import com.selradex.psi.GoMapType;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoRangeClause;
import com.selradex.psi.GoSimpleStatement;
import com.selradex.psi.GoType;
import com.selradex.psi.impl.GoCType;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Go's for statements: the condition must be boolean; the post statement of a for clause may not declare variables;
 * a range clause has at most two iteration variables (one over a channel or an integer) and ranges over an array,
 * a pointer to an array, a slice, a string, a map, a channel, an integer or an iterator function.
 */
public final class GoForStatementSpecChecker extends GoErrorsChecker {
  public GoForStatementSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitForStatement(@NotNull GoForStatement o) {
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    GoForClause clause = o.getForClause();
    checkCondition(clause != null ? clause.getExpression() : o.getExpression(), context);
    GoSimpleStatement post = clause != null ? clause.getPostStatement() : null;
    if (post != null && post.getShortVarDeclaration() != null) {
      myHolder.newErrorAnnotation(post, GoInspectionMessageWithI18n.message("go.error.annotator.cannot.declare.in.post.statement")).create();
    }
    GoRangeClause range = o.getRangeClause();
    if (range != null) checkRange(range, context);
  }

  private void checkCondition(@Nullable GoExpression condition, @NotNull PsiElement context) {
    GoType type = condition != null ? condition.getGoType(null) : null;
    if (type == null || GoAddressOperatorsSpecChecker.isUnknown(type, context)) return;
    if (GoTypeUtil.isBoolean(type.getUnderlyingType(context), context)) return;
    myHolder.newErrorAnnotation(condition, GoInspectionMessageWithI18n.message("go.error.annotator.non.boolean.condition.in.for",
                                                                               condition.getText()))
      .create();
  }

  private void checkRange(@NotNull GoRangeClause range, @NotNull PsiElement context) {
    GoExpression rangeExpression = range.getRangeExpression();
    if (rangeExpression == null) return;
    // the iteration variables: declared with := or assigned with =
    List<PsiElement> variables = new ArrayList<>(range.getVarDefinitionList());
    variables.addAll(range.getExpressionList());
    variables.remove(rangeExpression);
    if (variables.size() > 2) {
      myHolder.newErrorAnnotation(variables.get(2), GoInspectionMessageWithI18n.message("go.error.annotator.range.permits.two.variables"))
        .create();
      return;
    }
    GoType type = rangeExpression.getGoType(null);
    if (type == null || GoAddressOperatorsSpecChecker.isUnknown(type, context)) return;
    GoType underlying = type.getUnderlyingType(context);
    boolean singleVariable = underlying instanceof GoChannelType || GoTypeUtil.isIntegerType(underlying, context);
    if (singleVariable) {
      if (variables.size() > 1) {
        myHolder.newErrorAnnotation(variables.get(1), GoInspectionMessageWithI18n.message("go.error.annotator.range.permits.one.variable",
                                                                                          rangeExpression.getText()))
          .create();
      }
      return;
    }
    boolean rangeable = underlying instanceof GoArrayOrSliceType || underlying instanceof GoMapType || underlying instanceof GoFunctionType
                        || underlying instanceof GoPointerType pointer && GoTypeUtil.isArray(pointer.getType(), context)
                        || GoTypeUtil.isString(underlying, context) || underlying instanceof GoCType;
    if (!rangeable) {
      myHolder.newErrorAnnotation(rangeExpression, GoInspectionMessageWithI18n.message("go.error.annotator.cannot.range.over",
                                                                                       rangeExpression.getText(), type.getPresentationText()))
        .create();
    }
  }
}
