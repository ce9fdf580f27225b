#!/usr/bin/env python3
"""Android resources for the Maven build; pom.xml runs it in generate-sources with target/ as argument.

- Unpacks the AARs that maven-dependency-plugin copied to target/aars/main and target/aars/test and puts
  their classes.jar and libs/*.jar on the class paths (target/classes, target/test-classes).
- Links each program's manifest, res/ and assets/ with Debian's aapt against its framework-res.apk into
  target/aapt/PROGRAM/resources.ap_, and writes the program's R class.
- Writes the R class of each library package from the AAR's R.txt with the ids that aapt gave.
- Writes target/test-config/PROGRAM/com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# The video app is built on the old support library; Sport5 on AndroidX and the other AARs.
OLD_SUPPORT = ("com.android.support.", "android.arch.")
PROGRAMS = [
    ("sport5", "src/main", lambda aar: not aar.startswith(OLD_SUPPORT)),
    ("calletro", "src/calletro", lambda aar: aar.startswith(OLD_SUPPORT)),
]


def unpack(aar_path, dest, classes_dir):
    stamp = os.path.join(dest, ".unpacked")
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar_path):
        return
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar_path) as aar:
        aar.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.endswith("module-info.class")])
    fix_res(os.path.join(dest, "res"))
    open(stamp, "w").close()


def fix_res(res):
    """Rewrites what aapt v1 rejects in resources written by newer tools."""
    for folder, _, files in os.walk(res):
        for name in files:
            path = os.path.join(folder, name)
            if not (name.endswith(".xml") and os.path.basename(folder).startswith("values")):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            # Framework attrs in a library's styleables may be newer than framework-res.apk; the
            # library's R takes their ids from its R.txt, so aapt need not see them.
            fixed = re.sub(r'<declare-styleable\b.*?</declare-styleable>', lambda m: re.sub(
                r'<attr name="android:[^"]*"[^>]*?(/>|>.*?</attr>)', "", m.group(0), flags=re.S), fixed, flags=re.S)
            if fixed != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(fixed)


def manifest_package(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def read_rtxt(path):
    """R.txt lines: 'int type name 0x..' and 'int[] styleable Name { 0x.., 0x.. }'."""
    ints, arrays = {}, {}
    if not os.path.exists(path):
        return ints, arrays
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) < 4:
                continue
            kind, rtype, name, value = parts
            if kind == "int[]":
                arrays[name] = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", value)]
            else:
                ints[(rtype, name)] = int(value.strip(), 0)
    return ints, arrays


def library_r(package, entries, symbols):
    """Java source of a library's R with the program's ids; styleables are rebuilt sorted by id."""
    ints, arrays = entries
    by_type = {}
    for (rtype, name) in sorted(ints):
        if rtype != "styleable":
            if (rtype, name) not in symbols:
                raise SystemExit(f"aapt gave no id to {rtype}/{name} of {package}")
            by_type.setdefault(rtype, []).append(f"public static final int {name} = 0x{symbols[(rtype, name)]:08x};")
    styleables = []
    for styleable in sorted(arrays):
        children = {name[len(styleable) + 1:]: index for (rtype, name), index in ints.items()
                    if rtype == "styleable" and name.startswith(styleable + "_")
                    and not any(name.startswith(s + "_") for s in arrays if len(s) > len(styleable)
                                and s.startswith(styleable + "_"))}
        ids = {}
        for attr, index in children.items():
            # Framework attrs keep the id the library was built with; the app's come from aapt.
            ids[attr] = arrays[styleable][index] if attr.startswith("android_") else symbols[("attr", attr)]
        order = sorted(ids, key=lambda a: ids[a])
        styleables.append(f"public static final int[] {styleable} = {{ "
                          + ", ".join(f"0x{ids[a]:08x}" for a in order) + " };")
        styleables += [f"public static final int {styleable}_{a} = {i};" for i, a in enumerate(order)]
    if styleables:
        by_type["styleable"] = styleables
    body = "".join(f"    public static final class {rtype} {{\n" + "".join(f"        {l}\n" for l in lines) + "    }\n"
                   for rtype, lines in sorted(by_type.items()))
    return f"package {package};\n\npublic final class R {{\n{body}}}\n"


def main(target):
    root = os.getcwd()
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    in_tree_r = {os.path.relpath(d, "src/main/java").replace(os.sep, ".")
                 for d, _, files in os.walk("src/main/java") if "R.java" in files}
    aars = {}
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        folder = os.path.join(target, "aars", scope)
        for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            if name in aars:
                continue
            dest = os.path.join(target, "aar", name[:-len(".aar")])
            unpack(os.path.join(folder, name), dest, os.path.join(target, classes))
            if scope == "main":
                aars[name] = dest
    for program, src, links in PROGRAMS:
        out = os.path.join(target, "aapt", program)
        os.makedirs(out, exist_ok=True)
        manifest = os.path.join(src, "AndroidManifest.xml")
        libs = [aars[n] for n in sorted(aars) if links(n)]
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
               "-J", gen, "--output-text-symbols", out, "-F", os.path.join(out, "resources.ap_")]
        for res in [os.path.join(src, "res")] + [os.path.join(lib, "res") for lib in libs]:
            if os.path.isdir(res):
                cmd += ["-S", res]
        if os.path.isdir(os.path.join(src, "assets")):
            cmd += ["-A", os.path.join(src, "assets")]
        subprocess.run(cmd, check=True)
        symbols = read_rtxt(os.path.join(out, "R.txt"))[0]
        packages = {}
        for lib in libs:
            ints, arrays = read_rtxt(os.path.join(lib, "R.txt"))
            if ints:
                merged = packages.setdefault(manifest_package(os.path.join(lib, "AndroidManifest.xml")), ({}, {}))
                merged[0].update(ints)
                merged[1].update(arrays)
        for package, entries in packages.items():
            if package in in_tree_r or package == manifest_package(manifest):
                continue
            path = os.path.join(gen, *package.split("."), "R.java")
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "w", encoding="utf-8") as f:
                f.write(library_r(package, entries, symbols))
        config = os.path.join(target, "test-config", program, "com", "android", "tools")
        os.makedirs(config, exist_ok=True)
        with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
            f.write(f"android_resource_apk={os.path.join(root, out, 'resources.ap_')}\n")


if __name__ == "__main__":
    main(os.path.relpath(sys.argv[1]))
