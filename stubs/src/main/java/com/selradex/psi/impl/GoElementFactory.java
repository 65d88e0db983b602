package com.selradex.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.PsiCommentImpl;
import com.intellij.psi.impl.source.tree.PsiWhiteSpaceImpl;
import com.selradex.GoParserDefinition;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoIfStatement;

/**
 * Go front end stand-in: makes Go elements from text. Comments and line breaks are made as they are; everything
 * else needs the Go parser, which the stand-in does not have.
 */
public final class GoElementFactory {
  private GoElementFactory() {
  }

  private static UnsupportedOperationException noParser(String what) {
    return new UnsupportedOperationException("cannot make " + what + ": the Go parser is not part of the stand-in");
  }

  public static GoExpression createExpression(Project project, String text) {
    throw noParser("the expression " + text);
  }

  public static GoExpression createExpression(Project project, String text, PsiElement context) {
    return createExpression(project, text);
  }

  public static com.selradex.psi.GoCallExpr createCallExpression(Project project, String text, java.util.List<? extends PsiElement> arguments) {
    throw noParser("the call " + text);
  }

  public static com.selradex.psi.GoFile createFileFromText(Project project, String text) {
    throw noParser("a Go file");
  }

  public static com.selradex.psi.GoBlock createBlock(Project project, String text) {
    throw noParser("a block");
  }

  public static com.selradex.psi.GoStringLiteral createStringLiteral(Project project, String text) {
    throw noParser("the string literal " + text);
  }

  public static GoIfStatement createIfStatement(Project project, String condition, String thenBranch, String elseBranch) {
    throw noParser("an if statement");
  }

  public static com.selradex.psi.GoTypeCaseClause createTypeCaseClause(Project project, String types) {
    throw noParser("a type case clause");
  }

  public static PsiComment createLineCommentFromText(Project project, String text) {
    return new PsiCommentImpl(new LeafElement(GoParserDefinition.Lazy.LINE_COMMENT, text.startsWith("//") ? text : "// " + text));
  }

  public static PsiElement createNewLine(Project project) {
    return createNewLine(project, 1);
  }

  public static PsiElement createNewLine(Project project, int count) {
    return new PsiWhiteSpaceImpl(new LeafElement(GoParserDefinition.Lazy.NLS, "\n".repeat(count)));
  }

  public static com.selradex.psi.GoTag createTag(Project project, String text) {
    throw noParser("the tag " + text);
  }

  public static com.selradex.psi.GoInterfaceType createInterfaceType(Project project, java.util.List<? extends com.selradex.psi.GoMethodSpec> methods) {
    throw noParser("an interface type");
  }

  public static com.selradex.psi.GoMethodSpec createMethodSpec(Project project, String name, String parameters, String result) {
    throw noParser("the method spec " + name);
  }

  public static com.selradex.psi.GoSignature createFunctionSignature(Project project, java.util.List<String> typeParameters,
                                                                     java.util.List<String> parameters, String result, PsiElement context) {
    throw noParser("a function signature");
  }

  public static com.selradex.psi.GoMethodDeclaration createMethodDeclaration(Project project, String receiverName, String receiverType,
                                                                           String name, String signature, String body, PsiElement context) {
    throw noParser("the method " + name);
  }

  public static com.selradex.psi.GoTypeDeclaration createTypeDeclaration(Project project, String name, String kind, String body) {
    throw noParser("the type declaration " + name);
  }

  public static com.selradex.psi.GoMethodSpec createMethodSpec(Project project, String text) {
    throw noParser("the method spec " + text);
  }

  public static com.selradex.psi.GoVarDeclaration createVarDeclaration(Project project, String text) {
    throw noParser("the var declaration " + text);
  }

  public static com.selradex.psi.GoConstDeclaration createConstDeclaration(Project project, String text) {
    throw noParser("the const declaration " + text);
  }

  public static <T extends PsiElement> T createElement(Project project, String text, Class<T> aClass) {
    throw noParser("a " + aClass.getSimpleName() + " from " + text);
  }

  public static com.selradex.psi.GoType createType(Project project, String text, PsiElement context) {
    throw noParser("the type " + text);
  }
}
