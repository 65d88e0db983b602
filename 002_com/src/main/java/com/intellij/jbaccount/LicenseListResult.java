package com.intellij.jbaccount;

public class LicenseListResult {
}
