package com.intellij.b.O;

/** The factory type that SimpleFactory implements; it declares no members. */
interface b {
}
