#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AAR dependencies that maven-dependency-plugin
copied into target/aars, puts their classes on the class path, and runs Debian's aapt over the app's
resources and the libraries' resources to make R and the resource APK that Robolectric loads."""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
AARS = os.path.join(T, "aars")
UNPACKED = os.path.join(T, "aar-unpacked")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Library resources go dependents first, dependencies last; names not listed sit in between.
FIRST = ["material", "android-maps-utils", "play-services-maps", "play-services-location", "play-services-auth",
         "play-services-base", "firebase", "app-update", "browser", "appcompat-", "appcompat", "imagezoom"]
LAST = ["recyclerview", "viewpager2", "swiperefreshlayout", "fragment", "coordinatorlayout", "transition",
        "vectordrawable", "cardview", "core-"]
# uCrop 2.2.0 is built on android.support: its classes and layouts are renamed to androidx when unpacked.
ANDROIDX = {"android/support/annotation/": "androidx/annotation/",
            "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
            "android/support/v4/content/": "androidx/core/content/",
            "android/support/v7/app/": "androidx/appcompat/app/",
            "android/support/v7/widget/Toolbar": "androidx/appcompat/widget/Toolbar"}


def aars(kind):
    d = os.path.join(AARS, kind)
    return sorted(f for f in os.listdir(d) if f.endswith(".aar")) if os.path.isdir(d) else []


def extract_jars(aar_dir, dest):
    jars = [os.path.join(aar_dir, "classes.jar")]
    libs = os.path.join(aar_dir, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith("META-INF/")])


def fix_library_res(res):
    for folder in list(os.listdir(res)):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
            continue
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            if not name.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = text
            if folder.startswith("values"):
                new = re.sub(r"<id ([^>]*?)/>", r'<item type="id" \1/>', new)
                new = re.sub(r'(<attr[^>]*?) format="[^"]*"([^>]*name="android:)', r"\1\2", new)
                new = re.sub(r'(<attr[^>]*name="android:[^"]*"[^>]*?) format="[^"]*"', r"\1", new)
            else:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def to_androidx(aar_dir):
    jar, asm = os.path.join(aar_dir, "classes.jar"), os.path.join(T, "asm")
    subprocess.run(["java", "-cp", os.pathsep.join(os.path.join(asm, j) for j in sorted(os.listdir(asm))),
                    os.path.join(ROOT, "tools", "AndroidxRemap.java"), jar, jar + ".new"]
                   + ["%s=%s" % pair for pair in ANDROIDX.items()], check=True)
    os.replace(jar + ".new", jar)
    for base, _, names in os.walk(os.path.join(aar_dir, "res")):
        for path in (os.path.join(base, n) for n in names if n.endswith(".xml")):
            text = new = open(path, encoding="utf-8").read()
            for old, androidx in ANDROIDX.items():
                new = new.replace(old.replace("/", "."), androidx.replace("/", "."))
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def rank(name):
    for i, p in enumerate(FIRST):
        if name.startswith(p):
            return i
    for i, p in enumerate(LAST):
        if name.startswith(p):
            return 100 + i
    return 50


def main():
    main_aars, test_aars = aars("main"), aars("test")
    listing = os.path.join(UNPACKED, "unpacked.list")
    wanted = "\n".join(main_aars) + "\n--\n" + "\n".join(test_aars)
    if not os.path.exists(listing) or open(listing).read() != wanted:
        shutil.rmtree(UNPACKED, ignore_errors=True)
        os.makedirs(UNPACKED)
        for kind, names in (("main", main_aars), ("test", [a for a in test_aars if a not in main_aars])):
            dest = os.path.join(T, "classes" if kind == "main" else "test-classes")
            for a in names:
                d = os.path.join(UNPACKED, a[:-4])
                with zipfile.ZipFile(os.path.join(AARS, kind, a)) as z:
                    z.extractall(d)
                if a.startswith("ucrop-"):
                    to_androidx(d)
                extract_jars(d, dest)
                if kind == "main" and os.path.isdir(os.path.join(d, "res")):
                    fix_library_res(os.path.join(d, "res"))
        with open(listing, "w") as f:
            f.write(wanted)
    shutil.rmtree(AARS, ignore_errors=True)

    libs = []
    for a in sorted(main_aars, key=rank):
        d = os.path.join(UNPACKED, a[:-4])
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read()).group(1)
            libs.append((pkg, res))
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    assets = os.path.join(ROOT, "src", "main", "assets")
    apk = os.path.join(T, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "--extra-packages", ":".join(sorted({p for p, _ in libs})),
           "-M", manifest, "-S", os.path.join(ROOT, "src", "main", "res")]
    for _, res in libs:
        cmd += ["-S", res]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", apk]
    subprocess.run(cmd, check=True)

    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n"
                "android_custom_package=com.garlara.app\n" % (manifest, assets, apk))


if __name__ == "__main__":
    sys.exit(main())
