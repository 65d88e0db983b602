/*
 * Contract for storing, fetching and counting string entries, each call scoped by a long alias.
 */
package com.jetbrains.proxy;

interface ConnectionHandler {
    void store(String digestHex, long alias, int version);

    String fetch(int index, long alias);

    int count(long alias, String digestHex);
}
