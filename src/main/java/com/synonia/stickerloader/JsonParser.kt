/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.synonia.stickerloader

class JsonParser
