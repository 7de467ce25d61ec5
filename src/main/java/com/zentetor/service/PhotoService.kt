package com.zentetor.service

/**
 * Photos from the connected camera into the media folder.
 */
interface PhotoService : CaptureService
