package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

/** Go front end stand-in: a visitor with one method a Go element kind; each passes on to the kind it extends. */
public abstract class GoVisitorBase extends PsiElementVisitor {
  public void visitCompositeElement(GoCompositeElement o) {
    visitElement(o);
  }

  public void visitTypeOwner(GoTypeOwner o) {
    visitCompositeElement(o);
  }

  public void visitResolvable(GoResolvable o) {
    visitCompositeElement(o);
  }

  public void visitNamedElement(GoNamedElement o) {
    visitCompositeElement(o);
  }

  public void visitExpression(GoExpression o) {
    visitTypeOwner(o);
  }

  public void visitType(GoType o) {
    visitCompositeElement(o);
  }

  public void visitStatement(GoStatement o) {
    visitCompositeElement(o);
  }

  public void visitSimpleStatement(GoSimpleStatement o) {
    visitStatement(o);
  }

  public void visitTopLevelDeclaration(GoTopLevelDeclaration o) {
    visitCompositeElement(o);
  }

  public void visitSignatureOwner(GoSignatureOwner o) {
    visitCompositeElement(o);
  }

  public void visitNamedSignatureOwner(GoNamedSignatureOwner o) {
    visitNamedElement(o);
  }

  public void visitFunctionOrMethodDeclaration(GoFunctionOrMethodDeclaration o) {
    visitTopLevelDeclaration(o);
  }

  public void visitFunctionDeclaration(GoFunctionDeclaration o) {
    visitFunctionOrMethodDeclaration(o);
  }

  public void visitMethodDeclaration(GoMethodDeclaration o) {
    visitFunctionOrMethodDeclaration(o);
  }

  public void visitMethodSpec(GoMethodSpec o) {
    visitNamedSignatureOwner(o);
  }

  public void visitFunctionLit(GoFunctionLit o) {
    visitExpression(o);
  }

  public void visitCallLikeExpr(GoCallLikeExpr o) {
    visitExpression(o);
  }

  public void visitCallExpr(GoCallExpr o) {
    visitCallLikeExpr(o);
  }

  public void visitBuiltinCallExpr(GoBuiltinCallExpr o) {
    visitCallLikeExpr(o);
  }

  public void visitBinaryExpr(GoBinaryExpr o) {
    visitExpression(o);
  }

  public void visitAddExpr(GoAddExpr o) {
    visitBinaryExpr(o);
  }

  public void visitMulExpr(GoMulExpr o) {
    visitBinaryExpr(o);
  }

  public void visitAndExpr(GoAndExpr o) {
    visitBinaryExpr(o);
  }

  public void visitOrExpr(GoOrExpr o) {
    visitBinaryExpr(o);
  }

  public void visitConditionalExpr(GoConditionalExpr o) {
    visitBinaryExpr(o);
  }

  public void visitConversionExpr(GoConversionExpr o) {
    visitBinaryExpr(o);
  }

  public void visitUnaryExpr(GoUnaryExpr o) {
    visitExpression(o);
  }

  public void visitCompositeLit(GoCompositeLit o) {
    visitExpression(o);
  }

  public void visitIndexOrSliceExpr(GoIndexOrSliceExpr o) {
    visitExpression(o);
  }

  public void visitLiteral(GoLiteral o) {
    visitExpression(o);
  }

  public void visitStringLiteral(GoStringLiteral o) {
    visitExpression(o);
  }

  public void visitParenthesesExpr(GoParenthesesExpr o) {
    visitExpression(o);
  }

  public void visitReferenceExpressionBase(GoReferenceExpressionBase o) {
    visitResolvable(o);
  }

  public void visitReferenceExpression(GoReferenceExpression o) {
    visitExpression(o);
  }

  public void visitTypeReferenceExpression(GoTypeReferenceExpression o) {
    visitReferenceExpressionBase(o);
  }

  public void visitFieldName(GoFieldName o) {
    visitReferenceExpressionBase(o);
  }

  public void visitTypeAssertionExpr(GoTypeAssertionExpr o) {
    visitExpression(o);
  }

