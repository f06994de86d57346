/*
 * Holds a lookup table of translations loaded from a text file and answers single-key lookups from
 * it. The table is built in the constructor, can be cleared with reset and can be reloaded with
 * loadTranslations. After reset, every lookup returns null until loadTranslations runs again.
 */
package rallavex.api;

import java.io.File;

import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;

//------------------------------------------------------------------------------
class TranslationTable {

    public static final char    TRANSLATE_DELIMITER = '|';

    PHashtable m_hashTranslations = null;

    //----------------------------------------------------------------------
    public TranslationTable(String sTranslationTable) {
        loadTranslations(sTranslationTable);
    }

    //----------------------------------------------------------------------
    public void reset() {
        m_hashTranslations = null;
    }

    //----------------------------------------------------------------------
    public void loadTranslations(String sFile) {
        // A name without a path separator is looked up in the command data folder.
        String sFilename = "rallavex/api/CommandData/" + sFile;
        // A name such as names.txt becomes rallavex/api/CommandData/names.txt, while
        // conf/names.txt is used unchanged.
        if (sFile.indexOf('/') >= 0 || sFile.indexOf(File.separatorChar) >= 0)
            sFilename = sFile;

        // Replaces any previous table, passing '|' as the delimiter for reading the file's
        // entries.
        m_hashTranslations = BigBadMama.buildHashFromFile(sFilename, TRANSLATE_DELIMITER, false, null);
    }

    //----------------------------------------------------------------------
    public String translate(String sSearchKey) {
        String sResult  =   null;
        // A missing table and an absent key both yield null.
        if (null != m_hashTranslations)
            sResult = (String) m_hashTranslations.get(sSearchKey);
        return sResult;
    }
}
