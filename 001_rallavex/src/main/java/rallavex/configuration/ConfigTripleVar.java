/*
 * Fixed-arity form of ConfigMultiVar: both constructors pack the three sub-variable names, in
 * argument order, into one array passed with the main name and bit mask.
 */
package rallavex.configuration;

final class ConfigTripleVar extends ConfigMultiVar {
	public ConfigTripleVar(String szVarNameMain, int bitMask, String szVarName1,String szVarName2, String szVarName3) {
		super(szVarNameMain, bitMask, new String[] {szVarName1,szVarName2,szVarName3});
	}
	public ConfigTripleVar(String szVarNameMain, int bitMask, String szVarName1,String szVarName2, String szVarName3, boolean bChangeOnlyMain) {
        super(szVarNameMain, bitMask, new String[] {szVarName1,szVarName2,szVarName3});
        normalizeMainVar(bChangeOnlyMain);
    }
}
