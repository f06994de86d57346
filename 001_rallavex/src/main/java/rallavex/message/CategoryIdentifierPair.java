package rallavex.message;

/**
 * Simple struct grouping category and identifier (message type and command).<br>
 *
 */
public class CategoryIdentifierPair
{
    /**
     * Both values start at -1, meaning undefined, until a constructor sets them.
     */
    private int m_category = -1;
    private int m_identifier = -1;
    /**
     * Held as given, with its original case; it is not used as a lookup key.
     */
    private String m_fullName = null;
  
    /**
     * Construct pair with undefined values.
     */
    public CategoryIdentifierPair()
    {
        this(-1, -1, null);
    }
    /**
     * Construct pair with given values.
     * @param category message type
     * @param identifier command
     */
    public CategoryIdentifierPair(int category, int identifier)
    {
        this(category, identifier, null);
    }
    /**
     * Construct pair with given values.  The full name is the category name
     * followed by the identifier name (for example "VIDcamera").<br>
     * @param category message type
     * @param identifier command
     * @param fullName category name plus identifier name
     */
    public CategoryIdentifierPair(int category, int identifier, String fullName)
    {
        m_category = category;
        m_identifier = identifier;
        m_fullName = fullName;
    }
  
    /**
     * Return the category.
     * @return Category
     */
    public int getCategory() { return m_category; }
    /**
     * Return the identifier.
     * @return Identifier
     */
    public int getIdentifier() { return m_identifier; }
  
} // class CategoryIdentifierPair
