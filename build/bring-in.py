#!/usr/bin/env python3
"""Brings an area's left-out files into the build where they compile.
Usage: python3 build/bring-in.py AREA [FILE...]   (from the top of the checkout)
Puts back every file of build/left-out/AREA.txt (or only the FILEs given, paths under src/main/java),
compiles (mvn -o -q compile), leaves out again each file with an error, and repeats until the build is
green. Only build/left-out/AREA.txt is written. Logs: /tmp/bring-in-AREA-N.log"""
import os, re, sys, subprocess
repo, area = os.getcwd(), sys.argv[1]
lo = os.path.join(repo, 'build/left-out', area + '.txt')
cur = [l.strip() for l in open(lo) if l.strip()]
try_files = set(sys.argv[2:]) if len(sys.argv) > 2 else set(cur)
out = set(cur) - try_files
out |= {f for f in cur if re.search(r'\.\d\.(java|kt)$', f)}
it = 0
while True:
    it += 1
    open(lo, 'w').write(''.join(x + '\n' for x in sorted(out)))
    r = subprocess.run(['mvn', '-o', '-q', 'compile', '-Dmaven.test.skip'], cwd=repo, capture_output=True, text=True)
    log = re.sub(r'\x1b\[[0-9;]*m', '', r.stdout + r.stderr)
    open(f'/tmp/bring-in-{area}-{it}.log', 'w').write(log)
    bad = set()
    for line in log.splitlines():
        if 'ERROR' in line or line.startswith('e:'):
            for m in re.finditer(r'/app/target/src/([\w/$.-]+?\.(?:kt|java))', line):
                bad.add(m.group(1))
    mine = bad & set(cur)
    print(f'iteration {it}: rc={r.returncode} left out {len(out)} of {len(cur)}; errors in {len(bad)} files, {len(mine)} of this area', flush=True)
    if r.returncode == 0:
        break
    if not mine:
        print('the build fails outside this area\'s left-out files (or with no file named): see the log', flush=True)
        sys.exit(1)
    out |= mine
print(f'{len(cur) - len(out)} files brought in; {len(out)} left out')
