/*
 * Declares one top-level integer constant, 80, and nothing else.
 */
package com.zentetor.uilib.component

const val FLIR_ONE_NUM_OF_TIMELAPS_NOTCHES = 80
