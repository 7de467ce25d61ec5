package com.zentetor.uilib.component.fui.recycler.model

class DeviceCard() {
    constructor(deviceName: String, deviceID: String, imageId: String) : this() {
        this.deviceName = deviceName
        this.deviceID = deviceID
        this.imageId = imageId
    }

    /**
     * True only when name, ID and image id are all empty, as on the card from [getAddDeviceCard].
     */
    val isAddDeviceCard: Boolean
        get() = deviceName == "" && deviceID == "" && imageId == ""

    var deviceName = ""

    var deviceID: String = ""

    var imageId = ""

    var isConnected: Boolean = false

    var isCamera: Boolean = true

    var isBusy: Boolean = false

    /**
     * Hashes on deviceID alone; equals is not overridden.
     */
    override fun hashCode(): Int {
        return deviceID.hashCode()
    }

    companion object {
        /**
         * The card that offers adding a new device: it has no name, ID or image.
         */
        fun getAddDeviceCard() = DeviceCard()
    }
}
