/*
 * Static helpers that answer questions about Go expressions in the PSI tree: whether two
 * expressions are structurally identical, whether an expression is a compile-time constant or
 * addressable, whether a local variable or constant shadows another, whether evaluation has side
 * effects, and whether a substituted expression needs parentheses. Structural identity works by
 * recursion: identical dispatches by PSI class to helpers for references, qualifiers, indices and
 * binary operands, and those helpers call back into identical. Constant checks run through
 * processNonConstantExpressions, an explicit-stack walk in which each step either reports a node
 * to a processor or returns the node's children to visit. Both shadowing queries read the one
 * result pair built by checkIfShadowsOtherVar. The only shared state is two immutable constant
 * sets.
 */
package com.selradex.psi.impl;

import com.selradex.GoTypes;
import com.selradex.psi.GoAddExpr;
import com.selradex.psi.GoAndExpr;
import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoBinaryExpr;
import com.selradex.psi.GoBuiltinCallExpr;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoCompositeLit;
import com.selradex.psi.GoConditionalExpr;
import com.selradex.psi.GoConstDefinition;
import com.selradex.psi.GoConversionExpr;
import com.selradex.psi.GoExprSwitchStatement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoForClause;
import com.selradex.psi.GoForStatement;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoIfStatement;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoLiteral;
import com.selradex.psi.GoLiteralValue;
import com.selradex.psi.GoMulExpr;
import com.selradex.psi.GoOrExpr;
import com.selradex.psi.GoParamDefinition;
import com.selradex.psi.GoParenthesesExpr;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoPsiTreeUtil;
import com.selradex.psi.GoQualifier;
import com.selradex.psi.GoReceiver;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoResolvable;
import com.selradex.psi.GoSpecType;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoStatementsHolder;
import com.selradex.psi.GoStringLiteral;
import com.selradex.psi.GoSwitchStatement;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeAssertionExpr;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.GoVarDefinition;
import com.selradex.psi.GoVarOrConstDeclaration;
import com.selradex.psi.GoVarOrConstDefinition;
import com.selradex.sdk.GoPackageUtil;
import com.selradex.util.GoStdlibUtil;
import com.selradex.util.Value;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.progress.ProgressIndicatorProvider;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.Trinity;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiRecursiveElementWalkingVisitor;
import com.intellij.psi.ResolveState;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.util.ObjectUtils;
import com.intellij.util.Processor;
import com.intellij.util.ThreeState;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Has only static members and keeps no mutable state, so every result depends only on the PSI and
 * resolve results of its arguments.
 */
public final class GoExpressionUtil {
  /**
   * Unary operators (&, * and <- tokens) that make processNonConstantExpressionsNoRecursion report
   * the whole unary expression rather than descend into its operand.
   */
  private static final TokenSet UNARY_NOT_CONSTANT_OPERATORS = TokenSet.create(GoTypes.BIT_AND, GoTypes.MUL, GoTypes.ARROW);

  /**
   * Builtin names whose calls count as constant when every argument is constant;
   * isConstantFunctionCall also requires the callee to resolve to the builtin, so a user function
   * named max does not qualify.
   */
  private static final Set<String> CONSTANT_ALLOWED_FUNCTIONS = Set.of("complex", "real", "imag", "min", "max");

