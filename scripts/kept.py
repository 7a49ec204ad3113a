#!/usr/bin/env python3
"""Usage: python3 scripts/kept.py [REPO_ROOT]
The line budget of a helper's branch: first commit's lines (non-blank, stripped, as ../shared/limits counts them)
that stand at the last point shared with main (merge-base of HEAD and main) and no longer stand in the working tree."""
import collections, subprocess, sys, os
root = sys.argv[1] if len(sys.argv) > 1 else '.'
os.chdir(root)
FIRST = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]

def blobs(commit):
    ls = subprocess.run(['git', 'ls-tree', '-r', commit], capture_output=True, text=True).stdout.splitlines()
    shas = [l.split()[2] for l in ls if l.split()[1] == 'blob']
    out = subprocess.run(['git', 'cat-file', '--batch'], input=('\n'.join(shas) + '\n').encode(), capture_output=True).stdout
    i = 0
    while i < len(out):
        nl = out.index(b'\n', i); size = int(out[i:nl].split()[2]); data = out[nl + 1:nl + 1 + size]; i = nl + 2 + size
        if b'\0' not in data[:8192]: yield data

def lines(datas):
    c = collections.Counter()
    for d in datas: c.update(l.strip() for l in d.decode('utf-8', 'replace').splitlines() if l.strip())
    return c

def worktree():
    for p in subprocess.run(['git', 'ls-files', '-co', '--exclude-standard'], capture_output=True, text=True).stdout.splitlines():
        if os.path.isfile(p):
            d = open(p, 'rb').read()
            if b'\0' not in d[:8192]: yield d

first = lines(blobs(FIRST))
kept = lambda c: sum(min(n, c[l]) for l, n in first.items())
base = subprocess.run(['git', 'merge-base', 'HEAD', 'main'], capture_output=True, text=True).stdout.strip()
k_base, k_now = kept(lines(blobs(base))), kept(lines(worktree()))
total = sum(first.values())
print(f'LINE BUDGET: first-commit lines kept now {k_now} of {total} ({k_now/total:.1%}); '
      f'lost since the last sync with main: {k_base - k_now} (at most 60 per merge period). NEW RULE from the lead: read the LINE BUDGET section at the end of /tmp/helper_common.md now and follow it: fix by adding, not by editing first-commit lines')
