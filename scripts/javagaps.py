"""Reads target/javac.log (scripts/javagaps.sh) and counts, per file, the javac errors not caused by classes that only
Kotlin sources declare (those show once Kotlin compiles). Usage: python3 scripts/javagaps.py ROOT [N]"""
import re,os,sys,collections
root=sys.argv[1]
# names declared in Kotlin sources (all of src/main/java + pending + stubs)
kt=set(); ktpk=set()
for base in ['src/main/java','src/pending/java','stubs']:
    for dp,dn,fn in os.walk(os.path.join(root,base)):
        for n in fn:
            if n.endswith('.kt'):
                t=open(os.path.join(dp,n),errors='replace').read()
                pk=re.search(r'^package\s+([\w.]+)',t,re.M); pk=pk.group(1) if pk else ''
                ktpk.add(pk)
                for m in re.findall(r'\b(?:class|interface|object|typealias)\s+(\w+)',t): kt.add(m)
                kt.add(n[:-3]+'Kt')
log=open(os.path.join(root,'target/javac.log')).read().split('\n')
errs=[]
i=0
while i<len(log):
    m=re.match(r'(\S+\.java):(\d+): error: (.*)',log[i])
    if m:
        block=[log[i]]; j=i+1
        while j<len(log) and not re.match(r'\S+\.java:\d+: error:',log[j]) and not re.match(r'\d+ errors?',log[j]):
            block.append(log[j]); j+=1
        errs.append((m.group(1),int(m.group(2)),m.group(3),'\n'.join(block))); i=j
    else: i+=1
real=[];pend=0
for f,l,msg,b in errs:
    s=re.search(r'symbol:\s+(?:class|variable|method)\s+(\w+)',b)
    p=re.search(r'package ([\w.]+) does not exist',msg)
    if (s and s.group(1) in kt) or (p and (p.group(1) in ktpk or p.group(1) in kt)):
        pend+=1; continue
    if s and 'location: class' in b:
        loc=re.search(r'location: (?:class|interface|variable \w+ of type) ([\w.]+)',b)
        if loc and loc.group(1).split('.')[-1] in kt: pend+=1; continue
    real.append((f,l,msg,b))
print('errors',len(errs),'kotlin-pending',pend,'real',len(real))
c=collections.Counter(f for f,_,_,_ in real)
for f,n in c.most_common(int(sys.argv[2]) if len(sys.argv)>2 else 40): print(n,f)
open(os.path.join(root,'target/javac_real.txt'),'w').write('\n'.join(b for _,_,_,b in real))
