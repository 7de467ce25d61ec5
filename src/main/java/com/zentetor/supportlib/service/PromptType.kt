package com.zentetor.supportlib.service

/**
 * A permission prompt is told apart by its request's [PermissionsRequest.permissionId].
 */
typealias PromptType = String
