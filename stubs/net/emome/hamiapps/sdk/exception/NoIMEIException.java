// Stand-in for the Hami apps SDK, which no registry serves: only what HamiIdentifyActivity calls.
package net.emome.hamiapps.sdk.exception;

public class NoIMEIException extends Exception {
}
