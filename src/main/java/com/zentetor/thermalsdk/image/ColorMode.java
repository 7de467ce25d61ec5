package com.zentetor.thermalsdk.image;

/**
 * How an image part of a fused picture is coloured: with the palette, or in grey.
 */
public enum ColorMode
{
    COLOR,
    GRAYSCALE
}
