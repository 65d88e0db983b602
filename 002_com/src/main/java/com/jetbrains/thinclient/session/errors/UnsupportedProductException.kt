package com.jetbrains.thinclient.session.errors

import com.intellij.platform.split.connection.t.E

/** The host runs a product that this client cannot join. */
class UnsupportedProductException(val productInfo: E) : Exception("unsupported product: ${productInfo.n()}")
