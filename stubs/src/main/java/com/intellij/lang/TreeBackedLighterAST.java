package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Host stand-in: a light tree over a parsed tree. */
public class TreeBackedLighterAST extends LighterAST {
  private final ASTNode myRoot;

  public TreeBackedLighterAST(ASTNode root) {
    super(root.getText());
    myRoot = root;
  }

  public static LighterASTNode wrap(ASTNode node) {
    return node.getFirstChildNode() == null ? new TokenNode(node) : new NodeWrapper(node);
  }

  public static ASTNode unwrap(LighterASTNode node) {
    return ((NodeWrapper)node).myNode;
  }

  @Override
  public LighterASTNode getRoot() {
    return wrap(myRoot);
  }

  @Override
  public LighterASTNode getParent(LighterASTNode node) {
    ASTNode parent = unwrap(node).getTreeParent();
    return parent == null ? null : wrap(parent);
  }

  @Override
  public List<LighterASTNode> getChildren(LighterASTNode parent) {
    List<LighterASTNode> result = new ArrayList<>();
    if (parent == null) return result;
    for (ASTNode child = unwrap(parent).getFirstChildNode(); child != null; child = child.getTreeNext()) result.add(wrap(child));
    return result;
  }

  private static class NodeWrapper implements LighterASTSyntaxTreeBuilderBackedNode {
    final ASTNode myNode;

    NodeWrapper(ASTNode node) {
      myNode = node;
    }

    @Override
    public IElementType getTokenType() {
      return myNode.getElementType();
    }

    @Override
    public int getStartOffset() {
      return myNode.getStartOffset();
    }

    @Override
    public int getEndOffset() {
      return myNode.getStartOffset() + myNode.getTextLength();
    }

    @Override
    public CharSequence getText() {
      return myNode.getText();
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof NodeWrapper w && w.myNode == myNode;
    }

    @Override
    public int hashCode() {
      return Objects.hashCode(myNode);
    }
  }

  private static final class TokenNode extends NodeWrapper implements LighterASTTokenNode {
    TokenNode(ASTNode node) {
      super(node);
    }
  }
}
