/*
 * Holds string keys for a request result and a guidance-mode argument.
 */
@file:JvmName("WelreRaMainFragmentKt")

package com.zentetor.onelib.ui

const val SURVEY_FINISHED_LIVEVIEW_REQUEST_KEY = "SURVEY_FINISHED_LIVEVIEW_REQUEST_KEY"
const val ARG_GUIDANCE_MODE = "ARG_GUIDANCE_MODE"
