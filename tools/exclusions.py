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
    'app/lambdas': 'waits on LiveViewViewModel / GuidanceViewModel (the live helper\'s, still out); CreatePdfReportLambda and PaymentCheckLambda compile once GuidanceViewModel does',
    'app/reports': 'waits on GuidanceViewModel (still out): PdfReportWorker compiles with it',
    'com/zentetor/onelib/provider/WelreRaReportProvider.kt': 'waits on onelib SettingsService (still out, needs onelib/measurements/parcelable)',
    # sdk: files of the SDK layer left out for reasons of their own
    'com/zentetor/thermalsdk/live/remote/IndexedReceiver.java': 'left out: a lambda adapter that nothing creates; it routes to RemoteCircle/RemoteLine/RemoteRectangle/ScaleController helpers that the current classes write as inline lambdas',
    'com/zentetor/thermalsdk/live/ExportProgressRouter.java': 'left out: a lambda adapter that nothing creates; the Exporter notify* methods it routes to are inline lambdas in Exporter',
    'com/zentetor/thermalsdk/androidsdk/live/discovery/AndroidScannerCreator.java': 'left out: a lambda adapter that nothing creates; ScannerFactoryAndroidHelper registers inline lambdas instead of the createScannerTypeN methods it calls',
    'com/zentetor/thermalsdk/androidsdk/live/connectivity/integrated/ConnectorCreatorAdapter.java': 'left out: a lambda adapter that nothing creates; ConnectorFactoryAndroidIntegratedHelper registers an inline lambda',
    'com/zentetor/thermalsdk/androidsdk/live/connectivity/IntegratedConnector.java': 'left out: older copy of integrated.IntegratedVisualCameraConnector, which the SDK registers; it calls VisualChannelListener in an older form',
    'com/zentetor/thermalsdk/image/measurements/MeasurementCircle.java': 'left out: older copy of MeasurementEllipse; nothing calls it and it needs a CIRCLE shape type the current MeasurementType lacks',
    # support2: supportlib files left out for reasons of their own
    'com/zentetor/supportlib/thermalsdk/model/wrapper/FlirThermalImage.kt': 'left out: older copy of BaseThermalImage, which the current classes use',
    'com/zentetor/supportlib/thermalsdk/model/wrapper/FlirThermalImageKt.kt': 'left out: repeats constants that BaseThermalImage\'s file defines (older copy)',
    'com/zentetor/supportlib/thermalsdk/helpers/PdfPaintProvider.java': 'left out: nothing calls it',
    'com/zentetor/supportlib/thermalsdk/provider/NetworkCameraRemoteProvider.kt': 'left out: older version of the network-camera remote (S13); NetworkCameraConnectProvider is the current one',
    'com/zentetor/supportlib/thermalsdk/provider/NetworkCameraStreamingProvider.kt': 'left out: older version of the network-camera streaming (S13)',
    'com/zentetor/supportlib/thermalsdk/model/wrapper/FlirUsbPermissionHandler.kt': 'not compiled yet: needs the SDK\'s androidsdk.live.connectivity.UsbPermissionHandler, not in the SDK layer; only WelreRaCameraProvider (onelib, out) uses it',
    'com/zentetor/supportlib/thermalsdk/helpers/ThermalImageHelper.kt': 'not compiled yet: written for another WelreRaImageEditView version (updateMeasurementParamsView, removeMeasurementParamsView, refresh*Label, setComponents with 7 arguments); only ImageEditProvider (onelib, out) uses it',
    'com/zentetor/supportlib/thermalsdk/helpers/ChangesSavedScanListener.kt': 'not compiled yet: a lambda of ThermalImageHelper (out)',
    'com/zentetor/supportlib/thermalsdk/helpers/MeasurementParamsUpdater.java': 'not compiled yet: a lambda of ThermalImageHelper (out)',
    'app/camera/control': 'left out: another version\'s shadow modifiers of uilib\'s CameraRemoteHardwareControlView, which has its own (Float corner radius, private createShadowPaint); nothing calls these',
    'app/camera/callbacks': 'not compiled yet: live-view camera callbacks over WelreRaCameraProvider / LiveViewViewModel (onelib, out) and App Check internals',
    'app/discovery2/HeartbeatCompletable.kt': 'left out: another version\'s start/stop lambda of NetworkDeviceHeartbeatProvider, which has them inline; nothing calls it',
    'app/discovery2/HeartbeatStartFunction.kt': 'left out: another version\'s start lambda of NetworkDeviceHeartbeatProvider (inline there); nothing calls it',
    'app/discovery2/HeartbeatToggleCallback.java': 'left out: another version\'s start/stop callback of NetworkDeviceHeartbeatProvider (inline there); only HeartbeatCompletable (out) creates it',
    'app/discovery2/NsdServiceResolvedHandler.kt': 'left out: another version\'s resolve lambda; NetworkDeviceHeartbeatProvider passes this::onResolvingSuccessful; nothing calls it',
    'app/discovery2/NsdServiceResolvedReplayHandler.kt': 'left out: another version\'s resolve lambda; only app/discovery DeferredAction (out) creates it',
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
