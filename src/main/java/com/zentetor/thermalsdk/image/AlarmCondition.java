package com.zentetor.thermalsdk.image;

/**
 *  Alarm condition
 */
enum AlarmCondition {
    /** Value below alarm limit */
    BELOW,

    /** Value above alarm limit */
    ABOVE,

    /** Value matches alarm limit */
    MATCH,

    /** Invalid alarm condition */
    INVALID,
}
