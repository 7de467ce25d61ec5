#!/usr/bin/env python3
"""Resolves merge conflicts in the build files.

  merge_fix.py pom.xml              the left-out list: a file stays out where both sides leave it out,
                                    or where the side that lacks the file doesn't know it
  merge_fix.py <module>/pom.xml     dependency blocks from both sides, each dependency once
  merge_fix.py <other file>         both sides' lines
"""
import fnmatch, os, re, subprocess, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import exclusions

EXCL = '      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n'


def sides(text):
    ours, theirs, out = [], [], []
    mode = None
    for line in text.splitlines(keepends=True):
        if line.startswith('<<<<<<< '): mode = 'o'; continue
        if line.startswith('=======') and mode == 'o': mode = 't'; continue
        if line.startswith('>>>>>>> ') and mode == 't': mode = None; continue
        if mode is None: ours.append(line); theirs.append(line); out.append(line)
        elif mode == 'o': ours.append(line); out.append(line)
        else: theirs.append(line); out.append(line)
    return ''.join(ours), ''.join(theirs), ''.join(out)


def union(path):
    text = sides(open(path).read())[2]
    # a dependency whose closing line the two sides shared lost it to the other side's block
    text = re.sub(r'(<optional>true</optional>\n)(?=    <(dependency|!--))', lambda m: m.group(1) + EXCL, text)
    open(path, 'w').write(text)


def dedupe(path):
    """Keeps the first declaration of each dependency."""
    s = open(path).read()
    seen = set()
    def first(m):
        block = m.group(0)
        g = re.search(r'<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>', block)
        t = re.search(r'<type>([^<]+)</type>', block)
        k = (g.group(1), g.group(2), t.group(1) if t else 'jar')
        if k in seen:
            return ''
        seen.add(k)
        return block
    a = s.index('<dependencies>', s.index('</dependencyManagement>') if '</dependencyManagement>' in s else 0)
    b = s.index('</dependencies>', a)
    open(path, 'w').write(s[:a] + re.sub(r'[ \t]*<dependency>.*?</dependency>\n', first, s[a:b], flags=re.S) + s[b:])


def excluded(text):
    a = text.index('<!-- BEGIN EXCLUDED -->'); b = text.index('<!-- END EXCLUDED -->')
    return set(re.findall(r'<exclude name="([^"]+)"/>', text[a:b]))


def matches(items, f):
    return f in items or any(fnmatch.fnmatchcase(f, i) for i in items if '*' in i)


def tree(rev):
    out = subprocess.run(['git', 'ls-tree', '-r', '--name-only', rev, 'src/main/java/'],
                         capture_output=True, text=True).stdout
    return {l[len('src/main/java/'):] for l in out.split()}


def pom(path):
    o = subprocess.run(['git', 'show', 'HEAD:pom.xml'], capture_output=True, text=True).stdout
    t = subprocess.run(['git', 'show', 'MERGE_HEAD:pom.xml'], capture_output=True, text=True).stdout
    eo, et = excluded(o), excluded(t)
    to, tt = tree('HEAD'), tree('MERGE_HEAD')
    src = exclusions.SRC
    files = set()
    for dp, dn, fn in os.walk(src):
        for f in fn:
            files.add(os.path.relpath(os.path.join(dp, f), src))
    base = subprocess.run(['git', 'merge-base', 'HEAD', 'MERGE_HEAD'], capture_output=True, text=True).stdout.strip()
    tb = tree(base)
    eb = excluded(subprocess.run(['git', 'show', base + ':pom.xml'], capture_output=True, text=True).stdout)
    # out where both sides leave it out, or where one side newly left out a file the base built
    out = {f for f in files if (matches(eo, f) or f not in to) and (matches(et, f) or f not in tt)
           or (matches(eo, f) or matches(et, f)) and not matches(eb, f) and f in tb}
    items = []
    def walk(d):
        under = [f for f in files if f.startswith(d + '/')]
        if under and all(f in out for f in under):
            items.append(d + '/**'); return
        for e in sorted(os.listdir(os.path.join(src, d))):
            r = d + '/' + e
            if os.path.isdir(os.path.join(src, r)): walk(r)
            elif r in out: items.append(r)
    for e in sorted(os.listdir(src)):
        if os.path.isdir(os.path.join(src, e)): walk(e)
        elif e in out: items.append(e)
    open(path, 'w').write(o)
    s, a, b, _ = exclusions.read()
    exclusions.write(s, a, b, items)


if __name__ == '__main__':
    for p in sys.argv[1:]:
        if p == 'pom.xml':
            pom(p)
        else:
            union(p)
            if p.endswith('pom.xml'):
                dedupe(p)
