#!/usr/bin/env python3
"""Usage: python3 scripts/gaps.py REPO_ROOT [PATH_PREFIX ...] [--no-build]
Compiles every source (mvn -Pall compile, into target/all) and prints, for files under the prefixes,
the error count per file and the most common unresolved references. Kotlin errors only: Java files'
own errors show once Kotlin is clean, or when a file comes into the normal build."""
import re, subprocess, sys, collections, os
args=[a for a in sys.argv[1:] if not a.startswith('--')]
root=args[0]; prefixes=args[1:] or ['']
log=os.path.join(root,'target','all.log')
if '--no-build' not in sys.argv:
    r=subprocess.run(['mvn','-o','-q','-B','-Pall','compile'],cwd=root,capture_output=True,text=True)
    open(log,'w').write(r.stdout+r.stderr)
out=open(log).read()
per=collections.Counter(); refs=collections.Counter()
for m in re.finditer(r'target/all/staged-src/(\S+?\.(?:kt|java))[:\s][^\n]*?(?:\]|\))\s+(.*)', out):
    f,msg=m.group(1),m.group(2)
    if not any(f.startswith(p) for p in prefixes): continue
    per[f]+=1
    u=re.match(r"Unresolved reference '([^']+)'",msg)
    if u: refs[u.group(1)]+=1
print('files with errors:',len(per),' errors:',sum(per.values()))
for f,n in sorted(per.items()): print('%5d %s'%(n,f))
print('top unresolved:', ', '.join('%s(%d)'%x for x in refs.most_common(40)))
