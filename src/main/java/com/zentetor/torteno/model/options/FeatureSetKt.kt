/*
 * String names that FeatureSet.toString returns after matching a set against each predefined
 * camera feature set.
 */
@file:JvmName("FeatureSetKt")

package com.zentetor.torteno.model.options

const val ONE_EDGE_PRO_TYPE = "ONE_EDGE_PRO_TYPE"
const val ONE_EDGE_TYPE = "ONE_EDGE_TYPE"
const val CONSUMER_TYPE = "CONSUMER_TYPE"
const val PRO_TYPE = "PRO_TYPE"
const val PRO_LT_TYPE = "PRO_LT_TYPE"
