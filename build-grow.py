#!/usr/bin/env python3
"""Writes build-excluded.txt: starting from every file of src/main/java (with stubs/), compiles the Kotlin
files (the Java ones as their declarations), then the Java files, leaves out each file with an error,
and repeats until all that is left compiles. Run from the project's root after libs/ is installed:
    python3 build-grow.py"""
import os, re, subprocess, sys, time, shutil, tempfile
repo = os.path.dirname(os.path.abspath(__file__))
src = os.path.join(repo, 'src/main/java'); stubs = os.path.join(repo, 'stubs')
FIXED = ['com/ralrobex/ultimate/R$*.java']
work = tempfile.mkdtemp(prefix='grow-')
subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(repo, 'pom.xml'), 'dependency:build-classpath', '-DincludeScope=compile', '-Dmdep.outputFile=' + work + '/cp.txt'], check=True)
cp = open(work + '/cp.txt').read().strip()
with open(work + '/kc.xml', 'w') as f:
    f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>grow</groupId>'
            '<artifactId>kotlinc</artifactId><version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId>'
            '<artifactId>kotlin-compiler-embeddable</artifactId><version>1.9.24</version></dependency></dependencies></project>')
subprocess.run(['mvn', '-q', '-B', '-f', work + '/kc.xml', 'dependency:build-classpath', '-Dmdep.outputFile=' + work + '/kcp.txt'], check=True)
kcp = open(work + '/kcp.txt').read().strip()
allfiles = []
for root, _, names in os.walk(src):
    for n in names:
        if n.endswith('.java') or n.endswith('.kt'):
            allfiles.append(os.path.relpath(os.path.join(root, n), src))
stubfiles = [os.path.join(r, n) for r, _, ns in os.walk(stubs) for n in ns if n.endswith(('.java', '.kt'))]
excluded = set(f for f in allfiles if f.startswith('com/ralrobex/ultimate/R$'))
def run_kotlin(files):
    kt = [os.path.join(src, f) for f in files if f.endswith('.kt')]
    java = [os.path.join(src, f) for f in files if f.endswith('.java')] + stubfiles
    out = work + '/kt'; shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    args = ['java', '-Xmx4g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
            '-jvm-target', '17', '-cp', cp, '-d', out, '-nowarn'] + kt + [j for j in java if j.endswith('.java')]
    with open(work + '/kargs', 'w') as f: f.write('\n'.join('"%s"' % a for a in args[6:]))
    p = subprocess.run(args[:6] + ['@' + work + '/kargs'], capture_output=True, text=True)
    bad = set()
    for m in re.finditer(r'^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):\d+:\d+: error', p.stdout + p.stderr, re.M):
        bad.add(os.path.abspath(m.group(1)))
    open(work + '/kotlin.log', 'w').write(p.stdout + p.stderr)
    if p.returncode and not bad:
        print(p.stdout[-3000:], p.stderr[-3000:]); sys.exit('kotlin failed without file errors')
    return bad, out
def run_javac(files, ktout):
    java = [os.path.join(src, f) for f in files if f.endswith('.java')] + [s for s in stubfiles if s.endswith('.java')]
    out = work + '/classes'; shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    with open(work + '/jargs', 'w') as f: f.write('\n'.join('"%s"' % a for a in java))
    p = subprocess.run(['javac', '-J-Xmx4g', '-nowarn', '-Xlint:none', '-Xmaxerrs', '1000000', '-proc:none', '--release', '17',
                        '-encoding', 'UTF-8', '-cp', cp + ':' + ktout, '-d', out, '@' + work + '/jargs'], capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(/[^:]+\.java):\d+: error', p.stderr, re.M))
    if p.returncode and not bad:
        print(p.stderr[-3000:]); sys.exit('javac failed without file errors')
    open(work + '/javac.log', 'w').write(p.stderr)
    return bad
rounds = 0
while True:
    rounds += 1
    inc = [f for f in allfiles if f not in excluded]
    if any(f.endswith('.kt') for f in inc):
        t = time.time(); bad, ktout = run_kotlin(inc)
    else:
        bad, ktout = set(), work + '/kt'; os.makedirs(ktout, exist_ok=True)
    if not bad:
        t = time.time(); bad = run_javac(inc, ktout)
        kind = 'javac'
    else:
        kind = 'kotlin'
    stubbad = [b for b in bad if not b.startswith(src)]
    if stubbad:
        print('errors in stubs:', stubbad); print(open(work + '/javac.log').read()[:5000] if kind == 'javac' else ''); sys.exit(1)
    newly = set(os.path.relpath(b, src) for b in bad)
    print(f'round {rounds} {kind}: {len(newly)} files with errors, {time.time()-t:.0f}s', flush=True)
    if not newly: break
    excluded |= newly
with open(os.path.join(repo, 'build-excluded.txt'), 'w') as f:
    f.write('\n'.join(FIXED + sorted(x for x in excluded if not x.startswith('com/ralrobex/ultimate/R$'))) + '\n')
n = len([f for f in allfiles if f not in excluded])
print(f'included {n} of {len(allfiles)} files; excluded {len(excluded)}')
