/*
 * Stand-in for the Aelfred XML parser's class com.microstar.xml.XmlParser, written from this
 * project's callers (LocalDirectoryEntry), handing on to javax.xml.parsers.SAXParser.
 */
package com.microstar.xml;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.Attributes2;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses an XML document and reports to a HandlerBase: each attribute of an element, then the
 * element's start.
 */
public class XmlParser
{
	private HandlerBase m_handler;

	public void setHandler(HandlerBase handler)
	{
		m_handler = handler;
	}

	/**
	 * @param systemId URL (or file path) of the document
	 * @param publicId public identifier, or null
	 * @param encoding character encoding, or null to take it from the document
	 */
	public void parse(String systemId, String publicId, String encoding) throws Exception
	{
		InputSource source = new InputSource(systemId);
		source.setPublicId(publicId);
		source.setEncoding(encoding);
		// Only element starts and their attributes reach the handler here; Aelfred also reports
		// element ends, text and the document's start and end.
		SAXParserFactory.newInstance().newSAXParser().parse(source, new DefaultHandler()
		{
			public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException
			{
				try
				{
					for (int i = 0; i < attributes.getLength(); i++)
					{
						m_handler.attribute(attributes.getQName(i), attributes.getValue(i),
							!(attributes instanceof Attributes2) || ((Attributes2)attributes).isSpecified(i));
					}
					m_handler.startElement(qName);
				}
				catch (SAXException e)
				{
					throw e;
				}
				catch (Exception e)
				{
					throw new SAXException(e);
				}
			}
		});
	}
}
