/*
 * Models SSH authentication choices as a sealed set: public-key auth with key paths and an agent
 * mode, plus three parameterless methods, which the plus operators combine into an AuthMethods
 * collection.
 */
package com.intellij.ssh.config

import java.nio.file.Path

sealed class AuthMethod {
  data class PublicKey(val privateKeys: List<Path>, val agent: Agent = Agent.ALL)
    : AuthMethod() {

    /**
     * Vararg form spreads the keys into a list and delegates to the primary constructor.
     */
    constructor(vararg privateKeys: Path, agent: Agent = Agent.ALL) : this(listOf(*privateKeys), agent)

    enum class Agent {
      NO,
      ONLY_MENTIONED,
      ALL,
    }
  }
  object Password : AuthMethod()
  object KeyboardInteractive : AuthMethod()
  object GssApi : AuthMethod()

  operator fun plus(other: AuthMethods): AuthMethods = AuthMethods.create(this).plus(other)
  operator fun plus(other: AuthMethod): AuthMethods = AuthMethods.create(this, other)

  fun toAuthMethods(): AuthMethods = AuthMethods.create(this)

  override fun toString(): String = javaClass.simpleName
}
