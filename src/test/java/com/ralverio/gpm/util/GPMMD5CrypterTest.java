/*
 * Checks that transformarTexto hashes text with MD5 and writes each digest byte as a signed
 * decimal, with nothing between the numbers.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GPMMD5CrypterTest {

	/** md5sum of "abc" is 900150983cd24fb0d6963f7d28e17f72: each byte as a signed decimal. */
	private static final String MD5_ABC = "-112" + "1" + "80" + "-104" + "60" + "-46" + "79" + "-80" + "-42" + "-106" + "63" + "125" + "40" + "-31" + "127" + "114";

	@Test
	public void transformarTextoGivesTheSignedDecimalDigest() throws Exception {
		assertEquals(MD5_ABC, GPMMD5Crypter.transformarTexto("abc"));
		// Line feeds, carriage returns and tabs are removed before hashing, so this input gives
		// the digest of abc; null gives null.
		assertEquals(MD5_ABC, GPMMD5Crypter.transformarTexto("a\nb\r\tc"));
		assertNull(GPMMD5Crypter.transformarTexto(null));
	}
}
