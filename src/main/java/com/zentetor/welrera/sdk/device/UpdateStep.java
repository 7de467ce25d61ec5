/*
 * Firmware update stages, declared in order: download, copy, install, reboot.
 */
package com.zentetor.welrera.sdk.device;

public enum UpdateStep{
	DOWNLOADING,
	COPYING,
	INSTALLING,
	REBOOTING;

}
