package com.intellij.T.t;

/** The value a licence's data is read from (its members are reached only through hidden lookups). */
public class f {
}
