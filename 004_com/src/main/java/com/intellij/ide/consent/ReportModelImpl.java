package com.intellij.ide.consent;

/** The kind of a licence or consent record; its members are reached only through hidden lookups. */
public class ReportModelImpl {
}
