package com.zentetor.supportlib.thermalsdk.service

import java.io.File

/**
 * getDirectory is not declared to create anything; use getDirectoryOrCreate when the directory
 * must exist.
 */
interface StorageService {
	/**
	 * Get the directory
	 */
	fun getDirectory(filePath: String): File

	/**
	 * Get the directory or create it if it doesn't exist
	 */
	fun getDirectoryOrCreate(filePath: String): File
}
