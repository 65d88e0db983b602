/*
 * Declares a private singleton SessionEndpoint with an empty body.
 */
package com.intellij.platform.frontend.split.connection

private object DefaultHandler : SessionEndpoint
