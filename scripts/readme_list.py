"""Writes the README's list of the files out of the build from the pom's list (the permanent exclusions,
named in the README's own paragraph, are left out). Usage: python3 scripts/readme_list.py [REPO_ROOT]"""
import re, collections, sys
root=sys.argv[1] if len(sys.argv)>1 else '.'
s=open(root+'/pom.xml').read()
items=sorted(re.findall(r'<exclude>([^<]+)</exclude>', s))
SKIP=('kotlin/support/','app/db/connection/','app/work/parcel/','random/','app/anr/','app/crashlytics/','app/bridge/','app/receiver/','app/parcel/','app/billing/QueryProductDetailsContinuation','app/billing/ProductPurchaseContinuation','app/button/ButtonBackgroundHelper','app/button/CheckableSavedState','app/button/CornerSet','app/chip/Chip','app/adapters/BrowserDataTask','app/adapters/DaoCallbackRunner')
items=[i for i in items if not i.startswith(SKIP)]
groups=collections.OrderedDict()
for i in items:
    d,f=i.rsplit('/',1) if '/' in i else ('.',i)
    groups.setdefault(d,[]).append(f)
lines=[]
for d,fs in sorted(groups.items()):
    if d in ('kotlin/support','app/db/connection'):
        continue
    lines.append('- `%s/`: %s' % (d, ', '.join(fs)))
txt='\n'.join(lines)+'\n'
r=open(root+'/README.md').read()
r=re.sub(r'(<!-- OUT-LIST -->\n).*?(<!-- /OUT-LIST -->)', lambda m: m.group(1)+txt+m.group(2), r, flags=re.S)
open(root+'/README.md','w').write(r)
print(len(items))