  public void visitVarOrConstDefinition(GoVarOrConstDefinition o) {
    visitNamedElement(o);
  }

  public void visitVarDefinition(GoVarDefinition o) {
    visitVarOrConstDefinition(o);
  }

  public void visitConstDefinition(GoConstDefinition o) {
    visitVarOrConstDefinition(o);
  }

  public void visitVarOrConstSpec(GoVarOrConstSpec<?> o) {
    visitCompositeElement(o);
  }

  public void visitVarSpec(GoVarSpec o) {
    visitVarOrConstSpec(o);
  }

  public void visitConstSpec(GoConstSpec o) {
    visitVarOrConstSpec(o);
  }

  public void visitVarOrConstDeclaration(GoVarOrConstDeclaration<?> o) {
    visitTopLevelDeclaration(o);
  }

  public void visitVarDeclaration(GoVarDeclaration o) {
    visitVarOrConstDeclaration(o);
  }

  public void visitConstDeclaration(GoConstDeclaration o) {
    visitVarOrConstDeclaration(o);
  }

  public void visitTypeSpec(GoTypeSpec o) {
    visitNamedElement(o);
  }

  public void visitTypeDeclaration(GoTypeDeclaration o) {
    visitTopLevelDeclaration(o);
  }

  public void visitSpecType(GoSpecType o) {
    visitType(o);
  }

  public void visitStructType(GoStructType o) {
    visitType(o);
  }

  public void visitInterfaceType(GoInterfaceType o) {
    visitType(o);
  }

  public void visitPointerType(GoPointerType o) {
    visitType(o);
  }

  public void visitMapType(GoMapType o) {
    visitType(o);
  }

  public void visitArrayOrSliceType(GoArrayOrSliceType o) {
    visitType(o);
  }

  public void visitChannelType(GoChannelType o) {
    visitType(o);
  }

  public void visitFunctionType(GoFunctionType o) {
    visitType(o);
  }

  public void visitParType(GoParType o) {
    visitType(o);
  }

  public void visitTypeList(GoTypeList o) {
    visitType(o);
  }

  public void visitCompositeType(GoCompositeType o) {
    visitType(o);
  }

  public void visitParamDefinition(GoParamDefinition o) {
    visitNamedElement(o);
  }

  public void visitParameterDeclaration(GoParameterDeclaration o) {
    visitCompositeElement(o);
  }

  public void visitParameters(GoParameters o) {
    visitCompositeElement(o);
  }

  public void visitResult(GoResult o) {
    visitCompositeElement(o);
  }

  public void visitSignature(GoSignature o) {
    visitCompositeElement(o);
  }

  public void visitReceiver(GoReceiver o) {
    visitNamedElement(o);
  }

  public void visitFieldDefinition(GoFieldDefinition o) {
    visitNamedElement(o);
  }

  public void visitAnonymousFieldDefinition(GoAnonymousFieldDefinition o) {
    visitNamedElement(o);
  }

  public void visitFieldDeclaration(GoFieldDeclaration o) {
    visitCompositeElement(o);
  }

  public void visitTypeParamDefinition(GoTypeParamDefinition o) {
    visitNamedElement(o);
  }

  public void visitTypeParameters(GoTypeParameters o) {
    visitCompositeElement(o);
  }

  public void visitTypeParameter(GoTypeParameter o) {
    visitType(o);
  }

  public void visitTypeParameterDeclaration(GoTypeParameterDeclaration o) {
    visitCompositeElement(o);
  }

  public void visitTypeArguments(GoTypeArguments o) {
    visitCompositeElement(o);
  }

  public void visitConstraintElem(GoConstraintElem o) {
    visitCompositeElement(o);
  }

  public void visitConstraintTerm(GoConstraintTerm o) {
    visitCompositeElement(o);
  }

  public void visitStatementsHolder(GoStatementsHolder o) {
    visitCompositeElement(o);
  }

  public void visitBlock(GoBlock o) {
    visitStatementsHolder(o);
  }

