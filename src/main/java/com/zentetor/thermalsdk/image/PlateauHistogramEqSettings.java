package com.zentetor.thermalsdk.image;

/**
 * All fields are public and mutable. Changing one changes equals, so an instance used as a hash
 * key must not be modified.
 */
public class PlateauHistogramEqSettings extends ColorDistributionSettings
{
    /**
     * The maximum gain between the output value and the index in the palette.
     * For example a <code>maxGain</code> of <code>0.25f</code> means the output value will
     * be in the range: <code>[index - (index * 0.25f),  index + (index * 0.25f)], i.e. [index * 0.75f, index * 1.25f]</code>
     */
    public float maxGain;
    /**
     * <code>percentagePerBin</code> is the linear percentages that will be allocated to each bin.
     */
    public float percentPerBin;
    /**
     * How much of the linear part will be preserved in the processing. A high value smooth out the part of the histogram that
     * consists of the general image. Using a high value will separate the general part of the histogram from the high and
     * low parts.
     */
    public float linearPercent;
    /**
     * This will be removed from both the high and low parts of the histogram. This will be used for removing hot or
     * cold spots that should not be included. Both the low and the high tail will be zeroed.
     *
     * <p/>
     *
     * Sum of [histogram values] from the index to 0 will not be more than this percentage
     * Sum of [histogram values] from the index to maxIndex will not be more than this percentage
     */
    public float outlierPercent;
    /**
     * How much gamma to apply to the output of the processing before the result is mapped to palette space.
     */
    public float gamma;

    public PlateauHistogramEqSettings()
    {
        // Defaults: a maxGain of 0.25 allows output in [index * 0.75, index * 1.25]; for index 100
        // that is 75 to 125. The percent fields are in percent, so an outlierPercent of 0.5 is
        // half a percent per tail.
        this.maxGain = 0.25f;
        this.percentPerBin = 3.0f;
        this.linearPercent = 40.0f;
        this.outlierPercent = 0.5f;
        this.gamma = 0.92f;
    }

    /**
     * Sets all five fields as given, with no range checks.
     */
    private PlateauHistogramEqSettings(float maxGain, float percentPerBin, float linearPercent, float outlierPercent, float gamma)
    {
        this.maxGain = maxGain;
        this.percentPerBin = percentPerBin;
        this.linearPercent = linearPercent;
        this.outlierPercent = outlierPercent;
        this.gamma = gamma;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlateauHistogramEqSettings that = (PlateauHistogramEqSettings) o;
        // All five fields take part; how close two floats must be is decided by floatCompare.
        return floatCompare(that.maxGain, maxGain) &&
                floatCompare(that.percentPerBin, percentPerBin) &&
                floatCompare(that.linearPercent, linearPercent) &&
                floatCompare(that.outlierPercent, outlierPercent) &&
                floatCompare(that.gamma, gamma);
    }

    @Override
    public int hashCode()
    {
        // Every field is a float that equals matches within a tolerance, so none can take part
        // in the hash.
        return 0;
    }

    @Override
    public String toString()
    {
        return "PlateauHistogramEqSettings{" +
                "maxGain=" + maxGain +
                ", percentPerBin=" + percentPerBin +
                ", linearPercent=" + linearPercent +
                ", outlierPercent=" + outlierPercent +
                ", gamma=" + gamma +
                '}';
    }
}
