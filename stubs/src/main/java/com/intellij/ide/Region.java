package com.intellij.ide;

/** Host stand-in: the region the user chose for the IDE. */
public enum Region { NOT_SET, AMERICA, EUROPE, APAC, CHINA }
