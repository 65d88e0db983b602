package com.selradex.psi.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.ResolveState;
import com.intellij.psi.scope.PsiScopeProcessor;
import com.intellij.psi.util.PsiTreeUtil;
import com.selradex.psi.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Go front end stand-in: helpers over Go elements. Without the parser and type inference, answers that need
 * types are unknown (null), and the rest are read from the elements.
 */
public final class GoPsiImplUtil {
  /** The element a resolve is made from, carried in the resolve state. */
  public static final Key<PsiElement> CONTEXT = Key.create("GO_CONTEXT");

  private GoPsiImplUtil() {
  }

  /** The number of parameters the function declares, or -1 without a signature. */
  public static int getArity(GoSignatureOwner owner) {
    GoSignature signature = owner.getSignature();
    if (signature == null) return -1;
    GoParameters parameters = signature.getParameters();
    return parameters.getDefinitionList().size();
  }

  /** The element of the element's first child of the type. */
  /** Whether the call is of the builtin panic (by name: the stand-in resolves nothing). */
  public static boolean isPanic(com.selradex.psi.GoCallExpr call) {
    return "panic".equals(call.getExpression().getText());
  }

  public static PsiElement findChildByType(PsiElement element, com.intellij.psi.tree.IElementType type) {
    com.intellij.lang.ASTNode node = element.getNode();
    com.intellij.lang.ASTNode child = node == null ? null : node.findChildByType(type);
    return child == null ? null : child.getPsi();
  }

  public static ResolveState createContextOnElement(PsiElement element) {
    return ResolveState.initial().put(CONTEXT, element);
  }

  public static PsiElement getContextElement(ResolveState state) {
    return state == null ? null : state.get(CONTEXT);
  }

  /** Whether a file takes part in the build of the module; the stand-in reads no build constraints. */
  public static boolean allowed(PsiFile file, PsiFile referenceFile, Module contextModule) {
    return file != null;
  }

  /** Whether the element is declared by Go's builtin package; the stand-in has no builtin package. */
  public static boolean builtin(PsiElement element) {
    return false;
  }

  /** Whether the file is Go's builtin package file; the stand-in has no builtin package. */
  public static boolean isBuiltinFile(PsiFile file) {
    return false;
  }

  public static boolean isFieldDefinition(PsiElement element) {
    return element instanceof GoFieldDefinition || element instanceof GoAnonymousFieldDefinition;
  }

  public static GoExpression unwrapParentheses(GoExpression expression) {
    GoExpression current = expression;
    while (current instanceof GoParenthesesExpr parentheses) current = parentheses.getExpression();
    return current;
  }

  /** The expression without parentheses and a leading dereference: (*f) gives f. */
  public static GoExpression unwrapMulOrPar(GoExpression expression) {
    GoExpression current = unwrapParentheses(expression);
    while (current instanceof GoUnaryExpr unary && unary.getMul() != null) current = unwrapParentheses(unary.getExpression());
    return current;
  }

  public static GoReferenceExpression unwrapMulOrParOfReference(GoExpression expression) {
    return unwrapMulOrPar(expression) instanceof GoReferenceExpression reference ? reference : null;
  }

  public static GoType unwrapGoParType(GoType type) {
    GoType current = type;
    while (current instanceof GoParType par) current = par.getType();
    return current;
  }

  public static GoType unwrapPointerIfNeeded(GoType type) {
    GoType unwrapped = unwrapGoParType(type);
    return unwrapped instanceof GoPointerType pointer ? pointer.getType() : type;
  }

  /** The type a type spec declares, for the spec's own type element; other types as they are. */
  public static GoType getTypeFromSpecIfNeeded(GoType type) {
    return type instanceof GoSpecType spec && spec.getType() != null ? spec.getType() : type;
  }

  /** The type named by the reference; the stand-in makes no instantiated types, so type arguments are not applied. */
  public static GoType createTypeFromReference(GoReferenceExpression reference, List<PsiElement> typeArguments) {
    return reference.resolve() instanceof GoTypeSpec spec ? spec.getSpecType() : null;
  }

  public static GoType getUnwrappedTypeOfLiteralValue(GoLiteralValue literalValue) {
    GoCompositeLit literal = PsiTreeUtil.getParentOfType(literalValue, GoCompositeLit.class);
    return literal == null ? null : unwrapGoParType(literal.getType());
  }

