package com.zentetor.uilib.component

interface CloudUploadViewListener {
	fun onUploadFilesPressed()
}
