package com.zentetor.supportlib.thermalsdk.model

/**
 * This class represent a image on the camera
 */
class CameraImage() {

    var name: String = ""
    var path: String = ""

    /**
     * CameraImage() resolves to the primary constructor; this one applies when arguments are
     * given.
     */
    constructor(imageName: String = "", imagePath: String = "") : this() {
        name = imageName
        path = imagePath
    }

    override fun toString(): String {
        return "~~~~~~  name ====  >>>  ~ $name ~  <<<"
    }

}
