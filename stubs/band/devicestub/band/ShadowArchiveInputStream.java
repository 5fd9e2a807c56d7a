/*
 * Stand-in for the phone's working directory under the Nordic DFU library: the library checks each
 * firmware ZIP entry's name by resolving it against the working directory, which on a phone is "/",
 * and keeps the resolved path less its first "/". On the JVM the working directory is the project,
 * so the names would change; this shadow keeps them as a phone does. A test that runs a firmware
 * update through the library uses it with
 * {@code @Config(shadows = ShadowArchiveInputStream.class, instrumentedPackages = "no.nordicsemi.android.dfu.internal")}.
 */
package devicestub.band;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

@Implements(className = "no.nordicsemi.android.dfu.internal.ArchiveInputStream", isInAndroidSdk = false)
public class ShadowArchiveInputStream {

    @Implementation
    protected String validateFilename(String filename, String intendedDir) throws IOException {
        // Unlike the library's check, this ignores intendedDir and refuses no name. "../a.bin"
        // still comes back as "a.bin".
        return new File("/", filename).getCanonicalPath().substring(1);
    }
}
