/*
 * Names the database file; getInstance passes the same literal to Room.
 */
package com.zentetor.onelib.provider

const val FILE_UPLOAD_DB_NAME = "upload_db"
