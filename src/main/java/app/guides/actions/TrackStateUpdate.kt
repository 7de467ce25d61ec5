/*
 * Copies a guides state with a fixed current guide track, leaving every other field as it was.
 * Selector 0, selector 1 and every other updateTrack value build the same copy, so the selector
 * does not change the result.
 */
package app.guides.actions

import com.brarobex.flirguidancekmmprestudy.models.GuideTrack
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

class TrackStateUpdate(
    val track: GuideTrack,
    val updateTrack: Int
    ) : (Any?) -> Any? {
    /**
     * Throws ClassCastException unless the argument is a GuidesViewModel.State.
     */
    override fun invoke(p1: Any?): Any? {
        when(updateTrack) {
            0 -> {
                return (p1 as GuidesViewModel.State).copy(
                    currentGuideTrack = track
                )
            }
            1 -> {
                return (p1 as GuidesViewModel.State).copy(
                    currentGuideTrack = track
                )
            }
            else -> {
                return (p1 as GuidesViewModel.State).copy(
                    currentGuideTrack = track
                )
            }
        }

    }

}
