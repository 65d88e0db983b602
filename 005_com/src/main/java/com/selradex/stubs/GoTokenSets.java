/*
 * Shared groupings of Go element and token types, used to test an element's type against a whole
 * category at once. Implementing GoTypes lets the sets name its constants without a prefix. Some
 * types appear in several sets, for example BLOCK and LITERAL_VALUE in both CONSUMABLE and BLOCKS.
 */
package com.selradex.stubs;

import com.selradex.GoTypes;
import com.intellij.psi.tree.TokenSet;

public class GoTokenSets implements GoTypes {
  public static final TokenSet CONSUMABLE = TokenSet.create(BLOCK, LITERAL_VALUE);
  public static final TokenSet FUNCTION_OR_METHOD = TokenSet.create(FUNCTION_DECLARATION, METHOD_DECLARATION);
  /**
   * PAR_TYPE is included so that parenthesized receiver types count as well as plain and pointer
   * types.
   */
  public static final TokenSet RECEIVER_TYPES = TokenSet.create(TYPE, POINTER_TYPE, PAR_TYPE);
  /**
   * Also takes in struct and interface bodies, case clauses and literal values, not only statement
   * blocks.
   */
  public static final TokenSet BLOCKS = TokenSet.create(BLOCK, STRUCT_TYPE, INTERFACE_TYPE, COMM_CLAUSE, EXPR_CASE_CLAUSE, TYPE_CASE_CLAUSE, LITERAL_VALUE);
  /**
   * COMM_CLAUSE is the case clause of a select statement, which is why SELECT_STATEMENT appears in
   * SWITCH_STATEMENTS.
   */
  public static final TokenSet CASE_CLAUSES = TokenSet.create(EXPR_CASE_CLAUSE, TYPE_CASE_CLAUSE, COMM_CLAUSE);
  public static final TokenSet SWITCH_STATEMENTS = TokenSet.create(EXPR_SWITCH_STATEMENT, TYPE_SWITCH_STATEMENT, SELECT_STATEMENT);
  /**
   * Operators whose operands can't be swapped without changing the result: a - b differs from b -
   * a, while plus and multiply are absent.
   */
  public static final TokenSet ASYMMETRIC_ARITHMETIC_OPERATORS = TokenSet.create(MINUS, QUOTIENT, REMAINDER, SHIFT_LEFT, SHIFT_RIGHT, BIT_CLEAR);

  public static final TokenSet TYPES_SET = TokenSet.create(
    ARRAY_OR_SLICE_TYPE,
    CHANNEL_TYPE,
    FUNCTION_TYPE,
    INTERFACE_TYPE,
    MAP_TYPE,
    PAR_TYPE,
    POINTER_TYPE,
    STRUCT_TYPE,
    TYPE,
    TYPE_LIST
  );

  public static final TokenSet EXPRESSIONS_SET = TokenSet.create(
    ADD_EXPR,
    AND_EXPR,
    BUILTIN_CALL_EXPR,
    CALL_EXPR,
    COMPOSITE_LIT,
    CONDITIONAL_EXPR,
    CONVERSION_EXPR,
    EXPRESSION,
    FUNCTION_LIT,
    INDEX_OR_SLICE_EXPR,
    LITERAL,
    MUL_EXPR,
    OR_EXPR,
    PARENTHESES_EXPR,
    REFERENCE_EXPRESSION,
    STRING_LITERAL,
    TYPE_ASSERTION_EXPR,
    UNARY_EXPR
  );
  
  /**
   * Declarations and specs that may carry comments placed before them.
   */
  public static final TokenSet COMMENTS_BEFORE_SET = TokenSet.create(
    CONST_DECLARATION,
    CONST_SPEC,
    FUNCTION_DECLARATION,
    METHOD_DECLARATION,
    TYPE_DECLARATION,
    VAR_DECLARATION,
    VAR_SPEC,
    FIELD_DECLARATION,
    ANONYMOUS_FIELD_DEFINITION,
    PACKAGE_CLAUSE
  );

  /**
   * A subset of COMMENTS_BEFORE_SET: fields, the package clause, and const and var declarations
   * and specs may also have trailing comments, while functions, methods, types and anonymous
   * fields may not.
   */
  public static final TokenSet COMMENTS_AFTER_SET = TokenSet.create(
    FIELD_DECLARATION,
    PACKAGE_CLAUSE,
    CONST_DECLARATION,
    CONST_SPEC,
    VAR_DECLARATION,
    VAR_SPEC
  );

  /**
   * Holds the generic STATEMENT and SWITCH_STATEMENT types as well as each concrete statement
   * kind.
   */
  public static final TokenSet STATEMENTS_SET = TokenSet.create(
    ASSIGNMENT_STATEMENT,
    BREAK_STATEMENT,
    CONTINUE_STATEMENT,
    DEFER_STATEMENT,
    ELSE_STATEMENT,
    EMPTY_STATEMENT,
    EXPR_SWITCH_STATEMENT,
    FALLTHROUGH_STATEMENT,
    FOR_STATEMENT,
    GOTO_STATEMENT,
    GO_STATEMENT,
    IF_STATEMENT,
    INC_DEC_STATEMENT,
    LABELED_STATEMENT,
    RETURN_STATEMENT,
    SELECT_STATEMENT,
    SEND_STATEMENT,
    SIMPLE_STATEMENT,
    STATEMENT,
    SWITCH_STATEMENT,
    TYPE_SWITCH_STATEMENT
  );
}
