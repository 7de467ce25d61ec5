#!/usr/bin/env python3
"""Edits the root pom.xml's list of source files left out of the build.

  exclusions.py include PATH...   take PATH (a file or a folder under src/main/java) off the list
  exclusions.py exclude PATH...   put PATH back on the list (local narrowing only; the landed list only shrinks)
  exclusions.py list              print the list
  exclusions.py readme            write the list, with each entry's reason, into README.md
"""
import os, re, sys

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
POM = os.path.join(ROOT, 'pom.xml')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
BEGIN, END = '<!-- BEGIN EXCLUDED -->', '<!-- END EXCLUDED -->'
INDENT = '                      '
README = os.path.join(ROOT, 'README.md')

# Why a file is still out, by the longest matching path prefix. A file left out for a reason of its
# own gets its own entry here.
REASONS = {
    '': 'left out: no reason written yet',
    # old: the older screens still out
    'com/zentetor/welrera/ui/live/LiveFragment.kt': 'left out: middle-version live view over some 24 classes not in the tree (the DependencyInjector container, SettingsManager, DeviceInfoMapper, model.Emissivity, the Photo/Video/Capture/Battery/Calibration/Restore/Feature/Analytics services and their *ServiceImpl with about 45 members used, RestoreSettingsHelper, RetryWithDelay, uilib SwipeGestureListener), and it calls BaseMenuActivity.openDrawer, which this version of the drawer does not have; the older HomeActivity holds the tutorial videos in its live slot instead, and the current LiveActivity is the live view',
    # guide2: guidance handlers still out
    'app/guide/GuideDispatch.kt': 'left out: a many-kind lambda adapter that nothing creates; its kinds copy GuidesViewModel/GuideDetailsViewModel states of another version (items, loading) and read FlirFileCard members that do not exist',
    'app/guide/collectors/DeferredActionRunner.kt': 'left out: a many-kind lambda adapter that nothing creates; its kinds reach WorkManager, help-section, upload and settings classes of other versions',
    'app/guides/actions/CallbackDispatcher.kt': 'left out: a many-kind lambda adapter that nothing creates, over unrelated callbacks of other versions',
    'app/guides/GuidesStateUpdater.kt': 'left out: a many-kind lambda adapter that nothing creates; its state kinds copy a GuidesViewModel.State of another version (dialogState, isPremium, guidesList, currentViewType)',
    'app/guides/actions/ListStateUpdate.kt': 'left out: copies GuidesViewModel.State fields of another version (viewType, recyclerItems, isStateChange) that have no counterpart here; nothing creates it',
    'app/guides/actions/TemperatureStateUpdate.kt': 'left out: sets temperatureStartIndex/EndIndex, which this GuidesViewModel.State lacks (it keeps indoor/outside temperatures, not indexes); nothing creates it',
    'app/guides/GuideApiContinuation.kt': 'left out: extends the Kotlin stdlib-internal ContinuationImpl (a compiler-made state machine), which Kotlin refuses; nothing creates it',
    'app/guides/GuideApiSurveyContinuation.kt': 'left out: extends the Kotlin stdlib-internal ContinuationImpl (a compiler-made state machine), which Kotlin refuses; nothing creates it',
    'app/guide/collectors/GuideResultClickListener.java': 'left out: written against another GuideResultFragment/Translations version (quickReportCreated, doneWithGuide, noFaultsAlert*) and a missing DialogActionListener; the fragment sets its own listeners',
    'app/guide/collectors/PhotoComparisonClickListener.java': 'left out: reads Translations members of another version (noFaultsAlert*) and a missing DialogActionListener; the fragment sets its own listeners',
    'app/guide/collectors/GuidesListClickListener.java': 'left out: reads GuidesListFragment/binding members of another version (tipExpanded, guideTipBody, arrowImage); the fragment sets its own listeners',
    'app/guide/collectors/ResultSubmitClickListener.java': 'left out: sets GuideResultFragment.quickReportCreated, which this fragment version lacks; the fragment sets its own listeners',
    'app/lambdas/BleWifiStateLambda.kt': 'left out: another version of LiveViewViewModel.onBluetoothOrWifiStateChanged, which does this work inline; nothing creates it; it calls disconnectCamera(silently) and isConnectedToCamera(), which this WelreRaCameraService/LiveViewUiState lack, and the view model\'s private fields',
    'app/lambdas/StopDiscoveryLambda.kt': 'left out: another version of LiveViewViewModel.stopDiscovery (which only stops the camera service\'s discovery); nothing creates it; it calls disconnectCamera(silently), absent here, and five private view-model services',
    'app/lambdas/TakePhotoLambda.kt': "left out: another version of LiveViewViewModel.takePhoto, which does this work inline; nothing creates it; it reads the view model's private cameraService and calls updateLiveViewUiState(photo), which this view model lacks",
    'app/lambdas/ServiceMonitorLambda.kt': 'left out: another version of the live view\'s stop timeout; nothing creates it; it builds androidx.room.c_2 (no such class) and reads view-model members this version lacks (activityStarted, pendingJob, stopServicesAndCleanUp)',
    'app/lambdas/ComposeLambda.kt': 'left out: a many-kind Compose lambda adapter that nothing creates; its kinds need Google Maps Compose (Marker, MarkerNode, MarkerState), file-private composables and a survey singleton of other versions',
    # gallery: image details, edit and gallery files still out
    'app/imagedetails/ComposeLambda.kt': 'left out: a many-kind Compose lambda that nothing creates; its kinds run app.compose.lambdas.DeferredAction, SwitchFunctionReference and app.guide.collectors.DeferredActionRunner (all left out) and hand the raw-typed Java LiveRecordAction where a () -> Unit is taken',
    'app/imagedetails/ComposeRowLambda.kt': 'left out: a many-kind lambda that nothing creates; it mixes kotlinx.coroutines internals (MutexImpl, MutexOwner, callUndeliveredElement: internal there) and minified members with composables called from a plain invoke, and needs the missing app.imagedetails.ForwardingAction; its kind 0 (the details toolbar\'s edit and menu icons) stands in onelib ImageDetailsToolbarView, through ImageDetailsEventEmitter 6 and 7',
    'app/imagedetails/ButtonBarComposable.kt': 'left out: nothing creates it; it needs a missing control package, ForwardingAction and CameraControlLambda (nowhere in the tree) and a ComposableSingletons$ImageDetailsToolbarViewKt that this ImageDetailsToolbarView does not make',
    'app/imagedetails/LambdaDispatcher.kt': 'left out: needs textlayout.StateTextCallback (no textlayout package in the tree) and a static FlirUiAppBar.showTextButton (the app bar shows its text view itself, in showHideTextView); only onboarding\'s ComposableSingletons (left out) creates it',
    'app/imagedetails/BottomMenuRowTextContent.java': 'left out: restart lambda of another RowText version (RowText_FNF3uiM with a string id and a packed colour); this ImageDetailsBottomMenuView\'s RowText takes a resource and a Color; nothing creates it',
    'app/imagedetails/ComposableDispatcher.java': 'left out: a many-kind Java lambda that nothing creates; its kinds call maps-compose MapEffectKt (not served), InputFieldContainer.renderEditableInputField (private) and WelreRaImageEditView.selectedPalette (absent)',
    'app/imagedetails/ImageDetailsLoginResetAction.java': 'left out: nothing creates it (the view model passes its own login callback); its reset kind calls the view model\'s internal updateUiState through the compiler-made updateUiState$default, which javac cannot call',
    'app/imagedetails/UploadRowComposable.java': 'left out: nothing creates it; its second kind calls ConnectCameraTutorialFragment.cameraTypeButton, which that fragment does not have (it draws its camera-type buttons inline)',
    'app/imagedetails2/BottomScrollSectionLambda.java': 'left out: restart lambda of another ImageDetailsBottomScrollView version; calls ScrollHeader, ScrollContent and ScrollFooter, which this view does not have; nothing creates it',
    'app/imagedetails2/BoxContentLambda.java': 'left out: restart lambda of another ImageDetailsBottomScrollView version; calls ImageLayerView, which this view does not have; nothing creates it',
    'app/imagedetails2/DetailsContentLambda.java': 'left out: restart lambda of another ImageDetailsBottomScrollView/FileDetailsView version (DetailsHeader, TitleRow absent here) over maps-compose MapEffectKt (not served); nothing creates it',
    'app/imagedetails2/ScrollViewContentLambda.java': 'left out: restart lambda of another ImageDetailsBottomScrollView version; calls ImagePreview, which this view does not have (it has imagePreview with other arguments); nothing creates it',
    'app/imagedetails2/ScrollViewModelLambda.java': 'left out: restart lambda of another ImageDetailsBottomScrollView version; calls DisplayImageLayers, which this view does not have; nothing creates it',
    'app/imagedetails2/ScrollViewTwoTextLambda.java': 'left out: restart lambda of another ImageDetailsBottomScrollView version; calls LabelValueColumn, which this view does not have; nothing creates it',
    'app/imagedetails2/TutorialLambda.java': 'left out: restart lambda of other versions; calls ImageDetailsBottomScrollView.HorizontalDelimiter and ConnectCameraTutorialFragment.StepIndicator, which neither has; nothing creates it',
    'com/zentetor/onelib/ui/GalleryActivity.kt': 'left out: older route to the gallery (no manifest entry, nothing starts it); it opens ImageDetailsActivity, which is nowhere in the tree, implements another WelreRaGalleryScreenListener version (ArrayList parameters; upload, login and space members missing) and calls GalleryFilesService members this version lacks (getUrisFromFiles, getUriFromFile, deleteFiles(items)); the gallery runs through GalleryFragment',
    'com/zentetor/onelib/provider/ImageDetailsProvider.kt': 'left out: older route for ImageDetailsActivity (nowhere in the tree; not in the DI module); written against the older FlirThermalImage wrapper (absent; BaseThermalImage replaced it), another ImageDetailsService version and other measurement-row models (isOutOfRange, order, isCircleMeasurement); the details job runs through ImageDetailsFragment and ImageDetailsViewModel',
    'com/zentetor/onelib/service/ImageDetailsService.kt': 'left out: interface of ImageDetailsProvider (left out); its showImageDetails takes ImageDetailsProvider.ActivityImageDetailsListener',
    'app/share/listeners/InviteDialogClickListener.kt': 'left out: hands app.imagedetails.ComposeLambda (left out) to FlirUiInviteCollaboratorsDialog where a (Boolean, CollaboratorPermissions) -> Unit callback is taken; nothing creates it',
    'com/zentetor/onelib/provider/FileQueueCoroutine.kt': 'left out: nothing creates it; it runs the upload step app.firmware2.LiveViewUploadStartLambda, which is nowhere in the tree, and a provider getContext() that WelreRaCameraProvider lacks',
    'com/zentetor/onelib/provider/SavedFileQueueCoroutine.kt': 'left out: only CameraFrameHandler (out, another provider version) creates it; it runs the upload step app.firmware2.LiveViewUploadLambda, which is nowhere in the tree, and a provider getContext() that WelreRaCameraProvider lacks',
    # uilib2
    'app/gallery/GlobalLayoutCallback.java': 'left out: nothing creates it; calls Compose internals (AndroidComposeView.o()) and gallery statics that WelreRaGalleryView writes as inline layout listeners',
    # uimisc: FUI dialog handlers, app.compose/app.share/app.permission/app.ui handlers still out
    'com/zentetor/uilib/component/fui/dialogs/ConflictSolverActionListener.java': 'left out: another version\'s Java listener of FlirUiConflictSolverDialog (reads fields checkbox, checkboxChecked, onCancel under other names); the dialog sets its own listeners and nothing creates it',
    'com/zentetor/uilib/component/fui/dialogs/ConflictSolverConfirmListener.java': 'left out: another version\'s Java listener of FlirUiConflictSolverDialog (callback and checkboxChecked fields); the dialog sets its own listeners and nothing creates it',
    'com/zentetor/uilib/component/fui/dialogs/DialogActionClickListener.kt': 'left out: another version\'s shared click handler; its kinds call members that this tree keeps private or protected (the guidance view holders\' onClickItem, Snackbar.dispatchDismiss), a FlirUiVerificationDialog.state, WelreRaImageEditView.screenBinding and a switchFragment(fragmentId, overrideBackAnimation) form that are not there; nothing creates it',
    'com/zentetor/uilib/component/fui/dialogs/SelectFilesMenuClickListener.kt': 'left out: another version\'s listener of FlirUISelectFilesMenuOptionDialog (FileMenuOptionsEvents in another form, app.compose.lambdas.DialogExitAction missing); the dialog sets its own listeners and nothing creates it',
    'com/zentetor/uilib/component/fui/dialogs/SortOptionClickListener.kt': 'left out: another version\'s listener of FlirUiSortOptionsDialog over a minified exit lambda (androidx.room.g_2, not in the tree); the dialog sets its own listeners and nothing creates it',
    'app/compose/lambdas/SwitchFunctionReference.kt': 'left out: a function-reference adapter over Compose/Room internals (AndroidComposeView, SelectionManager, FocusOwnerImpl, RoomDatabase.onClosed: internal/private) and OnboardingActivity/LiveActivity members of another version; SwitchClickListener now passes button::handleButtonPress',
    'app/compose/lambdas/SwitchAction.kt': 'left out: kind 14 copies Coil 2.7 BitmapFactoryDecoder.decode (its private options/source/exifOrientationPolicy, Coil-internal ExifUtils/ExifData/toPx/toSoftware, and d7.CapturingSource and mathutil.FloatRounding, which are nowhere), kind 5 Room\'s protected createQuery and private database, kinds 7, 10, 18, 21, 24, 27 members of other versions (NetworkCameraRemoteProvider, onClose2, setInputText, photoLongPressed, changeViewSpecificState); its only creator, app/callbacks/DeferredAction.kt, is out; kind 17 (the review flow) runs in LiveActivity',
    'app/compose/lambdas/DeferredAction.kt': 'left out: a many-kind lambda over private WelreRaLiveRecordView members, internal ConnectionPoolImpl and minified members (c, b_2, h); its share kind invokes a two-argument callback without arguments',
    'app/compose/lambdas/ComposeContentLambda.kt': 'left out: Kotlin written as Compose compiler output: calls the dashboard, cloud, image-details and onboarding composables with explicit (composer, flags) arguments and the internal updateChangedFlags, the private ConnectToCameraView, and maps-compose MapEffect (not in the build); nothing creates it',
    'app/compose/lambdas/PageContentLambda.kt': 'left out: decompiled Compose lambda (some 290 compile errors) calling runtime/layout internals (ComposablesKt, Updater, columnMeasurePolicy) and composables with explicit composer arguments; nothing creates it',
    'app/compose/wrappers': 'copies of Compose runtime internals: they take androidx.compose.runtime.internal.ComposableLambdaImpl and updateChangedFlags, internal in compose runtime 1.7',
    'app/permission/ImageSettingsTask.kt': 'left out: sets WelreRaImageSettingsList.animating, which this view does not have (it animates with inline end actions); nothing creates it',
    'app/permission/LiveViewSidebarTask.kt': 'left out: sets WelreRaLiveView.gradientAnimationTask, which this view does not have; nothing creates it',
    'app/share/listeners/CreateLinkClickListener.kt': 'left out: another version\'s listener of FlirUiCreateLinkDialog (extra, limit, activity members; ExpiryDateSetListener and DateCancelListener missing); the dialog sets its own listeners and nothing creates it',
    'app/share/listeners/InviteValidationFunction.kt': 'left out: calls FlirUiInviteCollaboratorsDialog.collectEmails, which this dialog does not have (it validates inline); nothing creates it',
    'app/share/listeners/MultiActionCallback.kt': 'left out: mixes maps-compose (MapApplier, MarkerState: not served) and minified sqlite-helper internals with another FlirUiBaseFragment version; nothing creates it',
    'app/share/listeners/PermissionClickListener.kt': 'waits on app.compose.lambdas.DeferredAction (left out); nothing creates it (the permission dialog sets its own listeners)',
    'app/compose/lambdas/ComposableActionLambda.java': 'left out: Compose compiler output calling CameraDeviceDetailsViewKt.DetailsActionRow, which this CameraDeviceDetailsView lacks; nothing creates it',
    'app/compose/lambdas/RecomposeUpdateLambda.java': 'left out: Compose compiler output calling HelpFragment.HelpContent and InputFieldContainer.FieldContent of another version and maps-compose streetview (not served); nothing creates it',
    'app/permission/CameraAlignmentTask.java': 'left out: Java end action reading WelreRaCameraAlignmentView\'s private binding/animator as fields; the view runs its own inline end actions and nothing creates it',
    'app/permission/LandscapeCameraAlignmentTask.java': 'left out: Java end action reading WelreRaCameraAlignmentViewLandscape\'s private binding/animator/sliderPosition as fields; the view has its own and nothing creates it',
    'app/permission/LiveRecordTask2.java': "left out: Java copy of LiveRecordTask and of WelreRaLiveRecordView's own inline end action/timer: calls a static tickTimeElapse the view does not have and sets its private selectorIdle; nothing creates it",
    'app/permission/PaletteSelectorTask2.java': 'left out: Java end action of WelreRaPaletteSelectorViewVertical reaching members the Kotlin view does not expose to Java; the view has its own and nothing creates it',
    'app/permission/ToolbarClickListener.java': 'left out: Java listener of WelreRaToolbar reaching members the Kotlin view does not expose to Java; the toolbar has its own and nothing creates it',
    'app/ui/badge/BadgeAttachTask.java': 'left out: copy of a Material badge-attach runnable calling minified Material members (BadgeDrawable.k(), BadgeState a/b/e) that the served material library does not have under those names; nothing creates it',
    'app/ui/button': 'left out: a class implementing a @Composable RowScope function type, which Kotlin does not allow as a supertype; nothing creates it',
    'app/ui/support/OutlineOrGrammarLambda.kt': "left out: reads NodeCoordinator.R, a minified name for Compose's private graphics-layer scope, and calls its updateOutline, mixed with Ktor grammar builders; nothing creates it",
    # sdk: files of the SDK layer left out for reasons of their own
    'com/zentetor/thermalsdk/live/remote/IndexedReceiver.java': "left out: a lambda adapter that nothing creates; it calls static RemoteCircle.notifyCalcMasks, RemoteLine/RemoteRectangle.deliverCalcMasks and ScaleController.kelvinReceived/getKelvin$sdk_live, which those classes don't have (they pass inline lambdas to their native getters)",
    'com/zentetor/thermalsdk/live/ExportProgressRouter.java': "left out: a lambda adapter that nothing creates; it calls static Exporter.notifyFileReferenceProgress/notifyUploadProgressTyped/notifyUploadProgress, which Exporter doesn't have (it hands the caller's ProgressCallback straight to its native upload)",
    'com/zentetor/thermalsdk/androidsdk/live/discovery/AndroidScannerCreator.java': "left out: a lambda adapter that nothing creates; it calls ScannerFactoryAndroidHelper.createScannerType0/1/2 and createDefaultScanner, which the helper doesn't have (registerAndroidScanners registers inline lambdas over its private createUsbScanner/createWifiScanner/createIntegratedScanner/createBluetoothScanner)",
    'com/zentetor/thermalsdk/androidsdk/live/connectivity/IntegratedConnector.java': 'left out: older copy of integrated.IntegratedVisualCameraConnector, the one the SDK registers for INTEGRATED; nothing creates it, and it calls VisualChannelListener.onVisualDataReceived with the older 7 arguments (Y/U/V buffers) where the current listener takes 12',
    'com/zentetor/thermalsdk/image/measurements/MeasurementCircle.java': 'left out: older copy of MeasurementEllipse that nothing creates or calls; its getType returns MeasurementShape.MeasurementType.CIRCLE, which the current enum (SPOT, RECTANGLE, ELLIPSE, LINE, DELTA, REFERENCE) lacks',
    # cloud: cloud account, sign-in, upload queue files left out for reasons of their own
    'app/firmware2/JobTrackingContinuation.kt': 'left out: calls a no-argument CloudUploadProvider.startJobTracking, which this version lacks (it tracks one given entry); nothing creates it',
    'app/auth2/B2CResponseHandler.kt': 'left out: written for another B2CProvider (a cacheService member, a three-argument B2CAccount, public claim helpers); this B2CProvider does the same steps inline; nothing creates it',
    'app/auth2/EditProfileResultHandler.kt': 'left out: written for another B2CProvider (a cacheService member, public claim helpers); this B2CProvider\'s editProfile does the same steps inline; nothing creates it',
    # support2: supportlib files left out for reasons of their own
    'com/zentetor/supportlib/thermalsdk/model/wrapper/FlirThermalImage.kt': "left out: older copy of BaseThermalImage; its only user is the left-out older ImageDetailsProvider, and it calls the SDK in older forms (ThermalImageFile.getImageParameters, measurements.circles/setSpot/setCircle, the flat image.Palette, ImageBuffer.Format, FlirFusionMode's private fusionMode)",
    'com/zentetor/supportlib/thermalsdk/model/wrapper/FlirThermalImageKt.kt': "left out: repeats IR_WIDTH, IR_HEIGHT, STANDARD_WIDTH and STANDARD_HEIGHT, which BaseThermalImageKt.kt declares in the same package (the two can't both compile); file of the older FlirThermalImage",
    'com/zentetor/supportlib/thermalsdk/helpers/PdfPaintProvider.java': "left out: a paint lambda of an older FlirBasePdfTemplate that nothing creates; it reads the template's Kotlin property appContext as a Java field and calls a static createTextPaint(template, int) that the template lacks (its createTextPaint is a private member with default arguments, used by its own by-lazy paints)",
    'com/zentetor/supportlib/thermalsdk/provider/NetworkCameraRemoteProvider.kt': 'left out: older network-camera remote that nothing in the app reaches (no DI module binds NetworkCameraRemoteService, no screen calls takeSnapshot; its only users are left-out app/callbacks steps); it needs CameraConnectOnSubscribe, SnapshotOnSubscribe, ImageTransferOnSubscribe, CameraDisconnectOnSubscribe and a createCamera extension the tree lacks. The network-camera job runs through NetworkCameraDiscoveryProvider/NetworkCameraConnectProvider',
    'com/zentetor/supportlib/thermalsdk/provider/NetworkCameraStreamingProvider.kt': 'left out: older network-camera streaming that nothing in the app reaches (no DI module binds NetworkCameraStreamingService); it implements that interface in an older form (properties for isStreaming/isConnected/cameraSerialNumber/cameraFirmwareVersion), calls Camera.connect in an older form and StreamDataListener.onNewLiveImage(bitmap=)',
    'app/camera/control': 'left out: another version\'s shadow modifiers of uilib\'s CameraRemoteHardwareControlView, which has its own (Float corner radius, private createShadowPaint); nothing calls these',
    # live: the live view
    'com/zentetor/onelib/databinding/LiveViewFragmentBindingImpl.java': "left out: data-binding Impl of another version of the live view layout's binding; LiveViewFragmentBinding here is a final view binding (no ViewDataBinding, no f1ConnectDeviceView), so nothing can extend it and nothing creates it",
    'app/liveview/ui/ConnectionLostContentLambda.kt': "left out: Compose compiler output of ConnectionLostFragment's page, calling Compose runtime/layout internals (ColumnScopeInstance, columnMeasurePolicy, invalidApplier, materializeModifier) that are internal to their libraries; the fragment composes its page itself and nothing creates it",
    'app/camera/callbacks/CameraFrameHandler.kt': 'left out: frame consumer of another WelreRaCameraProvider version; reads some 20 members this provider lacks (isCameraOnLogged, pendingAdded/RemovedMeasurements, captureRotationProvider, clearMeasurementsRequested, videoRecordingStartTime, storageService ...) and obfuscated App Check fields (a(), m, n, o); this provider takes a requested photo in its own frame callback (handleAndUpdateStream, capturePhoto)',
    'app/camera/callbacks/TaskFailureListener.kt': 'left out: many-kind failure listener over obfuscated App Check / Compose internals (DefaultTokenRefresher members, androidx.compose.ui.platform.d_2); nothing creates it',
    'app/live/LiveActivityLifecycleCoroutine.kt': 'left out: runs lambdas.LiveActivityLifecycleBlock, which is nowhere in the tree; nothing calls it (LiveActivity collects its flows in onCreate)',
    'app/callbacks/CallbackAdapter.kt': 'left out: many-kind adapter over Firebase Crashlytics/Sessions/App Check/Remote Config internals (internal.*, interop, FirebaseRemoteConfigInfo) and minified names (f_2, n, b); firebase-config/auth are not served',
    'app/callbacks/CameraAuthenticator.kt': 'left out: another version\'s network-camera authenticate step (NetworkCameraConnectProvider inlines it); needs app.guide.GuideDispatch and minified androidx.room.c_2, bc.AccountsDeleter',
    'app/callbacks/ConnectOrSnapshot.kt': 'left out: step of the older NetworkCameraRemoteProvider (left out) with SnapshotRetry/SnapshotResultMapper; nothing current creates it',
    'app/callbacks/SnapshotResultMapper.kt': 'left out: step of the older NetworkCameraRemoteProvider (left out), reading its minified member a',
    'app/callbacks/SnapshotRetry.kt': 'left out: step of the older NetworkCameraRemoteProvider (left out); needs app.splash2.SplashFunctionAdapter',
    'app/callbacks/StreamingStarter.kt': 'left out: step of the older NetworkCameraStreamingProvider (left out), calling its getCamera',
    'app/callbacks/DeferredAction.kt': 'left out: another version\'s Rx actions of MeterlinkConnectProvider and the older NetworkCameraRemoteProvider (left out); nothing creates it',
    'app/callbacks/DiscoveryCallback.kt': 'left out: another version\'s discovery callback: reads CameraDiscoverProvider.discoveredIdentities (private here) and FirmwareInfo/uploadFirmwareToCamera, not in the tree; nothing creates it',
    'app/callbacks/DiscoveryOnSubscribe.kt': "left out: another version's discovery subscribe of CameraDiscoverProvider (inline there): reads its private activityContextService, disposables, networkSwitchService, permissionService and lifecycleScope and a currentActivity/scanService it lacks, and hands EmitterCallback and app.guide.GuideDispatch (out) where a Throwable consumer is taken; nothing creates it",
    'app/callbacks/DiscoverySubscriber.kt': 'left out: another version\'s NetworkCameraDiscoveryProvider step: reads its private disposables/discoveryFactory and minified c_2, DiscoveryScanListener (not in the tree); nothing creates it',
    'app/callbacks/ScanStartAction.kt': 'left out: another version\'s scan start of CameraDiscoverProvider, reading members private there; nothing creates it',
    'app/callbacks/StopDiscoveryOnSubscribe.kt': 'left out: another version\'s MeterlinkDiscoverProvider step reading its private sdkService; nothing creates it',
    'app/discovery/DeferredAction.kt': 'left out: another version\'s NSD steps reading discoveredServices (private in NetworkDeviceHeartbeatProvider and NetworkDiscoveryRemoteControlProvider) and another NsdServiceResolvedReplayHandler constructor; nothing creates it',
    'app/discovery/DispatchRunnable.kt': 'left out: many-kind runnable over minified library internals (androidx.appcompat.app.p_2, lifecycle DispatchQueue, motion ViewTransition ...); nothing creates it',
    'app/discovery/LambdaDispatcher.kt': 'left out: many-kind lambda of other parts (file search, map circles, guidance, dashboard cards) over coroutines.ThreadContextSnapshot and maps-compose, not in the build; nothing creates it (onboarding uses app.imagedetails.LambdaDispatcher)',
    'app/ui/lambdas/WirelessCameraCardBody.kt': 'left out: another version\'s wireless camera card: calls ConnectToCameraButton(onCameraSelected, enabled, active), which here takes connectedToWirelessCameraWifi/connectingToCamera/onEventHandler; nothing creates it',
    'app/callbacks/FileErrorForwarder.java': 'left out: compiler output reading minified Compose snapshot internals (SnapshotKt.h) and the non-public CollectionsKt___CollectionsKt; nothing creates it',
    'app/callbacks/SnapshotResultCallback.java': 'left out: callback of the older NetworkCameraRemoteProvider (left out); nothing creates it',
    'app/ui/lambdas/CameraViewLambda.java': 'left out: Compose compiler output reading FoundEdgeCamerasViewKt.lastAnimatedCamera as a field (a private field behind getLastAnimatedCamera()) and passing a Composer where the composable takes an int; nothing creates it',
    'app/ui/lambdas/DashboardCardLambda.java': "left out: Compose compiler output of another version: reads FoundEdgeCamerasView's private lastAnimatedCamera and calls ImageDetailsBottomScrollView.VideoPreview, which this version lacks; nothing creates it",
    'app/ui/lambdas/ToolbarIconLambda.java': 'left out: Compose compiler output naming callbacks.ClickCallbackLambda and app.ui.lambdas.ToolbarIconContent, which are not in the tree; the Toolbar and TopToolbar composables draw their icon buttons inline and nothing creates it',
    'app/ui/lambdas/WirelessCameraCardContent.kt': 'left out: draws only WirelessCameraCardBody (out); nothing creates it',
    'app/discovery2/HeartbeatCompletable.kt': 'left out: another version\'s start/stop lambda of NetworkDeviceHeartbeatProvider, which has them inline; nothing calls it',
    'app/discovery2/HeartbeatStartFunction.kt': 'left out: another version\'s start lambda of NetworkDeviceHeartbeatProvider (inline there); nothing calls it',
    'app/discovery2/HeartbeatToggleCallback.java': 'left out: another version\'s start/stop callback of NetworkDeviceHeartbeatProvider (inline there), reading its private started; only HeartbeatCompletable (out) creates it',
    # dash: dashboard, settings, help, info, camera information, firmware update
    'app/lambda/ScrollResetLambda.kt': 'left out: scrolls through a ScrollBlock (not in the tree) and reads LazyListState.x, a minified member; nothing creates it',
    'app/support/ConfirmationLambda.kt': "left out: Kotlin written as Compose compiler output: Compose UI internals (ComposeUiNode, invalidApplier, rowMeasurePolicy/columnMeasurePolicy: internal in 1.7), explicit composer arguments, and the file facade InputFieldConfirmationDialogKt, which Kotlin code can't name; nothing creates it",
    'app/compose/lambdas/HowToUseContent.kt': 'left out: another version\'s how-to rows (imageID, isExpandable, onChange, switchEdge...); HowToUseFragment draws its own rows and nothing creates it',
    'app/help/compose/HelpPageComposable.kt': 'left out: written against another HelpFragment (cardTitles, cardSubtitles) and another TopToolbar (onBackClick), and waits on app/guide/collectors/DeferredActionRunner (out); nothing creates it',
    'app/infosection': "left out: another InfoFragment version: calls openWebPage(title, url, null), while this InfoFragment's openWebPage is private and takes (url, title, subtitle: String); this InfoFragment sets its own row listeners and nothing creates these",
    'app/ui/callbacks/CameraInfoContentLambda2.kt': 'waits on app/compose/lambdas/PageContentLambda (kind 7; out, see there) and builds it with two of its four constructor arguments; nothing creates it: CameraInformationFragment draws its own PageContent',
    'app/ui/callbacks/ConnectCameraTutorialComposable.kt': 'left out: another ConnectCameraTutorialFragment (TutorialScreen, buildCameraTypeButton); nothing creates it',
    'app/ui/callbacks/ConnectCameraTutorialLambda.java': 'left out: compiler output for another ConnectCameraTutorialFragment (closeButton, wirelessCameraSteps, pageContent...); nothing creates it',
    'app/compose/lambdas/ConnectYourWelreRaContentLambda.java': 'left out: compiler output calling Scaffold_27mzLpw, a Scaffold signature this compose-material lacks, and a missing HelpScaffoldContentLambda; the fragment draws its own Scaffold and nothing creates it',
    'app/compose/lambdas/WelreRaHelpContentLambda.java': 'left out: compiler output calling Scaffold_27mzLpw, a Scaffold signature this compose-material lacks, and a missing HelpScaffoldContentLambda; the fragment draws its own Scaffold and nothing creates it',
    'app/ui/temprange/TempRangeClickListener.java': "left out: Java compiler output of TempRangeRecyclerAdapter's own row click: writes the adapter's private Kotlin properties selectedIndex and listener as fields, which Java can't reach without changing the adapter; the adapter sets its click inline and nothing creates it",
    # onboard: onboarding files left out for reasons of their own
    'app/onboarding/ChooseCameraTypeContent2.kt': 'waits on app/compose/lambdas/PageContentLambda (kind 5, another part\'s, still out); nothing creates it: ChooseCameraTypeFragment draws its page and cards itself',
    'com/zentetor/onelib/compose/ui/onboarding/ComposableSingletons.kt': 'waits on app/imagedetails/LambdaDispatcher (kind 23, the gallery part\'s, still out); nothing reads the lambda: GrantPermissionScreen writes its row inline',
    # libcopies: copies of library internals left out, each with its reason
    'androidx/core/R.java': 'second copy of androidx.core.R, which aapt makes from the library resources; the generated one is built',
    'com/android/billingclient/R.java': 'second copy of com.android.billingclient.R, which aapt makes from the billing library resources; the generated one is built',
    'analytics': 'copies of Play services measurement internals (com.google.android.gms.measurement.internal zzim, zzkf, zzlx, zzpy ...): play-services-measurement-impl/-api are not served and these are obfuscated package-private types; nothing creates them',
    'androidx/datastore/core/a_2.kt': 'copy of DataStore core internals: calls DataMigrationInitializer.runMigrations, private in datastore-core 1.1.1, over the internal InitializerApi; nothing creates it',
    'androidx/room': 'copies of Room/coroutines internals (TriggerBasedInvalidationTracker.syncTriggers, RoomDatabase.useConnection, SelectBuilderImpl, resumeUndispatched: internal/private in room 2.7.0 and coroutines 1.10.2) mixed with minified names (z_2, d_2, b) and app classes that are not in the tree (adid.AdIdManagerHolder, WelreRaOnboardingFragment.onboardingViewModel); nothing calls them',
    'reflect/supertypes': "copy of kotlin-reflect 2.2.20 internals (KTypeSubstitutor, Java8RepeatableContainerLoader$Cache: served, but the build's kotlin-reflect follows its 2.1.20 compiler and stdlib, which every reflective call in the suite rests on) that also needs util.CollectionUtilsKt, nowhere in the tree; nothing creates it",
    'paris/attributes/lambdas/TypedArrayGetter.kt': 'copy of Paris MapTypedArrayWrapper getters: reads its private resources, the protected isNullRes and a minified member (f) that paris 2.0.2 does not have; nothing creates it',
    'paris/attributes/lambdas/StyleableIndexCollector.kt': 'copy of a Paris MultiTypedArrayWrapper lambda: reads its private styleableAttrIndexToWrapperMap and a minified member (b) that paris 2.0.2 does not have; nothing creates it',
    'http/client/LookupRegistrySupplier.java': 'reads AsyncServerBootstrap\'s and ServerBootstrap\'s private lookupRegistry field by its minified name e (private in httpcore5 5.3.4); nothing creates it',
    'http/client/ReleasingExchangeHandler.java': 'compiles, but it wraps ConnectionTask (out), its only field type and its only creator; comes in with it',
    'http/client/PooledConnectCallback.java': 'holds HttpAsyncRequester\'s private InternalAsyncClientEndpoint (named ConnectionLease here, not in the tree) and is made only by ConnectionTask (out)',
    'http/client/ConnectRequestChannel.java': 'waits on ConnectionTask (out); also calls the protected AsyncRequester.defaultTarget and names pool.Route2, not in the tree',
    'http/client/ConnectionTask.java': 'copy of HttpCore 5 requester/pool callbacks: builds HttpAsyncRequester\'s private InternalAsyncClientEndpoint (named ConnectionLease here, not in the tree), calls the protected AbstractIOSessionPool.validateSession and names the pool route type pool.Route2 (not in the tree); nothing creates it',
    'coroutines/LockedCtorCache.java': 'copy of kotlinx.coroutines WeakMapCtorCache: calls ExceptionsConstructorKt.access$createConstructor, a synthetic accessor of the private createConstructor that javac cannot see (coroutines 1.10.2); nothing uses it',
    'coroutines/ClassValueConstructorCache.java': 'copy of kotlinx.coroutines ClassValueCtorCache: its cache is the compiler-made anonymous ClassValueCtorCache$cache$1 (package-private constructor), which javac cannot name in coroutines 1.10.2; nothing uses it',
    'auth/phone/AuthApiClientBuilder.java': 'copy of play-services-auth-api-phone 18.0.2\'s client builder (auth.api.phone.zza): it builds com.google.android.gms.internal.auth-api-phone.zzw, whose package name (with hyphens) no Java source can name; nothing creates it',
    'app/util2/StubCachePolicy.java': 'needs classes nowhere in the tree (app.cardview, app.classloading, app.logstore, androidx.customview FocusStrategy$BoundsAdapter), Firebase Realtime Database persistence (not served) and app.dispatch2.TaggedDelegate (out); nothing creates it',
    'app/util2/AwaitStartedContinuation.kt': 'copy of the Coil 2.7.0 awaitStarted continuation: resumes it through the file class -Lifecycles (written _Lifecycles, a name Kotlin cannot use), passing its own continuation; nothing creates it',
    'app/util/TrackedQueryFilter.java': 'a many-kind filter over Firebase Realtime Database internals (core.persistence, core.utilities, core.view: not served), minified Play services classes (ads_identifier.zzh, stats.zzd), FocusStrategy$CollectionAdapter (package-private in customview) and app.finalizer, which is not in the tree; nothing calls it',
    'app/crypto/Hkdf.kt': 'implements three minified interfaces (fc.a_2, k4.f_2, oe.w1_2) and builds oe.v1_2, which are in no library and not in the tree; mixes Tink HKDF with play-services-auth-base internals (zze, zzl, zzby); nothing outside app.crypto2 uses it',
    'app/draganddrop': 'copies of Compose DragAndDropNode internals (internal in compose ui 1.7.6) with minified members (t); nothing calls them',
    'app/location': 'copies of Play services location internals calling R8-made members of com.google.android.gms.internal.location.zzbb/zzbi (a(...) taking these very classes, k) and a TaskResultHolder that is not in the tree; no play-services-location version has them',
    'app/rx/RxFunctionAdapter.kt': 'left out: its kinds cast to classes that are nowhere in the tree (app.firmware2.StoragePermissionHandler and PermissionFlowHandler, androidx.room.x_2, app.flowable.PublisherMapper, app.completion.CompletionMapper, app.observable.CallbackInvoker, app.auth2.B2CStepFunction and LogoutChainFunction); app.splash2.RxFunctionAdapter is the same adapter and compiles',
    'app/splash': 'copy of core-splashscreen internals (ThemeUtils.Api31, SplashScreenViewProvider and the compiler-made SplashScreen$Impl31$hierarchyListener$1 / setKeepOnScreenCondition$1 classes, which no source can name); core-splashscreen is not in the build and the keep-on-screen condition app.callbacks.FirmwareCheckCallback is not in the tree; nothing outside app.splash calls it (SplashScreenActivity shows its own layout)',
    'app/tasks/CallableTask.java': 'a many-kind Callable over minified members (DebugAppCheckProvider.a/d, LottieAnimationView.n, Guava e_2 and Callables.b) and Firebase App Check, Realtime Database and Remote Config internals (database and config are not served); nothing creates it',
    'app/tasks2/TaskCallbackAdapter.kt': 'takes io.ktor.utils.io.jvm.javaio.b, a minified class that ktor-io 3.3.1 does not have; nothing creates it',
    'com/bumptech/glide/c_2.java': 'a minified class that implements some twenty library interfaces at once: minified ones absent from the tree and its libraries (androidx.databinding c_2/q_2/r_2/w_2, lottie a_2, Rx g3_2/l3_2/q3_2), packages not in the tree (hpke, transition, viewtransition, media), Firebase Realtime Database\'s Predicate (not served) and obfuscated Play services internals (base.zam, stats.zze); nothing creates it',
    'app/uiactions/DeferredUiRunnable.kt': 'a many-kind Runnable over minified members (SideSheetBehavior.t/c, yubikit OtpKeyListener.a/c: yubikit is not in the build) and SideSheetBehavior, which material 1.6.0 (the build\'s, chosen by another part) lacks; nothing creates it',
    'app/uiactions/ViewStateCommand.kt': 'needs material SideSheetBehavior (material 1.8+; the build has 1.6.0, chosen by another part) and overrides AccessibilityViewCommand.perform with a nullable view; nothing creates it',
    'app/velvotor/VelvoTorContinuation.kt': 'resumes ads-adservices AppSetIdManagerImplCommon through a minified static a(...) (getAppSetId$suspendImpl there, package-private); nothing creates it',
    'app/welrera/ui/MeasurementToggleListener.kt': 'left out: another form of WelreRaMeasurementsView\'s own inline hot/cold-spot switch listeners (the view sets them itself); reads the view\'s private itemIdSeed, hotSpotItem and measurementsListener and passes itemIdSeed where WelreRaMeasurementItem takes measurementItemID; nothing creates it',
    'window/layout/WindowLayoutForwarder.java': 'copy of a Jetpack WindowManager layout callback (Java) that calls ProducerScope.trySend by its mangled name trySend-JP2dKIU, which Java cannot name; nothing creates it',
    'app/windowarea': 'copies of Jetpack WindowManager area internals (WindowAreaControllerImpl internal, extensions ExtensionWindowAreaStatus/Consumer not in window 1.3.0) mixed with minified names (a, AccountsDeleter)',
    'app/work/CancelWorkAction.kt': 'copy of WorkManager 2.10 CancelWorkRunnable lambdas: forNameInline is absent from the build\'s work-runtime 2.9.1, reschedulePendingWorkers is private in 2.10.0, and CancelWorkTransaction is nowhere in the tree or the library; nothing creates it',
    'tracking/NetworkRequestTracker.kt': 'copy of WorkManager 2.10 NetworkRequestConstraintController.track: names its compiler-made callback class and minified members (a_2, a); the build uses work-runtime 2.9.1, whose ConstraintController the sibling ControllerNameMapper needs; nothing calls it',
    'com/google/common/util/concurrent/l2_2.kt': 'a minified many-kind Runnable: kind 0 over minified Guava classes not in the tree (x4_2, p2_2, o2_2), kind 2 over androidx.work.Tracer (work 2.10; the build has 2.9.1); kind 1 repeats Radiography.scan\'s render step, which Radiography writes inline; nothing creates it',
    'com/google/firebase/database/core/z0_2.kt': 'minified Firebase Realtime Database internal (Predicate, TaskListener); firebase-database is not served',
    'com/microsoft/identity/common/internal/controllers/BaseAccountCommand.java': 'copy of old MSAL common internals (internal.controllers Command, BaseController, TaskCompletedCallbackWithError, request.OperationParameters), none of which common 17.1.0 (the version msal 5.1.0 needs) has; nothing extends it',
    'net/elvilio': 'copy of the Firebase Realtime Database websocket (com.google.firebase.database.tubesock); firebase-database is not served',
    'preferences/SettingsValueAdapter.kt': 'extends a minified SettingsAdapter (k4.SettingsAdapter) that is nowhere in the tree or its libraries (its body is multiplatform-settings\' inlined Settings get/set); nothing creates it',
    'ui/imageedit/ImageEditClickHandler.java': 'reads WelreRaImageEditView members (binding, measurementItem, measurementsActive, selectedPalette, settingsListShown) that the uilib view does not expose',
    'ui/relocation/BringIntoViewRequesterRegistry.kt': 'copy of Compose foundation BringIntoViewRequesterImpl: implements the sealed BringIntoViewRequester (no class outside foundation may) over the internal BringIntoViewRequesterNode.scrollIntoView (foundation 1.7.6); nothing creates it',
    'ui/reportdrawn/ReportDrawnWhenContent.kt': 'compiler-made restart lambda of activity-compose ReportDrawnWhen: calls the @Composable with an explicit Composer and flags, which only the Compose plugin may, and the internal updateChangedFlags; nothing creates it',
    # misc: app.* handlers and top-level leftovers still out
    'app/common/functional/UnwrappingMapEntry.kt': 'an entry view over a MapKeyWrapper class that is nowhere in the tree or its libraries; nothing creates it',
    'app/data/stats/MultiActionFunction.kt': 'kind 0 sets GuideStepTemperatureInputViewModel.State.htmlButton1, which this State lacks; the other kinds copy androidx.sqlite lambdas; nothing creates it',
    'app/dispatch2/TaggedDelegate.kt': 'a many-kind adapter over internal or minified library classes (coroutines CancellableContinuationImpl, serialization SerializerCache, emoji2, OkHttp and Crashlytics internals, y0_2/f_2/g_2/j_2) that are not in the tree or are internal; nothing creates it',
    'app/drawlistener/PreDrawListenerRemover.java': 'copy of Coil 2.7.0 ViewSizeResolver internals: names the compiler-made anonymous ViewSizeResolver$size$3$preDrawListener$1 (not nameable from source) and calls a minified d(...); nothing creates it',
    'app/expand/ExpandPreDrawListener.java': 'copy of Material ExpandableBehavior internals: reads its private state by a minified name (a) and calls the protected onExpandedStateChange; nothing creates it',
    'app/filefolder/listeners/FileFolderCardClickListener.java': 'another version of uilib fui.dialogs.FileFolderCardClickListener (the Kotlin one is built and used): builds FileFolderCardEvents through a constructor this version lacks; nothing creates it',
    'app/filefolder/listeners/FileFolderLoadAction.kt': 'calls FileFolderViewHolder in another form (isCameraFileViewHolder as a function; setTextInFileName, setTextInFileDetails and setImageInFile are private there: the view holder binds itself); nothing creates it',
    'app/filefolder/listeners/SwitchClickListener.kt': 'written against other CollaboratorViewHolder/DeviceCardViewHolder versions (untyped, onClickListener/itemClickListener fields); the view holders set their own listeners and nothing creates it',
    'app/firmware/DeserializeContinuation.kt': 'copy of Ktor kotlinx-serialization internals: extends the stdlib-internal ContinuationImpl and takes the internal KotlinxSerializationJsonExtensions; nothing creates it',
    'app/firmware/SerializeContinuation.kt': 'copy of Ktor kotlinx-serialization internals: extends the stdlib-internal ContinuationImpl and takes the internal KotlinxSerializationJsonExtensions; nothing creates it',
    'app/firmware/JobContinuation.kt': 'a many-kind SuspendLambda over minified or absent classes (androidx.compose.ui.platform.g_2, androidx.room.c_2, callbacks.CallbackAdapter, app.firmware2.FirmwareCheck, gestures.TextDragJob, privacysandbox measurement); nothing creates it',
    'app/flir/tasks/UiTaskRunnable.kt': 'a many-kind Runnable over library internals (Compose AndroidContentCaptureManager, TextInputServiceAndroid, WindowAreaControllerImpl, Crashlytics UserMetadata) and classes not in the tree (measure.MeasurementDragCallback, input.SoftInputCommand, errors.Checks, http.ProducerState); nothing creates it',
    'app/lambda': 'many-kind lambdas over Compose foundation internals (minified r_2, y_2, c0_2, b1_2, compiler-made $inlined$onDispose classes, LazyListState.x, ScrollBlock) and packages not in the tree (app.datastore.continuation, app.http.config, curtains, saveable, codec, tabs); nothing creates them',
    'app/pool/RecycleStateVerifier.java': 'copy of Glide StateVerifier.DefaultStateVerifier: setRecycled is package-private in glide 4.16.0, so no class outside com.bumptech.glide.util.pool can extend it; nothing creates it',
    'app/preview/LoremIpsumSupplier.kt': 'copy of Compose ui-tooling LoremIpsum internals reading a minified member (datasource.a); nothing creates it',
    # libapp: library copies and small handlers still out
    'app/cache/CacheWriteRequest.kt': 'copy of OkHttp 4.12 Cache$RealCacheRequest: builds the anonymous Cache$RealCacheRequest$1 sink, which no code outside okhttp3.Cache can name; nothing creates it',
    'app/cache/MultipartSource.kt': 'copy of OkHttp 4.12 MultipartReader.PartSource: reads the reader\'s private currentPart, source and currentPartBytesRemaining; nothing creates it',
    'app/channels/FilterNotNullToContinuation.kt': 'calls ReceiveChannel.filterNotNullTo(Collection), deprecated HIDDEN in kotlinx-coroutines 1.10.2 (the build\'s), so Kotlin cannot call it; nothing calls it',
    'app/channels/FilterNotNullToSendContinuation.kt': 'calls ReceiveChannel.filterNotNullTo(SendChannel), deprecated HIDDEN in kotlinx-coroutines 1.10.2 (the build\'s), so Kotlin cannot call it; nothing calls it',
    'app/channels/FirstContinuation.kt': 'calls ReceiveChannel.first(), deprecated HIDDEN in kotlinx-coroutines 1.10.2 (the build\'s), so Kotlin cannot call it; nothing calls it',
    'app/channels/FixedPeriodTickerContinuation.kt': 'calls fixedPeriodTicker, a private function of kotlinx-coroutines 1.10.2 TickerChannels (private on the JVM too); nothing calls it',
    'app/channels/TickerProducer.kt': 'calls fixedPeriodTicker and fixedDelayTicker, private functions of kotlinx-coroutines 1.10.2 TickerChannels, from a public inline function; nothing calls it',
    'app/coil/fetch/HttpFetchContinuation.kt': 're-enters Coil 2.7.0 HttpUriFetcher through a minified a(null) that the fetcher does not have; nothing creates it',
    'app/crypto2/HpkeKem.java': 'returns android.support.v4.media.p_2, a minified pair class that is in no library and not in the tree',
    'app/crypto2/HpkeEncrypt.java': 'needs app.crypto2.HpkeContext (nowhere in the tree), HpkeKem and app.crypto.Hkdf (both out); nothing creates it',
    'app/crypto2/HpkeDecrypt.java': 'needs app.crypto2.HpkeContext (nowhere in the tree), HpkeKem and app.crypto.Hkdf (both out); nothing creates it',
    'app/flir/tasks/BackEventCallback.kt': 'copy of an activity 1.9.3 OnBackPressedDispatcher lambda calling its private members by minified names (b, c); nothing creates it',
    'app/flir/tasks/BackPressedAction.kt': 'copy of an activity 1.9.3 OnBackPressedDispatcher lambda calling its private member by a minified name (a); nothing creates it',
    'app/gms/AvailabilityHandler.java': 'extends com.google.android.gms.internal.base.zaq, which in play-services-base 18.5.0 (the build\'s) is an executor-factory interface, not the Handler this copies; nothing creates it',
    'app/gms/ByteArrayCertificate.java': 'extends app.gms.CertificateBytes, which is nowhere in the tree (basement\'s certificate base is package-private); nothing creates it',
    'app/gms/CallableCertResult.java': 'holds com.google.android.gms.common.zzf, package-private in play-services-basement 18.4.0; nothing creates it',
    'app/imageloading/ExecuteMainContinuation.kt': 'copy of a Coil 2.7.0 RealImageLoader continuation that resumes the private executeMain through a callable reference: with its visibility errors suppressed, the Kotlin 2.1.20 backend stops on it (Unsupported callable reference: executeMain is invisible); nothing creates it',
    'app/imageloading/ImageLoadErrorLogCoroutine.kt': 'calls Coil 2.7.0 RealImageLoader\'s private executeMain from a public function over the internal RealImageLoader; the private call would fail at run time (IllegalAccessError); nothing calls it',
    'app/installations/InstallationTask.java': 'calls FirebaseInstallations members by minified names (a, b, c, d, f, g, h, j, k) that firebase-installations 18.0.0 does not have, and internal.FidListener from another version; nothing creates it',
    'app/remoteconfig/ConfigUpdateSender.kt': 'copy of firebase-config\'s configUpdates flow (not served): needs ConfigUpdate, which the remote-config stand-in in stubs/ lacks because no screen listens for config updates; nothing creates it',
    'app/remoteconfig/ConfigUpdatesCollector.kt': 'copy of firebase-config\'s configUpdates flow (not served): needs ConfigUpdate, addOnConfigUpdateListener and the compiler-made RemoteConfigKt$configUpdates$1$registration$1, none in the remote-config stand-in; nothing creates it',
    'app/remoteconfig/RemoveRegistrationAction.kt': 'copy of firebase-config\'s configUpdates flow (not served): needs ConfigUpdateListenerRegistration, which the remote-config stand-in lacks; only ConfigUpdatesCollector (out) creates it',
    'app/signin/SignInMethod.java': 'calls play-services-auth 20.7.0 internal.zbs, whose supertype lies in the package com.google.android.gms.internal.auth-api: javac cannot read a package whose name has a hyphen; nothing creates it',
    'app/signin/SignOutMethod.java': 'calls play-services-auth 20.7.0 internal.zbs, whose supertype lies in the package com.google.android.gms.internal.auth-api: javac cannot read a package whose name has a hyphen; nothing creates it',
    'app/signin/RevokeAccessMethod.java': 'calls play-services-auth 20.7.0 internal.zbs, whose supertype lies in the package com.google.android.gms.internal.auth-api: javac cannot read a package whose name has a hyphen; nothing creates it',
    'app/signin/SignInResultCallback.java': 'extends play-services-auth 20.7.0 internal.zba, whose supertypes lie in the package com.google.android.gms.internal.auth-api: javac cannot read a package whose name has a hyphen; only the sign-in methods (out) create it',
    'app/signin/SignInHubLoaderCallbacks.java': 'reads SignInHubActivity\'s private result fields by minified names (e, f; zbe/zbf in play-services-auth 20.7.0); nothing creates it',
    'app/teldalio/DeferredTask.java': 'calls minified Glide manager classes (com.bumptech.glide.manager.e_2, f_2, absent from glide 4.16.0) and a minified NumberPicker.a; nothing creates it (onelib uses app.firmware2.DeferredTask)',
    'app/teldalio/LifecycleRemovalListener.java': 'holds com.bumptech.glide.manager.b, a minified class absent from glide 4.16.0; nothing creates it',
    'app/teldalio/ViewTreeDrawListener.java': 'needs DrawTracker (nowhere in the tree) and the minified androidx.recyclerview.widget.n_2; nothing creates it',
    'app/parse/tags/TagFlagEOff.kt': 'ksoup 0.2.2 Tag consumer writing a Tag flag by a minified name (e); the flags are private in Tag with no setters; nothing creates it',
    'app/parse/tags/TagFlagFOn.kt': 'ksoup 0.2.2 Tag consumer writing a Tag flag by a minified name (f); the flags are private in Tag with no setters; nothing creates it',
    'app/parse/tags/TagFlagHOn.kt': 'ksoup 0.2.2 Tag consumer writing a Tag flag by a minified name (h); the flags are private in Tag with no setters; nothing creates it',
    'app/parse/tags/TagFlagJOn.kt': 'ksoup 0.2.2 Tag consumer writing a Tag flag by a minified name (j); the flags are private in Tag with no setters; nothing creates it',
    'app/parse/tags/TagFlagKOn.kt': 'ksoup 0.2.2 Tag consumer writing a Tag flag by a minified name (k); the flags are private in Tag with no setters; nothing creates it',
    'app/parse/tags/TagFlagsOff.kt': 'ksoup 0.2.2 Tag consumer writing Tag flags by minified names (d, e); the flags are private in Tag with no setters; nothing creates it',
    'app/parse/tags/TagFlagsOn.kt': 'ksoup 0.2.2 Tag consumer writing Tag flags by minified names (d, e); the flags are private in Tag with no setters; nothing creates it',
    'app/parse/tags/TagStringSetter.kt': 'ksoup 0.2.2 Tag consumer writing a Tag string by a minified name (b_2); Tag\'s fields are private; nothing creates it',
    'coil/base/R.java': 'second copy of coil.base.R, which aapt makes from the coil-base 2.7.0 resources (added for app.util2, app.coil and cache.headers); the generated one is built',
    'com/brarobex/flirguidancekmmprestudy/surveys/SurveyLoadLambda.kt': 'another version\'s survey loader (its SurveyInfoState and the view model members it reads do not exist in this one); nothing calls loadSurvey',
}