  public void visitIfStatement(GoIfStatement o) {
    visitStatement(o);
  }

  public void visitElseStatement(GoElseStatement o) {
    visitStatement(o);
  }

  public void visitForStatement(GoForStatement o) {
    visitStatement(o);
  }

  public void visitForClause(GoForClause o) {
    visitCompositeElement(o);
  }

  public void visitRangeClause(GoRangeClause o) {
    visitCompositeElement(o);
  }

  public void visitSwitchStatement(GoSwitchStatement o) {
    visitStatement(o);
  }

  public void visitExprSwitchStatement(GoExprSwitchStatement o) {
    visitSwitchStatement(o);
  }

  public void visitTypeSwitchStatement(GoTypeSwitchStatement o) {
    visitSwitchStatement(o);
  }

  public void visitSelectStatement(GoSelectStatement o) {
    visitStatement(o);
  }

  public void visitCaseClause(GoCaseClause o) {
    visitCompositeElement(o);
  }

  public void visitExprCaseClause(GoExprCaseClause o) {
    visitCaseClause(o);
  }

  public void visitTypeCaseClause(GoTypeCaseClause o) {
    visitCaseClause(o);
  }

  public void visitReturnStatement(GoReturnStatement o) {
    visitStatement(o);
  }

  public void visitBreakStatement(GoBreakStatement o) {
    visitStatement(o);
  }

  public void visitContinueStatement(GoContinueStatement o) {
    visitStatement(o);
  }

  public void visitGotoStatement(GoGotoStatement o) {
    visitStatement(o);
  }

  public void visitFallthroughStatement(GoFallthroughStatement o) {
    visitStatement(o);
  }

  public void visitDeferStatement(GoDeferStatement o) {
    visitStatement(o);
  }

  public void visitGoStatement(GoGoStatement o) {
    visitStatement(o);
  }

  public void visitLabeledStatement(GoLabeledStatement o) {
    visitStatement(o);
  }

  public void visitLabelDefinition(GoLabelDefinition o) {
    visitNamedElement(o);
  }

  public void visitEmptyStatement(GoEmptyStatement o) {
    visitStatement(o);
  }

  public void visitAssignmentStatement(GoAssignmentStatement o) {
    visitSimpleStatement(o);
  }

  public void visitShortVarDeclaration(GoShortVarDeclaration o) {
    visitVarSpec(o);
  }

  public void visitIncDecStatement(GoIncDecStatement o) {
    visitStatement(o);
  }

  public void visitSendStatement(GoSendStatement o) {
    visitStatement(o);
  }

  public void visitPackageClause(GoPackageClause o) {
    visitCompositeElement(o);
  }

  public void visitImportList(GoImportList o) {
    visitCompositeElement(o);
  }

  public void visitImportDeclaration(GoImportDeclaration o) {
    visitCompositeElement(o);
  }

  public void visitImportSpec(GoImportSpec o) {
    visitNamedElement(o);
  }

  public void visitArgumentList(GoArgumentList o) {
    visitCompositeElement(o);
  }

  public void visitBuiltinArgumentList(GoBuiltinArgumentList o) {
    visitArgumentList(o);
  }

  public void visitLiteralValue(GoLiteralValue o) {
    visitCompositeElement(o);
  }

  public void visitElement(GoElement o) {
    visitCompositeElement(o);
  }

  public void visitKey(GoKey o) {
    visitCompositeElement(o);
  }

  public void visitValue(GoValue o) {
    visitCompositeElement(o);
  }

  public void visitTag(GoTag o) {
    visitCompositeElement(o);
  }

  public void visitLeftHandExprList(GoLeftHandExprList o) {
    visitCompositeElement(o);
  }

  public void visitTypeSwitchGuard(GoTypeSwitchGuard o) {
    visitCompositeElement(o);
  }

  public void visitQualifier(GoQualifier o) {
    visitCompositeElement(o);
  }

  public void visitQualifierOwner(GoQualifierOwner o) {
    visitCompositeElement(o);
  }
}
