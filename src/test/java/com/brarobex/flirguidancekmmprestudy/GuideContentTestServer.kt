/*
 * The constructor does all the work: it creates a temporary directory, writes each map entry as a
 * file named by its key, starts a GuideContentServer over that directory and sets the system
 * property named by GuideApiConfig.SERVER_URL_PROPERTY to the server's URL, so GuideApiImpl
 * instances made afterwards fetch from it. stop shuts the server and deletes the directory.
 * guideJson builds one guide object with a single "cold" track holding one preparation (id 7), one
 * hint, one typical fault (id 2) whose one image is tagged not_normal, and negative and positive
 * results.
 */
package com.brarobex.flirguidancekmmprestudy

import com.brarobex.flirguidancekmmprestudy.network.GuideApiConfig
import guidecontent.GuideContentServer
import java.nio.file.Files

/**
 * Runs the guide content stand-in on a free local port over a folder holding the given files,
 * and points GuideApiConfig's setting at it.
 */
class GuideContentTestServer(files: Map<String, String>) {
    /**
     * A new directory per instance, so two servers never share files.
     */
    private val dir = Files.createTempDirectory("guide-content").toFile()
    private val server: GuideContentServer

    init {
        files.forEach { (name, body) -> dir.resolve(name).writeText(body) }
        server = GuideContentServer(dir).start()
        // Set after start, since only then is the URL known; a later instance overwrites it.
        System.setProperty(GuideApiConfig.SERVER_URL_PROPERTY, server.url)
    }

    fun stop() {
        server.stop()
        // Deleted only after the server has stopped serving from it.
        dir.deleteRecursively()
    }

    /**
     * The title gets " &amp; more" appended, so "Windows" becomes "Windows & more" once decoded.
     * The track id is ten times the guide id, and exit_survey_id is written exactly as
     * "\"exit_survey_id\": null" so a test can replace that text.
     */
    companion object {
        /**
         * The shared GuidesViewModel keeps its guide cache between tests, so every test gives the
         * same guide for an id.
         */
        fun guideJson(id: Int, title: String, published: Boolean) = """
            {"id": $id, "guide_id": "guide.$id", "created": "2024-01-01", "modified": "2024-01-02",
             "title": "$title &amp; more", "short_description": "Short", "sub_description": "Sub",
             "published": $published, "icon": "", "background_image": "bg$id.png",
             "show_temperature": false, "survey_id": 1, "exit_survey_id": null, "exit_survey_index": 3,
             "guide_tracks": [{
               "id": ${id * 10}, "track": "cold", "created": "", "modified": "",
               "inspect_title": "Inspect", "inspect_description": "Look", "select_instruction": "",
               "inspect_animation": "inspect.json", "inspect_loop": false,
               "hints": [{"id": 1, "title": "Hint", "description": "d", "images": [], "created": null, "modified": null}],
               "preparations": [{"animation": "prep.json", "answers": [], "created": "", "hide_inside_guide": false,
                 "hide_outside_guide": false, "id": 7, "is_answer": false, "loop": false, "modified": "",
                 "next_button": true, "subtitle_bottom": "", "subtitle_top": "", "title": "Prepare"}],
               "typical_faults": [{"id": 2, "title": "Draught", "description": "d", "images": [
                 {"id": 1, "order": 0, "image": "fault.png", "tag": "not_normal"}], "message": "m", "advise": "a"}],
               "results": {"negative": {"description": "bad", "detailed_advise": null, "detailed_message": null,
                 "detailed_title": null}, "positive": {"description": "good", "title": "Fine"}}
             }]}
        """.trimIndent()
    }
}
