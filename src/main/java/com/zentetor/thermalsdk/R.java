package com.zentetor.thermalsdk;

public final class R
{
    // private constructor
    private R()
    {
    }
}
