/*
 * A package-private class with no members of its own that implements b.
 */
package com.intellij.b.O;

class SimpleFactory implements b {
}