  /**
   * Compares after stripping parentheses and unary plus, so (x) and +x match x; reference operands
   * are compared by resolve target, not by spelling.
   */
  @Contract("null, null, _ -> true; null, !null, _ -> false; !null, null, _ -> false")
  public static boolean identical(@Nullable GoExpression left, @Nullable GoExpression right, @Nullable PsiElement context) {
    // The same instance, including two nulls, is identical without further checks.
    if (left == right) return true;
    if (left == null || right == null) return false;

    GoExpression l = unwrapParensAndUnaryPlus(left);
    GoExpression r = unwrapParensAndUnaryPlus(right);

    if (l == null || r == null) return false;
    // Differently classed nodes never match; a+b and a-b are both GoAddExpr, so for same-class
    // binary nodes the operator token is compared next.
    if (!l.getClass().equals(r.getClass())) return false;

    if (l instanceof GoBinaryExpr) {
      return identicalOperators(l, r) && equalBinaryExpressions((GoBinaryExpr)l, (GoBinaryExpr)r, context);
    }
    else if (l instanceof GoUnaryExpr) {
      // identicalOperators rejects unary expressions whose left side is a receive, so two `<-ch`
      // expressions never compare identical.
      return identicalOperators(l, r) && identical(((GoUnaryExpr)l).getExpression(), ((GoUnaryExpr)r).getExpression(), context);
    }
    else if (l instanceof GoReferenceExpression) {
      return identicalRefExpressions((GoReferenceExpression)l, (GoReferenceExpression)r, context);
    }
    else if (l instanceof GoIndexOrSliceExpr) {
      // The base expression and all three index positions must match; a slot that is null on both
      // sides counts as matching.
      return identical(((GoIndexOrSliceExpr)l).getExpression(), ((GoIndexOrSliceExpr)r).getExpression(), context) &&
             identicalIndices(((GoIndexOrSliceExpr)l).getIndices(), ((GoIndexOrSliceExpr)r).getIndices(), context);
    }
    else if (l instanceof GoLiteral || l instanceof GoStringLiteral) {
      // A left literal with no computed Value is never identical to anything, even to the same
      // text.
      Value<?> lValue = l.getValue();
      return lValue != null && lValue.equals(r.getValue());
    }
    else if (l instanceof GoCallExpr || l instanceof GoBuiltinCallExpr) {
      // Calls, builtin calls included, always compare as different, so f() against f() is false.
      return false;
    }
    else if (l instanceof GoCompositeLit) {
      // Literal bodies are compared as raw text and the composite types are checked for identity
      // with no resolve state.
      boolean valuesIdentical = identical(((GoCompositeLit)l).getLiteralValue(), ((GoCompositeLit)r).getLiteralValue());
      return valuesIdentical && GoTypeUtil.identical(l.getGoType(null), r.getGoType(null), true, context);
    }
    else if (l instanceof GoTypeAssertionExpr) {
      GoTypeAssertionExpr leftTypeAssertionExpr = (GoTypeAssertionExpr)l;
      GoTypeAssertionExpr rightTypeAssertionExpr = (GoTypeAssertionExpr)r;
      return identical(leftTypeAssertionExpr.getExpression(), rightTypeAssertionExpr.getExpression(), context) &&
             GoTypeUtil.identical(leftTypeAssertionExpr.getType(), rightTypeAssertionExpr.getType(), true, context);
    }
    else {
      // Any other expression kind falls back to exact text comparison.
      String text = l.getText();
      return text != null && r.textMatches(text);
    }
  }

  /**
   * An unresolved left reference is never identical, so two unresolved `x` references differ;
   * resolved targets must be equivalent and qualifiers must match too.
   */
  private static boolean identicalRefExpressions(@Nullable GoReferenceExpression l, @Nullable GoReferenceExpression r, @Nullable PsiElement context) {
    if (l == null || r == null) return l == r;

    PsiElement resolve = l.resolve();
    return resolve != null &&
           resolve.isEquivalentTo(r.resolve()) &&
           identicalQualifiers(l.getQualifier(), r.getQualifier(), context);
  }

  /**
   * Absent qualifiers on both sides match; a qualifier that is not an expression on either side
   * gives false even when both are the same.
   */
  private static boolean identicalQualifiers(@Nullable GoQualifier l, @Nullable GoQualifier r, @Nullable PsiElement context) {
    if (l == null || r == null) return l == r;

    if (l instanceof GoExpression && r instanceof GoExpression) {
      return identical((GoExpression)l, (GoExpression)r, context);
    }
    return false;
  }

  /**
   * All three positions must match pairwise; identical treats two null positions as a match.
   */
  private static boolean identicalIndices(@NotNull Trinity<GoExpression, GoExpression, GoExpression> l,
                                          @NotNull Trinity<GoExpression, GoExpression, GoExpression> r,
                                          @Nullable PsiElement context) {
    return identical(l.getFirst(), r.getFirst(), context) &&
           identical(l.getSecond(), r.getSecond(), context) &&
           identical(l.getThird(), r.getThird(), context);
  }

  @SuppressWarnings("SimplifiableIfStatement")
  private static boolean identical(@Nullable GoLiteralValue l, @Nullable GoLiteralValue r) {
    if (l == null || r == null) return false;

    return l.textMatches(r);
  }

  /**
   * Binary expressions compare operator tokens; unary ones compare tokens only when the left is
   * not a receive; every other pairing, including binary against unary, returns false.
   */
  public static boolean identicalOperators(@Nullable GoExpression l, @Nullable GoExpression r) {
    if (l instanceof GoBinaryExpr && r instanceof GoBinaryExpr) {
      return identicalOperators(((GoBinaryExpr)l).getOperator(), ((GoBinaryExpr)r).getOperator());
    }

    if (l instanceof GoUnaryExpr && r instanceof GoUnaryExpr && ((GoUnaryExpr)l).getArrow() == null) {
      return identicalOperators(((GoUnaryExpr)l).getOperator(), ((GoUnaryExpr)r).getOperator());
    }

    return false;
  }

