/*
 * Evaluates a dotted comparison of the form name.op.left.right, converting both operands to
 * integers with atoi and returning "True" or "False".
 */
package rallavex.api.status;

final class CompareValues extends DefaultHandler
{
    public static final String IS_GREATERTHAN = ">";
    public static final String IS_GREATEROREQUALS = ">=";
    public static final String IS_LESSTHAN = "<";
    public static final String IS_LESSOREQUALS = "<=";
    public static final String IS_EQUALS = "==";

    public String getValue(String strPassed)
    {
        // Component 0 is the variable name and is ignored; components 1 to 3 are the operator and
        // the two operands, e.g. "x.>=.5.3" gives ">=", 5 and 3 and returns "True".
        String componentValue = getComponent(strPassed,1);
        String lValue = getComponent(strPassed,2);
        String rValue = getComponent(strPassed,3);

        boolean bValue = false;

        // A missing part or an empty operand returns "False"; an unknown operator also ends in
        // "False" because bValue stays false.
        if (null != componentValue && null != lValue && null != rValue && lValue.length() > 0 && rValue.length() > 0)
        {
            int lValueAsInt = rallavex.util.Math.atoi(lValue);
            int rValueAsInt = rallavex.util.Math.atoi(rValue);

            if (componentValue.equalsIgnoreCase(IS_GREATERTHAN))
                bValue = (lValueAsInt > rValueAsInt);
            else if (componentValue.equalsIgnoreCase(IS_GREATEROREQUALS))
                bValue = (lValueAsInt >= rValueAsInt);
            else if (componentValue.equalsIgnoreCase(IS_LESSTHAN))
                bValue = (lValueAsInt < rValueAsInt);
            else if (componentValue.equalsIgnoreCase(IS_LESSOREQUALS))
                bValue = (lValueAsInt <= rValueAsInt);
            else if (componentValue.equalsIgnoreCase(IS_EQUALS))
                bValue = (lValueAsInt == rValueAsInt);

            if (bValue)
                return "True";
            else
                return "False";
        }
        else
            return "False";
    }
}
