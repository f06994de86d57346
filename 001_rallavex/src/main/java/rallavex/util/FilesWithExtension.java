package rallavex.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The FilesWithExtension class filters file names by extension.
 */
class FilesWithExtension implements FilenameFilter {

    /**
     * Hold file extension value specified by constructor and used by
     * accept method inequality test to filter out names not matching that value.
     */
    private String m_sExtension;

    /**
     * Consructor sets m_sExtension with an extension filter wildcard value.
     * If extension is wildcard character "*", no extension will be used to
     * filter out filenamces.
     *
     * @param ext The extension to match.
     *
     */
    public FilesWithExtension(String ext) {
        // Lower-cased here and in accept, so matching ignores case; a null extension throws here.
        m_sExtension = ext.toLowerCase();
    }

    /**
     * Accept method filters out all file names that are not of the
     * type intensed through constructor.
     *
     * @param dir  n/a
     * @param name Name of the file in question.
     *
     * @return <p>Returns true if the lowercase file name ends
     *         with the extension value, or if the extension value is "*".</p>
     *
     *         <p>Returns false otherwise.</p>
     */
    public boolean accept(File dir, String name) {
        boolean retval;
        String sFilename = name.toLowerCase();

        // A plain suffix match, so "txt" also accepts "notatxt"; pass ".txt" to require the dot.
        if (m_sExtension.equals("*") || sFilename.endsWith(m_sExtension)) {
            retval = true;
        } else {
            retval = false;
        }

        return retval;
    }
}
