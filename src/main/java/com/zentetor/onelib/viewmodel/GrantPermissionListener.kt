/*
 * Callback that moves a permission flow past the page at the given index.
 */
package com.zentetor.onelib.viewmodel

interface GrantPermissionListener {

    fun goToNextPermissionPage(currentPermissionIndex: Int)

}
