#!/usr/bin/env python3
"""Fits the unpacked AARs' res/values files to Debian's aapt (v1), which reads an older form:
<id name="x"/> becomes <item type="id" name="x"/>, an attr named twice in one declare-styleable
is kept once, a framework attr loses the format it is given again, and an id that a file names
with @id/ but none declares is declared. Takes the folders to fix."""
import glob, os, re, sys

for folder in sys.argv[1:]:
    for path in glob.glob(folder + '/res/values*/*.xml'):
        text = open(path, encoding='utf-8').read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

        def dedupe(match):
            seen, kept = set(), []
            for line in match.group(0).split('\n'):
                name = re.search(r'<attr name="([^"]+)"\s*/>', line)
                if name and name.group(1) in seen:
                    continue
                if name:
                    seen.add(name.group(1))
                kept.append(line)
            return '\n'.join(kept)

        fixed = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, fixed, flags=re.S)
        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
        if fixed != text:
            open(path, 'w', encoding='utf-8').write(fixed)
    ids = set()
    for path in glob.glob(folder + '/res/*/*.xml'):
        ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', open(path, encoding='utf-8').read()))
    if ids:
        os.makedirs(folder + '/res/values', exist_ok=True)
        with open(folder + '/res/values/fit-ids.xml', 'w', encoding='utf-8') as out:
            out.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
