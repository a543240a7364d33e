package com.braritor.datastorage

import shared.OmidPartner

import persistence.BaseDatabase

import app.dispatch.StickerDao
import app.dispatch.Dispatcher
import app.dispatch.StickerDaoHolder

abstract class AppDatabase : BaseDatabase() {

    abstract fun getCacheDao(): StickerDaoHolder
    abstract fun getReferralDao(): StickerDao
    abstract fun getSubscriptionDao(): Dispatcher

    companion object {
        @Volatile
        var instance: AppDatabase? = null
        val lock = OmidPartner(23)
    }
}
