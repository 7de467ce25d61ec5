package com.zentetor.thermalsdk.image.measurements;

/**
 * Histograms are graphical representations of statistical
 * information that can help you understand temperature data.
 *
 * <p>In this implementation every method is a no-op that returns a default value.</p>
 */
class Histogram {
    /**
     * Holds no state and ignores every argument. Each getter returns 0, and getScale returns null,
     * whatever setters ran before. For example, setCount(16) followed by getCount() still yields
     * 0, and after setScale(-10, 50) getScaleMin() and getScaleMax() both return 0. Callers of
     * getScale must handle null. The clear, resize and calculate methods do nothing. getItem and
     * frequency return 0 for any index, negative or past the bin count, and never throw.
     * getSampleCount, getUnderflow and getOverflow all return 0 too, so a computed sum of bins
     * plus underflow and overflow always matches the sample count at 0.
     */
    public Histogram() {
    }

    /**
     * Get the number of histogram bins
     *
     * @see #setCount(int)
     */
    public int getCount(){ return 0; };
    /**
     * Set the number of histogram bins
     *
     * @see #getCount()
     */
    public void setCount(int count){};

    /**
     * Get the histogram scale
     *
     * @see #setScale(HistogramScaleType)
     * @see #setScale(double, double)
     * @see #getScaleMin()
     * @see #getScaleMax()
     */
    public HistogramScaleType getScale(){ return null; };
    /**
     * Set the histogram scale
     *
     * @see #getScale()
     * @see #setScale(double, double)
     * @see #getScaleMin()
     * @see #getScaleMax()
     */
    public void setScale(HistogramScaleType scale){};
    /**
     * Set the scale of the histogram
     *
     * @param min the min value of the scale
     * @param max the max value of the scale
     *
     * @see #getScale()
     * @see #setScale(HistogramScaleType)
     * @see #getScaleMin()
     * @see #getScaleMax()
     */
    public void setScale(double min, double max){};
    /**
     * Get the scale minimum value
     *
     * @return the min value
     *
     * @see #setScale(double, double)
     * @see #getScaleMax()
     * @see #getScale()
     * @see #setScale(HistogramScaleType)
     * @see #setScaleMin(double)
     */
    public double getScaleMin(){ return 0; };
    /**
     * Get the scale max value
     *
     * @return the max value
     *
     * @see #setScale(double, double)
     * @see #getScaleMin()
     * @see #getScale()
     * @see #setScale(HistogramScaleType)
     * @see #setScaleMax(double)
     */
    public double getScaleMax(){ return 0; };

    /**
     * Set the scale minimum value
     *
     * @param min the min value
     * @see #setScale(double, double)
     * @see #getScaleMax()
     * @see #getScale()
     * @see #setScale(HistogramScaleType)
     * @see #getScaleMin()
     */
    public void setScaleMin(double min){};

    /**
     * Set the scale max value
     *
     * @param max the max value
     * @see #setScale(double, double)
     * @see #getScaleMin()
     * @see #getScale()
     * @see #setScale(HistogramScaleType)
     * @see #getScaleMax()
     */
    public void setScaleMax(double max){};

    /**
     * Clear the histogram data
     */
    public void clear(){};

    /**
     * resize the histogram bins
     *
     * @param size the new number of bins
     */
    public void resize(int size){};

    /**
     * Do the calculations needed before using the histograms items and statistics.
     */
    public void calculate(){};
    /**
     * Get the histogram bin listed as an item
     *
     * @param binIndex the index of the histogram bin
     * @return the frequency of the bins value
     */
    public double getItem(int binIndex){ return 0; };
    /**
     * Get the histogram total of frequency
     *
     * @return the the histogram total of frequency
     *
     * @see #frequency(int)
     */
    public double getSampleCount(){ return 0; };
    /**
     * Get the histogram bin listed as a frequency
     *
     * @param index the index of the histogram bin
     * @return the frequency of the bins value
     *
     * @see #getSampleCount()
     */
    public double frequency(int index){ return 0; };
    /**
     * Get the histogram underflow
     *
     * @return the frequency of the histogram underflow
     * @see #getOverflow()
     */
    public double getUnderflow(){ return 0; };
    /**
     * Get the histogram overflow
     *
     * @return the frequency of the histogram overflow
     * @see #getUnderflow()
     */
    public double getOverflow(){ return 0; };
}
