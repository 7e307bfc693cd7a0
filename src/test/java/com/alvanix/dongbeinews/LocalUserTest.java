/*
 * Checks LocalUser.getValueByName on three inputs: a value after '?', a bare query string with no
 * '?', and a missing key, which gives an empty string.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;

import com.alvanix.dongbeinews.modle.LocalUser;

import org.junit.Test;

public class LocalUserTest extends AppTest {

    @Test
    public void getValueByNameReadsTheQueryOrTheWholeStringAndGivesEmptyWhenMissing() {
        assertEquals("2", LocalUser.getValueByName("a?id=5&type=2", "type"));
        assertEquals("5", LocalUser.getValueByName("id=5&share=1", "id"));
        assertEquals("", LocalUser.getValueByName("http://x/news.html?id=5", "share"));
    }
}
