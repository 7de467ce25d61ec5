package switchbutton

/**
 * What a FlirUiSwitchButton switches between; value is the fuiSwitchButtonSubType attribute's
 * number.
 */
enum class SwitchButtonSubType(val value: Int) {
    TEMPERATURE(0),
    DISTANCE(1)
}
