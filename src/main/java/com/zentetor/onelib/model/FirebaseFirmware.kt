/*
 * Holds firmware metadata in mutable nullable fields, plus a compatible-model list whose reference
 * is fixed but whose contents can change.
 */
package com.zentetor.onelib.model

class FirebaseFirmware {

    var details: String? = null
    var file: String? = null
    var version: String? = null
    var minimums: Minimums? = null

    val compatibleModels = mutableListOf<String>()
    var id: String? = null
    var duration: Int? = null
    var rollout: Rollout? = null


    /**
     * Leaves every nullable field null and the model list empty.
     */
    constructor() {}

    /**
     * Fills only these four fields; id, duration and rollout stay null.
     */
    constructor(
        details: String,
        file: String,
        version: String,
        minimums: Minimums,
    ) {
        this.details = details
        this.file = file
        this.version = version
        this.minimums = minimums
    }
}
