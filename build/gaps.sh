#!/bin/bash
# Gap report: compiles EVERY source file under src/main/java, excluded from the build or not (less
# the hand R$*.java files, which aapt's R replaces), with no cap on the number of errors, and writes
# the errors grouped by file, with a count per file, to target/gaps/report.txt.
# Kotlin files are compiled first (kotlinc reads the Java files beside them), then the Java files.
# It leaves the normal build alone: its output goes to target/gaps only (or to $GAPS_OUT).
set -uo pipefail
cd "$(dirname "$0")/.."
out=${GAPS_OUT:-target/gaps}
rm -rf "$out"
mkdir -p "$out/kotlin" "$out/java"
mkdir -p target
# under a lock, so that runs side by side read a whole R: aapt's R is copied to $out/aapt
flock target/.gaps.lock bash -c "mvn -B -q initialize dependency:build-classpath -Dmdep.outputFile='$out/cp.txt' \
  -Dmdep.includeScope=compile && cp -r target/generated-sources/aapt '$out/aapt'" >"$out/mvn.log" 2>&1 \
  || { cat "$out/mvn.log"; exit 1; }
mvn -B -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:2.0.21 >>"$out/mvn.log" 2>&1
cp="$(cat "$out/cp.txt"):target/classes"
m2=${M2_REPO:-$HOME/.m2/repository}/org/jetbrains
kotlinc="$m2/kotlin/kotlin-compiler-embeddable/2.0.21/kotlin-compiler-embeddable-2.0.21.jar:$m2/kotlin/kotlin-stdlib/2.0.21/kotlin-stdlib-2.0.21.jar:$m2/kotlin/kotlin-script-runtime/2.0.21/kotlin-script-runtime-2.0.21.jar:$m2/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$m2/kotlin/kotlin-daemon-embeddable/2.0.21/kotlin-daemon-embeddable-2.0.21.jar:$m2/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$m2/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar:$m2/annotations/13.0/annotations-13.0.jar"

find src/main/java -name '*.java' ! -name 'R$*.java' ! -path '*/androidx/lifecycle/*/R.java' >"$out/java.txt"
find stubs "$out/aapt" -name '*.java' >>"$out/java.txt"
find src/main/java -name '*.kt' >"$out/kotlin.txt"

java -cp "$kotlinc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
  -Xnullability-annotations=@android.annotation:warn -cp "$cp" -d "$out/kotlin" \
  $(cat "$out/kotlin.txt" "$out/java.txt") >"$out/kotlin.log" 2>&1
javac -d "$out/java" -proc:none -nowarn -Xmaxerrs 1000000 -encoding UTF-8 -cp "$cp:$out/kotlin" \
  @"$out/java.txt" >"$out/java.log" 2>&1

python3 - "$out" <<'PY'
import re, sys, collections
out = sys.argv[1]
errors = collections.OrderedDict()
for log, pattern in (('kotlin.log', r'^(\S+\.kt):(\d+):\d+: error: (.*)$'),
                     ('java.log', r'^(\S+\.java):(\d+): error: (.*)$')):
    text = open(out + '/' + log, encoding='utf-8', errors='replace').read()
    for m in re.finditer(pattern, text, re.M):
        path = m.group(1)
        errors.setdefault(path, []).append('  %s: %s' % (m.group(2), m.group(3)))
with open(out + '/report.txt', 'w') as f:
    total = sum(len(v) for v in errors.values())
    f.write('%d errors in %d files\n' % (total, len(errors)))
    for path, lines in sorted(errors.items()):
        f.write('\n%s (%d)\n%s\n' % (path, len(lines), '\n'.join(lines)))
print(open(out + "/report.txt").readline().strip() + " (" + out + "/report.txt)")
PY
