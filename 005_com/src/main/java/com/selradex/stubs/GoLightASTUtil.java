/*
 * Reads Go constructs out of a light syntax tree while stubs are built: node text, receiver types
 * with parentheses and one pointer stripped, parameter counts, expression lists, the code and
 * expected output of example functions, deprecation comments, and functions whose body only
 * returns the address of their single parameter. The deprecation checks go through getComments,
 * which asks collectComments for an identity map from each declaration node to its attached
 * comment nodes. That map is built from the siblings of the first node queried for a given
 * UserDataHolder, stored on the holder, and reused by every later query on the same holder.
 */
package com.selradex.stubs;

import com.selradex.GoCommentsConverter;
import com.selradex.GoParserDefinition;
import com.selradex.psi.impl.GoNamedElementImpl;
import com.selradex.psi.impl.GoPsiUtil;
import com.intellij.lang.LighterAST;
import com.intellij.lang.LighterASTNode;
import com.intellij.lang.LighterASTSyntaxTreeBuilderBackedNode;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.impl.source.tree.LightTreeUtil;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.selradex.GoTypes.BIT_AND;
import static com.selradex.GoTypes.BLOCK;
import static com.selradex.GoTypes.PACKAGE_CLAUSE;
import static com.selradex.GoTypes.PARAMETERS;
import static com.selradex.GoTypes.PARAMETER_DECLARATION;
import static com.selradex.GoTypes.PARAM_DEFINITION;
import static com.selradex.GoTypes.PAR_TYPE;
import static com.selradex.GoTypes.POINTER_TYPE;
import static com.selradex.GoTypes.REFERENCE_EXPRESSION;
import static com.selradex.GoTypes.RETURN_STATEMENT;
import static com.selradex.GoTypes.SEMICOLON;
import static com.selradex.GoTypes.SIGNATURE;
import static com.selradex.GoTypes.TYPE_SPEC;
import static com.selradex.GoTypes.UNARY_EXPR;
import static com.selradex.stubs.GoTokenSets.EXPRESSIONS_SET;
import static com.selradex.stubs.GoTokenSets.STATEMENTS_SET;
import static com.selradex.stubs.GoTokenSets.TYPES_SET;

/**
 * Auxiliary util for working with light abstract syntax tree.
 */
public final class GoLightASTUtil {

  /**
   * Cache slot on a file, type or other holder stub; the map it holds is keyed by node identity
   * and filled by collectComments.
   */
  private static final Key<Map<LighterASTNode, List<LighterASTNode>>> COMMENTS = Key.create("COMMENTS");

  @NotNull
  public static String getNodeText(@NotNull LighterAST tree, @NotNull LighterASTNode node) {
    // A null skip set filters out no token types, so comments and whitespace inside the node stay
    // in the text.
    return LightTreeUtil.toFilteredString(tree, node, null);
  }

  @Nullable
  public static LighterASTNode unwrapPointer(@NotNull LighterAST tree, @NotNull LighterASTNode node) {
    // Strips only one pointer level and yields null when the pointer has no type child; any other
    // node comes back unchanged.
    return node.getTokenType() == POINTER_TYPE ? LightTreeUtil.firstChildOfType(tree, node, TYPES_SET) : node;
  }

  @Nullable
  public static LighterASTNode unwrapReceiverType(@NotNull LighterAST tree, @NotNull LighterASTNode node) {
    // Removes parentheses, then at most one pointer, then parentheses again: for (*(T)) the chain
    // goes PAR_TYPE, POINTER_TYPE, PAR_TYPE and ends at T. Null comes back when a wrapper has no
    // type child.
    LighterASTNode current = node;
    while (current != null && current.getTokenType() == PAR_TYPE) {
      current = LightTreeUtil.firstChildOfType(tree, current, TYPES_SET);
    }
    if (current != null && current.getTokenType() == POINTER_TYPE) {
      current = LightTreeUtil.firstChildOfType(tree, current, TYPES_SET);
      while (current != null && current.getTokenType() == PAR_TYPE) {
        current = LightTreeUtil.firstChildOfType(tree, current, TYPES_SET);
      }
    }
    return current;
  }

  @Nullable
  public static String getChildText(@NotNull LighterAST tree, @Nullable LighterASTNode node, @NotNull IElementType type) {
    // Null when the node has no child of the given type; otherwise that first child's full text.
    LighterASTNode child = LightTreeUtil.firstChildOfType(tree, node, type);
    return child == null ? null : getNodeText(tree, child);
  }

