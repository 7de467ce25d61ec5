package com.zentetor.torteno.model.options

import com.zentetor.torteno.helper.WelreRaCameraType
import java.util.EnumSet

/**
 * Defines a set of supported features for specific camera type.
 */
class FeatureSet private constructor(private val mFeatures: EnumSet<Feature>) {
    /**
     * Return true when the feature set contain same features as this.
     *
     * @param other object to compare with
     * @return true when this and other have the same features, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        // Equal when both hold exactly the same features: containsAll plus equal size.
        return if (other == null || other !is FeatureSet) {
            false
        } else mFeatures.containsAll(other.mFeatures) && mFeatures.size == other.mFeatures.size
    }

    /**
     * Returns true when the feature set has the specified feature; false otherwise.
     *
     * @param feature feature to be searched
     * @return true when feature exist; false otherwise
     */
    fun hasFeature(feature: Feature?): Boolean {
        return mFeatures.contains(feature)
    }

    /**
     * Changes this set in place; the companion sets are shared, so copy them with newInstance
     * first.
     */
    fun removeFeature(feature: Feature) {
        mFeatures.remove(feature)
    }

    /**
     * Returns the name of the camera type whose feature set equals this one; consumer type when none matches.
     */
    override fun toString(): String {
        // edgePro is the same object as unlimited, so an unlimited set reports ONE_EDGE_PRO_TYPE.
        return when {
            equals(edgePro) -> ONE_EDGE_PRO_TYPE
            equals(edge) -> ONE_EDGE_TYPE
            equals(consumer) -> CONSUMER_TYPE
            equals(pro) -> PRO_TYPE
            equals(proLite) -> PRO_LT_TYPE
            else -> CONSUMER_TYPE
        }
    }

    companion object {
        val unlimited: FeatureSet
        val consumer: FeatureSet
        val pro: FeatureSet
        val proLite: FeatureSet
        val edge: FeatureSet
        val edgePro: FeatureSet

        init {
            // Every feature except OnlySingleSpot, so five of six.
            val unlimitedFeatures = EnumSet.allOf(Feature::class.java)
            unlimitedFeatures.remove(Feature.OnlySingleSpot)
            unlimited = FeatureSet(unlimitedFeatures)

            val consumerFeatures = EnumSet.of(
                    Feature.OnlySingleSpot,
                    Feature.VividIr
            )
            consumer = FeatureSet(consumerFeatures)

            // Unlimited minus Wireless: IRScale, GainModes, ImageModes, VividIr.
            val proFeatures = EnumSet.allOf(Feature::class.java)
            proFeatures.remove(Feature.OnlySingleSpot)
            proFeatures.remove(Feature.Wireless)
            pro = FeatureSet(proFeatures)

            // Pro minus GainModes, leaving IRScale, ImageModes and VividIr.
            val proLiteFeatures = EnumSet.allOf(Feature::class.java)
            proLiteFeatures.remove(Feature.GainModes)
            proLiteFeatures.remove(Feature.OnlySingleSpot)
            proLiteFeatures.remove(Feature.Wireless)
            proLite = FeatureSet(proLiteFeatures)

            // Unlimited minus GainModes; unlike pro it keeps Wireless.
            val edgeFeatures = EnumSet.allOf(Feature::class.java)
            edgeFeatures.remove(Feature.OnlySingleSpot)
            edgeFeatures.remove(Feature.GainModes)
            edge = FeatureSet(edgeFeatures)

            // Edge Pro shares the unlimited set
            edgePro = unlimited
        }

        /**
         * Returns feature set for corresponding camera type
         *
         * @param welreRaCameraType type of camera.
         * @return corresponding camera feature set.
         */
        fun getFeatureSet(welreRaCameraType: WelreRaCameraType): FeatureSet {
            // Any camera type not listed here gets the consumer set.
            return when (welreRaCameraType) {
                WelreRaCameraType.FLIR_ONE_EDGE -> edge
                WelreRaCameraType.FLIR_ONE_EDGE_PRO -> edgePro
                WelreRaCameraType.FLIR_ONE_GEN_3_PRO -> pro
                WelreRaCameraType.FLIR_ONE_GEN_3_PRO_LT -> proLite
                else -> consumer
            }
        }

        /**
         * Creates new instance of feature set
         *
         * @param featureSet the feature set to copy.
         * @return new instance of feature set.
         */
        fun newInstance(featureSet: FeatureSet): FeatureSet {
            // The cloned EnumSet is independent, so removing from the copy leaves the source set
            // unchanged.
            val features = featureSet.mFeatures.clone()
            return FeatureSet(features)
        }
    }
}
