/*
 * Delegates ViewModelState to a ViewModelStateImpl built with Unit, carrying no state data.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

class GuidesListViewModel : ViewModelState<Unit> by ViewModelStateImpl(Unit)
