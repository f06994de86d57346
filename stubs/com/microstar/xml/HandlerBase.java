/*
 * Stand-in for the Aelfred XML parser's class com.microstar.xml.HandlerBase, written from this
 * project's callers (LocalDirectoryEntry); XmlParser hands the parsing on to javax.xml.parsers.
 */
package com.microstar.xml;

/**
 * Parse callbacks that do nothing; subclasses override the ones they need.
 */
public class HandlerBase
{
	/**
	 * One attribute of the element that is reported next by startElement().
	 */
	public void attribute(String name, String value, boolean specified) throws Exception
	{
	}

	public void startElement(String name) throws Exception
	{
	}
}
