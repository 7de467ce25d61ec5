/*
 * Turns a Preparation and its Guide into a Step. It copies the text fields and maps each answer,
 * in order, to a Question that points at the answer's next preparation.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

import com.brarobex.flirguidancekmmprestudy.models.Guide
import com.brarobex.flirguidancekmmprestudy.models.Preparation

object StepFactory {

    fun create(preparation: Preparation, guide: Guide) = Step(
        id = preparation.id,
        guideId = guide.id,
        title = preparation.title,
        description = preparation.subtitle_top,
        shortDesc = preparation.subtitle_bottom,
        questions = preparation.answers.mapIndexed { index, answer ->
            Question(
                nextStepId = answer.next_preparation,
                text = answer.text,
                style = when {
                    // Styles alternate by answer index, starting with Dark. For example, three
                    // answers at indexes 0, 1 and 2 get Dark, Light, Dark.
                    index % 2 == 0 -> QuestionStyle.Dark()
                    else -> QuestionStyle.Light()
                }
            )
        },
        animation = preparation.animation,
        imageUrl = null,
        loop = preparation.loop
    )
}