  @SuppressWarnings("SimplifiableIfStatement")
  private static boolean identicalOperators(@Nullable PsiElement l, @Nullable PsiElement r) {
    if (l == null || r == null) return false;

    ASTNode lNode = l.getNode();
    ASTNode rNode = r.getNode();

    // The left operator must be a leaf AST node; its element type must then equal that of the
    // right.
    return lNode instanceof LeafElement && lNode.getElementType().equals(rNode.getElementType());
  }

  /**
   * True when swapping operands could change the result: %, /, << and >> in a multiplicative
   * expression, any comparison other than == and !=, subtraction, and addition with any
   * string-typed operand, since "a"+b differs from b+"a".
   */
  private static boolean isOrderImportant(@NotNull GoBinaryExpr o) {
    if (o instanceof GoMulExpr) {
      GoMulExpr m = (GoMulExpr)o;
      return m.getRemainder() != null || m.getQuotient() != null || m.getShiftLeft() != null || m.getShiftRight() != null;
    }
    else if (o instanceof GoConditionalExpr) {
      GoConditionalExpr c = (GoConditionalExpr)o;
      // Only equality and inequality are symmetric; <, <=, > and >= keep their order.
      return c.getEq() == null && c.getNotEq() == null;
    }
    else if (o instanceof GoAddExpr) {
      if (((GoAddExpr)o).getMinus() != null) {
        return true;
      }
      // Every operand's type is checked without a resolve state; one string operand is enough to
      // make the sum order-sensitive.
      for (GoExpression expression : o.getExpressionList()) {
        if (GoTypeUtil.isString(expression.getGoType(null), expression)) return true;
      }
    }

    return false;
  }

  /**
   * Example: a*b against b*a passes through the swapped branch and is identical, while a-b against
   * b-a fails both branches because subtraction is order-sensitive.
   */
  private static boolean equalBinaryExpressions(@NotNull GoBinaryExpr l, @NotNull GoBinaryExpr r, @Nullable PsiElement context) {
    GoExpression l1 = l.getLeft();
    GoExpression l2 = l.getRight();
    GoExpression r1 = r.getLeft();
    GoExpression r2 = r.getRight();

    return (identical(l1, r1, context) && identical(l2, r2, context)) ||
           (!isOrderImportant(l) && (identical(l1, r2, context) && identical(l2, r1, context)));
  }

  @Nullable
  private static GoExpression unwrapParensAndUnaryPlus(@Nullable GoExpression o) {
    // Parentheses are removed before the plus check, and the recursion repeats both steps, so
    // ((+(+x))) reduces to x.
    o = GoPsiImplUtil.unwrapParentheses(o);

    if (o instanceof GoUnaryExpr && ((GoUnaryExpr)o).getPlus() != null) {
      return unwrapParensAndUnaryPlus(((GoUnaryExpr)o).getExpression());
    }

    return o;
  }

  @Nullable
  public static GoExpression unwrapUnaryNot(@Nullable GoExpression expr) {
    if (expr instanceof GoUnaryExpr unaryExpr && ((GoUnaryExpr)expr).getNot() != null) {
      return unwrapUnaryNot(unaryExpr.getExpression());
    }
    return expr;
  }

  /**
   * Only && and || nodes count; a comparison or `!x` returns false although its type is bool.
   */
  public static boolean isBoolExpression(@Nullable PsiElement element) {
    return element instanceof GoAndExpr || element instanceof GoOrExpr;
  }

  @Contract(value = "null -> null", pure = true)
  @Nullable
  public static Boolean getBoolConst(@Nullable PsiElement o) {
    // Only an unqualified reference spelled true or false that resolves to the builtin counts, so
    // a local variable named true gives null.
    if (!(o instanceof GoReferenceExpression)) return null;

    if (((GoReferenceExpression)o).getQualifier() != null) return null;
    boolean isTrue = o.textMatches("true");
    boolean iFalse = o.textMatches("false");
    if (!(isTrue || iFalse) || !GoPsiImplUtil.builtin(((GoReferenceExpression)o).resolve())) return null;

    return isTrue ? true : false;
  }

  public static boolean isBooleanLiteral(@Nullable PsiElement o) {
    return getBoolConst(o) != null;
  }

  @Contract("null -> false")
  public static boolean isNil(@Nullable PsiElement o) {
    if (o instanceof GoVarDefinition) {
      return "nil".equals(((GoVarDefinition)o).getName()) && GoPsiImplUtil.builtin(o);
    }
    else {
      return o instanceof GoReferenceExpression && o.textMatches("nil") && GoPsiImplUtil.builtin(((GoReferenceExpression)o).resolve());
    }
  }

