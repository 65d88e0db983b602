package com.intellij.ide.product;

/** What the licence list's owner holds for a product: its licences and their dates. */
public class ConsentStore {
}
