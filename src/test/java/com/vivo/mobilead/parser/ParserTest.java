/*
 * Checks how AdListParser and AdParser turn a JSON answer into a result or an HttpException code.
 * answer builds an object with a single key holding the return code, and the code helper returns
 * the code thrown by parse.
 */
package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.net.HttpException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    private static int code(JsonParser parser, JSONObject json) throws Exception {
        try {
            parser.parse(json);
        } catch (HttpException e) {
            return e.getCode();
        }
        fail("no HttpException");
        // fail throws, so this return is never reached.
        return 0;
    }

    private static JSONObject answer(Object value) throws Exception {
        // The key comes from StringDecoder.decode, and the value is the return code under test.
        return new JSONObject().put(StringDecoder.decode("", ""), value);
    }

    @Test
    public void adListParserReturnCodes() throws Exception {
        AdListParser parser = new AdListParser();
        // A null answer fails with 103 before any field is read.
        assertEquals(103, code(parser, null));
        // a return code other than 1 is the server's error
        assertEquals(7, code(parser, answer(7)));
        // return code 1 without an ad list
        assertEquals(102, code(parser, answer(1)));
    }

    @Test
    public void adParserReturnCodes() throws Exception {
        AdParser parser = new AdParser();
        assertEquals(103, code(parser, null));
        // AdParser passes a server return code other than 1 through as the exception code, as
        // AdListParser does.
        assertEquals(9, code(parser, answer(9)));
        // return code 1 without an ad gives no item
        assertNull(parser.parse(answer(1)));
    }
}