  /**
   * Iterative depth-first walk with an explicit stack in place of recursion; returns false as soon
   * as the processor rejects a node, and true when the walk ends or the expression is null.
   */
  public static boolean processNonConstantExpressions(@Nullable GoExpression expression,
                                                      @Nullable PsiElement context,
                                                      @NotNull Processor<? super GoExpression> processor) {
    if (expression == null) return true;
    Deque<GoExpression> stack = new ArrayDeque<>();
    stack.push(expression);
    while (!stack.isEmpty()) {
      expression = stack.pop();
      List<GoExpression> children = processNonConstantExpressionsNoRecursion(expression, context, processor);
      // A null child list means the processor rejected a node, so the whole walk stops.
      if (children == null) return false;
      // Children are pushed in list order, so the last child is popped and visited first.
      children.forEach(it -> stack.push(it));
    }
    return true;
  }

  /**
   * Returns the children still to visit, an empty list when this node is settled, or null when the
   * processor rejected the node it was given.
   */
  @Nullable
  private static List<GoExpression> processNonConstantExpressionsNoRecursion(@Nullable GoExpression expression,
                                                                             @Nullable PsiElement context,
                                                                             @NotNull Processor<? super GoExpression> processor) {
    if (expression == null) return Collections.emptyList();
    // A resolve state is built from the context only when a context is present; otherwise the type
    // is computed with null.
    GoType type = expression.getGoType(ObjectUtils.doIfNotNull(context, GoPsiImplUtil::createContextOnElement));
    // Expressions of C type are neither reported nor descended into.
    if (GoTypeUtil.isCType(type, context)) return Collections.emptyList();

    // An expression whose type cannot be constant is reported as a whole, without looking inside
    // it.
    if (!GoTypeUtil.isConstantType(type, context)) {
      return processor.process(expression) ? Collections.emptyList() : null;
    }

    // A call's arguments are not pushed; isConstantFunctionCall examines them itself.
    if (expression instanceof GoCallExpr) {
      if (isConstantFunctionCall((GoCallExpr) expression)) return Collections.emptyList();
      return processor.process(expression) ? Collections.emptyList() : null;
    }
    // Example: for `1 + x` with x a variable, both operands are pushed; the literal settles with
    // an empty list and the reference to x is reported.
    if (expression instanceof GoBinaryExpr) {
      return ((GoBinaryExpr)expression).getExpressionList();
    }
    if (expression instanceof GoLiteral || expression instanceof GoStringLiteral) {
      return Collections.emptyList();
    }
    if (expression instanceof GoParenthesesExpr) {
      // createMaybeSingletonList gives an empty list when the inner expression is null.
      return ContainerUtil.createMaybeSingletonList(((GoParenthesesExpr)expression).getExpression());
    }
    if (expression instanceof GoUnaryExpr) {
      PsiElement operator = ((GoUnaryExpr)expression).getOperator();
      // A missing operator or one of the excluded ones reports the expression; other operators
      // such as - or ! descend into the operand.
      boolean constantOperation = operator != null && !UNARY_NOT_CONSTANT_OPERATORS.contains(operator.getNode().getElementType());
      return constantOperation
             ? ContainerUtil.createMaybeSingletonList(((GoUnaryExpr)expression).getExpression())
             : processor.process(expression) ? Collections.emptyList() : null;
    }

    if (expression instanceof GoReferenceExpression) {
      PsiElement resolve = ((GoReferenceExpression)expression).resolve();
      // Unresolved references and those resolving to a constant definition are treated as
      // constant; anything else, such as a variable, is reported.
      return resolve == null || resolve instanceof GoConstDefinition ? Collections.emptyList() :
        processor.process(expression) ? Collections.emptyList() : null;
    }

    // Every remaining kind, for example an index expression or composite literal, is reported as
    // non-constant.
    return processor.process(expression) ? Collections.emptyList() : null;
  }

  /**
   * Decides whether a call can be constant: builtin complex/real/imag/min/max, or a callee typed
   * as a GoSpecType, needs all arguments constant; builtin len or cap with one argument needs a
   * constant argument or an array operand free of non-constant calls and receives.
   */
  private static boolean isConstantFunctionCall(@NotNull GoCallExpr callExpr) {
    GoExpression expression = GoPsiImplUtil.unwrapParentheses(callExpr.getExpression());
    // Callees that are not plain references, after unwrapping parentheses, are only checked as
    // constant type conversions.
    if (!(expression instanceof GoReferenceExpression)) return isConstantGenericTypeConversion(callExpr);

    String text = expression.getText();
    // && binds tighter than ||, so the builtin check applies to the name set only, and a
    // GoSpecType callee qualifies on its own.
    if (CONSTANT_ALLOWED_FUNCTIONS.contains(text) && GoPsiImplUtil.builtin(((GoReferenceExpression)expression).resolve()) ||
        expression.getGoType(null) instanceof GoSpecType) {
      return hasAllArgumentsConstant(callExpr);
    }
    if (("len".equals(text) || "cap".equals(text)) && GoPsiImplUtil.builtin(((GoReferenceExpression)expression).resolve())) {
      List<GoExpression> arguments = callExpr.getArgumentList().getExpressionList();
      if (arguments.size() == 1) {
        GoExpression argument = ContainerUtil.getFirstItem(arguments);
        if (argument != null) {
          // Example: len("abc") is settled here because its argument is constant.
          if (argument.isConstant()) return true;

          GoType type = argument.getGoType(null);
          // Example: len(arr) with arr of type [3]int, or len(p) with p a pointer to such an
          // array, passes this test; a slice argument fails it.
          boolean isArrayOrArrayPointerType =
            GoTypeUtil.isArray(type, argument) || type instanceof GoPointerType && GoTypeUtil.isArray(((GoPointerType)type).getType(), argument);
          return isArrayOrArrayPointerType && isConstantLenOrCapArgument(argument);
        }
      }
    }
    // Any other call is constant only when GoStdlibUtil identifies it as an unsafe-package call.
    return GoStdlibUtil.isUnsafeFunctionCall(callExpr);
  }

