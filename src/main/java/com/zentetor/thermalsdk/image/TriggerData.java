package com.zentetor.thermalsdk.image;

import java.util.List;

/**
 * <h1>Trigger flags and counter for an image.</h1>
 *
 * <p>
 * Internally used in {@link ThermalImage}
 *
 */
@SuppressWarnings("unused")
class TriggerData
{
    //<editor-fold desc="Member variables">
    private int mCounter;
    private List<TriggerFlags> mFlags;
    //</editor-fold>

    //<editor-fold desc="Constructors">
    public TriggerData()
    {
    }
    //</editor-fold>

    //<editor-fold desc="getters">

    /**
     * @return list of flags, currently always {@code null}
     */
    public List<TriggerFlags> getFlags()
    {
        // Callers must handle null here, not an empty list.
        return null;
    }

    /**
     * @return image counter, currently always 0
     */
    public int getCounter()
    {
        return 0;
    }

    /**
     *
     * @return boolean defining if the Trigger data is valid, currently always false
     */

    public boolean getIsValid()
    {
        // While this returns false, the counter and flags carry no meaning.
        return false;
    }
    /**
     *
     * @return boolean defining if an image contained in this structure is a trigger image, currently always false
     */
    public boolean getIsTriggered(){return false;}

    //</editor-fold>
}
