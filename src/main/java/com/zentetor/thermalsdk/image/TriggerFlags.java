package com.zentetor.thermalsdk.image;

/**
 * Kinds of trigger recorded with an image.
 */
enum TriggerFlags
{
    SAVE,
    ALARM,
    EXTERNAL
}
