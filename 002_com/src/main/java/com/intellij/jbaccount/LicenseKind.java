package com.intellij.jbaccount;

public class LicenseKind {
}
