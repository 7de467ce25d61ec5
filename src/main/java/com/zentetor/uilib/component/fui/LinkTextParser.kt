/*
 * Converts markup of the form ((text)N) into plain text and records where each link's text ends
 * up, with its number N. findFirstLink locates the leftmost marker and splits it into text, number
 * and inclusive bounds. parseLinkText keeps replacing that marker with its bare text and
 * rescanning until none is left, so the returned segments give offsets in the final text.
 */
package com.zentetor.uilib.component.fui

import links.FoundLink

class LinkTextParser {
    companion object {
        private val linkPattern = Regex("\\(\\(.*?\\)\\d+\\)")
        private val linkIndexPattern = Regex("\\)\\d+\\)")

        fun findFirstLink(s: String): FoundLink? {
            val itemResult = linkPattern.find(s)
            if (itemResult != null) {
                // The index pattern must match because linkPattern already ends with ")digits)".
                // The lazy .*? stops at the first such group, so that group is the suffix.
                val indexMatch = linkIndexPattern.find(itemResult.value)?.value!!
                val text = itemResult.value.removeSuffix(indexMatch).removePrefix("((").removePrefix(")")
                val index = indexMatch
                    .removePrefix(")")
                    .removeSuffix(")")
                    .toInt()
                return FoundLink(
                    text = text,
                    start = itemResult.range.first,
                    end = itemResult.range.last,
                    index = index
                )
            }
            return null
        }

        fun parseLinkText(text: String): ProcessedLinkText {
            var processedText = text
            val linksSegments = mutableListOf<LinkedText>()
            var itemResult = findFirstLink(processedText)
            while (itemResult != null) {
                val start = itemResult.start
                val linkText = itemResult.text
                // removeRange's end is exclusive, hence end + 1; "Read ((terms)2) now" becomes
                // "Read terms now". Text before start keeps its offsets.
                processedText = (StringBuilder(processedText)
                    .removeRange(startIndex = start, endIndex = itemResult.end + 1) as StringBuilder)
                    .insert(start, linkText)
                    .toString()
                linksSegments.add(
                    LinkedText(
                        text = linkText,
                        start = start,
                        length = linkText.length,
                        index = itemResult.index
                    )
                )
                itemResult = findFirstLink(processedText)
            }
            // With no markers the input comes back unchanged with an empty segment list.
            return ProcessedLinkText(linkSegments = linksSegments, text = processedText)
        }
    }

    data class ProcessedLinkText(
        val text: String,
        val linkSegments: List<LinkedText>
    )

    data class LinkedText(
        val text: String,
        val start: Int,
        val length: Int,
        val index: Int
    )
}