  /**
   * Yields -1 when there is no signature or parameter list. Each declaration adds its number of
   * named definitions, or 1 when it has none: (a, b int, c string) gives 2 + 1 = 3 and (int,
   * string) gives 2.
   */
  public static int getArity(@NotNull LighterAST tree, @NotNull LighterASTNode node) {
    LighterASTNode signatureNode = LightTreeUtil.firstChildOfType(tree, node, SIGNATURE);
    if (signatureNode == null) return -1;
    LighterASTNode parametersNode = LightTreeUtil.firstChildOfType(tree, signatureNode, PARAMETERS);
    if (parametersNode == null) return -1;
    int arrity = 0;
    List<LighterASTNode> paramDecls = LightTreeUtil.getChildrenOfType(tree, parametersNode, PARAMETER_DECLARATION);
    for (int i = 0; i < paramDecls.size(); i ++) {
      LighterASTNode param = paramDecls.get(i);
      List<LighterASTNode> paramDefs = LightTreeUtil.getChildrenOfType(tree, param, PARAM_DEFINITION);
      int size = paramDefs.size();
      arrity += size == 0 ? 1 : size;
    }
    return arrity;
  }

  @NotNull
  public static String expressionsText(@NotNull LighterAST tree, @NotNull LighterASTNode node) {
    List<LighterASTNode> expressions = LightTreeUtil.getChildrenOfType(tree, node, EXPRESSIONS_SET);
    int size = expressions.size();
    // With no expressions the result is empty; with a single one it is that expression's text.
    if (size == 0) return "";
    if (size == 1) return getNodeText(tree, expressions.get(0));
    // For a builder-backed node, the original text between the first and last expression is cut
    // out, so separators and spacing stay as written. For a node at 10..30 with expressions at
    // 12..15 and 18..25, the substring runs from 2 to 20 + 25 - 30 = 15.
    if (node instanceof LighterASTSyntaxTreeBuilderBackedNode) {
      CharSequence nodeText = ((LighterASTSyntaxTreeBuilderBackedNode)node).getText();
      if (nodeText != null) {
        int start = expressions.get(0).getStartOffset();
        int end = expressions.get(size - 1).getEndOffset();
        return nodeText.toString().substring(start - node.getStartOffset(), node.getTextLength() + end - node.getEndOffset());
      }
    }
    // Fallback joins the expression texts with a bare comma and no space.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < size; i++) {
      LighterASTNode expression = expressions.get(i);
      sb.append(LightTreeUtil.toFilteredString(tree, expression, null));
      if (i != size - 1) sb.append(",");
    }
    return sb.toString();
  }

  public static boolean isDeprecated(@NotNull LighterAST tree, @NotNull LighterASTNode node, @NotNull StubElement<?> parentStub) {
    // The assertion only runs with assertions enabled; without it, a parent that is not a
    // GoFileStub fails on the cast below.
    assert parentStub instanceof GoFileStub : "This method should be called only for top-level element whose parent stub is a GoFileStub";
    return hasDeprecatedComment(tree, getCommentsForTopLevelNode(tree, node, (GoFileStub)parentStub));
  }

  public static boolean isVarOrConstDeprecated(@NotNull LighterAST tree, @NotNull LighterASTNode node, @NotNull StubElement<?> parentStub) {
    // The cache holder is the grandparent stub. First the parent node's comments are checked among
    // its siblings; failing that, the grandparent node's comments are checked with the file stub
    // as holder.
    if (parentStub.getParentStub() instanceof UserDataHolder) {
      UserDataHolder holder = (UserDataHolder)parentStub.getParentStub();
      LighterASTNode parent = tree.getParent(node);
      if (parent == null) {
        return false;
      }
      List<LighterASTNode> comments = getComments(tree, parent, holder);
      if (hasDeprecatedComment(tree, comments)) {
        return true;
      }
      parent = tree.getParent(parent);
      if (parent == null) {
        return false;
      }
      // The containing file stub is assumed to be a GoFileStub; a different stub type would fail
      // on this cast.
      GoFileStub fileStub = (GoFileStub)parentStub.getContainingFileStub();
      if (fileStub == null) {
        return false;
      }
      comments = getComments(tree, parent, fileStub);
      return hasDeprecatedComment(tree, comments);
    }
    return false;
  }

  public static boolean isFieldDeprecated(@NotNull LighterAST tree, @NotNull LighterASTNode node, @NotNull StubElement<?> parentStub) {
    // Only fields whose grandparent stub is a GoTypeStub are checked, and the comments come from
    // the parent node's position among its siblings.
    if (parentStub.getParentStub() instanceof GoTypeStub) {
      GoTypeStub typeStub = (GoTypeStub)parentStub.getParentStub();
      LighterASTNode parent = tree.getParent(node);
      if (parent == null) {
        return false;
      }
      List<LighterASTNode> comments = getCommentsForFields(tree, parent, typeStub);
      return hasDeprecatedComment(tree, comments);
    }
    return false;
  }

  /**
   * Available output values are:
   * Output: {@link Nullable} <br>
   * Unordered output: {@link Nullable} <br>
   * where *Output* is a simple Go comment.
   */
  public static record ExampleCodeAndOutput(@NotNull String exampleCode, @Nullable String output) {}

  @Nullable
  public static ExampleCodeAndOutput getExampleCodeAndOutput(@NotNull LighterAST tree, @NotNull LighterASTNode node) {
    // Null when the node has no block or the block has no children.
    LighterASTNode block = LightTreeUtil.firstChildOfType(tree, node, BLOCK);
    if (block == null) return null;
    List<LighterASTNode> children = tree.getChildren(block);
    if (children.isEmpty()) return null;
    List<LighterASTNode> comments = new ArrayList<>();
    getOutputComments(tree, children, comments);
    // getOutputComments collects comments last-first, so after this reversal index 0 is the
    // earliest comment of the trailing group.
    Collections.reverse(comments);
    StringBuilder codeText = new StringBuilder();
    String output;
    if (isExpectedOutputComments(tree, comments)) {
      LighterASTNode outputStart = comments.get(0);
      for (LighterASTNode child : children) {
        // Identity comparison: the code text ends just before the first output comment node.
        if (child == outputStart) {
          break;
        }
        codeText.append(getNodeText(tree, child));
      }
      output = GoPsiUtil.getOutput(ContainerUtil.map(comments, comment -> getNodeText(tree, comment)));
    }
    else {
      // When there are no output comments, the whole block including its braces becomes the code
      // and the output is null.
      codeText.append(getNodeText(tree, block));
      output = null;
    }
    // Each trim removes at most one leading "{" and "\n" and one trailing "}" and "\n".
    String code = StringUtil.trimStart(codeText.toString(), "{");
    code = StringUtil.trimStart(code, "\n");
    code = StringUtil.trimEnd(code, "}");
    code = StringUtil.trimEnd(code, "\n");
    return new ExampleCodeAndOutput(code, output);
  }

  private static boolean isExpectedOutputComments(@NotNull LighterAST tree, @NotNull List<LighterASTNode> comments) {
    LighterASTNode first = ContainerUtil.getFirstItem(comments);
    if (first == null) return false;
    String firstText = getNodeText(tree, first);
    // "// Output: 42" becomes "Output: 42" and matches; the comparison ignores case, so "unordered
    // OUTPUT:" matches as well.
    String text = StringUtil.trimStart(firstText, "//").trim();
    return StringUtil.startsWithIgnoreCase(text, "Output:") || StringUtil.startsWithIgnoreCase(text, "Unordered output:");
  }

  private static void getOutputComments(@NotNull LighterAST tree,
                                        @NotNull List<LighterASTNode> children,
                                        @NotNull List<LighterASTNode> comments) {
    // Walks the block's children backwards, so the list comes out last-first and is reversed by
    // the caller; stops at the first blank line, or at a statement before the collected comments,
    // so only the final comment group counts.
    for (int i = children.size() - 1; i >= 0; i--) {
      LighterASTNode child = children.get(i);
      IElementType type = child.getTokenType();
      if (isComment(type)) {
        comments.add(child);
      }
      else if (isNewLines(type)) {
        String text = getNodeText(tree, child);
        // A newline token holding two line breaks is a blank line and ends the search, even if no
        // comment has been collected yet.
        if (text.contains("\n\n")) return;
      }
      else if (isStatement(type) && !comments.isEmpty()) {
        return;
      }
    }
  }

  public static boolean hasDeprecatedComment(@NotNull LighterAST tree, @NotNull List<LighterASTNode> commentNodes) {
    // Comment nodes are flattened into text lines first, and the deprecation test runs on those
    // lines.
    return GoNamedElementImpl.hasDeprecationLine(toStringList(tree, commentNodes));
  }

  private static List<String> toStringList(@NotNull LighterAST tree, @NotNull List<LighterASTNode> commentNodes) {
    List<String> strings = new ArrayList<>();
    for (LighterASTNode node : commentNodes) {
      String text = getNodeText(tree, node);
      // A single comment node can yield several lines, for example a block comment.
      strings.addAll(GoCommentsConverter.toStringList(text, node.getTokenType(), true));
    }
    return strings;
  }

  @NotNull
  public static List<LighterASTNode> getCommentsForTopLevelNode(@NotNull LighterAST tree,
                                                                @NotNull LighterASTNode node,
                                                                @NotNull GoFileStub fileStub) {
    // Comments are looked up among the node's siblings, with the file stub as the cache holder.
    return getComments(tree, node, fileStub);
  }

  @NotNull
  public static List<LighterASTNode> getCommentsForFields(@NotNull LighterAST tree, @NotNull LighterASTNode node, @NotNull GoTypeStub typeStub) {
    // Same lookup, but the type stub holds the cache, so field comments are kept apart from
    // file-level ones.
    return getComments(tree, node, typeStub);
  }
  
  @NotNull
  private static List<LighterASTNode> getComments(@NotNull LighterAST tree, @NotNull LighterASTNode node, @NotNull UserDataHolder holder) {
    Map<LighterASTNode, List<LighterASTNode>> commentCache = collectComments(tree, node, holder);
    IElementType type = node.getTokenType();
    // Comments are stored against the enclosing declaration, so a type spec is looked up through
    // its parent node.
    LighterASTNode key = type == TYPE_SPEC ? tree.getParent(node) : node;
    List<LighterASTNode> result = commentCache.get(key);
    return result == null ? Collections.emptyList() : result;
  }

  @NotNull
  private static Map<LighterASTNode, List<LighterASTNode>> collectComments(@NotNull LighterAST tree,
                                                                           @NotNull LighterASTNode node,
                                                                           @NotNull UserDataHolder holder) {
    // A cached map is returned whatever node is passed, so later lookups see only the siblings of
    // the first node queried on this holder.
    Map<LighterASTNode, List<LighterASTNode>> commentsMap = holder.getUserData(COMMENTS);
    if (commentsMap != null) return commentsMap;

    LighterASTNode parent = tree.getParent(node);
    // A parentless node yields an empty map that is not cached.
    if (parent == null) return Collections.emptyMap();
    List<LighterASTNode> children = tree.getChildren(parent);

    int size = children.size();
    commentsMap = new IdentityHashMap<>(size);
    // The map is stored before it is filled and then filled in place, so the cached object is the
    // final map.
    holder.putUserData(COMMENTS, commentsMap);

    List<LighterASTNode> comments = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      LighterASTNode child = children.get(i);
      IElementType childType = child.getTokenType();

      // A comment starts a pending group that also absorbs the comments after it. The loop skips
      // past them, and the group waits for the next non-comment node.
      if (isComment(childType)) {
        comments.add(child);
        // collected comments are kept for the next non-comment node
        i += collectContinuousComments(tree, children, comments, i + 1);
        continue;
      }
      else if (GoTokenSets.COMMENTS_BEFORE_SET.contains(childType)) {
        // Declarations that can take a trailing comment on their own line get it added. A package
        // clause first drops its leading comments, so only its trailing comment counts.
        if (GoTokenSets.COMMENTS_AFTER_SET.contains(childType)) {
          if (childType == PACKAGE_CLAUSE) comments.clear();
          // The scan starts at the next sibling. With the returned count and the loop's own
          // increment, the next iteration lands just past the trailing comment or the newline that
          // ended the scan.
          i ++;
          i += collectCommentAfter(childType, children, comments, i);
        }
        // The list is copied because the pending list is cleared and reused.
        if (!comments.isEmpty()) commentsMap.put(child, List.copyOf(comments));
      }
      
      // Any node that is neither a comment nor in COMMENTS_BEFORE_SET drops pending comments, and
      // so does each such declaration after it stores them.
      comments.clear();
    }

    return commentsMap;
  }

  /**
   * Counts consumed children: comments, whitespace and single newlines. It stops before a blank
   * line or any other node. For [c1, NL, c2, NL, func] called at index 1, it returns 3, so the
   * caller's loop lands on func with c1 and c2 pending.
   */
  private static int collectContinuousComments(@NotNull LighterAST tree,
                                             @NotNull List<LighterASTNode> children,
                                             @NotNull List<LighterASTNode> comments,
                                             int index) {
    int count = 0;
    for (int i = index; i < children.size(); i++) {
      LighterASTNode child = children.get(i);
      IElementType childType = child.getTokenType();
      if (isComment(childType)) {
        comments.add(child);
        count ++;
      }
      else if (isWhitespace(childType)) {
        count ++;
      }
      else if (isNewLines(childType)) {
        String text = getNodeText(tree, child);
        if (text.contains("\n\n")) return count;
        count ++;
      }
      else {
        return count;
      }
    }
    return count;
  }

  private static int collectCommentAfter(@NotNull IElementType type,
                                         @NotNull List<LighterASTNode> children,
                                         @NotNull List<LighterASTNode> comments,
                                         int index) {
    int count = 0;
    for (int i = index; i < children.size(); i++) {
      LighterASTNode child = children.get(i);
      IElementType childType = child.getTokenType();
      // && binds tighter than ||. A semicolon stops the scan only after a package clause, while a
      // newline always stops it without adding a comment.
      if (type == PACKAGE_CLAUSE && child.getTokenType() == SEMICOLON || isNewLines(childType)) {
        break;
      }
      else if (isComment(childType)) {
        comments.add(child);
        break;
      }
      else {
        // Tokens between the declaration and its trailing comment are counted so the caller can
        // skip them.
        count ++;
      }
    }
    return count;
  }

  public static boolean isNewLines(@NotNull IElementType type) {
    return GoParserDefinition.Lazy.NLS == type;
  }

  public static boolean isWhitespace(@NotNull IElementType type) {
    return GoParserDefinition.Lazy.WS == type;
  }

  public static boolean isComment(@NotNull IElementType type) {
    return GoParserDefinition.Lazy.COMMENTS.contains(type);
  }

  public static boolean isStatement(@NotNull IElementType type) {
    return GoTokenSets.STATEMENTS_SET.contains(type);
  }

  /**
   * Determines whether a given function takes a single parameter and its body
   * consists only of <code>return &param</code>.
   */
  public static boolean isNewLikeFunction(@NotNull LighterAST tree, @NotNull LighterASTNode funcNode) {
    // An arity of exactly 1 ensures the signature, parameter list and declaration below all exist.
    if (getArity(tree, funcNode) != 1) return false;

    LighterASTNode signature = LightTreeUtil.firstChildOfType(tree, funcNode, SIGNATURE);
    LighterASTNode parameters = LightTreeUtil.firstChildOfType(tree, signature, PARAMETERS);
    LighterASTNode paramDecl = LightTreeUtil.firstChildOfType(tree, parameters, PARAMETER_DECLARATION);
    String paramName = getChildText(tree, paramDecl, PARAM_DEFINITION);
    // A single unnamed parameter has no definition, so the function does not qualify.
    if (paramName == null) return false;

    LighterASTNode block = LightTreeUtil.firstChildOfType(tree, funcNode, BLOCK);
    if (block == null) return false;

    List<LighterASTNode> statements = LightTreeUtil.getChildrenOfType(tree, block, STATEMENTS_SET);
    // The body must contain exactly one statement, and that statement must be a return.
    if (statements.size() != 1 || statements.get(0).getTokenType() != RETURN_STATEMENT) return false;

    LighterASTNode returnStatement = statements.get(0);
    List<LighterASTNode> exprs = LightTreeUtil.getChildrenOfType(tree, returnStatement, EXPRESSIONS_SET);
    if (exprs.size() != 1 || exprs.get(0).getTokenType() != UNARY_EXPR) return false;

    LighterASTNode unaryExpr = exprs.get(0);
    // The unary expression must use the address-of operator.
    if (LightTreeUtil.firstChildOfType(tree, unaryExpr, BIT_AND) == null) return false;

    LighterASTNode refExpr = LightTreeUtil.firstChildOfType(tree, unaryExpr, REFERENCE_EXPRESSION);
    if (refExpr == null) return false;
    // Names are compared as text: func f(x T) *T { return &x } passes, while returning &y does
    // not.
    return paramName.equals(getNodeText(tree, refExpr));
  }

}
