package com.selradex.dfaApi

/**
 * What the data flow analysis can tell about a value that may be nil.
 */
enum class GoNilability {
    NotNil,
    Nilable,
    Unknown,
}