  /** The signature of the function the call calls, when its callee names a function or method. */
  public static GoSignature getSignature(GoCallExpr call) {
    GoExpression callee = unwrapParentheses(call.getExpression());
    PsiElement resolved = callee instanceof GoReferenceExpression reference ? reference.resolve() : null;
    return resolved instanceof com.selradex.psi.GoSignatureOwner owner ? owner.getSignature() : null;
  }

  /** The type written for the literal value: its composite literal's type when the value is that literal's own. */
  public static GoType getLiteralType(GoLiteralValue literalValue) {
    return literalValue.getParent() instanceof GoCompositeLit literal ? literal.getType() : null;
  }

  /**
   * The literal's type without parentheses and, when asked, without the names that lead to it: a type name is
   * followed to the type its spec declares. The stand-in infers nothing, so elided types stay unknown.
   */
  public static GoType unwrapLiteralType(GoType type, boolean unwrapNames, PsiElement context) {
    GoType current = unwrapGoParType(type);
    java.util.Set<GoType> seen = new java.util.HashSet<>();
    while (unwrapNames && current != null && seen.add(current)) {
      GoTypeReferenceExpression reference = current.getTypeReferenceExpression();
      if (!(reference != null && reference.resolve() instanceof GoTypeSpec spec)) break;
      current = unwrapGoParType(getTypeFromSpecIfNeeded(spec.getSpecType()));
    }
    return current;
  }

  /** Whether the index expression indexes a map; that needs the indexed value's type, which the stand-in does not infer. */
  public static boolean isMapIndexExpr(GoExpression expression, ResolveState state) {
    return false;
  }

  public static List<GoConstDefinition> getDefinitionList(GoConstSpec spec) {
    return spec.getConstDefinitionList();
  }

  public static List<GoConstSpec> getSpecList(GoConstDeclaration declaration) {
    return declaration.getConstSpecList();
  }

  public static String getExampleCode(GoFunctionDeclaration function) {
    return null;
  }

  public static String getExampleOutput(GoFunctionDeclaration function) {
    return null;
  }

  /** Whether the function is like new: the stand-in reads it from no stub, so only the written body tells. */
  public static boolean isNewLike(GoFunctionDeclaration function) {
    if (getArity(function) != 1) return false;
    GoSignature signature = function.getSignature();
    List<GoParamDefinition> parameters = signature == null ? List.of() : signature.getParameters().getDefinitionList();
    GoBlock block = function.getBlock();
    if (parameters.size() != 1 || block == null || block.getStatementList().size() != 1) return false;
    if (!(block.getStatementList().get(0) instanceof GoReturnStatement ret) || ret.getExpressionList().size() != 1) return false;
    return ret.getExpressionList().get(0) instanceof GoUnaryExpr unary && unary.getBitAnd() != null &&
           unary.getExpression() instanceof GoReferenceExpression reference &&
           reference.getIdentifier().textMatches(String.valueOf(parameters.get(0).getName()));
  }

  public static boolean isAnonymous(GoInterfaceType type) {
    return !(type.getParent() instanceof GoSpecType);
  }

  public static List<GoMethodSpec> getMethods(GoInterfaceType type) {
    List<GoMethodSpec> result = new ArrayList<>();
    for (GoMethodSpec spec : type.getMethodSpecList()) if (spec.getIdentifier() != null) result.add(spec);
    return result;
  }

  public static List<GoTypeReferenceExpression> getBaseTypesReferences(GoInterfaceType type) {
    List<GoTypeReferenceExpression> result = new ArrayList<>();
    for (GoConstraintElem elem : type.getConstraintElemList()) {
      result.addAll(PsiTreeUtil.findChildrenOfType(elem, GoTypeReferenceExpression.class));
    }
    return result;
  }

  public static List<GoMethodSpec> getAllMethods(GoInterfaceType type) {
    return getAllMethods(type, null);
  }

  /** The interface's own methods and those of the interfaces it embeds, as far as their names resolve. */
  public static List<GoMethodSpec> getAllMethods(GoInterfaceType type, PsiElement context) {
    List<GoMethodSpec> result = new ArrayList<>(getMethods(type));
    for (GoTypeReferenceExpression base : getBaseTypesReferences(type)) {
      if (base.resolve() instanceof GoTypeSpec spec && spec.getSpecType().getType() instanceof GoInterfaceType embedded && embedded != type) {
        result.addAll(getAllMethods(embedded, context));
      }
    }
    return result;
  }

