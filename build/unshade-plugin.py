#!/usr/bin/env python3
"""Build step (prepare.sh): the kotlin-maven-plugin 2.1.x runs the unshaded kotlin-compiler, while the
published kotlin-parcelize-compiler jar is built against kotlin-compiler-embeddable, whose IntelliJ
classes live under org.jetbrains.kotlin.com.intellij. This copies the jar with those class
references moved back to com.intellij, so the plugin loads in the Maven compiler (-Xplugin=...).
Usage: unshade-plugin.py IN.jar OUT.jar"""
import struct, sys, zipfile

OLD, NEW = b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/"

def fix_class(data):
    out = bytearray(data[:10]); count = struct.unpack(">H", data[8:10])[0]; i = 10; n = 1
    while n < count:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack(">H", data[i + 1:i + 3])[0]; s = data[i + 3:i + 3 + ln]
            s = s.replace(OLD, NEW).replace(OLD.replace(b"/", b"."), NEW.replace(b"/", b"."))
            out += bytes([1]) + struct.pack(">H", len(s)) + s; i += 3 + ln
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
                    17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out += data[i:i + 1 + size]; i += 1 + size
            if tag in (5, 6): n += 1
        n += 1
    return bytes(out + data[i:])

with zipfile.ZipFile(sys.argv[1]) as zin, zipfile.ZipFile(sys.argv[2], "w", zipfile.ZIP_DEFLATED) as zout:
    for item in zin.infolist():
        data = zin.read(item.filename)
        if item.filename.endswith(".class"):
            data = fix_class(data)
        zout.writestr(item.filename, data)
