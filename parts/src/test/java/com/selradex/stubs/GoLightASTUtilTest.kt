package com.selradex.stubs

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.psi.tree.IElementType
import com.selradex.GoParserDefinition
import com.selradex.GoTypes
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GoLightASTUtilTest {
  private class Node(val type: IElementType, val text: String?, val children: List<Node>) : LighterASTNode {
    var start = 0
    var end = 0
    override fun getTokenType() = type
    override fun getStartOffset() = start
    override fun getEndOffset() = end
  }

  private fun leaf(type: IElementType, text: String) = Node(type, text, emptyList())
  private fun node(type: IElementType, vararg children: Node) = Node(type, null, children.toList())

  /** A light tree over the text its leaves spell, as a parser would hand it to the stub builder. */
  private fun tree(root: Node): Pair<LighterAST, Node> {
    val text = StringBuilder()
    val parents = HashMap<Node, Node>()
    fun place(n: Node) {
      n.start = text.length
      if (n.text != null) text.append(n.text)
      n.children.forEach { parents[it] = n; place(it) }
      n.end = text.length
    }
    place(root)
    return object : LighterAST(text) {
      override fun getRoot(): LighterASTNode = root
      override fun getParent(node: LighterASTNode): LighterASTNode? = parents[node]
      override fun getChildren(parent: LighterASTNode): List<LighterASTNode> = (parent as Node).children
    } to root
  }

  private fun param(vararg names: String) = node(GoTypes.PARAMETER_DECLARATION,
    *names.map { node(GoTypes.PARAM_DEFINITION, leaf(GoTypes.IDENTIFIER, it)) }.toTypedArray(),
    node(GoTypes.TYPE, leaf(GoTypes.IDENTIFIER, "T")))

  private fun ref(name: String) = node(GoTypes.REFERENCE_EXPRESSION, leaf(GoTypes.IDENTIFIER, name))

  private fun function(params: List<Node>, vararg statements: Node) = node(GoTypes.FUNCTION_DECLARATION,
    leaf(GoTypes.FUNC, "func"), leaf(GoTypes.IDENTIFIER, "f"),
    node(GoTypes.SIGNATURE, node(GoTypes.PARAMETERS, leaf(GoTypes.LPAREN, "("), *params.toTypedArray(), leaf(GoTypes.RPAREN, ")"))),
    node(GoTypes.BLOCK, leaf(GoTypes.LBRACE, "{"), *statements, leaf(GoTypes.RBRACE, "}")))

  private fun returnOf(expr: Node) = node(GoTypes.RETURN_STATEMENT, expr)
  private fun address(name: String) = node(GoTypes.UNARY_EXPR, leaf(GoTypes.BIT_AND, "&"), ref(name))

  private fun isNewLike(function: Node): Boolean {
    val (ast, root) = tree(function)
    return GoLightASTUtil.isNewLikeFunction(ast, root)
  }

  @Test
  fun `a function of one parameter that returns its address is new-like`() {
    assertTrue(isNewLike(function(listOf(param("p")), returnOf(address("p")))))
  }

  @Test
  fun `other bodies and signatures are not new-like`() {
    // the address of another name
    assertFalse(isNewLike(function(listOf(param("p")), returnOf(address("q")))))
    // two parameters in one declaration
    assertFalse(isNewLike(function(listOf(param("a", "b")), returnOf(address("a")))))
    // a statement before the return
    assertFalse(isNewLike(function(listOf(param("p")), node(GoTypes.EMPTY_STATEMENT, leaf(GoTypes.SEMICOLON, ";")), returnOf(address("p")))))
    // a unary expression other than &
    assertFalse(isNewLike(function(listOf(param("p")), returnOf(node(GoTypes.UNARY_EXPR, leaf(GoTypes.MUL, "*"), ref("p"))))))
    // no parameter name
    assertFalse(isNewLike(function(listOf(node(GoTypes.PARAMETER_DECLARATION, node(GoTypes.TYPE, leaf(GoTypes.IDENTIFIER, "T")))), returnOf(address("p")))))
  }

  @Test
  fun `an example's output is its last comment group, even after an earlier comment or before a statement`() {
    fun nl() = leaf(GoParserDefinition.Lazy.NLS, "\n")
    fun comment(text: String) = leaf(GoParserDefinition.Lazy.LINE_COMMENT, text)
    fun call() = node(GoTypes.SIMPLE_STATEMENT, leaf(GoTypes.IDENTIFIER, "f()"))
    fun example(vararg body: Node): GoLightASTUtil.ExampleCodeAndOutput? {
      val (ast, root) = tree(node(GoTypes.FUNCTION_DECLARATION, node(GoTypes.BLOCK, leaf(GoTypes.LBRACE, "{"), *body, leaf(GoTypes.RBRACE, "}"))))
      return GoLightASTUtil.getExampleCodeAndOutput(ast, root)
    }
    assertEquals(GoLightASTUtil.ExampleCodeAndOutput("// note\nf()", "hi\n"),
                 example(nl(), comment("// note"), nl(), call(), nl(), comment("// Output: hi"), nl()))
    assertEquals("hi\n", example(nl(), comment("// Output: hi"), nl(), call(), nl())!!.output)
  }
}
