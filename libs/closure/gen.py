# Turns pins.json into libs/pom.xml dependency lines: AARs typed aar, Kotlin multiplatform roots
# (their -android/-jvm artifacts hold the classes) and com.android.support left out.
import json,re,os,subprocess,sys
p=json.load(open('pins.json'))
skip_re = re.compile(r'^(com\.android\.support:|org\.jetbrains\.kotlin:kotlin-stdlib-(common|jdk7|jdk8)$)')
out=[]
for k in sorted(p):
    g,a=k.split(':'); v=p[k]
    if skip_re.search(k): continue
    if (g+':'+a+'-android') in p or (g+':'+a+'-jvm') in p: continue
    d=os.path.expanduser(f'~/.m2/repository/{g.replace(".","/")}/{a}/{v}')
    pom=f'{d}/{a}-{v}.pom'
    if not os.path.exists(pom):
        subprocess.run(['mvn','-q','dependency:get',f'-Dartifact={g}:{a}:{v}:pom','-Dtransitive=false'],capture_output=True)
    m=re.search(r'<packaging>([^<]+)</packaging>', open(pom).read())
    pk=m.group(1) if m else 'jar'
    if pk=='pom': continue
    if pk not in ('jar','aar','bundle'): print('??',k,pk,file=sys.stderr)
    t = '<type>aar</type>' if pk=='aar' else ''
    out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}</dependency>')
print('\n'.join(out))
print(len(out),file=sys.stderr)
