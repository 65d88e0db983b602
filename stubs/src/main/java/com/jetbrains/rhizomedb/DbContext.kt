package com.jetbrains.rhizomedb

/** Host stand-in: a database snapshot that the running code reads; the stand-in has no shared database. */
class DB

/** Host stand-in: the database bound to the running code, if any. */
class DbContext(val db: DB) {
  companion object {
    private val bound = ThreadLocal<DbContext?>()

    fun isBound(): Boolean = bound.get() != null

    fun current(): DbContext = bound.get() ?: throw IllegalStateException("no database is bound")
  }
}
