package com.zentetor.uilib.component.fui

/**
 * linkIndex is the number written after the link text in the markup.
 */
interface LinkedTextClickableSpanEventListener {
    /**
     * Called with the text and index of the clicked linked text data item.
     */
    fun onClick(linkText: String, linkIndex: Int)
}
