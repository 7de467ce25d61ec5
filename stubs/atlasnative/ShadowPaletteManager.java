/*
 * Stand-in for the native side of com.zentetor.thermalsdk.image.PaletteManager (see NativeCore, ImageShadows and SimulatedImage).
 */
package atlasnative;

import com.zentetor.thermalsdk.image.Palette;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.image.PaletteManager", isInAndroidSdk = false)
public class ShadowPaletteManager {

    @Implementation
    protected static Palette[] getDefaultPalettesNative() {
        Palette[] palettes = new Palette[SimulatedCamera.PALETTES.length];
        for (int i = 0; i < palettes.length; i++) {
            palettes[i] = NativeCore.construct(Palette.class, new Class<?>[]{String.class, boolean.class}, SimulatedCamera.PALETTES[i], false);
        }
        return palettes;
    }
}
