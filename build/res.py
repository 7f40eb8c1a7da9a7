#!/usr/bin/env python3
"""Unpacks the AARs onto the class path and builds the app's resource APK with Debian's aapt, for Robolectric to load.

The first commit's R.java stays the app's R: every resource in src/main/res is pinned by a generated
public.xml to the number R.java gives it. aapt's R for the libraries' packages is kept; the app's is not.
Usage: res.py <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = sys.argv[1]
res = os.path.join(base, "src/main/res")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
aars = os.path.join(target, "aar")
merged = os.path.join(target, "merged-res")
gen = os.path.join(target, "generated-sources/r")
apk = os.path.join(target, "resources.ap_")

# The AARs: classes onto the class path; their res folders and packages.
lib_res, packages = [], []
for aar in sorted(glob.glob(os.path.join(aars, "*.aar"))):
    d = aar[:-4]
    shutil.rmtree(d, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    with zipfile.ZipFile(os.path.join(d, "classes.jar")) as z:
        z.extractall(os.path.join(target, "classes"), [n for n in z.namelist() if n.endswith(".class")])
    if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
        lib_res += ["-S", os.path.join(d, "res")]
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read()).group(1)
        packages.append(pkg)

# R.java: type -> {name: id}
r_src = open(os.path.join(base, "src/main/java/com/telsatra/client/R.java"), encoding="utf-8").read()
r_ids = {}
for m in re.finditer(r"class\s+(\w+)\s*\{(.*?)\}", r_src, re.S):
    r_ids[m.group(1)] = {n: int(v, 0) for n, v in re.findall(r"int\s+(\w+)\s*=\s*(\w+)", m.group(2))}

# The resources that exist.
found = {}
def add(kind, name):
    found.setdefault(kind, set()).add(name.replace(".", "_"))
for folder in sorted(os.listdir(res)) if os.path.isdir(res) else []:
    kind = folder.split("-")[0]
    for f in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, f)
        text = open(path, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
        for name in re.findall(r'@\+id/(\w+)', text):
            add("id", name)
        if kind != "values":
            add(kind, f.split(".")[0])
            continue
        for item in ET.fromstring(text):
            add(item.get("type") if item.tag == "item" else item.tag, item.get("name"))

shutil.rmtree(merged, ignore_errors=True)
shutil.copytree(res, merged)
# The libraries' resources get ids far above R.java's, so none of theirs takes a number R.java gives.
lib_next = {}
for kind, values in r_ids.items():
    if values and kind not in ("array", "style"):
        lib_next[kind] = (max(values.values()) & 0xffff0000) | 0x0800
free_types = [0x7f07, 0x7f0b, 0x7f0c, 0x7f0d, 0x7f0e]
for rtxt in sorted(glob.glob(os.path.join(aars, "*/R.txt"))):
    for kind in sorted(set(re.findall(r"^int (\w+) ", open(rtxt).read(), re.M)) - set(lib_next) - {"styleable", "style"}):
        lib_next[kind] = 0x7f010000 if kind == "attr" else free_types.pop(0) << 16
        r_ids.setdefault(kind, {})
for rtxt in sorted(glob.glob(os.path.join(aars, "*/R.txt"))):
    for kind, name in re.findall(r"^int (\w+) (\w+) ", open(rtxt).read(), re.M):
        if kind in lib_next and name not in r_ids[kind] and name not in found.get(kind, ()):
            found.setdefault(kind, set()).add(name)
            r_ids[kind][name] = lib_next[kind]
            lib_next[kind] += 1
missing, public, ids = [], [], []
for kind in sorted(found):
    for name in sorted(found[kind]):
        if name not in r_ids.get(kind, {}):
            missing.append(f"R.{kind}.{name}")
            continue
        public.append(f'  <public type="{kind}" name="{name}" id="0x{r_ids[kind][name]:08x}"/>')
        if kind == "id":
            ids.append(f'  <item type="id" name="{name}"/>')
if missing:
    sys.exit("resources that R.java lacks (add them in their type's range): " + ", ".join(missing))
os.makedirs(os.path.join(merged, "values"), exist_ok=True)
with open(os.path.join(merged, "values/public.xml"), "w", encoding="utf-8") as f:
    f.write("<resources>\n" + "\n".join(public) + "\n</resources>\n")
with open(os.path.join(merged, "values/pinned_ids.xml"), "w", encoding="utf-8") as f:
    f.write("<resources>\n" + "\n".join(ids) + "\n</resources>\n")

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "-M", manifest, "-S", merged] + lib_res + [
    "--auto-add-overlay", "-I", "/usr/share/android-framework-res/framework-res.apk",
    "-F", apk, "-J", gen]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
subprocess.run(cmd, check=True)
shutil.rmtree(os.path.join(gen, "com/telsatra/client"), ignore_errors=True)

conf = os.path.join(target, "classes/com/android/tools")
os.makedirs(conf, exist_ok=True)
with open(os.path.join(conf, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
            "android_custom_package=com.telsatra.client\n")
