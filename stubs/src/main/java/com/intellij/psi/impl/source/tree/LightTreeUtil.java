package com.intellij.psi.impl.source.tree;

import com.intellij.lang.LighterAST;
import com.intellij.lang.LighterASTNode;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: walks of a light tree. */
public final class LightTreeUtil {
  private LightTreeUtil() {
  }

  public static LighterASTNode firstChildOfType(LighterAST tree, LighterASTNode node, IElementType type) {
    if (node == null) return null;
    for (LighterASTNode child : tree.getChildren(node)) if (child.getTokenType() == type) return child;
    return null;
  }

  public static LighterASTNode firstChildOfType(LighterAST tree, LighterASTNode node, TokenSet types) {
    if (node == null) return null;
    for (LighterASTNode child : tree.getChildren(node)) if (types.contains(child.getTokenType())) return child;
    return null;
  }

  public static List<LighterASTNode> getChildrenOfType(LighterAST tree, LighterASTNode node, IElementType type) {
    List<LighterASTNode> result = new ArrayList<>();
    if (node == null) return result;
    for (LighterASTNode child : tree.getChildren(node)) if (child.getTokenType() == type) result.add(child);
    return result;
  }

  public static List<LighterASTNode> getChildrenOfType(LighterAST tree, LighterASTNode node, TokenSet types) {
    List<LighterASTNode> result = new ArrayList<>();
    if (node == null) return result;
    for (LighterASTNode child : tree.getChildren(node)) if (types.contains(child.getTokenType())) result.add(child);
    return result;
  }

  /** The node's text without the tokens of the skipped types. */
  public static String toFilteredString(LighterAST tree, LighterASTNode node, TokenSet skipTypes) {
    StringBuilder result = new StringBuilder();
    append(tree, node, skipTypes, result);
    return result.toString();
  }

  private static void append(LighterAST tree, LighterASTNode node, TokenSet skipTypes, StringBuilder result) {
    if (skipTypes != null && skipTypes.contains(node.getTokenType())) return;
    List<LighterASTNode> children = tree.getChildren(node);
    if (children.isEmpty()) result.append(tree.getText(), node.getStartOffset(), node.getEndOffset());
    else for (LighterASTNode child : children) append(tree, child, skipTypes, result);
  }
}
