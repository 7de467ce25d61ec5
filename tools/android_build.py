#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for.

  merge-aars <aar dir> <out jar> <res dir>   merge each AAR's classes.jar and libs/*.jar into one jar,
                                              and extract each AAR's res/ (fixed up for aapt v1)
  link <manifest> <res dir> <aar res dir> <gen dir> <ap_ file> <extra packages>
                                              run aapt once over the app's and the AARs' resources
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def merge_aars(aar_dir, out_jar, res_dir):
    shutil.rmtree(res_dir, ignore_errors=True)
    os.makedirs(res_dir)
    seen, services, packages = set(), {}, []
    with zipfile.ZipFile(out_jar, 'w', zipfile.ZIP_DEFLATED) as out:
        for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar')) + glob.glob(os.path.join(aar_dir, '*.jar'))):
            name = os.path.basename(aar)[:-4]
            with zipfile.ZipFile(aar) as z:
                if aar.endswith('.jar'):
                    add_jar(out, name, aar, seen, services)
                    continue
                jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
                for j in jars:
                    tmp = os.path.join(res_dir, '.tmp.jar')
                    with open(tmp, 'wb') as f:
                        f.write(z.read(j))
                    add_jar(out, name, tmp, seen, services)
                    os.remove(tmp)
                # Debian's framework-res is API 29: folders for API 30 and later refer to what it lacks.
                res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')
                       and not any(int(v) >= 30 for v in re.findall(r'-v(\d+)', n.split('/')[1]))]
                if res:
                    manifest = z.read('AndroidManifest.xml').decode('utf-8')
                    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
                    base = os.path.join(res_dir, name)
                    for n in res:
                        dest = os.path.join(base, n)
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        data = z.read(n)
                        if n.endswith('.xml') and '/values' in n:
                            data = fix_values(data.decode('utf-8')).encode('utf-8')
                        elif n.endswith('.xml') and n.startswith('res/layout'):
                            # aapt v1 wants an id declared before a layout refers to it.
                            data = data.replace(b'"@id/', b'"@+id/')
                        with open(dest, 'wb') as f:
                            f.write(data)
        for e, parts in services.items():
            out.writestr(e, b'\n'.join(p.rstrip(b'\n') for p in parts) + b'\n')
    with open(os.path.join(res_dir, 'packages.txt'), 'w') as f:
        f.write(':'.join(sorted(set(packages))))


def add_jar(out, name, path, seen, services):
    with zipfile.ZipFile(path) as cj:
        for e in cj.namelist():
            if e.endswith('/') or e.endswith('module-info.class'):
                continue
            if e.startswith('META-INF/services/'):
                services.setdefault(e, []).append(cj.read(e))
                continue
            target = e
            if e.startswith('META-INF/') and e.endswith('.kotlin_module'):
                target = 'META-INF/%s-%s' % (name, os.path.basename(e))
            if target in seen:
                continue
            seen.add(target)
            out.writestr(target, cj.read(e))


def fix_values(text):
    """Rewrites what aapt v1 refuses in newer AARs' values files."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def link(manifest, res_dir, aar_res, gen_dir, ap_file, extra):
    os.makedirs(gen_dir, exist_ok=True)
    os.makedirs(os.path.dirname(ap_file), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK]
    if os.path.isdir(res_dir):
        cmd += ['-S', res_dir]
    for d in sorted(glob.glob(os.path.join(aar_res, '*', 'res'))):
        cmd += ['-S', d]
    assets = os.path.join(os.path.dirname(res_dir), 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen_dir, '-F', ap_file]
    subprocess.run(cmd, check=True)
    # One full R in the manifest's package; every other package gets an R whose classes extend it,
    # so that each name resolves to the same id without a copy of the whole table per package.
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    main_r = os.path.join(gen_dir, *package.split('.'), 'R.java')
    src = open(main_r).read()
    src = re.sub(r'public static final class (\w+) \{', r'public static class \1 {', src)
    # androidx.core reads this field, whose attribute the API-29 framework lacks (see fix_values): it
    # takes the index of the app's own lStar attribute.
    m = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\d+);', src)
    if m and 'ColorStateListItem_android_lStar' not in src:
        src = src.replace(m.group(0), m.group(0) + '\n        public static final int ColorStateListItem_android_lStar = %s;' % m.group(1))
    open(main_r, 'w').write(src)
    kinds = re.findall(r'public static class (\w+) \{', src)
    with open(os.path.join(aar_res, 'packages.txt')) as f:
        others = [p for p in (extra + ':' + f.read().strip()).split(':') if p and p != package]
    for other in others:
        d = os.path.join(gen_dir, *other.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % other)
            for k in kinds:
                f.write('    public static final class %s extends %s.R.%s {}\n' % (k, package, k))
            f.write('}\n')

if __name__ == '__main__':
    cmd, args = sys.argv[1], sys.argv[2:]
    {'merge-aars': merge_aars, 'link': link}[cmd](*args)
