package com.intellij.ide.licensing.model;

public class ProductInfo {
}
