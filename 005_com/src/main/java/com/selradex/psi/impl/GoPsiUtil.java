/*
 * Answers structural questions about a Go PSI tree for inspections, resolve and editing code. It
 * reports which named definitions a statement introduces and whether a call is really a type
 * conversion or a generic instantiation. It also recognises build and debug directives, finds the
 * statement a break or continue belongs to, and tells whether an element sits in an if, for or
 * switch header. The conversion helpers form a chain: getCallReference unwraps the callee,
 * getTypeFromCallLikeConversion resolves it to a type spec or type parameter, and wrapWithPointers
 * restores one pointer layer per unary star. Alias unwrapping and example-output parsing memoise
 * their results through CachedValuesManager on the element they inspect, and the class keeps no
 * fields, so calls need no particular order.
 */
package com.selradex.psi.impl;

import com.selradex.GoParserDefinition;
import com.selradex.GoTypes;
import com.selradex.inspections.GoInspectionUtil;
import com.selradex.psi.GoArgumentList;
import com.selradex.psi.GoAssignmentStatement;
import com.selradex.psi.GoBlock;
import com.selradex.psi.GoBuiltinArgumentList;
import com.selradex.psi.GoBuiltinCallExpr;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoCallLikeExpr;
import com.selradex.psi.GoCodeFragment;
import com.selradex.psi.GoCompositeElement;
import com.selradex.psi.GoCompositeLit;
import com.selradex.psi.GoCompositeType;
import com.selradex.psi.GoConversionExpr;
import com.selradex.psi.GoElement;
import com.selradex.psi.GoExprSwitchStatement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFieldDefinition;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoForClause;
import com.selradex.psi.GoForStatement;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoIfStatement;
import com.selradex.psi.GoImportList;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoKey;
import com.selradex.psi.GoLabeledStatement;
import com.selradex.psi.GoLiteralValue;
import com.selradex.psi.GoMethodSpec;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoPackageClause;
import com.selradex.psi.GoParType;
import com.selradex.psi.GoParenthesesExpr;
import com.selradex.psi.GoQualifier;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoReferenceExpressionBase;
import com.selradex.psi.GoResolvable;
import com.selradex.psi.GoSelectStatement;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoSimpleStatement;
import com.selradex.psi.GoSpecType;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoSwitchStatement;
import com.selradex.psi.GoTopLevelDeclaration;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeAssertionExpr;
import com.selradex.psi.GoTypeDeclaration;
import com.selradex.psi.GoTypeParamDefinition;
import com.selradex.psi.GoTypeParameter;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoTypeSwitchStatement;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.GoValue;
import com.selradex.psi.GoVarDefinition;
import com.selradex.psi.GoVarOrConstDeclaration;
import com.selradex.psi.GoVarOrConstDefinition;
import com.selradex.psi.GoVarOrConstSpec;
import com.selradex.sdk.GoPackageUtil;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.GoSdkVersion;
import com.selradex.util.GoCacheUtilKt;
import com.selradex.util.GoUtil;
import com.selradex.util.Value;
import com.intellij.lang.ASTNode;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.openapi.fileEditor.impl.NonProjectFileWritingAccessProvider;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiRecursiveElementWalkingVisitor;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.ResolveState;
import com.intellij.psi.SyntaxTraverser;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.util.ObjectUtils;
import com.intellij.util.PairProcessor;
import com.intellij.util.Processor;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.Convertor;
import com.intellij.util.containers.MultiMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoPsiUtil {
  /**
   * Visits the const, var and type definitions a statement introduces, plus short var definitions
   * of a simple statement, recursing into the inner statement of a labeled one. A null statement
   * has nothing to visit and returns true; the first false from the processor stops the walk and
   * is returned.
   */
  public static boolean processDefinitions(@Nullable GoStatement statement, @NotNull Processor<? super GoNamedElement> processor) {
    if (statement == null) return true;
    // Labeled statements recurse, so each level checks for cancellation before doing more work.
    ProgressManager.checkCanceled();
    // Definitions that GoInspectionUtil does not treat as primary are answered with true without
    // reaching the caller's processor, so they are skipped without ending the walk.
    Processor<GoNamedElement> wrapper = e -> !GoInspectionUtil.isPrimaryDefinition(e) || processor.process(e);
    if (!processDefinitions(statement.getConstDeclaration(), wrapper)) return false;
    if (!processDefinitions(statement.getVarDeclaration(), wrapper)) return false;
    if (!processDefinitions(statement.getTypeDeclaration(), wrapper)) return false;
    // A simple statement returns here directly, so its short var definitions are the last thing
    // visited for it.
    if (statement instanceof GoSimpleStatement) {
      return processDefinitions(((GoSimpleStatement) statement).getShortVarDeclaration(), wrapper);
    }
    if (statement instanceof GoLabeledStatement) {
      // The recursive call wraps the wrapper again; the filter gives the same answer twice, so for
      // `L: x := 1` the caller still sees `x` once.
      return processDefinitions(((GoLabeledStatement) statement).getStatement(), wrapper);
    }
    return true;
  }

  /**
   * Walks spec by spec and stops at the first spec whose definitions the processor rejects. No
   * primary-definition filter is applied here, so a direct caller of this overload sees every
   * definition.
   */
  public static boolean processDefinitions(@Nullable GoVarOrConstDeclaration<?> declaration, @NotNull Processor<GoNamedElement> processor) {
    if (declaration == null) return true;
    for (GoVarOrConstSpec<?> spec : declaration.getSpecList()) {
      if (!processDefinitions(spec, processor)) return false;
    }
    return true;
  }
  
  private static boolean processDefinitions(@Nullable GoTypeDeclaration typeDeclaration, @NotNull Processor<GoNamedElement> processor) {
    // ContainerUtil.and is true for an empty spec list and false as soon as the processor rejects
    // one; each GoTypeSpec itself is handed over as the named element.
    return typeDeclaration == null || ContainerUtil.and(typeDeclaration.getTypeSpecList(), processor::process);
  }

  private static boolean processDefinitions(@Nullable GoVarOrConstSpec<?> spec, @NotNull Processor<GoNamedElement> processor) {
    return spec == null || ContainerUtil.and(spec.getDefinitionList(), processor::process);
  }

  /**
   * Compares the callee's identifier text with the given names before resolving, so resolve runs
   * only for a matching name; the match counts only when the target is accepted by
   * GoPsiImplUtil.builtin. An empty names array or a callee that is not a reference gives false.
   */
  public static boolean isBuiltinFunctionCall(@NotNull GoCallExpr callExpr, String @NotNull ... names) {
    GoExpression unwrapped = callExpr.getExpression().unwrapParentheses();

    GoReferenceExpression referenceExpr = ObjectUtils.tryCast(unwrapped, GoReferenceExpression.class);
    String text = referenceExpr != null ? referenceExpr.getIdentifier().getText() : null;
    return text != null && ContainerUtil.exists(names, text::equals) && GoPsiImplUtil.builtin(referenceExpr.resolve());
  }

  /**
   * True when the text starts with the flag and either ends there or continues with whitespace.
   * With flag "go:build": "go:build linux" and "go:build" match, "go:buildx" does not, and "
   * go:build" does not, because leading whitespace is kept.
   */
  public static boolean isFlaggedComment(@NotNull String commentText, @NotNull String flag) {
    int flagLength = flag.length();
    return commentText.startsWith(flag) && (commentText.length() <= flagLength || StringUtil.isWhiteSpace(commentText.charAt(flagLength)));
  }

  public static boolean isFlaggedComment(@Nullable PsiElement o, @NotNull String flag) {
    return o instanceof PsiComment && o.getParent() instanceof GoFile && isFlaggedComment(StringUtil.trimStart(o.getText(), "//"), flag);
  }

  public static boolean isBuildTagComment(@Nullable PsiElement o) {
    // Unlike the flagged-comment check above, this overload does not require the comment to sit
    // directly under the file.
    return o instanceof PsiComment && isBuildTagComment(StringUtil.trimStart(o.getText(), "//"));
  }

  public static boolean isBuildTagComment(@NotNull String commentText) {
    // Leading whitespace is trimmed, so "// +build linux" matches, whereas the go:build and
    // go:debug checks below see "// go:build" with its space and reject it.
    return isFlaggedComment(StringUtil.trimLeading(commentText), "+build");
  }

  public static boolean isGoBuildDirective(@NotNull PsiElement o) {
    return o instanceof PsiComment && isGoBuildDirective(StringUtil.trimStart(o.getText(), "//"));
  }

  public static boolean isGoBuildDirective(@NotNull String commentText) {
    return isFlaggedComment(commentText, "go:build");
  }

  public static boolean isGoDebugDirective(@NotNull PsiElement o) {
    return o instanceof PsiComment && isGoDebugDirective(StringUtil.trimStart(o.getText(), "//"));
  }

  public static boolean isGoDebugDirective(@NotNull String commentText) {
    return isFlaggedComment(commentText, "go:debug");
  }

  @Nullable
  public static GoCompositeElement getContinueStatementOwner(@NotNull PsiElement o) {
    // Searches for the nearest enclosing for statement or function literal; when the literal is
    // nearer, the cast yields null, so in `for { func() { continue }() }` the continue has no
    // owner.
    return ObjectUtils.tryCast(PsiTreeUtil.getParentOfType(o, GoForStatement.class, GoFunctionLit.class), GoForStatement.class);
  }

  @Nullable
  public static PsiElement getBreakStatementOwner(@NotNull PsiElement o) {
    // The nearest switch, for or select owns a break, but a function literal met first ends the
    // search with null, since a break cannot leave the literal.
    GoCompositeElement owner = PsiTreeUtil.getParentOfType(o, GoSwitchStatement.class, GoForStatement.class, GoSelectStatement.class, GoFunctionLit.class);
    return owner instanceof GoFunctionLit ? null : owner;
  }

  public static boolean isWhiteSpaceOrCommentOrEmpty(@Nullable PsiElement e) {
    // A null element has no node and yields false, not true.
    ASTNode node = e != null ? e.getNode() : null;
    return isWhiteSpaceOrCommentOrEmptyNode(node);
  }

  private static boolean isWhiteSpaceOrCommentOrEmptyNode(@Nullable ASTNode node) {
    if (node == null) return false;
    IElementType type = node.getElementType();
    // Besides comment tokens and whitespace, any node whose text range has zero length counts as
    // empty.
    return GoParserDefinition.Lazy.COMMENTS.contains(type) || TokenType.WHITE_SPACE == type || node.getTextRange().isEmpty();
  }

  @NotNull
  public static Function<PsiElement, String> getTextAndSkipLiterals() {
    return e -> {
      StringBuffer b = new StringBuffer();
      e.accept(new PsiRecursiveElementWalkingVisitor() {
        @Override
        public void visitElement(@NotNull PsiElement o) {
          // Neither branch for literals and blocks calls super, so their contents are never
          // visited or appended.
          if (o instanceof GoLiteralValue || o instanceof GoBlock) {
            b.append("{}");
          }
          else if (o instanceof PsiComment){
            return;
          }
          else {
            if (o instanceof LeafElement) b.append(o.getText());
            super.visitElement(o);
          }
        }
      });
      return b.toString();
    };
  }

  @Contract("null -> false")
  public static boolean isIfCondition(@Nullable GoExpression e) {
    // The expression must be the if statement's condition node itself; a sub-expression such as
    // `a` in `if a && b` gives false.
    GoIfStatement ifStatement = e != null ? getParentIfStatement(e) : null;
    return ifStatement != null && ifStatement.getCondition() == e;
  }
  
  @Contract("null -> false")
  public static boolean isForCondition(@Nullable GoExpression e) {
    GoForStatement forStatement = e != null ? getParentForStatement(e) : null;
    return forStatement != null && forStatement.getExpression() == e;
  }

  @Nullable
  public static GoIfStatement getParentIfStatement(@NotNull PsiElement expr) {
    // The nearest enclosing statement is either the if itself or, for an expression in its init
    // statement such as `x` in `if x := f(); x > 0`, a simple statement whose parent is the if,
    // hence the one step up.
    PsiElement parent = PsiTreeUtil.getParentOfType(expr, GoStatement.class);
    if (parent == null) return null;
    return parent instanceof GoIfStatement ? (GoIfStatement)parent : ObjectUtils.tryCast(parent.getParent(), GoIfStatement.class);
  }
  
  @Nullable
  public static GoForStatement getParentForStatement(@NotNull PsiElement expr) {
    // No step up is taken here: an expression in a for clause's init or post statement has a
    // simple statement as its nearest statement, whose parent is the clause, so the result is null
    // there.
    PsiElement parent = PsiTreeUtil.getParentOfType(expr, GoStatement.class);
    return ObjectUtils.tryCast(parent, GoForStatement.class);
  }

  /**
   * True when the statement sits directly in an if, a for clause or an expression switch that also
   * has an expression, or in any type switch. In `for i := 0; i < n; i++` both init and post
   * statements qualify because the clause has a condition.
   */
  public static boolean isSimpleStatementFromIfForSwitch(@NotNull GoSimpleStatement statement) {
    PsiElement parent = statement.getParent();
    if (parent instanceof GoIfStatement) {
      return ((GoIfStatement)parent).getExpression() != null;
    }
    if (parent instanceof GoForClause) {
      return ((GoForClause)parent).getExpression() != null;
    }
    if (parent instanceof GoExprSwitchStatement) {
      return ((GoExprSwitchStatement)parent).getExpression() != null;
    }
    return parent instanceof GoTypeSwitchStatement;
  }

  @Nullable
  public static <L, R> R getCorrespondingRightExpr(@NotNull L leftExpr, @NotNull List<L> leftExprs, @NotNull List<R> rightExprs) {
    // Pairs elements by position; indexOf compares with equals and returns -1 when absent, which
    // getByIndex turns into null. With left [a, b] and right [x], b maps to null.
    return getByIndex(rightExprs, leftExprs.indexOf(leftExpr));
  }

  @Nullable
  public static <L, R> L getCorrespondingLeftExpr(@NotNull R rightExpr, @NotNull List<R> rightExprs, @NotNull List<L> leftExprs) {
    return getByIndex(leftExprs, rightExprs.indexOf(rightExpr));
  }
  
  @Nullable
  public static <T> T getByIndex(@NotNull List<T> list, int index) {
    // Out-of-range indices, including the -1 that indexOf reports, give null instead of throwing.
    return 0 <= index && index < list.size() ? list.get(index) : null;
  }

  /**
   * Only the `T` of a type assertion `x.(T)` qualifies: reference, then GoType, then
   * GoTypeAssertionExpr; the decision then rests on the statement holding that assertion.
   */
  public static boolean isInsideTypeSwitchAssertion(@NotNull GoTypeReferenceExpression o) {
    PsiElement parent = o.getParent();
    PsiElement grandParent = parent != null ? parent.getParent() : null;
    if (parent instanceof GoType && grandParent instanceof GoTypeAssertionExpr) {
      return isInsideTypeSwitchAssertion(PsiTreeUtil.getParentOfType((GoTypeAssertionExpr)grandParent, GoStatement.class));
    }
    return false;
  }

  /**
   * Accepts a simple or assignment statement that is followed neither by a semicolon nor by a
   * newline and whose parent is an expression switch, as in the header `switch v := x.(T) {`,
   * while `switch v := x.(T); v {` is rejected by the semicolon.
   */
  public static boolean isInsideTypeSwitchAssertion(@Nullable GoStatement statement) {
    if (!(statement instanceof GoSimpleStatement) && !(statement instanceof GoAssignmentStatement)) {
      return false;
    }
    PsiElement nextSibling = PsiTreeUtil.skipWhitespacesAndCommentsForward(statement);
    // && binds tighter than ||, so either a following semicolon or a newline after the statement
    // is enough to return false.
    if (nextSibling != null && nextSibling.getNode().getElementType() == GoTypes.SEMICOLON || hasNewLineAfter(statement)) {
      return false;
    }
    return statement.getParent() instanceof GoExprSwitchStatement;
  }

  @Nullable
  public static GoReferenceExpression getCallReference(@NotNull GoExpression callExpr) {
    GoExpression calledExpr = null;
    if (callExpr instanceof GoCallExpr) {
      calledExpr = GoPsiImplUtil.unwrapMulOrPar(((GoCallExpr)callExpr).getExpression());
      if (calledExpr instanceof GoIndexOrSliceExpr && isCallOrConversionWithTypeInstantiation((GoIndexOrSliceExpr)calledExpr)) {
        calledExpr = ((GoIndexOrSliceExpr)calledExpr).getExpression();
      }
    }
    else if (callExpr instanceof GoBuiltinCallExpr) {
      calledExpr = GoPsiImplUtil.unwrapMulOrPar(((GoBuiltinCallExpr)callExpr).getExpression());
    }
    return ObjectUtils.tryCast(calledExpr, GoReferenceExpression.class);
  }

  @Contract("null -> false")
  public static boolean isConversionExpression(@Nullable GoExpression expr) {
    // A dedicated conversion node always counts; otherwise the expression is a conversion when its
    // callee resolves to a type or type parameter, as in `MyInt(x)`.
    return expr instanceof GoConversionExpr || expr != null && getTypeFromCallLikeConversion(expr) != null;
  }

  @Nullable
  public static GoType getTypeIfConversion(@Nullable PsiElement element) {
    if (element instanceof GoCallExpr) {
      return getTypeIfConversion((GoCallExpr)element);
    }
    if (element instanceof GoBuiltinCallExpr) {
      return getTypeIfConversion((GoBuiltinCallExpr)element);
    }
    if (element instanceof GoConversionExpr) {
      return GoPsiImplUtil.getTypeFromSpecIfNeeded(((GoConversionExpr)element).getType());
    }
    return null;
  }

  @Nullable
  public static GoType getTypeIfConversion(@NotNull GoCallExpr callExpr) {
    GoType typeFromExpression = getTypeFromCallLikeConversion(callExpr);
    if (typeFromExpression != null) {
      // The list stays empty unless the unwrapped callee is an index expression; then it holds a
      // single entry, from getTypeArgument, which takes only the first index, so `Pair[int,
      // string](v)` passes just `int`.
      List<PsiElement> typeArguments = Optional.of(callExpr)
                                               .map(c -> (GoExpression)ObjectUtils.doIfCast(c, GoCallExpr.class, GoCallExpr::getExpression))
                                               .map(GoPsiImplUtil::unwrapMulOrPar)
                                               .map(e -> ObjectUtils.tryCast(e, GoIndexOrSliceExpr.class))
                                               .map(i -> (List<PsiElement>)Collections.singletonList(getTypeArgument(i)))
                                               .orElse(Collections.emptyList());
      GoReferenceExpression reference = getCallReference(callExpr);
      if (reference == null) return null;
      GoType type = GoPsiImplUtil.createTypeFromReference(reference, typeArguments);
      return wrapWithPointers(type, callExpr.getExpression());
    }
    return null;
  }

  @Nullable
  public static PsiElement getTypeArgument(@NotNull GoIndexOrSliceExpr indexOrSliceExpr) {
    if (isCallOrConversionWithTypeInstantiation(indexOrSliceExpr)) {
      GoType type = indexOrSliceExpr.getType();
      return type != null ? type : indexOrSliceExpr.getIndices().getFirst();
    }
    return null;
  }

  @Nullable
  public static GoType getTypeIfConversion(@NotNull GoBuiltinCallExpr callExpr) {
    GoType typeFromExpression = getTypeFromCallLikeConversion(callExpr);
    return typeFromExpression != null ? GoPsiImplUtil.getTypeFromSpecIfNeeded(typeFromExpression) : null;
  }

  @Nullable
  private static GoType getTypeFromCallLikeConversion(@NotNull GoExpression callExpr) {
    GoReferenceExpression calledRef = getCallReference(callExpr);
    if (calledRef != null) {
      PsiElement element = calledRef.resolve();
      if (element instanceof GoTypeSpec) {
        return ((GoTypeSpec)element).getSpecType();
      }
      if (element instanceof GoTypeParamDefinition) {
        return ((GoTypeParamDefinition)element).getTypeParameter();
      }
    }
    return null;
  }

  @NotNull
  public static GoType wrapWithPointers(@NotNull GoType type, @NotNull GoExpression exprWithUnaryMul) {
    for (GoExpression expr = GoPsiImplUtil.unwrapParentheses(exprWithUnaryMul);
         expr instanceof GoUnaryExpr && ((GoUnaryExpr)expr).getMul() != null;
         expr = GoPsiImplUtil.unwrapParentheses(((GoUnaryExpr)expr).getExpression())) {
      type = new GoLightType.LightPointerType(type);
    }
    return type;
  }

  @Contract("null -> null")
  public static GoType getTypeIfTypeReference(@Nullable GoExpression expression) {
    if (expression == null) return null;
    GoReferenceExpression referenceExpression = GoPsiImplUtil.unwrapMulOrParOfReference(expression);
    PsiElement resolve = referenceExpression != null ? referenceExpression.resolve() : null;
    GoTypeSpec typeSpec = ObjectUtils.tryCast(resolve, GoTypeSpec.class);
    GoType type = typeSpec != null ? typeSpec.getSpecType() : null;
    return type != null ? wrapWithPointers(type, expression) : null;
  }

  @NotNull
  public static <K, V> MultiMap<K, V> toMultiMap(@NotNull List<V> list, @NotNull Convertor<? super V, ? extends K> convertor) {
    MultiMap<K, V> map = MultiMap.createLinkedSet();
    for (V type : list) {
      map.putValue(convertor.convert(type), type);
    }
    return map;
  }

  public static boolean notQualified(@Nullable PsiElement e) {
    // Only reference and type-reference expressions can answer true; null and every other element
    // give false, so a true result means an unqualified reference.
    if (e instanceof GoReferenceExpression || e instanceof GoTypeReferenceExpression) {
      return ((GoReferenceExpressionBase)e).getQualifier() == null;
    }
    return false;
  }

  @Contract("null -> false")
  public static boolean isImportSpecOrPackage(@Nullable PsiElement resolve) {
    return resolve instanceof GoImportSpec || GoPackageUtil.isGoPackage(resolve);
  }

  @NotNull
  private static List<PsiComment> findLastCommentGroup(@Nullable GoBlock block) {
    if (block == null) return ContainerUtil.emptyList();
    List<PsiComment> result = new SmartList<>();
    for (PsiElement child = block.getLastChild(); child != null; child = child.getPrevSibling()) {
      if (child instanceof PsiComment) {
        result.add((PsiComment)child);
      }
      else if (!(child instanceof PsiWhiteSpace)) {
        if (result.isEmpty()) {
          continue;
        }
        break;
      }
    }
    return ContainerUtil.reverse(result);
  }

  /**
   * Looks at the first comment of the group after removing "//" and surrounding whitespace; the
   * marker match ignores case, and an empty list gives "" and so false.
   */
  private static boolean isExpectedOutputComments(@NotNull List<PsiComment> comments) {
    PsiComment first = ContainerUtil.getFirstItem(comments);
    String text = first != null ? StringUtil.trimStart(first.getText(), "//").trim() : "";
    return StringUtil.startsWithIgnoreCase(text, "Output:") || StringUtil.startsWithIgnoreCase(text, "Unordered output:");
  }

  @Nullable
  public static Pair<String, String> getExampleCodeAndOutput(@NotNull GoFunctionDeclaration declaration) {
    return CachedValuesManager.getCachedValue(declaration, () -> {
      GoBlock block = declaration.getBlock();
      // A declaration without a body caches null instead of a pair.
      if (block == null) return CachedValueProvider.Result.create(null, declaration);

      List<PsiComment> comments = findLastCommentGroup(block);
      StringBuilder codeText = new StringBuilder();
      String output;
      if (isExpectedOutputComments(comments)) {
        PsiComment outputStart = comments.get(0);
        for (PsiElement child : block.getChildren()) {
          // Identity comparison: children after the first output comment are left out of the code.
          if (child == outputStart) break;
          codeText.append(child.getText());
        }
        output = getOutput(ContainerUtil.map(comments, comment -> comment.getText()));
      }
      else {
        codeText.append(block.getText());
        output = null;
      }
      String code = StringUtil.trimStart(StringUtil.trimStart(codeText.toString(), "{"), "\n");
      code = StringUtil.trimEnd(StringUtil.trimEnd(code, "}"), "\n");
      return CachedValueProvider.Result.create(Pair.create(code, output), declaration);
    });
  }

  @NotNull
  public static String getOutput(@NotNull List<String> commentTexts) {
    StringBuilder result = new StringBuilder();
    boolean first = true;
    for (String commentText : commentTexts) {
      String text = StringUtil.trimLeading(StringUtil.trimStart(commentText, "//"));
      if (first) {
        if (StringUtil.startsWithIgnoreCase(text, "Output:")) {
          // startsWithIgnoreCase matched the marker's length, so cutting by the marker's own
          // length removes exactly the matched prefix whatever its case.
          text = StringUtil.trimLeading(text.substring("Output:".length()));
        }
        else if (StringUtil.startsWithIgnoreCase(text, "Unordered output:")) {
          text = StringUtil.trimLeading(text.substring("Unordered output:".length()));
        }
      }
      result.append(text).append("\n");
      first = false;
    }
    return result.toString();
  }

  /**
   * True for calls such as `T.Method(recv)` or `(*T).Method(recv)`, whose callee reference has a
   * qualifier naming a type; a missing reference or qualifier empties the Optional and gives
   * false.
   */
  public static boolean isMethodExpressionCall(@NotNull GoCallLikeExpr call) {
    return Optional.of(call)
                   .map(GoPsiUtil::getCallReference)
                   .map(r -> r.getQualifier())
                   .filter(GoPsiUtil::isMethodExpressionQualifier)
                   .isPresent();
  }

  public static boolean isMethodExpressionQualifier(@NotNull PsiElement element) {
    // Climbs out through enclosing parentheses of the same kind, so the parent test below sees the
    // outermost wrapped form of the qualifier.
    PsiElement adjustedElement = skipParens(element);
    // We want only absolute qualifiers because if it is a relative qualifier (`a.b.(*Method)` instead of `(*a.b).Method`)
    // we will encounter an error of missing receiver in method selector expression.
    PsiElement parent = adjustedElement.getParent();
    boolean isQualifier = parent instanceof GoReferenceExpression && adjustedElement == ((GoReferenceExpression)parent).getRawQualifier();
    if (!isQualifier) return false;
    // Now we want to check if the qualifier is either a type or a pointer to type. But we cannot do just resolving
    // because of `(*pkg.A.B).Method`. We want resolve to `A.B`, but not to `pkg.A.B`. So we need some heuristics.
    // In addition, we may have types instantiation. We do not see it in syntactic tree. And this increases heuristics.
    if (element instanceof GoType) return true;
    GoExpression expression = GoPsiImplUtil.unwrapParentheses(ObjectUtils.tryCast(element, GoExpression.class));
    if (expression == null) return false;
    // At most one star is stripped: `*T` leads to `T`, while `**T` leaves `*T`, a unary expression
    // that is no reference, and fails.
    GoExpression innerExpr = expression instanceof GoUnaryExpr && ((GoUnaryExpr)expression).getMul() != null
                             ? ((GoUnaryExpr)expression).getExpression()
                             : expression;
    GoExpression innerExprUnwrap = GoPsiImplUtil.unwrapParentheses(innerExpr);
    // An instantiated qualifier such as `(*T[int]).M` is reduced to its base `T` before resolving.
    GoExpression baseExpr = innerExprUnwrap instanceof GoIndexOrSliceExpr
                            ? ((GoIndexOrSliceExpr)innerExprUnwrap).getExpression()
                            : innerExprUnwrap;
    GoReferenceExpression ref = ObjectUtils.tryCast(baseExpr, GoReferenceExpression.class);
    PsiElement resolved = ref != null ? ref.resolve() : null;
    return resolved instanceof GoTypeSpec || resolved instanceof GoTypeParamDefinition;
  }

  @Contract("!null -> !null; null -> null")
  @Nullable
  public static PsiElement skipParens(@Nullable PsiElement element) {
    Class<?> parensClass = element instanceof GoExpression
                           ? GoParenthesesExpr.class
                           : element instanceof GoType
                             ? GoParType.class
                             : null;
    return parensClass != null ? skipParents(element, parensClass) : element;
  }
  
  @Contract("!null, _ -> !null; null, _ -> null")
  @Nullable
  public static PsiElement skipParents(@Nullable PsiElement element, @NotNull Class<?> aClass) {
    PsiElement parent = element != null ? element.getParent() : null;
    PsiElement prev = element;
    while (aClass.isInstance(parent)) {
      prev = parent;
      parent = parent.getParent();
    }
    return prev;
  }

  @Contract("null -> false")
  public static boolean isTopLevelDeclaration(@Nullable PsiElement element) {
    if (element instanceof GoPackageClause || element instanceof GoImportList) return true;

    if (element instanceof GoTopLevelDeclaration) {
      return PsiTreeUtil.getStubOrPsiParent(element) instanceof GoFile;
    }
    // For `x` in `var x = 1` this is the enclosing var declaration; for a spec or definition its
    // file parent decides below.
    GoTopLevelDeclaration topLevelDeclaration = PsiTreeUtil.getStubOrPsiParentOfType(element, GoTopLevelDeclaration.class);
    // Bail if the element was inside function or method
    if (topLevelDeclaration instanceof GoFunctionOrMethodDeclaration
        || PsiTreeUtil.getStubOrPsiParentOfType(element, GoBlock.class) != null) {
      return false;
    }
    // Specs and definitions are checked through the file parent of their top level declaration
    return topLevelDeclaration != null && (element instanceof GoTypeSpec ||
                                           element instanceof GoVarOrConstDefinition ||
                                           element instanceof GoVarOrConstSpec)
           ? PsiTreeUtil.getStubOrPsiParent(topLevelDeclaration) instanceof GoFile
           : PsiTreeUtil.getStubOrPsiParent(element) instanceof GoFile;
  }

  @Contract(value = "_, null -> false", pure = true)
  public static boolean isExportable(@NotNull Project project, @Nullable GoNamedElement namedElement) {
    // An element can be exported when it is unexported now, its kind may be public, and its file
    // may be edited, so an unexported top-level helper in a project file qualifies while main and
    // init never do.
    return namedElement != null && !namedElement.isPublic() && canBePublic(namedElement) && isWriteable(project, namedElement);
  }

  private static boolean canBePublic(@NotNull GoNamedElement namedElement) {
    // Interface method specs and struct fields qualify wherever they are; other elements must be
    // top-level and not main or init.
    return namedElement instanceof GoMethodSpec ||
           namedElement instanceof GoFieldDefinition ||
           isTopLevelDeclaration(namedElement) && !GoPsiUtil.isMainOrInitFunction(namedElement);
  }

  /**
   * Elements in the project are writeable without further checks. Elements outside it need, when
   * physical, a virtual file whose write access NonProjectFileWritingAccessProvider allows, and
   * then element.isWritable must hold.
   */
  private static boolean isWriteable(@NotNull Project project, @NotNull PsiElement element) {
    if (!PsiManager.getInstance(project).isInProject(element)) {
      if (element.isPhysical()) {
        VirtualFile virtualFile = PsiUtilCore.getVirtualFile(element);
        if (virtualFile == null || !NonProjectFileWritingAccessProvider.isWriteAccessAllowed(virtualFile, project)) {
          return false;
        }
      }

      if (!element.isWritable()) {
        return false;
      }
    }
    return true;
  }

  @Nullable
  public static GoTypeSpec findBaseAliasedTypeSpec(@Nullable GoTypeSpec spec) {
    if (spec == null) return null;
    return CachedValuesManager.getCachedValue(
      spec,
      () -> GoCacheUtilKt.createResolveDependentResult(
        spec.getProject(),
        findBaseAliasedTypeSpec(spec, new HashSet<>())
      )
    );
  }

  private static GoTypeSpec findBaseAliasedTypeSpec(@Nullable GoTypeSpec spec, @NotNull Set<GoTypeSpec> visitedSpecs) {
    // The visited set ends cycles: add returns false for a spec seen before, and the call yields
    // null.
    if (spec != null && visitedSpecs.add(spec)) {
      if (spec.isTypeAlias()) {
        // The aliased type goes through unwrapPointerAndParTypes before resolving, so pointer and
        // parenthesis layers around the named type are passed through.
        GoType aliasedType = GoTypeUtil.unwrapPointerAndParTypes(spec.getSpecType().getType());
        GoTypeSpec resolve = aliasedType != null ? ObjectUtils.tryCast(aliasedType.contextlessResolve(), GoTypeSpec.class) : null;
        // When the recursion returns null the spec just resolved is kept. For `type A = B; type B
        // = A`: A resolves B, B resolves A, the repeated A gives null, so B's step returns A, and
        // the top step returns A as well.
        return ObjectUtils.chooseNotNull(findBaseAliasedTypeSpec(resolve, visitedSpecs), resolve);
      }
      return spec;
    }
    return null;
  }

  @Contract("null -> null")
  @Nullable
  public static GoType unwrapAlias(@Nullable GoTypeSpec spec) {
    if (spec == null) return null;
    return CachedValuesManager.getCachedValue(
      spec,
      () -> GoCacheUtilKt.createResolveDependentResult(
        spec.getProject(),
        unwrapAlias(spec, new HashSet<>())
      ));
  }

  @Contract("null, _ -> null")
  private static GoType unwrapAlias(@Nullable GoTypeSpec spec, @NotNull Set<GoTypeSpec> visitedSpecs) {
    if (spec != null && visitedSpecs.add(spec)) {
      // For a non-alias spec the whole spec type node is returned, not the type inside it.
      if (!spec.isTypeAlias()) return spec.getSpecType();
      GoType aliasedType = spec.getSpecType().getType();
      // The aliased type is taken as written, without stripping pointers, before isNamedType
      // decides whether to resolve further.
      if (!GoTypeUtil.isNamedType(aliasedType)) {
        return aliasedType;
      }
      GoTypeSpec resolve = ObjectUtils.tryCast(aliasedType.contextlessResolve(), GoTypeSpec.class);
      return unwrapAlias(resolve, visitedSpecs);
    }
    return null;
  }

  /**
   * True when element starts at the same offset as its nearest enclosing GoValue and that value's
   * parent is a GoElement, so both `x` and `x.y` inside `{k: x.y}` qualify.
   */
  public static boolean isCompositeLiteralElementValue(@Nullable PsiElement element) {
    if (element == null) return false;
    GoValue value = PsiTreeUtil.getParentOfType(element, GoValue.class);
    return 
      value != null 
      && value.getParent() instanceof  GoElement 
      && value.getTextRange().getStartOffset() == element.getTextRange().getStartOffset();
  }

  public static boolean isExpression(@Nullable PsiElement element) {
    // References that resolve to a type spec, such as `T` in `T(x)`, are types in expression
    // position and are excluded; resolve runs only for references.
    return element instanceof GoExpression
           && (!(element instanceof GoReferenceExpression) || !(((GoReferenceExpression)element).resolve() instanceof GoTypeSpec));
  }
  
  /**
   * Scans the leaves following element while they are whitespace or comments; true at the first
   * one holding a newline, false on reaching any other token, the end of the file or a null
   * element.
   */
  public static boolean hasNewLineAfter(@Nullable PsiElement element) {
    PsiElement next = element != null ? PsiTreeUtil.nextLeaf(element) : null;
    while (next instanceof PsiWhiteSpace || next instanceof PsiComment) {
      if (next.textContains('\n')) return true;
      next = PsiTreeUtil.nextLeaf(next);
    }
    return false;
  }
  
  @Nullable
  public static PsiElement findTrailingSemicolon(@Nullable PsiElement statement) {
    if (statement == null) return null;
    PsiElement element = PsiTreeUtil.nextVisibleLeaf(statement);
    ASTNode node = element != null ? element.getNode() : null;
    IElementType type = node != null ? node.getElementType() : null;
    return type == GoTypes.SEMICOLON ? element : null;
  }

  /**
   * Reads the initializer of a var definition; when it is a composite literal, hands each element
   * with a key to the processor along with that key's value as a string. Elements without a key or
   * key value are skipped, and a false from the processor stops the loop.
   */
  public static void processMapEntries(@Nullable GoVarDefinition mapDefinition, @NotNull PairProcessor<? super String, ? super GoElement> processor) {
    GoExpression expression = mapDefinition != null ? mapDefinition.findExpression() : null;
    GoLiteralValue literalValue = expression instanceof GoCompositeLit ? ((GoCompositeLit)expression).getLiteralValue() : null;
    List<GoElement> elements = literalValue != null ? literalValue.getElementList() : Collections.emptyList();
    for (GoElement element : elements) {
      GoKey key = element.getKey();
      Value<?> value = key != null ? key.getValue() : null;
      String keyString = value != null ? value.toString() : null;
      if (keyString != null && !processor.process(keyString, element)) {
        break;
      }
    }
  }

  @Contract(value = "null, _ -> false", pure = true)
  public static boolean isUnexportedAndFromOtherPackage(@Nullable PsiElement element, @NotNull PsiElement context) {
    GoNamedElement namedElement = ObjectUtils.tryCast(element, GoNamedElement.class);
    if (namedElement != null && !namedElement.isPublic()) {
      // getContext may be null; notNull then keeps the element itself.
      element = ObjectUtils.notNull(element.getContext(), element);
      context = ObjectUtils.notNull(context.getContext(), context);
      PsiFile contextContainingFile = context.getContainingFile();
      if (contextContainingFile instanceof GoCodeFragment) {
        contextContainingFile = ((GoCodeFragment)contextContainingFile).getContextFile();
      }
      return !GoUtil.isDirectlyAccessible(element.getContainingFile(), contextContainingFile);
    }
    return false;
  }

  /**
   * Requires the chain reference, GoType, GoSpecType, GoTypeSpec, GoTypeDeclaration, as for `Y` in
   * `type X Y`, and looks at what follows the declaration: an error element, or the first error
   * inside a DUMMY_BLOCK. True when that error's text equals one of the tokens; no tokens means
   * false.
   */
  public static boolean isTypeReferenceBeforeUnexpectedTokens(@Nullable PsiElement typeReferenceExpression, String... tokens) {
    GoType type = ObjectUtils.tryCast(typeReferenceExpression != null ? typeReferenceExpression.getParent() : null, GoType.class);
    GoSpecType specType = ObjectUtils.tryCast(type != null ? type.getParent() : null, GoSpecType.class);
    GoTypeSpec typeSpec = ObjectUtils.tryCast(specType != null ? specType.getParent() : null, GoTypeSpec.class);
    GoTypeDeclaration declaration = ObjectUtils.tryCast(typeSpec != null ? typeSpec.getParent() : null, GoTypeDeclaration.class);
    if (declaration == null) return false;
    PsiElement element = PsiTreeUtil.skipWhitespacesForward(declaration);
    PsiErrorElement error = ObjectUtils.tryCast(element, PsiErrorElement.class);
    if (error == null && element != null && element.getNode().getElementType() == GeneratedParserUtilBase.DUMMY_BLOCK) {
      error = SyntaxTraverser.psiTraverser(element).traverse().filter(PsiErrorElement.class).first();
    }
    PsiErrorElement finalError = error;
    return finalError != null && ContainerUtil.exists(tokens, token -> finalError.textMatches(token));
  }

  /**
   * Two parse-error shapes count: an error just before the type whose description says chan was
   * expected but this reference's text was found, or an error just after the type consisting of
   * `<-`.
   */
  public static boolean isUnexpectedTypeReferenceInsteadOfChan(@Nullable PsiElement typeReferenceExpression) {
    GoType type = ObjectUtils.tryCast(typeReferenceExpression != null ? typeReferenceExpression.getParent() : null, GoType.class);
    PsiErrorElement errorBefore = ObjectUtils.tryCast(PsiTreeUtil.skipWhitespacesBackward(type), PsiErrorElement.class);
    if (errorBefore != null && errorBefore.getErrorDescription().contains("chan expected, got '" + typeReferenceExpression.getText() + "'")) {
      return true;
    }
    PsiErrorElement errorAfter = ObjectUtils.tryCast(PsiTreeUtil.skipWhitespacesForward(type), PsiErrorElement.class);
    return errorAfter != null && errorAfter.textMatches("<-");
  }

  /**
   * Requires a function declaration named main in a file whose package is also main.
   */
  public static boolean isMainFunction(@NotNull GoNamedElement function) {
    return function instanceof GoFunctionDeclaration
           && "main".equals(function.getName())
           && "main".equals(function.getContainingFile().getPackageName());
  }

  /**
   * Unlike main, the package name plays no part for init.
   */
  public static boolean isInitFunction(@NotNull GoNamedElement function) {
    return function instanceof GoFunctionDeclaration
           && "init".equals(function.getName());
  }

  public static boolean isMainOrInitFunction(@NotNull GoNamedElement function) {
    return isMainFunction(function) || isInitFunction(function);
  }

  /**
   * True when o is itself the if condition, the for clause or plain for condition, the range
   * expression, or the expression switch condition. Each statement kind is looked up on its own as
   * the nearest enclosing one, and a sub-expression of a condition gives false.
   */
  public static boolean isExpressionInControlElement(@NotNull PsiElement o) {
    GoIfStatement ifStmt;
    ifStmt = PsiTreeUtil.getParentOfType(o, GoIfStatement.class);
    if (ifStmt != null && ifStmt.getCondition() == o) {
      return true;
    }

    GoForStatement forStmt;
    forStmt = PsiTreeUtil.getParentOfType(o, GoForStatement.class);
    if (forStmt != null && (
      forStmt.getForClause() != null && forStmt.getForClause().getExpression() == o
      || forStmt.getExpression() == o
      || forStmt.getRangeClause() != null && forStmt.getRangeClause().getRangeExpression() == o
    )) {
      return true;
    }

    GoExprSwitchStatement exprSwitchStmt;
    exprSwitchStmt = PsiTreeUtil.getParentOfType(o, GoExprSwitchStatement.class);
    if (exprSwitchStmt != null && exprSwitchStmt.getCondition() == o) {
      return true;
    }

    return false;
  }

  /**
   * Widens the previous check to the header's statements: anything strictly inside an if's or
   * expression switch's init statement, or a for clause's init or post statement, also counts,
   * while conditions are still matched by identity.
   */
  public static boolean isInControlElementHeader(@NotNull PsiElement o) {
    GoIfStatement ifStmt;
    ifStmt = PsiTreeUtil.getParentOfType(o, GoIfStatement.class);
    if (ifStmt != null && (
      ifStmt.getCondition() == o ||
      ifStmt.getInitStatement() != null && PsiTreeUtil.isAncestor(ifStmt.getInitStatement(), o, true)
    )) {
      return true;
    }

    GoForStatement forStmt;
    forStmt = PsiTreeUtil.getParentOfType(o, GoForStatement.class);
    // Init and post statements belong to the header only when a for clause exists.
    if (forStmt != null && (
      forStmt.getForClause() != null && forStmt.getForClause().getExpression() == o
      || forStmt.getExpression() == o
      || forStmt.getRangeClause() != null && forStmt.getRangeClause().getRangeExpression() == o
      || forStmt.getForClause() != null && PsiTreeUtil.isAncestor(forStmt.getForClause().getInitStatement(), o, true)
      || forStmt.getForClause() != null && PsiTreeUtil.isAncestor(forStmt.getForClause().getPostStatement(), o, true)
    )) {
      return true;
    }

    GoExprSwitchStatement exprSwitchStmt;
    exprSwitchStmt = PsiTreeUtil.getParentOfType(o, GoExprSwitchStatement.class);
    // isAncestor returns false for a null init statement, so a switch without one falls back to
    // the condition check.
    if (exprSwitchStmt != null && (
      exprSwitchStmt.getCondition() == o ||
      PsiTreeUtil.isAncestor(exprSwitchStmt.getInitStatement(), o, true)
    )) {
      return true;
    }

    return false;
  }

  /**
   * Walks leaf by leaf from left toward right and returns true at the first whitespace leaf
   * holding a newline; newlines inside comments or string literals do not count, and left == right
   * gives false.
   */
  public static boolean onDifferentLines(@NotNull PsiElement left, @NotNull PsiElement right) {
    while (left != right && left != null) {
      if (left instanceof PsiWhiteSpace && left.textContains('\n')) return true;
      left = PsiTreeUtil.nextLeaf(left);
    }
    return false;
  }

  @Nullable
  public static PsiDirectory findPsiDirectoryByUrl(@NotNull Project project, @Nullable String url) {
    if (StringUtil.isNotEmpty(url)) {
      VirtualFile workingDir = VirtualFileManager.getInstance().findFileByUrl(url);
      if (workingDir != null) {
        return PsiManager.getInstance(project).findDirectory(workingDir);
      }
    }
    return null;
  }

  /**
   * Passes checkPossibleIdentity as false and no context to the full overload.
   */
  public static boolean isSameNamedMethod(@NotNull GoNamedSignatureOwner method, @NotNull GoNamedSignatureOwner m, boolean strict) {
    return isSameNamedMethod(method, m, false, strict, null);
  }

  /**
   * The cheap name test runs first, and Objects.equals lets two null names match; then m's file
   * must be allowed for m's module, and the signatures must be identical under the given flags.
   */
  public static boolean isSameNamedMethod(@NotNull GoNamedSignatureOwner method, @NotNull GoNamedSignatureOwner m, boolean checkPossibleIdentity, boolean strict, @Nullable PsiElement context) {
    return Objects.equals(method.getName(), m.getName()) &&
           GoPsiImplUtil.allowed(m.getContainingFile(), null, GoUtil.module(m)) &&
           GoTypeUtil.areSignaturesIdentical(method.getSignature(), m.getSignature(), checkPossibleIdentity, strict, context);
  }

  /**
   * Decides whether duplicate methods inherited from embedded interfaces may stay. A null context
   * allows them; otherwise the SDK must report support and the duplicates must be identical method
   * specs from distinct interfaces. Copying into a HashSet collapses equal entries first.
   */
  public static <T extends GoNamedElement>
  boolean allowedDuplicateMethodsFromOverlappingInterfaces(@NotNull Collection<GoElementWithSubst<T>> duplicates,
                                                           @Nullable PsiElement context) {
    if (context == null) return true;
    boolean supportsOverlapping = supportsOverlappingEmbeddedInterfaces(context);
    return supportsOverlapping && areIdenticalMethodSpecsFromDistinctInterfaces(new HashSet<>(duplicates));
  }

  private static boolean supportsOverlappingEmbeddedInterfaces(@NotNull PsiElement context) {
    // Only a definite YES counts; any other answer from the SDK check disallows overlapping.
    return GoSdkUtil.featureSupported(context, false, GoSdkVersion::supportsOverlappingEmbeddedInterfaces) == GoSdkUtil.FeatureSupported.YES;
  }

  private static <T extends GoNamedElement>
  boolean areIdenticalMethodSpecsFromDistinctInterfaces(@NotNull Set<GoElementWithSubst<T>> methods) {
    // Every duplicate must be an interface method spec; a single entry of another kind, such as a
    // field, makes the set not allowed.
    boolean disjoint = ContainerUtil.all(methods, m -> m.getElement() instanceof GoMethodSpec);
    if (!disjoint) return false;

    // With fewer than two distinct entries there is nothing to compare.
    if (methods.size() < 2) return true;

    // Keys each method by its parent interface and substitution source, so one interface embedded
    // with two different type arguments gives two keys; a shared key shrinks the set and the check
    // below fails.
    Set<Pair<GoInterfaceType, GoType>> parentInterfaces = ContainerUtil.map2Set(methods, m -> {
      return Pair.create((GoInterfaceType)m.getElement().getParent(), m.getSubstitutionSource());
    });  
    boolean allFromDistinctInterfaces = parentInterfaces.size() == methods.size();
    if (!allFromDistinctInterfaces) return false;

    GoElementWithSubst<? extends GoNamedElement> firstItem = ContainerUtil.getFirstItem(methods);
    GoMethodSpec firstMethod = (GoMethodSpec)ContainerUtil.getFirstItem(methods).getElement();
    GoType firstSubstitutionSource = firstItem.getSubstitutionSource();

    // The signature is computed through the substitution source when one exists, so generic
    // interfaces are compared after their type arguments are applied.
    GoSignature firstSig = firstSubstitutionSource != null 
                           ? firstMethod.getSignature(firstSubstitutionSource) 
                           : firstMethod.getSignature();
    for (GoElementWithSubst<? extends GoNamedElement> p : methods) {
      GoMethodSpec methodSpec = (GoMethodSpec)p.getElement();

      GoType substitutionSource = p.getSubstitutionSource();
      GoSignature sig = substitutionSource != null 
                        ? methodSpec.getSignature(substitutionSource) 
                        : methodSpec.getSignature();
      // Every signature, including the first one's own, is compared with the first using
      // non-strict identity and no context.
      boolean identical = GoTypeUtil.areSignaturesIdentical(sig, firstSig, false, false, null);
      if (!identical) return false;
    }
    return true;
  }

  @NotNull
  public static List<? extends PsiElement> getArguments(@NotNull GoArgumentList argList) {
    if (argList instanceof GoBuiltinArgumentList) {
      List<PsiElement> result = new ArrayList<>();
      ContainerUtil.addIfNotNull(result, ((GoBuiltinArgumentList)argList).getType());
      result.addAll(argList.getExpressionList());
      return result;
    }
    return argList.getExpressionList();
  }

  /**
   * Tells a generic instantiation `X[...]` from indexing: slices never match, and a parsed type
   * node always matches. With a base and one index, the index must look like a type syntactically,
   * the base must resolve to a function or type spec, and the index's Go type must suit
   * instantiation. With one expression, resolving it to a function or type spec decides alone.
   */
  public static boolean isCallOrConversionWithTypeInstantiation(@NotNull GoIndexOrSliceExpr expression) {
    if (!expression.isIndexExpression()) return false;
    if (expression.getType() != null) return true;
    List<GoExpression> expressions = expression.getExpressionList();
    if (expressions.size() == 2) {
      GoExpression indexExpr = expressions.get(1);
      if (!canBeParsedAsType(indexExpr)) return false;

      PsiElement element = ObjectUtils.doIfCast(expressions.get(0), GoResolvable.class, r -> r.resolve());
      // The index's type is computed without a context element.
      GoType type = indexExpr.getGoType(null);
      
      if ((element instanceof GoFunctionDeclaration || element instanceof GoTypeSpec) 
          &&  isSuitableForInstantiation(type)) {
        return true;
      }
    } else if (expressions.size() == 1) {
      PsiElement element = ObjectUtils.doIfCast(expressions.get(0), GoResolvable.class, r -> r.resolve());
      if (element instanceof GoFunctionDeclaration || element instanceof GoTypeSpec) return true;
    }
    return false;
  }

  @Nullable
  public static GoNamedElement resolveInstantiatedDeclaration(@NotNull GoIndexOrSliceExpr indexOrSliceExpr) {
    if (isCallOrConversionWithTypeInstantiation(indexOrSliceExpr)) {
      return Optional.of(indexOrSliceExpr).map(i -> ObjectUtils.tryCast(i.getExpression(), GoResolvable.class))
        .map(r -> ObjectUtils.tryCast(r.resolve(), GoNamedElement.class))
        .orElse(null);
    }
    return null;
  }
  
  /**
   * Composite types, type parameters and GoCType qualify, as does a type reference carrying type
   * arguments such as `List[int]`; null gives false.
   */
  private static boolean isSuitableForInstantiation(@Nullable GoType type) {
    return type instanceof GoCompositeType 
           || type instanceof GoTypeParameter 
           || type instanceof GoCType
           // type reference with type arguments
           || type != null && type.getTypeReferenceExpression() != null
              && type.getTypeArguments() != null;
  }

  /**
   * Walks inward through parentheses, unary stars and index bases until it meets a reference, so
   * `(*T)` and `T[int]` pass, while `-x`, a call or a literal fails.
   */
  private static boolean canBeParsedAsType(@Nullable GoExpression e) {
    while (e != null) {
      if (e instanceof GoReferenceExpression) {
        return true;
      }
      if (e instanceof GoParenthesesExpr) {
        e = ((GoParenthesesExpr)e).getExpression();
        continue;
      }
      if (e instanceof GoUnaryExpr) {
        if (((GoUnaryExpr)e).getMul() != null) {
          e = ((GoUnaryExpr)e).getExpression();
          continue;
        }
        return false;
      }
      if (!(e instanceof GoIndexOrSliceExpr)) return false;
      e = ((GoIndexOrSliceExpr)e).getExpression();
    }
    return false;
  }

  /**
   * Inserts a line comment before anchor in anchor's parent and returns the inserted comment. When
   * anchor is a comment and the whitespace after the new comment is not a single newline, that
   * whitespace is copied in front of the new comment and replaced by one newline, so the two
   * comments end up on consecutive lines.
   */
  public static PsiElement addLineCommentBefore(@NotNull String commentText, @NotNull PsiElement anchor) {
    Project project = anchor.getProject();
    PsiElement parent = anchor.getParent();
    PsiElement comment = parent.addBefore(GoElementFactory.createLineCommentFromText(project, commentText), anchor);
    PsiElement next = comment.getNextSibling();
    if (anchor instanceof PsiComment && next instanceof PsiWhiteSpace && !next.textMatches("\n")) {
      // Fix Go formatting
      parent.addBefore(next, comment);
      next.replace(GoElementFactory.createNewLine(project, 1));
    }
    return comment;
  }

  @Nullable
  public static GoTypeParamDefinition getReceiverTypeParamDefinition(@Nullable GoType type) {
    // Returns the first type parameter definition among type's stub or PSI children; null when
    // type is null or has none.
    return PsiTreeUtil.getStubChildOfType(type, GoTypeParamDefinition.class);
  }

  @Nullable
  public static GoType getReceiverTypeArg(@Nullable GoNamedElement e) {
    // The reverse lookup: a type parameter definition maps to its stub-or-PSI parent when that
    // parent is a GoType; anything else gives null.
    return e instanceof GoTypeParamDefinition ? ObjectUtils.tryCast(PsiTreeUtil.getStubOrPsiParent(e), GoType.class) : null;
  }

  @Nullable
  public static GoPackage getPackageQualifier(@NotNull GoReferenceExpression expr) {
    GoQualifier qualifierExpr = expr.getQualifier();
    if (qualifierExpr == null) return null;
    
    PsiElement resolve = qualifierExpr instanceof GoReferenceExpression
                         ? ((GoReferenceExpression)qualifierExpr).resolve()
                         : null;
    if (resolve == null) return null;

    return resolve instanceof GoImportSpec
           ? ContainerUtil.getFirstItem(((GoImportSpec)resolve).resolve(ResolveState.initial()))
           : GoPackageUtil.unwrapGoPackage(resolve);
  }
}
