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
    # old: the older screens (issue 13) still out
    'com/zentetor/welrera/ui/settings/SettingsActivity.kt': 'waits on onelib LocationService, WelreRaCameraService and LiveViewProvider (still out), through SettingsFragment and AboutFragment (M15)',
    'com/zentetor/welrera/ui/settings/SettingsFragment.kt': 'waits on onelib LocationService (start chain, still out); compiles with it (M15)',
    'com/zentetor/welrera/ui/settings/AboutFragment.kt': 'waits on onelib WelreRaCameraService and LiveViewProvider (start chain, still out); compiles with them (M15)',
    'com/zentetor/welrera/ui/settings/HelpFragment.kt': 'waits on SettingsActivity (its Section list and showHtmlView) (M15)',
    'com/zentetor/welrera/ui/TermsAndConditionsFragment.kt': 'waits on SettingsActivity (M15)',
    'com/zentetor/welrera/app/BaseMenuActivity.java': 'left out: abstract drawer base that no class in the tree extends; needs some ten missing classes (core.base.app.support.*, screens AccountSettingsFragment/AppListFragment, ProfileBinder/ActivityBinder, DependencyInjector, HomeActivity, LibraryActivity) and its drawer layout (M10)',
    'com/zentetor/welrera/ui/home/MoreAppsFragment.java': 'needs welrera.ui.home.HomeActivity (missing; its place is a BaseMenuActivity subclass, and BaseMenuActivity is out, see there); otherwise compiles (M18)',
    'com/zentetor/welrera/ui/MoreAppsActivity.kt': 'waits on MoreAppsFragment (M18); nothing starts it and it has no manifest entry',
    'com/zentetor/welrera/dialogs/DialogRotation.java': 'left out: written against another YesNoDialogTemplate (action, contentView, createContentView, onConfirm, DialogAction) and the missing settings.AppSettings; nothing opens it',
    'com/zentetor/welrera/dialogs/DialogLocationInfo.java': 'not compiled yet: needs Google Maps views, settings.AppSettings and location.ReverseGeocodingTask (missing); only the old gallery (still out) opens it (M12)',
    'com/zentetor/welrera/ui/gallery/GalleryFragment.java': 'not compiled yet: its host GalleryActivity, GalleryLoader and imaging.ImageLoader are missing (M12)',
    'com/zentetor/welrera/ui/library/LibraryFragment.java': 'not compiled yet: its host LibraryActivity, image.ImageLoader and MediaUtils are missing (M11)',
    'com/zentetor/welrera/ui/report': 'not compiled yet: ReportExporter, TemplateRenderer, ReportBuilder and ReportFileNames are missing; only the old library/gallery (still out) open it (M14)',
    'com/zentetor/welrera/ui/cloud/UploadFragment.java': 'not compiled yet: UploadAdapter and data.UploadItemLoader are missing (M20)',
    'com/zentetor/welrera/ui/PaletteFragment.java': 'left out: support-library v7 toolbar and the missing thumbnails.ThumbnailLoader; nothing opens it (the edit screen picks palettes in ImageSettingsMenuFragment)',
    'com/zentetor/welrera/ui/welcome/WelcomeActivity.java': 'left out: older first-run pager (WelcomeCloseListener, WelcomePageChangeListener missing); the current onboarding replaces it and nothing starts it',
    'com/zentetor/welrera/ui/live/LiveFragment.kt': 'left out: middle-version live view over the old DependencyInjector container and services (SettingsManager, DeviceInfoMapper, VideoService ...) that are not in the tree; the current LiveActivity hosts WelreRaMainFragment instead',
    'com/zentetor/welrera/ui/live/OldLiveFragment.java': 'left out: oldest live view (timelapse, burst, panorama) over some 40 missing capture/toolbar/screens.live classes; nothing hosts it',
    'com/zentetor/welrera/widget': 'not compiled yet: old live-view widgets over missing app.shared.core/app.lib.core/thermal.app.core helpers; used only by the old live, library and gallery screens (still out)',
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
    'app/lambdas/TakePhotoLambda.kt': 'left out: another version of LiveViewViewModel.takePhoto, which does this work inline; nothing creates it; it calls updateLiveViewUiState(photo), which this view model lacks',
    'app/lambdas/ServiceMonitorLambda.kt': 'left out: another version of the live view\'s stop timeout; nothing creates it; it builds androidx.room.c_2 (no such class) and reads view-model members this version lacks (activityStarted, pendingJob, stopServicesAndCleanUp)',
    'app/lambdas/ComposeLambda.kt': 'left out: a many-kind Compose lambda adapter that nothing creates; its kinds need Google Maps Compose (Marker, MarkerNode, MarkerState), file-private composables and a survey singleton of other versions',
    'app/reports': 'waits on GuidanceViewModel (still out): PdfReportWorker compiles with it',
    'com/zentetor/onelib/provider/WelreRaReportProvider.kt': 'waits on onelib SettingsService (still out, needs onelib/measurements/parcelable)',
    # gallery: image details, edit and gallery files still out
    'app/imagedetails/ComposeLambda.kt': 'left out: a many-kind Compose lambda that nothing creates; its kinds run app.compose.lambdas.DeferredAction and SwitchFunctionReference (left out), and DeferredActionRunner and LiveRecordAction, which are nowhere in the tree',
    'app/imagedetails/ComposeRowLambda.kt': 'left out: a many-kind lambda that nothing creates; it mixes kotlinx.coroutines internals (MutexImpl, MutexOwner, callUndeliveredElement: internal there) and minified members with composables called from a plain invoke, and needs the missing app.imagedetails.ForwardingAction',
    'app/imagedetails/ButtonBarComposable.kt': 'left out: nothing creates it; it needs a missing control package, ForwardingAction and CameraControlLambda (nowhere in the tree) and a ComposableSingletons$ImageDetailsToolbarViewKt that this ImageDetailsToolbarView does not make',
    'app/imagedetails/LambdaDispatcher.kt': 'left out: needs textlayout.StateTextCallback (no textlayout package in the tree) and a static FlirUiAppBar.showTextButton (the app bar shows its text view itself, in showHideTextView); only onboarding\'s ComposableSingletons (left out) creates it',
    'app/imagedetails/BottomMenuRowTextContent.java': 'left out: restart lambda of another RowText version (RowText_FNF3uiM with a string id and a packed colour); this ImageDetailsBottomMenuView\'s RowText takes a resource and a Color; nothing creates it',
    'app/imagedetails/ComposableDispatcher.java': 'left out: a many-kind Java lambda that nothing creates; its kinds call maps-compose MapEffectKt (not served), InputFieldContainer.renderEditableInputField (private) and WelreRaImageEditView.selectedPalette (absent)',
    'app/imagedetails/ImageDetailsLoginResetAction.java': 'left out: nothing creates it (the view model passes its own login callback); its reset kind calls the view model\'s internal updateUiState through the compiler-made updateUiState$default, which javac cannot call',
    'app/imagedetails/UploadRowComposable.java': 'left out: nothing creates it; its second kind calls ConnectCameraTutorialFragment.cameraTypeButton, which that fragment does not have (it draws its camera-type buttons inline)',
    'app/imagedetails2/BottomScrollLambda2.java': 'left out: restart lambda of another ImageDetailsBottomScrollView version; calls ScrollHeader, ScrollContent and ScrollFooter, which this view does not have; nothing creates it',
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
    'com/zentetor/supportlib/thermalsdk/helpers/MeasurementParamsUpdater.java': 'left out: a decompiled lambda of ThermalImageHelper that nothing creates; it reads the helper\'s Kotlin properties (measurementsService, imageEditView) as Java fields, and the helper refreshes the panel in its own lambda',
    # uilib2
    'app/gallery/GlobalLayoutCallback.java': 'left out: nothing creates it; calls Compose internals (AndroidComposeView.o()) and gallery statics that WelreRaGalleryView writes as inline layout listeners',
    # uimisc: FUI dialog handlers, app.compose/app.share/app.permission/app.ui handlers still out
    'com/zentetor/uilib/component/fui/dialogs/ConflictSolverActionListener.java': 'left out: another version\'s Java listener of FlirUiConflictSolverDialog (reads fields checkbox, checkboxChecked, onCancel under other names); the dialog sets its own listeners and nothing creates it',
    'com/zentetor/uilib/component/fui/dialogs/ConflictSolverConfirmListener.java': 'left out: another version\'s Java listener of FlirUiConflictSolverDialog (callback and checkboxChecked fields); the dialog sets its own listeners and nothing creates it',
    'com/zentetor/uilib/component/fui/dialogs/DialogActionClickListener.kt': 'left out: another version\'s shared click handler; its kinds call members that this tree keeps private or protected (the guidance view holders\' onClickItem, Snackbar.dispatchDismiss), a FlirUiVerificationDialog.state, WelreRaImageEditView.screenBinding and a switchFragment(fragmentId, overrideBackAnimation) form that are not there; nothing creates it',
    'com/zentetor/uilib/component/fui/dialogs/SelectFilesMenuClickListener.kt': 'left out: another version\'s listener of FlirUISelectFilesMenuOptionDialog (FileMenuOptionsEvents in another form, app.compose.lambdas.DialogExitAction missing); the dialog sets its own listeners and nothing creates it',
    'com/zentetor/uilib/component/fui/dialogs/SortOptionClickListener.kt': 'left out: another version\'s listener of FlirUiSortOptionsDialog over a minified exit lambda (androidx.room.g_2, not in the tree); the dialog sets its own listeners and nothing creates it',
    'app/compose/lambdas/SwitchFunctionReference.kt': 'left out: a function-reference adapter over Compose/Room internals (AndroidComposeView, SelectionManager, FocusOwnerImpl, RoomDatabase.onClosed: internal/private) and OnboardingActivity/LiveActivity members of another version; SwitchClickListener now passes button::handleButtonPress',
    'app/compose/lambdas/SwitchingFunction.kt': 'not compiled yet: its kinds use Coil\'s AsyncImagePainter (Coil is not in the build) and onelib image-details classes still out',
    'app/compose/lambdas/SwitchAction.kt': 'left out: copies of Coil decoder internals (coil.decode, coil.compose; Coil is not in the build) and Room statement internals',
    'app/compose/lambdas/DeferredAction.kt': 'left out: a many-kind lambda over private WelreRaLiveRecordView members, internal ConnectionPoolImpl and minified members (c, b_2, h); its share kind invokes a two-argument callback without arguments',
    'app/compose/lambdas/ComposeContentLambda.kt': 'waits on onelib dashboard and image-details composables (FirmwareUpgradeButtonBox, CloudConnectedCard, ImageDetailsBottomScrollView ...) still out',
    'app/compose/lambdas/PageContentLambda.kt': 'decompiled Compose lambda calling runtime internals (ComposablesKt, Updater, columnMeasurePolicy) and onelib screens still out',
    'app/compose/wrappers': 'copies of Compose runtime internals: they take androidx.compose.runtime.internal.ComposableLambdaImpl and updateChangedFlags, internal in compose runtime 1.7',
    'app/permission/ImageSettingsTask.kt': 'left out: sets WelreRaImageSettingsList.animating, which this view does not have (it animates with inline end actions); nothing creates it',
    'app/permission/LiveViewSidebarTask.kt': 'left out: sets WelreRaLiveView.gradientAnimationTask, which this view does not have; nothing creates it',
    'app/share/listeners/CreateLinkClickListener.kt': 'left out: another version\'s listener of FlirUiCreateLinkDialog (extra, limit, activity members; ExpiryDateSetListener and DateCancelListener missing); the dialog sets its own listeners and nothing creates it',
    'app/share/listeners/InviteValidationFunction.kt': 'left out: calls FlirUiInviteCollaboratorsDialog.collectEmails, which this dialog does not have (it validates inline); nothing creates it',
    'app/share/listeners/MultiActionCallback.kt': 'left out: mixes maps-compose (MapApplier, MarkerState: not served) and minified sqlite-helper internals with another FlirUiBaseFragment version; nothing creates it',
    'app/share/listeners/PermissionClickListener.kt': 'waits on app.compose.lambdas.DeferredAction (left out); nothing creates it (the permission dialog sets its own listeners)',
    'app/compose/lambdas/ComposableActionLambda.java': 'not compiled yet: decompiled Compose lambda over onelib composables still out',
    'app/compose/lambdas/RecomposeUpdateLambda.java': 'not compiled yet: waits on onelib help-section composables (still out) and maps-compose streetview (not served)',
    'app/permission/CameraAlignmentTask.java': 'left out: Java end action reading WelreRaCameraAlignmentView\'s private binding/animator as fields; the view runs its own inline end actions and nothing creates it',
    'app/permission/LandscapeCameraAlignmentTask.java': 'left out: Java end action reading WelreRaCameraAlignmentViewLandscape\'s private binding/animator/sliderPosition as fields; the view has its own and nothing creates it',
    'app/permission/LiveRecordAction.java': 'left out: Java lambda calling WelreRaLiveRecordView\'s private handleRecordButtonTap/recordButton; the view has its own and nothing creates it',
    'app/permission/LiveRecordTask2.java': 'left out: Java copy of LiveRecordTask over private WelreRaLiveRecordView fields; nothing creates it',
    'app/permission/PaletteSelectorTask2.java': 'left out: Java end action of WelreRaPaletteSelectorViewVertical reaching members the Kotlin view does not expose to Java; the view has its own and nothing creates it',
    'app/permission/ToolbarClickListener.java': 'left out: Java listener of WelreRaToolbar reaching members the Kotlin view does not expose to Java; the toolbar has its own and nothing creates it',
    'app/ui/badge/BadgeAttachTask.java': 'left out: copy of a Material badge-attach runnable over Material internals (BadgeState, internal.ToolbarUtils); nothing creates it',
    'app/ui/button/RoundedButtonLabel.kt': 'left out: a class implementing a @Composable RowScope function type, which Kotlin does not allow as a supertype; nothing creates it',
    'app/ui/support/OutlineOrGrammarLambda.kt': 'left out: calls Compose NodeCoordinator internals (NodeCoordinator.R.updateOutline) mixed with Ktor grammar builders; nothing creates it',
    # sdk: files of the SDK layer left out for reasons of their own
    'com/zentetor/thermalsdk/live/remote/IndexedReceiver.java': 'left out: a lambda adapter that nothing creates; it routes to RemoteCircle/RemoteLine/RemoteRectangle/ScaleController helpers that the current classes write as inline lambdas',
    'com/zentetor/thermalsdk/live/ExportProgressRouter.java': 'left out: a lambda adapter that nothing creates; the Exporter notify* methods it routes to are inline lambdas in Exporter',
    'com/zentetor/thermalsdk/androidsdk/live/discovery/AndroidScannerCreator.java': 'left out: a lambda adapter that nothing creates; ScannerFactoryAndroidHelper registers inline lambdas instead of the createScannerTypeN methods it calls',
    'com/zentetor/thermalsdk/androidsdk/live/connectivity/integrated/ConnectorCreatorAdapter.java': 'left out: a lambda adapter that nothing creates; ConnectorFactoryAndroidIntegratedHelper registers an inline lambda',
    'com/zentetor/thermalsdk/androidsdk/live/connectivity/IntegratedConnector.java': 'left out: older copy of integrated.IntegratedVisualCameraConnector, which the SDK registers; it calls VisualChannelListener in an older form',
    'com/zentetor/thermalsdk/image/measurements/MeasurementCircle.java': 'left out: older copy of MeasurementEllipse; nothing calls it and it needs a CIRCLE shape type the current MeasurementType lacks',
    # cloud: cloud account, sign-in, upload queue files left out for reasons of their own
    'app/firmware2/VideoRecordingStarter.kt': 'waits on onelib VideoProvider (still out)',
    'app/firmware2/FirmwareCheckCoroutine.kt': 'waits on onelib FirmwareProvider (still out)',
    'app/firmware2/FirmwareUpdateCoroutine.kt': 'waits on onelib FirmwareProvider (still out)',
    'app/firmware2/FirmwareUpdateNotifier.kt': 'waits on onelib FirmwareProvider (still out)',
    'app/firmware2/FirmwareUpgradeCheck.kt': 'waits on onelib FirmwareProvider (still out)',
    'app/firmware2/JobTrackingContinuation.kt': 'left out: calls a no-argument CloudUploadProvider.startJobTracking, which this version lacks (it tracks one given entry); nothing creates it',
    'app/firmware2/MappingFunction.kt': 'left out: copy of Credential Manager\'s internal mapping lambdas (androidx.credentials.provider types); the library is not in the build and nothing creates it',
    'app/auth2/B2CResponseHandler.kt': 'left out: written for another B2CProvider (a cacheService member, a three-argument B2CAccount, public claim helpers); this B2CProvider does the same steps inline; nothing creates it',
    'app/auth2/EditProfileResultHandler.kt': 'left out: written for another B2CProvider (a cacheService member, public claim helpers); this B2CProvider\'s editProfile does the same steps inline; nothing creates it',
    # support2: supportlib files left out for reasons of their own
    'com/zentetor/supportlib/thermalsdk/model/wrapper/FlirThermalImage.kt': 'left out: older copy of BaseThermalImage, which the current classes use',
    'com/zentetor/supportlib/thermalsdk/model/wrapper/FlirThermalImageKt.kt': 'left out: repeats constants that BaseThermalImage\'s file defines (older copy)',
    'com/zentetor/supportlib/thermalsdk/helpers/PdfPaintProvider.java': 'left out: a decompiled paint lambda that nothing creates; FlirBasePdfTemplate builds its paints in its own `by lazy` blocks and has no static createTextPaint(template, int) for it to call',
    'com/zentetor/supportlib/thermalsdk/provider/NetworkCameraRemoteProvider.kt': 'left out: older version of the network-camera remote (S13); NetworkCameraConnectProvider is the current one',
    'com/zentetor/supportlib/thermalsdk/provider/NetworkCameraStreamingProvider.kt': 'left out: older version of the network-camera streaming (S13)',
    'com/zentetor/supportlib/thermalsdk/model/wrapper/FlirUsbPermissionHandler.kt': 'not compiled yet: needs the SDK\'s androidsdk.live.connectivity.UsbPermissionHandler, not in the SDK layer; only WelreRaCameraProvider (onelib, out) uses it',
    'app/camera/control': 'left out: another version\'s shadow modifiers of uilib\'s CameraRemoteHardwareControlView, which has its own (Float corner radius, private createShadowPaint); nothing calls these',
    # live: the live view (issue 8)
    'app/camera/callbacks/CameraFrameHandler.kt': 'left out: frame consumer of another WelreRaCameraProvider version; reads some 20 members this provider lacks (isCameraOnLogged, pendingAdded/RemovedMeasurements, captureRotationProvider, clearMeasurementsRequested, videoRecordingStartTime, storageService ...) and obfuscated App Check fields (a(), m, n, o); this provider handles frames in handleAndUpdateStream',
    'app/camera/callbacks/TaskFailureListener.kt': 'left out: many-kind failure listener over obfuscated App Check / Compose internals (DefaultTokenRefresher members, androidx.compose.ui.platform.d_2); nothing creates it',
    'app/live/LiveActivityLifecycleCoroutine.kt': 'left out: runs lambdas.LiveActivityLifecycleBlock, which is nowhere in the tree; nothing calls it (LiveActivity collects its flows in onCreate)',
    'app/callbacks/CallbackAdapter.kt': 'left out: many-kind adapter over Firebase Crashlytics/Sessions/App Check/Remote Config internals (internal.*, interop, FirebaseRemoteConfigInfo) and minified names (f_2, n, b); firebase-config/auth are not served',
    'app/callbacks/CameraAuthenticator.kt': 'left out: another version\'s network-camera authenticate step (NetworkCameraConnectProvider inlines it); needs app.guide.GuideDispatch and minified androidx.room.c_2, bc.AccountsDeleter',
    'app/callbacks/ConnectOrSnapshot.kt': 'left out: step of the older NetworkCameraRemoteProvider (left out, S13) with SnapshotRetry/SnapshotResultMapper; nothing current creates it',
    'app/callbacks/SnapshotResultMapper.kt': 'left out: step of the older NetworkCameraRemoteProvider (left out, S13), reading its minified member a',
    'app/callbacks/SnapshotRetry.kt': 'left out: step of the older NetworkCameraRemoteProvider (left out, S13); needs app.splash2.SplashFunctionAdapter',
    'app/callbacks/StreamingStarter.kt': 'left out: step of the older NetworkCameraStreamingProvider (left out, S13), calling its getCamera',
    'app/callbacks/DeferredAction.kt': 'left out: another version\'s Rx actions of MeterlinkConnectProvider and the older NetworkCameraRemoteProvider (left out); nothing creates it',
    'app/callbacks/DiscoveryCallback.kt': 'left out: another version\'s discovery callback: reads CameraDiscoverProvider.discoveredIdentities (private here) and FirmwareInfo/uploadFirmwareToCamera, not in the tree; nothing creates it',
    'app/callbacks/DiscoveryOnSubscribe.kt': 'left out: another version\'s discovery subscribe of CameraDiscoverProvider (inline there); needs app.guide.GuideDispatch and PermissionCallback (out); nothing creates it',
    'app/callbacks/DiscoverySubscriber.kt': 'left out: another version\'s NetworkCameraDiscoveryProvider step: reads its private disposables/discoveryFactory and minified c_2, DiscoveryScanListener (not in the tree); nothing creates it',
    'app/callbacks/PermissionCallback.kt': 'left out: another version\'s discovery-permission callback, typed on an ObservableEmitter<Any> that CameraDiscoverProvider does not take; only DiscoveryOnSubscribe (out) and OldLiveFragment (out) create it',
    'app/callbacks/ScanStartAction.kt': 'left out: another version\'s scan start of CameraDiscoverProvider, reading members private there; nothing creates it',
    'app/callbacks/StopDiscoveryOnSubscribe.kt': 'left out: another version\'s MeterlinkDiscoverProvider step reading its private sdkService; nothing creates it',
    'app/discovery/DeferredAction.kt': 'left out: another version\'s NSD steps reading discoveredServices (private in NetworkDeviceHeartbeatProvider and NetworkDiscoveryRemoteControlProvider) and another NsdServiceResolvedReplayHandler constructor; nothing creates it',
    'app/discovery/DispatchRunnable.kt': 'left out: many-kind runnable over minified library internals (androidx.appcompat.app.p_2, lifecycle DispatchQueue, motion ViewTransition ...); nothing creates it',
    'app/discovery/LambdaDispatcher.kt': 'left out: many-kind lambda of other parts (file search, map circles, guidance, dashboard cards) over coroutines.ThreadContextSnapshot and maps-compose, not in the build; nothing creates it (onboarding uses app.imagedetails.LambdaDispatcher)',
    'app/ui/lambdas/WirelessCameraCardBody.kt': 'left out: another version\'s wireless camera card: calls ConnectToCameraButton(onCameraSelected, enabled, active), which here takes connectedToWirelessCameraWifi/connectingToCamera/onEventHandler; nothing creates it',
    'app/callbacks/FileErrorForwarder.java': 'left out: compiler output reading minified Compose snapshot internals (SnapshotKt.h) and the non-public CollectionsKt___CollectionsKt; nothing creates it',
    'app/callbacks/SnapshotResultCallback.java': 'left out: callback of the older NetworkCameraRemoteProvider (left out, S13); nothing creates it',
    'app/ui/lambdas/ActionButtonLambda.java': 'left out: Compose compiler output of another version reading private top-level state (FoundEdgeCamerasView lastAnimatedCamera, TermsAndConditionsScreen termsAcceptedState); the current composables draw inline and nothing creates it',
    'app/ui/lambdas/CameraItemLambda.java': 'left out: Compose compiler output reading FoundEdgeCamerasView\'s private lastAnimatedCamera; nothing creates it',
    'app/ui/lambdas/CameraViewLambda.java': 'left out: Compose compiler output reading the private lastAnimatedCamera and calling a composable in another form (Composer for int); nothing creates it',
    'app/ui/lambdas/DashboardCardLambda.java': 'left out: Compose compiler output reading the private lastAnimatedCamera and a dashboard member not in this version; nothing creates it',
    'app/ui/lambdas/FoundEdgeCamerasLambda.java': 'left out: Compose compiler output reading FoundEdgeCamerasView\'s private lastAnimatedCamera; nothing creates it',
    'app/ui/lambdas/InputFieldTextLambda.java': 'left out: Compose compiler output calling InputFieldContainer\'s private renderInputFieldTitle/renderDescriptionText; nothing creates it',
    'app/ui/lambdas/ToolbarIconLambda.java': 'left out: Compose compiler output over a bare package callbacks and toolbar members not in the tree; nothing creates it',
    'app/ui/lambdas/ToolbarLambda.java': 'left out: Compose compiler output calling a toolbar member not in this version; nothing creates it',
    'app/ui/lambdas/WirelessCameraCardContent.kt': 'left out: draws only WirelessCameraCardBody (out); nothing creates it',
    'app/discovery2/HeartbeatCompletable.kt': 'left out: another version\'s start/stop lambda of NetworkDeviceHeartbeatProvider, which has them inline; nothing calls it',
    'app/discovery2/HeartbeatStartFunction.kt': 'left out: another version\'s start lambda of NetworkDeviceHeartbeatProvider (inline there); nothing calls it',
    'app/discovery2/HeartbeatToggleCallback.java': 'left out: another version\'s start/stop callback of NetworkDeviceHeartbeatProvider (inline there), reading its private started; only HeartbeatCompletable (out) creates it',
    'app/discovery2/NsdServiceResolvedHandler.kt': 'left out: another version\'s resolve lambda; NetworkDeviceHeartbeatProvider passes this::onResolvingSuccessful; nothing calls it',
    'app/discovery2/NsdServiceResolvedReplayHandler.kt': 'left out: another version\'s resolve lambda; only app/discovery DeferredAction (out) creates it',
    # dash: dashboard, settings, help, info, camera information, firmware update (issue 9)
    'app/compose/lambdas/HowToUseContent.kt': 'left out: another version\'s how-to rows (imageID, isExpandable, onChange, switchEdge...); HowToUseFragment draws its own rows and nothing creates it',
    'app/help/compose/HelpPageAction.kt': 'left out: written against another HelpFragment (targetFragments, a public surveyPostponed) and other onboarding members; HelpFragment opens its pages itself and nothing creates it',
    'app/help/compose/HelpPageComposable.kt': 'left out: written against another HelpFragment (cardTitles, cardSubtitles, a toolbar with onBackClick, DeferredActionRunner); nothing creates it',
    'app/infosection': 'left out: another InfoFragment version (openWebPage(title, url, null), a RegulatoryFragment screen); this InfoFragment sets its own row listeners and nothing creates these',
    'app/ui/callbacks/CameraInfoContentLambda2.kt': 'left out: draws through PageContentLambda kind 7 of another version; nothing creates it',
    'app/ui/callbacks/ConnectCameraTutorialComposable.kt': 'left out: another ConnectCameraTutorialFragment (TutorialScreen, buildCameraTypeButton); nothing creates it',
    'app/ui/callbacks/ConnectCameraTutorialLambda.java': 'left out: compiler output for another ConnectCameraTutorialFragment (closeButton, wirelessCameraSteps, pageContent...); nothing creates it',
    'app/compose/lambdas/ConnectYourWelreRaContentLambda.java': 'left out: compiler output calling Scaffold_27mzLpw, a Scaffold signature this compose-material lacks, and a missing HelpScaffoldContentLambda; the fragment draws its own Scaffold and nothing creates it',
    'app/compose/lambdas/WelreRaHelpContentLambda.java': 'left out: compiler output calling Scaffold_27mzLpw, a Scaffold signature this compose-material lacks, and a missing HelpScaffoldContentLambda; the fragment draws its own Scaffold and nothing creates it',
    'app/ui/temprange': 'left out: sets uilib\'s private selector/adapter state (animating, selectedIndex, listener), which WelreRaTempRangeSelector and TempRangeRecyclerAdapter handle themselves; nothing creates these',
    # onboard: onboarding files left out for reasons of their own (issue 7)
    'app/onboarding/ChooseCameraTypeContent2.kt': 'waits on app/compose/lambdas/PageContentLambda (kind 5, another part\'s, still out); nothing creates it: ChooseCameraTypeFragment draws its page and cards itself',
    'com/zentetor/onelib/compose/ui/onboarding/ComposableSingletons.kt': 'waits on app/imagedetails/LambdaDispatcher (kind 23, the gallery part\'s, still out); nothing reads the lambda: GrantPermissionScreen writes its row inline',
    # libcopies: copies of library internals left out, each with its reason
    'androidx/core/R.java': 'second copy of androidx.core.R, which aapt makes from the library resources; the generated one is built',
    'com/android/billingclient/R.java': 'second copy of com.android.billingclient.R, which aapt makes from the billing library resources; the generated one is built',
    'analytics': 'copy of Play services measurement internals (com.google.android.gms.measurement.internal zz* classes); play-services-measurement is not in the build and its internals are obfuscated package-private types; nothing calls it',
    'androidx/datastore/core/a_2.kt': 'copy of DataStore core internals: calls DataMigrationInitializer.runMigrations and InitializerApi, which datastore-core 1.1.1 keeps internal/private',
    'androidx/room': 'copies of Room/coroutines internals (TriggerBasedInvalidationTracker.syncTriggers, RoomDatabase.useConnection, SelectBuilderImpl, resumeUndispatched: internal/private in room 2.7.0 and coroutines 1.10.2) mixed with minified names (z_2, d_2, b) and app classes that are not in the tree (adid.AdIdManagerHolder, WelreRaOnboardingFragment.onboardingViewModel); nothing calls them',
    'app/auth/AuthClientBuilder.java': 'copy of Play services auth internals (com.google.android.gms.internal.auth.zzam); play-services-auth is not served and the class is obfuscated internal',
    'auth/phone/AuthApiClientBuilder.java': 'copy of Play services auth-api-phone internals (com.google.android.gms.internal.auth_api_phone.zzw); play-services-auth-api-phone is not served',
    'app/channels': 'copies of kotlinx.coroutines channel internals: BroadcastChannelImpl (internal), fixedPeriodTicker/fixedDelayTicker (private), and the ReceiveChannel.first/filterNotNullTo operators that coroutines 1.10.2 hides (deprecated HIDDEN); nothing calls them',
    'app/coil': 'copy of Coil 3 internals (coil3.network HttpUriFetcher continuations); Coil is not in the build and the fetcher is internal',
    'app/imageloading': 'copy of Coil RealImageLoader internals (executeMain, logger, EventListener, ImageRequest); Coil is not in the build',
    'cache/headers/CacheHeaderSupplier.java': 'copy of Coil network cache internals (coil.network.CacheResponse); Coil is not in the build',
    'app/util2/ConstantLongSupplier.java': 'copy of Coil internals (coil.util.Time); Coil is not in the build',
    'app/util2/StubCachePolicy.java': 'copy of Coil size internals mixed with classes not in the tree (app.classloading, androidx.customview FocusStrategy$BoundsAdapter); Coil is not in the build',
    'app/util2/AwaitStartedContinuation.kt': 'copy of a Lifecycle coroutine continuation: extends kotlin.coroutines.jvm.internal.ContinuationImpl (internal) and calls _Lifecycles, not in lifecycle 2.8.7',
    'app/util/TrackedQueryFilter.java': 'copy of Firebase Realtime Database internals (core.utilities, core.view) and gms.stats; firebase-database is not served; nothing calls it',
    'app/credential/UnsupportedCredentialCallback.kt': 'copy of Credential Manager internals typed on androidx.credentials.exceptions.CredentialException, which no served credentials version has (1.3.0 has only Clear/Create/GetCredentialException); nothing calls it',
    'app/crypto/Hkdf.kt': 'named Hkdf but holds Play services auth internals (UserRecoverableAuthException, com.google.android.gms.auth) and minified names (oe, f_2); play-services-auth is not served',
    'app/crypto2': 'copies of Tink HPKE internals that lean on app.crypto.Hkdf (left out) and on android.support.v4.media classes not in the tree',
    'app/draganddrop': 'copies of Compose DragAndDropNode internals (internal in compose ui 1.7.6) with minified members (t); nothing calls them',
    'app/gms': 'copies of Play services basement internals (zzf, CertificateBytes, GoogleApiAvailability handler): package-private/obfuscated in play-services-basement 18.4.0; nothing calls them',
    'app/installations': 'copy of Firebase Installations internals (FirebaseInstallations, local.PersistedInstallationEntry); firebase-installations is not in the build',
    'app/location': 'copies of Play services location internals calling obfuscated members of com.google.android.gms.internal.location.zzbb/zzbi (a(...), k) and holder classes not in the tree (TaskResultHolder, StatusApiMethod, SettingsResultHolder); these do not exist in play-services-location 21.3.0',
    'app/parse/tags': 'copies of protobuf-lite generated setters writing minified fields (b_2, d, e, f, h, j, k) of message classes not in the tree',
    'app/preferences/migration/MethodToInvokeSwitchMap.java': 'copy of a protobuf-lite switch map over GeneratedMessageLite.MethodToInvoke, named through a bare package that protobuf-javalite does not have; nothing calls it',
    'app/preferences/migration/SharedPrefsMigration.kt': 'copy of DataStore SharedPreferencesMigration internals (androidx.datastore.migrations.SharedPreferencesView); datastore (non-core) is not in the build and the view is internal',
    'app/remoteconfig': 'copy of Firebase Remote Config internals (ConfigUpdate, ConfigUpdateListenerRegistration, RemoteConfigKt$configUpdates$1); firebase-config is not served',
    'app/rx/RxFunctionAdapter.kt': 'left out: its kinds cast to classes that are nowhere in the tree (app.firmware2.StoragePermissionHandler and PermissionFlowHandler, androidx.room.x_2, app.flowable.PublisherMapper, app.completion.CompletionMapper, app.observable.CallbackInvoker, app.auth2.B2CStepFunction and LogoutChainFunction) and to app.firmware2.VideoRecordingStarter (still out); app.splash2.RxFunctionAdapter is the same adapter and compiles',
    'app/signin': 'copies of Play services auth sign-in internals (zbe, zbs, Auth, SignInHub loaders); play-services-auth is not served',
    'app/splash': 'copy of core-splashscreen internals (ThemeUtils, the compiler-made SplashScreen$Impl31$hierarchyListener$1 classes) tied to app.callbacks.FirmwareCheckCallback, which is not in the tree; nothing outside app.splash calls it',
    'app/splash2/SplashActionFunction.kt': 'an Rx step of welrera.ui.SplashScreenActivity (its authService, startActivity, finish), which is nowhere in the tree: the manifest starts through IntentRouterActivity; nothing creates it',
    'app/support/ConfirmationLambda.kt': 'Compose lambda that calls rowMeasurePolicy (internal in foundation-layout 1.7.6) and InputFieldConfirmationDialogKt, which is not in the tree',
    'app/tasks/CallableTask.java': 'a Callable dispatching over Firebase App Check, Realtime Database and Remote Config internals (appcheck.debug.internal, database.core, remoteconfig.internal: none of them served) and WorkerWrapper$Resolution of a later WorkManager; app.compose CameraCallbackDispatcher creates it for the App Check debug-token exchange',
    'app/tasks2/TaskCallbackAdapter.kt': 'copy of Play services tasks internals reading a minified member (b) that play-services-tasks 18.2.0 does not expose',
    'app/teldalio': 'copies of Glide manager internals calling minified classes (com.bumptech.glide.manager.b, e_2, n_2, DrawTracker) absent from glide 4.16.0',
    'com/bumptech/glide/c_2.java': 'minified Glide internal that refers to other minified classes (q_2, r_2, w_2) absent from the tree and from glide 4.16.0',
    'app/text/FontSpanApplier.kt': 'copy of Compose text internals using TypefaceSpan, which compose ui-text 1.7.6 keeps internal',
    'app/uiactions/DeferredUiRunnable.kt': 'copy of Material internals whose when/let chain does not type-check against material 1.6.0 (needs the later BottomSheet/SideSheet API); nothing calls it',
    'app/uiactions/ViewStateCommand.kt': 'copy of Material SideSheetBehavior internals; SideSheetBehavior is in material 1.8+, and the build has material 1.6.0 (chosen by another part)',
    'app/velvotor/VelvoTorContinuation.kt': 'copy of Play services appset internals (AppSetIdManagerImplCommon), not in the build',
    'app/welrera/ui/MeasurementToggleListener.kt': 'reads WelreRaMeasurementsView.itemIdSeed and measurementsListener, which the uilib part keeps private; comes in when uilib opens them',
    'app/window/decorator/IdentityWindowSdkDecorator.kt': 'copy of Jetpack WindowManager internals: implements WindowSdkExtensionsDecorator, internal in window 1.3.0',
    'window/layout/WindowLayoutForwarder.java': 'copy of a Jetpack WindowManager layout callback (Java) that calls ProducerScope.trySend by its mangled name trySend_JP2dKIU, which Java cannot reach',
    'app/windowarea': 'copies of Jetpack WindowManager area internals (WindowAreaControllerImpl internal, extensions ExtensionWindowAreaStatus/Consumer not in window 1.3.0) mixed with minified names (a, AccountsDeleter)',
    'app/work/CancelWorkAction.kt': 'copy of WorkManager internals of a later version (CancelWorkRunnable.forNameInline/reschedulePendingWorkers, CancelWorkTransaction) than any served work-runtime (2.9.1 used; 2.10.0 lacks them too)',
    'tracking/NetworkRequestTracker.kt': 'copy of WorkManager 2.10 NetworkRequestConstraintController internals with minified names (a, a_2); the build uses work-runtime 2.9.1, whose ConstraintController the sibling ControllerNameMapper needs',
    'collections/persistent/PersistentMapEntry.kt': 'copy of kotlinx.collections.immutable internals (PersistentHashMapBuilder, MapEntry: internal in the compose runtime copy)',
    'com/google/common/util/concurrent/l2_2.kt': 'minified Guava internal mixed with app classes not in the tree (garvilia ScannableView, p2_2); nothing calls it',
    'com/google/firebase/database/core/z0_2.kt': 'minified Firebase Realtime Database internal (Predicate, TaskListener); firebase-database is not served',
    'com/microsoft/identity/common/internal/controllers/BaseAccountCommand.java': 'copy of MSAL common internals (request.OperationParameters) that msal 5.1.0 / common 17.1.0 no longer have',
    'coroutines': 'copies of kotlinx.coroutines internals (ClassValueCtorCache$cache$1, _access$createConstructor): synthetic/private in coroutines 1.10.2',
    'http/client': 'copies of HttpCore 5 internals that reach protected/private members (AsyncRequester.defaultTarget, AbstractIOSessionPool.validateSession, bootstrap fields by minified name e, reactor.b) or the pool.Route2/ConnectionLease classes not in the tree',
    'net/elvilio': 'copy of the Firebase Realtime Database websocket (com.google.firebase.database.tubesock); firebase-database is not served',
    'paris': 'copies of Paris internals (ColorValue, MultiTypedArrayWrapper, MapTypedArrayWrapper.resources, isNullRes): internal/private/protected in paris 2.0.2',
    'preferences/SettingsValueAdapter.kt': 'implements a minified SettingsAdapter (k4) that is not in the tree',
    'reflect': 'copies of kotlin-reflect internals (descriptorUtil minified members, KTypeSubstitutor, CollectionsKt__CollectionsKt): private or absent in kotlin-reflect',
    'ui/imageedit': 'reads WelreRaImageEditView members (binding, measurementItem, measurementsActive, selectedPalette, settingsListShown) that the uilib view does not expose',
    'ui/relocation/BringIntoViewRequesterRegistry.kt': 'copy of Compose foundation internals (scrollIntoView internal, sealed BringIntoViewRequester) in foundation 1.7.6',
    'ui/reportdrawn/ReportDrawnWhenContent.kt': 'copy of activity-compose ReportDrawn internals calling ReportDrawnWhen in a form that activity-compose 1.9.3 does not have',
    # misc: app.* handlers and top-level leftovers of issue 14 still out
    'app/cache': 'copies of OkHttp 4 internals (Cache$RealCacheRequest, okhttp3.internal.Util, the internal Cache.writeAbortCount, MultipartReader\'s private currentPart/source/currentPartBytesRemaining); nothing calls them',
    'app/common/functional/UnwrappingMapEntry.kt': 'an entry view over a MapKeyWrapper class that is nowhere in the tree or its libraries; nothing creates it',
    'app/data/stats/MultiActionFunction.kt': 'kind 0 sets GuideStepTemperatureInputViewModel.State.htmlButton1, which this State lacks; the other kinds copy androidx.sqlite lambdas; nothing creates it',
    'app/dispatch2/TaggedDelegate.kt': 'a many-kind adapter over internal or minified library classes (coroutines CancellableContinuationImpl, serialization SerializerCache, emoji2, OkHttp and Crashlytics internals, y0_2/f_2/g_2/j_2) that are not in the tree or are internal; nothing creates it',
    'app/drawlistener/PreDrawListenerRemover.java': 'copy of Coil ViewSizeResolver internals (coil.size); Coil is not in the build; nothing creates it',
    'app/expand/ExpandPreDrawListener.java': 'copy of Material ExpandableBehavior internals: reads its private state by a minified name (a) and calls the protected onExpandedStateChange; nothing creates it',
    'app/filefolder/listeners/FileFolderCardClickListener.java': 'another version of uilib fui.dialogs.FileFolderCardClickListener (the Kotlin one is built and used): builds FileFolderCardEvents through a constructor this version lacks; nothing creates it',
    'app/filefolder/listeners/FileFolderLoadAction.kt': 'calls FileFolderViewHolder in another form (isCameraFileViewHolder as a function; setTextInFileName, setTextInFileDetails and setImageInFile are private there: the view holder binds itself); nothing creates it',
    'app/filefolder/listeners/SwitchClickListener.kt': 'written against other CollaboratorViewHolder/DeviceCardViewHolder versions (untyped, onClickListener/itemClickListener fields); the view holders set their own listeners and nothing creates it',
    'app/firmware/DeserializeContinuation.kt': 'copy of Ktor kotlinx-serialization internals: extends the stdlib-internal ContinuationImpl and takes the internal KotlinxSerializationJsonExtensions; nothing creates it',
    'app/firmware/SerializeContinuation.kt': 'copy of Ktor kotlinx-serialization internals: extends the stdlib-internal ContinuationImpl and takes the internal KotlinxSerializationJsonExtensions; nothing creates it',
    'app/firmware/JobContinuation.kt': 'a many-kind SuspendLambda over minified or absent classes (androidx.compose.ui.platform.g_2, androidx.room.c_2, callbacks.CallbackAdapter, app.firmware2.FirmwareCheck, gestures.TextDragJob, privacysandbox measurement); nothing creates it',
    'app/flir/tasks': 'copies of activity OnBackPressedDispatcher lambdas that call its private members by minified names (a, b, c); nothing creates them',
    'app/flir/tasks/UiTaskRunnable.kt': 'a many-kind Runnable over library internals (Compose AndroidContentCaptureManager, TextInputServiceAndroid, WindowAreaControllerImpl, Crashlytics UserMetadata) and classes not in the tree (measure.MeasurementDragCallback, input.SoftInputCommand, errors.Checks, http.ProducerState); nothing creates it',
    'app/io/filter/FileNameFilter.java': 'compiler-made copy of thermalsdk FileUtils.prepareUniqueFileName\'s name filter: kind 0 calls the synthetic lambda FileUtils.a; FileUtils writes the filter inline and nothing creates this',
    'app/lambda': 'many-kind lambdas over Compose foundation internals (minified r_2, y_2, c0_2, b1_2, compiler-made $inlined$onDispose classes, LazyListState.x, ScrollBlock) and packages not in the tree (app.datastore.continuation, app.http.config, curtains, saveable, codec, tabs); nothing creates them',
    'app/nodes/ChildNodeList.kt': 'copy of ksoup Element internals (ChangeNotifyingArrayList, nodelistChanged: internal in ksoup 0.2.2); nothing creates it',
    'app/pool/RecycleStateVerifier.java': 'copy of Glide StateVerifier.DefaultStateVerifier: setRecycled is package-private in glide 4.16.0, so no class outside com.bumptech.glide.util.pool can extend it; nothing creates it',
    'app/preview/LoremIpsumSupplier.kt': 'copy of Compose ui-tooling LoremIpsum internals reading a minified member (datasource.a); nothing creates it',
    'net/elvilio/ThreadLocalCodec.java': 'a many-kind ThreadLocal copying Tink and Guava internals: kind 18 reads Tink subtle.Random\'s minified field a, absent from tink-android; nothing creates it',
    '': 'not compiled yet: the app.* handlers, small top-level packages and library copies (X1-X3)',
    'com/zentetor/thermalsdk': 'not compiled yet: camera SDK layer (T1-T11)',
    'com/zentetor/welrera/sdk': 'not compiled yet: the older USB SDK (M24)',
    'com/zentetor/supportlib': 'not compiled yet: supportlib camera services (S1-S16)',
    'com/zentetor/torteno': 'not compiled yet: torteno DI, back-end client and services (B1-B12)',
    'com/zentetor/uilib': 'not compiled yet: the UI library (U1-U11)',
    'uilib': 'not compiled yet: the UI library (U1-U11)',
    'com/zentetor/onelib': 'not compiled yet: onelib screens and services (O1-O32)',
    'com/brarobex': 'not compiled yet: guidance (G1-G15)',
    'com/brarobex/flirguidancekmmprestudy/surveys/SurveyLoadLambda.kt': 'another version\'s survey loader (its SurveyInfoState and the view model members it reads do not exist in this one); nothing calls loadSurvey',
    'com/zentetor/welrera': 'not compiled yet: the app and its older screens (M1-M24)',
    'com/zentetor': 'not compiled yet: the app\'s older services (M10-M23)',
}


def reason(item):
    key = max((k for k in REASONS if k == '' or item == k or item.startswith(k + '/')), key=len)
    return REASONS[key]


def write_readme(items):
    s = open(README).read()
    a, b = s.index(BEGIN) + len(BEGIN), s.index(END)
    block = '\n' + ''.join('- `%s`: %s\n' % (i, reason(i)) for i in items)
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
