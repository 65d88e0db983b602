/*
 * Declares an empty class whose private constructor blocks outside instantiation.
 */
package com.jetbrains.thinclient.session

class DefaultsHolder2 private constructor()
