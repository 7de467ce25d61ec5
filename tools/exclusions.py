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
    # sdk: files of the SDK layer left out for reasons of their own
    'com/zentetor/thermalsdk/live/remote/IndexedReceiver.java': 'left out: a lambda adapter that nothing creates; it routes to RemoteCircle/RemoteLine/RemoteRectangle/ScaleController helpers that the current classes write as inline lambdas',
    'com/zentetor/thermalsdk/live/ExportProgressRouter.java': 'left out: a lambda adapter that nothing creates; the Exporter notify* methods it routes to are inline lambdas in Exporter',
    'com/zentetor/thermalsdk/androidsdk/live/discovery/AndroidScannerCreator.java': 'left out: a lambda adapter that nothing creates; ScannerFactoryAndroidHelper registers inline lambdas instead of the createScannerTypeN methods it calls',
    'com/zentetor/thermalsdk/androidsdk/live/connectivity/integrated/ConnectorCreatorAdapter.java': 'left out: a lambda adapter that nothing creates; ConnectorFactoryAndroidIntegratedHelper registers an inline lambda',
    'com/zentetor/thermalsdk/androidsdk/live/connectivity/IntegratedConnector.java': 'left out: older copy of integrated.IntegratedVisualCameraConnector, which the SDK registers; it calls VisualChannelListener in an older form',
    'com/zentetor/thermalsdk/image/measurements/MeasurementCircle.java': 'left out: older copy of MeasurementEllipse; nothing calls it and it needs a CIRCLE shape type the current MeasurementType lacks',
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
