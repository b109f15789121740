# Resolves the closure of top.txt the way Gradle would (highest version of each artifact), which
# Maven cannot do for the AndroidX POMs. Run in a scratch copy of this folder: python3 closure.py top.txt
# writes pins.json (force.json pins always win, exclude.txt is excluded everywhere); then
# python3 gen.py > deps.xml gives the dependency lines of libs/pom.xml (the com.android.support
# classes that slidinguppanel needs are added by hand).
import re, subprocess, sys, json, os
def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            q = {'alpha':-3,'beta':-2,'rc':-1}.get(re.sub(r'\d+','',p).lower(), 0)
            out.append((1 if q==0 else 0, q, p))
    return out
top = [l.strip() for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
pins = {}
for t in top:
    g,a,v = t.split(':'); pins[g+':'+a] = v
force = json.load(open('force.json')) if os.path.exists('force.json') else {}
pins.update(force)
excludes = [l.strip() for l in open('exclude.txt') if l.strip()] if os.path.exists('exclude.txt') else []
for rnd in range(40):
    excl = ''.join(f'<exclusion><groupId>{e.split(":")[0]}</groupId><artifactId>{e.split(":")[1]}</artifactId></exclusion>' for e in excludes)
    deps = ''.join(f'<dependency><groupId>{t.split(":")[0]}</groupId><artifactId>{t.split(":")[1]}</artifactId><version>{pins[":".join(t.split(":")[:2])]}</version><exclusions>{excl}</exclusions></dependency>' for t in top)
    mgmt = ''.join(f'<dependency><groupId>{k.split(":")[0]}</groupId><artifactId>{k.split(":")[1]}</artifactId><version>{v}</version><type>{t}</type></dependency>' for k,v in pins.items() for t in ('jar','aar'))
    open('pom.xml','w').write(f'''<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version>
<dependencyManagement><dependencies>{mgmt}</dependencies></dependencyManagement><dependencies>{deps}</dependencies></project>''')
    r = subprocess.run(['mvn','-B','-q','org.apache.maven.plugins:maven-dependency-plugin:3.6.1:tree','-Dverbose','-DoutputFile=tree.txt'],capture_output=True,text=True)
    if r.returncode:
        out = r.stdout
        found = {}
        for m in re.finditer(r'([\w.\-]+):([\w.\-]+):(?:jar|aar|pom):\[?([\w.\-]+?)(?:,[\w.\-]+\])?(?=[ ,\]])', out):
            g,a,v = m.groups(); found.setdefault(g+':'+a,set()).add(v)
        ch = False
        for ga, vs in found.items():
            best = max(vs, key=vkey)
            if ga in force: continue
            if ga not in pins or vkey(best) > vkey(pins[ga]): pins[ga]=best; ch=True
        print('conflict round', rnd, ch, flush=True)
        if not ch: print(out[-3000:]); sys.exit(1)
        continue
    seen = {}
    for line in open('tree.txt'):
        for m in re.finditer(r'([\w.\-]+):([\w.\-]+):(\w+):(?:[\w.\-]+:)?([\w.\-]+):(compile|runtime|provided|test|system)', line):
            g,a,typ,v,sc = m.groups()
            if sc in ('test','provided'): continue
            seen.setdefault(g+':'+a,set()).add(v)
        m0 = re.search(r'([\w.\-]+):([\w.\-]+):(\w+):(?:[\w.\-]+:)?([\w.\-]+):(compile|runtime)', line)
        for m in re.finditer(r'version managed from ([\w.\-]+)', line):
            if m0: seen.setdefault(m0.group(1)+':'+m0.group(2),set()).add(m.group(1))
    changed = False
    for ga, vs in seen.items():
        best = max(vs, key=vkey)
        if ga in force: continue
        if ga not in pins or vkey(best) > vkey(pins[ga]):
            pins[ga] = best; changed = True
    print('round', rnd, len(pins), changed, flush=True)
    if not changed: break
json.dump(pins, open('pins.json','w'), indent=1)
