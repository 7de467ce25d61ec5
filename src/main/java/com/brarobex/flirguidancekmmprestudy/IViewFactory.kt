/*
 * Builds the content object that Guide attaches to each requested module view.
 */
package com.brarobex.flirguidancekmmprestudy

import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView

interface IViewFactory {
    fun create(view: GuidesView): Any?
}
