/*
 * Holds three references whose meaning depends on an integer kind set by the constructor. For kind
 * 1 it shares one compiled database statement: the statement is compiled on first use, an
 * AtomicBoolean marks it as taken, and callers that find it taken get a freshly compiled one;
 * release clears the mark only for the shared statement. Kind 2 only changes toString, which names
 * the subclass and its flow.
 */
package app.core

import app.dispatch.CollectionDao

import com.onesignal.j1_2
import com.onesignal.w_2

import java.util.concurrent.atomic.AtomicBoolean

import json.JsonArray

import metadata.NewMetadataReason

import names.QualifiedName

import outcomes.OutcomeData

import sqlite.Database
import sqlite.Statement

import state.State

abstract class StatementCache {
    /** Set by the constructor that built this instance; toString depends on it. */
    @JvmField
    val kind: Int

    @JvmField
    val dependency: Any?

    @JvmField
    val cache: Any?

    @JvmField
    val lazy: Any?

    constructor(logger : w_2,outcomeEventsCache : CollectionDao,d : BaseHolder?){
        kind = 0
        dependency = logger
        cache = outcomeEventsCache
        lazy = d
    }

    constructor(state : State?,participant: JsonArray?,n : NewMetadataReason?){
        kind = 2
        dependency = state
        cache = participant
        lazy = n
    }

    constructor(database : Database){
        kind = 1
        dependency = database
        cache = AtomicBoolean(false)
        // Compiling is deferred until the shared statement is first read, so construction does not
        // touch the database.
        lazy = kotlin.lazy { createStatement() }
    }

    /**
     * Each call checks thread and transaction state, then compiles getQuery against the writable
     * database into a new statement.
     */
    open fun createStatement() : Statement {
        val query = getQuery()
        val database = dependency as Database
        database.checkThread()
        database.checkTransaction()
        return database
            .getHelper()
            .getWritableDatabase()
            .compileStatement(query)
    }

    /** Hands out the shared statement when it is free, otherwise a freshly compiled one. */
    open fun acquire() : Statement {
        (dependency as Database).checkThread()
        // compareAndSet lets only one caller hold the shared statement until it is released;
        // concurrent callers get their own statement.
        return if ((cache as AtomicBoolean).compareAndSet(false, true)) {
            (lazy as Lazy<*>).value as Statement
        } else {
            createStatement()
        }
    }

    open fun release(statement : Statement) {
        // Compared by identity, so releasing a freshly compiled statement leaves the flag set;
        // reading the lazy value here compiles the shared statement if it was never acquired.
        if (statement === (lazy as Lazy<*>).value) {
            (cache as AtomicBoolean).set(false)
        }
    }

    override fun toString() : String {
        when(kind) {
           2 ->  return javaClass.simpleName + ": " + getFlow()
          else -> return super.toString()
        }
    }



    abstract fun insertOutcome(name: String?, count: Int, weight: OutcomeData?, handler: j1_2?)

    abstract fun getQuery(): String

    abstract fun getFlow(): QualifiedName
}