  /**
   * An empty argument list counts as all-constant; checkCanceled lets a cancelled operation abort
   * between arguments by throwing.
   */
  private static boolean hasAllArgumentsConstant(@NotNull GoCallExpr callExpr) {
    for (GoExpression argument : callExpr.getArgumentList().getExpressionList()) {
      ProgressIndicatorProvider.checkCanceled();
      if (!argument.isConstant()) return false;
    }
    return true;
  }

  /**
   * Reached when the callee is not a plain reference; the conversion target must resolve to a type
   * spec and every argument must be constant.
   */
  private static boolean isConstantGenericTypeConversion(@NotNull GoCallExpr callExpr) {
    GoType conversionType = GoPsiUtil.getTypeIfConversion(callExpr);
    return conversionType != null && conversionType.resolve(callExpr) instanceof GoTypeSpec && hasAllArgumentsConstant(callExpr);
  }

  /**
   * Scans the whole subtree, the root included; one non-conversion call that is not constant, or
   * one receive, makes the argument non-constant, e.g. len([2]int{f(), 1}).
   */
  private static boolean isConstantLenOrCapArgument(@NotNull GoExpression expr) {
    return !GoPsiTreeUtil.goTraverser()
      .withRoot(expr)
      .filter(o -> (o instanceof GoCallExpr && !GoPsiUtil.isConversionExpression((GoExpression)o) && !isConstantFunctionCall((GoCallExpr)o)) ||
                   (o instanceof GoUnaryExpr && ((GoUnaryExpr)o).getArrow() != null))
      .iterator().hasNext();
  }

  @Contract("null -> false")
  public static boolean isConstant(@Nullable GoExpression o) {
    return isConstant(o, null);
  }

  @Contract("null, _ -> false")
  public static boolean isConstant(@Nullable GoExpression o, @Nullable PsiElement context) {
    // The processor rejects every node, so the first reported non-constant node ends the walk with
    // false.
    return o != null && processNonConstantExpressions(o, context, e -> false);
  }

  public static boolean isPointer(@Nullable GoExpression o) {
    return o != null && o.getGoType(null) instanceof GoPointerType;
  }

  public static boolean canTakeAddressOf(@NotNull GoExpression expression, @NotNull PsiElement context) {
    // Composite literals are not addressable, but &T{} is still allowed.
    return isAddressable(expression, context) || expression instanceof GoCompositeLit;
  }

