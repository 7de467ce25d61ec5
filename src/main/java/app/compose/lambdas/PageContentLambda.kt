/*
 * Runs one of ten behaviours for each three-argument call, chosen by the case index fixed at
 * construction, and every case acts on the single captured target. Cases 0, 1, 2, 5, 7 and 8 are
 * composable bodies. Each reads the Composer from the second argument and a change mask from the
 * third, and skips when the mask and composer allow it. Otherwise it builds column layout nodes
 * and fills them with the captured fragment's own composables. Cases 3 and the fallback build
 * cancellation handlers for a mutex or a buffered channel, case 4 releases a semaphore or mutex,
 * and case 6 closes a dialog and then its activity. Each case casts the target and the arguments
 * it uses without checking first, so a mismatched type throws at the cast.
 */
package app.compose.lambdas

import android.content.DialogInterface
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.dimensionResource
import com.zentetor.onelib.ui.CameraInformationFragment
import com.zentetor.onelib.ui.ConnectCameraTutorialFragment
import com.zentetor.onelib.ui.helpsection.ConnectYourWelreRaFragment
import com.zentetor.onelib.ui.helpsection.WelreRaHelpCameraFragment
import com.zentetor.uilib.component.fui.activities.FlirUiTutorialAbstractActivity
import com.zentetor.uilib.component.onboarding.ChooseCameraTypeFragment
import app.composition.CompositeKeyHashUpdater
import app.imagedetails.SelectCancellationHandler
import app.imagedetails2.ReceiveCancellationHandler
import app.layout.LayoutNodeUpdater
import app.text.Strings
import app.ui.callbacks.CameraInformationAction
import kotlin.reflect.KFunction
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

/**
 * Holds the object a case acts on and the index that picks the case. Both are set once at
 * construction, so one instance always runs the same branch. Each case uses only some of the three
 * nullable parameters. Cases 0, 1 and 2 ignore the first argument, while cases 5, 7 and 8 expect a
 * BoxWithConstraintsScope there.
 */
