package com.zentetor.torteno.model.welrera

import com.google.gson.annotations.SerializedName

data class InfoSectionResponse(
        @SerializedName("about-flir-one")
        val about_flir_one: AboutWelreRa,
        @SerializedName("about-flir-systems")
        val about_flir_systems: AboutFlirSystems,
        @SerializedName("about-thermal")
        val about_thermal: AboutThermal,
        @SerializedName("applications")
        val applications: Applications
)