  /**
   * Unresolved or unknown-typed operands lean towards addressable in several branches below.
   */
  public static boolean isAddressable(@NotNull GoExpression expr, @NotNull PsiElement context) {
    expr = GoPsiImplUtil.unwrapParentheses(expr);

    // NilExpr is not addressable
    if (isNil(expr)) return false;

    if (expr instanceof GoReferenceExpression) {
      GoReferenceExpression ref = (GoReferenceExpression)expr;
      GoQualifier qualifier = ref.getQualifier();
      // Unqualified or package-qualified identifiers are addressable when unresolved or when they
      // name a variable, parameter, receiver, field or C reference; functions, constants and types
      // fall through to false.
      if (qualifier == null || isPackageReference(qualifier)) {
        // Identifier
        PsiElement resolve = ref.resolve();
        //noinspection RedundantIfStatement
        if (resolve == null ||
            resolve instanceof GoVarDefinition ||
            resolve instanceof GoParamDefinition ||
            resolve instanceof GoReceiver ||
            GoPsiImplUtil.isFieldDefinition(resolve) ||
            isCReference(ref, resolve, context)) {
          // a variable, pointer indirection, slice indexing operation, or a field selector of an addressable struct operand
          return true;
        }
      }
      else if (qualifier instanceof GoExpression) {
        // A selector x.f qualifies when x is addressable or x's underlying type is a pointer or
        // unknown, and f resolves to a field, is unresolved, or is a C reference; a method
        // selector gives false.
        GoExpression target = (GoExpression)qualifier;
        // a field selector of an addressable struct operand
        if ((isAddressable(target, context) || isAddressableSelectorTarget(target, context))) {
          PsiElement resolve = ref.resolve();
          return resolve == null || GoPsiImplUtil.isFieldDefinition(resolve) || isCReference(ref, resolve, context);
        }
      }
      else {
        // A qualifier that is neither absent, a package, nor an expression counts as addressable.
        return true;
      }
    }
    else if (expr instanceof GoUnaryExpr) {
      // Among unary expressions only pointer indirection *p is addressable; &x and -x are not.
      return ((GoUnaryExpr)expr).getMul() != null;
    }
    else if (expr instanceof GoIndexOrSliceExpr && ((GoIndexOrSliceExpr)expr).isIndexExpression()) {
      // Only index forms reach here; slice expressions fall through to false.
      GoExpression indexedExpr = ((GoIndexOrSliceExpr)expr).getExpression();
      GoType type = indexedExpr != null ? indexedExpr.getGoUnderlyingType(GoPsiImplUtil.createContextOnElement(context)) : null;

      // An unknown base type, a pointer (indexing a pointer to an array), or a C type counts as
      // addressable.
      if (type == null || type instanceof GoPointerType || type instanceof GoCType) return true;

      // A type parameter base is checked against its constraint terms, accepting pointer, C, and
      // array or slice terms.
      if (type instanceof GoInterfaceType) {
        // type param
        return GoTypeUtil.matchTypeConstraints(type, context, termType ->
          termType instanceof GoPointerType || termType instanceof GoCType || termType instanceof GoArrayOrSliceType);
      }

      // Slices are always addressable when indexed; arrays only when the array expression itself
      // is, so arr[0] qualifies for a variable arr but f()[0] does not; maps and strings give
      // false.
      GoArrayOrSliceType arrOrSliceType = ObjectUtils.tryCast(type, GoArrayOrSliceType.class);
      //noinspection RedundantIfStatement
      if (arrOrSliceType != null && (!arrOrSliceType.isArray() || isAddressable(indexedExpr, context))) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when the qualifier resolves to an import spec or a Go package, as fmt does in fmt.X.
   */
  private static boolean isPackageReference(@NotNull GoQualifier qualifier) {
    GoReferenceExpression ref = ObjectUtils.tryCast(qualifier, GoReferenceExpression.class);
    PsiElement resolve = ref != null ? ref.resolve() : null;
    return resolve instanceof GoImportSpec || GoPackageUtil.isGoPackage(resolve);
  }

  /**
   * An unknown type or underlying type counts as a usable selector target, as does a pointer,
   * whose selector is implicitly dereferenced.
   */
  private static boolean isAddressableSelectorTarget(@NotNull GoExpression selectorTarget, @NotNull PsiElement context) {
    ResolveState resolveState = GoPsiImplUtil.createContextOnElement(context);
    GoType targetExprType = selectorTarget.getGoType(resolveState);
    GoType underlyingType = targetExprType != null ? targetExprType.getUnderlyingType(resolveState) : null;
    return underlyingType == null || GoTypeUtil.isPointer(underlyingType, context);
  }

  /**
   * Applies only to a reference that resolves to itself; it then qualifies when its type is
   * unknown or a C type.
   */
  private static boolean isCReference(@NotNull GoReferenceExpression ref, @NotNull PsiElement refResolve, @Nullable PsiElement context) {
    if (ref != refResolve) return false;
    GoType type = ref.getGoType(null);
    return type == null || GoTypeUtil.isCType(type, context);
  }

  /**
   * Strict mode accepts only a definite YES; non-strict mode also accepts UNSURE, which arises for
   * non-resolvable or nameless definitions.
   */
  public static boolean shadowsOtherVarOrConst(@NotNull GoVarOrConstDefinition def, boolean strict) {
    Pair<PsiElement, ThreeState> result = checkIfShadowsOtherVar(def);
    return result.second == ThreeState.YES || !strict && result.second == ThreeState.UNSURE;
  }

  @Nullable
  public static PsiElement getShadowedElement(@NotNull GoVarOrConstDefinition def) {
    return checkIfShadowsOtherVar(def).first;
  }

  /**
   * Returns the shadowed element, set only when the verdict is YES, together with the verdict;
   * top-level declarations and the blank identifier never shadow.
   */
  @NotNull
  private static Pair<PsiElement, ThreeState> checkIfShadowsOtherVar(@NotNull GoVarOrConstDefinition def) {
    if (!(def instanceof GoResolvable)) return Pair.pair(null, ThreeState.UNSURE);
    if (GoPsiUtil.isTopLevelDeclaration(def)) return Pair.pair(null, ThreeState.NO);

    String name = def.getName();
    if (name == null) return Pair.pair(null, ThreeState.UNSURE); // nameless
    if ("_".equals(name)) return Pair.pair(null, ThreeState.NO);  // blank identifier

    // The definition's own name is resolved through a fresh reference; whatever it reaches is the
    // candidate outer declaration.
    PsiElement resolve = GoReference.create((GoResolvable)def).resolve();
    // Reaching a declaration in the same scope means a redeclaration such as `a, err := ...`
    // reusing err, not shadowing.
    if (resolve != null && isRedeclaredInTheSameScope(def, resolve)) return Pair.pair(null, ThreeState.NO);

    // Names that reach imports or packages are not treated as shadowed variables.
    boolean shadowsOtherVar = resolve != null && !GoPsiUtil.isImportSpecOrPackage(resolve);

    return Pair.pair(shadowsOtherVar ? resolve : null, ThreeState.fromBoolean(shadowsOtherVar));
  }

  /**
   * Declarations in different files are never the same scope.
   */
  private static boolean isRedeclaredInTheSameScope(@NotNull GoVarOrConstDefinition def, @NotNull PsiElement resolve) {
    if (def.getContainingFile() != resolve.getContainingFile()) return false;

    PsiElement defDecl = PsiTreeUtil.getStubOrPsiParentOfType(def, GoVarOrConstDeclaration.class);
    PsiElement resolveDecl = PsiTreeUtil.getStubOrPsiParentOfType(resolve, GoVarOrConstDeclaration.class);
    // := in the same declaration
    if (resolveDecl != null && defDecl == resolveDecl) return true;

    // Both elements must sit directly in the same statements holder to share a scope.
    GoStatementsHolder defScope = PsiTreeUtil.getStubOrPsiParentOfType(def, GoStatementsHolder.class);
    GoStatementsHolder resolveScope = PsiTreeUtil.getStubOrPsiParentOfType(resolve, GoStatementsHolder.class);

    if (defScope != null && defScope == resolveScope) {
      // Example: with `x := 1` and then `if x := 2; ...` in the same block, the inner x sits
      // inside the if statement's implicit block, so this returns false and the inner x counts as
      // shadowing.
      return !isInControlStructureInit(def, defScope) && !isInControlStructureInit(resolve, defScope);
    }
    else {
      return false;
    }
  }

  /**
   * Go spec: <br/>
   * The scope of a constant or variable identifier declared inside a function begins at the end of the ConstSpec or VarSpec (ShortVarDecl
   * for short variable declarations) and ends at the end of the innermost containing block.<br/>
   * ...<br/>
   * Each if, for, and switch statement is considered to be in its own implicit block.
   */
  private static boolean isInControlStructureInit(@NotNull PsiElement element, @NotNull PsiElement statementsHolder) {
    // Walks stub-or-PSI parents up to, but not including, the holder; any for, if or switch met on
    // the way means an implicit inner block.
    for (PsiElement current = element; current != null && current != statementsHolder; current = PsiTreeUtil.getStubOrPsiParent(current)) {
      if (current instanceof GoForStatement || current instanceof GoIfStatement || current instanceof GoSwitchStatement) {
        return true;
      }
    }
    return false;
  }

  /**
   * Any call, even a builtin such as len, and any receive counts as a side effect; the walk
   * includes the expression itself and stops at the first match.
   */
  public static boolean hasSideEffects(@NotNull GoExpression expression) {
    Ref<Boolean> hasSideEffects = Ref.create();
    expression.accept(new PsiRecursiveElementWalkingVisitor() {
      @Override
      public void visitElement(@NotNull PsiElement element) {
        if (element instanceof GoCallExpr || element instanceof GoUnaryExpr && ((GoUnaryExpr)element).getArrow() != null) {
          hasSideEffects.set(true);
          stopWalking();
        }
        else {
          super.visitElement(element);
        }
      }
    });
    // The Ref stays unset when nothing matched, which yields false.
    return !hasSideEffects.isNull() && hasSideEffects.get();
  }

  /**
   * Map index, type assertion and receive can yield an optional second bool, as in `v, ok :=
   * m[k]`; parentheses around them are ignored.
   */
  public static boolean hasSecondBoolValueWhichCanBeOmitted(@Nullable GoExpression expr, @Nullable ResolveState state) {
    expr = GoPsiImplUtil.unwrapParentheses(expr);
    return GoPsiImplUtil.isMapIndexExpr(expr, state) ||
           expr instanceof GoTypeAssertionExpr ||
           expr instanceof GoUnaryExpr && ((GoUnaryExpr)expr).getArrow() != null;
  }

  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public static boolean isBlankGoReferenceExpression(@Nullable GoExpression o) {
    return o instanceof GoReferenceExpression && o.textMatches("_");
  }

  /**
   * host is the element being replaced and its parent is the surrounding expression; a composite
   * literal inside an if, for or switch statement always gets parentheses.
   */
  public static boolean needParentheses(@NotNull PsiElement host, @NotNull GoExpression expression) {
    PsiElement hostExpression = host.getParent();
    if (expression instanceof GoCompositeLit && isConditionOfIfForSwitchStatements(host)) {
      return true;
    }
    int hostPrecedence = getPrecedence(hostExpression);
    int expressionPrecedence = getPrecedence(expression);
    if (hostPrecedence != expressionPrecedence) {
      // Example: replacing x in `a * x` with `b + c` compares 4 against 3 and adds parentheses; an
      // unknown parent ranks -1 and never forces them.
      return hostPrecedence > expressionPrecedence;
    }
    if (hostExpression instanceof GoBinaryExpr && expression instanceof GoBinaryExpr) {
      // At equal precedence the left operand never needs parentheses; the right one needs them
      // unless both operators are the same + or *, so `a + (b + c)` drops them while `a - (b - c)`
      // keeps them.
      if (((GoBinaryExpr)hostExpression).getLeft() == host) return false;
      IElementType hostOperation = PsiUtilCore.getElementType(((GoBinaryExpr)hostExpression).getOperator());
      IElementType expressionOperation = PsiUtilCore.getElementType(((GoBinaryExpr)expression).getOperator());
      if (hostOperation != null && expressionOperation != null) {
        return hostOperation != expressionOperation || (hostOperation != GoTypes.PLUS && hostOperation != GoTypes.MUL);
      }
    }
    return false;
  }

  private static boolean isConditionOfIfForSwitchStatements(@NotNull PsiElement element) {
    return getParentIfForSwitchStatement(element) != null;
  }

  @Nullable
  public static GoStatement getParentIfForSwitchStatement(@NotNull PsiElement element) {
    // Checks in order: an enclosing if statement, a three-clause for header, a for statement
    // reached without crossing a statements holder, then an enclosing statement that is, or whose
    // parent is, an expression switch.
    GoIfStatement ifStatement = GoPsiUtil.getParentIfStatement(element);
    if (ifStatement != null) return ifStatement;

    GoForClause forClause = PsiTreeUtil.getParentOfType(element, GoForClause.class, true);
    if (forClause != null) return ObjectUtils.tryCast(forClause.getParent(), GoForStatement.class);

    GoForStatement forStatement = PsiTreeUtil.getParentOfType(element, GoForStatement.class, true, GoStatementsHolder.class);
    if (forStatement != null) return forStatement;

    GoStatement parent = PsiTreeUtil.getParentOfType(element, GoStatement.class);
    if (parent instanceof GoExprSwitchStatement) return parent;

    PsiElement grandParent = parent != null ? parent.getParent() : null;
    return grandParent instanceof GoExprSwitchStatement ? (GoStatement)grandParent : null;
  }

  /**
   * Ranks from || (lowest) to parentheses (highest); primary expressions share rank 7 and unknown
   * elements get -1.
   */
  private static int getPrecedence(@Nullable PsiElement element) {
    if (element instanceof GoOrExpr) return 0;
    if (element instanceof GoAndExpr) return 1;
    if (element instanceof GoConditionalExpr) return 2;
    if (element instanceof GoAddExpr) return 3;
    if (element instanceof GoMulExpr) return 4;
    if (element instanceof GoUnaryExpr) return 5;
    if (element instanceof GoConversionExpr) return 6;
    if (element instanceof GoLiteral || element instanceof GoCompositeLit || element instanceof GoReferenceExpression ||
        element instanceof GoBuiltinCallExpr || element instanceof GoCallExpr || element instanceof GoTypeAssertionExpr ||
        element instanceof GoIndexOrSliceExpr || element instanceof GoFunctionLit) {
      return 7;
    }
    if (element instanceof GoParenthesesExpr) return 8;
    return -1;
  }

  @Contract("null -> null")
  @Nullable
  public static IElementType getOperatorType(@Nullable GoBinaryExpr binaryExpr) {
    if (binaryExpr == null) return null;
    PsiElement operator = binaryExpr.getOperator();
    return operator != null ? operator.getNode().getElementType() : null;
  }

  @Contract("null -> null")
  @Nullable
  public static IElementType getOperatorType(@Nullable GoUnaryExpr unaryExpr) {
    if (unaryExpr == null) return null;
    PsiElement operator = unaryExpr.getOperator();
    return operator != null ? operator.getNode().getElementType() : null;
  }
}
