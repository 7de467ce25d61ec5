package com.zentetor.torteno.model.welrera

import com.google.gson.annotations.SerializedName

data class InfoSectionResponse(
        @SerializedName("about-flir-one")
        val `about-flir-one`: AboutWelreRa,
        @SerializedName("about-flir-systems")
        val `about-flir-systems`: AboutFlirSystems,
        @SerializedName("about-thermal")
        val `about-thermal`: AboutThermal,
        @SerializedName("applications")
        val applications: Applications
)
