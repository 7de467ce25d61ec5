package coroutines

import com.zentetor.onelib.ui.TemperatureRangeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the camera's temperature ranges (index 0 the high gain row, index 1 the low gain row) off
 * the main thread, then writes them into the rows and checks the selected one.
 */
class TemperatureRangeLoadCoroutine(
    private val fragment: TemperatureRangeFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ranges = fragment.cameraService.tempRangesListOfStrings
        val selectedIndex = fragment.settingsService.loadSelectedTempRangeIndex()
        withContext(Dispatchers.Main) {
            with(fragment.binding) {
                ranges.getOrNull(0)?.let { tvHighGain.text = it }
                ranges.getOrNull(1)?.let { tvLowGain.text = it }
                fragment.resetCheckmarks(if (selectedIndex == 0) ivHighGainCheckmark else ivLowGainCheckmark)
            }
        }
    }
}