class PageContentLambda(
    val target: Any?,
    val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Returns Unit from every case except case 3 and the fallback, which return the handler object
     * they construct. Any index outside 0 to 8, negative ones included, lands in the fallback. A
     * wrong index therefore fails at the BufferedChannel cast there rather than being reported as
     * a missing case.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val fragment = target as ConnectYourWelreRaFragment
                val composer = p2 as Composer
                val intValue = p3 as Int
                // Skips only when bit 0x10 is set, bit 0x01 is clear, and the composer reports it
                // may skip. A mask of 16 gives 16 and 0x11 = 16, so it can skip. A mask of 17
                // gives 17, so it always recomposes.
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Trace events are emitted only while a trace is running, and this start is
                    // paired with the traceEventEnd at the bottom of the same branch.
                    if (isTraceInProgress()) {
                        traceEventStart(771382595, intValue, -1,
                            "com.zentetor.onelib.ui.helpsection.ConnectYourWelreRaFragment.PageContent.<anonymous>.<anonymous> (ConnectYourWelreRaFragment.kt:56)")
                    }
                    // Gathers what the outer column node needs before the node is started: a
                    // top-arranged, start-aligned measure policy, the current composite key hash,
                    // the composition locals, and the bare Modifier materialised against this
                    // composer. All of them are written into the node right after it is created or
                    // reused.
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = composer.materializeModifier(Modifier)
                    val constructor = ComposeUiNode.Constructor
                    // A composer without an applier cannot create layout nodes, so invalidApplier
                    // is called before any node work begins.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // Starts a reusable node group. While inserting, a fresh node is created from
                    // the constructor; otherwise the node already in the slot table is reused. The
                    // last endNode in this branch closes this group.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    // The function returned for the policy and locals is passed on to the
                    // composite-key-hash update. That update runs only while inserting or when the
                    // remembered hash differs from the current one, so a reused node with an
                    // unchanged hash is not rewritten.
                    val function = LayoutNodeUpdater.setPolicyAndLocals(ComposeUiNode.Companion, composer1, policy,
                        composer1, currentCompositionLocalMap)
                    if (composer1.inserting || composer1.rememberedValue() != currentCompositeKeyHash) {
                        CompositeKeyHashUpdater.update(currentCompositeKeyHash, composer1, currentCompositeKeyHash, function)
                    }
                    // The materialised modifier is written last, after the policy, locals and key
                    // hash are in place.
                    Updater.set_impl(composer1, modifier, ComposeUiNode.SetModifier)
                    // A null arguments bundle and a missing IS_WIRELESS entry both give false, so
                    // the classic layout is the default.
                    val isWireless = fragment.arguments?.getBoolean("IS_WIRELESS", false) ?: false
                    // The title is chosen from this flag. The same flag later picks the step list,
                    // so the toolbar text and the steps always match.
                    val title = fragment.getString(
                        if (isWireless) com.zentetor.onelib.R.string.f1_connect_your_flir_one_edge_pro
                        else com.zentetor.onelib.R.string.f1_connect_your_flir_one
                    )
                    fragment.ToolbarRow(title, composer, 0)
                    // The inner column scrolls vertically, using a scroll state remembered at
                    // position 0, and gets bottom padding from a dimension resource. The toolbar
                    // row above is emitted outside this scrolling column, so it stays fixed.
                    val stepsModifier = Modifier
                        .verticalScroll(rememberScrollState(0, composer, 0, 1))
                        .padding(bottom = dimensionResource(com.zentetor.onelib.R.dimen.f1_32dp, composer, 0))
                    val stepsPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val stepsCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val stepsCompositionLocalMap = composer.currentCompositionLocalMap
                    val stepsMaterializedModifier = composer.materializeModifier(stepsModifier)
                    val stepsConstructor = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // This second node is nested inside the outer column because the outer node
                    // has not been ended yet.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(stepsConstructor)
                    } else {
                        composer.useNode()
                    }
                    val composer2 = Updater.constructor_impl(composer)
                    val stepsFunction = LayoutNodeUpdater.setPolicyAndLocals(ComposeUiNode.Companion, composer2,
                        stepsPolicy, composer2, stepsCompositionLocalMap)
                    if (composer2.inserting || composer2.rememberedValue() != stepsCompositeKeyHash) {
                        CompositeKeyHashUpdater.update(stepsCompositeKeyHash, composer2, stepsCompositeKeyHash, stepsFunction)
                    }
                    Updater.set_impl(composer2, stepsMaterializedModifier, ComposeUiNode.SetModifier)
                    // Each branch sits in its own replace group with a distinct key. Flipping the
                    // flag therefore replaces the step rows instead of matching the old rows slot
                    // by slot.
                    if (!isWireless) {
                        composer.startReplaceGroup(1857588710)
                        // Classic layout has four steps, each pairing a string resource with a
                        // drawable. Unlike the wireless steps, no number prefix is added in code
                        // here.
                        fragment.CameraTutorialStepBigRow(
                            fragment.getString(com.zentetor.onelib.R.string.f1_make_sure_charged_with_index),
                            com.zentetor.onelib.R.drawable.flir_one_classic_charge_camera_120, composer, 0)
                        fragment.CameraTutorialStepBigRow(
                            fragment.getString(com.zentetor.onelib.R.string.f1_insert_to_phone_with_index),
                            com.zentetor.onelib.R.drawable.flir_one_classic_plug_camera_120, composer, 0)
                        fragment.CameraTutorialStepBigRow(
                            fragment.getString(com.zentetor.onelib.R.string.f1_adjust_wheel_with_index),
                            com.zentetor.onelib.R.drawable.flir_one_classic_adjust_camera_120, composer, 0)
                        fragment.CameraTutorialStepBigRow(
                            fragment.getString(com.zentetor.onelib.R.string.f1_turn_on_your_f1_with_index),
                            com.zentetor.onelib.R.drawable.flir_one_classic_turn_on_camera_120, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1858586166)
                        // Wireless layout has three steps whose numbers are prepended in code. For
                        // example, the first step shows "1. " followed by the resolved string.
                        fragment.CameraTutorialStepBigRow(Strings.concat("1. ",
                            fragment.getString(com.zentetor.onelib.R.string.f1_edge_place_flir_one_close_to_your_device)),
                            com.zentetor.onelib.R.drawable.flir_one_edge_camera_connect_device_step1_120, composer, 0)
                        fragment.CameraTutorialStepBigRow(Strings.concat("2. ",
                            fragment.getString(com.zentetor.onelib.R.string.f1_edge_as_an_alternative)),
                            com.zentetor.onelib.R.drawable.flir_one_edge_camera_connect_device_step2_120, composer, 0)
                        fragment.CameraTutorialStepBigRow(Strings.concat("3. ",
                            fragment.getString(com.zentetor.onelib.R.string.f1_edge_to_turn_on_the_camera)),
                            com.zentetor.onelib.R.drawable.flir_one_edge_camera_connect_device_step3_120, composer, 0)
                        composer.endReplaceGroup()
                    }
                    // Closes the inner scrolling column first and then the outer column, the
                    // reverse of the order they were started. Removing either call would leave the
                    // node groups unbalanced.
                    composer.endNode()
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                // Composable cases return Unit whether they skipped or composed.
                Unit
            }
            1 -> {
                // Builds an options page: a toolbar with the fragment's title, followed by eight
                // option rows. Each row has a title, a selected flag read from the fragment, and a
                // remembered click action.
                val fragment = target as WelreRaHelpCameraFragment
                val composer = p2 as Composer
                val intValue = p3 as Int
                // Uses the same skip rule as case 0: bit 0x10 set, bit 0x01 clear, and the
                // composer able to skip.
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(847459963, intValue, -1,
                            "com.zentetor.onelib.ui.helpsection.WelreRaHelpCameraFragment.PageContent.<anonymous>.<anonymous> (WelreRaHelpCameraFragment.kt:107)")
                    }
                    // Only one node is started in this case, so the single endNode after the last
                    // option row closes it.
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = composer.materializeModifier(Modifier)
                    val constructor = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    val function = LayoutNodeUpdater.setPolicyAndLocals(ComposeUiNode.Companion, composer1, policy,
                        composer1, currentCompositionLocalMap)
                    if (composer1.inserting || composer1.rememberedValue() != currentCompositeKeyHash) {
                        CompositeKeyHashUpdater.update(currentCompositeKeyHash, composer1, currentCompositeKeyHash, function)
                    }
                    Updater.set_impl(composer1, modifier, ComposeUiNode.SetModifier)
                    fragment.ToolbarRow(fragment.toolbarTitle, composer, 0)

                    // Each option keeps its click action remembered until the fragment instance changes.
                    val s = androidx.compose.ui.res.stringResource(fragment.firstOptionTitleRes, composer, 0)
                    // The selected flag is read from the fragment on every recomposition. The
                    // action object is rebuilt only when its slot is empty or the fragment
                    // instance has changed.
                    val firstOptionSelected = fragment.firstOptionSelected
                    // Each rememberedValue call reads the next slot in composition order, so the
                    // eight remember blocks must keep their order. Inserting, removing or
                    // reordering one would shift every later row onto another row's remembered
                    // action.
                    var firstOptionAction = composer.rememberedValue()
                    if (composer.changedInstance(fragment) || firstOptionAction === Composer.Empty) {
                        // The second constructor argument selects the option, counting from 0 for
                        // the first row up to 7 for the last.
                        firstOptionAction = HelpOptionAction(fragment, 0)
                        composer.updateRememberedValue(firstOptionAction)
                    }
                    // The remembered object is cast to a function type before it is passed, so
                    // HelpOptionAction instances must implement both KFunction and a no-argument
                    // function for these casts to succeed.
                    fragment.OptionRow(s, firstOptionSelected, false,
                        (firstOptionAction as KFunction<*>) as () -> Unit, composer, 384, 0)

                    // Row two uses index 1. Its title comes from a fixed string resource, while
                    // the first row's title resource is taken from a fragment property.
                    val measurementsTitle = androidx.compose.ui.res.stringResource(
                        com.zentetor.onelib.R.string.f1_measurements, composer, 0)
                    val measurementsSelected = fragment.measurementsSelected
                    var measurementsAction = composer.rememberedValue()
                    if (composer.changedInstance(fragment) || measurementsAction === Composer.Empty) {
                        measurementsAction = HelpOptionAction(fragment, 1)
                        composer.updateRememberedValue(measurementsAction)
                    }
                    fragment.OptionRow(measurementsTitle, measurementsSelected, false,
                        (measurementsAction as KFunction<*>) as () -> Unit, composer, 384, 0)

                    val irScaleTitle = androidx.compose.ui.res.stringResource(
                        com.zentetor.onelib.R.string.ir_scale, composer, 0)
                    val irScaleSelected = fragment.irScaleSelected
                    var irScaleAction = composer.rememberedValue()
                    if (composer.changedInstance(fragment) || irScaleAction === Composer.Empty) {
                        irScaleAction = HelpOptionAction(fragment, 2)
                        composer.updateRememberedValue(irScaleAction)
                    }
                    fragment.OptionRow(irScaleTitle, irScaleSelected, false,
                        (irScaleAction as KFunction<*>) as () -> Unit, composer, 384, 0)

                    val imageModeTitle = androidx.compose.ui.res.stringResource(
                        com.zentetor.onelib.R.string.f1e_image_mode, composer, 0)
                    val imageModeSelected = fragment.imageModeSelected
                    var imageModeAction = composer.rememberedValue()
                    if (composer.changedInstance(fragment) || imageModeAction === Composer.Empty) {
                        imageModeAction = HelpOptionAction(fragment, 3)
                        composer.updateRememberedValue(imageModeAction)
                    }
                    fragment.OptionRow(imageModeTitle, imageModeSelected, false,
                        (imageModeAction as KFunction<*>) as () -> Unit, composer, 384, 0)

                    val temperatureRangeTitle = androidx.compose.ui.res.stringResource(
                        com.zentetor.onelib.R.string.f1_temperature_range, composer, 0)
                    val temperatureRangeSelected = fragment.temperatureRangeSelected
                    var temperatureRangeAction = composer.rememberedValue()
                    if (composer.changedInstance(fragment) || temperatureRangeAction === Composer.Empty) {
                        temperatureRangeAction = HelpOptionAction(fragment, 4)
                        composer.updateRememberedValue(temperatureRangeAction)
                    }
                    fragment.OptionRow(temperatureRangeTitle, temperatureRangeSelected, false,
                        (temperatureRangeAction as KFunction<*>) as () -> Unit, composer, 384, 0)

                    val calibrationTitle = androidx.compose.ui.res.stringResource(
                        com.zentetor.onelib.R.string.f1_calibration, composer, 0)
                    val calibrationSelected = fragment.calibrationSelected
                    var calibrationAction = composer.rememberedValue()
                    if (composer.changedInstance(fragment) || calibrationAction === Composer.Empty) {
                        calibrationAction = HelpOptionAction(fragment, 5)
                        composer.updateRememberedValue(calibrationAction)
                    }
                    fragment.OptionRow(calibrationTitle, calibrationSelected, false,
                        (calibrationAction as KFunction<*>) as () -> Unit, composer, 384, 0)

                    val cloudStorageTitle = androidx.compose.ui.res.stringResource(
                        com.zentetor.onelib.R.string.f1_flir_ignite_cloud_storage, composer, 0)
                    val cloudStorageSelected = fragment.cloudStorageSelected
                    var cloudStorageAction = composer.rememberedValue()
                    if (composer.changedInstance(fragment) || cloudStorageAction === Composer.Empty) {
                        cloudStorageAction = HelpOptionAction(fragment, 6)
                        composer.updateRememberedValue(cloudStorageAction)
                    }
                    fragment.OptionRow(cloudStorageTitle, cloudStorageSelected, false,
                        (cloudStorageAction as KFunction<*>) as () -> Unit, composer, 384, 0)

                    val performanceQualityModeTitle = androidx.compose.ui.res.stringResource(
                        com.zentetor.onelib.R.string.f1_performance_quality_mode, composer, 0)
                    val performanceQualityModeSelected = fragment.performanceQualityModeSelected
                    var performanceQualityModeAction = composer.rememberedValue()
                    if (composer.changedInstance(fragment) || performanceQualityModeAction === Composer.Empty) {
                        performanceQualityModeAction = HelpOptionAction(fragment, 7)
                        composer.updateRememberedValue(performanceQualityModeAction)
                    }
                    // Only this last row passes true as the third argument; the seven rows above
                    // all pass false.
                    fragment.OptionRow(performanceQualityModeTitle, performanceQualityModeSelected, true,
                        (performanceQualityModeAction as KFunction<*>) as () -> Unit, composer, 384, 0)
                    // Ends the single column node opened at the top of this case.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            2 -> {
                // The list is used only for its size. An empty list passes 0 to the title, and the
                // elements themselves are never read.
                val list = target as List<*>
                val composer = p2 as Composer
                val intValue = p3 as Int
                // Uses the same skip rule as case 0. The first argument is not used by this case.
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1213252767, intValue, -1,
                            "com.zentetor.onelib.compose.ui.FoundWelreRaEdgeContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FoundEdgeCamerasView.kt:67)")
                    }
                    // Emits only the title composable, with no layout node of its own, so there is
                    // no endNode to balance in this case.
                    com.zentetor.onelib.compose.ui.FoundEdgeCamerasViewKt.DevicesFoundTitle(list.size, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            3 -> {
                // Builds a select cancellation handler around the mutex, passing the constant 2
                // and the second argument through unchanged. The first and third arguments are
                // unused, and the new handler is returned instead of Unit.
                val impl = target as MutexImpl
                SelectCancellationHandler(2, impl, p2)
            }
            4 -> {
                // Releases the captured semaphore or mutex. All three arguments are ignored, and
                // the result is Unit.
                val impl = target as SemaphoreAndMutexImpl
                impl.release()
                Unit
            }
            5 -> {
                val fragment = target as ChooseCameraTypeFragment
                // The first argument is the BoxWithConstraintsScope whose maxHeight becomes the
                // column's minimum height below.
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var intValue = p3 as Int
                // When bits 0x2 and 0x4 are both clear, the mask says nothing yet about the scope.
                // The composer is then asked whether the scope changed, and 4 is added if it did,
                // 2 if it did not.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if (composer.changed(scope)) 4 else 2
                }
                // Skips only if the scope was recorded as unchanged (2), bit 0x10 is set, bit 0x01
                // is clear, and the composer may skip. A mask of 16 with an unchanged scope
                // becomes 18, and 18 and 0x13 = 18, so it can skip. With a changed scope it
                // becomes 20, and 20 and 0x13 = 16, so it recomposes.
                if ((intValue and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1330264063, intValue, -1,
                            "com.zentetor.uilib.component.onboarding.ChooseCameraTypeFragment.PageContent.<anonymous>.<anonymous> (ChooseCameraTypeFragment.kt:56)")
                    }
                    // The column fills the width and is at least as tall as the box's maximum
                    // height, measured before the scroll modifier. Padding from a dimension
                    // resource is applied inside the scrolling area.
                    val modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = scope.maxHeight)
                        .verticalScroll(rememberScrollState(0, composer, 0, 1))
                        .padding(dimensionResource(com.zentetor.uilib.R.dimen.f1_24dp, composer, 0))
                    // One node is started here and closed by the single endNode after the store
                    // button.
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier1 = composer.materializeModifier(modifier)
                    val constructor = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    val function = LayoutNodeUpdater.setPolicyAndLocals(ComposeUiNode.Companion, composer1, policy,
                        composer1, currentCompositionLocalMap)
                    if (composer1.inserting || composer1.rememberedValue() != currentCompositeKeyHash) {
                        CompositeKeyHashUpdater.update(currentCompositeKeyHash, composer1, currentCompositeKeyHash, function)
                    }
                    Updater.set_impl(composer1, modifier1, ComposeUiNode.SetModifier)
                    // Children are emitted top to bottom in this order: skip button, title,
                    // subtitle, the two camera choices, a weighted spacer, then the store button.
                    fragment.SkipButton(composer, 0)
                    fragment.TitleText(composer, 0)
                    fragment.SubtitleText(composer, 0)
                    fragment.WelreRaWireless(composer, 0)
                    fragment.WelreRaClassic(composer, 0)
                    // The weight modifier comes from the column scope instance and is given weight
                    // 1.
                    androidx.compose.foundation.layout.Spacer(with(ColumnScopeInstance) { Modifier.weight(1.0f) }, composer, 0)
                    fragment.GoToStoreButton(composer, 0)
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            6 -> {
                // Handles a dialog click. The dialog from the first argument is dismissed before
                // the activity is finished, and the other two arguments are ignored.
                val activity = target as FlirUiTutorialAbstractActivity
                val di = p1 as DialogInterface
                di.dismiss()
                activity.finish()
                Unit
            }
            7 -> {
                val fragment = target as CameraInformationFragment
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var intValue = p3 as Int
                // Records whether the scope changed exactly as in case 5, and the skip test on the
                // next branch uses the same masks.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if (composer.changed(scope)) 4 else 2
                }
                if ((intValue and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-322703585, intValue, -1,
                            "com.zentetor.onelib.ui.CameraInformationFragment.PageContent.<anonymous>.<anonymous>.<anonymous> (CameraInformationFragment.kt:166)")
                    }
                    // Unlike cases 5 and 8, this column has no padding, and its measure policy
                    // centres children horizontally.
                    val modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = scope.maxHeight)
                        .verticalScroll(rememberScrollState(0, composer, 0, 1))
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
                    val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier1 = composer.materializeModifier(modifier)
                    val constructor = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    val function = LayoutNodeUpdater.setPolicyAndLocals(ComposeUiNode.Companion, composer1, policy,
                        composer1, currentCompositionLocalMap)
                    if (composer1.inserting || composer1.rememberedValue() != currentCompositeKeyHash) {
                        CompositeKeyHashUpdater.update(currentCompositeKeyHash, composer1, currentCompositeKeyHash, function)
                    }
                    Updater.set_impl(composer1, modifier1, ComposeUiNode.SetModifier)
                    // Children run in this order: connected camera picture, optional title, status
                    // row, optional Wi-Fi device, the information heading, up to three detail
                    // rows, then the Wi-Fi-only licences row and disconnect button.
                    fragment.BigConnectedCamera(composer, 0)
                    val model = fragment.cameraModel
                    // With no camera model, no title is shown even for a Wi-Fi camera. The empty
                    // branch still opens a group with its own key, so both outcomes keep the same
                    // group structure under different keys.
                    if (model == null) {
                        composer.startReplaceGroup(-2140739990)
                    } else {
                        composer.startReplaceGroup(-2140739989)
                        // For a Wi-Fi camera, the current value of wifiName is shown in place of
                        // the model. That value must be a non-null String, or the cast throws.
                        val str = if (fragment.isWiFiCamera()) fragment.wifiName.value as String else model
                        fragment.CameraTitleText(str, composer, 0)
                    }
                    composer.endReplaceGroup()
                    fragment.StatusRow(composer, 0)
                    // Wi-Fi-only sections open a group with their own key when shown. When hidden,
                    // they open a group with a key shared by the other hidden branches in this
                    // case. In both outcomes the following endReplaceGroup closes the group.
                    if (fragment.isWiFiCamera()) {
                        composer.startReplaceGroup(-2140380823)
                        fragment.WifiDevice(composer, 0)
                    } else {
                        composer.startReplaceGroup(-2147155315)
                    }
                    composer.endReplaceGroup()
                    fragment.InfoRowTitle(androidx.compose.ui.res.stringResource(com.zentetor.onelib.R.string.f1_device_information, composer, 0), composer, 0)
                    // cameraModel is read again for the device row. A null model omits this row,
                    // just as a null serial number or firmware version omits its own row below.
                    val deviceModel = fragment.cameraModel
                    if (deviceModel == null) {
                        composer.startReplaceGroup(-2140181556)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2140181555)
                        fragment.AboutCameraRow(androidx.compose.ui.res.stringResource(com.zentetor.onelib.R.string.f1_device, composer, 0), deviceModel, null, null, null, null, composer, 0, 60)
                        composer.endReplaceGroup()
                    }
                    val serial = fragment.serialNumber
                    if (serial == null) {
                        composer.startReplaceGroup(-2139920443)
                    } else {
                        composer.startReplaceGroup(-2139920442)
                        fragment.AboutCameraRow(androidx.compose.ui.res.stringResource(com.zentetor.onelib.R.string.f1_serial_number, composer, 0), serial, null, null, null, null, composer, 0, 60)
                    }
                    composer.endReplaceGroup()
                    val firmware = fragment.firmwareVersion
                    if (firmware == null) {
                        composer.startReplaceGroup(-2139650030)
                    } else {
                        composer.startReplaceGroup(-2139650029)
                        fragment.AboutCameraRow(androidx.compose.ui.res.stringResource(com.zentetor.onelib.R.string.f1_firmware_version, composer, 0), firmware, null, null, null, null, composer, 0, 60)
                    }
                    composer.endReplaceGroup()
                    // The licences row appears only for Wi-Fi cameras and takes two separate
                    // actions.
                    if (fragment.isWiFiCamera()) {
                        composer.startReplaceGroup(-2139356428)
                        val s = androidx.compose.ui.res.stringResource(com.zentetor.onelib.R.string.f1_licenses, composer, 0)
                        // The two actions are built with indexes 1 and 2 and read from consecutive
                        // remembered slots, so their order must stay as written.
                        var licensesAction = composer.rememberedValue()
                        if (composer.changedInstance(fragment) || licensesAction === Composer.Empty) {
                            licensesAction = CameraInformationAction(fragment, 1)
                            composer.updateRememberedValue(licensesAction)
                        }
                        var secondLicensesAction = composer.rememberedValue()
                        if (composer.changedInstance(fragment) || secondLicensesAction === Composer.Empty) {
                            secondLicensesAction = CameraInformationAction(fragment, 2)
                            composer.updateRememberedValue(secondLicensesAction)
                        }
                        // This row passes null for the value and a drawable resource instead,
                        // unlike the three detail rows above.
                        fragment.AboutCameraRow(s, null, licensesAction as () -> Unit, secondLicensesAction as () -> Unit,
                            com.zentetor.onelib.R.drawable.flir_one_next_short_arrow_black, null, composer, 0, 34)
                    } else {
                        composer.startReplaceGroup(-2147155315)
                    }
                    composer.endReplaceGroup()
                    // The disconnect button is emitted only for a Wi-Fi camera.
                    if (fragment.isWiFiCamera()) {
                        composer.startReplaceGroup(-2138923389)
                        fragment.DisconnectButton(composer, 0)
                    } else {
                        composer.startReplaceGroup(-2147155315)
                    }
                    composer.endReplaceGroup()
                    // Ends the single column node started for this case.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            8 -> {
                // Tutorial page with the same layout shape as case 5, except that its padding
                // comes from a different dimension resource.
                val fragment = target as ConnectCameraTutorialFragment
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var intValue = p3 as Int
                // Applies the same scope-change recording and skip test as cases 5 and 7.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if (composer.changed(scope)) 4 else 2
                }
                if ((intValue and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-497631395, intValue, -1,
                            "com.zentetor.onelib.ui.ConnectCameraTutorialFragment.PageContent.<anonymous>.<anonymous> (ConnectCameraTutorialFragment.kt:69)")
                    }
                    val modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = scope.maxHeight)
                        .verticalScroll(rememberScrollState(0, composer, 0, 1))
                        .padding(dimensionResource(com.zentetor.onelib.R.dimen.f1_16dp, composer, 0))
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier1 = composer.materializeModifier(modifier)
                    val constructor = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    val function = LayoutNodeUpdater.setPolicyAndLocals(ComposeUiNode.Companion, composer1, policy,
                        composer1, currentCompositionLocalMap)
                    if (composer1.inserting || composer1.rememberedValue() != currentCompositeKeyHash) {
                        CompositeKeyHashUpdater.update(currentCompositeKeyHash, composer1, currentCompositeKeyHash, function)
                    }
                    Updater.set_impl(composer1, modifier1, ComposeUiNode.SetModifier)
                    // Sections are emitted in order: close button, title, camera chooser bar,
                    // classic steps, then wireless steps. Both step sections are always called,
                    // and any choice between them is left to those composables.
                    fragment.closeButton(composer, 0)
                    fragment.titleText(composer, 0)
                    fragment.chooseCameraBar(composer, 0)
                    fragment.classicCameraSteps(composer, 0)
                    fragment.wirelessCameraSteps(composer, 0)
                    // One node was started for this case, so one endNode balances it.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            else -> {
                // Builds a receive cancellation handler from the third argument, the channel, the
                // constant 1 and the select instance from the first argument. The second argument
                // is unused, and the handler is returned rather than Unit.
                val channel = target as BufferedChannel<*>
                val instance = p1 as SelectInstance<*>
                ReceiveCancellationHandler(p3, channel, 1, instance)
            }
        }
    }
}
