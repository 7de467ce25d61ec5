package com.zentetor.uilib.component.fui.compose.domain

/**
 * marker class
 */
abstract class UiEvent
