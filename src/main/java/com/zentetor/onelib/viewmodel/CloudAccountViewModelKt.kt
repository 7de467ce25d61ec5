/*
 * Holds the used-storage percentage threshold that the cloud account checks compare against.
 */
@file:JvmName("CloudAccountViewModelKt")

package com.zentetor.onelib.viewmodel

const val STORAGE_FULL_PERCENTAGE = 95
