package com.zentetor.uilib.component.fui.recycler.model

/**
 * General card data-structure representing folders or non folder entities.
 */
sealed class FlirCard