def reason(item):
    key = max((k for k in REASONS if k == '' or item == k or item.startswith(k + '/')), key=len)
    return REASONS[key]


def write_readme(items):
    s = open(README).read()
    a, b = s.index(BEGIN) + len(BEGIN), s.index(END)
    block = '\n' + ''.join('- `%s`: %s\n' % (k, reason(k)) for i in items for k in (
        [k for k in REASONS if i.endswith('/**') and k.startswith(i[:-2])] or [i]))
    open(README, 'w').write(s[:a] + block + s[b:])


def read():
    s = open(POM).read()
    a, b = s.index(BEGIN) + len(BEGIN), s.index(END)
    return s, a, b, re.findall(r'<exclude name="([^"]+)"/>', s[a:b])


def write(s, a, b, items):
    # Ant reads '$$' in an attribute as '$': a '$' in a file name is matched by '*' instead.
    items = sorted(set(i.replace('$', '*') for i in items))
    block = '\n' + ''.join('%s<exclude name="%s"/>\n' % (INDENT, i) for i in items) + INDENT
    open(POM, 'w').write(s[:a] + block + s[b:])
    write_readme(items)


def expand(pattern):
    """A folder pattern D/** as its children, folders as D/x/** and files as D/f."""
    d = pattern[:-3]
    out = []
    for e in sorted(os.listdir(os.path.join(SRC, d))):
        rel = d + '/' + e
        out.append(rel + '/**' if os.path.isdir(os.path.join(SRC, rel)) else rel)
    return out


def include(items, path):
    path = path.rstrip('/')
    changed = True
    while changed:
        changed = False
        for i in list(items):
            if i.endswith('/**') and path.startswith(i[:-3] + '/'):
                items.remove(i)
                items.extend(expand(i))
                changed = True
    return [i for i in items if not (i == path or i == path + '/**' or i.startswith(path + '/'))]


def main():
    cmd, paths = sys.argv[1], sys.argv[2:]
    s, a, b, items = read()
    if cmd == 'list':
        print('\n'.join(items))
        return
    if cmd == 'readme':
        write_readme(items)
        return
    for p in paths:
        p = os.path.relpath(os.path.abspath(p), SRC) if os.path.exists(p) else p
        if p.startswith('..'):
            continue
        if cmd == 'include':
            items = include(items, p)
        elif cmd == 'exclude':
            items.append(p + '/**' if os.path.isdir(os.path.join(SRC, p)) else p)
    write(s, a, b, items)


if __name__ == '__main__':
    main()
