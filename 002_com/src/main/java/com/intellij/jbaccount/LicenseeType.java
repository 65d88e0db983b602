package com.intellij.jbaccount;

public class LicenseeType {
}
