package com.zentetor.thermalsdk.image.fusion;

import com.zentetor.thermalsdk.image.ColorMode;
import com.zentetor.thermalsdk.image.JavaImageBuffer;
import com.zentetor.thermalsdk.image.Rectangle;
import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalImageFile;
import com.zentetor.thermalsdk.image.ThermalValue;

import org.jetbrains.annotations.Nullable;

/**
 * Fusion alows the user to adjust how the visual and
 * thermal images get combined into a single
 * image for viewing.
 */
public class Fusion {
    /**
     * Delegates to the ThermalImage constructor so that both paths fill the same field. Both
     * constructors are private, so no code outside this class can create a Fusion with new.
     */
    private Fusion(ThermalImageFile file) {
        this((ThermalImage) file);
    }

    /**
     * Keeps the reference it is given and does not check it for null.
     */
    private Fusion(ThermalImage thermalImage) {
        mThermalImage = thermalImage;
    }

    /**
     * Set the blending to use between the thermal and visual images.
     *
     * @param blending Value between 0.0(thermal) and 1.0(visual)
     * @param colorMode Color palette to use
     *
     * @see #setVisualOnly(ColorMode)
     */
    public native void setBlending(double blending, ColorMode colorMode);
    /**
     * Get the blending setting
     *
     * @see #setBlending(double, ColorMode)
     */
    public native Blending getBlending();

    /**
     * Set the object fusion method
     *
     * @see #getCurrentFusionMode()
     */
    public native void setFusionMode(FusionMode fusionMode);
    /**
     * Get the current object fusion method
     *
     * @return The current object fusion method
     * @see #setFusionMode(FusionMode)
     */
    public native FusionMode getCurrentFusionMode();

    /**
     * Configures and enables MSX
     *
     * @param strength A value from 0 to 1.0 with 0 the weakest and 1.0 the strongest enhancement
     * @throws IllegalArgumentException When the strength isn't in the 0 to 1.0 range
     *
     * @see #getMsx()
     */
    public native void setMsx(double strength) throws IllegalArgumentException;
    /**
     * Get the MSX setting
     *
     * @return the MSX settings
     *
     * @see #setMsx(double)
     */
    public native Msx getMsx();

    /**
     * Start using only the visual picture.
     *
     * @param colorMode Color palette to use
     *
     * @see #setBlending(double, ColorMode)
     */
    public native void setVisualOnly(ColorMode colorMode);
    /**
     * Get the visual only option
     */
    public native VisualOnly getVisualOnly();

    /**
     * Transformed visual image based on the parameters in fusion
     *
     * @return The transformed visual image
     * @see #setTransformation(Transformation)
     */
    @Nullable
    public JavaImageBuffer getPhoto(){
        // May return null, as nativeGetPhoto is marked; callers must check before reading the
        // buffer.
        return this.nativeGetPhoto();
    }

    /**
     * Get the photo width
     *
     * @see #getPhotoHeight()
     * @see #getPhoto()
     */
    public int getPhotoWidth() {
        return nativeGetPhotoWidth();
    }

    /**
     * Get the photo height
     *
     * @see #getPhotoWidth()
     * @see #getPhoto()
     */
    public int getPhotoHeight() {
        return nativeGetPhotoHeight();
    }

    /**
     * Set the transformation settings of the visual image
     *
     * @param transformation New panX, panY, rotation and scale for the transformation
     * @see #getTransformation()
     */
    public native void setTransformation(Transformation transformation);
    /**
     * Getz the transformation settings of the visual image
     *
     * @return The current transformation (pan, rotate and scale) parameters
     * @see #setTransformation(Transformation)
     */
    public native Transformation getTransformation();

