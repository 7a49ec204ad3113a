"""Lists the out-of-build files that nothing reaches from the manifest's components (references followed
transitively by simple name, package and import), into target/dead.txt. Usage: python3 scripts/reach.py ROOT"""
import re,os,sys,collections
root=sys.argv[1]
pom=open(root+'/pom.xml').read()
out=set('src/main/java/'+x for x in re.findall(r'<exclude>([^<]+)</exclude>',pom.split('OUT-OF-BUILD-LIST')[1]))
files={}
for base in ['src/main/java','src/pending/java']:
    for dp,dn,fn in os.walk(os.path.join(root,base)):
        for n in fn:
            if n.endswith(('.kt','.java')):
                p=os.path.relpath(os.path.join(dp,n),root)
                files[p]=re.sub(r'/\*.*?\*/|//[^\n]*','',open(os.path.join(root,p),errors='replace').read(),flags=re.S)
info={}
byname=collections.defaultdict(list)
for p,t in files.items():
    pk=re.search(r'^package\s+([\w.]+)',t,re.M); pk=pk.group(1) if pk else ''
    names=set(re.findall(r'^(?:[\w@ ]*\s)?(?:class|interface|object|enum class|typealias|annotation class)\s+(\w+)',t,re.M))
    if p.endswith('.kt'):
        names.add(os.path.basename(p)[:-3]+'Kt')
        names|=set(re.findall(r'^(?:internal |public |inline |suspend |@JvmStatic |@JvmName\S* )*(?:fun|val|var|const val)\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)',t,re.M))
    info[p]=(pk,names)
    for n in names: byname[n].append(p)
# edges
def refs(p):
    t=files[p]; pk=info[p][0]
    imps=set(re.findall(r'^import\s+([\w.]+)',t,re.M))
    words=set(re.findall(r'\b[A-Za-z_]\w*\b',t))
    res=set()
    for w in words:
        for q in byname.get(w,()):
            if q==p: continue
            qpk=info[q][0]
            if qpk==pk or (qpk+'.'+w) in imps or (qpk+'.*') in [i+'.*' for i in imps] or re.search(r'\b'+re.escape(qpk)+r'\.'+w+r'\b',t):
                res.add(q)
    return res
man=''
for dp,dn,fn in os.walk(root+'/src/main'):
    for n in fn:
        if n.endswith('.xml'): man+=open(os.path.join(dp,n),errors='replace').read()
roots=set()
for p,(pk,names) in info.items():
    if any(re.search(r'(?<![\w.])'+re.escape(pk+'.'+n)+r'\b',man) or re.search(r'android:name="\.'+re.escape((pk+'.'+n).replace('com.peldevo.web.smart.browser.',''))+'"',man) for n in names): roots.add(p)
inbuild=[p for p in files if p.startswith('src/main/java') and p not in out]
roots|=set(inbuild)
seen=set(); stack=list(roots)
while stack:
    p=stack.pop()
    if p in seen: continue
    seen.add(p)
    for q in refs(p):
        if q not in seen: stack.append(q)
dead=sorted(p[len('src/main/java/'):] for p in out if p in files and p not in seen)
open(os.path.join(root,'target/dead.txt'),'w').write('\n'.join(dead)+'\n')
print('out',len(out),'dead',len(dead))
