package com.intellij.licensing.core;

public class LicenseBase {
}
