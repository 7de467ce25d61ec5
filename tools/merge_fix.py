#!/usr/bin/env python3
"""Resolves merge conflicts in the build files: the left-out list is what both sides still leave
out; dependency blocks are taken from both sides."""
import re, subprocess, sys
sys.path.insert(0, __import__('os').path.dirname(__file__))

def sides(text):
    ours, theirs, out = [], [], []
    mode = None
    for line in text.splitlines(keepends=True):
        if line.startswith('<<<<<<< '): mode = 'o'; continue
        if line.startswith('=======') and mode == 'o': mode = 't'; continue
        if line.startswith('>>>>>>> ') and mode == 't': mode = None; continue
        if mode is None: ours.append(line); theirs.append(line); out.append(('both', line))
        elif mode == 'o': ours.append(line); out.append(('o', line))
        else: theirs.append(line); out.append(('t', line))
    return ''.join(ours), ''.join(theirs), out

EXCL = '      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n'


def union(path):
    text = open(path).read()
    _, _, parts = sides(text)
    text = ''.join(l for _, l in parts)
    # a dependency whose closing line the two sides shared lost it to the other side's block
    text = re.sub(r'(<optional>true</optional>\n)(?=    <(dependency|!--))', lambda m: m.group(1) + EXCL, text)
    open(path, 'w').write(text)

def excluded(text):
    a = text.index('<!-- BEGIN EXCLUDED -->'); b = text.index('<!-- END EXCLUDED -->')
    return set(re.findall(r'<exclude name="([^"]+)"/>', text[a:b]))

def pom(path):
    text = open(path).read()
    o, t, _ = sides(text)
    keep = excluded(o) & excluded(t)
    # a folder pattern kept by one side and expanded by the other: keep the other side's entries
    for side, other in ((excluded(o), excluded(t)), (excluded(t), excluded(o))):
        for i in side - other:
            if i.endswith('/**') and any(x.startswith(i[:-2]) for x in other):
                keep |= {x for x in other if x.startswith(i[:-2])}
    open(path, 'w').write(o)
    import exclusions
    s, a, b, _ = exclusions.read()
    exclusions.write(s, a, b, sorted(keep))

if __name__ == '__main__':
    for p in sys.argv[1:]:
        if p.endswith('pom.xml') and p.count('/') == 0: pom(p)
        else: union(p)
