#!/bin/bash
# Java errors preview for the out-of-build Java files + src/pending/java, against the normal build's classes.
# usage: bash scripts/javagaps.sh ROOT [N]   (needs ROOT/target/classes from `mvn -o -q -B test`; ~30 s)
# writes ROOT/target/javac.log (raw) and ROOT/target/javac_real.txt (errors not caused by Kotlin-only classes)
R=$(cd ${1:-.} && pwd); cd $R
[ -d target/classes ] || { echo "run mvn -o -q -B test first"; exit 1; }
[ -f target/cp.txt ] || mvn -o -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
CP=target/classes:$(tr ':' '\n' < target/cp.txt | grep '\.jar$' | tr '\n' ':')$(find target/aars -name '*.jar' | tr '\n' ':')
python3 - <<'P' > target/jfiles.txt
import re
s=open('pom.xml').read().split('OUT-OF-BUILD-LIST')[1]
for f in re.findall(r'<exclude>([^<]+\.java)</exclude>',s): print('src/main/java/'+f)
P
find src/pending/java -name '*.java' >> target/jfiles.txt
rm -rf target/jout; mkdir -p target/jout
javac -d target/jout -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -cp "$CP" @target/jfiles.txt > target/javac.log 2>&1
python3 "$(dirname "$0")"/javagaps.py $R ${2:-40}
