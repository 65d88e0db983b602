package com.intellij.ide.license.info;

public class LicenseInfo {
}