  public static boolean processDeclarations(GoCompositeElement element, PsiScopeProcessor processor, ResolveState state,
                                            PsiElement lastParent, PsiElement place) {
    return true;
  }

  /** Whether other packages may import the file's package: no test file, and no main package unless allowed. */
  public static boolean canBeAutoImported(GoFile file, boolean allowMain, Module module, boolean withVendoring) {
    if (file.getName().endsWith("_test.go")) return false;
    return allowMain || !"main".equals(file.getPackageName());
  }

  /** The top-level declaration (a direct child of the file) that holds the element, or null. */
  public static GoTopLevelDeclaration getTopLevelDeclaration(PsiElement element) {
    for (PsiElement current = element; current != null && !(current instanceof PsiFile); current = current.getParent()) {
      if (current instanceof GoTopLevelDeclaration declaration && current.getParent() instanceof PsiFile) return declaration;
    }
    return null;
  }

  /** The methods declared with the type as receiver. */
  public static List<GoMethodDeclaration> getMethods(GoTypeSpec type) {
    List<GoMethodDeclaration> result = new ArrayList<>();
    for (GoNamedSignatureOwner method : type.getAllMethods()) {
      if (method instanceof GoMethodDeclaration declaration) result.add(declaration);
    }
    return result;
  }

  /** The expression a variable or constant is given. */
  public static GoExpression findVarOrConstExpression(GoVarOrConstDefinition definition) {
    return definition.findExpression();
  }

  /**
   * The type name of the qualifier when the reference is a method expression such as {@code T.M} or {@code (*T).M},
   * that is when its qualifier names a type; else null.
   */
  public static String getMethodExpressionQualifierTypeName(GoReferenceExpression reference, ResolveState state) {
    GoReferenceExpression qualifier = reference.getQualifier() instanceof GoReferenceExpression q ? q : null;
    if (qualifier == null || !(qualifier.resolve() instanceof GoTypeSpec spec)) return null;
    return spec.getName();
  }

  /** The type parameters' names, in order, across their declarations. */
  public static List<GoTypeParamDefinition> getTypeParamDefinitions(GoTypeParameters typeParameters) {
    List<GoTypeParamDefinition> result = new ArrayList<>();
    for (GoTypeParameterDeclaration declaration : typeParameters.getTypeParameterDeclarationList()) {
      result.addAll(declaration.getTypeParamDefinitionList());
    }
    return result;
  }

  /** The icon of a type; the stand-in has one for every kind of type. */
  public static javax.swing.Icon getTypeSpecIcon(GoTypeSpec spec) {
    return com.selradex.GoIcons.TYPE;
  }

  /** Whether a composite literal can be written of the type: a struct, array, slice or map. */
  public static boolean isValidLiteralType(GoType type) {
    GoType unwrapped = unwrapGoParType(type);
    return unwrapped instanceof GoStructType || unwrapped instanceof GoArrayOrSliceType || unwrapped instanceof GoMapType;
  }

  /** The topmost element of the class among the element and its parents, or null. */
  public static <T extends PsiElement> T getNonStrictTopmostParentOfType(PsiElement element, Class<T> aClass) {
    T topmost = com.intellij.psi.util.PsiTreeUtil.getTopmostParentOfType(element, aClass);
    return topmost != null ? topmost : aClass.isInstance(element) ? aClass.cast(element) : null;
  }

  /** The builtin call whose type argument the type is, as T in make(T, n) or new(T); else null. */
  public static com.selradex.psi.GoBuiltinCallExpr findContainingBuiltinCall(GoType type) {
    PsiElement parent = type.getParent();
    return parent instanceof com.selradex.psi.GoBuiltinArgumentList && parent.getParent() instanceof com.selradex.psi.GoBuiltinCallExpr call
           ? call : null;
  }

  /** Whether the call is new with a value rather than a type as its argument, as new(42). */
  public static boolean isNewWithExpression(com.selradex.psi.GoBuiltinCallExpr call) {
    com.selradex.psi.GoBuiltinArgumentList arguments = call.getBuiltinArgumentList();
    return call.getExpression().textMatches("new") && arguments.getType() == null && arguments.getExpressionList().size() == 1;
  }

  /** The builtin type of that name (int64, string, ...) as seen from the context, or null for another name. */
  public static GoType getBuiltinType(String name, PsiElement context) {
    return GoTypeUtil.BUILTIN_TYPES.contains(name) ? new GoLightType.LightNamedType(context, name) : null;
  }
}
