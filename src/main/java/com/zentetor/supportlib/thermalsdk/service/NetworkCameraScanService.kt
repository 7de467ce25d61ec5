package com.zentetor.supportlib.thermalsdk.service

/**
 * A [CameraScanService] that finds cameras on the local network.
 */
interface NetworkCameraScanService : CameraScanService
