package rallavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

/**
 * Multi-tap entry: repeated presses of a key cycle through its characters, another key or a pause
 * settles the cycling one, and the key tables follow the cycle mode.
 */
public class CellPhoneNumberTextTest
{
	@After
	public void defaultMode()
	{
		// the key table is shared by every field
		new CellPhoneNumberText("", "").setCycleMode(CellPhoneNumberModel.DEFAULT);
	}

	@Test
	public void pressesCycleAndSettle() throws Exception
	{
		CellPhoneNumberText text = new CellPhoneNumberText("x", "!");
		text.setCycleMode(CellPhoneNumberModel.DEFAULT);
		assertEquals("x2!", text.handleDigit(2));
		assertEquals("xa!", text.handleDigit(2));
		assertEquals("xb!", text.handleDigit(2));
		assertEquals("x", text.getBase());
		assertEquals("xb3!", text.handleDigit(3));
		assertEquals("xb", text.getBase());
		assertEquals('3', text.getCurrentChar().charValue());

		// the key's last character wraps to its first
		text.handleDigit(3);
		text.handleDigit(3);
		assertEquals("xbf!", text.handleDigit(3));
		assertEquals("xb3!", text.handleDigit(3));

		// a forced change starts a new character on the same key
		text.forceChange();
		assertEquals("xb33!", text.handleDigit(3));

		// a pause longer than the cycle time does the same
		text.cycle(100);
		Thread.sleep(200);
		assertEquals("xb334!", text.handleDigit(4));
		Thread.sleep(200);
		assertEquals("xb3344!", text.handleDigit(4));

		// the jump mark of key 1 is no character
		text.setValue("", "");
		assertNull(text.getCurrentChar());
		text.cycle(5000);
		text.handleDigit(1);
		assertEquals("1", text.handleDigit(1));
	}

	@Test
	public void modesChangeTheKeys()
	{
		CellPhoneNumberText text = new CellPhoneNumberText("", "");
		text.setTextFirst();
		assertEquals("a", text.handleDigit(2));
		assertEquals("b", text.handleDigit(2));

		text.setValue("", "");
		text.setCycleMode(CellPhoneNumberModel.IP_ADDRESS);
		text.handleDigit(1);
		assertEquals("11", text.handleDigit(1));
		assertEquals("11.", text.handleDigit(CellPhoneNumberModel.getLookupIndex('.')));
		assertEquals(CellPhoneNumberModel.POUND_INDEX, CellPhoneNumberModel.getLookupIndex('#'));
		assertEquals(-1, CellPhoneNumberModel.getLookupIndex('a'));
	}
}
