/*
 * Serves sticker pack metadata, sticker lists and image files to other apps through a content
 * provider whose data lives in one JSON string in private shared preferences. addStickerPack
 * writes that string. Every read path parses it again through getStickerPackList, so nothing is
 * cached between calls. Metadata and sticker queries return MatrixCursor rows built from the
 * parsed packs. Image requests resolve to read-only descriptors for files under
 * filesDir/sticker_packs/<identifier>/<fileName>. Asset URI patterns are registered in onCreate,
 * from the packs stored then, with a wildcard for packs added later.
 */
package com.synonia.stickerloader

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class StickerContentProvider : ContentProvider() {
    companion object {
        val CONTENT_FILE_NAME = "contents.json"
        val METADATA = "metadata"
        /**
         * Match codes returned by uriMatcher; getType and query switch on these values, and 4 and
         * 5 mark sticker and tray images.
         */
        val METADATA_CODE = 1
        val METADATA_CODE_SINGLE_PACK = 2
        val STICKERS = "stickers"
        val STICKERS_CODE = 3
        val STICKERS_ASSET = "stickers_asset"
        val STICKER_ASSET_CODE = 4
        val STICKER_PACK_TRAY_ICON_CODE = 5
        /**
         * These names are the metadata cursor columns, listed in the exact order in which
         * getStickerPackInfo adds values to each row.
         */
        val STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier"
        val STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name"
        val STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher"
        val STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon"
        val ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link"
        val IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link"
        val PUBLISHER_EMAIL = "sticker_pack_publisher_email"
        val PUBLISHER_WEBSITE = "sticker_pack_publisher_website"
        val PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website"
        val LICENSE_AGREENMENT_WEBSITE = "sticker_pack_license_agreement_website"
        val IMAGE_DATA_VERSION = "image_data_version"
        val AVOID_CACHE = "whatsapp_will_not_cache_stickers"
        /**
         * Columns of the cursor built by getStickersForAStickerPack.
         */
        val STICKER_FILE_NAME_IN_QUERY = "sticker_file_name"
        val STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji"
        /**
         * Base metadata URI, built on the same authority string used in initializeUriMatching and
         * getType.
         */
        var AUTHORITY_URI: Uri? =
            Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority("com.example.emojiup.emoji.avatar.stickercontentprovider").appendPath(
                METADATA
            ).build()
        /**
         * The whole pack list is stored under this file and key as one JSON string.
         */
        private const val SHARED_PREF_FILE_NAME = "provider_shared_pref"
        private const val PREFERENCE_OBJECT_KEY = "sticker_pack_json"

        var stickerPackList: MutableList<StickerPack> = mutableListOf()
    }
    /**
     * Starts empty; any URI not added in initializeUriMatching matches as NO_MATCH (-1).
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /**
     * Registers the URI patterns, including one per stored pack's tray and sticker images;
     * returning true reports a successful start.
     */
    override fun onCreate(): Boolean {
        initializeUriMatching()
        return true
    }

    /**
     * The file is resolved by getImageAsset from the URI path alone; null comes back when no
     * stored pack lists that file name.
     */
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        return getImageAsset(uri)
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        TODO("not implemented")
    }

    override fun update(uri: Uri, contentValues: ContentValues?, s: String?, strings: Array<String>?): Int {
        TODO("not implemented")
    }

    override fun delete(uri: Uri, s: String?, strings: Array<String>?): Int {
        TODO("not implemented")
    }

    /**
     * List URIs (codes 1 and 3) get a directory MIME type and a single pack (code 2) gets an item
     * type. Sticker and tray assets get webp and png; unmatched URIs throw.
     */
    override fun getType(uri: Uri): String? {
        val match = uriMatcher.match(uri)
        return when {
            match == METADATA_CODE -> {
                "vnd.android.cursor.dir/vnd.com.example.emojiup.emoji.avatar.stickercontentprovider." + METADATA
            }
            match == METADATA_CODE_SINGLE_PACK -> {
                "vnd.android.cursor.item/vnd.com.example.emojiup.emoji.avatar.stickercontentprovider." + METADATA
            }
            match == STICKERS_CODE -> {
                "vnd.android.cursor.dir/vnd.com.example.emojiup.emoji.avatar.stickercontentprovider." + STICKERS
            }
            // A pack added after onCreate has no literal pattern and matches the wildcard one; its
            // tray image is told apart by name.
            match == STICKER_ASSET_CODE && !isTrayImage(uri) -> {
                "image/webp"
            }
            match == STICKER_ASSET_CODE -> {
                "image/png"
            }
            (match == STICKER_PACK_TRAY_ICON_CODE) -> {
                "image/png"
            }
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    /**
     * Only metadata and sticker-list URIs yield cursors; asset and unknown URIs throw
     * IllegalArgumentException. Projection, selection and sort order are not applied.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val code = uriMatcher.match(uri)
        return when {
            code == METADATA_CODE -> {
                getPackForAllStickerPacks(uri)
            }
            code == METADATA_CODE_SINGLE_PACK -> {
                getCursorForSingleStickerPack(uri)
            }
            code == STICKERS_CODE -> {
                getStickersForAStickerPack(uri)
            }
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    /**
     * Read-modify-write of the stored JSON: parses the current list, drops every entry with the
     * new pack's identifier, appends the new pack and writes the whole list back. For example,
     * stored A, B plus a new B' give A, B'. The replacing pack always moves to the end.
     */
    fun addStickerPack(stickerPack: StickerPack, context: Context) {
        // The same adapter construction appears in getStickerPackList, so writing and reading use
        // one ParsingObject JSON format.
        val jsonAdapter = Moshi.Builder().build().adapter<ParsingObject>(ParsingObject::class.java, Util.NO_ANNOTATIONS, null)

        val preferences = context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE)

        val json = preferences.getString(PREFERENCE_OBJECT_KEY, null)

        val parsingObject: ParsingObject?
        if (json != null) {
            parsingObject = jsonAdapter.fromJson(json)
            val contentList = parsingObject?.stickerPackList?.toMutableList() ?: mutableListOf()

            // Replace any stored pack that has the same identifier
            val deleteList = mutableListOf<StickerPack>()
            for (i in contentList) {
                if (i.identifier == stickerPack.identifier) {
                    deleteList.add(i)
                }
            }
            if (!deleteList.isNullOrEmpty()) {
                contentList.removeAll(deleteList)
            }

            contentList.add(stickerPack)
            if (parsingObject != null)
                parsingObject.stickerPackList = contentList
        } else {
            // Nothing is stored yet, so the new pack becomes a one-element list.
            val arrayList = mutableListOf(stickerPack)
            parsingObject = ParsingObject(arrayList)
        }
        val editor = preferences.edit()
        editor.putString(PREFERENCE_OBJECT_KEY, jsonAdapter.toJson(parsingObject))
        // commit writes synchronously, so a query issued right after this call reads the updated
        // list.
        editor.commit()
    }

    /**
     * Opens filesDir/sticker_packs/<identifier>/<fileName> read-only. UNKNOWN_LENGTH lets the
     * reader take the file to its end, and a missing file surfaces as FileNotFoundException from
     * ParcelFileDescriptor.open.
     */
    @Throws(FileNotFoundException::class)
    private fun fetchFile(uri: Uri, assetManager: AssetManager, fileName: String, identifier: String): AssetFileDescriptor {
        var file = File(context?.filesDir, "sticker_packs")
        file = File(file, identifier)
        file = File(file, fileName)
        return AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    /**
     * Returns a cursor with the first pack whose identifier equals the last path segment, so
     * metadata/abc lists only pack abc. When none matches, the cursor is empty but has the same
     * columns.
     */
    private fun getCursorForSingleStickerPack(uri: Uri): Cursor {
        val identifier = uri.lastPathSegment
        getStickerPackList().forEach { stickerPack ->
            if (identifier == stickerPack.identifier) {
                return getStickerPackInfo(uri, listOf(stickerPack))
            }
        }
        return getStickerPackInfo(uri, mutableListOf())
    }

    /**
     * Expects exactly three path segments, as in stickers_asset/<identifier>/<fileName>. The
     * middle segment picks the pack, and the last must equal that pack's tray image or one of its
     * sticker file names before the file is opened.
     */
    private fun getImageAsset(uri: Uri): AssetFileDescriptor? {
        val am = context?.assets ?: throw IllegalArgumentException("Error loading assets")

        val pathSegments = uri.pathSegments
        if (pathSegments.size != 3) {
            throw IllegalArgumentException("path segments should be 3, uri is: $uri")
        }
        val fileName = pathSegments[pathSegments.size - 1]
        val identifier = pathSegments[pathSegments.size - 2]
        if (TextUtils.isEmpty(identifier)) {
            throw IllegalArgumentException("identifier is empty, uri: $uri")
        }
        if (TextUtils.isEmpty(fileName)) {
            throw IllegalArgumentException("file name is empty, uri: $uri")
        }
        // The first matching file wins, and the tray image is checked before the sticker list.
        getStickerPackList().forEach { pack ->
            if (identifier == pack.identifier) {
                if (fileName == pack.trayImageFile) {
                    try {
                        return fetchFile(uri, am, fileName, identifier)
                    } catch (e: IOException) {
                        throw e
                    }
                } else {
                    pack.stickers.forEach { sticker ->
                        if (fileName == sticker.imageFileName) {
                            try {
                                return fetchFile(uri, am, fileName, identifier)
                            } catch (e: IOException) {
                                throw e
                            }
                        }
                    }
                }
            }
        }
        // Reached when no stored pack has this identifier or the name matches none of its files.
        return null
    }



    /**
     * Parses the stored JSON on every call, so each operation sees the latest committed list. An
     * empty list comes back when nothing is stored or there is no context.
     */
    private fun getStickerPackList(): List<StickerPack> {
        val jsonAdapter = Moshi.Builder().build().adapter<ParsingObject>(ParsingObject::class.java, Util.NO_ANNOTATIONS, null)

        val preferences = context?.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE)
        val json = preferences?.getString(PREFERENCE_OBJECT_KEY, null)

        if (json != null) {
            val parsingObject = jsonAdapter.fromJson(json)
            return parsingObject!!.stickerPackList
        } else return mutableListOf()
    }

    /**
     * Builds one row per sticker of the pack named by the last path segment, with emojis joined by
     * commas, so [smile, heart] becomes "smile,heart". An unknown identifier yields an empty
     * cursor.
     */
    private fun getStickersForAStickerPack(uri: Uri): Cursor {
        val identifier = uri.lastPathSegment
        val matrixCursor = MatrixCursor(arrayOf(STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY))
        val list = getStickerPackList()
        for (stickerPack in list) {
            if (identifier == stickerPack.identifier) {
                for (sticker in stickerPack.stickers) {
                    matrixCursor.addRow(arrayOf(sticker.imageFileName, TextUtils.join(",", sticker.emojis)))
                }
            }
        }
        // Ties the cursor to this URI so that change notifications sent for it reach observers of
        // the cursor.
        matrixCursor.setNotificationUri(context!!.contentResolver, uri)
        return matrixCursor
    }

    /**
     * True when the URI names the tray image of the stored pack in its middle segment.
     */
    private fun isTrayImage(uri: Uri): Boolean {
        val segments = uri.pathSegments
        if (segments.size != 3) return false
        return getStickerPackList().any { it.identifier == segments[1] && it.trayImageFile == segments[2] }
    }

    /**
     * Fixed patterns cover metadata, metadata/<id> and stickers/<id>. Asset patterns are literal
     * paths built from the packs stored at this moment, then one wildcard pattern for packs added
     * later.
     */
    private fun initializeUriMatching() {
        uriMatcher.addURI("com.example.emojiup.emoji.avatar.stickercontentprovider", METADATA, METADATA_CODE)
        uriMatcher.addURI("com.example.emojiup.emoji.avatar.stickercontentprovider", "$METADATA/*", METADATA_CODE_SINGLE_PACK)
        uriMatcher.addURI("com.example.emojiup.emoji.avatar.stickercontentprovider", "$STICKERS/*", STICKERS_CODE)
        getStickerPackList().forEach { stickerPack ->
            uriMatcher.addURI("com.example.emojiup.emoji.avatar.stickercontentprovider", "$STICKERS_ASSET/${stickerPack.identifier}/${stickerPack.trayImageFile}", STICKER_PACK_TRAY_ICON_CODE)
            stickerPack.stickers.forEach { sticker ->
                uriMatcher.addURI("com.example.emojiup.emoji.avatar.stickercontentprovider", "$STICKERS_ASSET/${stickerPack.identifier}/${sticker.imageFileName}", STICKER_ASSET_CODE)
            }
        }
        // Added after the literal patterns, so they match first; this one covers the files of
        // packs added while the provider runs.
        uriMatcher.addURI("com.example.emojiup.emoji.avatar.stickercontentprovider", "$STICKERS_ASSET/*/*", STICKER_ASSET_CODE)
    }

    /**
     * Metadata rows for every stored pack, in stored order.
     */
    fun getPackForAllStickerPacks(uri: Uri): Cursor {
        return getStickerPackInfo(uri, getStickerPackList())
    }

    /**
     * Adds one row per pack, with values in the same order as the column array; avoidCache is
     * stored as 1 for true and 0 for false.
     */
    fun getStickerPackInfo(uri: Uri, stickerPackList: List<StickerPack>): Cursor {
        val cursor = MatrixCursor(arrayOf(STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY, STICKER_PACK_PUBLISHER_IN_QUERY, STICKER_PACK_ICON_IN_QUERY, ANDROID_APP_DOWNLOAD_LINK_IN_QUERY, IOS_APP_DOWNLOAD_LINK_IN_QUERY, PUBLISHER_EMAIL, PUBLISHER_WEBSITE, PRIVACY_POLICY_WEBSITE, LICENSE_AGREENMENT_WEBSITE, IMAGE_DATA_VERSION, AVOID_CACHE))

        for (stickerPack in stickerPackList) {
            cursor.newRow()
                .add(stickerPack.identifier)
                .add(stickerPack.name)
                .add(stickerPack.publisher)
                .add(stickerPack.trayImageFile)
                .add(stickerPack.androidPlayStoreLink)
                .add(stickerPack.iosAppStoreLink)
                .add(stickerPack.publisherEmail)
                .add(stickerPack.publisherWebsite)
                .add(stickerPack.privacyPolicyWebsite)
                .add(stickerPack.licenseAgreementWebsite)
                .add(stickerPack.imageDataVersion)
                .add(if (stickerPack.avoidCache) 1 else 0)
        }
        // requireNotNull throws IllegalArgumentException if the provider has no context rather
        // than returning a cursor without a notification URI.
        cursor.setNotificationUri(requireNotNull(context).contentResolver, uri)
        return cursor
    }


}
