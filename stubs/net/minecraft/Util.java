// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class Util {
    public static OS m_137581_() {
        return OS.LINUX;
    }

    public enum OS {
        LINUX, WINDOWS, OSX;

        /** Addresses handed to the platform's opener; here the opener only records them. */
        public static final List<String> OPENED = new ArrayList<>();

        public void m_137646_(String uri) {
            OPENED.add(uri);
        }
    }
}
