/** Host stand-in: gives the C++ lexer the token types of the C++ file type. */
package com.jetbrains.rider.cpp.fileType.lexer

import com.intellij.cidr.cpp.lexer.CidrTokenTypeProvider

object CppTokenTypeProvider : CidrTokenTypeProvider
