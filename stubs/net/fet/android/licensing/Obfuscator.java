// Stand-in for the FET licence SDK, which no registry serves: only what FetIdentifyActivity calls.
package net.fet.android.licensing;

public interface Obfuscator {
}