    /**
     * Set the picture in picture parameters
     * <p>
     * Using coordinates relative the smallest image.
     *
     * @param rectangle The rect to offset within
     * @param colorMode The colorMode of the shown thermal image
     * @throws IllegalArgumentException The rect area is outside of the allowed range
     */
    public native void setPictureInPicture(Rectangle rectangle, ColorMode colorMode) throws IllegalArgumentException;
    /**
     * Convenience overload. It only wraps the four ints in a Rectangle, so the same range check
     * and IllegalArgumentException apply as for the Rectangle form. For example, (10, 20, 80, 60)
     * becomes a Rectangle at 10,20 that is 80 wide and 60 high.
     */
    public void setPictureInPicture(int x, int y, int width, int height, ColorMode colorMode) throws IllegalArgumentException{
        setPictureInPicture(new Rectangle(x, y, width, height), colorMode);
    }
    /**
     * Get the current picture in picture settings
     *
     * @return The picture in picture settings
     * @see #setPictureInPicture(Rectangle, ColorMode)
     */
    public native PictureInPicture getPictureInPicture();

    /**
     * Set which thermal value span displays inside or outside of the values(depending on setting)
     *
     * @param middle The middle value of the span
     * @param span The span value
     * @throws IllegalArgumentException range issue with middle, span or both
     * @see #setThermalFusionAbove
     * @see #setThermalFusionBelow
     * @see #getThermalFusion()
     */
    public native void setThermalFusion(ThermalValue middle, ThermalValue span) throws IllegalArgumentException;
    /**
     * Set the temperature fusion above parameter
     *
     * This is calculated from the middle and span values set in setThermalFusion().
     *
     * Set the temperature fusion between the middle span and the :level: Kelvin above it
     *
     * @param level The level to set
     * @see #setThermalFusion
     * @see #getThermalFusion()
     */
    public native void setThermalFusionAbove(ThermalValue level);
    /**
     * Set the temperature fusion below parameter
     *
     * This is calculated from the middle and span values set in setThermalFusion().
     *
     * Set the temperature fusion between the middle span and the :level: Kelvin below it
     *
     * @param level The level to set
     * @see #setThermalFusion
     * @see #getThermalFusion()
     */
    public native void setThermalFusionBelow(ThermalValue level);
    /**
     * Get the current thermal value span.
     *
     * Calculated form the above and below values from setThermalFusionAbove and setThermalFusionBelow.
     * This is a span value, not max and min temperature for the scene.
     *
     * @return The current thermal value span
     * @see #setThermalFusionAbove
     * @see #setThermalFusionBelow
     * @see #setThermalFusion
     */
    public native ThermalFusion getThermalFusion();

    /**
     * Panning setter; currently has no effect.
     *
     * @param panX pan x value
     * @param panY pan y value
     */
    public void setPanning(int panX, int panY){
    }
    /**
     * Panning getter; currently has no effect.
     *
     * @param panX pan x value
     * @param panY pan y value
     */
    public void getPanning(final int panX, final int panY){
    }
    /**
     * Pan x setter; currently has no effect.
     *
     * @param panX pan x value
     */
    public void setPanX(int panX){
    }

    /**
     * Pan y setter; currently has no effect.
     *
     * @param panY pan y value
     */
    public void setPanY(int panY){
    }

    /**
     * Pan x getter; currently always returns 0.
     *
     * @return 0
     */
    public int getPanX(){return 0;}

    /**
     * Pan y getter; currently always returns 0.
     *
     * @return 0
     */
    public int getPanY(){return 0;}

    /**
    * Scale setter; currently has no effect.
    *
    * @param scale scale value
    */
   public void setScale(float scale){
   }

   /**
    * Scale getter; currently always returns 0.
    *
    * @return 0
    */
   public float getScale(){return 0;}

    /**
     * Rotation setter; currently has no effect.
     *
     * @param rotation rotation value
     */
    public void setRotation(float rotation){
    }

    /**
     * Rotation getter; currently always returns 0.
     *
     * @return 0
     */
    public float getRotation(){return 0;}

    /**
     * Null passes through getPhoto unchanged, which is why both carry the Nullable mark.
     */
    @Nullable
    private native JavaImageBuffer nativeGetPhoto();
    private native int nativeGetPhotoWidth();
    private native int nativeGetPhotoHeight();

    /**
     * The null initializer runs before the constructor body, so the value assigned in the
     * constructor always replaces it.
     */
    private ThermalImage mThermalImage = null;
}
