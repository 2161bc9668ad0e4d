/*
 * Checks that a cache record written with toBytes reads back with its id, key and value, and that
 * toNullBytes reads back as id -1 with an empty key and value.
 */
package com.tormemex.amway.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OdpCacheRecordTest {

    @Test
    public void recordSurvivesToBytesAndFromBytes() {
        OdpCacheRecord<String> read = new OdpCacheRecord<String>();
        read.fromBytes(new OdpCacheRecord<String>(7, "person-ds_person-", "张伟,李娜").toBytes());
        assertEquals(7, read.getRecordID());
        assertEquals("person-ds_person-", read.getOdpKey());
        assertEquals("张伟,李娜", read.getOdpValue());

        // The same reader is reused, so fromBytes must overwrite all three fields.
        read.fromBytes(OdpCacheRecord.toNullBytes());
        assertEquals(-1, read.getRecordID());
        assertEquals("", read.getOdpKey());
        assertEquals("", read.getOdpValue());
    }
}
